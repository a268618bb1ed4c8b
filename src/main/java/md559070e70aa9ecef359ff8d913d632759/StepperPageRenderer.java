/*
 * Binds a carousel-based page view to a managed peer that reacts to added children and takes over
 * measuring and layout. The static block registers three callbacks with the Mono runtime. Each
 * constructor calls the matching base constructor, then activates the peer with the same
 * arguments. From then on, onViewAdded, onLayout and onMeasure each forward to a native method
 * bound through that registration.
 */
package md559070e70aa9ecef359ff8d913d632759;

public class StepperPageRenderer
	extends md51558244f76c53b6aeda52c8a337f2c37.CarouselPageRenderer
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// In each entry, a signature such as (Landroid/view/View;)V names the argument's Java
		// class in JNI form, and V marks no return value.
		__md_methods = 
			"n_onViewAdded:(Landroid/view/View;)V:GetOnViewAdded_Landroid_view_View_Handler\n" +
			"n_onLayout:(ZIIII)V:GetOnLayout_ZIIIIHandler\n" +
			"n_onMeasure:(II)V:GetOnMeasure_IIHandler\n" +
			"";
		mono.android.Runtime.register ("Asi.Mobile.Views.Droid.Pages.StepperPageRenderer, Asi.Mobile.Views.Droid", StepperPageRenderer.class, __md_methods);
	}


	public StepperPageRenderer (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		// This check keeps a subclass from activating a second peer under this type's name.
		if (getClass () == StepperPageRenderer.class)
			mono.android.TypeManager.Activate ("Asi.Mobile.Views.Droid.Pages.StepperPageRenderer, Asi.Mobile.Views.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public StepperPageRenderer (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == StepperPageRenderer.class)
			mono.android.TypeManager.Activate ("Asi.Mobile.Views.Droid.Pages.StepperPageRenderer, Asi.Mobile.Views.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public StepperPageRenderer (android.content.Context context)
	{
		super (context);
		if (getClass () == StepperPageRenderer.class)
			mono.android.TypeManager.Activate ("Asi.Mobile.Views.Droid.Pages.StepperPageRenderer, Asi.Mobile.Views.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	/**
	 * Android calls this after each child joins the view group. Super is not called in Java, so
	 * base handling runs only if the managed handler invokes it.
	 */
	@Override
	public void onViewAdded (android.view.View child)
	{
		n_onViewAdded (child);
	}

	private native void n_onViewAdded (android.view.View child);


	@Override
	public void onLayout (boolean changed, int left, int top, int right, int bottom)
	{
		n_onLayout (changed, left, top, right, bottom);
	}

	private native void n_onLayout (boolean changed, int left, int top, int right, int bottom);


	/**
	 * The managed handler must call setMeasuredDimension, because Android throws when onMeasure
	 * ends without it. A spec built with MeasureSpec.makeMeasureSpec(720, AT_MOST) caps the width
	 * at 720.
	 */
	@Override
	public void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
	{
		n_onMeasure (widthMeasureSpec, heightMeasureSpec);
	}

	private native void n_onMeasure (int widthMeasureSpec, int heightMeasureSpec);

	/**
	 * This list is created on the first add, keeps duplicates, and is emptied but not freed on
	 * clear.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}

/*
 * Binds a page view built on the base PageRenderer to a managed peer and hands measuring and
 * layout to it. The static block registers the class and its two callbacks with the Mono runtime.
 * Each constructor calls the base constructor, then activates the peer with the same arguments.
 * After that, onMeasure and onLayout forward straight to native methods bound through the
 * registration.
 */
package md559070e70aa9ecef359ff8d913d632759;

public class FeaturePageRenderer
	extends md51558244f76c53b6aeda52c8a337f2c37.PageRenderer
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Each entry holds the native name, the JNI signature and the managed handler getter,
		// joined by colons and ended by a newline; (II)V means two ints in and nothing returned.
		__md_methods = 
			"n_onMeasure:(II)V:GetOnMeasure_IIHandler\n" +
			"n_onLayout:(ZIIII)V:GetOnLayout_ZIIIIHandler\n" +
			"";
		mono.android.Runtime.register ("Asi.Mobile.Views.Droid.Pages.FeaturePageRenderer, Asi.Mobile.Views.Droid", FeaturePageRenderer.class, __md_methods);
	}


	public FeaturePageRenderer (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == FeaturePageRenderer.class)
			mono.android.TypeManager.Activate ("Asi.Mobile.Views.Droid.Pages.FeaturePageRenderer, Asi.Mobile.Views.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public FeaturePageRenderer (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == FeaturePageRenderer.class)
			mono.android.TypeManager.Activate ("Asi.Mobile.Views.Droid.Pages.FeaturePageRenderer, Asi.Mobile.Views.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public FeaturePageRenderer (android.content.Context context)
	{
		super (context);
		if (getClass () == FeaturePageRenderer.class)
			mono.android.TypeManager.Activate ("Asi.Mobile.Views.Droid.Pages.FeaturePageRenderer, Asi.Mobile.Views.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	/**
	 * Super is not called here, so the managed handler must set the size itself, because Android
	 * throws if onMeasure returns without setMeasuredDimension. Each spec packs a mode in its top
	 * two bits and a size below them, as in MeasureSpec.makeMeasureSpec(1080, EXACTLY).
	 */
	@Override
	public void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
	{
		n_onMeasure (widthMeasureSpec, heightMeasureSpec);
	}

	private native void n_onMeasure (int widthMeasureSpec, int heightMeasureSpec);


	@Override
	public void onLayout (boolean changed, int left, int top, int right, int bottom)
	{
		n_onLayout (changed, left, top, right, bottom);
	}

	private native void n_onLayout (boolean changed, int left, int top, int right, int bottom);

	/**
	 * Created on the first add, it keeps duplicates, and clearing empties it but keeps it
	 * allocated.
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

/*
 * Binds a tabbed page view, built on the base TabbedPageRenderer, to a managed peer and sends
 * child-added and window attach and detach events to it. The static block registers the class and
 * these three callbacks with the Mono runtime. Each constructor runs the base constructor, then
 * activates the peer with the same arguments. The reference list keeps objects the runtime adds
 * reachable.
 */
package md559070e70aa9ecef359ff8d913d632759;

public class TabbedPageRenderer
	extends md58432a647068b097f9637064b8985a5e0.TabbedPageRenderer
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// ()V marks a callback that takes no arguments and returns nothing.
		__md_methods = 
			"n_onViewAdded:(Landroid/view/View;)V:GetOnViewAdded_Landroid_view_View_Handler\n" +
			"n_onAttachedToWindow:()V:GetOnAttachedToWindowHandler\n" +
			"n_onDetachedFromWindow:()V:GetOnDetachedFromWindowHandler\n" +
			"";
		mono.android.Runtime.register ("Asi.Mobile.Views.Droid.Pages.TabbedPageRenderer, Asi.Mobile.Views.Droid", TabbedPageRenderer.class, __md_methods);
	}


	public TabbedPageRenderer (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		// Activation happens only for this exact class, so a subclass activates its own peer once.
		if (getClass () == TabbedPageRenderer.class)
			mono.android.TypeManager.Activate ("Asi.Mobile.Views.Droid.Pages.TabbedPageRenderer, Asi.Mobile.Views.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public TabbedPageRenderer (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == TabbedPageRenderer.class)
			mono.android.TypeManager.Activate ("Asi.Mobile.Views.Droid.Pages.TabbedPageRenderer, Asi.Mobile.Views.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public TabbedPageRenderer (android.content.Context context)
	{
		super (context);
		if (getClass () == TabbedPageRenderer.class)
			mono.android.TypeManager.Activate ("Asi.Mobile.Views.Droid.Pages.TabbedPageRenderer, Asi.Mobile.Views.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	@Override
	public void onViewAdded (android.view.View child)
	{
		// Super is not called, so any base handling of the new child runs only through the managed
		// handler.
		n_onViewAdded (child);
	}

	private native void n_onViewAdded (android.view.View child);


	/**
	 * Attach and detach both go only to managed code, so work begun on attach is undone only if
	 * the detach handler does it.
	 */
	@Override
	public void onAttachedToWindow ()
	{
		n_onAttachedToWindow ();
	}

	private native void n_onAttachedToWindow ();


	@Override
	public void onDetachedFromWindow ()
	{
		n_onDetachedFromWindow ();
	}

	private native void n_onDetachedFromWindow ();

	/**
	 * This list is created on the first add, keeps duplicates, and is kept after clearing.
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

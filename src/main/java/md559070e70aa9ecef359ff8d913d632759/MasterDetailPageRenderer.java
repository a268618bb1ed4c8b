/*
 * Binds a master-detail page view, built on the base MasterDetailPageRenderer, to a managed peer
 * and gives that peer control of child placement. The static block registers the class and its
 * onLayout callback with the Mono runtime. Each constructor runs the base constructor and then
 * activates the peer with the same arguments. The reference list keeps objects the runtime adds
 * reachable while this view lives.
 */
package md559070e70aa9ecef359ff8d913d632759;

public class MasterDetailPageRenderer
	extends md58432a647068b097f9637064b8985a5e0.MasterDetailPageRenderer
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// (ZIIII)V reads as one boolean then four ints, matching changed, left, top, right and
		// bottom, with no result.
		__md_methods = 
			"n_onLayout:(ZIIII)V:GetOnLayout_ZIIIIHandler\n" +
			"";
		mono.android.Runtime.register ("Asi.Mobile.Views.Droid.Pages.MasterDetailPageRenderer, Asi.Mobile.Views.Droid", MasterDetailPageRenderer.class, __md_methods);
	}


	public MasterDetailPageRenderer (android.content.Context context)
	{
		super (context);
		// Activation runs only when this exact class is constructed, so a subclass activates its
		// own peer rather than this one.
		if (getClass () == MasterDetailPageRenderer.class)
			mono.android.TypeManager.Activate ("Asi.Mobile.Views.Droid.Pages.MasterDetailPageRenderer, Asi.Mobile.Views.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	public MasterDetailPageRenderer (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == MasterDetailPageRenderer.class)
			mono.android.TypeManager.Activate ("Asi.Mobile.Views.Droid.Pages.MasterDetailPageRenderer, Asi.Mobile.Views.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public MasterDetailPageRenderer (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == MasterDetailPageRenderer.class)
			mono.android.TypeManager.Activate ("Asi.Mobile.Views.Droid.Pages.MasterDetailPageRenderer, Asi.Mobile.Views.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	/**
	 * Super is not called in Java, so children are placed only as the managed handler decides.
	 * Bounds are relative to the parent: left 0 and right 1080 give a width of 1080.
	 */
	@Override
	public void onLayout (boolean changed, int left, int top, int right, int bottom)
	{
		n_onLayout (changed, left, top, right, bottom);
	}

	private native void n_onLayout (boolean changed, int left, int top, int right, int bottom);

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

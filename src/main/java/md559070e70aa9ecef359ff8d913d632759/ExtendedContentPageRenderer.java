/*
 * Binds a page view built on the base PageRenderer to a managed peer type. The static block
 * registers the class with the Mono runtime. Each constructor runs the matching base constructor
 * and then activates the managed peer with the same arguments. The reference list keeps objects
 * the runtime hands over reachable for as long as this view is. No view callbacks are overridden,
 * so drawing and layout come from the base class.
 */
package md559070e70aa9ecef359ff8d913d632759;

public class ExtendedContentPageRenderer
	extends md51558244f76c53b6aeda52c8a337f2c37.PageRenderer
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// No method entries are listed, so the runtime binds no Java override of this class to
		// managed code.
		__md_methods = 
			"";
		mono.android.Runtime.register ("Asi.Mobile.Views.Droid.Pages.ExtendedContentPageRenderer, Asi.Mobile.Views.Droid", ExtendedContentPageRenderer.class, __md_methods);
	}


	public ExtendedContentPageRenderer (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		// The exact-class check skips activation while a subclass is being built, so that
		// subclass's own constructor activates its peer once, under its own type name.
		if (getClass () == ExtendedContentPageRenderer.class)
			mono.android.TypeManager.Activate ("Asi.Mobile.Views.Droid.Pages.ExtendedContentPageRenderer, Asi.Mobile.Views.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public ExtendedContentPageRenderer (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == ExtendedContentPageRenderer.class)
			mono.android.TypeManager.Activate ("Asi.Mobile.Views.Droid.Pages.ExtendedContentPageRenderer, Asi.Mobile.Views.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public ExtendedContentPageRenderer (android.content.Context context)
	{
		super (context);
		if (getClass () == ExtendedContentPageRenderer.class)
			mono.android.TypeManager.Activate ("Asi.Mobile.Views.Droid.Pages.ExtendedContentPageRenderer, Asi.Mobile.Views.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}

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

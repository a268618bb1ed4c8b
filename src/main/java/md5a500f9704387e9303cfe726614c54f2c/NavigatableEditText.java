/*
 * Java-side peer of a managed .NET EditText subclass: loading the class registers the managed type
 * with the Mono runtime, and each constructor, after building the Android EditText, asks the
 * runtime to create the matching managed object with the same arguments. The add and clear
 * reference methods keep a list of Java objects reachable from this view, for the runtime's
 * garbage-collection bridge that works through IGCUserPeer.
 */
package md5a500f9704387e9303cfe726614c54f2c;

public class NavigatableEditText
	extends android.widget.EditText
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// An empty method list means no Java method of this class is routed to managed code; only
		// the constructors reach it.
		__md_methods = 
			"";
		mono.android.Runtime.register ("Asi.Mobile.Views.Droid.Controls.Native.NavigatableEditText, Asi.Mobile.Views.Droid", NavigatableEditText.class, __md_methods);
	}


	public NavigatableEditText (android.content.Context p0)
	{
		super (p0);
		// The class check makes activation here run only for instances of exactly this class, not
		// for subclasses.
		if (getClass () == NavigatableEditText.class)
			mono.android.TypeManager.Activate ("Asi.Mobile.Views.Droid.Controls.Native.NavigatableEditText, Asi.Mobile.Views.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { p0 });
	}


	public NavigatableEditText (android.content.Context p0, android.util.AttributeSet p1)
	{
		super (p0, p1);
		if (getClass () == NavigatableEditText.class)
			mono.android.TypeManager.Activate ("Asi.Mobile.Views.Droid.Controls.Native.NavigatableEditText, Asi.Mobile.Views.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { p0, p1 });
	}


	public NavigatableEditText (android.content.Context p0, android.util.AttributeSet p1, int p2)
	{
		super (p0, p1, p2);
		if (getClass () == NavigatableEditText.class)
			mono.android.TypeManager.Activate ("Asi.Mobile.Views.Droid.Controls.Native.NavigatableEditText, Asi.Mobile.Views.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { p0, p1, p2 });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}

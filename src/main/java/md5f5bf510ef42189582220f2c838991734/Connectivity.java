/*
 * A broadcast receiver whose onReceive passes the context and intent unchanged to the native
 * n_onReceive of a managed .NET type. The static block binds the class by name, and the
 * constructor activates the managed peer. refList holds objects the managed side asks to keep
 * reachable until monodroidClearReferences empties it.
 */
package md5f5bf510ef42189582220f2c838991734;

public class Connectivity
	extends android.content.BroadcastReceiver
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onReceive:(Landroid/content/Context;Landroid/content/Intent;)V:GetOnReceive_Landroid_content_Context_Landroid_content_Intent_Handler\n" +
			"";
		mono.android.Runtime.register ("Asi.Mobile.Common.Droid.Platform.Providers.Connectivity, Asi.Mobile.Common.Droid", Connectivity.class, __md_methods);
	}


	public Connectivity ()
	{
		super ();
		// The exact-class test skips activation for subclasses.
		if (getClass () == Connectivity.class)
			mono.android.TypeManager.Activate ("Asi.Mobile.Common.Droid.Platform.Providers.Connectivity, Asi.Mobile.Common.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onReceive (android.content.Context context, android.content.Intent intent)
	{
		n_onReceive (context, intent);
	}

	private native void n_onReceive (android.content.Context context, android.content.Intent intent);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily on the first add.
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

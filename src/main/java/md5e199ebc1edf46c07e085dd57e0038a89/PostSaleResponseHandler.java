/*
 * Hands the payment library's transaction response, with its error argument, to a managed .NET
 * type through the native n_onResponse. The static block must bind the class before any instance
 * is constructed, and the constructor then activates the managed peer. The two reference methods
 * add to and empty a list that holds Java objects reachable from this instance.
 */
package md5e199ebc1edf46c07e085dd57e0038a89;

public class PostSaleResponseHandler
	extends com.britebex.TransactionHandler
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onResponse:(Lcom/britebex/models/BritebexTransaction;Lcom/britebex/models/BritebexError;)V:GetOnResponse_Lcom_britebex_models_BritebexTransaction_Lcom_britebex_models_BritebexError_Handler\n" +
			"";
		mono.android.Runtime.register ("Asi.Mobile.Common.Droid.Payments.PostSaleResponseHandler, Asi.Mobile.Common.Droid", PostSaleResponseHandler.class, __md_methods);
	}


	public PostSaleResponseHandler ()
	{
		super ();
		if (getClass () == PostSaleResponseHandler.class)
			mono.android.TypeManager.Activate ("Asi.Mobile.Common.Droid.Payments.PostSaleResponseHandler, Asi.Mobile.Common.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onResponse (com.britebex.models.BritebexTransaction transaction, com.britebex.models.BritebexError e)
	{
		// No null check is made, so either argument reaches the managed handler exactly as passed.
		n_onResponse (transaction, e);
	}

	private native void n_onResponse (com.britebex.models.BritebexTransaction transaction, com.britebex.models.BritebexError error);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on first use, so an instance that never receives a reference
		// allocates none.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing keeps the list for reuse. With no earlier add, it stays null and nothing
		// happens.
		if (refList != null)
			refList.clear ();
	}
}

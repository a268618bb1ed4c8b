// Stand-in for Xamarin.Android's mono.android.IGCUserPeer, which the Mono
// runtime supplies on a device: only the members that the peers implement.
package mono.android;

public interface IGCUserPeer
{
	void monodroidAddReference (java.lang.Object obj);

	void monodroidClearReferences ();
}

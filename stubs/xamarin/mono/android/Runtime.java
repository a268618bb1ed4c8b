// Stand-in for Xamarin.Android's mono.android.Runtime. On a device it binds a
// peer's native n_ methods to the managed app; that app and the Mono runtime
// are not part of this project, so here it does nothing.
package mono.android;

public class Runtime
{
	public static void register (String managedType, java.lang.Class nativeClass, String methods)
	{
	}
}

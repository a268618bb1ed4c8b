// Stand-in for Xamarin.Android's mono.android.TypeManager. On a device it
// creates the managed twin of a peer; that managed code belongs to the app,
// not to this project, so here it does nothing.
package mono.android;

public class TypeManager
{
	public static void Activate (String typeName, String sig, java.lang.Object instance, java.lang.Object[] parameterList)
	{
	}
}

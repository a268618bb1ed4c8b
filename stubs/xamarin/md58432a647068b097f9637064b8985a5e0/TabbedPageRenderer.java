// Stand-in for the Java peer of Xamarin.Forms'
// Xamarin.Forms.Platform.Android.AppCompat.TabbedPageRenderer, which Xamarin.Forms ships:
// a plain ViewGroup with the constructors that the app's page renderers call.
package md58432a647068b097f9637064b8985a5e0;

public class TabbedPageRenderer
	extends android.view.ViewGroup
{
	public TabbedPageRenderer (android.content.Context context)
	{
		super (context);
	}

	public TabbedPageRenderer (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
	}

	public TabbedPageRenderer (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
	}

	@Override
	protected void onLayout (boolean changed, int left, int top, int right, int bottom)
	{
	}
}

// Stand-in for the Java peer of Xamarin.Forms'
// Xamarin.Forms.Platform.Android.PageRenderer, which Xamarin.Forms ships:
// a plain ViewGroup with the constructors that the app's page renderers call.
package md51558244f76c53b6aeda52c8a337f2c37;

public class PageRenderer
	extends android.view.ViewGroup
{
	public PageRenderer (android.content.Context context)
	{
		super (context);
	}

	public PageRenderer (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
	}

	public PageRenderer (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
	}

	@Override
	protected void onLayout (boolean changed, int left, int top, int right, int bottom)
	{
	}
}

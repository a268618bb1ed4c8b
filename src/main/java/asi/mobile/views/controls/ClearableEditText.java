/*
 * Java-side peer for a managed ClearableEditText type. The static block registers the managed type
 * name and three method mappings with mono.android.Runtime. Each constructor calls the matching
 * superclass constructor, then activates the managed object with the same arguments. The touch,
 * text-change and focus overrides pass straight to native methods. refList holds objects added
 * through monodroidAddReference until monodroidClearReferences empties it.
 */
package asi.mobile.views.controls;

public class ClearableEditText 
	extends md5a500f9704387e9303cfe726614c54f2c.NavigatableEditText
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Each newline-ended entry gives a native method name, its JNI signature and a handler name,
	 * separated by colons. The string must be assigned before register reads it.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onTouchEvent:(Landroid/view/MotionEvent;)Z:GetOnTouchEvent_Landroid_view_MotionEvent_Handler\n" +
			"n_onTextChanged:(Ljava/lang/CharSequence;III)V:GetOnTextChanged_Ljava_lang_CharSequence_IIIHandler\n" +
			"n_onFocusChanged:(ZILandroid/graphics/Rect;)V:GetOnFocusChanged_ZILandroid_graphics_Rect_Handler\n" +
			"";
		mono.android.Runtime.register ("Asi.Mobile.Views.Droid.Controls.Native.ClearableEditText, Asi.Mobile.Views.Droid", ClearableEditText.class, __md_methods);
	}


	public ClearableEditText (android.content.Context p0)
	{
		super (p0);
		// Activation happens only when the object is exactly this class. For a subclass instance
		// the check is false and this constructor activates nothing.
		if (getClass () == ClearableEditText.class)
			mono.android.TypeManager.Activate ("Asi.Mobile.Views.Droid.Controls.Native.ClearableEditText, Asi.Mobile.Views.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { p0 });
	}


	public ClearableEditText (android.content.Context p0, android.util.AttributeSet p1)
	{
		super (p0, p1);
		if (getClass () == ClearableEditText.class)
			mono.android.TypeManager.Activate ("Asi.Mobile.Views.Droid.Controls.Native.ClearableEditText, Asi.Mobile.Views.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { p0, p1 });
	}


	public ClearableEditText (android.content.Context p0, android.util.AttributeSet p1, int p2)
	{
		super (p0, p1, p2);
		if (getClass () == ClearableEditText.class)
			mono.android.TypeManager.Activate ("Asi.Mobile.Views.Droid.Controls.Native.ClearableEditText, Asi.Mobile.Views.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { p0, p1, p2 });
	}

	
	public boolean onTouchEvent (android.view.MotionEvent p0)
	{
		return n_onTouchEvent (p0);
	}

	private native boolean n_onTouchEvent (android.view.MotionEvent p0);


	public void onTextChanged (java.lang.CharSequence p0, int p1, int p2, int p3)
	{
		n_onTextChanged (p0, p1, p2, p3);
	}

	private native void n_onTextChanged (java.lang.CharSequence p0, int p1, int p2, int p3);


	public void onFocusChanged (boolean p0, int p1, android.graphics.Rect p2)
	{
		n_onFocusChanged (p0, p1, p2);
	}

	private native void n_onFocusChanged (boolean p0, int p1, android.graphics.Rect p2);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on the first add, so clearing before any add does nothing.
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

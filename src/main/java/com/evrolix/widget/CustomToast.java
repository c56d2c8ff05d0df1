package com.evrolix.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.main.R;

/**
 * Both factories return a plain Toast rather than a CustomToast, so the setText override applies
 * only to CustomToast instances.
 */
public final class CustomToast extends Toast{
	/**
	 * Create a toast with the custom layout.
	 * 
	 * @param context The application's context.
	 * @param strToDisplay The string resource to show.
	 * @param duration How long to display the message. Either android.widget.Toast#LENGTH_SHORT or android.widget.Toast#LENGTH_LONG
	 */
	public static Toast makeText(Context context, int strToDisplay, int duration) {
		// An unknown resource id throws Resources.NotFoundException.
		return makeText(context, context.getResources().getString(strToDisplay), duration);
	}
	public static Toast makeText(Context context, CharSequence text, int duration) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent, so the root's layout_ attributes are ignored. The layout must
		// hold a TextView with id android.R.id.message.
		View toastView = inflater.inflate(R.layout.toast_layout, null);
		final TextView textView = (TextView)toastView.findViewById(android.R.id.message);
		textView.setText(text);
		Toast toast = new Toast(context);
		toast.setView(toastView);
		toast.setDuration(duration);
		return toast;
	}
	protected CustomToast() {
		super(null);
	}
	@Override
	public final void setText(CharSequence text) {
		TextView tv = null;
		View v = getView();
		if (v != null) tv = (TextView) v.findViewById(android.R.id.message);
		// Throws when there is no view or no message TextView.
		if (tv == null) {
			throw new RuntimeException("This Toast was not created with Toast.makeText()");
		}
		tv.setText(text);
	}
}

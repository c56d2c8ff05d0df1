package com.alvebex.qwdfgtyy.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.app.main.R;

public final class MessageDialogFragment extends SherlockDialogFragment {
	private TextView messageView;

	private TextView titleView;

	// the message
	private String message;
	// the title, if there is one
	private String title;

	// Message gravity
	private int messageGravity;
	// title gravity
	private int titleGravity;

	/**
	 * A gravity of -1 keeps the layout's message gravity. Title
	 * gravity is always -1 here, so this factory never changes it.
	 */
	public static MessageDialogFragment newInstance(String message, String title, int gravity) {

		MessageDialogFragment dialogFragment = new MessageDialogFragment();
		dialogFragment.message = message;
		dialogFragment.title = title;
		dialogFragment.messageGravity = gravity;
		dialogFragment.titleGravity = -1;

		return dialogFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setStyle(STYLE_NO_TITLE, R.style.BaseAppDialog);
		// A fragment rebuilt by the system gets back what newInstance set.
		if (savedInstanceState != null) {
			this.message = savedInstanceState.getString("message");
			this.title = savedInstanceState.getString("title");
			this.messageGravity = savedInstanceState.getInt("messageGravity", -1);
			this.titleGravity = savedInstanceState.getInt("titleGravity", -1);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("message", this.message);
		outState.putString("title", this.title);
		outState.putInt("messageGravity", this.messageGravity);
		outState.putInt("titleGravity", this.titleGravity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.dialog_message, rootView);

		this.messageView = (TextView) view.findViewById(R.id.message_message);
		messageView.setText(this.message);

		// Set gravity if present
		if (this.messageGravity != -1) {
			messageView.setGravity(this.messageGravity);
		}

		// Show the title if one is set
		if (this.title != null && !this.title.equals(" ") && this.title.length() > 0) {
			// The title row is shown only for a non-null title that is neither empty nor a single
			// space. Otherwise its visibility stays as the layout sets it.
			view.findViewById(R.id.message_title_house).setVisibility(View.VISIBLE);
			titleView = (TextView) view.findViewById(R.id.message_title);
			titleView.setText(this.title);

			if (this.titleGravity != -1) {
				titleView.setGravity(this.titleGravity);
			}
		}

		return view;
	}
}

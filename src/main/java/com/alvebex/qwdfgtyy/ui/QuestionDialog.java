/*
 * Asks the user a two-choice question in a title-less dialog. A factory method fills the fields
 * directly, and onCreateView copies the question and labels into the inflated layout and registers
 * this fragment as the click handler of both buttons. Only the left button reports back, through
 * QuestionListener.onAnswered, before the dialog closes; the right button just closes it. The two
 * public objects ride along so the listener can read them back from the dialog it is handed.
 */
package com.alvebex.qwdfgtyy.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.app.main.R;
import com.evrolix.widget.RobotoButton;

/**
 * A utility which helps ask some question to the user.
 */
public final class QuestionDialog extends SherlockDialogFragment implements View.OnClickListener {

	/**
	 * Set only by the factories and never read here; the listener gets this dialog in onAnswered
	 * and can read them there.
	 */
	public Object contextObject, extraObject;

	/**
	 * A optional background resource for the dialog
	 */
	private int backgroundRes = -1;

	/**
	 * These values live only in fields and are not put into the saved-state bundle, which is why
	 * the check in onCreate exists.
	 */
	private String question;
	private String leftLabel;
	private String rightLabel;

	private QuestionListener listener;
	private RobotoButton leftButton, rightButton;
	private TextView questionText;
	/**
	 * Assigned in onCreateDialog; onClick dismisses through it, so a click relies on
	 * onCreateDialog having run first.
	 */
	Dialog dialog;
	
	
	public static QuestionDialog newInstance(Object origin, Object extra,
										String question, 
										String leftLabel, 
										String rightLabel, 
										QuestionListener listener) {
		
		QuestionDialog qd = new QuestionDialog();
		qd.contextObject = origin;
		qd.extraObject = extra;
		qd.question = question;
		qd.leftLabel = leftLabel;
		qd.rightLabel = rightLabel;
		qd.listener = listener;
		return qd;
	}
	

	/**
	 * Same as newInstance except that the extra object is always null and the promo card drawable
	 * replaces the layout's background.
	 */
	public static QuestionDialog newInstanceWithBackground(Object origin,
														String question, 
														String leftLabel, 
														String rightLabel, 
														QuestionListener listener) {
		
		QuestionDialog qd = new QuestionDialog();
		qd.contextObject = origin;
		qd.extraObject = null;
		qd.question = question;
		qd.leftLabel = leftLabel;
		qd.rightLabel = rightLabel;
		qd.listener = listener;
		qd.backgroundRes = R.drawable.bg_card_promo;
		return qd;
	}
	
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.ques_left: {
			listener.onAnswered(this);
			dialog.dismiss();
			break;
		}

		case R.id.ques_right: {
			dialog.dismiss();
			break;
		}
		}
	}

	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BaseAppDialog);
		// A dialog rebuilt by the system has lost its labels and listener, so it closes at once.
		if (savedInstanceState != null && listener == null) {
			dismiss();
		}
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		dialog =  super.onCreateDialog(savedInstanceState);
		return dialog;
	}
	
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_ques, container, false);
		leftButton = (RobotoButton) view.findViewById(R.id.ques_left);
		rightButton = (RobotoButton) view.findViewById(R.id.ques_right);
		questionText = (TextView) view.findViewById(R.id.ques_ques);

		leftButton.setText(leftLabel);
		rightButton.setText(rightLabel);
		questionText.setText(question);

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		// -1 is the "no background" marker, and it leaves the layout's own background in place.
		if (backgroundRes != -1) {
			view.findViewById(R.id.ques_main)
			.setBackgroundResource(backgroundRes);
		}

		return view;
	}
}

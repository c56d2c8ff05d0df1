package com.alvebex.qwdfgtyy.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.app.main.R;
import com.alvebex.qwdfgtyy.config.AppPrefs;
import com.evrolix.widget.RobotoCheckBox;

/**
 * A dialog for asking the user to rate the app.
 */
public final class RateDialog extends SherlockDialogFragment {

	private boolean hideDntPrompt;
	private boolean autoCheck;
	private RobotoCheckBox dntCheckbox;
	private ImageButton rateButton;
	
	
	/**
	 * @param forcedCheckEnabled 
	 * 			if true, the dialog will be shown regardless of its limits or 
	 * 			{@link AppPrefs#isDonated(Context)} returning true
	 *
	 * @param hideDonate
	 * 			if true, the "Do not disturb" or "donate"
	 * 			checkbox will not be visible
	 */
	public static RateDialog newInstance(boolean forcedCheckEnabled, boolean hideDonate) {
		RateDialog rd = new RateDialog();
		rd.autoCheck = forcedCheckEnabled;
		rd.hideDntPrompt = hideDonate;
		return rd;
	}
	
	
	@Override
	public final void dismiss() {
		super.dismiss();
		// A checked box is recorded after dismissing. With the box hidden it is never checked, so
		// nothing is recorded.
		if (dntCheckbox!=null && dntCheckbox.isChecked())
			AppPrefs.setDonated(getActivity().getApplicationContext());
	}
	
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BaseAppDialog);
		// Forced dialogs skip all checks. Otherwise a donated state or an unreached rating
		// threshold dismisses the dialog at once.
		if (!autoCheck) {

			/*
			 * We do not want to show the prompt, when it deos not meets criteria
			 */
			if (AppPrefs.isDonated(getActivity().getApplicationContext())) {
				dismiss();
		
			} else if (!AppPrefs.isRatingThresholdReached(getActivity().getApplicationContext())) {
				dismiss();
			
			} else {

				/*
				 * If it meets criteria, then we clear its previous gathered data
				 */
				Context c = getActivity().getApplicationContext();
				// Stores 0 under this key only when the prompt will show, clearing the data
				// gathered toward the threshold. A failed write is only logged.
				try {
					PreferenceManager.getDefaultSharedPreferences(c)
						.edit()
						.putInt("com.alvebex.qwdfgtyy.ds443dfsd", 0)
						.commit();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View ret = inflater.inflate(R.layout.dialog_rate, container);
		dntCheckbox = (RobotoCheckBox) ret.findViewById(R.id.rate_dnt_prompt);
		if (hideDntPrompt)
			dntCheckbox.setVisibility(View.GONE);
		
		rateButton = (ImageButton) ret.findViewById(R.id.rate_rate);
		rateButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// If no market handler is found, a toast is shown instead. The dialog is dismissed
				// either way.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW).setData
							(Uri.parse("market://details?id=" + AppPrefs.getTargetPackage(getActivity().getApplicationContext()))));

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), getResources()
							.getString(R.string.mnf), Toast.LENGTH_SHORT).show();
				}
				
				dismiss();
			}
		});
		return ret;
	}
	
	
	@Override
	public final void onDestroy() {
		// The checked box is also recorded here, so it is saved even when the dialog goes away
		// without dismiss().
		if (dntCheckbox != null && dntCheckbox.isChecked())
			AppPrefs.setDonated(getActivity().getApplicationContext());
		super.onDestroy();
	}
}

/*
 * Full-screen dialog fragment with a share button over an animated backdrop. Tapping the button
 * goes through SharePopupClickListener; choosing one of the two popup entries posts the action to
 * the handler and starts the exit animation. onResume plays the entrance on every resume.
 * hideWithAnimation plays the exit, and both the back key and menu clicks use it. The handler is
 * created in onCreate and must exist before any menu click. Two methods start ACTION_VIEW intents:
 * one opens a Facebook page, the other opens the Facebook sharer with the app's Play Store
 * address.
 */
package com.alvebex.qwdfgtyy.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.app.main.R;
import com.alvebex.qwdfgtyy.util.AppUtils;
import com.evrolix.popup.PopupMenuItem;
import com.evrolix.popup.OnMenuItemClickListener;
import com.evrolix.popup.PopupMenu;

import it.gcacace.android.socialbuttons.FacebookSharesButton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class FacebookShareDialog extends SherlockDialogFragment implements DialogInterface.OnKeyListener, OnMenuItemClickListener {

	FacebookSharesButton shareButton;
	Handler handler;
	/**
	 * effectView is the backdrop that fades in and out; effectContentView is the content that
	 * slides in from below and back down.
	 */
	View effectView;
	View effectContentView;

	PopupMenu popup;

	public static FacebookShareDialog newInstance() {
		FacebookShareDialog dialog = new FacebookShareDialog();
		return dialog;
	}

	void openFacebookPage() {
		startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://www.facebook.com/examplepage")));
	}

	/**
	 * Builds the store address from the app's package name and passes it URL-encoded to the
	 * Facebook sharer. If UTF-8 encoding is unavailable, it views the store address directly.
	 */
	void shareOnFacebook() {
		String storeUrl = "http://play.google.com/store/apps/details?id="
				+ AppUtils.getAppPackageName(getActivity()
						.getApplicationContext());
		Intent intent = new Intent();
		try {
			intent.setData(Uri
					.parse("https://www.facebook.com/sharer/sharer.php?u="
							+ URLEncoder.encode(storeUrl, "UTF-8")));
			intent.setAction(Intent.ACTION_VIEW);
		} catch (UnsupportedEncodingException e) {
			intent.setData(Uri.parse(storeUrl));
			intent.setAction(Intent.ACTION_VIEW);
		}
		startActivity(intent);
	}

	private void hideWithAnimation() {
		// The early return stops a repeated back press or menu click from starting the exit and
		// the dismissal a second time once the backdrop is hidden.
		if (effectView.getVisibility() == View.GONE)
			return;

		AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
		fadeOut.setDuration(300);
		fadeOut.setInterpolator(new DecelerateInterpolator(3));
		effectView.startAnimation(fadeOut);
		// Visibility changes right after the fade starts, so the backdrop is drawn only by the
		// animation; the GONE check above depends on this flag.
		effectView.setVisibility(View.GONE);

		// DismissOnAnimationEnd is attached to the 300 ms backdrop fade, not to the 450 ms content
		// set, so it fires before the content animation ends.
		fadeOut.setAnimationListener(new DismissOnAnimationEnd(this));

		// Y goes from 0 to 1 of the view's own height, so the content moves down by its full
		// height.
		TranslateAnimation fly = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		fly.setDuration(450);

		AlphaAnimation fadeOutContent = new AlphaAnimation(1f, 0f);
		fadeOutContent.setDuration(450);

		// true makes both child animations share one interpolator.
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(fly);
		set.addAnimation(fadeOutContent);
		effectContentView.startAnimation(set);
	}

	@Override
	public final void onMenuItemClick(PopupMenuItem item) {

		int id = item.getItemId();
		// The chosen action runs 200 ms later through FacebookActionRunnable, while the exit
		// animation starts at once.
		handler.postDelayed(new FacebookActionRunnable(this, id), 200);
		hideWithAnimation();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.handler = new Handler();
		// The style is set in onCreate so it takes effect before onCreateDialog builds the dialog.
		setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogTheme);

	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);

		dialog.getWindow().setBackgroundDrawableResource(R.drawable.empty);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// This dialog becomes the key listener, so onKey can intercept the back key.
		dialog.setOnKeyListener(this);

		return dialog;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_fb, container);
		effectContentView = v.findViewById(R.id.fb_main);
		effectView = v.findViewById(R.id.fb_effect);

		shareButton = (FacebookSharesButton) v
				.findViewById(R.id.dialog_fb_fb_button);
		shareButton
				.b("http://www.facebook.com/exampleapp");
		shareButton.a(1);
		shareButton.b(1);
		shareButton.a(false);

		// Popup IDs 0 and 1 become the action id passed to FacebookActionRunnable.
		popup = new PopupMenu(getActivity());
		popup.addItem(0, R.string.like_fb);
		popup.addItem(1, R.string.share_fb);

		popup.setOnMenuItemClickListener(this);
		// The share button's click goes to SharePopupClickListener, which holds this dialog.
		shareButton.setOnClickListener(new SharePopupClickListener(this));
		return v;
	}

	@Override
	public final boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {

		// Back is consumed and runs the exit animation instead of closing the dialog at once;
		// other keys return false and get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			hideWithAnimation();
			return true;
		}
		return false;
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		shareButton.a();

		// The backdrop fades in over 3000 ms with deceleration factor 3. The content slides up
		// from one full height below and fades in over 450 ms.
		AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
		fadeIn.setDuration(3000);
		fadeIn.setInterpolator(new DecelerateInterpolator(3));
		effectView.startAnimation(fadeIn);
		// Setting VISIBLE lets hideWithAnimation treat the dialog as shown again after each
		// resume.
		effectView.setVisibility(View.VISIBLE);

		TranslateAnimation fly = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		fly.setDuration(450);

		AlphaAnimation fadeIn_ = new AlphaAnimation(0f, 1f);
		fadeIn_.setDuration(450);

		AnimationSet set = new AnimationSet(true);
		set.addAnimation(fly);
		set.addAnimation(fadeIn_);
		effectContentView.startAnimation(set);
		effectContentView.setVisibility(View.VISIBLE);

	}

}

/*
 * Full-screen dialog fragment that lists download links for one video, plus merged 1080P and 480P
 * pairs and an audio item, on four cards. newInstance hands in the downloadables, stream pairs,
 * audio item and callback. onCreateView binds the views, filters links with updateLinkList, builds
 * rows with refreshLinkViews and starts a FileSizeTask. Cards slide and fade in on every onResume
 * and slide out in dismissWithAnimation, which the back key and the static dismissAnimated
 * trigger. A scroll animator nudges the scroll view and, when it ends, shows one-time hint
 * bubbles. The links survive recreation through the instance Bundle, with stream pairs flattened
 * into an array of halves.
 */
package com.alvebex.qwdfgtyy.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.app.main.FormatUtils;
import com.app.main.MainDeskActivity;
import com.app.main.R;
import com.alvebex.qwdfgtyy.config.AppPrefs;
import com.evrolix.ffmpeg.CpuArchitecture;
import com.evrolix.ffmpeg.FfmpegSupport;
import com.evrolix.network.ImageCacheManager;
import com.evrolix.widget.BubbleViewFactory;
import com.evrolix.widget.Palette;
import com.evrolix.widget.ScrollViewTouchListener;
import com.evrolix.widget.YTImageView;
import com.evrolix.youtube.VideoQuality;
import com.evrolix.youtube.VideoUrlBuilder;
import com.evrolix.youtube.download.DownloadPair;
import com.evrolix.youtube.download.YTFileDownloadable;

import java.util.ArrayList;

/**
 * The fragment is its own dialog key listener, the click listener for the show-more toggle and the
 * download location, and the update and lifecycle listener for scrollAnimator.
 */
public final class VideoDetailFragment extends SherlockDialogFragment implements DialogInterface.OnKeyListener, View.OnClickListener,
		com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener, com.nineoldandroids.animation.Animator.AnimatorListener {

	/**
	 * The title of the video
	 */
	private TextView titleView;

	/**
	 * The container for the download links
	 */
	private LinearLayout linkContainer;

	/**
	 * Holds the merged-stream rows and the audio row; when it ends up with no children,
	 * refreshLinkViews hides the third card.
	 */
	private LinearLayout extendedLinkContainer;

	/**
	 * The image view for video thumbnail
	 */
	private YTImageView trailerView;

	/**
	 * The view that gives the dark overlay on background
	 */
	private View darkEffectView;

	/**
	 * The main group of views
	 */
	private LinearLayout mainLayout;

	/**
	 * Toggles between showing more and fewer links
	 */
	private TextView showMoreButton;

	/**
	 * Text view containing download location
	 */
	TextView downloadLocationView;

	/**
	 * A reference to the dialog
	 */
	Dialog dialog;

	/**
	 * The merged streams for 1080P and 480P
	 */
	DownloadPair[] streams;

	/**
	 * The set of cards in the UI
	 */
	private View[] cardViews;

	/**
	 * The download directory chooser
	 */
	private DirectoryChooserDialog directoryDialog;

	/**
	 * With this many downloadables or fewer, updateLinkList shows every link and hides the toggle;
	 * with more, only the preferred formats are listed until the user expands.
	 */
	private final static int VISIBLE_LINK_COUNT = 5;

	/**
	 * The audio downloadable
	 */
	YTFileDownloadable audioDownloadable;

	/**
	 * Callback passed in on creation
	 */
	Reloadable callback;

	/**
	 * Started at the end of onCreateView and cancelled in onDestroy.
	 */
	FileSizeTask fileSizeTask;

	/**
	 * Whether there are more links than shown
	 */
	private boolean hasMoreLinks;

	/**
	 * All downloadables
	 */
	ArrayList downloadables;

	/**
	 * The subset of downloadables currently listed, rebuilt by updateLinkList; createLinkItem
	 * reads it by position, and that same position is handed to each row's
	 * SingleDownloadClickListener.
	 */
	ArrayList visibleDownloadables;

	/**
	 * The scroll view
	 */
	private ScrollView scrollView;

	// Used by animation
	private int scrollOffset = 0;

	/**
	 * Int animator that drives the scroll nudge; it is kept so a restart or onPause can cancel the
	 * running one.
	 */
	private com.nineoldandroids.animation.ValueAnimator scrollAnimator;

	/**
	 * Layout that the hint bubbles are added into; dismissWithAnimation dispatches a synthetic
	 * touch-down event to it.
	 */
	private RelativeLayout bubbleHouse;

	/**
	 * Saved from onCreateView so createLinkItem and refreshLinkViews can inflate rows later.
	 */
	LayoutInflater inflater;

	/**
	 * Creates the view for a single link item
	 */
	private View createLinkItem(int i) {

		// A detached fragment can't resolve strings or resources, so no row is built and null is
		// returned.
		if (!isAdded()) {
			return null;
		}

		// Any failure while building the row, such as a position outside visibleDownloadables, is
		// printed and yields null.
		try {
			YTFileDownloadable downloadable = (YTFileDownloadable) this.visibleDownloadables.get(i);

			// Inflated with attachToRoot false, so refreshLinkViews adds the row itself.
			View addedView = inflater.inflate(R.layout.item_link_list, linkContainer, false);

			TextView extensionTextView = (TextView) addedView.findViewById(R.id.item_link_codec);
			TextView sizeTextView = (TextView) addedView.findViewById(R.id.item_link_size);
			View threeDeeView = addedView.findViewById(R.id.item_link_3d);

			// Set the text on the view
			if (downloadable.getContainer().equalsIgnoreCase("m4a")) {
				// An m4a container is labelled as MP3 audio with a beta tag; every other item
				// shows its upper-cased format label.
				extensionTextView.setText("MP3" + " (" + getString(R.string.audio).toUpperCase() + ") - beta");
			} else {
				extensionTextView.setText(downloadable.getFormatLabel().toUpperCase());
			}

			threeDeeView.setVisibility(downloadable.isStereo3d() ? View.VISIBLE : View.GONE);

			sizeTextView.setText(getResources().getString(R.string.size) + " : " + downloadable.getSizeText());
			// The listener receives the position in visibleDownloadables, not the item itself.
			addedView.setOnClickListener(new SingleDownloadClickListener(this, i));

			return addedView;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Values are put straight into fields; onSaveInstanceState and onCreate carry all but the
	 * callback across recreation. onCreateView reads element 0 for the thumbnail and title, so
	 * downloadables must hold at least one item.
	 */
	public static VideoDetailFragment newInstance(ArrayList downloadables, DownloadPair[] streams, YTFileDownloadable audioDownloadable,
			Reloadable returnCallback) {
		VideoDetailFragment dialogFragment = new VideoDetailFragment();

		dialogFragment.downloadables = downloadables;
		dialogFragment.audioDownloadable = audioDownloadable;
		dialogFragment.streams = streams;
		dialogFragment.callback = returnCallback;

		return dialogFragment;
	}

	/**
	 * Lets the listener classes start the dismiss animation
	 */
	static void dismissAnimated(VideoDetailFragment fragment, boolean shouldFinishActivity) {
		fragment.dismissWithAnimation(shouldFinishActivity);
	}

	/**
	 * Updates the link list to reflect the current show more less - values
	 */
	private void updateLinkList(boolean showMore) {

		// The visible list is rebuilt from scratch on each call, and the toggle's text records the
		// active mode; onClick reads that text back to choose the next mode.
		visibleDownloadables.clear();
		showMoreButton.setText(showMore ? R.string.show_less : R.string.show_more);

		if (showMore) {

			// Expanded mode lists every downloadable in order and leaves the toggle's visibility
			// as it was.
			visibleDownloadables.addAll(downloadables);

		}

		else {

			// Any exception ends the scan silently, keeping the items added so far.
			try {

				for (int i = 0; i < downloadables.size(); i++) {

					// Decide whether or not to insert the current item
					boolean isItemApplicable = ((YTFileDownloadable) downloadables.get(i)).getContainer().equalsIgnoreCase("M4A");

					// An item qualifies if it is M4A, a non-3D MP4 at LARGE, HD720 or MEDIUM, or a
					// non-3D 3GP at SMALL. Example: among six items, a 3D MP4 HD720 and a WEBM
					// MEDIUM are both left out.
					if (((YTFileDownloadable) downloadables.get(i)).getContainer().equalsIgnoreCase("MP4")
							&& ((YTFileDownloadable) downloadables.get(i)).getQuality().equalsIgnoreCase("LARGE")
							&& !((YTFileDownloadable) downloadables.get(i)).isStereo3d()) {
						isItemApplicable = true;
					}

					if (((YTFileDownloadable) downloadables.get(i)).getContainer().equalsIgnoreCase("MP4")
							&& ((YTFileDownloadable) downloadables.get(i)).getQuality().equalsIgnoreCase("HD720")
							&& !((YTFileDownloadable) downloadables.get(i)).isStereo3d()) {
						isItemApplicable = true;
					}

					if (((YTFileDownloadable) downloadables.get(i)).getContainer().equalsIgnoreCase("MP4")
							&& ((YTFileDownloadable) downloadables.get(i)).getQuality().equalsIgnoreCase("MEDIUM")
							&& !((YTFileDownloadable) downloadables.get(i)).isStereo3d()) {
						isItemApplicable = true;
					}

					if (((YTFileDownloadable) downloadables.get(i)).getContainer().equalsIgnoreCase("3GP")
							&& ((YTFileDownloadable) downloadables.get(i)).getQuality().equalsIgnoreCase("SMALL")
							&& !((YTFileDownloadable) downloadables.get(i)).isStereo3d()) {
						isItemApplicable = true;
					}

					// With only a few links, show all of them
					if (downloadables.size() <= VISIBLE_LINK_COUNT) {
						// With five items or fewer, every one is shown whatever its format. The
						// flag is set on each pass from the total size alone, so every pass gives
						// it the same value.
						isItemApplicable = true;
						hasMoreLinks = false;
					} else {
						hasMoreLinks = true;
					}

					if (isItemApplicable) {
						this.visibleDownloadables.add((YTFileDownloadable) downloadables.get(i));
					}

				}
			} catch (Exception e) {
			}
			// The toggle shows only when more links exist than the preferred ones; an empty
			// downloadables list never enters the loop and leaves hasMoreLinks at its earlier
			// value.
			this.showMoreButton.setVisibility(hasMoreLinks ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Dismisses the detail fragment with animation
	 */
	private void dismissWithAnimation(boolean shouldFinishActivity) {

		// Row, thumbnail and location listeners are cleared first, so taps during the exit
		// animation reach no handler.
		for (int i = 0; i < this.linkContainer.getChildCount(); i++) {
			this.linkContainer.getChildAt(i).setOnClickListener(null);
		}
		for (int j = 0; j < this.extendedLinkContainer.getChildCount(); j++) {
			this.extendedLinkContainer.getChildAt(j).setOnClickListener(null);
		}
		this.trailerView.setOnClickListener(null);
		this.downloadLocationView.setOnClickListener(null);
		// A synthetic ACTION_DOWN at (0, 0), with down and event time 1, is dispatched to the
		// bubble container.
		this.bubbleHouse.dispatchTouchEvent(MotionEvent.obtain(1, 1, MotionEvent.ACTION_DOWN, 0, 0, 0));

		// The overlay is set GONE just below, so a repeated call, such as a second back event,
		// stops here without starting the fade, the cards or the end listener again.
		if (this.darkEffectView.getVisibility() == View.GONE) {
			return;
		}

		// Start animating the background
		AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
		alphaAnimation.setDuration(600);
		alphaAnimation.setInterpolator(new DecelerateInterpolator(3f));
		// The overlay is hidden at once while the started fade still plays; the
		// AnimationEndListener attached after it is the part that receives shouldFinishActivity,
		// after 600 ms.
		darkEffectView.startAnimation(alphaAnimation);
		darkEffectView.setVisibility(View.GONE);
		alphaAnimation.setAnimationListener(new AnimationEndListener(this, shouldFinishActivity));

		// One interpolator, loaded from R.anim.decelerate_quint, is shared by all the card sets.
		Interpolator interpolator = AnimationUtils.loadInterpolator(getActivity(), R.anim.decelerate_quint);

		// Animate the first card out
		TranslateAnimation animationCard1 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
		// Cards leave sideways in alternating directions: card 1 moves right by its own width (1.0
		// relative to self), card 2 left, each fading to half opacity over 700 ms.
		animationCard1.setDuration(700);

		AlphaAnimation alphaCard1 = new AlphaAnimation(1, 0.5f);
		alphaCard1.setDuration(700);

		// AnimationSet(true) makes the set's interpolator apply to both the move and the fade.
		AnimationSet cardAnimation1 = new AnimationSet(true);
		cardAnimation1.setInterpolator(interpolator);
		cardAnimation1.addAnimation(animationCard1);
		cardAnimation1.addAnimation(alphaCard1);

		this.mainLayout.findViewById(R.id.detail_card_1).startAnimation(cardAnimation1);

		// Animate the second card out
		TranslateAnimation animationCard2 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1,
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
		animationCard2.setDuration(700);

		AlphaAnimation alphaCard2 = new AlphaAnimation(1, 0.5f);
		alphaCard2.setDuration(700);

		AnimationSet cardAnimation2 = new AnimationSet(true);
		cardAnimation2.setInterpolator(interpolator);
		cardAnimation2.addAnimation(animationCard2);
		cardAnimation2.addAnimation(alphaCard2);

		this.mainLayout.findViewById(R.id.detail_card_2).startAnimation(cardAnimation2);

		// Animate the third card out
		TranslateAnimation animationCard3 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
		animationCard3.setDuration(700);

		AlphaAnimation alphaCard3 = new AlphaAnimation(1, 0.5f);
		alphaCard3.setDuration(700);

		AnimationSet cardAnimation3 = new AnimationSet(true);
		cardAnimation3.setInterpolator(interpolator);
		cardAnimation3.addAnimation(animationCard3);
		cardAnimation3.addAnimation(alphaCard3);

		// When card 3 is hidden, card 4 takes card 3's rightward exit instead, so the visible
		// cards still alternate; card 4's own leftward exit below runs only while card 3 is shown.
		if (this.cardViews[2].getVisibility() != View.GONE) {
			this.mainLayout.findViewById(R.id.detail_card_3).startAnimation(cardAnimation3);
		} else {
			this.mainLayout.findViewById(R.id.detail_card_4).startAnimation(cardAnimation3);
		}

		if (this.cardViews[2].getVisibility() != View.GONE) {
			// Animate the fourth card out
			TranslateAnimation animationCard4 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1,
					TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
			animationCard4.setDuration(700);

			AlphaAnimation alphaCard4 = new AlphaAnimation(1, 0.5f);
			alphaCard4.setDuration(700);

			AnimationSet cardAnimation4 = new AnimationSet(true);
			cardAnimation4.setInterpolator(interpolator);
			cardAnimation4.addAnimation(animationCard4);
			cardAnimation4.addAnimation(alphaCard4);

			this.mainLayout.findViewById(R.id.detail_card_4).startAnimation(cardAnimation4);
		}
	}

	/**
	 * Refresh all the link views (the links themselves)
	 */
	final void refreshLinkViews() {
		// Rebuilds both containers from scratch; an exception midway is printed and leaves the
		// rows added so far.
		try {
			// Initialize the normal link containers
			this.linkContainer.removeAllViews();
			for (int i = 0; i < visibleDownloadables.size(); i++) {
				this.linkContainer.addView(createLinkItem(i));
				// A divider follows every row except the last one, and also follows the last one
				// when hasMoreLinks is true.
				if (i != visibleDownloadables.size() - 1 || this.hasMoreLinks) {
					this.linkContainer.addView(inflater.inflate(R.layout.divider, linkContainer, false));
				}
			}

			// Add the merged 1080P and 480P streams
			this.extendedLinkContainer.removeAllViews();
			// streams[0] is labelled 1080P and streams[1] 480P. Each row appears only if its pair
			// exists and isComplete() holds, and the size and 3D flag come from the pair's first
			// half.
			if (this.streams != null) {

				if (this.streams.length > 0 && this.streams[0] != null && this.streams[0].isComplete()) {

					View addedView = inflater.inflate(R.layout.item_link_list, linkContainer, false);
					TextView extensionTextView = (TextView) addedView.findViewById(R.id.item_link_codec);
					TextView sizeTextView = (TextView) addedView.findViewById(R.id.item_link_size);
					View threeDeeView = addedView.findViewById(R.id.item_link_3d);

					threeDeeView.setVisibility(this.streams[0].first.isStereo3d() ? View.VISIBLE : View.GONE);

					// Set the text on the view
					extensionTextView.setText("MP4" + " - " + "1080P");
					sizeTextView.setText(getResources().getString(R.string.size) + " : " + this.streams[0].first.getSizeText());
					// The listener receives the whole pair rather than one file.
					addedView.setOnClickListener(new MergeDownloadClickListener(this, this.streams[0]));
					this.extendedLinkContainer.addView(addedView);
					this.extendedLinkContainer.addView(inflater.inflate(R.layout.divider, linkContainer, false));
				}

				if (this.streams.length >= 2 && this.streams[1] != null && this.streams[1].isComplete()) {
					View addedView = inflater.inflate(R.layout.item_link_list, linkContainer, false);
					TextView extensionTextView = (TextView) addedView.findViewById(R.id.item_link_codec);
					TextView sizeTextView = (TextView) addedView.findViewById(R.id.item_link_size);
					View threeDeeView = addedView.findViewById(R.id.item_link_3d);

					threeDeeView.setVisibility(this.streams[1].first.isStereo3d() ? View.VISIBLE : View.GONE);

					extensionTextView.setText("MP4" + " - " + "480P");
					sizeTextView.setText(getResources().getString(R.string.size) + " : " + this.streams[1].first.getSizeText());
					addedView.setOnClickListener(new MergeDownloadClickListener(this, this.streams[1]));
					this.extendedLinkContainer.addView(addedView);
					this.extendedLinkContainer.addView(inflater.inflate(R.layout.divider, linkContainer, false));
				}

			}
			// Add audio to the views
			if (this.audioDownloadable != null) {

				View addedView = inflater.inflate(R.layout.item_link_list, linkContainer, false);
				TextView extensionTextView = (TextView) addedView.findViewById(R.id.item_link_codec);
				TextView sizeTextView = (TextView) addedView.findViewById(R.id.item_link_size);
				View threeDeeView = addedView.findViewById(R.id.item_link_3d);

				threeDeeView.setVisibility(this.audioDownloadable.isStereo3d() ? View.VISIBLE : View.GONE);

				// Unlike an m4a row in the main list, this audio label carries no beta tag.
				extensionTextView.setText("MP3" + " (" + getString(R.string.audio).toUpperCase() + ")");
				sizeTextView.setText(getResources().getString(R.string.size) + " : " + this.audioDownloadable.getSizeText());
				// This listener receives the audio item itself rather than a position.
				addedView.setOnClickListener(new SingleDownloadClickListener(this, this.audioDownloadable));
				this.extendedLinkContainer.addView(addedView);
			}

			// With no merged or audio rows, card 3 is hidden, and the enter and exit animations
			// then give card 4 card 3's motion. Nothing in this class makes it visible again.
			if (this.extendedLinkContainer.getChildCount() <= 0) {
				this.cardViews[2].setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts a ReloadRunnable to the UI thread only while the fragment is attached to an activity;
	 * any exception is swallowed.
	 */
	public final void loadDetails() {

		try {
			// Call on UI thread
			if ((getActivity() != null) && isAdded()) {
				getActivity().runOnUiThread(new ReloadRunnable(this));
			}

		} catch (Exception e) {
		}
	}

	@Override
	public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {

		// The offset starts at 0, the animator's first value, so each update scrolls only by the
		// step since the last value.
		this.scrollOffset = 0;
	}

	/**
	 * Scrolls by the difference between the stored offset and the value read from animation.getAnimatedValue(),
	 * then stores that value. Example: offset 10 and value 25 give scrollBy(0, -15) and a new
	 * offset of 25.
	 */
	@Override
	public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
		// Over the full 0 to A to 0 to A run, the requested deltas add up to -A.
		this.scrollView.scrollBy(0, this.scrollOffset - ((Integer) animation.getAnimatedValue()).intValue());
		this.scrollOffset = ((Integer) animation.getAnimatedValue()).intValue();
	}

	protected final void startScrollAnimation() {

		if (this.scrollAnimator != null) {
			// Cancelling a running animator also reports onAnimationEnd to this fragment, so the
			// hint step may run here too.
			this.scrollAnimator.cancel();
		}
		// The range runs from 0 to the scroll_animation_amount dimension, truncated to whole
		// pixels.
		this.scrollAnimator = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[] { 0, (int) this.getResources().getDimension(R.dimen.scroll_animation_amount) });
		this.scrollAnimator.addUpdateListener(this);
		this.scrollAnimator.addListener(this);
		this.scrollAnimator.setDuration(450L);
		// Repeat count 2 with REVERSE gives three 450 ms passes, out to the amount, back to 0 and
		// out again, 1350 ms in all.
		this.scrollAnimator.setRepeatCount(2);
		this.scrollAnimator.setRepeatMode(com.nineoldandroids.animation.ValueAnimator.REVERSE);
		this.scrollAnimator.start();
	}

	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
		// Hints need a network and a status preference that is still set; both checks return
		// before hideStatus, so a later run can still show the hints.
		this.scrollOffset = 0;

		try {
			if (getActivity() == null || FormatUtils.isNetworkUnavailable(getActivity().getApplicationContext())) {
				return;
			}
			if (!AppPrefs.isStatusShown(getActivity().getApplicationContext())) {
				return;
			}

			// The first bubble's y is half the thumbnail's top screen coordinate plus its measured
			// height; a top of 200 and a height of 300 give 400.
			int[] topLeft = new int[2];
			trailerView.getLocationOnScreen(topLeft);

			// Initialize the bubble
			BubbleViewFactory bubbleViewFactory = new BubbleViewFactory();
			bubbleViewFactory.addBubble(Palette.up_blue, this.bubbleHouse,
					new float[] { 0, (topLeft[1] / 2) + trailerView.getMeasuredHeight() }, getString(R.string.video_preview_detail), inflater,
					getResources().getDimension(R.dimen.bubble_padding));

			// Check if there is anything to scroll
			ScrollView scrollView = this.scrollView;
			int totalHeight = scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom();
			int scrollViewHeight = scrollView.getHeight();
			// The content bottom comes from the scroll view's last child. Bottom 2000, scrollY 500
			// and height 1200 leave 300 px below the viewport; with a 700 px card 3 (half is 350)
			// scrollNeeded is true and the second bubble is skipped. A hidden card 3 has height 0,
			// so only content that ends inside the viewport sets it.
			boolean scrollNeeded = (totalHeight - (scrollView.getScrollY() + scrollViewHeight) <= this.cardViews[2].getHeight() / 2);

			if (!scrollNeeded) {

				// Second bubble

				String text = getString(R.string.scroll_detail);
				// The format suffix is built only on supported CPU architectures. MP3 is listed
				// unless audio is hidden, or hidden on single-core devices and this device has at
				// most one core. 1080P / 480P is listed unless hidden.
				if (!FfmpegSupport.getArchitecture().equals(CpuArchitecture.unsupported)) {

					// Assuming the scroll_detail string has no parentheses: with both options
					// shown, the text ends "  ( MP3 / 1080P / 480P )"; with audio hidden it ends "
					// ( 1080P / 480P )".
					if (!AppPrefs.isAudioHidden(getActivity())) {
						if (!(FfmpegSupport.countCpuCores() <= 1 && AppPrefs.isAudioHiddenOnSingleCore(getActivity()))) {
							text += "  ( MP3";
						}
					}
					if (!AppPrefs.is1080p480Hidden(getActivity())) {
						text += text.contains("(") ? " / " : "  ( ";
						text += "1080P / 480P )";
					}
				}
				// When only MP3 was appended, the parenthesis is still open, so it is closed here
				// to give "  ( MP3 )".
				if (text.contains("(") && !text.contains(")")) {
					text += " )";
				}

				// The second bubble is placed at the bottom edge of the bubble container.
				bubbleViewFactory.addBubble(Palette.down_green, this.bubbleHouse, new float[] { 0, this.bubbleHouse.getHeight() }, text, inflater,
						getResources().getDimension(R.dimen.bubble_padding));
			}

			// Don't show the hints again
			AppPrefs.hideStatus(getActivity().getApplicationContext());
		} catch (Exception e) {
			// Any failure after the checks still clears the status, so the hints are not attempted
			// again.
			AppPrefs.hideStatus(getActivity().getApplicationContext());
		}
	}

	@Override
	public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {
		// The following onAnimationEnd resets the offset again.
		this.scrollOffset = 0;

	}

	/**
	 * Nothing to do on repeat: onAnimationUpdate keeps scrollOffset in step through each reversal.
	 */
	@Override
	public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.detail_show_more_less:
			// Text equal to "show more" means expand, otherwise collapse; the list is rebuilt
			// before the rows so refreshLinkViews sees the new selection.
			updateLinkList(showMoreButton.getText().equals(getResources().getString(R.string.show_more)));
			refreshLinkViews();
			break;
		case R.id.detail_download_location:

			// A chooser that is still open is dismissed first, so only one is tracked at a time;
			// the new one starts at the path currently shown and gets a DownloadLocationSetter
			// bound to this fragment.
			if (directoryDialog != null) {
				directoryDialog.dismiss();
			}

			directoryDialog = DirectoryChooserDialog.newInstance(downloadLocationView.getText().toString(), new DownloadLocationSetter(this));
			directoryDialog.show(getSherlockActivity().getSupportFragmentManager(), "DIRECTORY_CHOOSER");
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogTheme);
		// A fresh, empty list is made on every onCreate; updateLinkList fills it later.
		visibleDownloadables = new ArrayList();
		// A fragment rebuilt by the system gets back the links newInstance set; the callback stays
		// null.
		if (savedInstanceState != null && downloadables == null) {
			// Restoring runs only when no downloadables are held yet.
			downloadables = savedInstanceState.getParcelableArrayList("downloadables");
			audioDownloadable = (YTFileDownloadable) savedInstanceState.getParcelable("audioDownloadable");
			Parcelable[] halves = savedInstanceState.getParcelableArray("streams");
			if (halves != null) {
				// Halves are regrouped two at a time, so six entries give three pairs and an odd
				// trailing entry is dropped by the integer division. A pair saved as null comes
				// back as a DownloadPair with two null halves.
				streams = new DownloadPair[halves.length / 2];
				for (int i = 0; i < streams.length; i++) {
					streams[i] = new DownloadPair();
					streams[i].first = (YTFileDownloadable) halves[2 * i];
					streams[i].second = (YTFileDownloadable) halves[2 * i + 1];
				}
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelableArrayList("downloadables", downloadables);
		outState.putParcelable("audioDownloadable", audioDownloadable);
		// Each pair is kept as its two halves, in order.
		if (streams != null) {
			// The array holds two slots per pair, and null pairs leave both of their slots null.
			YTFileDownloadable[] halves = new YTFileDownloadable[streams.length * 2];
			for (int i = 0; i < streams.length; i++) {
				if (streams[i] != null) {
					halves[2 * i] = streams[i].first;
					halves[2 * i + 1] = streams[i].second;
				}
			}
			outState.putParcelableArray("streams", halves);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// The window gets the empty drawable as its background and no title bar.
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.empty);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// As the dialog's key listener, onKey sees the back key; the dialog is also kept in a
		// field.
		dialog.setOnKeyListener(this);
		this.dialog = dialog;

		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {

		this.inflater = inflater;

		// The two-argument inflate attaches to rootView when it is non-null and then returns
		// rootView itself.
		View v = inflater.inflate(R.layout.inflate_detail_content, rootView);

		this.titleView = (TextView) v.findViewById(R.id.detail_video_name);

		this.linkContainer = ((LinearLayout) v.findViewById(R.id.detail_link_container));
		// extended link container
		this.extendedLinkContainer = ((LinearLayout) v.findViewById(R.id.detail_extended_link_container));

		this.trailerView = ((YTImageView) v.findViewById(R.id.detail_trailer_iv));
		this.darkEffectView = v.findViewById(R.id.detail_dark_effect_view);
		this.mainLayout = ((LinearLayout) v.findViewById(R.id.detail_main));

		// Sets show more button
		this.showMoreButton = (TextView) v.findViewById(R.id.detail_show_more_less);
		this.showMoreButton.setOnClickListener(this);

		// Show the download location
		this.downloadLocationView = (TextView) v.findViewById(R.id.detail_download_location);
		// The row shows the stored storage path; a click goes to onClick, which opens the
		// directory chooser starting at this text.
		downloadLocationView.setText(AppPrefs.getStoragePath(getActivity().getApplicationContext()));
		downloadLocationView.setOnClickListener(this);

		this.scrollView = (ScrollView) v.findViewById(R.id.detail_scroll_view);
		// Order matters: index 2 is card 3, the card holding the extra links, which the animations
		// and the hint code check.
		int[] cardIds = { R.id.detail_card_1, R.id.detail_card_2, R.id.detail_card_3, R.id.detail_card_4 };

		// Collect all the cards
		this.cardViews = new View[cardIds.length];
		for (int i = 0; i < this.cardViews.length; i++) {
			this.cardViews[i] = v.findViewById(cardIds[i]);
		}

		// Touch listener for the scroll view and its cards
		this.scrollView.setOnTouchListener(new ScrollViewTouchListener(this.scrollView, this.cardViews));

		this.scrollView.setVerticalScrollBarEnabled(false);
		this.scrollView.setHorizontalScrollBarEnabled(false);

		this.bubbleHouse = (RelativeLayout) v.findViewById(R.id.bubble_house);

		MainDeskActivity mainActivity = (MainDeskActivity) getActivity();
		// DelayedLoadRunnable is posted to the main view's queue, so it runs after this method has
		// returned.
		mainActivity.getMainView().post(new DelayedLoadRunnable(this));

		// The image is first cleared with null arguments, then set to the first downloadable's
		// thumbnail at VideoQuality.mq through the shared image loader.
		this.trailerView.setImageUrl(null, null);
		// Load the thumbnail image
		this.trailerView.setImageUrl(
				VideoUrlBuilder.buildUrl(((YTFileDownloadable) downloadables.get(0)).getVideoId(), VideoQuality.mq,
						AppPrefs.getThumbnailInfo(getActivity().getApplicationContext())), ImageCacheManager.getInstance()
						.getImageLoader());
		// Click listener for the thumbnail
		this.trailerView.setOnClickListener(new PreviewClickListener(this));
		// The title comes from the first item with underscores turned into spaces.
		this.titleView.setText(((YTFileDownloadable) downloadables.get(0)).getTitle().replace("_", " "));

		// The first refresh runs while visibleDownloadables is still empty from onCreate, so it
		// builds only the merged and audio rows; the refresh after filtering rebuilds everything
		// with the link rows.
		refreshLinkViews();
		updateLinkList(false);

		refreshLinkViews();
		this.fileSizeTask = new FileSizeTask(this, (byte) 0);
		this.fileSizeTask.execute(new Void[0]);

		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.fileSizeTask.cancel(true);
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Back arrives for both key down and key up, so dismissWithAnimation runs twice; the
		// second call stops at the overlay check. Returning true consumes the key, so the dialog
		// doesn't close on its own.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismissWithAnimation(false);
			return true;
		}

		return false;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Cancelling here also reports onAnimationEnd, so the hint step can run on pause.
		if (this.scrollAnimator != null) {
			this.scrollAnimator.cancel();
		}
	}

	/**
	 * This runs on every resume, not just the first, so the overlay fades in over 4000 ms and the
	 * cards replay their entrance each time.
	 */
	@Override
	public void onResume() {
		super.onResume();
		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
		alphaAnimation.setDuration(4000);
		alphaAnimation.setInterpolator(new DecelerateInterpolator(3f));
		darkEffectView.startAnimation(alphaAnimation);
		darkEffectView.setVisibility(View.VISIBLE);

		Interpolator interpolator = AnimationUtils.loadInterpolator(getActivity(), R.anim.decelerate_quint);

		// Animate the first card in
		TranslateAnimation animationCard1 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
		animationCard1.setDuration(700);

		AlphaAnimation alphaCard1 = new AlphaAnimation(0.5f, 1);
		alphaCard1.setDuration(700);

		AnimationSet cardAnimation1 = new AnimationSet(true);
		cardAnimation1.setInterpolator(interpolator);
		cardAnimation1.addAnimation(animationCard1);
		cardAnimation1.addAnimation(alphaCard1);

		this.mainLayout.findViewById(R.id.detail_card_1).startAnimation(cardAnimation1);

		// Animate the second card in
		TranslateAnimation animationCard2 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
		animationCard2.setDuration(700);

		AlphaAnimation alphaCard2 = new AlphaAnimation(0.5f, 1);
		alphaCard2.setDuration(700);

		AnimationSet cardAnimation2 = new AnimationSet(true);
		cardAnimation2.setInterpolator(interpolator);
		cardAnimation2.addAnimation(animationCard2);
		cardAnimation2.addAnimation(alphaCard2);

		this.mainLayout.findViewById(R.id.detail_card_2).startAnimation(cardAnimation2);

		// Animate the third card in
		TranslateAnimation animationCard3 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
		animationCard3.setDuration(700);

		AlphaAnimation alphaCard3 = new AlphaAnimation(0.5f, 1);
		alphaCard3.setDuration(700);

		AnimationSet cardAnimation3 = new AnimationSet(true);
		cardAnimation3.setInterpolator(interpolator);
		cardAnimation3.addAnimation(animationCard3);
		cardAnimation3.addAnimation(alphaCard3);

		// This mirrors the exit: with card 3 hidden, card 4 takes card 3's rightward entrance.
		if (this.cardViews[2].getVisibility() != View.GONE) {
			this.mainLayout.findViewById(R.id.detail_card_3).startAnimation(cardAnimation3);
		} else {
			this.mainLayout.findViewById(R.id.detail_card_4).startAnimation(cardAnimation3);
		}

		if (this.cardViews[2].getVisibility() != View.GONE) {
			// Animate the fourth card in
			TranslateAnimation animationCard4 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
			animationCard4.setDuration(700);

			AlphaAnimation alphaCard4 = new AlphaAnimation(0.5f, 1);
			alphaCard4.setDuration(700);

			AnimationSet cardAnimation4 = new AnimationSet(true);
			cardAnimation4.setInterpolator(interpolator);
			cardAnimation4.addAnimation(animationCard4);
			cardAnimation4.addAnimation(alphaCard4);

			this.mainLayout.findViewById(R.id.detail_card_4).startAnimation(cardAnimation4);
		}

		this.mainLayout.setVisibility(View.VISIBLE);
	}

}

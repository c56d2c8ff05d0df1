/*
 * Hosts a two-page ViewPager (Search, Downloads) and routes app events. Six local broadcast
 * receivers are registered in onResume against ACTIONS by index and removed in onPause. Downloads
 * go to YTFDService through intents carrying the job under videoder.ytds.extrajob, and yes/no
 * questions go through one QuestionDialog whose listener does the work. Opening a video shows an
 * animated overlay while a WebDownloader builds links for DownloadResultHandler, and
 * hideLinkOverlay fades it back out. backStack tracks the open layers, and a poller is posted on
 * each resume.
 */
package com.app.main;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.alvebex.qwdfgtyy.adapter.MainPagerAdapter;
import com.alvebex.qwdfgtyy.billing.IabHelper;
import com.alvebex.qwdfgtyy.billing.IabResult;
import com.alvebex.qwdfgtyy.billing.Inventory;
import com.alvebex.qwdfgtyy.billing.InventoryListener;
import com.alvebex.qwdfgtyy.billing.Purchase;
import com.alvebex.qwdfgtyy.billing.PurchaseFinishedListener;
import com.alvebex.qwdfgtyy.config.AppPrefs;
import com.alvebex.qwdfgtyy.config.ConfigLoader;
import com.alvebex.qwdfgtyy.config.PromotionInfo;
import com.alvebex.qwdfgtyy.ui.FacebookShareDialog;
import com.alvebex.qwdfgtyy.ui.MessageDialogFragment;
import com.alvebex.qwdfgtyy.ui.QuestionDialog;
import com.alvebex.qwdfgtyy.ui.QuestionListener;
import com.alvebex.qwdfgtyy.ui.RateDialog;
import com.alvebex.qwdfgtyy.ui.Reloadable;
import com.alvebex.qwdfgtyy.ui.SearchFragment;
import com.alvebex.qwdfgtyy.ui.SettingsDialogFragment;
import com.alvebex.qwdfgtyy.ui.VideoDetailFragment;
import com.alvebex.qwdfgtyy.ui.WebDialogFragment;
import com.app.main.downloader.YTFDService;
import com.evrolix.widget.CustomToast;
import com.evrolix.widget.ProgressVideoder;
import com.evrolix.youtube.VideoResult;
import com.google.ads.InterstitialAd;
import com.media.download.model.DownloadError;
import com.media.download.model.DownloadErrorType;
import com.media.download.model.FFMPEGError;
import com.media.download.model.FFMPEGErrorType;
import com.media.download.model.ProgressUpdate;

import java.io.File;
import java.util.ArrayList;

/**
 * The launcher activity: the Search and Downloads pages, the link-generation overlay, the ffmpeg
 * strip, and the questions and messages the other parts ask it to show.
 */
public class MainDeskActivity extends SherlockFragmentActivity implements Reloadable {
	/** The broadcasts the receivers below listen for, in the same order. */
	private static final String[] ACTIONS = {"videoder.ytds.actionjobupdate", "videoder.ytds.actionerrorupdate",
			"videoder.auffmpeg", "videoder.aeuffmpeg", "videoder.fes.actionupdate", "videoder.fes.actionerror"};
	/**
	 * The billing item id checked in the inventory and bought when it is missing.
	 */
	private static final String SKU_REMOVE_ADS = "remove_ads";

	/**
	 * Created in onCreate on the main thread, so everything posted to it runs there.
	 */
	Handler handler;
	LocalBroadcastManager broadcastManager;
	FfmpegProgressHolder ffmpegProgress;
	/**
	 * Only one question is shown at a time; ask dismisses the previous one before replacing this
	 * field.
	 */
	QuestionDialog dialog;
	VideoDetailFragment detailDialog;
	View overlay;
	View loadingView;
	/**
	 * At most one link generation runs: generateLinks cancels the previous one and onDestroy
	 * cancels the last.
	 */
	WebDownloader linkGenerator;
	/** The layers open over the pages; touches reach the Search page only while it is empty. */
	ArrayList<View> backStack = new ArrayList<View>();

	private View mainView;
	private ViewPager pager;
	/**
	 * Entry i is registered for ACTIONS[i], so the array built in onCreate must keep that order.
	 */
	private BroadcastReceiver[] receivers;
	/**
	 * Replaced on each onResume; onPause sets its stopped flag rather than removing the post.
	 */
	private DeferredPollingRunnable poller;
	private DownloadResultHandler resultHandler;
	/**
	 * The last video sent to generateLinks, which reload opens again.
	 */
	private VideoResult video;
	private InterstitialAd interstitial;
	private IabHelper billing;

	static void cancelOperation(MainDeskActivity activity) {
		hideLinkOverlay(activity);
	}

	static Fragment fragmentAt(MainDeskActivity activity, int index) {
		return activity.getFragment(index);
	}

	/**
	 * An ffmpeg_not_found error leads to the install question and every other type only shows a
	 * toast; the Downloads list reloads in both cases.
	 */
	static void showEncodingError(MainDeskActivity activity, FFMPEGError error) {
		if (error.getType().equals(FFMPEGErrorType.ffmpeg_not_found))
			activity.promptFfmpegInstall();
		else
			CustomToast.makeText(activity.getBaseContext(), R.string.desk_encode_error, Toast.LENGTH_SHORT).show();
		activity.refresh();
	}

	/**
	 * Fades the link-generation overlay out; HideViewAdapter sets it GONE at the end.
	 */
	static void hideLinkOverlay(MainDeskActivity activity) {
		// Removed from backStack first, so touch routing treats the overlay as closed while it is
		// still fading.
		activity.backStack.remove(activity.overlay);
		((ProgressVideoder) activity.loadingView).dismiss(true, null);
		// Both fade over 300 ms, matching the fade-in in generateLinks.
		com.nineoldandroids.view.ViewPropertyAnimator.animate(activity.loadingView).setDuration(300L).alpha(0.0F).start();
		com.nineoldandroids.view.ViewPropertyAnimator.animate(activity.overlay).setDuration(300L).alpha(0.0F).setListener(new HideViewAdapter(activity)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_desk);
		handler = new Handler();
		broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
		mainView = findViewById(R.id.main_root);
		overlay = findViewById(R.id.main_overlay);
		loadingView = findViewById(R.id.main_loading);
		overlay.setOnTouchListener(new CancelTouchListener(this));
		findViewById(R.id.main_touch).setOnTouchListener(new DeskTouchListener(this));
		pager = (ViewPager) findViewById(R.id.main_pager);
		pager.setAdapter(new MainPagerAdapter(getResources().getStringArray(R.array.desk_pages), getSupportFragmentManager()));
		pager.setOnPageChangeListener(new TitleVisibilityPageListener(this));
		ffmpegProgress = new FfmpegProgressHolder(this, this);
		resultHandler = new DownloadResultHandler(this, (byte) 0);
		// Each receiver pairs with the ACTIONS entry at the same index, e.g. EncodingErrorReceiver
		// with the last action.
		receivers = new BroadcastReceiver[] {new ProgressBroadcastReceiver(this, (byte) 0), new DownloadErrorReceiver(this),
				new FfmpegProgressReceiver(this), new FfmpegErrorReceiver(this), new FragmentRefreshReceiver(this, (byte) 0),
				new EncodingErrorReceiver(this, (byte) 0)};
		// The interstitial exists only while the ads-removed flag is off; adsPurchased sets the
		// flag and clears this field.
		if (!AppPrefs.isFlagEnabled(getApplicationContext()))
			interstitial = new InterstitialAd();
		// A first start asks about every config event; a re-created activity only obeys a ban.
		new ConfigLoader(getApplicationContext(), savedInstanceState == null ? new VersionCheckCallback(this)
				: new BannedAppCallback(this)).fetchConfig();
		// Shows itself only once enough jobs are done and the user has not opted out.
		if (savedInstanceState == null)
			RateDialog.newInstance(false, false).show(getSupportFragmentManager(), "RATE");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// Posted so updateDesk runs after this callback returns and reads the intent just stored
		// by setIntent.
		handler.post(new MainDeskUpdateRunnable(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (int i = 0; i < receivers.length; i++)
			broadcastManager.registerReceiver(receivers[i], new IntentFilter(ACTIONS[i]));
		poller = new DeferredPollingRunnable(this, (byte) 0);
		// The poller first runs 20 seconds after resume; each resume posts a new one, and onPause
		// has already set the old one's stopped flag.
		handler.postDelayed(poller, 20000L);
	}

	@Override
	protected void onPause() {
		poller.stopped = true;
		for (BroadcastReceiver receiver : receivers)
			broadcastManager.unregisterReceiver(receiver);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (linkGenerator != null)
			linkGenerator.cancel();
		// A disposed helper delivers no further inventory result.
		if (billing != null)
			billing.dispose();
		ConfigLoader.cancelRequests();
		super.onDestroy();
	}

	/**
	 * Runs after the pages have added their items, so a shared text finds the search item.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		handler.post(new MainDeskUpdateRunnable(this));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.item_setting:
			SettingsDialogFragment.newInstance().show(getSupportFragmentManager(), "SETTINGS");
			return true;
		case R.id.item_fb:
			FacebookShareDialog.newInstance().show(getSupportFragmentManager(), "FB");
			return true;
		case R.id.item_plus:
			startActivity(new Intent(this, PlusOne.class));
			overridePendingTransition(0, 0);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Acts once on the intent that started the activity: a notification opens the Downloads page,
	 * shared text is searched.
	 */
	void updateDesk() {
		Intent intent = getIntent();
		// Swapping in an empty intent makes a second call, such as the one posted from
		// onCreateOptionsMenu, do nothing.
		setIntent(new Intent());
		// The boolean extra wins over shared text, and a share that arrives before the Search page
		// exists is dropped.
		if (intent.getBooleanExtra("com.alvebex.qwdfgtyy.ensd", false))
			pager.setCurrentItem(1);
		else if (Intent.ACTION_SEND.equals(intent.getAction()) && "text/plain".equals(intent.getType())
				&& getFragment(0) != null)
			((SearchFragment) getFragment(0)).handleShareIntent(intent);
	}

	/**
	 * The live page at the index (0 Search, 1 Downloads), or null before the pager made it.
	 */
	public Fragment getFragment(int index) {
		// Looks the page up by the tag a FragmentPagerAdapter assigns, built from the pager's id
		// and the index; no match yields null.
		return getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_pager + ":" + index);
	}

	public View getMainView() {
		return mainView;
	}

	public InterstitialAd getInterstitial() {
		return interstitial;
	}

	/** Reloads the Downloads list. */
	public void refresh() {
		Fragment downloads = getFragment(1);
		// isAdded guards against a page that is found by tag but not attached.
		if (downloads != null && downloads.isAdded())
			((com.alvebex.qwdfgtyy.ui.DownloadsFragment) downloads).reload();
	}

	void refreshStatus() {
		refresh();
	}

	void updateList() {
		refresh();
	}

	private void ask(Object origin, Object extra, String question, QuestionListener listener) {
		// Any open question is dismissed first, so only the newest one is on screen.
		if (dialog != null && dialog.isAdded())
			dialog.dismiss();
		// origin and extra travel with the dialog for the listener to read, e.g. the job and a
		// Boolean removeFiles when deleting.
		dialog = QuestionDialog.newInstance(origin, extra, question, getString(R.string.desk_yes),
				getString(R.string.desk_no), listener);
		dialog.show(getSupportFragmentManager(), "QUESTION");
	}

	public void showMessage(String message) {
		MessageDialogFragment.newInstance(message, null, -1).show(getSupportFragmentManager(), "MESSAGE");
	}

	void showPromotion(PromotionInfo info) {
		// Unlike ask, this does not dismiss a question that is already open.
		dialog = QuestionDialog.newInstanceWithBackground(info, info.question, info.leftText, info.rightText,
				new MarketDetailsCallback(this, (byte) 0));
		dialog.show(getSupportFragmentManager(), "QUESTION");
	}

	void showMinVersion(int minVersion) {
		ask(null, null, getString(R.string.desk_update_q), new MarketLinkCallback(this, (byte) 0));
	}

	public void promptFfmpegInstall() {
		ask(null, null, getString(R.string.desk_ffmpeg_q), new FfmpegStartCallback(this));
	}

	public void playVideo(String url) {
		// The URL travels as the dialog's origin for PreviewLaunchCallback.
		ask(url, null, getString(R.string.desk_preview_q), new PreviewLaunchCallback(this));
	}

	/**
	 * Asks once before the first audio download (it becomes mp3 with ffmpeg); later ones start at
	 * once.
	 */
	public void startAudioDownload(ProgressUpdate update) {
		// On the question path AudioDownloadStartCallback sets a preference and then starts the
		// service; on the other path the job starts here.
		if (AppPrefs.isDiscountHidden(getApplicationContext()))
			ask(update, null, getString(R.string.desk_audio_q), new AudioDownloadStartCallback(this));
		else
			startJob(update);
	}

	/** Asks once before the first video-and-audio download; later ones start at once. */
	public void startMergeDownload(ProgressUpdate update) {
		if (AppPrefs.isPromptHidden(getApplicationContext()))
			ask(update, null, getString(R.string.desk_merge_q), new MergeDownloadStartCallback(this));
		else
			startJob(update);
	}

	/**
	 * Starts the job without asking; the detail dialog closes once the service has been asked to
	 * run it.
	 */
	private void startJob(ProgressUpdate update) {
		Intent intent = new Intent(getBaseContext(), YTFDService.class);
		intent.putExtra("videoder.ytds.extrajob", update);
		startService(intent);
		onDownloadStarted();
	}

	/** The job is queued: the detail dialog closes. */
	void onDownloadStarted() {
		// isAdded keeps dismiss from running on a dialog that was never shown or is already gone.
		if (detailDialog != null && detailDialog.isAdded())
			detailDialog.dismiss();
	}

	public void showDownloadError(DownloadError error, ProgressUpdate update) {
		if (error.getType().equals(DownloadErrorType.InsufficientStorage)) {
			// The message holds the available and required byte counts separated by a comma, e.g.
			// 1000,5000 shows 1000 as available and 5000 as required, each formatted.
			String[] sizes = error.getMessage().split(",");
			showMessage(getString(R.string.insffs) + "\n" + getString(R.string.avail) + " : "
					+ FormatUtils.formatBytes(Long.parseLong(sizes[0])) + "\n" + getString(R.string.req) + " : "
					+ FormatUtils.formatBytes(Long.parseLong(sizes[1])));
		} else if (error.getType().equals(DownloadErrorType.NoInternet)) {
			CustomToast.makeText(getBaseContext(), R.string.nn, Toast.LENGTH_SHORT).show();
		} else if (error.getType().equals(DownloadErrorType.ConectionTimeout)) {
			CustomToast.makeText(getBaseContext(), R.string.connection_timeout, Toast.LENGTH_SHORT).show();
		} else if (!error.getType().equals(DownloadErrorType.stopped)) {
			CustomToast.makeText(getBaseContext(), R.string.ude, Toast.LENGTH_SHORT).show();
		}
	}

	/** The message tells what is wrong with the job and asks to remove it from the list. */
	public void showJobError(ProgressUpdate update, boolean removeFiles, String message) {
		removeDownload(update, removeFiles, message + "\n" + getString(R.string.desk_remove_q));
	}

	/** A null question asks the plain remove (or remove-and-delete) question. */
	public void removeDownload(ProgressUpdate update, boolean removeFiles, String question) {
		if (question == null)
			question = getString(removeFiles ? R.string.desk_delete_q : R.string.desk_remove_q);
		// The Boolean travels as the dialog's extra so DownloadDeleteCallback can tell whether
		// files go too.
		ask(update, Boolean.valueOf(removeFiles), question, new DownloadDeleteCallback(this, (byte) 0));
	}

	/** Hands a command to the services' receivers. */
	public void sendCommand(Intent intent) {
		broadcastManager.sendBroadcast(intent);
	}

	public void showDetails(ProgressUpdate update) {
		MessageDialogFragment.newInstance(new File(update.getVideo().getDirectory(), update.getVideo().getFileName()).getPath()
				+ "\n" + FormatUtils.formatProgress(update), update.getVideo().getTitle(), -1)
				.show(getSupportFragmentManager(), "MESSAGE");
	}

	public void openVideo(VideoResult video) {
		// A null resume job marks this as a plain open, unlike resumeDownload.
		resultHandler.setResumeJob(null);
		generateLinks(video);
	}

	/** Links are made again; the stream matching the job continues it. */
	public void resumeDownload(ProgressUpdate update) {
		resultHandler.setResumeJob(update);
		// Only the id and title come from the job, so the VideoResult is rebuilt from those two.
		generateLinks(new VideoResult(update.getVideoId(), update.getVideo().getTitle()));
	}

	public void restartDownload(VideoResult video) {
		openVideo(video);
	}

	/** The links of the open video no longer answer: they are made again. */
	@Override
	public void reload() {
		if (detailDialog != null && detailDialog.isAdded())
			detailDialog.dismiss();
		// With no video opened yet, reload only closes the dialog.
		if (video != null)
			openVideo(video);
	}

	/**
	 * Shows the overlay and makes the links; the Search page hears the captive-portal check.
	 */
	private void generateLinks(VideoResult video) {
		// Stored first, so reload reopens this video even if generation fails.
		this.video = video;
		if (linkGenerator != null)
			linkGenerator.cancel();
		// The check keeps the overlay in backStack only once, however often links are regenerated.
		if (!backStack.contains(overlay))
			backStack.add(overlay);
		overlay.setVisibility(View.VISIBLE);
		// setListener(null) clears the HideViewAdapter a fade-out may have left, so it cannot hide
		// the overlay at the end of this fade-in.
		com.nineoldandroids.view.ViewPropertyAnimator.animate(overlay).setDuration(300L).alpha(1.0F).setListener(null).start();
		com.nineoldandroids.view.ViewPropertyAnimator.animate(loadingView).setDuration(300L).alpha(1.0F).start();
		((ProgressVideoder) loadingView).show();
		// getFragment(0) may be null before the pager has made the Search page; it is passed as it
		// is.
		linkGenerator = new WebDownloader(video, resultHandler, (SearchFragment) getFragment(0), this, false, false, false);
		linkGenerator.generateLinks(false);
	}

	public void onDetailClosed() {
		detailDialog = null;
	}

	/** Back on the pages: an ad may show once enough jobs are done. */
	public void resumeMainContent() {
		// Both must hold: ads not removed and enough jobs done.
		if (interstitial != null && AppPrefs.isAdCountReached(getApplicationContext()))
			new InterstitialListener(this).a();
	}

	public void onPortalResult(boolean showIntro, String url) {
		// The WEB tag check keeps a second intro dialog from opening while one is shown.
		if (showIntro && AppPrefs.isShowIntro(getApplicationContext())
				&& getSupportFragmentManager().findFragmentByTag("WEB") == null)
			WebDialogFragment.newInstance(url, getString(R.string.app_name), new DeskSettingListener(this))
					.show(getSupportFragmentManager(), "WEB");
	}

	/**
	 * Buys the ad-free item; only a verified purchase turns ads off.
	 */
	public void removeAds() {
		// The previous helper is disposed so its pending inventory result is not delivered.
		if (billing != null)
			billing.dispose();
		billing = new IabHelper(null);
		// A failed setup ends here with the no-purchase toast.
		if (!billing.startSetup().isSuccess()) {
			CustomToast.makeText(getBaseContext(), R.string.desk_no_purchase, Toast.LENGTH_SHORT).show();
			return;
		}
		final PurchaseFinishedListener purchaseListener = new PurchaseFinishedListener() {
			@Override
			public void onPurchaseFinished(IabResult result, Purchase info) {
				// A success that comes with a null Purchase still counts as not bought.
				adsPurchased(result.isSuccess() && info != null);
			}
		};
		billing.queryInventoryAsync(new InventoryListener() {
			@Override
			public void onInventoryReceived(IabResult result, Inventory inv) {
				// An owned item turns ads off without buying; otherwise, including after a failed
				// query, the purchase flow starts.
				if (result.isSuccess() && inv.hasPurchase(SKU_REMOVE_ADS))
					adsPurchased(true);
				else
					billing.launchPurchaseFlow(SKU_REMOVE_ADS, purchaseListener);
			}
		});
	}

	private void adsPurchased(boolean purchased) {
		if (purchased) {
			// The flag persists, so onCreate skips making the interstitial on later starts.
			AppPrefs.setFlagEnabled(true, getApplicationContext());
			interstitial = null;
		}
		CustomToast.makeText(getBaseContext(), purchased ? R.string.desk_ads_removed : R.string.desk_no_purchase,
				Toast.LENGTH_SHORT).show();
	}
}

/*
 * Lists download jobs in a list view, merging entries read from DownloadStore with the live ones
 * held by YTFDService and FfmpegEncodingService. reload runs on each resume: it rebuilds the items
 * list given to the adapter, reorders it and toggles a fading loading overlay, whose text also
 * shows the empty-list message. addOrUpdateItem keys entries by video id plus output name, so a
 * live update replaces the stored entry for the same file. onCreate and onCreateView must run
 * first, since they create the handler, random, list, adapter and views that the other methods
 * use.
 */
package com.alvebex.qwdfgtyy.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.app.main.MainDeskActivity;
import com.app.main.R;
import com.alvebex.qwdfgtyy.adapter.DownloadAdapter;
import com.alvebex.qwdfgtyy.config.AppPrefs;
import com.alvebex.qwdfgtyy.data.DownloadStore;
import com.app.main.downloader.YTFDService;
import com.media.download.model.ProgressUpdate;
import com.evrolix.ffmpeg.FfmpegEncodingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public final class DownloadsFragment extends SherlockFragment
{
  private TextView emptyText;
  DownloadAdapter adapter;
  Handler handler;
  /**
   * Created in onCreateView and passed to the adapter, then cleared and refilled by reload.
   */
  ArrayList<ProgressUpdate> items;
  private ListView listView;
  private RelativeLayout loadingHouse;
  private Random random;
  MenuActionHandler helper;
  /**
   * Scratch list used only by reorderItems; it is empty between calls.
   */
  ArrayList pendingItems = new ArrayList();

  void showFileMissingWarning(ProgressUpdate update)
  {
    ((MainDeskActivity)getActivity()).showJobError(update, false, getString(R.string.could_not_access_file));
  }

  /**
   * Returns true when the overlay ends up shown or when hiding was requested. It returns false
   * only when showing was asked for but the adapter already has rows; in that case the overlay
   * fades out instead.
   */
  private boolean showLoading(boolean show, String message)
  {
    boolean bool = true;
    if (show) {
      if ((this.adapter == null) || (this.adapter.getCount() == 0)) {
        if (message != null) {
          this.emptyText.setText(message);
        }
        com.nineoldandroids.view.ViewPropertyAnimator.animate(this.loadingHouse).alpha(1.0F).setDuration(250L).start();
      } else {
        com.nineoldandroids.view.ViewPropertyAnimator.animate(this.loadingHouse).alpha(0.0F).setDuration(250L).start();
        bool = false;
      }
    } else {
      com.nineoldandroids.view.ViewPropertyAnimator.animate(this.loadingHouse).alpha(0.0F).setDuration(250L).start();
    }
    return bool;
  }

  /**
   * Shows the overlay with its current text only if nothing is listed; the result says whether it
   * was shown.
   */
  boolean showLoadingIfEmpty()
  {
    return showLoading(true, null);
  }

  public static Fragment newInstance()
  {
    return new DownloadsFragment();
  }

  // sorts the items and moves those with a zero time to the end
  private void reorderItems()
  {
    this.pendingItems.clear();
    Collections.sort(this.items);

    int i = 0;
    // Stepping i back after a removal makes the next pass look at the element that shifted into
    // slot i. For example, with timestamps [0, 0, 7] after sorting, both zeros are caught and the
    // list becomes [7, 0, 0].
    while (i < this.items.size()) {
      if (this.items.get(i).getTimestamp() == 0L) {
        ArrayList pending = this.pendingItems;
        Object removed = this.items.remove(i);
        pending.add((ProgressUpdate)removed);
        i--;
      }
      i++;
    }
    // Zero-timestamp entries come back at the tail in the order the sort gave them.
    this.items.addAll(this.pendingItems);
    this.pendingItems.clear();
  }

  // retries up to four times after a failed load before giving up
  private ArrayList loadItems() {
	    // i counts failures, so the fifth failed attempt gives up and returns null.
	    int i = 0;
	    while (true) {
		      ArrayList stored;
		      try
		      {
        stored = DownloadStore.getInstance(getActivity()).loadAll();
		      } catch (Exception e) {
		    	  if (++i <= 4){
		    		  try
		    		  {
		    			  
		    			  // Pauses a random 0 to 399 ms between attempts; random is created in
		    			  // onCreate.
		    			  Thread.sleep(this.random.nextInt(400));
		    		  } catch (InterruptedException interruptedException) {
		    			  interruptedException.printStackTrace();
		    		  }
		    		  continue;
		    	  }
		    	  stored = null;
		      }
		      return stored;
	    }
	  }

  public final void reload()
  {
    try
    {
      // The processing text appears only while nothing is listed yet.
      showLoading(true, getString(R.string.proc));
      this.items.clear();
      // A null result after all retries leaves only the live jobs added below.
      ArrayList stored = loadItems();
      if (stored != null)
        this.items.addAll(stored);
      int i;
      // Live jobs go through addOrUpdateItem without refresh, so one matching a stored entry
      // replaces it and sorting happens once, afterwards. Each loop rechecks the size, so a list
      // that shrinks meanwhile is not indexed past its end.
      if (YTFDService.activeDownloads != null)
        for (i = -1 + YTFDService.activeDownloads.size(); 
          (i >= 0) && (i < YTFDService.activeDownloads.size()); i--) {
          ProgressUpdate progress = YTFDService.activeDownloads.get(i).progress;
          addOrUpdateItem(progress, false);
        }
      if (YTFDService.activeConversions != null)
        for (i = -1 + YTFDService.activeConversions.size(); 
          (i >= 0) && (i < YTFDService.activeConversions.size()); i--) {
          ProgressUpdate progress = YTFDService.activeConversions.get(i).progress;
          addOrUpdateItem(progress, false);
        }
      // The encoder's current update is added only while that encoder is not stopped.
      if ((FfmpegEncodingService.currentEncoder != null) && 
        (!FfmpegEncodingService.currentEncoder.isStopped()) && 
        (FfmpegEncodingService.currentEncoder.currentUpdate != null)) {
        ProgressUpdate progress = FfmpegEncodingService.currentEncoder.currentUpdate;
        addOrUpdateItem(progress, false);
      }
      if (FfmpegEncodingService.queue != null)
        for (i = -1 + FfmpegEncodingService.queue.size(); 
          (i >= 0) && (i < FfmpegEncodingService.queue.size()); i--) {
          ProgressUpdate progress = FfmpegEncodingService.queue.get(i);
          addOrUpdateItem(progress, false);
        }
      reorderItems();
      this.adapter.notifyDataSetChanged();
      // An empty result keeps the overlay up with the R.string.nd text; otherwise the overlay
      // fades out.
      if (this.items.size()<= 0) {
        showLoading(true, getString(R.string.nd));
      }else
        showLoading(false, null);

      return;
    }
    catch (Exception e)
    {
    }
  }

  @SuppressLint({"NewApi"})
  public final void scrollToItem(ProgressUpdate update)
  {
    try
    {
      // Matches on both video id and output name, the same pair that addOrUpdateItem keys on; with
      // no match the list stays where it is.
      for (int i = 0; i < this.items.size(); i++) {
        if ((this.items.get(i).getVideoId().equals(update.getVideoId())) && 
          (this.items.get(i).getVideo().getOutputName().equals(update.getVideo().getOutputName()))) {
          // smoothScrollToPosition needs API 8, so older devices jump straight there with
          // setSelection.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            this.listView.smoothScrollToPosition(i);
            return;
          }
          this.listView.setSelection(i);
          return;
        }

      }

      return;
    }
    catch (Exception e)
    {
    }
  }

  public final void addOrUpdateItem(ProgressUpdate update, boolean refresh) {
    try
    {
      int j;
      // On a match the entry is replaced in place and the loop stops early, so j equals the size
      // only when nothing matched. Example: with items keyed a1 and b2, an update keyed b2
      // overwrites slot 1, while one keyed c3 is appended.
      for (j = 0; j < this.items.size(); j++) {
        String existingKey = new StringBuilder(String.valueOf(this.items.get(j).getVideoId())).append(this.items.get(j).getVideo().getOutputName()).toString();
        String newKey = new StringBuilder(String.valueOf(update.getVideoId())).append(update.getVideo().getOutputName()).toString();
        if (existingKey.equals(newKey)) {
          this.items.set(j, update);
          break;
        }
      }

      if (j == this.items.size()) {
        this.items.add(update);
      }
      // With refresh set, the list is re-sorted here and the adapter update is posted through the
      // handler, which onCreate must already have created.
      if (refresh) {
        reorderItems();
        this.handler.post(new DataRefresher(this));
      }
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      e.printStackTrace();
    }
  }

  public final void refreshMain()
  {
    try {
      ((MainDeskActivity)getActivity()).refresh();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void scrollToTop()
  {
    this.listView.setSelection(0);
  }

  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.random = new Random();
    this.handler = new Handler();
  }

  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_downloads, container, false);
    this.helper = new MenuActionHandler(this);

    this.items = new ArrayList();
    this.adapter = new DownloadAdapter(getActivity(), this.items, 
      AppPrefs.getThumbnailInfo(getActivity().getApplicationContext()));

    this.emptyText = ((TextView)v.findViewById(R.id.d_loading));
    this.loadingHouse = ((RelativeLayout)v.findViewById(R.id.downloads_loading_house));

    this.listView = ((ListView)v.findViewById(R.id.d_list));
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(new ListItemClickListener(this));

    return v;
  }

  public final void onPause()
  {
    try
    {
      // Closes the helper's menu popup and share chooser so neither stays open while the fragment
      // is paused.
      if (this.helper != null) {
        MenuActionHandler actionHandler = this.helper;
        if (actionHandler.menu != null)
          actionHandler.menu.dismiss();
        if (actionHandler.shareChooser != null)
          actionHandler.shareChooser.dismissPopup();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    super.onPause();
  }

  public final void onResume()
  {
    super.onResume();
    reload();
  }
}

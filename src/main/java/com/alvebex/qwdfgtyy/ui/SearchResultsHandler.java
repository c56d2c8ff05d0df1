/*
 * Delivers one page of search results to SearchFragment. It resets the stored request count, then
 * either shows the no-results view or hands the paired-up results to the adapter. For an empty
 * adapter the rows are added after the loading indicator finishes; when rows already exist they
 * are added at once.
 */
package com.alvebex.qwdfgtyy.ui;

import java.util.ArrayList;

import com.app.main.PairedItems;
import com.alvebex.qwdfgtyy.config.AppPrefs;
import com.alvebex.qwdfgtyy.config.DebugLog;
import com.evrolix.widget.ProgressListener;

final class SearchResultsHandler implements Runnable {
   private ArrayList results;
   final SearchFragment fragment;

   public SearchResultsHandler(SearchFragment fragment, ArrayList results) {
      this.fragment = fragment;
      this.results = results;
   }

   @Override
   public final void run() {
      DebugLog.log();
      AppPrefs.resetRequestCount(this.fragment.getActivity().getApplicationContext());
      // An empty page ends loading with the second flag false and shows the no-results view.
      if(this.results.size() <= 0) {
         this.fragment.setLoading(false, false, (ProgressListener)null);
         this.fragment.showNoResults();
      } else if(this.fragment.resultsAdapter.getCount() == 0) {
         this.fragment.setLoading(false, true, new ResultsAdapterUpdater(this.fragment, PairedItems.pairUp(this.results)));
      } else {
         this.fragment.setLoading(false, true, (ProgressListener)null);
         this.fragment.resultsAdapter.addAll(PairedItems.pairUp(this.results));
         this.fragment.resultsAdapter.notifyDataSetChanged();
      }

   }
}

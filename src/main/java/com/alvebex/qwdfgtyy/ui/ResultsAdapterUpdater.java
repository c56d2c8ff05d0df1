package com.alvebex.qwdfgtyy.ui;

import java.util.List;

import com.alvebex.qwdfgtyy.config.DebugLog;
import com.evrolix.widget.ProgressListener;

/**
 * Adds a prepared batch of items once progress finishes.
 */
final class ResultsAdapterUpdater implements ProgressListener {
   private List items;
   final SearchFragment fragment;

   public ResultsAdapterUpdater(SearchFragment fragment, List items) {
      this.fragment = fragment;
      this.items = items;
   }

   @Override
   public final void onProgressDone() {
      DebugLog.enable();
      // The callback may fire after the fragment is detached. In that case the items are dropped.
      if(this.fragment.isAdded()) {
         this.fragment.resultsAdapter.addAll(this.items);
         this.fragment.resultsAdapter.notifyDataSetChanged();
      }

   }
}

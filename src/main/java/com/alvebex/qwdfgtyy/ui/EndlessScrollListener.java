/*
 * Loads the next page of search results when the list is scrolled near its end. It toggles the
 * adapter's loading footer, advances the page offset in the shared SearchState, and asks
 * SearchFragment for another search.
 */
package com.alvebex.qwdfgtyy.ui;

import android.widget.AbsListView;

public final class EndlessScrollListener implements android.widget.AbsListView.OnScrollListener {
   /**
    * True while a page request is outstanding; it starts true, so the first non-empty list only
    * clears it.
    */
   private boolean loading;
   /**
    * Item count seen when the last request finished; a larger count means new items arrived.
    */
   private int previousTotal;
   /**
    * While true, onScroll does nothing.
    */
   boolean paused;
   private int visibleThreshold;
   final SearchFragment fragment;

   public EndlessScrollListener(SearchFragment fragment) {
      this.fragment = fragment;
      this.visibleThreshold = 5;
      this.previousTotal = 0;
      this.loading = true;
      this.paused = false;
   }

   @Override
   public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      if(totalItemCount != 0 && !this.paused) {
         // Example: after a request with previousTotal 20, a call with 30 items clears loading and
         // stores 30, while a call still at 20 keeps waiting.
         if(this.loading && totalItemCount > this.previousTotal) {
            this.loading = false;
            this.previousTotal = totalItemCount;
            this.fragment.resultsAdapter.setLoading(this.loading);
            this.fragment.resultsAdapter.notifyDataSetChanged();
         }

         // Triggers when at most five items remain below the visible window, e.g. total 40,
         // visible 10, first 25: 40 - 10 = 30 <= 25 + 5.
         if(!this.loading && totalItemCount - visibleItemCount <= firstVisibleItem + this.visibleThreshold) {
            SearchState state = this.fragment.controller.state;
            if(this.fragment.controller.searching) {
               // The offset step depends on the mode: 25 per page when searching, 10 otherwise.
               state.page = state.page + 25;
            } else {
               state.page = state.page + 10;
            }

            this.fragment.performSearch(false, null);
            this.loading = true;
            this.fragment.resultsAdapter.setLoading(this.loading);
            this.fragment.resultsAdapter.notifyDataSetChanged();
         }
      }

   }

   @Override
   public final void onScrollStateChanged(AbsListView view, int scrollState) {
   }
}

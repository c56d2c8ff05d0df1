/*
 * Passes a search error to SearchFragment. Unless the error type is SearchMethodFailiure, it also
 * turns off the results adapter's loading footer.
 */
package com.alvebex.qwdfgtyy.ui;

import com.evrolix.youtube.core.SearchError;
import com.evrolix.youtube.core.SearchErrorType;

final class SearchErrorRunnable implements Runnable {
   private final SearchError error;
   final SearchFragment fragment;

   SearchErrorRunnable(SearchFragment fragment, SearchError error) {
      this.fragment = fragment;
      this.error = error;
   }

   @Override
   public final void run() {
      this.fragment.handleSearchError(this.error);
      // For SearchMethodFailiure the footer is left as it was.
      if(!this.error.getType().equals(SearchErrorType.SearchMethodFailiure)) {
         this.fragment.resultsAdapter.setLoading(false);
         this.fragment.resultsAdapter.notifyDataSetChanged();
      }

   }
}

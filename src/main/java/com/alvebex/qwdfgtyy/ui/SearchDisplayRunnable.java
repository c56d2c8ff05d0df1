package com.alvebex.qwdfgtyy.ui;

/**
 * Shows the last submitted query again.
 */
final class SearchDisplayRunnable implements Runnable {
   final SearchFragment fragment;

   SearchDisplayRunnable(SearchFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      // Uses lastQuery, not query, so text typed but not yet searched is not shown.
      this.fragment.displayQuery(this.fragment.controller.state.lastQuery);
   }
}

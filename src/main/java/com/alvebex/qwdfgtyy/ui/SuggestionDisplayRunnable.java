package com.alvebex.qwdfgtyy.ui;

/**
 * Shows the "did you mean" bar with the stored suggestion.
 */
final class SuggestionDisplayRunnable implements Runnable {
   final SearchFragment fragment;

   SuggestionDisplayRunnable(SearchFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      this.fragment.toggleSuggestion(true, this.fragment.controller.state.suggestion);
   }
}

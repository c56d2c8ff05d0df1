package com.alvebex.qwdfgtyy.ui;

/**
 * Holds the current query, the "did you mean" suggestion and the page offset.
 */
final class SearchState {
   public String query;
   public String suggestion;
   public int page;
   final SearchFragment fragment;

   private SearchState(SearchFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * The byte argument is ignored. It only selects this constructor.
    */
   SearchState(SearchFragment fragment, byte unused) {
      this(fragment);
   }
}

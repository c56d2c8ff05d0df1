package com.alvebex.qwdfgtyy.ui;

/**
 * Holds the current query, the last shown query and the page offset.
 */
final class SearchState {
   public String query;
   public String lastQuery;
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

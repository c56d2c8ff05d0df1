/*
 * Holds the search query state and starts the task that fetches a page of results. The searching
 * flag chooses between NetworkAwareSearch, built with apiKey, and ContinueSearchTask, built with
 * the scraper script. Both get the query and page offset from the shared SearchState, and
 * stopTasks cancels whichever of the two exist.
 */
package com.alvebex.qwdfgtyy.ui;

import android.content.Context;

import com.app.main.ContinueSearchTask;
import com.app.main.NetworkAwareSearch;
import com.alvebex.qwdfgtyy.config.DebugLog;
import com.evrolix.youtube.core.SearchListener;

final class SearchController {
   private Context context;
   NetworkAwareSearch searchTask;
   /**
    * Never set in this class; it is read each time a new NetworkAwareSearch is built.
    */
   String apiKey;
   /**
    * Only ever set to null here, so ContinueSearchTask receives null.
    */
   private String scraperScript;
   ContinueSearchTask resumeTask;
   /**
    * Chooses the task type in startSearch and the page step in EndlessScrollListener.
    */
   boolean searching;
   final SearchFragment fragment;
   SearchState state;

   public SearchController(SearchFragment fragment, Context context) {
      this.fragment = fragment;
      this.scraperScript = null;
      this.state = new SearchState(fragment, (byte)0);
      SearchState state = this.state;
      // Query and suggestion start as the same empty string, and the page offset starts at 1.
      state.query = "";
      state.suggestion = state.query;
      state.page = 1;
      // Starts in search mode, so the first startSearch uses NetworkAwareSearch.
      this.searching = true;
      this.context = context;
   }

   // Stops whichever search tasks have been started.
   static void stopTasks(SearchController controller) {
      if(controller.searchTask != null) {
         controller.searchTask.cancel();
      }

      if(controller.resumeTask != null) {
         controller.resumeTask.cancel();
      }

   }

   public final void startSearch(SearchListener listener) {
      if(this.searching) {
         // A new task is created on every call and replaces the previous reference, so a later
         // stopTasks cancels only the latest one.
         this.searchTask = new NetworkAwareSearch(this.state.query, listener, this.fragment, this.context,this.apiKey);
         DebugLog.log();
         // The page value is the offset advanced by EndlessScrollListener, starting at 1.
         this.searchTask.search(this.state.query, this.state.page);
      } else {
         this.resumeTask = new ContinueSearchTask(this.state.query, listener, this.scraperScript,this.context);
         this.resumeTask.startSearch(this.state.query, this.state.page);
      }

   }
}

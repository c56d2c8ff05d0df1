/*
 * Sets the host activity's action bar title from the search fragment's current query. The
 * constructor turns title display on once; updateTitle then reads the query from the fragment's
 * SearchController state on each call, so the title shows whatever query is stored at that moment.
 */
package com.alvebex.qwdfgtyy.ui;

import android.text.SpannableString;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.app.main.R;
import com.evrolix.widget.FontSpan;

public final class ActionBarTitleUpdater {
   final ActionBar actionBar;
   final SearchFragment fragment;

   private ActionBarTitleUpdater(SearchFragment fragment) {
      this.fragment = fragment;
      // The fragment must already be attached to a SherlockFragmentActivity here, because
      // getActivity() is cast and used at once.
      this.actionBar = ((SherlockFragmentActivity)fragment.getActivity()).getSupportActionBar();
      this.actionBar.setDisplayShowTitleEnabled(true);
   }

   /**
    * Delegates to the private constructor; the byte argument is ignored.
    */
   ActionBarTitleUpdater(SearchFragment fragment, byte unused) {
      this(fragment);
   }

   public final void updateTitle() {
      if(this.fragment.controller.state.query != null) {
         SpannableString title = new SpannableString(this.fragment.controller.state.query);
         FontSpan span = new FontSpan(this.fragment.getSherlockActivity());
         span.setTextSize(this.fragment.getResources().getDimension(R.dimen.title_size));
         // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and the span covers the whole query, so
         // the font and size apply to every character.
         title.setSpan(span, 0, title.length(), 33);
         this.actionBar.setTitle(title);
      } else {
         // A null query still replaces the title, with a single space.
         this.actionBar.setTitle(" ");
      }

   }
}

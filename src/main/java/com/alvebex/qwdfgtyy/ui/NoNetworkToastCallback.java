package com.alvebex.qwdfgtyy.ui;

import android.widget.Toast;

import com.app.main.FormatUtils;
import com.app.main.R;
import com.evrolix.widget.CustomToast;
import com.evrolix.widget.ProgressListener;

/**
 * Shows a toast when progress finishes, but only if the network is down at that moment.
 */
final class NoNetworkToastCallback implements ProgressListener {
   final SearchFragment fragment;

   NoNetworkToastCallback(SearchFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onProgressDone() {
      if(FormatUtils.isNetworkUnavailable(this.fragment.getActivity())) {
         CustomToast.makeText(this.fragment.getActivity(), R.string.nn, Toast.LENGTH_SHORT).show();
      }

   }
}

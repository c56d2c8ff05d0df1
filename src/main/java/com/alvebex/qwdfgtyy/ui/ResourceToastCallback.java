package com.alvebex.qwdfgtyy.ui;

import android.widget.Toast;

import com.evrolix.widget.CustomToast;
import com.evrolix.widget.ProgressListener;

/**
 * Shows a toast for a fixed string resource when progress finishes.
 */
final class ResourceToastCallback implements ProgressListener {
   private final int messageResId;
   final SearchFragment fragment;

   ResourceToastCallback(SearchFragment fragment, int messageResId) {
      this.fragment = fragment;
      this.messageResId = messageResId;
   }

   @Override
   public final void onProgressDone() {
      // Needs the fragment to still have an activity when the callback fires.
      CustomToast.makeText(this.fragment.getActivity(), this.messageResId, Toast.LENGTH_SHORT).show();
   }
}

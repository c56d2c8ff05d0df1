package com.evrolix.popup;

import android.view.MotionEvent;
import android.view.View;

/**
 * This allows dismissing the popup menu when the touch interceptor sees an outside touch.
 */
final class DismissTouchListener implements View.OnTouchListener {

  final PopupMenu menu;

  DismissTouchListener(PopupMenu menu) {
    this.menu = menu;
  }


  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
      menu.popupWindow.dismiss();
      return true;
    }
    return false;
  }
}

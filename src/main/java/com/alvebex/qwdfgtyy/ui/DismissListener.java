/*
 * Callback told when a dialog closes, with whether its do-not-show-again box was checked.
 */
package com.alvebex.qwdfgtyy.ui;

public interface DismissListener {
   void onDismiss(boolean doNotShowAgain);
}

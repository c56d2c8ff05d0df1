/*
 * Receives the PopupMenuItem a user tapped.
 */
package com.evrolix.popup;

public interface OnMenuItemClickListener {

  public void onMenuItemClick(PopupMenuItem item);

}

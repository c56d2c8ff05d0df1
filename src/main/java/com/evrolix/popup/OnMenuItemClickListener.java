package com.evrolix.popup;

public interface OnMenuItemClickListener {

  public void onMenuItemClick(MenuItem2 item);

}

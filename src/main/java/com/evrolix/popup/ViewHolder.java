package com.evrolix.popup;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for inflated views
 */
final class ViewHolder {
  ImageView icon;
  TextView title;
}

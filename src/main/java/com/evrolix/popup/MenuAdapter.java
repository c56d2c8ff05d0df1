/*
 * Builds one row per PopupMenuItem for the popup's list, showing an optional icon and the item's
 * title.
 */
package com.evrolix.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.main.R;

import java.util.List;

final class MenuAdapter extends ArrayAdapter {
  final PopupMenu menu;
  private boolean darkText = true;

    public MenuAdapter(PopupMenu menu, Context context, List<PopupMenuItem> items) {
        super(context, 0, items);
        this.menu = menu;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates a new row only when no recycled view is given. The holder is stored in the
        // view's tag so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = menu.inflater.inflate(R.layout.menu_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PopupMenuItem menuItem = (PopupMenuItem) getItem(position);
        // Visibility is set in both branches because a recycled row may still have the state of an
        // earlier item. GONE frees the icon's space for the title.
        if (menuItem.getIcon() != null) {
          viewHolder.icon.setImageDrawable(menuItem.getIcon());
          viewHolder.icon.setVisibility(View.VISIBLE);
        } else {
          viewHolder.icon.setVisibility(View.GONE);
        }
        viewHolder.title.setText(menuItem.getTitle());
        // Text is black while darkText is true and white otherwise.
        viewHolder.title.setTextColor(darkText ? Color.BLACK : Color.WHITE);
        return convertView;
    }
}

/*
 * Forwards a tapped row to the menu's listener, then closes the popup.
 */
package com.evrolix.popup;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {

  final PopupMenu menu;

  ItemClickListener(PopupMenu menu) {
    this.menu = menu;
  }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (menu.listener != null) {
            // position indexes menu.items, the same list the adapter displays.
            menu.listener.onMenuItemClick((PopupMenuItem) menu.items.get(position));
        }
        // Dismisses the popup even when no listener is set.
        menu.popupWindow.dismiss();
    }
}

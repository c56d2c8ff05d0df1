/*
 * Logs the clicked row's index, then moves the directory chooser into the subdirectory at that
 * same index.
 */
package com.alvebex.qwdfgtyy.ui;

import android.view.View;
import android.widget.AdapterView;

final class DirectoryItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DirectoryChooserDialog owner;

  DirectoryItemClickListener(DirectoryChooserDialog dialog)
  {
    this.owner = dialog;
  }

  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    Object[] args = new Object[1];
    args[0] = Integer.valueOf(position);
    DirectoryChooserDialog.logFormat("Selected index: %d", args);
    // A missing subdirectories array, or a row with no matching entry in it, is ignored instead of
    // being indexed.
    if ((this.owner.subdirectories != null) && (position >= 0) && (position < this.owner.subdirectories.length))
      DirectoryChooserDialog.changeDirectory(this.owner, this.owner.subdirectories[position]);
  }
}

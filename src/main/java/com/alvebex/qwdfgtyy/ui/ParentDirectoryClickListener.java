/*
 * Moves the chooser up one level on click. Nothing happens when there is no current directory or
 * when it has no parent, as at the filesystem root.
 */
package com.alvebex.qwdfgtyy.ui;

import android.view.View;

import java.io.File;

final class ParentDirectoryClickListener
  implements View.OnClickListener
{
  final DirectoryChooserDialog owner;

  ParentDirectoryClickListener(DirectoryChooserDialog dialog)
  {
    this.owner = dialog;
  }

  public final void onClick(View view)
  {
    if (this.owner.currentDirectory != null) {
      File parentFile = this.owner.currentDirectory.getParentFile();
      if (parentFile != null)
        DirectoryChooserDialog.changeDirectory(this.owner, parentFile);
    }
  }
}

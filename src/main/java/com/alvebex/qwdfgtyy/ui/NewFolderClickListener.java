/*
 * Opens the owning chooser's new-folder prompt on click, but only when canWrite accepts its
 * current directory.
 */
package com.alvebex.qwdfgtyy.ui;

import android.view.View;

final class NewFolderClickListener
  implements View.OnClickListener
{
  final DirectoryChooserDialog owner;

  NewFolderClickListener(DirectoryChooserDialog dialog)
  {
    this.owner = dialog;
  }

  public final void onClick(View view)
  {
    if (DirectoryChooserDialog.canWrite(this.owner.currentDirectory))
      DirectoryChooserDialog.promptNewFolder(this.owner);
  }
}

package com.alvebex.qwdfgtyy.ui;

import android.view.View;

final class DirectoryNavigateClickListener
  implements View.OnClickListener
{
  final DirectoryChooserDialog owner;

  DirectoryNavigateClickListener(DirectoryChooserDialog dialog)
  {
    this.owner = dialog;
  }

  public final void onClick(View view)
  {
    // A new folder is offered only when the current directory is writable.
    if (DirectoryChooserDialog.canWrite(this.owner.currentDirectory))
      DirectoryChooserDialog.promptNewFolder(this.owner);
  }
}

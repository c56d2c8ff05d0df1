/*
 * Closes the owning directory chooser dialog when clicked and does nothing else.
 */
package com.alvebex.qwdfgtyy.ui;

import android.view.View;

final class DirectoryCancelClickListener
  implements View.OnClickListener
{
  final DirectoryChooserDialog owner;

  DirectoryCancelClickListener(DirectoryChooserDialog dialog)
  {
    this.owner = dialog;
  }

  public final void onClick(View view)
  {
    this.owner.dismiss();
  }
}

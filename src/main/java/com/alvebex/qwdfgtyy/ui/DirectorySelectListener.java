/*
 * Callback interface that receives a selected directory path as a string.
 */
package com.alvebex.qwdfgtyy.ui;

public abstract interface DirectorySelectListener
{
  public abstract void onDirectorySelected(String path);
}

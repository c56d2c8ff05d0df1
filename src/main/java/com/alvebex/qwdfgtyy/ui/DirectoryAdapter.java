/*
 * Renders each directory name in the chooser's list as a text row, reusing a recycled row when one
 * is passed in. A row whose text equals the no-subdirectory placeholder string is drawn in the
 * disabled grey, so it looks unselectable, while real names stay in normal grey.
 */
package com.alvebex.qwdfgtyy.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.main.R;

import java.util.List;

final class DirectoryAdapter extends ArrayAdapter
{
  final DirectoryChooserDialog owner;

  public DirectoryAdapter(DirectoryChooserDialog dialog, Context context, List items)
  {
    super(context, R.layout.item_directory_chooser, items);
    this.owner = dialog;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    if (view == null) {
      // The row is inflated without a parent, so the root layout parameters of the item layout are
      // not applied.
      view = ((LayoutInflater)getContext().getSystemService("layout_inflater")).inflate(R.layout.item_directory_chooser, null);
    }
    TextView textView = (TextView)view.findViewById(R.id.text_view);
    String item = (String)getItem(position);
    textView.setText(item);
    if (item.equals(getContext().getString(R.string.no_sub_diretory)))
      textView.setTextColor(getContext().getResources().getColor(R.color.text_gray_disabled));
    else {
      textView.setTextColor(getContext().getResources().getColor(R.color.text_gray));
    }
    return view;
  }
}

// Stand-in for the list-animation library's list-backed ArrayAdapter (obfuscated name).
package com.a.a;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class a_2 extends BaseAdapter {
	private final List<Object> items;

	/** Keeps a copy of the list. */
	public a_2(List<?> items) {
		this.items = new ArrayList<Object>(items);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void clearResults() {
		items.clear();
	}

	public void addItems(List<?> more) {
		items.addAll(more);
	}
}

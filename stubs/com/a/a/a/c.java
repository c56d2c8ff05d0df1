// Stand-in for the list-animation library's SingleAnimationAdapter (obfuscated name): wraps an adapter
// and animates each row's first appearance in the list view.
package com.a.a.a;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.d.a.am;

public abstract class c extends BaseAdapter {
	private final BaseAdapter base;
	private ListView listView;
	private int lastAnimated = -1;

	public c(BaseAdapter base) {
		this.base = base;
	}

	/** The animator for a row's view as it first appears. */
	protected abstract com.d.a.a b(View view);

	/** Delay in ms before a row's animation starts. */
	protected abstract long d();

	/** Length in ms of a row's animation. */
	protected abstract long e();

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/** Lets every row animate again, as for a new list. */
	public void resetAnimations() {
		lastAnimated = -1;
	}

	public int getCount() {
		return base.getCount();
	}

	public Object getItem(int position) {
		return base.getItem(position);
	}

	public long getItemId(int position) {
		return base.getItemId(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = base.getView(position, convertView, parent);
		if (listView != null && position > lastAnimated) {
			lastAnimated = position;
			am animator = (am) b(view);
			animator.c(d());
			animator.b(e());
			animator.a();
		}
		return view;
	}

	public void notifyDataSetChanged() {
		base.notifyDataSetChanged();
	}

	public void registerDataSetObserver(DataSetObserver observer) {
		base.registerDataSetObserver(observer);
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		base.unregisterDataSetObserver(observer);
	}
}

package com.alvebex.qwdfgtyy.adapter;

import android.view.View;

import com.app.main.PairedItems;

final class ItemClickHandler implements View.OnClickListener {
	int position, column;
	final SearchResultsAdapter owner;

	public ItemClickHandler(SearchResultsAdapter adapter, int position, int column) {
		this.owner = adapter;
		this.position = position;
		this.column = column;
	}

	@Override
	public final void onClick(View view) {
		// The position was captured at bind time. Checking it against getCount ignores clicks
		// after the data shrank; a column other than 0 or 1 does nothing.
		if(owner.itemClickListener != null && position < owner.getCount()) {
			PairedItems item = (PairedItems) owner.getItem(position);
			if(column == 0) {
				owner.itemClickListener.onVideoClicked(item.first);
			} else if(column == 1) {
				owner.itemClickListener.onVideoClicked(item.second);
			}
		}
	}
}

package com.alvebex.qwdfgtyy.adapter;

import com.a.a.a_2;

/**
 * Called from SearchResultsAdapter.notifyDataSetChanged before the list observers are notified.
 */
public interface DataChangeListener {
	public void onChanged(a_2 baseAdapter);
}

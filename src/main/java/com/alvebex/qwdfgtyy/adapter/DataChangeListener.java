/*
 * Callback that receives the adapter whose data has just changed.
 */
package com.alvebex.qwdfgtyy.adapter;

import com.nhaarman.listviewanimations.ArrayAdapter;

public interface DataChangeListener {
	public void onChanged(ArrayAdapter baseAdapter);
}

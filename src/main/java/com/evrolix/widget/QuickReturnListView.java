/*
 * A ListView inflated from XML that adds only a private flag set to false.
 */
package com.evrolix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class QuickReturnListView extends ListView {

	private boolean mEnabled = false;

	public QuickReturnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}

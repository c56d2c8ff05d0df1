// Stand-in for the flip-view library's FlipView: a plain widget that shows one page of a ListAdapter at a
// time; a vertical fling flips to the next or previous page.
package se.emilsjolander.flipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

public class FlipView extends FrameLayout {
	private final GestureDetector flings;
	private ListAdapter adapter;
	private View page;
	private int current;

	public FlipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		flings = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			public boolean onDown(MotionEvent e) {
				return true;
			}

			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				a(current + (vy < 0 ? 1 : -1), true);
				return true;
			}
		});
	}

	public void a(ListAdapter adapter) {
		this.adapter = adapter;
		a(0, false);
	}

	/** Shows the page at index (ignored when out of range), fading it in when smooth. */
	public void a(int index, boolean smooth) {
		if (adapter == null || index < 0 || index >= adapter.getCount()) {
			return;
		}
		current = index;
		View next = adapter.getView(index, page, this);
		if (next != page) {
			removeAllViews();
			addView(next);
			page = next;
		}
		if (smooth) {
			next.setAlpha(0.0F);
			next.animate().alpha(1.0F).setDuration(300L);
		}
	}

	/** A plain page switcher stops at either end, whatever the over-flip mode. */
	public void a(i mode) {
	}

	/** Back to the first page. */
	public void reset() {
		a(0, false);
	}

	public boolean onTouchEvent(MotionEvent event) {
		return flings.onTouchEvent(event);
	}
}

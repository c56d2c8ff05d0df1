package com.evrolix.widget;

import com.d.a.am;
import com.d.a.at;

final class ArcSweepUpdater implements at {
	final ArcSpinner owner;

	ArcSweepUpdater(ArcSpinner arcspinner) {
		owner = arcspinner;
	}

	/**
	 * Only stores the angle. Redraws come from the sweep updates, which call invalidate.
	 */
	@Override
	public final void a(am animator) {
		owner.rotation = ((Float) animator.k()).floatValue();
	}
}

// Stand-in for Play services' connection result (obfuscated name): a failure with no resolution.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public final class a {
	/** Whether a resolution can be started: never here. */
	public boolean a() {
		return false;
	}

	public void a(Activity activity) throws IntentSender.SendIntentException {
		throw new IntentSender.SendIntentException("no resolution");
	}
}

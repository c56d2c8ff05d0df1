/*
 * Wraps Context.getPackageName to give the app's own package name.
 */
package com.alvebex.qwdfgtyy.util;

import android.content.Context;

public final class AppUtils {
	public static String getAppPackageName(Context context) {
		return context.getPackageName();
	}
}

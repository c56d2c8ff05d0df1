/*
 * Runs a script with Rhino and returns, as a String, the result of the script's global
 * decryptSignature function called with the given signature.
 */
package com.alvebex.qwdfgtyy.config;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ScriptableObject;

public final class ScriptRunner {
	static String logTag = "RhinoRunner";

	public static String runScript(String signature, String script) {
		Context enter = Context.enter();
		// Optimization level -1 makes Rhino interpret the script instead of compiling it to
		// bytecode.
		enter.setOptimizationLevel(-1);
		try {
			ScriptableObject initStandardObjects = enter.initSafeStandardObjects();
			enter.evaluateString(initStandardObjects, script, "script", 1, null);
			return (String) Context.jsToJava(((Function) initStandardObjects.get("decryptSignature", initStandardObjects)).call(enter, initStandardObjects, initStandardObjects, new Object[]{signature}), String.class);
		} finally {
			Context.exit();
		}
	}
}

/*
 * Final class with only a public no-argument constructor and no state.
 */
package com.app.main;

public final class EmptyStub {

	public EmptyStub() {
		super();
	}
}

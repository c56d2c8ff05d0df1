/*
 * Holds one help page's title and text, with an id taken from a counter shared by all instances.
 */
package com.alvebex.qwdfgtyy.adapter;

final class HelpItem {
	static long 		idCounter = 0;
	String 				text, title;
	long 				id;

	public HelpItem(String title, String text) {
		this.id = idCounter++;
		this.text = text;
		this.title = title;
	}

	final long getId() {
		return id;
	}
}

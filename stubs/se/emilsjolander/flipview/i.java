// Stand-in for the flip-view library's over-flip mode (obfuscated name).
package se.emilsjolander.flipview;

public enum i {
	RUBBER_BAND
}

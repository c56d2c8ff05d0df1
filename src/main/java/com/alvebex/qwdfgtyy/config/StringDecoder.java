/*
 * Decodes text through four alphabets that share a fixed tail of symbols and capitals: each
 * character's position in one alphabet picks the character at that position in the next. Two of
 * the alphabets come from TypefaceCache and YTImageView, so the result depends on them. Empty
 * input gives empty output.
 */
package com.alvebex.qwdfgtyy.config;

import com.evrolix.widget.TypefaceCache;
import com.evrolix.widget.YTImageView;

public final class StringDecoder {
    // Decodes a string by passing it through three chained substitution alphabets
    public static final String decode(final String encoded) {

        final String mapPart3 = "s0tw5rlcgu3eiqav7216mhypbjfdn4z98oxk";

        final String map = (mapPart3 + "+:/\\?=&_.ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        final String mapOPart1 = (TypefaceCache.getKeyString() + "+:/\\?=&_.ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        final String map2Part1 = ("d1as9uqvgpoj6lm7x5by4rnf0z82k3cithwe" + "+:/\\?=&_.ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        final String mapKey = (YTImageView.getKeyString() + "+:/\\?=&_.ABCDEFGHIJKLMNOPQRSTUVWXYZ");

        String output = "";
        String output2 = "";
        String output3 = "";
        int i = 0;
        int length = encoded.length();
        for (i = 0; i < length; i++) {
            // A character absent from mapKey gives indexOf -1, and charAt then throws
            // StringIndexOutOfBoundsException to the caller.
            output = output + map2Part1.charAt(mapKey.indexOf(encoded.charAt(i)));
        }
        length = output.length();
        for (i = 0; i < length; i++) {
            output2 = output2 + mapOPart1.charAt(map2Part1.indexOf(output.charAt(i)));
        }
        length = output2.length();
        for (i = 0; i < length; i++) {
            output3 = output3 + map.charAt(mapOPart1.indexOf(output2.charAt(i)));
        }
        return output3;
    }
}

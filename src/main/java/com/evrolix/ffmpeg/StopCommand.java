/*
 * Commands sent by ordinal in intents: stopAll is 0 and stop1 is 1.
 */
package com.evrolix.ffmpeg;

public enum StopCommand {
    stopAll,
    stop1
}

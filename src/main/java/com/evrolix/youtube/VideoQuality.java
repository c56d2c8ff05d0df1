package com.evrolix.youtube;

/**
 * Each value selects one quality string of the ThumbnailKeys in VideoUrlBuilder.
 */
public enum VideoQuality {

    /** Default video quality. */
    def,

    /** Medium video quality. */
    mq,

    /** High video quality. */
    hq,

    /** Frame 1 video quality. */
    frame_1,

    /** Frame 2 video quality. */
    frame_2,

    /** Frame 3 video quality. */
    frame_3

}

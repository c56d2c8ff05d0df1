/*
 * Failure kinds held by FFMPEGError, which parcels each constant by its ordinal.
 */
package com.media.download.model;

public enum FFMPEGErrorType {
	ffmpeg_not_found,
    unknown,
    internal_error_performing_chmod,
    internal_error_in_stream_gobbler,
    internal_error_process_exceution;
}

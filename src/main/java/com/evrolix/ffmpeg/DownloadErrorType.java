/*
 * Kinds of failure reported for the ffmpeg binary download.
 */
package com.evrolix.ffmpeg;

public enum DownloadErrorType {
    NoInternet, InsufficientStorage, IOError, stopped,UnknownError, CpuNotSupported
}

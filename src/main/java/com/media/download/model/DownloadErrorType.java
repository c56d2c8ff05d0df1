/*
 * Failure kinds held by DownloadError, which parcels each constant by its ordinal position.
 */
package com.media.download.model;

public enum DownloadErrorType {
	NoInternet,
    InsufficientStorage,
    ConectionTimeout,
    InvalidLink,
    IOError,
    stopped,
    UnknownError;
}

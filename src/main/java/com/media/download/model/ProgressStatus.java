/*
 * Job states that ProgressUpdate derives from sizes or sets in markEncoded, parcelled by ordinal.
 */
package com.media.download.model;

public enum ProgressStatus {
	ONGOING, COMPLETE, INTERRUPTED;
}

package com.evrolix.network;

/**
 * Enum for all cache types implemented.
 */
public enum CacheType {

	/**
	 * Disk cache.
	 */
	DISK,

	/**
	 * Memory cache.
	 */
	MEMORY
}

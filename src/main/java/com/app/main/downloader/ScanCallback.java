/*
 * Marker type with no methods, which MediaScanner passes on to ScanClient.
 */
package com.app.main.downloader;

public interface ScanCallback 
{
}

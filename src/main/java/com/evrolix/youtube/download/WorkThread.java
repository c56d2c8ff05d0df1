/*
 * A thread whose run() calls parseStreamMaps on its LinkGenerator owner, moving that work off the
 * calling thread.
 */
package com.evrolix.youtube.download;

final class WorkThread extends Thread 
{
	final LinkGenerator owner;
	
	WorkThread(LinkGenerator owner) { this.owner = owner; }
	@Override
	 public final void run() { owner.parseStreamMaps();}
}

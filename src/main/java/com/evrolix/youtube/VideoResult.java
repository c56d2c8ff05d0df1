/*
 * Holds one search hit as a video id and a title, and builds its watch URL by appending the id to
 * a fixed YouTube address.
 */
package com.evrolix.youtube;

public class VideoResult {
	private String id;
	private String title;
	public VideoResult(String id,String title){
		this.id=id;
		this.title=title;
	}

	/**
	 * Expects the title first and the id second, the reverse order of the other constructor. An
	 * array with fewer than two entries throws ArrayIndexOutOfBoundsException.
	 */
	public VideoResult(String[] data){
		this.title=data[0];
		this.id=data[1];
	}
	public final String getWatchUrl(){
		return "http://www.youtube.com/watch?v="+id;
	}
	public final void setTitle(String title){
		this.title=title;
	}
	public final String getVideoId(){
		return id;
	}
	public final String getTitle(){
		return title;
	}
	@Override
	public String toString(){
		return "title="+title+", id="+id;
	}
}

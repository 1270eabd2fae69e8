/*
 * Pairs a list of Video objects with a page token string, both set in the constructor and read
 * through getters.
 */
package com.elrarix.makeupbeauty.yt;

import java.util.ArrayList;

public class ReturnItem {
	
	private ArrayList<Video> list;
	private String pagetoken;
	
	public ReturnItem(ArrayList<Video> list, String pagetoken) {
		this.list = list;
		this.pagetoken = pagetoken;
	}
	
	public String getPageToken(){
		return pagetoken;
	}
	
	public ArrayList<Video> getList(){
		return list;
	}

}

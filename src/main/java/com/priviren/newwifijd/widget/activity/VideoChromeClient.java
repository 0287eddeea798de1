/*
 * Chrome client that keeps a reference to the video activity and overrides nothing.
 */
package com.priviren.newwifijd.widget.activity;

import android.webkit.WebChromeClient;

final class VideoChromeClient extends WebChromeClient{
	
	final PlaySoHuVideo activity;
	
	VideoChromeClient(PlaySoHuVideo p){
		activity = p;
	}
	
	
}

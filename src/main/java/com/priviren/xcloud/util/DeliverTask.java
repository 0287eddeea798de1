/*
 * Runs on the cache's handler thread to hand a loaded bitmap, possibly null, to the listener, then
 * frees the path so it can be requested again.
 */
package com.priviren.xcloud.util;

import android.graphics.Bitmap;

final class DeliverTask implements Runnable{
	private final Bitmap bitmap;
	private final BitmapCallback listener;
	private final String path;
	final LoadTask loader;
	DeliverTask(LoadTask loader, BitmapCallback listener,Bitmap bitmap,String path){
		this.loader=loader;
		this.listener=listener;
		this.bitmap=bitmap;
		this.path=path;
	}
    public final void run() {
    	try{
    	    listener.onBitmapLoaded(bitmap);
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    	// Reached even when the listener throws, so the path does not stay pending.
    	ThumbnailCache.pendingKeys.remove( path);
    }

}

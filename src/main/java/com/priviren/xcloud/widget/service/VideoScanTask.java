/*
 * Runs when the video debounce timer fires. It starts a video scan, then cancels the timer it read
 * beforehand, so that timer's thread ends and any newer timer is left alone.
 */
package com.priviren.xcloud.widget.service;

import com.priviren.xcloud.constant.FileCategory;

import java.util.Timer;
import java.util.TimerTask;

final class VideoScanTask extends TimerTask {

    @Override
    public void run() {
    	Timer timer = this.observer.service.videoTimer;
    	this.observer.service.startScan(FileCategory.VIDEO);
    	timer.cancel();
    }
	
	VideoScanTask(VideoObserver service){
		super();
		this.observer = service;
	}
	
	final VideoObserver observer;
}

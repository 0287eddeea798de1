package com.priviren.xcloud.widget.service;

import com.priviren.xcloud.constant.FileCategory;

import java.util.TimerTask;

final class VideoScanTask extends TimerTask {

    @Override
    public void run() {
    	this.observer.service.startScan(FileCategory.VIDEO);
    	// Cancelling the timer after starting the scan ends its background thread. Each change
    	// creates a fresh Timer.
    	this.observer.service.videoTimer.cancel();
    }
	
	VideoScanTask(VideoObserver service){
		super();
		this.observer = service;
	}
	
	final VideoObserver observer;
}

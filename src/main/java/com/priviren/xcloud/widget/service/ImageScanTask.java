/*
 * Runs when the image debounce timer fires. It starts an image scan, then cancels the timer it
 * read beforehand, so that timer's thread ends and any newer timer is left alone.
 */
package com.priviren.xcloud.widget.service;

import com.priviren.xcloud.constant.FileCategory;

import java.util.Timer;
import java.util.TimerTask;

final class ImageScanTask extends TimerTask {

    @Override
    public void run() {
    	Timer timer = this.observer.service.imageTimer;
    	this.observer.service.startScan(FileCategory.IMAGE);
    	timer.cancel();
    }
	
	ImageScanTask(ImageObserver service){
		super();
		this.observer = service;
	}
	
	final ImageObserver observer;
}

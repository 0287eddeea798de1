/*
 * Runs when the audio debounce timer fires. It starts an audio scan, then cancels the timer it
 * read beforehand, so that timer's thread ends and any newer timer is left alone.
 */
package com.priviren.xcloud.widget.service;

import com.priviren.xcloud.constant.FileCategory;

import java.util.Timer;
import java.util.TimerTask;

final class AudioScanTask extends TimerTask {

    @Override
    public void run() {
    	Timer timer = this.observer.service.audioTimer;
    	this.observer.service.startScan(FileCategory.AUDIO);
    	timer.cancel();
    }
	
	AudioScanTask(AudioObserver service){
		super();
		this.observer = service;
	}
	
	final AudioObserver observer;
}

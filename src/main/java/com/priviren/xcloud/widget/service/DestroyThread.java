package com.priviren.xcloud.widget.service;

import com.priviren.xcloud.correspondence.DownloadHandler;
import com.priviren.xcloud.util.Logger;

/**
 * Stops what NetTransmissionService started, off the thread that runs onDestroy.
 */
final class DestroyThread extends Thread {

	@Override
	public final void run() {
		Logger.debugTagged("newifiJD", "NetTransmissionService 停止传输与监视线程");
		// Each step is tried on its own, so one failure does not keep the others running.
		try {
			if (this.service.taskManager != null)
				this.service.taskManager.stop();
			if (this.service.taskManager2 != null)
				this.service.taskManager2.stopWorker();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (this.service.connectionKeeper != null)
				this.service.connectionKeeper.stopHeartbeat();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (this.service.mountStatusMonitor != null)
				this.service.mountStatusMonitor.stop();
			if (this.service.syncStatusMonitor != null)
				this.service.syncStatusMonitor.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
		DownloadHandler.getInstance().c();
	}

	final NetTransmissionService service;

	DestroyThread(NetTransmissionService service) {
		super();
		this.service = service;
	}
}

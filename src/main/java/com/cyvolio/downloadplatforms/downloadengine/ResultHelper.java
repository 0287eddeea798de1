/*
 * Attaches a shared DownloadEngineImpl to a platform init result, but only when its status is
 * SUCCESS. The instance is created on first use and reused afterwards, and the return value tells
 * whether it was attached.
 */
package com.cyvolio.downloadplatforms.downloadengine;

import com.cyvolio.downloadplatforms.PlatformInitResult;
import com.cyvolio.downloadplatforms.api.DownloadManager;
import com.cyvolio.downloadplatforms.e.Status;

public final class ResultHelper {
	private static DownloadManager sharedListener = null;
	
	public static synchronized boolean applyResult(PlatformInitResult result) {
		boolean value = false;
		if(result != null && result.getStatus() == Status.SUCCESS) {
			if(sharedListener == null) {
				sharedListener = new DownloadEngineImpl();
			}
			result.setDownloadManager(sharedListener);
			value = true;
		}
		return value;
	}
}

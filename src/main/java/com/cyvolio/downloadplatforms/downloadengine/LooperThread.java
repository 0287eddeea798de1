/*
 * Background thread that prepares a Looper, installs the engine's CallbackHandler2 on it, marks
 * the queue ready and then loops until quit.
 */
package com.cyvolio.downloadplatforms.downloadengine;

import android.os.Looper;

import com.cyvolio.downloadplatforms.f.DownloadLogger;

final class LooperThread extends Thread {
	final DownloadEngine engine;

	private LooperThread(DownloadEngine engine) {
		this.engine = engine;
	}

	LooperThread(DownloadEngine engine, byte accessMarker) {
		this(engine);
	}

	@Override
	public final void run() {
		// Must come before the handler is built, since CallbackHandler2 binds to the current
		// thread's Looper.
		Looper.prepare();

		synchronized (engine.lock) {
			DownloadLogger.debug();
			if (engine.handler != null) {
				DownloadLogger.warn();
			} else {
				engine.handler = new CallbackHandler2(engine);
				DownloadLogger.debug();
			}
			DownloadEngine.msgQueueStatus = 1;
		}

		// Sent outside the lock with code -1, which sets the message's taskId to -1.
		engine.notifyTaskStatus(64525, -1);
		Looper.loop();
	}
}

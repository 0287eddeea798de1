package com.priviren.xcloud.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;
import java.util.WeakHashMap;

/**
 * Decodes bitmaps through BitmapFactory while keeping a decode state per thread.
 */
public final class BitmapManager
{
	// Tracks decode operations on a per thread basis.
	private final WeakHashMap<Thread, ThreadDecodeState> threadStates = new WeakHashMap<Thread, ThreadDecodeState>();


	/**
	 * @param descriptor
	 * @param options
	 * @return
	 */
	public final Bitmap decode(FileDescriptor descriptor, BitmapFactory.Options options) {
		// A request cancelled before this call returns null without decoding.
		if (options.mCancel)
			return null;

		Thread caller = Thread.currentThread();

		// A thread whose state is CANCEL gets null. Threads with no recorded state may decode.
		if (!isDecodeAllowed(caller)) {
			Logger.debugTagged("BitmapManager",
					"Thread " + caller + " is not allowed to decode.");
			return null;
		}

		// Options are tied to the calling thread only while the decode runs. If
		// decodeFileDescriptor throws, they are not cleared.
		setOptions(caller, options);

		// The decode runs outside the manager's lock, so decodes on several threads can proceed at
		// once.
		Bitmap b = BitmapFactory.decodeFileDescriptor(descriptor, null, options);

		clearOptions(caller);
		return b;
	}
	
	/**
	 * Create a BitmapManager singleton for the current app.
	 * 
	 * @return instance of BitmapManager
	 */
	public static synchronized BitmapManager getInstance() {
		// Created lazily under the class lock.
		if (null == instance) {
			instance = new BitmapManager();
		}
		return instance;
	}
	
	
	
	/**
	 * 取关联到线程的缓存的解码状态。
	 */
	synchronized private ThreadDecodeState getThreadState(Thread thread) {
		// The WeakHashMap keys on Thread, so a state disappears once its thread is collected.
		ThreadDecodeState state = threadStates.get(thread);
		if (null == state) {
			state = new ThreadDecodeState();
			threadStates.put(thread, state);
		}
		return state;
	}

	/**
	 * 将关联的解码选项传递给bitmap.
	 */
	synchronized private void setOptions(Thread thread, BitmapFactory.Options options) {
		getThreadState(thread).options = options;
	}

	/**
	 * 清除与线程关联的当前解码选项。
	 */
	synchronized private void clearOptions(Thread thread) {
		// Relies on setOptions having created this thread's state first.
		threadStates.get(thread).options = null;
	}

	/**
	 * 查看解码是否允许
	 */
	synchronized private boolean isDecodeAllowed(Thread thread) {
		// Only reads. It never creates state for an unseen thread.
		ThreadDecodeState threadState = threadStates.get(thread);

		// no state recorded for the thread yet, so decoding is allowed
		if (null == threadState) {
			return true;
		} else {
			return (threadState.state != DecodeState.CANCEL);
		}
	}


    // use singleton pattern
    private static BitmapManager instance = null;

    // Is only with getInstance() public
    private BitmapManager() {
    }
    
}

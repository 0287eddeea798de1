/*
 * Keeps static in-memory upload queues (waitingTasks for ordinary tasks, syncTasks for
 * synchronization tasks, finishedTasks for completed ones) that mirror an UploadTaskDao, with
 * taskKeys and succeededKeys indexing local paths to catch duplicates. loadTasks opens the
 * database when needed and refills empty lists from it. enqueueTask and enqueueTasks check and
 * insert files, then startTransferService sends an intent to NetTransmissionService.
 * TransferTaskThread workers register through addWorker and removeWorker and take work from
 * nextTask, while the stop helpers halt workers by path, by type or all at once. The instance
 * method start runs a single UploadLoopThread guarded by the volatile running flag.
 */
package com.priviren.xcloud.services.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.config.AppConfig;
import com.priviren.xcloud.database.UploadTaskDao;
import com.priviren.xcloud.callback.StateCallback;
import com.priviren.xcloud.callback.TagListener;
import com.priviren.xcloud.constant.FileCategory;
import com.priviren.xcloud.constant.NetworkType;
import com.priviren.xcloud.constant.TaskResult;
import com.priviren.xcloud.constant.TaskType;
import com.priviren.xcloud.constant.TransferProgress;
import com.priviren.xcloud.model.UploadFile;
import com.priviren.xcloud.util.FileUtils;
import com.priviren.xcloud.util.Logger;
import com.priviren.xcloud.util.SystemUtils;
import com.priviren.xcloud.util.UploadTask;
import com.priviren.xcloud.widget.service.NetTransmissionService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 任务管理器. 管理传输任务队列(开始,暂停,进度).
 */
public final class TransferTaskManager {

	/**
	 * Set by the constructor; start passes it to loadTasks.
	 */
	Context context;
	/** 线程管理器 */
	private Thread transferThread;
	/**
	 * Session singleton that supplies connection state, the guest flag, network type, the last
	 * login device key and the main-thread handler.
	 */
	static final AppSession config = AppSession.getInstance();
	/**
	 * Created by loadTasks and recreated when closed. removeTask, resumeAllTasks,
	 * saveFinishedTask, clearSucceeded and clearFinished use it without a null check, so loadTasks
	 * must have run first.
	 */
	static UploadTaskDao taskDatabase;
	/**
	 * Synchronization tasks; enqueueTask keeps them in memory and never inserts them into the
	 * database.
	 */
	static List syncTasks = new ArrayList();
	/**
	 * Ordinary pending tasks. Its monitor serialises batch enqueue, pause, resume and the clear
	 * methods.
	 */
	static List waitingTasks = new ArrayList();
	/**
	 * Completed tasks, kept sorted and reloaded from the database whenever the list is empty.
	 */
	private static List finishedTasks = new ArrayList();
	/**
	 * Only appended to, by addDeferredTask.
	 */
	private static List deferredTasks = new ArrayList();
	/**
	 * Local paths of queued tasks, stored as both key and value; enqueueTask rejects a path
	 * already present with FAILED_TASK_EXISTS.
	 */
	private static ConcurrentHashMap taskKeys = new ConcurrentHashMap();
	/**
	 * Local paths of finished tasks; saveFinishedTask uses it to find an earlier record of the
	 * same file to replace.
	 */
	private static ConcurrentHashMap succeededKeys = new ConcurrentHashMap();
	/**
	 * Live worker threads. The stop helpers iterate over a copy so that workers can deregister
	 * while they run.
	 */
	static List workers = new ArrayList();
	// 总线程是否运行
	volatile static boolean running = false;
	// 最大同时任务数
	static int maxConcurrent = AppConfig.maxUploadRetries;
	/**
	 * 流量提醒只通知一次
	 */
	private static boolean netNoticeSent = false;
	/**
	 * wifi模式只通知一次
	 */
	private static boolean offlineNoticeSent = true;
	/**
	 * enqueueTasks posts ActivityHolderRunnable only when this is non-null.
	 */
	static TagListener uiCallback = null;
	/**
	 * True while enqueueTasks is running; isBusy reports it.
	 */
	private static volatile boolean loading = false;
	/**
	 * Reused buffer: getWaitingTasks clears and refills it on every call, so a list returned
	 * earlier is overwritten by the next call.
	 */
	private static List waitingSnapshot = new ArrayList();
	private static List unusedTasks = new ArrayList();
	/**
	 * Reused buffer refilled by getFinishedTasks, with the same overwrite behaviour as
	 * waitingSnapshot.
	 */
	private static List finishedSnapshot = new ArrayList();
	private static List unusedList = new ArrayList();
	/**
	 * Registered StateCallbacks; pauseAllTasks calls onReady on each one for every task it pauses.
	 */
	static List listeners = new ArrayList();
	private static List observers = new ArrayList();

	/**
	 * Lazily built table from FileCategory ordinal to the case label used in enqueueTask's folder
	 * switch.
	 */
	private static int[] fileCategoryOrdinals;

	/**
	 * Lazily built table from TaskType ordinal to the case label used in enqueueTask's queue
	 * switch.
	 */
	private static int[] taskTypeOrdinals;

	/**
	 * Lazily built table from TransferProgress ordinal to the case labels used in pauseAllTasks
	 * and resumeAllTasks.
	 */
	private static int[] taskStateOrdinals;

	/**
	 * Resets both one-time notice flags, so each network warning can fire once for every manager
	 * created, and preloads the queues.
	 */
	public TransferTaskManager(Context ctx) {
		context = ctx;
		netNoticeSent = false;
		offlineNoticeSent = false;
		loadTasks(context);
	}

	/**
	 * Builds the table once and caches it in taskTypeOrdinals. Each constant gets its own case
	 * number. A constant missing at run time raises NoSuchFieldError, which is swallowed, so its
	 * slot keeps 0 and falls to the default branch. Only label 3, the instant-photo type, has a
	 * dedicated case in enqueueTask.
	 */
	private static int[] taskTypeOrdinalMap() {
		int[] taskTypeOrdinals2 = taskTypeOrdinals;
		if (taskTypeOrdinals2 != null)
			return taskTypeOrdinals2;
		// Sized from values(), so any slot not assigned below stays 0.
		int[] ordinals = new int[TaskType.values().length];
		try {
			ordinals[TaskType.TASK_HIDDEN.ordinal()] = 6;
		} catch (NoSuchFieldError ignored) {
			;
		}
		try {
			ordinals[TaskType.TASK_TYPE_FOLDER.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {
			;
		}
		try {
			ordinals[TaskType.TASK_TYPE_INSTANT_TAKE_PHOTO.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
			;
		}
		try {
			ordinals[TaskType.TASK_TYPE_ORDINARY.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
			;
		}
		try {
			ordinals[TaskType.TASK_TYPE_SYNCHRONIZATION_ADDRESSLIST.ordinal()] = 8;
		} catch (NoSuchFieldError ignored) {
			;
		}
		try {
			ordinals[TaskType.TASK_TYPE_SYNCHRONIZATION_FOLDER_FILE.ordinal()] = 9;
		} catch (NoSuchFieldError ignored) {
			;
		}
		try {
			ordinals[TaskType.TASK_TYPE_SYNCHRONIZATION_IMAGE.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
			;
		}
		try {
			ordinals[TaskType.TASK_TYPE_SYNCHRONIZATION_MSG.ordinal()] = 7;
		} catch (NoSuchFieldError ignored) {
			;
		}
		try {
			ordinals[TaskType.TASK_XCLOUD_SHARE_DOWNLOAD.ordinal()] = 5;
		} catch (NoSuchFieldError ignored) {
			;
		}

		TransferTaskManager.taskTypeOrdinals = ordinals;
		return ordinals;
	}

	/**
	 * Same lazy caching as taskTypeOrdinalMap, applied to TransferProgress. pauseAllTasks checks
	 * label 2 (TRANSMITING). resumeAllTasks leaves labels 1, 2, 3 and 5 (SUCCESS, TRANSMITING,
	 * WAITING, FAILED_PAUSED_BY_USER) unchanged.
	 */
	private static int[] taskStateOrdinalMap() {
		int[] taskStateOrdinals2 = taskStateOrdinals;
		if (taskStateOrdinals2 != null)
			return taskStateOrdinals2;
		int[] ordinals = new int[TransferProgress.values().length];

		try {
			ordinals[TransferProgress.FAILED_LOCAL_FILE_NOT_EXIST.ordinal()] = 14;
		} catch (NoSuchFieldError ignored) {
			;
		}

		try {
			ordinals[TransferProgress.FAILED_LOCAL_STORAGE_DEVICE_NO_SPACE
					.ordinal()] = 7;
		} catch (NoSuchFieldError ignored) {
			;
		}

		try {
			ordinals[TransferProgress.FAILED_NET_ERROR.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {
			;
		}

		try {
			ordinals[TransferProgress.FAILED_NOT_TRANSFER_AGAIN.ordinal()] = 6;
		} catch (NoSuchFieldError ignored) {
			;
		}

		try {
			ordinals[TransferProgress.FAILED_NO_JURISDICTION.ordinal()] = 13;
		} catch (NoSuchFieldError ignored) {
			;
		}

		try {
			ordinals[TransferProgress.FAILED_PAUSED_BY_USER.ordinal()] = 5;
		} catch (NoSuchFieldError ignored) {
			;
		}

		try {
			ordinals[TransferProgress.FAILED_REMOTE_FILE_NOT_EXIST.ordinal()] = 11;
		} catch (NoSuchFieldError ignored) {
			;
		}

		try {
			ordinals[TransferProgress.FAILED_REMOTE_STORAGE_DEVICE_NOT_MOUNT
					.ordinal()] = 9;
		} catch (NoSuchFieldError ignored) {
			;
		}

		try {
			ordinals[TransferProgress.FAILED_REMOTE_STORAGE_DEVICE_NO_SPACE
					.ordinal()] = 8;
		} catch (NoSuchFieldError ignored) {
			;
		}

		try {
			ordinals[TransferProgress.FAILED_REMOTE_STORAGE_DEVICE_READONLY
					.ordinal()] = 10;
		} catch (NoSuchFieldError ignored) {
			;
		}

		try {
			ordinals[TransferProgress.FAILED_USER_ERROR.ordinal()] = 12;
		} catch (NoSuchFieldError ignored) {
			;
		}

		try {
			ordinals[TransferProgress.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
			;
		}

		try {
			ordinals[TransferProgress.TRANSMITING.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
			;
		}

		try {
			ordinals[TransferProgress.UNKNOW.ordinal()] = 15;
		} catch (NoSuchFieldError ignored) {
			;
		}

		try {
			ordinals[TransferProgress.WAITING.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
			;
		}

		TransferTaskManager.taskStateOrdinals = ordinals;
		return ordinals;
	}

	/**
	 * The checks run in a fixed order (offline, then missing or null file, then zero size), and
	 * the first one that fails decides the result. Only a file that passes all three is tagged,
	 * checked for duplicates, placed in a queue and possibly saved. prepend puts the file at the
	 * head of its queue.
	 */
	private static TaskResult enqueueTask(UploadFile file, Context ctx,
                                          boolean prepend) {
		boolean isQueued = false;
		boolean saved = true;
		TaskResult taskResult;
		if (!config.isConnected())
			taskResult = TaskResult.FAILED_USER_OFFINE;
		else if (file == null || !file.exists())
			taskResult = TaskResult.FAILED_FILE_NOT_EXISTS;
		else if (file.getFileSize() == 0L)
			taskResult = TaskResult.FAILED_FILE_SIZE_ZERO;
		else {
			// The device key is set before loadTasks and the insert so the row belongs to the
			// device currently logged in.
			file.setDestDeviceKey(config.getLastLoginDeviceKey());
			loadTasks(ctx);
			// A duplicate path does not add a second entry. If the existing task is neither
			// TRANSMITING nor SUCCESS it is set back to WAITING and the service is restarted, but
			// the result is still FAILED_TASK_EXISTS.
			if (taskKeys.containsKey(file.getLocalPath())) {
				String key = file.getLocalPath();
				if (taskKeys.containsKey(key)) {
					boolean foundInWaiting = false;
					try {
						// Searches waitingTasks first and stops at the first exact path match.
						Iterator iterator = waitingTasks.iterator();
						do {
							if (!iterator.hasNext())
								break;
							UploadFile uploadFile = (UploadFile) iterator
									.next();
							if (uploadFile.getLocalPath().equals(key)) {
								if (uploadFile.getStatus() != TransferProgress.TRANSMITING
										&& uploadFile.getStatus() != TransferProgress.SUCCESS) {
									uploadFile
											.setStatus(TransferProgress.WAITING);
									startTransferService(config
											.getContext());
								}
								foundInWaiting = true;
								break;
							}
						} while (true);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// syncTasks is searched only when waitingTasks held no match.
					if (!foundInWaiting)
						try {
							Iterator iterator1 = syncTasks.iterator();
							do {
								if (!iterator1.hasNext())
									break;
								UploadFile uploadFile1 = (UploadFile) iterator1
										.next();
								if (uploadFile1.getLocalPath().equals(
										key)) {
									if (uploadFile1
											.getStatus() != TransferProgress.TRANSMITING
											&& uploadFile1
													.getStatus() != TransferProgress.SUCCESS) {
										uploadFile1
												.setStatus(TransferProgress.WAITING);
										startTransferService(config
												.getContext());
									}
									break;
								}
							} while (true);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
				}

				taskResult = TaskResult.FAILED_TASK_EXISTS;
			} else {
				// An empty remote path becomes a placeholder folder chosen by category, plus the
				// file name. For example, if fromFileName returns AUDIO for "a.mp3", the map gives
				// 2 and the path becomes "$DEFAULT_MUSIC$/a.mp3" with Android's "/" separator.
				if (TextUtils.isEmpty(file.getRemotePath())) {
					String defaultFolder = "";
					FileCategory fileCategory = FileCategory
							.fromFileName(file.getFileName());
					switch (fileCategoryOrdinalMap()[fileCategory
							.ordinal()]) {
					case 1:
						if (file.getTaskType() == TaskType.TASK_TYPE_INSTANT_TAKE_PHOTO)
							defaultFolder = "$DEFAULT_INSTANT$";
						else
							defaultFolder = "$DEFAULT_PIC$";
						break;
					case 2:
						defaultFolder = "$DEFAULT_MUSIC$";
						break;
					case 3:
						defaultFolder = "$DEFAULT_VIDEO$";
						break;
					case 4:
						defaultFolder = "$DEFAULT_DOC$";
						break;

					// Categories mapped to 5 to 8, and any unmapped ones, all go to the document
					// folder.
					default:
						defaultFolder = "$DEFAULT_DOC$";
						break;
					}
					file.setRemotePath((new StringBuilder(String.valueOf(defaultFolder))).append(
							File.separator)
							.append(file.getFileName()).toString());
				}

				// A new task gets the current time as its create time and, if missing, the same
				// value as its last update time.
				if (file.getCreateTime() == null)
					file.setCreateTime(new Date());
				if (file.getLastUpdateTime() == null)
					file.setLastUpdateTime(file.getCreateTime());
				// A file already marked completed stops every worker without waiting for it and is
				// forced to the head of its queue.
				if (file.isCompleted()) {
					stopWorkers(false);
					prepend = true;
				}
				// Label 3 (instant photo) takes its own branch. Every other type, including those
				// mapped to 0, takes the default branch.
				switch (taskTypeOrdinalMap()[file.getTaskType().ordinal()]) {
                    default:
                        // For synchronization types, isQueued records whether the add succeeded
                        // (an exception from add(0, ...) counts as failure). saved is then forced
                        // to false so these tasks are never inserted into the database.
                        if (TaskType.isSynchronizationType(file.getTaskType())) {
                            if (prepend)
                                try {
                                    syncTasks.add(0, file);
                                } catch (Exception e) {
                                    saved = false;
                                }
                            else
                                saved = syncTasks.add(file);
                            // 同步任务不写入数据库
                            isQueued = saved;
                            saved = false;
                        } else {
                            isQueued = true;
                            if (prepend)
                                try {
                                    waitingTasks.add(0, file);
                                } catch (Exception e) {
                                    isQueued = false;
                                }
                            else
                                isQueued = waitingTasks.add(file);
                            // A new ordinary task pre-empts any running synchronization workers.
                            try {
                                if (hasTypedWorker())
                                    stopSyncWorkers();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        break;
                    // Instant photos always go to the head of waitingTasks and stop every worker
                    // running a different type.
                    case 3:
                        isQueued = true;
                        try {
                            waitingTasks.add(0, file);
                            stopWorkersNotOfType(TaskType.TASK_TYPE_INSTANT_TAKE_PHOTO);
                        } catch (Exception exception1) {
                            exception1.printStackTrace();
                            isQueued = false;
                        }
                        break;
                }
                // Paused files are queued but not written to the database.
                if (file.isPaused())
					saved = false;
				// Only a non-guest, saved task gets a database row, and the returned id is stored
				// so removeTask can later delete that row. The path is added to taskKeys for every
				// queued task, persisted or not.
				if (isQueued) {
					if (!config.isGuest() && saved) {
						long newId = taskDatabase.insertTask(file);
						file.setId(newId);
					}
					markInProgress(file.getLocalPath());
					taskResult = TaskResult.SUCCESS;
				} else {
					taskResult = TaskResult.FAILED;
				}
			}
		}
		return taskResult;
	}

	/**
	 * Reloads the queues before asking the service to start, using action "1".
	 */
	public static void startTransferService(Context s) {
		loadTasks(s);
		Intent intent = new Intent(s, NetTransmissionService.class);
		intent.setAction("1");
		s.startService(intent);
	}

	/**
	 * Does nothing for guests, when no database has been opened yet, or when task is null.
	 */
	public static void persistTask(UploadFile task) {
		if (!config.isGuest() && taskDatabase != null && task != null) {
			taskDatabase.updateTaskLocked(task);
		}
	}

	/**
	 * Ignores null and duplicate callbacks; synchronized on the class, as removeListener is.
	 */
	public static synchronized void addListener(StateCallback callback) {
		if (callback != null && !listeners.contains(callback)) {
			listeners.add(callback);
		}
	}

	/**
	 * A null list or context makes this a no-op.
	 */
	public static void enqueueTasks(List list, Context context) {

		if (list == null || context == null) {
			return;
		}
		loading = true;
		// The data-traffic warning is posted when the setting is off and the network type is
		// NETWORK_TYPE_NET. It is sent at most once until the constructor clears the flag.
		if (!netNoticeSent) {
			if (!config.isSettingEnabled()
					&& config.getNetworkType() == NetworkType.NETWORK_TYPE_NET) {
				AppSession.getInstance().getMainHandler()
						.post(new TransferFlowWarningRunnable());
				netNoticeSent = true;
			}
		}

		// The mirror case, with the setting on and the same network type, posts
		// WifiOnlyWarningRunnable once.
		if (!offlineNoticeSent) {
			if (config.isSettingEnabled()
					&& config.getNetworkType() == NetworkType.NETWORK_TYPE_NET) {
				AppSession.getInstance().getMainHandler()
						.post(new WifiOnlyWarningRunnable());
				offlineNoticeSent = true;
			}
		}

		loadTasks(context);
		// The UI hook runs only when the app is in the foreground and the context is an Activity.
		if (SystemUtils.isAppInForeground(context)
				&& context instanceof Activity) {
			Activity activity = (Activity) context;
			if (uiCallback != null) {
				activity.runOnUiThread(new ActivityHolderRunnable(activity));
			}
		}
		System.out.println("跳转界面");
		synchronized (waitingTasks) {
			int listSize = list.size();
			for (int i = 0; i < listSize; i++) {
				UploadFile file = (UploadFile) list.get(i);
				// Gives the batch increasing create times 10 ms apart (file 0 at now, file 1 at
				// now+10, file 2 at now+20), so the timestamps keep the batch order. enqueueTask's
				// result is discarded, so rejected files are skipped silently.
				file.setCreateTime(new Date(System.currentTimeMillis() + (long) (i * 10)));
				enqueueTask(file, context, false);
			}

			// After the batch, synchronization workers are stopped so ordinary uploads go first,
			// and the service is restarted.
			stopSyncWorkers();
			try {
				getWaitingTasks();
				for (Iterator iterator = observers.iterator(); iterator.hasNext(); iterator.next())
					;
			} catch (Exception e) {
				e.printStackTrace();
			}
			startTransferService(context);
		}
		loading = false;
	}

	/**
	 * Stops any worker on the task's path and finds the queued instance. If the given object is
	 * not in either queue, it looks the path up case-insensitively in both. Removal is attempted
	 * only on waitingTasks; true means the task was removed from there. flag decides whether the
	 * database row is deleted.
	 */
	public static synchronized boolean removeTask(final UploadFile taskFile,
			final boolean flag) {

		boolean flag1 = false;
		if (taskFile == null) {
			return flag1;
		}
		final String key = taskFile.getLocalPath();
		if (TextUtils.isEmpty(key)) {
			return flag1;
		}
		UploadFile searchTaskFile = taskFile;
		try {
			if (hasWorkerFor(key)) {
				cancelWorkerFor(key);
			}
			// A match in syncTasks is searched after waitingTasks and overwrites a match found
			// there.
			if (searchTaskFile == null || !waitingTasks.contains(searchTaskFile)
					&& !syncTasks.contains(searchTaskFile)) {
				String searchKey = searchTaskFile.getLocalPath();
				if (taskKeys.containsKey(searchKey)) {
					searchTaskFile = null;
					for (Iterator iterator = waitingTasks.iterator(); iterator
							.hasNext();) {
						UploadFile uploadFile = (UploadFile) iterator.next();
						if (uploadFile.getLocalPath().equalsIgnoreCase(searchKey)) {
							searchTaskFile = uploadFile;
							break;
						}
					}
					for (Iterator iterator1 = syncTasks.iterator(); iterator1
							.hasNext();) {
						UploadFile uploadFile1 = (UploadFile) iterator1.next();
						if (uploadFile1.getLocalPath().equalsIgnoreCase(searchKey)) {
							searchTaskFile = uploadFile1;
							break;
						}
					}
				} else {
					searchTaskFile = null;
				}
				if (searchTaskFile == null) {
					return flag1;
				}
			}
			if (waitingTasks.remove(searchTaskFile)) {
				removeTaskKey(searchTaskFile.getLocalPath());
				// The row is deleted only for non-guests and only when the caller passes flag =
				// true.
				if (!config.isGuest() && flag) {
					taskDatabase.deleteTask(searchTaskFile.getId());
				}
				try {
					getWaitingTasks();
					for (Iterator iterator = observers.iterator(); iterator
							.hasNext(); iterator.next()) {
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				flag1 = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag1;
	}
	
	/**
	 * Only these two states let nextTask hand a task out.
	 */
	private static boolean isRetryable(TransferProgress p2) {
		return p2 == TransferProgress.FAILED_NET_ERROR
				|| p2 == TransferProgress.WAITING;
	}

	/**
	 * Compares paths case-insensitively. An exception during the scan, such as a worker with no
	 * task, yields false.
	 */
	static boolean hasWorkerFor(String filePath) {
		try {
			String filename1 = null;
			Iterator iterator = workers.iterator();
			do {
				if (!iterator.hasNext())
					return false;
				TransferTaskThread transferTaskThread = (TransferTaskThread) iterator
						.next();
				filename1 = transferTaskThread.getTask().getTask().getLocalPath();
			} while (!filename1.equalsIgnoreCase(filePath));
			return true;
		} catch (Exception e) {
			e.printStackTrace();

		}
		return false;
	}

	/**
	 * Iterates over a copy of workers because stopped threads may call removeWorker. With
	 * awaitCompletion false the retry count is decremented. Each live worker gets a join of at
	 * most 200 ms. Returns true unless an exception escapes.
	 */
	public static boolean stopWorkers(boolean awaitCompletion) {
		boolean flag = false;
		try {
			for (Iterator iterator = new ArrayList(workers).iterator(); iterator
					.hasNext();) {
				TransferTaskThread transferTaskThread = (TransferTaskThread) iterator
						.next();
				UploadFile uploadFile = transferTaskThread.getTask().getTask();
				if (transferTaskThread != null && transferTaskThread.isAlive()) {
					transferTaskThread.getTask().stop(awaitCompletion);
					if (!awaitCompletion)
						uploadFile.setRetryCount(uploadFile.getRetryCount() - 1);
					transferTaskThread.join(200L);
				}
			}

			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Sends the service action "3" through startService.
	 */
	public static void stopTransferService(Context ctx) {
		Intent intentServer = new Intent(ctx,
				NetTransmissionService.class);
		intentServer.setAction("3");
		ctx.startService(intentServer);
	}

	public static synchronized void removeListener(StateCallback callback) {
		if (callback != null && listeners.contains(callback)) {
			listeners.remove(callback);
		}
	}

	/**
	 * True as soon as any worker's task has exactly this type.
	 */
	static boolean hasRunningTaskOfType(TaskType taskType) {
		try {
			UploadFile uploadFile = null;
			Iterator iterator = workers.iterator();
			do {
				if (!iterator.hasNext())
					return false;
				TransferTaskThread transferTaskThread = (TransferTaskThread) iterator
						.next();
				uploadFile = transferTaskThread.getTask().getTask();
			} while (taskType != uploadFile.getTaskType());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Both paths are normalised and compared case-insensitively, and only the first matching live
	 * worker is stopped, waiting up to 200 ms. The result is false only for a null or empty path;
	 * a missing match or an exception still returns true.
	 */
	private static boolean cancelWorkerFor(String filePath) {
		boolean bExists = false;

		if (!TextUtils.isEmpty(filePath)) {
			String filePath2;
			try {

				filePath2 = FileUtils.normalizePath(filePath);
				Iterator iterator = workers.iterator();

				do {

					if (!iterator.hasNext()) {
						break;
					}
					TransferTaskThread transferTaskThread = (TransferTaskThread) iterator.next();

					if (transferTaskThread == null) {
						continue;
					}
					UploadTask transferTask = transferTaskThread.getTask();
					UploadFile task = transferTask.getTask();
					if (!FileUtils.normalizePath(task.getLocalPath()).equalsIgnoreCase(filePath2)) {
						continue;
					}

					if (transferTaskThread != null && transferTaskThread.isAlive()) {
						transferTask.stop(true);

						transferTaskThread.join(200L);
					}
					break;
				} while (true);

				bExists = true;
			} catch (Exception e) {
				e.printStackTrace();
				bExists = true;
			}
		}

		return bExists;
	}

	/**
	 * Synchronized on the class and free of duplicates, like removeWorker.
	 */
	static synchronized void addWorker(TransferTaskThread p1) {
		if (p1 != null && !workers.contains(p1))
			workers.add(p1);
	}

	private static void markSucceeded(String s1) {
		succeededKeys.put(s1, s1);
	}

	/**
	 * Passes true, so unlike stopWorkers(false) the retry counts are left untouched.
	 */
	public static boolean stopAllWorkers() {
		return stopWorkers(true);
	}

	/**
	 * Holds the waitingTasks lock while it reloads, stops all workers and the service, then marks
	 * every waiting task FAILED_PAUSED_BY_USER and notifies the listeners. For non-guests it also
	 * pauses the device's rows in the database. It returns false if an exception occurs, or if a
	 * TRANSMITING task with an empty path makes cancelWorkerFor fail; in that case the task keeps
	 * its status.
	 */
	public static boolean pauseAllTasks(Context context) {

		synchronized (waitingTasks) {
			boolean result = true;
			try {
				loadTasks(context);
				stopWorkers(true);
				stopTransferService(context);

				for (Iterator iterator = waitingTasks.iterator(); iterator
						.hasNext();) {
					UploadFile uploadFile = (UploadFile) iterator.next();

					boolean bWorked = true;
					switch (taskStateOrdinalMap()[uploadFile.getStatus().ordinal()]) {
					case 2:
						bWorked = cancelWorkerFor(uploadFile == null ? null
								: uploadFile.getLocalPath());
						if (!bWorked)
							result = false;
						break;

					default:
						break;
					}
					if (!bWorked)
						continue;

					uploadFile.setStatus(TransferProgress.FAILED_PAUSED_BY_USER);
					try {
						for (Iterator iterator1 = listeners.iterator(); iterator1
								.hasNext();) {
							StateCallback stateCallback = (StateCallback) iterator1
									.next();
							stateCallback.onReady(uploadFile);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (!config.isGuest()) {
					taskDatabase.pauseTasksByDevice(
							config.getLastLoginDeviceKey());
				}
			} catch (Exception e) {
				result = false;
				e.printStackTrace();
			}
			return result;
		}
	}

	/**
	 * Stops, without waiting for completion, every live worker whose type differs, decrementing
	 * its retry count and joining for up to 200 ms. Always returns true.
	 */
	private static boolean stopWorkersNotOfType(TaskType taskType) {
		boolean flag = true;
		try {
			Iterator iterator = new ArrayList(workers).iterator();
			do {
				if (!iterator.hasNext())
					break;
				TransferTaskThread transferTaskThread = (TransferTaskThread) iterator
						.next();
				if (transferTaskThread != null) {
					UploadTask uploadTask = transferTaskThread.getTask();
					UploadFile uploadFile = uploadTask.getTask();
					if (uploadFile.getTaskType() != taskType
							&& transferTaskThread.isAlive()) {
						uploadTask.stop(false);
						uploadFile.setRetryCount(uploadFile.getRetryCount() - 1);
						transferTaskThread.join(200L);
					}
				}
			} while (true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	static synchronized void removeWorker(TransferTaskThread p1) {
		if (p1 != null && workers.contains(p1))
			workers.remove(p1);
	}

	private static void markInProgress(String s1) {
		taskKeys.put(s1, s1);
	}

	public static boolean isBusy() {
		return loading;
	}

	/**
	 * Under the waitingTasks lock, any task not labelled 1, 2, 3 or 5 gets retry count 0 and
	 * WAITING. For example, FAILED_NET_ERROR (label 4) is reset, while FAILED_PAUSED_BY_USER
	 * (label 5) keeps its status in memory.
	 */
	public static boolean resumeAllTasks(Context s) {
		synchronized (waitingTasks) {
			boolean flag = true;
			try {
				Iterator iterator = waitingTasks.iterator();
				do {
					if (!iterator.hasNext())
						break;
					UploadFile uploadFile = (UploadFile) iterator.next();
					if (TransferProgress.TRANSMITING != uploadFile.getStatus())
						switch (taskStateOrdinalMap()[uploadFile.getStatus()
								.ordinal()]) {
						case 1:
						case 2:
						case 3:
						case 5:
							break;

						default:
							uploadFile.setRetryCount(0);
							uploadFile.setStatus(TransferProgress.WAITING);
							break;
						}
				} while (true);
				// The device's rows are reset in the database for non-guests before the service is
				// started.
				if (!config.isGuest())
					taskDatabase.resetTasksByDevice(config
							.getLastLoginDeviceKey());
				startTransferService(s);
			} catch (Exception e) {
				e.printStackTrace();
				flag = false;
			}
			return flag;
		}
	}

	/**
	 * Synchronized on the class. Opens the database, then refills any empty queue from it. The
	 * waiting queue is refilled only while connected; the finished list is refilled even when
	 * offline.
	 */
	private static synchronized void loadTasks(Context context) {

		try {

			if (taskDatabase == null || taskDatabase.isClosed()) {
				taskDatabase = new UploadTaskDao(context);
			}
			if (config.isConnected()) {
				// Keys are cleared only when both queues are empty, so the paths of live queued
				// tasks stay indexed.
				if (waitingTasks.isEmpty() && syncTasks.isEmpty()) {
					taskKeys.clear();
				}
				if (waitingTasks.isEmpty()) {
					// The list is replaced with the query result. Reloaded TRANSMITING tasks go
					// back to WAITING so nextTask, which skips TRANSMITING, can hand them out
					// again. Each path is re-indexed.
					waitingTasks = taskDatabase
							.queryTasks(TransferProgress.SUCCESS, false,
									config.getLastLoginDeviceKey(), false);
					for (Iterator iterator1 = waitingTasks.iterator(); iterator1
							.hasNext();) {
						UploadFile file = (UploadFile) iterator1.next();
						if (file.getStatus() == TransferProgress.TRANSMITING) {
							file.setStatus(TransferProgress.WAITING);
						}
						markInProgress(file.getLocalPath());
					}

					if (!waitingTasks.isEmpty()) {
						try {
							getWaitingTasks();
							for (Iterator observerIterator = observers
									.iterator(); observerIterator.hasNext(); observerIterator.next()) {
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			// Reloaded finished tasks are sorted with TaskTitleComparator and their paths recorded
			// in succeededKeys.
			if (finishedTasks.isEmpty()) {
				finishedTasks = taskDatabase.queryTasks(
						TransferProgress.SUCCESS, true,
						config.getLastLoginDeviceKey(), true);

				if (!finishedTasks.isEmpty()) {
					try {
						Collections.sort(finishedTasks, new TaskTitleComparator());
						for (Iterator iterator = finishedTasks.iterator(); iterator
								.hasNext();) {
							UploadFile task = (UploadFile) iterator.next();
							markSucceeded(task.getLocalPath());
						}
						getFinishedTasks();
						for (Iterator iterator = observers.iterator(); iterator
								.hasNext(); iterator.next())
							;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 保存已经完成的任务
	 * 
	 * @param task
	 *            传输任务
	 */
	static synchronized void saveFinishedTask(UploadFile task) {
		// Holds both the class and finishedTasks locks. If the path already finished earlier, the
		// old in-memory entry and its completed database row (found by path and device) are
		// removed before the new task is added.
		synchronized (finishedTasks) {
			String filePath = task.getLocalPath();
			UploadFile existingTask = null;
			if (succeededKeys.containsKey(filePath)) {
				for (Iterator finishedTasksIter = finishedTasks.iterator(); finishedTasksIter
						.hasNext();) {
					existingTask = (UploadFile) finishedTasksIter.next();
					String taskName = existingTask.getLocalPath();
					if (task.getLocalPath().equals(taskName)) {
						existingTask = taskDatabase.findCompletedTask(
								task.getLocalPath(), task.getDestDeviceKey());
						if (existingTask != null) {
							taskDatabase.deleteTask(existingTask.getId());
						}
						finishedTasksIter.remove();
						break;
					}
				}
			}
			finishedTasks.add(task);
			markSucceeded(task.getLocalPath());
			// Inserts a row when the database holds no row for this path and device outside
			// SUCCESS; otherwise it updates that row.
			if (!taskDatabase.hasTaskNotInStatus(task.getLocalPath(),
					task.getDestDeviceKey(), TransferProgress.SUCCESS)) {
				taskDatabase.insertTask(task);
			} else {
				taskDatabase.updateTaskLocked(task);
			}
			try {
				// If sorting fails, the error is logged and the list keeps its insertion order.
				Collections.sort(finishedTasks, new TaskTitleSortComparator());
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				getFinishedTasks();
				for (Iterator transferListener = observers.iterator(); transferListener
						.hasNext(); transferListener.next())
					;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static void removeTaskKey(String s1) {
		taskKeys.remove(s1);
	}

	/**
	 * nextTask can prune paused or failed entries, so this check can change the queues.
	 */
	public static boolean hasNextTask() {
		return nextTask() != null;
	}

	/**
	 * Locks both the class and the list before appending.
	 */
	static synchronized void addDeferredTask(UploadFile file) {
		synchronized (deferredTasks) {
			deferredTasks.add(file);
		}
	}

	/**
	 * Waits for workers to stop, then clears every in-memory queue and key map. Database rows are
	 * left in place. Always returns true.
	 */
	public static boolean clearAll() {

		stopWorkers(true);
		synchronized (waitingTasks) {
			if (syncTasks != null) {
				syncTasks.clear();
			}
			if (waitingTasks != null) {
				waitingTasks.clear();
			}
			if (finishedTasks != null) {
				finishedTasks.clear();
			}
			taskKeys.clear();
			succeededKeys.clear();
			try {
				getWaitingTasks();
				getFinishedTasks();
				for (Iterator iterator = observers.iterator(); iterator
						.hasNext(); iterator.next()) {
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;

	}

	/**
	 * Drops every waiting task and its key and, for non-guests, deletes rows using
	 * deleteTasksByStatus(SUCCESS, false, device), the same arguments loadTasks uses to query the
	 * waiting list. Running workers are not stopped.
	 */
	public static boolean clearSucceeded() {

		synchronized (waitingTasks) {
			boolean result = true;
			try {
				for (Iterator waitingTaskItr = waitingTasks.iterator(); waitingTaskItr
						.hasNext();) {
					UploadFile task = (UploadFile) waitingTaskItr.next();
					removeTaskKey(task.getLocalPath());
				}
				waitingTasks.clear();
				if (!config.isGuest()) {
					taskDatabase.deleteTasksByStatus(TransferProgress.SUCCESS,
							false, config.getLastLoginDeviceKey());
				}
				try {
					getWaitingTasks();
					for (Iterator transferListener = observers.iterator(); transferListener
							.hasNext(); transferListener.next())
						;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				result = false;
				e.printStackTrace();
			}
			return result;
		}
	}

	/**
	 * Non-guests lose both the list and the database rows and succeededKeys is cleared. For guests
	 * only the in-memory list is cleared. Always returns true.
	 */
	public static boolean clearFinished() {
		synchronized (finishedTasks) {
			if (!config.isGuest()) {
				finishedTasks.clear();
				taskDatabase.deleteTasksByStatus(TransferProgress.SUCCESS,
						true, config.getLastLoginDeviceKey());
				succeededKeys.clear();
				try {
					getFinishedTasks();
					for (Iterator iterator = observers.iterator(); iterator
							.hasNext(); iterator.next())
						;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				finishedTasks.clear();
				try {
					List list = finishedTasks;
					for (Iterator iterator1 = observers.iterator(); iterator1
							.hasNext(); iterator1.next())
						;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return true;
		}
	}

	/**
	 * Returns the shared waitingSnapshot buffer, so callers that need a stable copy must make one.
	 */
	public static List getWaitingTasks() {
		waitingSnapshot.clear();
		waitingSnapshot.addAll(waitingTasks);
		return waitingSnapshot;
	}

	/**
	 * Returns the shared finishedSnapshot buffer, refilled on each call.
	 */
	public static List getFinishedTasks() {
		finishedSnapshot.clear();
		finishedSnapshot.addAll(finishedTasks);
		return finishedSnapshot;
	}

	/**
	 * True if any worker is running a synchronization type; an exception during the scan yields
	 * false.
	 */
	static boolean hasTypedWorker() {
		try {
			UploadFile uploadFile = null;
			Iterator iterator = workers.iterator();
			do {
				if (!iterator.hasNext())
					return false;
				TransferTaskThread transferTaskThread = (TransferTaskThread) iterator
						.next();
				uploadFile = transferTaskThread.getTask().getTask();
			} while (!TaskType.isSynchronizationType(uploadFile.getTaskType()));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Stops live synchronization workers without waiting for completion, decrementing each retry
	 * count and joining for up to 200 ms. Always returns true.
	 */
	private static boolean stopSyncWorkers() {
		boolean flag = true;
		try {
			Iterator iterator = new ArrayList(workers).iterator();
			do {
				if (!iterator.hasNext())
					break;
				TransferTaskThread transferTaskThread = (TransferTaskThread) iterator
						.next();
				if (transferTaskThread != null) {
					UploadTask uploadTask = transferTaskThread.getTask();
					UploadFile uploadFile = uploadTask.getTask();
					if (TaskType.isSynchronizationType(uploadFile.getTaskType())
							&& transferTaskThread != null
							&& transferTaskThread.isAlive()) {
						uploadTask.stop(false);
						uploadFile.setRetryCount(uploadFile.getRetryCount() - 1);
						transferTaskThread.join(200L);
					}
				}
			} while (true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Scans waitingTasks first and returns the first WAITING or FAILED_NET_ERROR task. Paused or
	 * failed tasks met along the way are removed together with their keys. syncTasks is scanned
	 * only if no task came from waitingTasks, and non-retryable synchronization images are also
	 * discarded there. The status is not changed, so the same task comes back on every call until
	 * its status moves on. Returns null when neither queue has a candidate.
	 */
	static synchronized UploadFile nextTask() {
		if (waitingTasks == null) {
			
		} else {
			try {
				if (!waitingTasks.isEmpty()) {
					for (Iterator iterator = waitingTasks.iterator(); iterator
							.hasNext();) {
						UploadFile uploadFile = (UploadFile) iterator.next();
						TransferProgress transferProgress = uploadFile.getStatus();
						if (transferProgress != TransferProgress.SUCCESS
								&& transferProgress != TransferProgress.TRANSMITING)
							if (isRetryable(transferProgress))
							{
								return uploadFile;	
							}
								
							else if (uploadFile.isPaused() || uploadFile.isFailed()) {
								removeTaskKey(uploadFile.getLocalPath());
								iterator.remove();
							}
					}
				}
				if (!syncTasks.isEmpty()) {
					for (Iterator iterator1 = syncTasks.iterator(); iterator1
							.hasNext();) {
						UploadFile uploadFile1 = (UploadFile) iterator1.next();
						TransferProgress transferProgress1 = uploadFile1.getStatus();
						if (transferProgress1 != TransferProgress.SUCCESS
								&& transferProgress1 != TransferProgress.TRANSMITING)
							if (isRetryable(transferProgress1))
							{
								return uploadFile1;
							}
								
							else if (uploadFile1.getTaskType() == TaskType.TASK_TYPE_SYNCHRONIZATION_IMAGE
									|| uploadFile1.isPaused() || uploadFile1.isFailed()) {
								removeTaskKey(uploadFile1.getLocalPath());
								iterator1.remove();
							}
					}
				}
			} catch (Exception err) {
				err.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * IMAGE, AUDIO, VIDEO and DOCUMENT get labels 1 to 4, which enqueueTask uses. The other
	 * categories get 5 to 8 and reach its default branch.
	 */
	private static int[] fileCategoryOrdinalMap() {
		int[] fileCategoryOrdinals2 = fileCategoryOrdinals;
		if (fileCategoryOrdinals2 != null)
			return fileCategoryOrdinals2;
		int[] ordinals = new int[FileCategory.values().length];

		try {
			ordinals[FileCategory.AUDIO.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
			;
		}

		try {
			ordinals[FileCategory.DOCUMENT.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {
			;
		}

		try {
			ordinals[FileCategory.IMAGE.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
			;
		}

		try {
			ordinals[FileCategory.INSTALLPACKAGE.ordinal()] = 5;
		} catch (NoSuchFieldError ignored) {
			;
		}

		try {
			ordinals[FileCategory.NONE.ordinal()] = 8;
		} catch (NoSuchFieldError ignored) {
			;
		}

		try {
			ordinals[FileCategory.TORRENT.ordinal()] = 7;
		} catch (NoSuchFieldError ignored) {
			;
		}

		try {
			ordinals[FileCategory.VIDEO.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
			;
		}

		try {
			ordinals[FileCategory.ZIP.ordinal()] = 6;
		} catch (NoSuchFieldError ignored) {
			;
		}

		fileCategoryOrdinals = ordinals;
		return ordinals;
	}

	/**
	 * 上传线程退出时调用：清除运行标记，下次start()会重新启动上传线程
	 */
	static void resetUploadThread() {
		running = false;
	}

	/**
	 * 运行总线程
	 */
	public final synchronized void start() {
		// Does nothing while the loop thread is alive. Otherwise it sets running, reloads the
		// queues and starts a new UploadLoopThread.
		if (transferThread == null || !transferThread.isAlive()) {
			running = true;
			loadTasks(context);
			transferThread = new UploadLoopThread(this);
			transferThread.start();
		}
	}

	/**
	 * Acts only while running. It clears the flag, interrupts the loop thread and waits up to 3 s,
	 * but skips the wait when called from the loop thread itself, since a thread cannot join
	 * itself. Finally it stops all workers with stop(false), which decrements their retry counts.
	 */
	public final void stop() {
		if (running) {
			running = false;
			if (transferThread != null) {
				transferThread.interrupt();
				if (transferThread.isAlive()
						&& transferThread != Thread.currentThread()) {
					try {
						transferThread.join(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			stopWorkers(false);
			Logger.debugTagged("TransferLog", "停止总上传任务");
		}
	}
}

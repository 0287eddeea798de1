/*
 * Drives playback of a playlist on a DLNA renderer and mirrors its state in an ongoing
 * notification whose buttons broadcast actions back to onReceive. Each control request fetches the
 * device's AVTransport or RenderingControl entry and passes a callback object to executor; when
 * the entry is missing, most of them call the matching result method directly instead. The result
 * methods, such as handlePlayResult, onTransportStateChanged, updateDuration, updatePosition and
 * updateVolume, update the shared playing, paused, position, duration and volume fields and redraw
 * the notification. Handler messages 8001, 8002 and 8003 are queued and removed by the schedule
 * and cancel methods. getInstance supplies the one instance, which registers itself as receiver
 * and device listener when it is built.
 */
package com.priviren.xcloud.services.impl;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.R;
import com.priviren.xcloud.model.DlnaPlay;
import com.priviren.xcloud.thirdparty.dlna.monitor.DeviceCallback;
import com.priviren.xcloud.thirdparty.dlna.monitor.DeviceManager;
import com.priviren.xcloud.thirdparty.dlna.metadata.AudioItem;
import com.priviren.xcloud.thirdparty.dlna.metadata.ImageItem;
import com.priviren.xcloud.thirdparty.dlna.metadata.MediaItem;
import com.priviren.xcloud.thirdparty.dlna.metadata.VideoItem;
import com.priviren.xcloud.thirdparty.dlna.service.XCloudDLNAUpnpService;
import com.priviren.xcloud.constant.FileCategory;
import com.priviren.xcloud.util.Logger;
import com.priviren.xcloud.util.SystemUtils;
import com.priviren.xcloud.widget.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.teleal.cling.c.d.d;
import org.teleal.cling.c.d.p;
import org.teleal.cling.c.h.ad;
import org.teleal.cling.f.b.h;

/**
 * Singleton that is both the broadcast receiver for the notification actions and the
 * DeviceCallback for device changes; its public methods and the notification buttons are the entry
 * points for control.
 */
public class DLNAControlServiceImpl extends BroadcastReceiver implements
		DeviceCallback {
	/**
	 * Created lazily by getInstance under the class lock.
	 */
	private static DLNAControlServiceImpl instance;

	/**
	 * Index into playlist of the entry being pushed; getCurrentMedia returns null when it is at or
	 * past the end, and playNext and playPrevious wrap it around.
	 */
	private int currentIndex;

	/**
	 * updateNotification shows the pause button when playing is true, else the resume button when
	 * paused is true, else the play button.
	 */
	private boolean playing;

	private boolean paused;

	/**
	 * Current position as "HH:MM:SS" from formatTime; reset to "00:00:00" when a new push starts
	 * or the device changes.
	 */
	private String positionText;

	/**
	 * Total length as "HH:MM:SS"; set only when updateDuration gets a positive length.
	 */
	String durationText;

	/**
	 * Set by a TRANSITIONING report; cleared by every other state report and by onStopped.
	 */
	private boolean transitioning;

	/**
	 * True from the start of a push in play() until handlePlayResult reports its outcome.
	 */
	private boolean switching;

	/**
	 * Position in seconds; updatePosition only stores values from 1 up to durationSeconds.
	 */
	private int positionSeconds;

	/**
	 * Stays 0 until a length is parsed, and while it is 0 updatePosition ignores every position.
	 */
	int durationSeconds;

	/**
	 * Set by a TRANSITIONING report when a listener is present, so later TRANSITIONING reports
	 * skip that step; cleared by every other state report.
	 */
	private boolean pendingPlay;

	/**
	 * Counts STOPPED reports in a row; only the first changes state, and any other state report
	 * resets it to 0.
	 */
	private int stoppedCount;

	boolean muted;

	/**
	 * Last volume confirmed through updateVolume; the volume buttons step up or down by 10 from
	 * it.
	 */
	int volume;

	/**
	 * Set through setNotificationShown; the notification is posted only when this and
	 * notificationActive are both true.
	 */
	private boolean notificationShown;

	/**
	 * Turned on by play() when a push starts and off by release().
	 */
	private boolean notificationActive;

	ServiceStateListener listener;

	/**
	 * Every control callback is handed to its a method.
	 */
	org.teleal.cling.b.b executor;

	/**
	 * A DlnaMessageHandler bound to this object; it receives messages 8001, 8002 and 8003 and the
	 * retry runnables posted by updateDuration.
	 */
	Handler handler;

	org.teleal.cling.android.b upnpService;

	RegistryListenerImpl state;

	private NotificationManager notificationManager;
	
	private Notification notification;

	private AppSession appContext;
	
	private DeviceManager upnpManager;

	/**
	 * True on SDK 16 or later; bigContentView is only built and touched when this is true.
	 */
	private boolean bigLayoutSupported;

	/**
	 * Replaced as a whole by setPlaylist; while empty, every navigation action returns at once.
	 */
	private List<DlnaPlay> playlist = new ArrayList<DlnaPlay>();

	/**
	 * The same connection is used to bind and to unbind XCloudDLNAUpnpService.
	 */
	private ServiceConnection serviceConnection;
	
	
	/**
	 * Upper bound for setVolume; the lower bound is 0.
	 */
	private final int maxVolume = 100;

	/**
	 * Holds the result of bindService; unbind calls unbindService only when it is true.
	 */
	boolean bound;
	
	/**
	 * Path of the push in progress, or "" when none is pending, since handlePlayResult clears it.
	 */
	private String currentUri = "";

	/**
	 * When non-null, its activities are finished by the close action.
	 */
	private Class activityClass;
	


	
	/**
	 * Private, so instances come only from getInstance; the constructor registers receiver and
	 * listener and builds the notification views.
	 */
	private DLNAControlServiceImpl() {
		positionText = "00:00:00";
		positionSeconds = 0;
		durationText = "00:00:00";
		durationSeconds = 0;
		this.handler = new DlnaMessageHandler(this);
		state = new RegistryListenerImpl();
		serviceConnection = new ClingServiceConnection(this);
		bound = false;
		notificationActive = false;
		appContext = AppSession.getInstance();
		upnpManager = DeviceManager.getInstance();
		bigLayoutSupported = SystemUtils.getSdkVersion() >= 16;
		// These actions must match the Intents carried by the notification's PendingIntents, or
		// their buttons reach no handler.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.priviren.dlna.next");
		intentFilter.addAction("com.priviren.dlna.previous");
		intentFilter.addAction("com.priviren.dlna.play");
		intentFilter.addAction("com.priviren.dlna.pause");
		intentFilter.addAction("com.priviren.dlna.resume");
		intentFilter.addAction("com.priviren.dlna.stop");
		intentFilter.addAction("com.priviren.dlna.volumeincrease");
		intentFilter.addAction("com.priviren.dlna.volumedecrease");
		intentFilter.addAction("com.priviren.dlna.close");
		// From API 33 a runtime receiver must say whether it is exported; RECEIVER_NOT_EXPORTED
		// lets only this app's own broadcasts, including those sent by its notification
		// PendingIntents, reach onReceive.
		if (Build.VERSION.SDK_INT >= 33) {
			appContext.getContext().registerReceiver(this, intentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			appContext.getContext().registerReceiver(this, intentFilter);
		}

		// Registers as DeviceCallback so DeviceManager can call onDevice.
		upnpManager.addListener(this);

		notificationManager = (NotificationManager) appContext.getContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(
				R.drawable.icon_notification,
				appContext
						.getContext()
						.getResources()
						.getString(
								R.string.dlna_notification_title),
				System.currentTimeMillis());
		// FLAG_ONGOING_EVENT keeps the user from swiping the notification away.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;

		
		RemoteViews remoteView = new RemoteViews(appContext
				.getContext().getPackageName(),
				R.layout.dlna_play_notification_layout);


		// All PendingIntents use request code 0; they stay distinct because their Intents differ
		// in action, which PendingIntent matching compares, and asking again for the same action
		// returns the existing one.
		remoteView
				.setOnClickPendingIntent(
						R.id.playNextBtn,
						PendingIntent
								.getBroadcast(
										appContext
												.getContext(),
										0,
										new Intent(
												"com.priviren.dlna.next"),
										PendingIntent.FLAG_IMMUTABLE));

		remoteView
				.setOnClickPendingIntent(
						R.id.stopBtn,
						PendingIntent
								.getBroadcast(
										appContext
												.getContext(),
										0,
										new Intent(
												"com.priviren.dlna.stop"),
										PendingIntent.FLAG_IMMUTABLE));

		remoteView
				.setOnClickPendingIntent(
						R.id.closeBtn,
						PendingIntent
								.getBroadcast(
										appContext
												.getContext(),
										0,
										new Intent(
												"com.priviren.dlna.close"),
										PendingIntent.FLAG_IMMUTABLE));

		notification.contentView = remoteView;
		// The expanded layout adds previous and volume buttons to the next, stop and close buttons
		// of the small one.
		if (bigLayoutSupported) {
			RemoteViews bigRemoteView = new RemoteViews(appContext
					.getContext().getPackageName(),
					R.layout.dlna_play_notification_big_layout);

			bigRemoteView
					.setOnClickPendingIntent(
							R.id.playNextBtn,
							PendingIntent
									.getBroadcast(
											appContext
													.getContext(),
											0,
											new Intent(
													"com.priviren.dlna.next"),
											PendingIntent.FLAG_IMMUTABLE));

			bigRemoteView
					.setOnClickPendingIntent(
							R.id.playPreviousBtn,
							PendingIntent
									.getBroadcast(
											appContext
													.getContext(),
											0,
											new Intent(
													"com.priviren.dlna.previous"),
											PendingIntent.FLAG_IMMUTABLE));

			bigRemoteView
					.setOnClickPendingIntent(
							R.id.stopBtn,
							PendingIntent
									.getBroadcast(
											appContext
													.getContext(),
											0,
											new Intent(
													"com.priviren.dlna.stop"),
											PendingIntent.FLAG_IMMUTABLE));

			bigRemoteView
					.setOnClickPendingIntent(
							R.id.volumeDecreaseBtn,
							PendingIntent
									.getBroadcast(
											appContext
													.getContext(),
											0,
											new Intent(
													"com.priviren.dlna.volumedecrease"),
											PendingIntent.FLAG_IMMUTABLE));

			bigRemoteView
					.setOnClickPendingIntent(
							R.id.volumeIncreaseBtn,
							PendingIntent
									.getBroadcast(
											appContext
													.getContext(),
											0,
											new Intent(
													"com.priviren.dlna.volumeincrease"),
											PendingIntent.FLAG_IMMUTABLE));

		
			bigRemoteView
					.setOnClickPendingIntent(
							R.id.closeBtn,
							PendingIntent
									.getBroadcast(
											appContext
													.getContext(),
											0,
											new Intent(
													"com.priviren.dlna.close"),
											PendingIntent.FLAG_IMMUTABLE));

			notification.bigContentView = bigRemoteView;
		}
	}


	/**
	 * Clamps the requested level and sends it to RenderingControl. Example: volume 95 plus the 10
	 * step asks for 105, clamped to 100; volume 5 minus 10 gives -5, clamped to 0. With no
	 * RenderingControl entry, updateVolume(false) runs at once, which keeps volume but schedules
	 * message 8003.
	 */
	private synchronized void setVolume(final int inputVolume) {
		
		// Without a device nothing happens, not even a result call.
		if (upnpManager.getDevice() == null) {
			return;
		}
		final DlnaPlay currentMedia = getCurrentMedia();
		final p renderingControlService = upnpManager.getDevice()
				.b(new ad("RenderingControl"));
		if (listener != null) {
			final ServiceStateListener renderListener = listener;

		}
		if (renderingControlService == null) {
			Logger.debugTagged("xcloud_dlna",
					"没有找到service进行控制,setVoiceVolume");
			updateVolume(false, inputVolume);
		} else {

			// clamp the requested volume to 0..maxVolume
			int tempVolume = inputVolume;
			if (inputVolume > this.maxVolume) {
				tempVolume = this.maxVolume;
			}
			else if (inputVolume < 0) {
				tempVolume = 0;
			}
			// Only for a positive target is a DlnaRegistryListenerAdapter callback for
			// RenderingControl queued ahead of the volume callback; at 0 it is skipped.
			if (tempVolume > 0) {
				final p tempRenderingControlService = upnpManager
						.getDevice()
						.b(new ad(
								"RenderingControl"));
				if (tempRenderingControlService != null) {
					final DlnaRegistryListenerAdapter tempRRREGIST = new DlnaRegistryListenerAdapter(
							this,
							tempRenderingControlService);
					executor.a(tempRRREGIST);
				}
			}
			// Message 8003 is removed here; updateVolume schedules it again.
			cancelDurationUpdate();
			// The clamped level goes in twice, together with the media that is current when the
			// request is made.
			final IndexedCallback indexedCallback1 = new IndexedCallback(
					this,
					renderingControlService, tempVolume,
					currentMedia, tempVolume);
			executor.a(indexedCallback1);
		}
	}

	
	/**
	 * Applies a transport state report for one media entry. Reports with a null state or media, or
	 * for media that is no longer current, for example after playNext moved the index, are dropped
	 * so a late answer cannot change the state of the new entry.
	 */
	void onTransportStateChanged(
			final DlnaPlay inputCurrentMedia,
			final h TransportStatus) {

		if (TransportStatus == null) {
			return;
		}
		if (inputCurrentMedia == null) {
			return;
		}
		final DlnaPlay currentMedia = getCurrentMedia();
		if (inputCurrentMedia != currentMedia) {
			return;
		}
		if ("NOT_IMPLEMENTED".equals(TransportStatus)) {
			transitioning = false;
			pendingPlay = false;
			return;
		}
		switch (TransportStatus) {
		case TRANSITIONING:
			transitioning = true;
			stoppedCount = 0;
			if (!pendingPlay) {
				if (listener != null) {
					final ServiceStateListener transitioningListener = listener;

					pendingPlay = true;
				}
			}
			break;
		case PLAYING:
		case RECORDING:
			// Only a real change updates the flags, the notification and message 8001; repeated
			// PLAYING reports just clear the transient flags.
			if (((!playing) || paused) || transitioning) {
				playing = true;
				paused = false;
				if ((listener != null) && (currentMedia != null)) {
					updateNotification();
					final ServiceStateListener playingListener = listener;
					final String text = positionText;
					final int positionSeconds2 = positionSeconds;
					pendingPlay = true;
				}
				scheduleStateUpdate();
			}
			transitioning = false;
			pendingPlay = false;
			stoppedCount = 0;
			break;
		case STOPPED:	
			// While a push of this same path is pending, a STOPPED report is ignored and not
			// counted.
			if (currentUri.equals(inputCurrentMedia.getPlayPath())) {
				
			} else {
				stoppedCount++;
				// Only the first STOPPED in a row clears the flags and redraws; three STOPPED
				// reports give stoppedCount 1, 2 and 3, and only the first acts.
				if (stoppedCount == 1) {
					playing = false;
					paused = false;
					final int currentStatus = positionSeconds;
					final int durationSeconds2 = durationSeconds;
					updateNotification();
					if (listener != null) {
						final ServiceStateListener endedListener = listener;

					}
				}
			}
			transitioning = false;
			pendingPlay = false;
			break;
		case PAUSED_PLAYBACK:
		case PAUSED_RECORDING:
			// As for PLAYING, only a real change into the paused state is acted on.
			if (((!paused) || playing) || transitioning) {
				playing = false;
				paused = true;
				if ((listener != null) && (currentMedia != null)) {
					updateNotification();
					final ServiceStateListener pausedListener = listener;
				}
			}
			transitioning = false;
			pendingPlay = false;
			stoppedCount = 0;
			break;
		default:
			transitioning = false;
			pendingPlay = false;
			stoppedCount = 0;
			break;
		}
	}

	
	/**
	 * Outcome of the push started by play(). Clearing currentUri lets the same path be pushed
	 * again. On success for audio or video, updateTotalDuration(1, 20) passes its
	 * first-not-above-second guard; then messages 8003, 8002 and 8001 are scheduled and the
	 * notification is redrawn. On failure playing is cleared only if the failed media is still the
	 * current entry.
	 */
	void handlePlayResult(
			final DlnaPlay inputCurrentMedia,
			final boolean result) {
		currentUri = "";
		switching = false;
		if (listener != null) {
			final ServiceStateListener endedListener = listener;

		}
		if (result) {
			playing = true;

			if ((inputCurrentMedia.getFileType() == FileCategory.AUDIO)
					|| (inputCurrentMedia.getFileType() == FileCategory.VIDEO)) {
				updateTotalDuration(1, 20);
				
			}
			scheduleDurationUpdate();
			schedulePositionUpdate();
			scheduleStateUpdate();
			updateNotification();
			if (listener != null) {
				final ServiceStateListener currentListener = listener;

			}
		} else {
			final DlnaPlay currentMedia = getCurrentMedia();
			if (inputCurrentMedia == currentMedia) {
				playing = false;
				
			}
		}
	}

	
	/** Stores the reported total duration, or retries later when the renderer has none yet. */
	void updateDuration(final String durationString,
			final int attempt, final int maxAttempts) {
		boolean valid = false;
		int seconds;
		if (!TextUtils.isEmpty(durationString)
				&& !"NOT_IMPLEMENTED".equals(durationString)) {
			seconds = parseTime(durationString);
			// Zero, or a string parseTime cannot read, counts as invalid; "00:03:20" gives 200
			// seconds and durationText "00:03:20".
			if (seconds > 0) {
				valid = true;
			}
		} else {
			seconds = 0;
		}
		if (!valid) {
			// An invalid or missing length is retried after 1 second; RetryRunnable receives the
			// same attempt and maxAttempts values.
			handler.postDelayed(new RetryRunnable(this, attempt,
					maxAttempts), 1000L);
		} else {
			durationText = formatTime(seconds);
			durationSeconds = seconds;
			if (listener != null) {
				final ServiceStateListener durationListener = listener;
				final String text = durationText;
				final int durationSeconds2 = durationSeconds;
			}
			scheduleStateUpdate();
		}
	}

	
	/**
	 * Pushes a path to the renderer. Nothing happens without a device, when playPath equals the
	 * pending currentUri (a repeated request for a push still in flight), or when there is no
	 * current entry. Otherwise the running media is stopped first, position and duration go back
	 * to zero, and the current entry is sent with metadata from its toXml.
	 */
	private synchronized void play(final String playPath) {
		if (upnpManager.getDevice() == null) {
			return;
		}
		final DlnaPlay currentMedia = getCurrentMedia();
		if (!playPath.equals(currentUri) && currentMedia != null) {
			// stop(true) runs first, with its 20 ms pause, so the stop callback reaches executor
			// before the play callback.
			stop(true);
			paused = false;
			switching = true;
			notificationActive = true;
			positionText = "00:00:00";
			positionSeconds = 0;
			durationText = "00:00:00";
			durationSeconds = 0;
			// Set before the push so that STOPPED reports for this path are ignored until
			// handlePlayResult clears it.
			currentUri = playPath;
			if (listener != null) {
				final ServiceStateListener currentListener = listener;

			}
			final p avTransportService = upnpManager.getDevice()
					.b(new ad("AVTransport"));
			if (avTransportService == null) {
				Logger.debugTagged("xcloud_dlna", "没有找到service进行控制,play");
				// Without AVTransport the push fails at once through handlePlayResult, which also
				// clears currentUri and switching.
				handlePlayResult(currentMedia, false);
			} else {
				final boolean local = currentMedia.isLocal();
				final String sourcePath;
				if (local) {
					sourcePath = currentMedia.getPlayPath();
				} else {
					sourcePath = currentMedia.getPlayPath();
				}
				final String fileName = currentMedia.getFileName();
				MediaItem mediaItem = null;
				// Image, audio and video entries get a matching item; any other type is pushed
				// with empty metadata.
				switch (currentMedia.getFileType()) {
				case IMAGE:
					mediaItem = new ImageItem(local, sourcePath, fileName);
					break;
				case AUDIO:
					mediaItem = new AudioItem(local, sourcePath, fileName);
					break;
				case VIDEO:
					mediaItem = new VideoItem(local, sourcePath, fileName);
					break;
				default:
					break;
				}
				final String metadata = mediaItem != null ? mediaItem
						.toXml() : "";
				final ContainerBrowseCallback playCallback = new ContainerBrowseCallback(this,
						avTransportService, playPath, metadata, currentMedia,
						avTransportService);
				executor.a(playCallback);
			}
		}
	}

	
	/**
	 * Outcome of a stop request. transitioning is cleared either way; only success clears playing
	 * and paused and redraws the notification.
	 */
	void onStopped(final boolean result) {
		if (listener != null) {
			final ServiceStateListener endedListener = listener;

		}
		transitioning = false;

		if (result) {
			final int currentStatus = positionSeconds;
			final int durationSeconds2 = durationSeconds;
			playing = false;
			paused = false;
			updateNotification();
			if (listener != null) {
				final ServiceStateListener stoppedListener = listener;

			}
		}
	}

	
	/**
	 * Outcome of a volume change. Message 8003, removed in setVolume, is always scheduled again,
	 * but volume is stored only on success, so the next 10 step starts from the last confirmed
	 * level.
	 */
	void updateVolume(final boolean result, final int volume) {
		if (listener != null) {
			final ServiceStateListener currentListener = listener;

		}
		scheduleDurationUpdate();
		if (result) {

			this.volume = volume;
			if (listener != null) {
				final ServiceStateListener endedListener = listener;
				final boolean muted2 = muted;
				final int volume2 = this.volume;
			}
		}
	}

	
	/**
	 * Turns seconds into "HH:MM:SS". Zero or less gives "00:00:00"; 125 is under an hour, so
	 * "00:02:05"; 3725 gives 62 minutes, hence hours 1, minutes 2 and seconds 3725 - 3600 - 120 =
	 * 5, so "01:02:05"; 360000 or more (over 99 hours) gives "99:59:59".
	 */
	private static String formatTime(final int paramInt) {
		String str;
		if (paramInt <= 0) {
			str = "00:00:00";
		} else {
			final int i = paramInt / 60;
			if (i < 60) {
				final int j = paramInt % 60;
				str = "00:" + padTwo(i) + ":" + padTwo(j);
			} else {
				final int z = i / 60;
				if (z > 99) {
					str = "99:59:59";
				} else {
					final int m = i % 60;
					final int n = paramInt - 3600 * z - 60 * m;
					str = padTwo(z) + ":" + padTwo(m) + ":" + padTwo(n);
				}
			}
		}
		return str;
	}

	
	/**
	 * Stores a reported position only when it parses to 1..durationSeconds. With a 200 second
	 * length, "00:01:05" stores 65 and "00:04:00" (240) is ignored; empty strings and
	 * "NOT_IMPLEMENTED" are ignored too.
	 */
	void updatePosition(final String paramString) {
		if (!TextUtils.isEmpty(paramString)) {
			if (!"NOT_IMPLEMENTED".equals(paramString)) {
				final int i = parseTime(paramString);
				if ((i > 0) && (i <= this.durationSeconds)) {
					this.positionText = formatTime(i);
					this.positionSeconds = i;
					if (this.listener != null) {
						final ServiceStateListener localPlaybackListener = this.listener;

					}
					return;
				}
			}
		}
	}

	
	/**
	 * Sends a stop to AVTransport; externalStop is handed on to ConditionalCallback with the
	 * current media. Without AVTransport, onStopped(false) runs at once.
	 */
	private synchronized void stop(final boolean externalStop) {
		if (upnpManager.getDevice() == null) {
			return;
		}
		final DlnaPlay currentMedia = getCurrentMedia();
		if (listener != null) {
			final ServiceStateListener currentListener = listener;

		}
		final p avTransportService = upnpManager.getDevice()
				.b(new ad("AVTransport"));
		if (avTransportService == null) {
			Logger.debugTagged("xcloud_dlna", "没有找到service进行控制,stop");
			onStopped(false);
		} else {
			final ConditionalCallback conditionalCallback = new ConditionalCallback(
					this, avTransportService, externalStop, currentMedia);
			executor.a(conditionalCallback);
			// Since the method is synchronized, this 20 ms pause holds the object's lock, so other
			// synchronized controls wait behind it.
			try {
				Thread.sleep(20L);
			} catch (InterruptedException e) {
				
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * Turns "H:M:S" or "M:S" into seconds: "01:02:05" gives 3600 + 120 + 5 = 3725 and "02:05"
	 * gives 125; any other number of parts gives 0. A part that is not a plain integer stops the
	 * sum and the total so far is returned, 0 when the first part fails.
	 */
	private static int parseTime(String inputString) {
		int i = 0;
		if (!TextUtils.isEmpty(inputString)) {
			String[] arrayOfString = inputString.split(":");

			try {
				if (arrayOfString.length == 3) {
					i = 60 * (60 * Integer.parseInt(arrayOfString[0]));
					i += Integer.parseInt(arrayOfString[1]) * 60;
					i += Integer.parseInt(arrayOfString[2]);
					return i;
				} else {
					if (arrayOfString.length == 2) {
						i = 0 + Integer.parseInt(arrayOfString[0]) * 60;
						i += Integer.parseInt(arrayOfString[1]);
					}
				}
			} catch (NumberFormatException localNumberFormatException) {
				localNumberFormatException.printStackTrace();
			}
		}
		return i;
	}

	
	/**
	 * Values 0 to 9 get a leading zero (7 gives "07"), 10 to 60 are kept as they are, and anything
	 * else gives "00".
	 */
	private static String padTwo(int paramInt) {
		String str;
		if ((paramInt >= 0) && (paramInt < 10)) {
			str = "0" + Integer.toString(paramInt);
		} else {
			if ((paramInt >= 10)
					&& (paramInt <= 60)) {
				str = "" + paramInt;
			} else {
				str = "00";
			}
		}
		return str;
	}

	
	/**
	 * Outcome of a pause request; pause() calls it with false when AVTransport is missing. Success
	 * marks the paused state and redraws; failure only schedules message 8001.
	 */
	void handleResume(final boolean result) {
		if (listener != null) {
			final ServiceStateListener currentListener = listener;

		}
		if (result) {
			paused = true;
			playing = false;
			updateNotification();
			if (listener != null) {
				final ServiceStateListener pausedListener = listener;

			}
		} else {
			scheduleStateUpdate();
		}
	}

	/**
	 * Synchronized on the class so concurrent first calls build a single instance.
	 */
	public static synchronized DLNAControlServiceImpl getInstance() {
		if (instance == null) {
			instance = new DLNAControlServiceImpl();
		}
		return instance;
	}

	
	/**
	 * Outcome of a resume request; resume() calls it with false when AVTransport is missing. Only
	 * success marks the playing state, redraws and schedules message 8001.
	 */
	final void onPlaying(final boolean result) {
		if (listener != null) {
			final ServiceStateListener currentListener = listener;

		}
		if (result) {
			playing = true;
			paused = false;
			scheduleStateUpdate();
			updateNotification();

			if (listener != null) {
				final ServiceStateListener playingListener = listener;

				final String str = positionText;
				final int j = positionSeconds;
			}
		}
	}

	
	/**
	 * Returns null for an empty playlist or an index at or past its end.
	 */
	private DlnaPlay getCurrentMedia() {

		if (playlist.isEmpty()) {
			return null;
		} else if (currentIndex < playlist.size()) {
			return playlist.get(currentIndex);
		} else {

			return null;
		}
	}

	
	/**
	 * Without AVTransport the request ends through handleResume(false).
	 */
	private synchronized void pause() {
		if (upnpManager.getDevice() == null) {
			return;
		}
		final p avTransportService = upnpManager.getDevice().b(
				new ad("AVTransport"));
		final DlnaPlay currentMedia = getCurrentMedia();
		if (listener != null) {
			final ServiceStateListener currentListener = listener;

		}
		if (avTransportService == null) {
			Logger.debugTagged("xcloud_dlna", "没有找到service进行控制,pause");
			handleResume(false);
		} else {
			final ToggleCallback toggleCallback = new ToggleCallback(this,
					avTransportService, currentMedia);
			executor.a(toggleCallback);
		}
	}

	
	/**
	 * Without AVTransport the request ends through onPlaying(false).
	 */
	private synchronized void resume() {
		if (upnpManager.getDevice() == null) {
			return;
		}
		final DlnaPlay currentMedia = getCurrentMedia();
		final p avTransportService = upnpManager.getDevice()
				.b(new ad("AVTransport"));
		if (listener != null) {
			final ServiceStateListener currentListener = listener;

		}
		if (avTransportService == null) {
			Logger.debugTagged("xcloud_dlna", "没有找到service进行控制,goon");
			onPlaying(false);
		} else {
			final StateCallback stateCallback = new StateCallback(this,
					avTransportService, "1", currentMedia);
			executor.a(stateCallback);
		}
	}

	
	/**
	 * An index past the end, for example 5 in a 3-entry list, restarts at entry 0 before pushing.
	 */
	private synchronized void playCurrent() {

		if (playlist.isEmpty()) {
			return;
		} else if (currentIndex > (playlist.size() - 1)) {
			currentIndex = 0;
		}
		play(getCurrentMedia().getPlayPath());
	}

	
	private synchronized void playNext() {

		if (playlist.isEmpty()) {
			return;
		}
		// Wraps forward: in a 3-entry list index 2 becomes 3, which is reset to 0.
		currentIndex = currentIndex + 1;
		if (currentIndex > (playlist.size() - 1)) {
			currentIndex = 0;
		}

		play(getCurrentMedia().getPlayPath());
	}

	
	private synchronized void playPrevious() {
		if (playlist.isEmpty()) {
			return;
		}
		currentIndex = currentIndex - 1;
		// Wraps backward: in a 3-entry list index 0 becomes -1, which is set to 2.
		if (currentIndex < 0) {
			currentIndex = playlist.size() - 1;
		}
		play(getCurrentMedia().getPlayPath());
	}

	
	/**
	 * Redraws both notification layouts from the current entry and the playing and paused flags.
	 */
	private void updateNotification() {
		if (notificationShown && notificationActive) {
			// With a playlist and a device, icon, file name and play button follow the current
			// entry; otherwise the "no file" text, the video icon and a play button with no intent
			// are shown.
			if (!playlist.isEmpty() && upnpManager.getDevice() != null) {
				final FileCategory fileType = getCurrentMedia().getFileType();
				switch (fileType) {
				case IMAGE:
					notification.contentView.setImageViewResource(R.id.icon,
							R.drawable.public_file_type_icon_image);
					if (bigLayoutSupported) {
						notification.bigContentView.setImageViewResource(
								R.id.icon,
								R.drawable.public_file_type_icon_image);
					}
					break;
				case AUDIO:
					notification.contentView.setImageViewResource(R.id.icon,
							R.drawable.public_file_type_icon_audio);
					if (bigLayoutSupported) {
						notification.bigContentView.setImageViewResource(
								R.id.icon,
								R.drawable.public_file_type_icon_audio);
					}
					break;
				case VIDEO:
					notification.contentView.setImageViewResource(R.id.icon,
							R.drawable.public_file_type_icon_video);
					if (bigLayoutSupported) {
						notification.bigContentView.setImageViewResource(
								R.id.icon,
								R.drawable.public_file_type_icon_video);
					}
					break;
				// Any other file type uses the video icon.
				default:
					notification.contentView.setImageViewResource(R.id.icon,
							R.drawable.public_file_type_icon_video);
					if (bigLayoutSupported) {
						notification.bigContentView.setImageViewResource(
								R.id.icon,
								R.drawable.public_file_type_icon_video);
					}
					break;
				}
				notification.contentView.setTextViewText(R.id.fileName,
						getCurrentMedia().getFileName());
				if (bigLayoutSupported) {
					notification.bigContentView.setTextViewText(R.id.fileName,
							getCurrentMedia().getFileName());
				}
				// The play button's broadcast follows the flags: pause while playing, resume while
				// paused, play otherwise; each comes back to onReceive.
				if (playing) {
					notification.contentView.setImageViewResource(R.id.playBtn,
							R.drawable.dlna_notification_pause_btn_selector);
					notification.contentView.setOnClickPendingIntent(
							R.id.playBtn,
							PendingIntent.getBroadcast(appContext.getContext(),
									0, new Intent("com.priviren.dlna.pause"), PendingIntent.FLAG_IMMUTABLE));
					if (bigLayoutSupported) {
						notification.bigContentView.setImageViewResource(
								R.id.playBtn,
								R.drawable.dlna_notification_pause_btn_selector);
						notification.bigContentView.setOnClickPendingIntent(
								R.id.playBtn,
								PendingIntent.getBroadcast(
										appContext.getContext(), 0,
										new Intent("com.priviren.dlna.pause"), PendingIntent.FLAG_IMMUTABLE));
					}
				} else if (paused) {
					notification.contentView.setImageViewResource(R.id.playBtn,
							R.drawable.dlna_notification_play_btn_selector);
					notification.contentView.setOnClickPendingIntent(
							R.id.playBtn,
							PendingIntent.getBroadcast(appContext.getContext(),
									0, new Intent("com.priviren.dlna.resume"), PendingIntent.FLAG_IMMUTABLE));
					if (bigLayoutSupported) {
						notification.bigContentView.setImageViewResource(
								R.id.playBtn,
								R.drawable.dlna_notification_play_btn_selector);
						notification.bigContentView.setOnClickPendingIntent(
								R.id.playBtn,
								PendingIntent.getBroadcast(
										appContext.getContext(), 0,
										new Intent("com.priviren.dlna.resume"), PendingIntent.FLAG_IMMUTABLE));
					}
				} else {
					notification.contentView.setImageViewResource(R.id.playBtn,
							R.drawable.dlna_notification_play_btn_selector);
					notification.contentView.setOnClickPendingIntent(
							R.id.playBtn,
							PendingIntent.getBroadcast(appContext.getContext(),
									0, new Intent("com.priviren.dlna.play"), PendingIntent.FLAG_IMMUTABLE));
					if (bigLayoutSupported) {
						notification.bigContentView.setImageViewResource(
								R.id.playBtn,
								R.drawable.dlna_notification_play_btn_selector);
						notification.bigContentView.setOnClickPendingIntent(
								R.id.playBtn,
								PendingIntent.getBroadcast(
										appContext.getContext(), 0,
										new Intent("com.priviren.dlna.play"), PendingIntent.FLAG_IMMUTABLE));
					}
				}
			} else {
				notification.contentView.setImageViewResource(R.id.playBtn,
						R.drawable.dlna_notification_play_btn_selector);
				notification.contentView.setOnClickPendingIntent(R.id.playBtn,
						null);
				notification.contentView.setTextViewText(
						R.id.fileName,
						appContext.getContext().getResources()
								.getString(R.string.dlna_notification_file_name_no_file));
				notification.contentView.setImageViewResource(R.id.icon,
						R.drawable.public_file_type_icon_video);
				if (bigLayoutSupported) {
					notification.bigContentView.setImageViewResource(
							R.id.playBtn,
							R.drawable.dlna_notification_play_btn_selector);
					notification.bigContentView.setOnClickPendingIntent(
							R.id.playBtn, null);
					notification.bigContentView.setTextViewText(
							R.id.fileName,
							appContext.getContext().getResources()
									.getString(R.string.dlna_notification_file_name_no_file));
					notification.bigContentView.setImageViewResource(
							R.id.icon, R.drawable.public_file_type_icon_video);
				}
			}
			// The same id 31 is used by notify and both cancel calls, so they act on this one
			// notification.
			notificationManager.notify(31, notification);
		} else {
			// Hidden whenever either notificationShown or notificationActive is off.
			notificationManager.cancel(31);
		}
	}

	
	/**
	 * Queues an ActionStatusCallback with the current media and both numbers. Nothing is sent
	 * without a device, when the first number is above the second, or without AVTransport.
	 */
	public final synchronized void updateTotalDuration(
			final int currentStatus, final int durationSeconds2) {
		if (upnpManager.getDevice() == null) {
			return;
		}
		if (currentStatus > durationSeconds2) {
			return;
		}
		final p avTransportService = upnpManager.getDevice()
				.b(new ad("AVTransport"));
		if (avTransportService == null) {
			Logger.debugTagged("xcloud_dlna", "没有找到service进行控制,updateTotalDuration");
			return;
		}
		final DlnaPlay currentMedia = getCurrentMedia();
		final ActionStatusCallback actionStatusCallback = new ActionStatusCallback(
				this, avTransportService, currentMedia,
				currentStatus, durationSeconds2);
		executor.a(actionStatusCallback);
	}

	
	/**
	 * Runs when DeviceManager reports a device. Stops through whatever device getDevice now
	 * returns, resets position, length and flags, removes all three pending messages and redraws,
	 * so the notification falls back to its play button.
	 */
	@Override
	public final void onDevice(final d device) {
		if ((device != null) && (!playing)) {
			final boolean n = this.paused;
		}
		stop(true);
		final int currentStatus = this.positionSeconds;
		final int durationSeconds2 = durationSeconds;
		this.positionText = "00:00:00";
		this.positionSeconds = 0;
		this.durationText = "00:00:00";
		this.durationSeconds = 0;
		this.playing = false;
		this.paused = false;
		cancelStateUpdate();
		cancelPositionUpdate();
		cancelDurationUpdate();
		updateNotification();
		if ((this.listener != null) && (getCurrentMedia() != null)) {
			final ServiceStateListener currentListener = this.listener;

		}
	}


	/**
	 * Binds XCloudDLNAUpnpService, which searches for renderers; the connection hands this object
	 * its control point.
	 */
	public final void bind() {
		Context context = AppSession.getInstance().getContext();
		bound = context.bindService(new Intent(context, XCloudDLNAUpnpService.class),
				serviceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * The media to push and the entry to start from; the play action then pushes that entry.
	 */
	public final synchronized void setPlaylist(List<DlnaPlay> playlist, int index) {
		this.playlist = playlist;
		this.currentIndex = index;
	}

	/**
	 * Shows the control notification while something has been pushed, or hides it.
	 */
	public final void setNotificationShown(boolean shown) {
		notificationShown = shown;
		updateNotification();
	}

	public final boolean isBound() {
		return bound;
	}

	/**
	 * bound is cleared even when nothing was bound.
	 */
	public final void unbind() {

		if (bound) {
			AppSession.getInstance().getContext().unbindService(serviceConnection);
		}
		bound = false;
		
	}

	/**
	 * notificationActive goes false before the cancel, so later updateNotification calls keep the
	 * notification hidden until play() sets it again.
	 */
	public final void release() {
		notificationActive = false;
		notificationManager.cancel(31);
		stop(true);
		cancelStateUpdate();
		cancelPositionUpdate();
		cancelDurationUpdate();
	}

	/**
	 * Each call queues another message 8001 after 1 second; several calls before it is handled
	 * give several messages, and cancelStateUpdate removes all of them.
	 */
	public final void scheduleStateUpdate() {
		this.handler.sendEmptyMessageDelayed(8001, 1000L);
	}

	public final void cancelStateUpdate() {
		this.handler.removeMessages(8001);
	}

	/**
	 * Queues message 8002 after 1 second; cancelPositionUpdate removes all pending ones.
	 */
	public final void schedulePositionUpdate() {
		this.handler.sendEmptyMessageDelayed(8002, 1000L);
	}

	public final void cancelPositionUpdate() {
		this.handler.removeMessages(8002);
	}

	/**
	 * Queues message 8003 after 3 seconds; cancelDurationUpdate removes all pending ones.
	 */
	public final void scheduleDurationUpdate() {
		this.handler.sendEmptyMessageDelayed(8003, 3000L);
	}

	public final void cancelDurationUpdate() {
		this.handler.removeMessages(8003);
	}

	
	public final synchronized void requestPositionInfo() {
		if (upnpManager.getDevice() == null) {
			return;
		}
		final p avTransportService = upnpManager.getDevice()
				.b(new ad("AVTransport"));
		final DlnaPlay media = getCurrentMedia();
		if (avTransportService == null) {
			Logger.debugTagged("xcloud_dlna",
					"没有找到service进行控制,updatePlayPositionInfo");
			// updatePosition ignores an empty string, so this fallback changes nothing.
			updatePosition("");
		} else {
			final ActionResultCallback actionResultCallback = new ActionResultCallback(
					this, avTransportService, media);
			executor.a(actionResultCallback);
		}
	}


	public final synchronized void requestPlayStateInfo() {
		if (upnpManager.getDevice() == null) {
			return;
		}
		final p avTransportService = upnpManager.getDevice()
				.b(new ad("AVTransport"));
		final DlnaPlay media = getCurrentMedia();
		if (avTransportService == null) {
			Logger.debugTagged("xcloud_dlna",
					"没有找到service进行控制,updatePlayStateInfo");
			// A null state makes onTransportStateChanged return at once.
			onTransportStateChanged(media, null);
		} else {
			final ResourceCallback resourceCallback = new ResourceCallback(
					this, avTransportService, media);
			executor.a(resourceCallback);
		}
	}

	public final synchronized void requestVolumeInfo() {
		if (upnpManager.getDevice() == null) {
			return;
		}
		// This variable holds the value for "RenderingControl".
		final p avTransportService = upnpManager.getDevice().b(
				new ad("RenderingControl"));
		if (avTransportService == null) {
			Logger.debugTagged("xcloud_dlna",
					"没有找到service进行控制,updateVoiceInfo");
		} else {
			final DlnaPlay currentMedia = getCurrentMedia();
			// Two queries are queued in order, volume first and mute second; without the entry
			// only a log line is written.
			final VolumeCallback volumeCallback = new VolumeCallback(this,
					avTransportService, currentMedia);
			executor.a(volumeCallback);

			final MuteCallback muteCallback = new MuteCallback(this,
					avTransportService, currentMedia);
			executor.a(muteCallback);
		}
	}

	/**
	 * Dispatches the notification actions. The stop button uses stop(false), while close, play,
	 * release and device changes use stop(true). The volume buttons step 10 from the last
	 * confirmed volume; close also unbinds the service and finishes activityClass when it is set.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals("com.priviren.dlna.next")) {
			playNext();
		} else if (action.equals("com.priviren.dlna.previous")) {
			playPrevious();
		} else if (action.equals("com.priviren.dlna.play")) {
			playCurrent();
		} else if (action.equals("com.priviren.dlna.pause")) {
			pause();
		} else if (action.equals("com.priviren.dlna.resume")) {
			String pt = positionText;
			resume();
		} else if (action.equals("com.priviren.dlna.stop")) {
			stop(false);
		} else if (action.equals("com.priviren.dlna.volumeincrease")) {
			setVolume(volume + 10);
		} else if (action.equals("com.priviren.dlna.volumedecrease")) {
			setVolume(volume - 10);
		} else if (action.equals("com.priviren.dlna.close")) {
			stop(true);
			unbind();
			if (activityClass != null) {
				BaseActivity.finishActivitiesOfClass(null, activityClass);
			}
		}

	}

}

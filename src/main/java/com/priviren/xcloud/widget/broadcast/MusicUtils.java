/*
 * Plays a playlist of LocalServerConfig entries through a PlaybackController and mirrors the state
 * in a status-bar notification. The notification's buttons send this app's play, pause or next
 * broadcasts back to this receiver. onReceive maps those actions onto play, pause, playNext, a
 * backward walk and stop. These funnel into playTrack, which starts the controller, broadcasts
 * meta and state changes and refreshes the notification. Stepping skips entries whose isConnected
 * is true. The constructor registers this object with AppSession and as a receiver, and release
 * undoes both.
 */
package com.priviren.xcloud.widget.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.R;
import com.priviren.xcloud.callback.FinishCallback;
import com.priviren.xcloud.callback.LoadCallback;
import com.priviren.xcloud.constant.NetworkType;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.model.LocalServerConfig;
import com.priviren.xcloud.model.UserSettings;
import com.priviren.xcloud.util.SystemUtils;
import com.priviren.xcloud.widget.expand.ToastUtil;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;
import java.util.Random;

/**
 * 音乐播放控制(通过广播控制播放，并在状态栏通知中显示)
 */
public class MusicUtils extends BroadcastReceiver implements FinishCallback, LoadCallback {

	private PlaybackController controller;
	/**
	 * Raw list of LocalServerConfig entries, cast on each access; setPlaylist replaces it as a
	 * whole.
	 */
	ArrayList playlist = new ArrayList();

	/**
	 * Index of the entry handed to the controller, or -1 after a stop or a new playlist, so the
	 * next play starts at track 0.
	 */
	int currentIndex = -1;
	/**
	 * Random pick stored by the controller's preload in mode 3; next and previous reuse it when it
	 * is valid and differs from currentIndex.
	 */
	int nextIndex = -1;
	private String currentTitle;
	/**
	 * Set by the stop action and cleared by playTrack and pause; onFinish checks it so that it
	 * does not restart after a stop.
	 */
	private boolean stopped;
	Handler handler = new Handler();

	/**
	 * Step mode as the code uses it: 1 replays the finished track, 2 stops after the last track, 3
	 * picks at random. The constructor sets it to 2.
	 */
	int playMode;
	/**
	 * False when playTrack found a ready track while not on Wi-Fi with the setting enabled;
	 * onCancel and onFinish then send pause or play.
	 */
	private boolean allowPlay = true;
	/**
	 * True while playback is wanted: playTrack and play set it, pause clears it, and
	 * PreparedListener starts playback only when it is true.
	 */
	boolean isPaused;

	AppSession appState = AppSession.getInstance();
	NotificationManager notificationManager;
	Notification notification;
	Context context;
	private static StringBuilder sBuilder = new StringBuilder();
	private static Formatter sFormatter = new Formatter(sBuilder, Locale.getDefault());

	public MusicUtils(Context context) {
		// Registers for settings and connection callbacks; release removes both registrations.
		appState.addSettingListener(this);
		appState.addConnectionListener(this);
		this.context = context;

		controller = new PlaybackController(this);
		playMode = 2;

		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("com.priviren.music.stop");
		localIntentFilter.addAction("com.priviren.music.play");
		localIntentFilter.addAction("com.priviren.music.pause");
		localIntentFilter.addAction("com.priviren.music.next");
		localIntentFilter.addAction("com.priviren.music.prev");
		// The exported flag exists from API 33; the controls are broadcast by this app only.
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(this, localIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(this, localIntentFilter);
		}

		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		this.notification = new Notification(R.drawable.icon_notification, context.getResources().getString(R.string.music_play_title),
				System.currentTimeMillis());
		// Adds flag bit 0x2 to the notification's flags; release later overwrites the flags with
		// 0x10.
		notification.flags = (0x2 | notification.flags);
		RemoteViews localRemoteViews = new RemoteViews(context.getPackageName(), R.layout.music_play_notification_layout);
		// Below SDK 11 the layout's next and play buttons are hidden.
		if (SystemUtils.getSdkVersion() < 11) {
			localRemoteViews.setViewVisibility(R.id.next, View.GONE);
			localRemoteViews.setViewVisibility(R.id.btnplay, View.GONE);
		}
		// Only the next button gets its intent here; the play button's intent is reset on each
		// state change.
		localRemoteViews.setOnClickPendingIntent(R.id.next,
				PendingIntent.getBroadcast(context, 0, new Intent("com.priviren.music.next"), PendingIntent.FLAG_IMMUTABLE));
		notification.contentView = localRemoteViews;
	}

	private void playTrack(int index) {
		if (playlist == null || playlist.isEmpty())
			return;

		// Removes any pending nextTask callback from the handler before switching tracks.
		controller.owner.handler.removeCallbacks(controller.nextTask);

		// Choosing the current index only toggles: pause when isPaused is true, play otherwise. A
		// caller that must restart the same index clears currentIndex first, as play does.
		if (index == currentIndex) {
			if (isPaused) {
				pause();
			} else {
				play();
			}
			return;
		}

		// An entry whose isConnected is true is refused without changing any state, as is one that
		// fails the lookup or the cast.
		try {
			LocalServerConfig config = (LocalServerConfig) playlist.get(index);
			if (config.isConnected()) {
				return;
			}
		} catch (Exception e) {
			return;
		}

		currentIndex = index;
		isPaused = true;
		stopped = false;

		LocalServerConfig config = (LocalServerConfig) playlist.get(index);
		if (config.isConnected()) {
			playNext();
			return;
		}

		allowPlay = true;
		// A ready track off Wi-Fi with the setting enabled shows a toast and sets allowPlay false,
		// which is passed on to controller.play.
		if (config.isReady() && (appState.getNetworkType() != NetworkType.NETWORK_TYPE_WIFI) && appState.isSettingEnabled()) {

			ToastUtil.showResource(R.string.music_play_err_noly_wifi, Toast.LENGTH_SHORT);
			allowPlay = false;
		}
		controller.play(config, allowPlay);
		sendAction("com.priviren.music.metachanged");
		sendAction("com.android.music.playstatechanged");
		// The notification shows the pause icon, takes its title from the entry's getAccessToken
		// value, and its button now sends pause.
		notification.contentView.setImageViewResource(R.id.btnplay, R.drawable.notification_music_pause);
		notification.contentView.setTextViewText(R.id.musicName, ((LocalServerConfig) playlist.get(currentIndex)).getAccessToken());
		notification.contentView.setOnClickPendingIntent(R.id.btnplay,
				PendingIntent.getBroadcast(context, 0, new Intent("com.priviren.music.pause"), PendingIntent.FLAG_IMMUTABLE));
		notificationManager.notify(0x64, notification);

	}

	/**
	 * Replaces the tracks; the next play starts from the first.
	 */
	public final void setPlaylist(ArrayList tracks) {
		playlist = tracks;
		currentIndex = -1;
	}

	void sendAction(String paramString) {
		Intent intent = new Intent(paramString);
		context.sendBroadcast(intent);
	}

	/**
	 * Returns a random index other than currentIndex whose entry is not connected, or -1 with
	 * fewer than two tracks. After 16 draws it returns the last draw even if that entry is current
	 * or connected. With two tracks and index 0 current, each draw has even odds of giving 1.
	 */
	final int pickRandomIndex() {
		if (playlist.size() < 2)
			return -1;
		Random localRandom = new Random();
		int i = 0;
		int j;
		do {
			j = localRandom.nextInt(playlist.size());
			i++;
		} while ((i <= 15) && ((this.currentIndex == j) || ((LocalServerConfig) this.playlist.get(j)).isConnected()));
		return j;
	}

	/**
	 * When the current track was held back by the Wi-Fi rule, a cancel callback broadcasts pause
	 * through the app context.
	 */
	@Override
	public final void onCancel() {
		if (!allowPlay) {
			AppSession.getInstance().getContext().sendBroadcast(new Intent("com.priviren.music.pause"));
		}

	}

	/**
	 * When the track was held back, a finish with a true flag broadcasts play, unless stop was
	 * received since.
	 */
	@Override
	public final void onFinish(Device device, boolean paramBoolean) {
		if (!allowPlay && paramBoolean && !stopped) {
			AppSession.getInstance().getContext().sendBroadcast(new Intent("com.priviren.music.play"));
		}
	}

	@Override
	public final void onLoad(UserSettings settings) {
		if (appState.getNetworkType() != NetworkType.NETWORK_TYPE_WIFI && settings.isOnlyWifi()) {

		}
	}

	/**
	 * Undoes the constructor: removes both listeners, cancels notification 0x64, releases the
	 * controller's player and unregisters this receiver. It must run at most once, because
	 * unregisterReceiver throws for a receiver that is no longer registered.
	 */
	public final void release() {
		appState.removeSettingListener(this);
		appState.removeConnectionListener(this);
		this.notification.flags = 0x10;
		notificationManager.cancel(0x64);
		this.controller.release();
		context.unregisterReceiver(this);
		System.gc();
	}

	public final boolean isPaused() {
		return isPaused;
	}

	/**
	 * Clears isPaused and stopped and pauses the controller only once it is prepared. It then
	 * switches the notification button to play. With an empty playlist it does nothing.
	 */
	public final void pause() {
		if (playlist == null || playlist.isEmpty()) {
			return;
		}
		isPaused = false;
		stopped = false;
		if (controller.prepared) {
			controller.pause();
		}
		sendAction("com.android.music.playstatechanged");
		notification.contentView.setOnClickPendingIntent(R.id.btnplay,
				PendingIntent.getBroadcast(context, 0, new Intent("com.priviren.music.play"), PendingIntent.FLAG_IMMUTABLE));
		notification.contentView.setImageViewResource(R.id.btnplay, R.drawable.notification_music_play);
		notificationManager.notify(0x64, notification);
	}

	public final void play() {
		if (playlist == null || playlist.isEmpty()) {
			return;
		}

		// With nothing current it starts track 0, then carries on into the checks below.
		if (currentIndex == -1) {
			playTrack(0);
		}
		// An entry reporting isRunning is restarted: clearing currentIndex makes playTrack treat
		// the same index as a new track.
		if (controller.currentTrack.isRunning()) {

			int i = this.currentIndex;
			this.currentIndex = -1;
			playTrack(i);
			return;
		}
		isPaused = true;
		// If the controller is prepared but resume fails, the track goes back through playTrack.
		// Otherwise, including before preparation, only the state broadcast and the pause button
		// are updated.
		if (controller.prepared && !controller.resume()) {
			playTrack(currentIndex);
		} else {
			sendAction("com.android.music.playstatechanged");
			notification.contentView.setOnClickPendingIntent(R.id.btnplay,
					PendingIntent.getBroadcast(context, 0, new Intent("com.priviren.music.pause"), PendingIntent.FLAG_IMMUTABLE));
			notification.contentView.setImageViewResource(R.id.btnplay, R.drawable.notification_music_pause);
			notificationManager.notify(0x64, notification);
		}
	}

	public final void playNext() {
		if (this.playlist == null || this.playlist.isEmpty()) {
			return;
		}
		// A playlist of one track never advances.
		if (this.playlist.size() == 1) {
			return;
		}

		// Mode 3 first reuses the preloaded pick in nextIndex, then tries a fresh random pick. It
		// falls back to sequential stepping when pickRandomIndex returns -1.
		if (playMode == 3) {
			if ((nextIndex != -1) && (nextIndex < playlist.size()) && nextIndex != currentIndex) {

				playTrack(nextIndex);
				return;
			}
			nextIndex = -1;
			int i = pickRandomIndex();
			if (i != -1) {
				playTrack(i);
				return;
			}
		}

		// Steps forward with wrap-around, skipping connected entries, for at most size+1 steps;
		// from -1 it starts at 0. With 3 tracks, current 2 and track 0 connected, it tries 0 and
		// lands on 1.
		int j = currentIndex;
		int n = 0;
		do {
			j++;
			if (j >= this.playlist.size())
				j = 0;
		} while (((LocalServerConfig) this.playlist.get(j)).isConnected() && n++ < this.playlist.size());
		playTrack(j);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.priviren.music.pause")) {
			pause();
		} else if (action.equals("com.priviren.music.play")) {
			play();
		} else if (action.equals("com.priviren.music.next")) {
			playNext();
		} else if (action.equals("com.priviren.music.prev")) {

			// Previous is ignored for an empty or single-track list; in mode 3 it makes the same
			// random choice as next, not a step back through history.
			if (playlist != null && !playlist.isEmpty() && playlist.size() != 1) {

				if (playMode == 3) {
					if ((nextIndex != -1) && (nextIndex < playlist.size()) && nextIndex != currentIndex) {

						playTrack(nextIndex);
						return;
					} else {
						int i = pickRandomIndex();
						if (i != -1) {
							playTrack(i);
							return;
						}
					}
				}

				// Walks backwards with wrap-around, skipping connected entries; from index 0 it
				// moves to the last track.
				int j = this.currentIndex;
				int n = 0;
				do {
					j--;
					if (j < 0)
						j = this.playlist.size() - 1;
				} while (((LocalServerConfig) playlist.get(j)).isConnected() && n++ < playlist.size());
				playTrack(j);
				return;
			}
		} else if (action.equals("com.priviren.music.stop")) {
			// Stop releases the player, de-authorizes the current entry and resets the index and
			// title. It sets stopped, so onFinish will not restart playback, then removes the
			// notification.
			if (this.controller != null)
				this.controller.stop();
			if (this.controller.currentTrack != null) {
				this.controller.currentTrack.setAuthorized(false);
			}
			currentTitle = null;
			currentIndex = -1;
			stopped = true;
			sendAction("com.android.music.playstatechanged");
			notificationManager.cancel(0x64);
		}
	}
}

/*
 * Decides what happens when the controller's current player finishes. A finish at position zero
 * before preparation goes to the error listener as code 100. Otherwise mode 1 replays the same
 * track, and mode 2 on the last track stops and shows the play button. Every other case advances
 * through playNext, and all of these then broadcast playback-complete.
 */
package com.priviren.xcloud.widget.broadcast;

import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaPlayer;

import com.priviren.xcloud.R;

final class CompletionListener implements MediaPlayer.OnCompletionListener {

	final PlaybackController owner;

	CompletionListener(PlaybackController controller) {
		owner = controller;
	}

	@Override
	public final void onCompletion(MediaPlayer mediaplayer) {
		// A finish at position zero counts as a failed start; if the player is already prepared,
		// nothing happens.
		if (mediaplayer.getCurrentPosition() <= 0) {
			if (!owner.prepared) {
				owner.errorListener.onError(owner.mediaPlayer, 100, 0);
			}
		} else {
			if (owner.owner.playMode == 1) {

				owner.rewind();
				owner.owner.play();
			} else if (owner.owner.playMode != 3 && owner.owner.currentIndex == owner.owner.playlist.size() - 1
					&& owner.owner.playMode == 2) {

				owner.owner.isPaused = false;
				owner.owner.sendAction("com.android.music.playstatechanged");
				owner.owner.notification.contentView.setOnClickPendingIntent(R.id.btnplay,
						PendingIntent.getBroadcast(owner.owner.context, 0, new Intent("com.priviren.music.play"), PendingIntent.FLAG_IMMUTABLE));
				owner.owner.notification.contentView.setImageViewResource(R.id.btnplay, R.drawable.notification_music_play);
				owner.owner.notificationManager.notify(0x64, owner.owner.notification);
			} else {
				owner.owner.playNext();
			}
			owner.owner.sendAction("com.priviren.music.playbackcomplete");
			return;
		}
	}
}

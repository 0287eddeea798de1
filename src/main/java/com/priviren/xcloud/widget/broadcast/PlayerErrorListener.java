package com.priviren.xcloud.widget.broadcast;

import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaPlayer;

import com.priviren.xcloud.R;

final class PlayerErrorListener implements
        MediaPlayer.OnErrorListener {
	PlayerErrorListener(PlaybackController controller) {
		this.owner = controller;
	}

	final PlaybackController owner;

	@Override
	public final boolean onError(MediaPlayer player, int i, int j) {
		// Only MEDIA_ERROR_SERVER_DIED is handled here; any other code returns false, so
		// MediaPlayer treats the error as unhandled and goes on to call its OnCompletionListener.
		switch (i) {
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED: {
			owner.prepared = true;
			owner.currentTrack.setRunning(true);
			owner.started = false;
			owner.owner.sendAction("com.priviren.music.playbackerr");
			// On the last playlist entry with playMode 2, it moves on and resets the notification
			// button to play. Otherwise it releases the failed player and moves on to the next track
			// after 2000 ms, unless playTrack cancels that pending advance first.
			if ((owner.owner.currentIndex == owner.owner.playlist.size() - 1)
					&& (owner.owner.playMode == 2)) {
				owner.owner.playNext();
				owner.owner.sendAction("com.android.music.playstatechanged");
				owner.owner.notification.contentView.setOnClickPendingIntent(R.id.btnplay,
						PendingIntent.getBroadcast(owner.owner.context, 0, new Intent(
								"com.priviren.music.play"), PendingIntent.FLAG_IMMUTABLE));
				owner.owner.notification.contentView.setImageViewResource(R.id.btnplay,
						R.drawable.notification_music_play);
				owner.owner.notificationManager.notify(100,
						owner.owner.notification);
			} else {
				owner.stop();
				owner.owner.handler.postDelayed(owner.nextTask, 2000);
			}
			return true;
		}
		}
		return false;
	}
}

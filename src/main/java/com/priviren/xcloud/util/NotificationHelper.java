/*
 * Posts an ongoing notification with lights; tapping it brings the app's current activity to the
 * front, or the context's own class if none is recorded. It returns without posting when the
 * context, title or message is null.
 */
package com.priviren.xcloud.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.priviren.xcloud.AppSession;

public final class NotificationHelper {
	public static void showNotification(Context ctx, String title,
			String message, boolean vibration, int smallIconId) {
		if (ctx == null || title == null || message == null) {
			return;
		}

		NotificationManager manager = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notify = new Notification(smallIconId,
				title, System.currentTimeMillis());
		notify.flags |= Notification.FLAG_ONGOING_EVENT;

		if (vibration) {
			notify.defaults |= Notification.DEFAULT_VIBRATE;
		}

		notify.flags |= Notification.FLAG_SHOW_LIGHTS;

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		Class clz = null;

		if (AppSession.getInstance().getActivity() != null) {
			clz = AppSession.getInstance().getActivity().getClass();
		}

		if (clz != null) {
			intent.setClass(ctx, clz);
		} else {
			intent.setClass(ctx, ctx.getClass());
		}

		// FLAG_ACTIVITY_NEW_TASK is needed because the PendingIntent starts the activity from
		// outside any task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		PendingIntent sender = PendingIntent.getActivity(ctx, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notify.setLatestEventInfo(ctx, title, message, sender);

		// A fixed id means each call replaces the previous notification instead of adding another.
		int id = 9;

		manager.notify(id, notify);
	}
}

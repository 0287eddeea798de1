package com.priviren.xcloud.widget.expand;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.priviren.xcloud.R;
import com.priviren.xcloud.callback.OnCompleteListener;

import java.util.Timer;
import java.util.TimerTask;

public final class ProgressDialog2 extends Dialog {
	private Animation animation;

	/**
	 * One Timer is shared by every dialog; its single background thread runs the timeout tasks one
	 * at a time, off the main thread.
	 */
	static Timer timer = new Timer();
	/**
	 * Only the most recently created dialog is tracked; each show overwrites it.
	 */
	static ProgressDialog2 instance;
	/**
	 * Timeout task of the current dialog, cancelled when a newer dialog is created.
	 */
	static TimerTask timeoutTask;

	private ProgressDialog2(Context context, int theme) {
		super(context, theme);
		this.animation = AnimationUtils.loadAnimation(context,
				R.anim.public_rotate_anim);
	}

	/**
	 * Show the progress dialog.
	 * 
	 * @param context
	 *            Parent object context.
	 * @param messageResId
	 *            The resource id of the string to be displayed.
	 * @return The {@link Dialog} object.
	 */
	public static ProgressDialog2 show(Context context, int messageResId) {
		return createAndShow(context, context.getString(messageResId));
	}

	/**
	 * Show the progress dialog.
	 * 
	 * @param context
	 *            Parent object context.
	 * @param message
	 *            The string to be displayed.
	 * @return The {@link Dialog} object.
	 */
	public static ProgressDialog2 show(Context context,
			CharSequence message) {
		return createAndShow(context, message);
	}

	/**
	 * Show the progress dialog with timeout and timeout listener.
	 * 
	 * @param context  Parent object context.
	 * @param message  The string to be displayed.
	 * @param listener Called if the dialog is still showing when the timeout expires.
	 * @return The {@link Dialog} object.
	 */
	public static ProgressDialog2 show(Context context, CharSequence message,
			OnCompleteListener listener) {
		// Scheduled after the dialog exists; a later dialog cancels this task.
		ProgressDialog2 dialog = createAndShow(context, message);
		timeoutTask = new ProgressTimeoutTask(listener);
		timer.schedule(timeoutTask, 15000L);
		return dialog;
	}

	/**
	 * Create the dialog and show it.
	 * 
	 * @param context Parent object context.
	 * @param message The string to be displayed.
	 * @return The {@link Dialog} object.
	 */
	private static ProgressDialog2 createAndShow(Context context,
			CharSequence message) {
		if (timeoutTask != null) {
			timeoutTask.cancel();
			timeoutTask = null;
		}
		instance = new ProgressDialog2(context,
				R.style.ProgressDialogCustom);
		instance.setContentView(R.layout.progress_dialog_view);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
		TextView msgView = (TextView) instance.findViewById(R.id.msgTxv);
		if (msgView != null) {
			msgView.setText(message);
		}
		// The later call wins, so an outside touch never cancels; a back press still can, with no
		// cancel listener attached.
		instance.setCanceledOnTouchOutside(true);
		instance.setOnCancelListener(null);
		instance.setCanceledOnTouchOutside(false);
		// A finishing activity cannot host a new window, so show() is skipped there, and a failed
		// show is only logged. The dialog is stored and returned either way.
		if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
			try {
				instance.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return instance;
	}

	@Override
	public void onAttachedToWindow() {
		// Restarts the spinner on every attach; clearing first drops any animation left on the
		// view.
		ImageView speedUpImg = (ImageView) this
				.findViewById(R.id.progressDialogImg);
		if (speedUpImg != null) {
			speedUpImg.clearAnimation();
			speedUpImg.startAnimation(this.animation);
		}

		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		ImageView speedUpImg = (ImageView) this
				.findViewById(R.id.progressDialogImg);

		// Stopped on detach so the animation does not keep running after the window is gone.
		this.animation.reset();
		this.animation.cancel();
		if (speedUpImg != null) {
			speedUpImg.clearAnimation();
		}

		super.onDetachedFromWindow();
	}

}

package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.R;
import com.priviren.xcloud.util.MainThreadUtils;

public final class ToastUtil {
	private static String lastMessage = "";
	private static Toast toast;

	/**
	 * -1 means no custom layout; setCustomToastIds replaces both ids.
	 */
	private static int layoutId = -1;

	private static int textViewId = -1;

	/**
	 * Show a {@link Toast} with the given parameter.
	 * 
	 * @param messageResource The resource id of string to be shown.
	 * @param duration The time to be shown, {@link Toast#LENGTH_LONG} or {@link Toast#LENGTH_SHORT}.
	 */
	public static void showResource(int messageResource, int duration) {
		showText(AppSession.getInstance().getContext().getString(messageResource), duration);
	}

	/**
	 * Show a {@link Toast} with the given parameter.
	 * 
	 * @param message The string to be shown.
	 * @param duration The time to be shown, {@link Toast#LENGTH_LONG} or {@link Toast#LENGTH_SHORT}.
	 */
	public static void showText(String message, int duration) {
		MainThreadUtils.runOnMainThread(AppSession.getInstance()
				.getMainHandler(), new ToastRunnable(message, duration));
	}

	/**
	 * Synchronized because it replaces the shared toast. Repeating the last message reuses the
	 * same Toast and updates its text and duration instead of creating another.
	 */
	static synchronized Toast makeToast(Context context, String text, int duration) {
		TextView toastTextView = null;
		if (lastMessage.equals(text) && toast != null) {
			// The custom text view is looked up only when both ids are set; otherwise the text
			// goes through Toast.setText.
			if (layoutId != -1 && textViewId != -1) {
				toastTextView = ((TextView) toast.getView().findViewById(textViewId));
			}

			if (toastTextView != null) {
				toastTextView.setText(text);
			} else {
				toast.setText(text);
			}

			toast.setDuration(duration);
		} else {
			if (layoutId != -1 && textViewId != -1) {
				// A custom toast is built from the app context, not the context passed in.
				toast = new Toast(AppSession.getInstance().getContext());
				LayoutInflater inflater = (LayoutInflater) AppSession.getInstance().getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(layoutId, null);
				TextView toastText = (TextView) layout.findViewById(textViewId);
				toastText.setText(text);
				toast.setView(layout);
			} else {
				toast = Toast.makeText(context, text, duration);
			}
			toast.setDuration(duration);
		}
		lastMessage = text;
		return toast;
	}

	/**
	 * Sets {@link #layoutId} and {@link #textViewId} to have the custom {@link Toast}.
	 */
	public static void setCustomToastIds(){
		// Applies only to toasts built after this call; a cached toast for the same message keeps
		// its old view.
		layoutId = R.layout.toast_alert;
		textViewId = R.id.message;
	}
}

/*
 * A non-cancellable progress dialog that shows a message beside a spinning image. The static
 * factories create, configure and show it in a single call. The spin animation is started each
 * time the dialog is attached to a window and stopped when it is detached, so it runs only while
 * the dialog is on screen.
 */
package com.priviren.newwifijd.widget.expand;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.priviren.newwifijd.R;

public final class LoadingDialog extends Dialog {

    private Animation spinAnimation;

    /**
     * Private, so instances come only from the factories, which always apply the layout and flags.
     */
    private LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);
        // One Animation object is loaded per dialog and reused on every attach.
        spinAnimation = AnimationUtils.loadAnimation(context, R.anim.hint_view_anim);
    }

    public static LoadingDialog showLoadingRes(Context context, int messageRes) {
        // Resolves the string resource, then takes the same path as showLoading.
        return createAndShow(context, context.getString(messageRes));
    }

    public static LoadingDialog showLoading(Context context, CharSequence message) {
        return createAndShow(context, message);
    }

    private static LoadingDialog createAndShow(Context context, CharSequence message) {
        LoadingDialog dialog = new LoadingDialog(context);

        dialog.setContentView(R.layout.loading_dialog_layout);

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;

        // If the layout has no loading_msg view, the message is skipped and the dialog still
        // shows.
        TextView messageView = (TextView) dialog.findViewById(R.id.loading_msg);
        if (messageView != null) {
            messageView.setText(message);
        }

        // Neither the back key nor a touch outside can close the dialog. Only an explicit
        // dismiss() removes it.
        dialog.setCancelable(false);
        dialog.setOnCancelListener(null);
        dialog.setCanceledOnTouchOutside(false);

        // The dialog is shown only when the context is not an Activity, or is an Activity that is
        // not finishing. Otherwise it is returned unshown.
        if (context instanceof Activity == false || ((Activity) context).isFinishing() == false) {
            try {
                dialog.show();
            }
            catch (Exception ne) {
                // Errors thrown by show(), such as a window token that is no longer valid, are
                // logged rather than passed to the caller. The dialog is still returned.
                ne.printStackTrace();
            }
        }
        return dialog;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void onAttachedToWindow() {
        ImageView spinner = (ImageView) findViewById(R.id.progress_round);
        if (spinner != null) {
            // The old animation is cleared first so that each attach starts the spin from the
            // beginning.
            spinner.clearAnimation();
            spinner.startAnimation(spinAnimation);
        }
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        ImageView spinner = (ImageView) findViewById(R.id.progress_round);
        // Resetting and cancelling the shared Animation lets the next attach start it again from a
        // clean state.
        spinAnimation.reset();
        spinAnimation.cancel();

        if (spinner != null) {
            spinner.clearAnimation();
        }
        super.onDetachedFromWindow();
    }

}

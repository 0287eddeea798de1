/*
 * Implements double-press-to-exit for the welcome dialog: the first back press shows a toast
 * asking for another press and stores the time in the owner, and a second press within 2000 ms
 * kills the app's own process.
 */
package com.priviren.newwifijd.util;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.Toast;

public final class BackPressExitListener implements DialogInterface.OnKeyListener {
    final WelcomeDialog owner;

    public BackPressExitListener(WelcomeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 4 and 0 are KEYCODE_BACK and ACTION_DOWN, so only the key-down of back counts. Returning
        // false leaves the event unconsumed.
        if (keyCode == 4 && event.getAction() == 0) {
            if (SystemClock.uptimeMillis() - owner.lastBackPressTime > 2000L) {
                Toast.makeText(owner.context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                owner.lastBackPressTime = SystemClock.uptimeMillis();
            } else {
                try {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                } catch (Exception e) {

                }
            }
        }

        return false;
    }

}

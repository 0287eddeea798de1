/*
 * Login screen that validates the account and password and then runs LoginThread2 behind a loading
 * dialog. On the first resume it checks storage, and if storage is missing it only shows a dialog.
 * Otherwise it loads settings, starts cache cleaning and the LocalInspectService media scan. After
 * that it either records the current network type or, when the app manager reports the user
 * already logged in or connected, schedules an immediate redirect to the home screen. The clear
 * buttons empty their fields, and text watchers are attached to both inputs.
 */
package com.priviren.newwifijd.widget.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.constant.NetworkType;
import com.priviren.xcloud.database.ImageCacheDao;
import com.priviren.xcloud.util.CryptUtil;
import com.priviren.xcloud.util.FileUtils;
import com.priviren.xcloud.util.LocalMediaIndex;
import com.priviren.xcloud.util.Logger;
import com.priviren.xcloud.util.NetworkMonitor;
import com.priviren.xcloud.util.SystemUtils;
import com.priviren.xcloud.widget.expand.ToastUtil;
import com.priviren.xcloud.widget.service.LocalInspectService;
import com.priviren.newwifijd.widget.expand.DialogBuilder;
import com.priviren.newwifijd.widget.expand.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseNewWiFiJDActivity implements
        View.OnClickListener {

    private Button loginButton;
    private EditText accountEditText, passwordEditText;
    ImageButton clearAccountButton, clearPasswordButton;
    ImageCacheDao sessionManager;
    LoadingDialog progressDialog;
    /**
     * Held so a second tap while a login is still running does not start another thread.
     */
    private LoginThread2 loginThread;
    /**
     * Makes the startup checks in onResume run once per activity instance instead of on every
     * return to the screen.
     */
    private volatile boolean hasInitialized = false;

    static void showToast(String message) {
        ToastUtil.showText(message, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        sessionManager = new ImageCacheDao(getApplicationContext());

        accountEditText = (EditText) findViewById(R.id.edittext_account);
        // 默认的用户名密码
        accountEditText.setText("user@mail.example");
        passwordEditText = (EditText) findViewById(R.id.edittext_password);
        passwordEditText.setText("PASSWORD_PLACEHOLDER");
        accountEditText.addTextChangedListener(new ClearButtonWatcher(this));
        passwordEditText
                .addTextChangedListener(new InputVisibilityWatcher(this));

        clearAccountButton = (ImageButton) findViewById(R.id.button_clean_account);
        clearAccountButton.setOnClickListener(this);
        clearPasswordButton = (ImageButton) findViewById(R.id.button_clean_password);
        clearPasswordButton.setOnClickListener(this);
        loginButton = (Button) findViewById(R.id.button_login);
        loginButton.setOnClickListener(this);
        // Each clear icon starts visible only when its field has text; a prefilled account moves
        // focus straight to the password.
        String account = accountEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        if (TextUtils.isEmpty(account)) {
            clearAccountButton.setVisibility(View.INVISIBLE);
        } else {
            clearAccountButton.setVisibility(View.VISIBLE);
            passwordEditText.requestFocus();
        }
        if (TextUtils.isEmpty(password)) {
            clearPasswordButton.setVisibility(View.INVISIBLE);
        } else {
            clearPasswordButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!hasInitialized) {
            hasInitialized = true;
            if (!FileUtils.isStorageAvailable()) {
                DialogBuilder db = new DialogBuilder(this);
                db.setTitleFromResource();
                db.setMessageFromResource();
                db.setPositiveButton(new DialogConfirmListener(this));
                // The isFinishing check keeps the dialog from being shown on a window that is
                // already closing.
                if (this != null && !isFinishing()) {
                    db.create().showTimed(null);
                }

            } else {
                appManager.loadSettings();
                CacheCleanThread cacheCleanThread = new CacheCleanThread(this);
                cacheCleanThread.start();

                SystemUtils.getCameraDir(this);

                // The "all" scan type is added only when any of the image, audio or video folder
                // lists is null or empty; otherwise the service starts without that extra.
                Intent service = new Intent(this, LocalInspectService.class);
                LocalMediaIndex localMediaIndex = LocalMediaIndex.getInstance();
                if (localMediaIndex.getImageFolders() == null
                        || localMediaIndex.getImageFolders().isEmpty()
                        || localMediaIndex.getAudioFolders() == null
                        || localMediaIndex.getAudioFolders().isEmpty()
                        || localMediaIndex.getVideoFolders() == null
                        || localMediaIndex.getVideoFolders().isEmpty()) {
                    service.putExtra(LocalInspectService.scanFileTypeKey, "all");
                }

                startService(service);

                // Only a user who is neither logged in nor connected stays on this screen; the
                // saved network type is what login() checks to refuse an offline attempt.
                if (!appManager.isLogin() && !appManager.isConnected()) {
                    NetworkType networkType = NetworkMonitor
                            .getNetworkType(this);
                    appManager.setNetworkType(networkType);
                } else {
                    Logger.debugTagged("newifiJD", "用户已经在线，直接跳转到主界面");
                    // A daemon Timer runs the redirect once with no delay off the UI thread, and
                    // the wrapper cancels the timer in finally so its thread ends even if the task
                    // throws.
                    final Timer redirectTimer = new Timer(true);
                    final TimerTask taskHomeRedirect = new HomeRedirectTimerTask(this);
                    redirectTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                taskHomeRedirect.run();
                            } finally {
                                redirectTimer.cancel();
                            }
                        }
                    }, 0);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_login:
            login();
            break;
        case R.id.button_clean_account:
            accountEditText.setText("");
            break;
        case R.id.button_clean_password:
            passwordEditText.setText("");
            break;
        default:
            break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty account, then empty password, then
     * a length of 6 to 50 for a password CryptUtil does not report as encrypted; e.g. "abc" fails
     * the length check and shows the 6 and 50 limits in a toast.
     */
    private void login() {
        String accountString = accountEditText.getText().toString();
        String passwordString = passwordEditText.getText().toString();
        // Because of the trim, a password made only of spaces counts as empty, and surrounding
        // spaces are never sent.
        accountString = accountString.trim();
        passwordString = passwordString.trim();
        boolean formatIsRight = true;
        if (TextUtils.isEmpty(accountString)) {
            ToastUtil.showResource(R.string.can_not_empty_get_hint, Toast.LENGTH_LONG);
            formatIsRight = false;
        } else {
            if (TextUtils.isEmpty(passwordString)) {
                ToastUtil.showResource(R.string.can_not_empty_get_hint, Toast.LENGTH_SHORT);
                formatIsRight = false;
            } else {
                String lowerAccount = accountString.toLowerCase();
                if (!CryptUtil.isEncrypted(passwordString)) {
                    if (passwordString.length() < 6 || passwordString.length() > 50) {
                        ToastUtil.showText(String.format(
                                this.getString(R.string.text_length_not_legal_get_hint),
                                Integer.valueOf(6), Integer.valueOf(50)),
                                Toast.LENGTH_SHORT);
                        formatIsRight = false;
                    }
                }

            }
        }
        if (formatIsRight) {
            // Relies on the network type stored during onResume; when it is none, no dialog or
            // thread is started.
            if (appManager.getNetworkType() == NetworkType.NETWORK_TYPE_NONE) {
                ToastUtil.showText(getString(R.string.network_error_get_hint),
                        Toast.LENGTH_SHORT);
                return;
            }

            // A dialog that is already showing is reused, so repeated taps do not stack dialogs.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = LoadingDialog.showLoadingRes(this, R.string.please_wait_seconds);
                progressDialog.setCancelable(false);
            }

            // A thread starts only when none is alive; it gets the trimmed account in its original
            // case along with the trimmed password.
            if (loginThread == null || !loginThread.isAlive()) {
                loginThread = new LoginThread2(this, progressDialog, accountString,
                        passwordString);
                loginThread.start();
            }
            SystemUtils.hideKeyboard(this);
        }
    }
}

/*
 * Hosts the tabbed main screen. A radio group picks the home, file, video or self mode. setMode
 * hands a changed mode to ModeSwitchTask on the UI thread, and switchFragment hides the current
 * StackFragment and adds or shows the target, sliding in a direction set by the tab order.
 * Per-instance tags key each tab's fragment stack: onBackPressed asks the current tab's top
 * fragment first, before its press-twice-to-exit logic, and onDestroy clears all four stacks. A
 * message timestamp is read from shared preferences in onCreate and written back on stop and on
 * exit.
 */
package com.priviren.newwifijd.widget.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.common.GlobalState;
import com.priviren.newwifijd.util.TimeUtils;
import com.priviren.newwifijd.widget.home.StackFragment;
import com.priviren.xcloud.util.Logger;
import com.priviren.xcloud.util.SystemUtils;
import com.priviren.xcloud.widget.expand.ToastUtil;

import java.util.Timer;

public class MainActivity extends BaseNewWiFiJDActivity implements View.OnClickListener {

    private RadioButton homeRadio, fileRadio, videoRadio, selfRadio;
    private ViewGroup navigationContainer;
    private MainMode currentMode;
    String currentTag;
    /**
     * Appending hashCode makes the tags differ between MainActivity instances, so their
     * StackFragment stacks stay apart.
     */
    public final String homeTag = "home" + hashCode();
    public final String fileTag = "file" + hashCode();
    public final String videoTag = "video" + hashCode();
    public final String selfTag = "self" + hashCode();
    /**
     * At 0 the next unhandled back shows the exit hint; at 1 it exits. resetBackPressCount sets it
     * back to 0.
     */
    int backPressCount = 0;
    private Timer exitTimer = new Timer();

    /**
     * Tab order used for slide direction: home 1, video 2, file 3, self 4; an unknown key falls
     * back to 3, the same as file.
     */
    private int getTabIndex(String key) {
        int index = 3;
        if (homeTag.equals(key)) {
            index = 1;
        } else if (fileTag.equals(key)) {
            index = 3;
        } else if (videoTag.equals(key)) {
            index = 2;
        } else if (selfTag.equals(key)) {
            index = 4;
        }
        return index;
    }

    static void resetBackPressCount(MainActivity activity) {
        activity.backPressCount = 0;
    }

    public final synchronized void switchFragment(FragmentManager fm,
            StackFragment fromFragment, StackFragment toFragment) {
        FragmentTransaction transaction = fm.beginTransaction();
        // With no current fragment fromIndex stays 0, below every tab's position, so the first
        // fragment always slides in from the left-animation pair.
        int fromIndex = 0;

        if (fromFragment != null) {
            fromIndex = getTabIndex(fromFragment.getKey());
        }
        int toIndex = getTabIndex(toFragment.getKey());
        // 根据当前fragment和跳转到的fragment判断切换的动画效果
        if (fromIndex < toIndex) {
            transaction.setCustomAnimations(R.anim.sliding_left_in,
                    R.anim.sliding_left_out);
        } else {
            transaction.setCustomAnimations(R.anim.sliding_right_in,
                    R.anim.sliding_right_out);
        }
        if (!toFragment.isAdded()) { // 先判断是否被add过
            if (fromFragment != null) {
                transaction.hide(fromFragment); // 隐藏当前的fragment
            }
            // commitAllowingStateLoss lets the switch go through even after the activity's state
            // has been saved, accepting that the change may be lost on restore.
            transaction.add(R.id.container_navigation, toFragment).commitAllowingStateLoss();
            // 隐藏当前的fragment，add下一个到Activity中
        } else {
            if (fromFragment != null) {
                transaction.hide(fromFragment);
            }
            transaction.show(toFragment).commitAllowingStateLoss();
        }

    }

    /**
     * Setting the current mode again is ignored; synchronized keeps the comparison and the
     * assignment together across threads.
     */
    public final synchronized void setMode(MainMode mode) {
        if (currentMode != mode) {
            currentMode = mode;
            runOnUiThread(new ModeSwitchTask(this, mode));

        }
    }

    public void setNavigationCustomLayout(View customLayout) {
        navigationContainer.removeAllViews();
        if (customLayout != null)
            navigationContainer.addView(customLayout);
    }

    @Override
    public void onBackPressed() {

        // The current tab's top fragment gets the back press first; the exit logic runs only when
        // its onBack returns false.
        StackFragment stackFragment = StackFragment.peek(currentTag);
        boolean processedResult = stackFragment.onBack();

        if (!processedResult) {
            // The first unhandled back shows the hint and schedules DismissTimerTask for 3000 ms.
            // A second one saves the timestamp and exits, leaving background services running when
            // the settings flag is set.
            if (backPressCount == 0) {
                ToastUtil.showResource(R.string.click_to_exit_hint, Toast.LENGTH_SHORT);
                backPressCount++;
                exitTimer.schedule(new DismissTimerTask(this), 3000);
            } else {
                TimeUtils.saveTimestamp(this, "get_message_timestamp",
                        GlobalState.getInstance().getTime());

                if (appManager.isSettingFlagSet()) {
                    Logger.debugTagged("newifiJD", "退出程序，未关闭后台服务");
                    SystemUtils.exitApp(MainActivity.this, false);
                } else {
                    Logger.debugTagged("newifiJD", "完全退出程序");
                    SystemUtils.exitApp(MainActivity.this, true);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.radio_button_home:
            break;
        case R.id.radio_button_self:
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.tab_group);
        homeRadio = (RadioButton) findViewById(R.id.radio_button_home);
        fileRadio = (RadioButton) findViewById(R.id.radio_button_file);
        videoRadio = (RadioButton) findViewById(R.id.radio_button_video);
        selfRadio = (RadioButton) findViewById(R.id.radio_button_self);
        radioGroup.setOnCheckedChangeListener(new MainTabListener(this));

        Intent intent = getIntent();
        finishActivitiesExcept(MainActivity.class);
        finishActivitiesOfClass(this, MainActivity.class);

        if (intent != null) {
            // 如果没有使用外部App打开文件，可以使用这个Key传递值
            String showMode = intent.getStringExtra("showMode");
            // "showVideo", "showFile" and "showSelf" pick those tabs, and any other value or no
            // intent opens home; the matching radio button is checked too, so the tab bar agrees
            // with the mode.
            if ("showVideo".equals(showMode)) {
                setMode(MainMode.MODE_MAIN_VIDEO);
                videoRadio.setChecked(true);
            } else if ("showFile".equals(showMode)) {
                setMode(MainMode.MODE_MAIN_FILE);
                fileRadio.setChecked(true);
            } else if ("showSelf".equals(showMode)) {
                setMode(MainMode.MODE_MAIN_SELF);
                selfRadio.setChecked(true);
            } else {
                setMode(MainMode.MODE_MAIN_HOME);
                homeRadio.setChecked(true);
            }
        } else {
            setMode(MainMode.MODE_MAIN_HOME);
            homeRadio.setChecked(true);
        }
        // The switch defaults to true when it has never been stored.
        GlobalState.getInstance().setEnabled(getSharedPreferences("com.priviren.newwifijd", MODE_PRIVATE)
                .getBoolean("unfamilier_dev_switch", true));
        GlobalState globalState = GlobalState.getInstance();
        // Defaults to 0 when never saved; onStop and onBackPressed write GlobalState's time back
        // under this same key.
        long timestamp = getSharedPreferences("com.priviren.newwifijd", MODE_PRIVATE)
                .getLong("get_message_timestamp", 0L);
        Logger.debugTagged("xCloud_Test", "Read timestamp:" + timestamp);
        globalState.setTime(timestamp);
        Logger.debugTagged("TestMac", "TestMac");
        appManager.setLastMessage(getSharedPreferences("com.priviren.newwifijd", MODE_PRIVATE)
                .getString("Router_Mac", ""));
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer keeps a pending DismissTimerTask from running after the activity is
        // gone.
        exitTimer.cancel();
        StackFragment.clearStack(homeTag);
        StackFragment.clearStack(fileTag);
        StackFragment.clearStack(videoTag);
        StackFragment.clearStack(selfTag);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Saved on every stop, so the timestamp survives even when the app is left without the
        // double-back exit.
        TimeUtils.saveTimestamp(this, "get_message_timestamp",
                GlobalState.getInstance().getTime());
        super.onStop();
    }

}

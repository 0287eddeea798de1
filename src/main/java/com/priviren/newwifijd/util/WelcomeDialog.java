/*
 * Runs a full-screen welcome sequence in a non-cancelable Dialog whose content is a ViewPager.
 * setupPager shows three guide images and reports through PageEndCallback when the user drags on
 * the last one. showPageAfterDelay and playIconsAnimation show a single icon page and animate its
 * four icons, finishing either by themselves after 1900 ms or through a skip button;
 * startLoopAnimation then bobs the centre icon endlessly until showSkipButton stops that loop. The
 * package's listener and runnable classes do the per-frame work by reading and writing this
 * object's package-private fields, which form the shared state of the whole sequence.
 */
package com.priviren.newwifijd.util;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.priviren.newwifijd.R;

import java.util.ArrayList;
import java.util.List;

public final class WelcomeDialog {
    /**
     * Cleared by release; the back-key listener reads it to show its toast.
     */
    Context context = null;
    /**
     * slideUpAnimator and slideDownAnimator start each other when they end, forming the centre
     * icon's loop.
     */
    ValueAnimator slideDownAnimator;
    ValueAnimator slideUpAnimator;
    /**
     * Fades the skip button in; it is recreated by each playIconsAnimation call.
     */
    ValueAnimator skipFadeAnimator;
    /**
     * The Dialog.
     */
    private Dialog dialog = null;
    private ViewPager pager = null;
    private GuidePagerAdapter pagerAdapter = null;
    /**
     * Bound to the constructing thread's looper; every delayed step of the sequence is posted
     * through it.
     */
    private Handler handler = null;
    /**
     * The Page views.
     */
    private List pageViews = null;
    /**
     * The ViewPager scroll position.
     */
    int scrollPosition = -1;
    /**
     * The ViewPager scroll offset.
     */
    float pageOffset = -1.0f;
    /**
     * The ViewPager scroll offset pixels.
     */
    int pageOffsetPixels = -1;
    /**
     * The Pending exit.
     */
    boolean pendingExit = false;
    /**
     * The Last back press time.
     */
    long lastBackPressTime = 0;
    /**
     * The currently selected page index.
     */
    int selectedPage = -1;
    /**
     * The Skip button.
     */
    Button skipButton = null;
    /**
     * The Top left icon.
     */
    ImageView topLeftIcon = null;
    /**
     * The Top right icon.
     */
    ImageView topRightIcon = null;
    /**
     * The Bottom icon.
     */
    ImageView bottomIcon = null;
    /**
     * The Center icon.
     */
    ImageView centerIcon = null;
    /**
     * The Page image ids.
     */
    private int[] pageImageIds = {R.drawable.guide_window, R.drawable.guide_cast, R.drawable.guide_next_page};
    /**
     * The Slide distance.
     */
    float slideDistance;
    /**
     * Drive the 1400 ms centre-icon rise and the 400 ms side-icon fade, which playIconsAnimation
     * runs together.
     */
    private ValueAnimator iconSlideAnimator;
    private ValueAnimator iconFadeAnimator;

    /**
     * slideDistance is the pixel size of a dimension resource and sets how far the icons travel.
     * 1024 is FLAG_FULLSCREEN and gravity 17 is CENTER, and the window is sized to the display.
     * Cancelling is disabled, so back presses reach only BackPressExitListener.
     */
    public WelcomeDialog(Context context) {
        this.context = context;
        this.handler = new Handler();
        this.dialog = new Dialog(context, R.style.dialog_style);
        this.pageViews = new ArrayList();
        this.slideDistance = context.getResources().getDimension(R.dimen.geusture_recycle_hei);
        this.dialog.setContentView(R.layout.activity_guide);
        this.pager = (ViewPager) this.dialog.findViewById(R.id.guidePages);
        Window window = this.dialog.getWindow();
        window.setFlags(1024, 1024);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = context.getResources().getDisplayMetrics().widthPixels;
        attributes.height = context.getResources().getDisplayMetrics().heightPixels;
        attributes.gravity = 17;
        attributes.alpha = 1.0F;
        window.setAttributes(attributes);
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setOnKeyListener(new BackPressExitListener(this));
    }

    /**
     * Acts only on icons that playIconsAnimation has already bound. Each call creates two new 1500
     * ms animators running from 0 to 300 and starts the upward half; from then on the end
     * listeners keep alternating them. The side icons are hidden because the loop moves only the
     * centre icon.
     */
    public final void startLoopAnimation() {
        // The skip button is taken out of the layout for the looping phase.
        if (this.skipButton != null) {
            this.skipButton.clearAnimation();
            this.skipButton.setVisibility(View.GONE);
        }
        if (this.centerIcon != null) {
            this.slideUpAnimator = ValueAnimator.ofFloat(0.0F, 300.0F);
            this.slideUpAnimator.setDuration(1500L);
            this.slideUpAnimator.addUpdateListener(new SlideUpUpdateListener(this));
            this.slideDownAnimator = ValueAnimator.ofFloat(0.0F, 300.0F);
            this.slideDownAnimator.setDuration(1500L);
            this.slideDownAnimator.addUpdateListener(new SlideDownUpdateListener(this));
            this.slideUpAnimator.addListener(new StartSlideDownOnEndListener(this));
            this.slideDownAnimator.addListener(new StartSlideUpOnEndListener(this));
            this.slideUpAnimator.start();
        }
        if (this.topLeftIcon != null && this.topRightIcon != null && this.bottomIcon != null) {
            this.topLeftIcon.setAlpha(0.0F);
            this.topRightIcon.setAlpha(0.0F);
            this.bottomIcon.setAlpha(0.0F);
        }
    }

    /**
     * Inflates one page per image id, three in all, which is why PageChangeListener treats index 2
     * as the last page. pageViews is cleared first so pages from earlier calls are dropped, and a
     * fresh adapter is set on every call.
     */
    public final void setupPager(final PageEndCallback callback) {
        this.pageViews.clear();

        for (int index = 0; index < this.pageImageIds.length; ++index) {
            View page = LayoutInflater.from(this.context).inflate(R.layout.page_guide, (ViewGroup) null);
            ((ImageView) page.findViewById(R.id.pageBackgroundLayer)).setImageDrawable(this.context.getResources().getDrawable(this.pageImageIds[index]));
            this.pageViews.add(page);
        }

        this.pagerAdapter = new GuidePagerAdapter(this, this.pageViews);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(new PageChangeListener(this, callback));
    }

    /**
     * Show skipButton.
     *
     * @param callback invoked when the skip button is clicked
     */
    public final void showSkipButton(final SkipCallback callback) {
        // Looks for the skip button on the first page; pageViews must hold at least one view at
        // this point.
        View page = null;
        if (this.pageViews != null) {
            page = (View) this.pageViews.get(0);
        } else {
            page = LayoutInflater.from(this.context).inflate(R.layout.page_guide, (ViewGroup) null);
        }

        // Replaces the looping slide-up with a 10 ms reset. Removing its listeners stops a running
        // slide-up from moving the icon or starting slide-down. A running slide-down reads this
        // field when it ends, so it starts the reset instead, and the loop stops either way.
        if (this.centerIcon != null) {
            if (this.slideUpAnimator != null) {
                this.slideUpAnimator.removeAllListeners();
                this.slideUpAnimator.removeAllUpdateListeners();
            }
            this.slideUpAnimator = ValueAnimator.ofFloat(0.0F, 300.0F);
            this.slideUpAnimator.setDuration(10L);
            this.slideUpAnimator.addUpdateListener(new IconResetUpdateListener(this));
            this.slideUpAnimator.start();
        }

        if (this.topLeftIcon != null && this.topRightIcon != null && this.bottomIcon != null) {
            this.topLeftIcon.setAlpha(0.0F);
            this.topRightIcon.setAlpha(0.0F);
            this.bottomIcon.setAlpha(0.0F);
        }
        // Keeps a button already bound by playIconsAnimation; the new click listener replaces
        // DoneClickListener.
        if (this.skipButton == null) {
            this.skipButton = (Button) page.findViewById(R.id.skipBtn);
        }
        this.skipButton.setVisibility(View.VISIBLE);
        this.skipButton.setOnClickListener(new SkipClickListener(this, callback));
    }

    /**
     * Shows the icon page and plays its animation after a delay.
     *
     * @param autoFinish whether to finish automatically instead of showing the skip button
     * @param callback   invoked when the page is finished
     */
    public final void showPageAfterDelay(final boolean autoFinish, final SkipCallback callback) {
        // Shows a fresh icon page at once. After 1000 ms, DelayedShowRunnable calls
        // playIconsAnimation, which inflates and installs another page and animates that one.
        this.pageViews.clear();
        View page = LayoutInflater.from(this.context).inflate(R.layout.page_guide, (ViewGroup) null);
        ((LinearLayout) page.findViewById(R.id.pageForegroundLayer)).setVisibility(View.VISIBLE);
        this.pageViews.add(page);
        this.pagerAdapter = new GuidePagerAdapter(this, this.pageViews);
        this.pager.setAdapter(this.pagerAdapter);
        this.handler.postDelayed(new DelayedShowRunnable(this, autoFinish, callback), 1000L);
    }

    /**
     * Show.
     */
    public final void show() {
        // Shows only when not already showing, so repeated calls do nothing extra.
        if (this.dialog != null) {
            if (!this.dialog.isShowing()) {
                this.dialog.show();
            }
        }

    }

    /**
     * Installs a single new page with its foreground layer visible and rebinds the four icon
     * fields and the skip button to views on it, so later calls act on this page. Both icon
     * animators run from 0 to slideDistance: the centre icon rises over 1400 ms while the side
     * icons fly out and fade over 400 ms.
     */
    public final void playIconsAnimation(boolean autoFinish, final SkipCallback callback) {
        this.pageViews.clear();
        this.pagerAdapter = null;
        View page = LayoutInflater.from(this.context).inflate(R.layout.page_guide, (ViewGroup) null);
        ((LinearLayout) page.findViewById(R.id.pageForegroundLayer)).setVisibility(View.VISIBLE);
        this.pageViews.add(page);
        this.pagerAdapter = new GuidePagerAdapter(this, this.pageViews);
        this.pager.setAdapter(this.pagerAdapter);
        AnimatorSet animatorSet = new AnimatorSet();
        // Created in both modes, but only manual mode starts it, through ShowSkipButtonRunnable at
        // 900 ms, fading the button in over 700 ms.
        this.skipFadeAnimator = ValueAnimator.ofFloat(0.0F, this.slideDistance);
        this.skipFadeAnimator.setDuration(700L);
        // Manual mode shows the skip button at 900 ms and waits for a click. Auto mode calls the
        // callback at 1900 ms, which is 500 ms after the icon rise ends.
        if (!autoFinish) {
            this.skipButton = (Button) page.findViewById(R.id.skipBtn);
            this.handler.postDelayed(new ShowSkipButtonRunnable(this), 900L);
            this.skipButton.setOnClickListener(new DoneClickListener(this, callback));
        } else {
            this.handler.postDelayed(new DelayedCallbackRunnable(this, callback), 1900L);
        }

        this.topLeftIcon = (ImageView) page.findViewById(R.id.welcomePageIconTl);
        this.topRightIcon = (ImageView) page.findViewById(R.id.welcomePageIconTr);
        this.centerIcon = (ImageView) page.findViewById(R.id.welcomePageIconCenter);
        this.bottomIcon = (ImageView) page.findViewById(R.id.welcomePageIconBottom);
        this.iconSlideAnimator = ValueAnimator.ofFloat(0.0F, this.slideDistance);
        this.iconSlideAnimator.setDuration(1400L);
        this.iconSlideAnimator.addUpdateListener(new IconsTranslateUpdateListener(this));
        this.iconFadeAnimator = ValueAnimator.ofFloat(0.0F, this.slideDistance);
        this.iconFadeAnimator.setDuration(400L);
        this.iconFadeAnimator.addUpdateListener(new IconsFadeUpdateListener(this));
        // with() makes both animators start at the same moment.
        animatorSet.play(this.iconSlideAnimator).with(this.iconFadeAnimator);
        animatorSet.start();
    }

    /**
     * Dismiss.
     */
    public final void dismiss() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

    }

    /**
     * Dismisses the dialog and drops its references. centerIcon and all five animators are used
     * here without null checks, so playIconsAnimation and startLoopAnimation must both have run
     * before this is called.
     */
    public final void release() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.context = null;
        this.dialog = null;
        this.pageViews = null;
        this.centerIcon.clearAnimation();
        this.iconSlideAnimator.removeAllListeners();
        this.iconSlideAnimator.removeAllUpdateListeners();
        this.skipFadeAnimator.removeAllListeners();
        this.skipFadeAnimator.removeAllUpdateListeners();
        this.iconFadeAnimator.removeAllListeners();
        this.iconFadeAnimator.removeAllUpdateListeners();
        this.slideUpAnimator.removeAllListeners();
        this.slideUpAnimator.removeAllUpdateListeners();
        this.slideDownAnimator.removeAllListeners();
        this.slideDownAnimator.removeAllUpdateListeners();
        this.skipButton = null;
    }

}

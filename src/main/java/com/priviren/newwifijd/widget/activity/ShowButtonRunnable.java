package com.priviren.newwifijd.widget.activity;

import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.Button;

// 显示按钮并播放动画
final class ShowButtonRunnable implements Runnable
{
	final GuideActivity activity;
	private final Button button;
	private final AnimationSet animation;

    /**
     * Instantiates a new show button runnable.
     *
     * @param button the button
     * @param animation the animation
     */
    ShowButtonRunnable(GuideActivity act, Button button, AnimationSet animation)
    {
    	this.activity = act;
        this.button = button;
        this.animation = animation;
    }

    @Override
    public final void run() {
        // The button is made visible before the animation starts, so it plays on a shown view.
        // Touches views, so it must run on the UI thread.
        this.button.setVisibility(View.VISIBLE);
        this.button.startAnimation(this.animation);
    }
}

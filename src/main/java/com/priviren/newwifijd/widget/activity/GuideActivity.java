/*
 * Runs a full-screen guide in a ViewPager. onCreate inflates one page per entry of pageImageIds
 * and sets a GuidePageChangeListener. showGuidePages replaces all pages with a single background
 * page, fades in its start button after 900 ms, and animates four wifi icons. handler2 is created
 * in onCreate, so showGuidePages must run after it.
 */
package com.priviren.newwifijd.widget.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.priviren.newwifijd.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseNewWiFiJDActivity {
	private ViewPager pager;

	private List pageViews;

	private GuidePagerAdapter pagerAdapter;

	private Context appContext;

	/**
	 * One guide page is inflated per id, in this order, so there are three pages.
	 */
	private int[] pageImageIds = {
			com.priviren.xcloud.R.drawable.page_1, com.priviren.xcloud.R.drawable.page_2,
			com.priviren.xcloud.R.drawable.page_3 };

	private Handler handler2;

	int currentPage = -1;

	/**
	 * Starts true and only cancelPendingAnimation clears it.
	 */
	boolean animationPending = true;

	/**
	 * Reset to false in onCreate; while it is false, showGuidePages sets up the start button.
	 */
	private boolean finished = false;

	void cancelPendingAnimation() {
		animationPending = false;
	}

	public final void showGuidePages() {
		// The page list is emptied and a new adapter is built, so the pager afterwards shows only
		// the background page.
		pageViews.clear();
		pagerAdapter = null;
		View bgView = LayoutInflater.from(appContext).inflate(
				2130903067, null);
		LinearLayout mainBgLayout = (LinearLayout) bgView
				.findViewById(com.priviren.xcloud.R.id.guide_fragment_bg_main);
		mainBgLayout.setVisibility(View.VISIBLE);
		pageViews.add(bgView);
		pagerAdapter = new GuidePagerAdapter(this, pageViews);
		pager.setAdapter(pagerAdapter);
		// A dimension in pixels, used as the vertical distance every icon animation travels.
		float floatDensity = this.getResources().getDimension(
				com.priviren.xcloud.R.dimen.guide_animation_density);
		// A fade from transparent to opaque over 700 ms; fillAfter keeps the button visible once
		// it ends.
		AnimationSet alphaAnimationSet = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimationSet.setDuration(700);
		alphaAnimationSet.addAnimation(alphaAnimation);
		alphaAnimationSet.setFillAfter(true);
		if (!finished) {
			Button startButton = (Button) bgView
					.findViewById(com.priviren.xcloud.R.id.img_page_start_button);
			// The fade starts 900 ms after the pages are swapped, on handler2.
			handler2.postDelayed(new ShowButtonRunnable(
					this, startButton, alphaAnimationSet), 900);
			startButton.setOnClickListener(new StartWelcomeClickListener(
					this));
		}
		ImageView imgWifiLeftLeft = (ImageView) bgView
				.findViewById(com.priviren.xcloud.R.id.guide_img_phone_wifi_r_r);
		ImageView imgWifiLeft = (ImageView) bgView
				.findViewById(com.priviren.xcloud.R.id.guide_img_phone_wifi_r);
		ImageView imgWifiRight = (ImageView) bgView
				.findViewById(com.priviren.xcloud.R.id.guide_img_phone_wifi_l);
		ImageView imgWifiRightRight = (ImageView) bgView
				.findViewById(com.priviren.xcloud.R.id.guide_img_phone_wifi_l_l);

		// One set is shared by both left icons, so they move up by floatDensity and fade out
		// together over 400 ms.
		AnimationSet animationSet0 = new AnimationSet(true);
		TranslateAnimation translate0 = new TranslateAnimation(
				0, 0, 0, -floatDensity);
		AlphaAnimation alpha0 = new AlphaAnimation(1, 0);
		animationSet0.setDuration(400);
		animationSet0.addAnimation(alpha0);
		animationSet0.addAnimation(translate0);
		animationSet0.setFillAfter(true);
		imgWifiLeftLeft.startAnimation(animationSet0);
		imgWifiLeft.startAnimation(animationSet0);

		// The right icon only moves up, more slowly, over 1,400 ms.
		AnimationSet animationSet1 = new AnimationSet(true);
		TranslateAnimation translate1 = new TranslateAnimation(
				0, 0, 0, -floatDensity);
		animationSet1.setDuration(1400);
		animationSet1.addAnimation(translate1);
		animationSet1.setFillAfter(true);
		imgWifiRight.startAnimation(animationSet1);

		// The outer right icon moves down while fading over 1,400 ms, the mirror of the left pair.
		AnimationSet animationSet2 = new AnimationSet(true);
		TranslateAnimation translate2 = new TranslateAnimation(
				0, 0, 0, floatDensity);
		AlphaAnimation alpha2 = new AlphaAnimation(1, 0);
		animationSet2.setDuration(1400);
		animationSet2.addAnimation(alpha2);
		animationSet2.addAnimation(translate2);
		animationSet2.setFillAfter(true);
		imgWifiRightRight.startAnimation(animationSet2);
	}

	int pageIndex = -1;

	float scrollOffset = -1;

	int lastPage = -1;

	boolean scrolling = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		finished = false;
		appContext = this.getApplicationContext();
		handler2 = new Handler();
		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		pager = (ViewPager) findViewById(R.id.guidePages);
		pageViews = new ArrayList();
		// Each page reuses the same layout and sets its own drawable into page_img_main.
		for (int i = 0; i < pageImageIds.length; i++) {
			View view = LayoutInflater.from(appContext).inflate(
					2130903067, null);
			ImageView image = (ImageView) view
					.findViewById(com.priviren.xcloud.R.id.page_img_main);
			Drawable draw = appContext.getResources().getDrawable(
					pageImageIds[i]);
			image.setImageDrawable(draw);
			pageViews.add(view);
		}
		pagerAdapter = new GuidePagerAdapter(this, pageViews);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new GuidePageChangeListener(
				this));
	}

}

package com.priviren.newwifijd.lib.anim.core;

import android.animation.ValueAnimator;

/**
 * The current frame of a NumberAnimator.
 */
public final class AnimatedValue {
	private final ValueAnimator animator;

	public AnimatedValue(ValueAnimator animator) {
		this.animator = animator;
	}

	/**
	 * The value of this frame; an Integer for NumberAnimator.ofInt.
	 */
	public final Object getAnimatedValue() {
		return animator.getAnimatedValue();
	}
}

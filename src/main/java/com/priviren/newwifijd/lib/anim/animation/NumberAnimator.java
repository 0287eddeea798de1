package com.priviren.newwifijd.lib.anim.animation;

import android.animation.ValueAnimator;

import com.priviren.newwifijd.lib.anim.core.AnimatedValue;
import com.priviren.newwifijd.lib.anim.core.AnimationEvent;
import com.priviren.newwifijd.lib.anim.core.ValueUpdateListener;

/**
 * Animates between int values on android.animation.ValueAnimator. Listeners added right after
 * start still get every frame, because the first frame comes on the next animation tick.
 */
public final class NumberAnimator {
	private final ValueAnimator animator;

	private NumberAnimator(ValueAnimator animator) {
		this.animator = animator;
	}

	public static NumberAnimator ofInt(int[] values) {
		return new NumberAnimator(ValueAnimator.ofInt(values));
	}

	public final NumberAnimator setDuration(long duration) {
		animator.setDuration(duration);
		return this;
	}

	public final void start() {
		animator.start();
	}

	public final void addListener(AnimatorListener listener) {
		animator.addListener(AnimationEvent.forward(listener));
	}

	public final void addUpdateListener(final ValueUpdateListener listener) {
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				listener.onAnimationUpdate(new AnimatedValue(animation));
			}
		});
	}
}

package com.priviren.newwifijd.lib.anim.view;

import android.view.View;
import android.view.ViewPropertyAnimator;

import com.priviren.newwifijd.lib.anim.animation.AnimatorListener;
import com.priviren.newwifijd.lib.anim.core.AnimationEvent;

/**
 * Chains property animations of one view on ViewPropertyAnimator, which starts them on the next
 * frame without a start call.
 */
public final class ViewAnimatorBuilder {
	private final ViewPropertyAnimator animator;

	private ViewAnimatorBuilder(View view) {
		animator = view.animate();
	}

	public static ViewAnimatorBuilder animate(View view) {
		return new ViewAnimatorBuilder(view);
	}

	public final ViewAnimatorBuilder translationX(float value) {
		animator.translationX(value);
		return this;
	}

	public final ViewAnimatorBuilder alpha(float value) {
		animator.alpha(value);
		return this;
	}

	public final ViewAnimatorBuilder duration(long duration) {
		animator.setDuration(duration);
		return this;
	}

	/**
	 * A null listener removes the one set before.
	 */
	public final ViewAnimatorBuilder listener(AnimatorListener listener) {
		animator.setListener(AnimationEvent.forward(listener));
		return this;
	}
}

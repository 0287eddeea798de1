package com.priviren.newwifijd.lib.anim.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.priviren.newwifijd.lib.anim.animation.AnimatorListener;

/**
 * The animation an AnimatorListener is told about.
 */
public final class AnimationEvent {
	final Animator animator;

	AnimationEvent(Animator animator) {
		this.animator = animator;
	}

	/**
	 * Adapts an AnimatorListener to android.animation; null stays null, which clears a listener.
	 */
	public static Animator.AnimatorListener forward(final AnimatorListener listener) {
		if (listener == null) {
			return null;
		}
		return new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				listener.onAnimationEnd(new AnimationEvent(animation));
			}
		};
	}
}

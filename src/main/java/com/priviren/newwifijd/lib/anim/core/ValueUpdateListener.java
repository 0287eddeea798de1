package com.priviren.newwifijd.lib.anim.core;

/**
 * Told of each frame of a NumberAnimator.
 */
public interface ValueUpdateListener {
	public void onAnimationUpdate(AnimatedValue animation);
}

package com.priviren.newwifijd.lib.anim.core;

import com.priviren.newwifijd.lib.anim.animation.AnimatorListener;

/**
 * An AnimatorListener that does nothing; subclasses override what they need.
 */
public abstract class AnimationListenerAdapter implements AnimatorListener {
	@Override
	public void onAnimationEnd(AnimationEvent animation) {
	}
}

package com.priviren.newwifijd.lib.anim.animation;

import com.priviren.newwifijd.lib.anim.core.AnimationEvent;

/**
 * Told when an animation of NumberAnimator or ViewAnimatorBuilder has ended.
 */
public interface AnimatorListener {
	public void onAnimationEnd(AnimationEvent animation);
}

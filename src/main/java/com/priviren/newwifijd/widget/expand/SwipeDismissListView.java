/*
 * A ListView whose rows can be swiped right to dismiss them, with an optional header image that
 * stretches when the list is pulled down past its top. On touch down, the row under the finger and
 * its content child are captured. On a mostly horizontal move the swipe takes over, so the row
 * follows the finger and fades. On release the row is either animated off-screen or snapped back.
 * A dismissal ends through DismissEndListener, and performDismiss shrinks the row's height to zero
 * before it is removed. Overscroll grows the header image up to the drawable's own height, and
 * every release starts the animation back.
 */
package com.priviren.newwifijd.widget.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.lib.anim.animation.AnimatorListener;
import com.priviren.newwifijd.lib.anim.animation.NumberAnimator;
import com.priviren.newwifijd.lib.anim.view.ViewAnimHelper;
import com.priviren.newwifijd.lib.anim.view.ViewAnimatorBuilder;

/**
 * 滑动删除的ListView
 */
public class SwipeDismissListView extends ListView {
    /**
     * Duration in milliseconds of the slide, snap-back and height collapse animations.
     */
    protected long animDuration = 150;
    private static int defaultDuration = 200;
    OnItemDismissedListener swipeListener;

    // 用来实现图片动画
    private int imageHeight;
    private ImageView imageView;
    /**
     * The image view's height when setImageView was called. The release animation uses this as its
     * target height.
     */
    private int imageViewHeight;
    private boolean moved = false;

    // 要拖拽出去的位置
    int downPosition;

    // 正在被拖拽的
    View contentView;
    // 背景View
    View backgroundView;

    // 按下的点的X、Y坐标
    private float downX;

    private float downY;

    // 是否正在拖动
    private boolean isSwiping;

    // 参与拖动的宽度
    private int swipeWidth;

    private VelocityTracker velocityTracker;

    private int flingThreshold = 20;
    /**
     * The platform minimum fling velocity is multiplied by 8 in the constructor, so only a
     * deliberate flick dismisses a row that has moved less than half its width.
     */
    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * The distance in pixels a finger must move before the motion counts as a drag rather than a
     * tap.
     */
    private int touchSlop;

    public SwipeDismissListView(Context context) {
        this(context, null);
    }

    public SwipeDismissListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeDismissListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 获得ViewConfiguration对象
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // 获得touchSlop值
        this.touchSlop = configuration.getScaledTouchSlop();
        // 获得最小滑动速度
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
        // 获得最大滑动速度
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    // 删除条目时把条目的高度收缩为0
    static void performDismiss(final SwipeDismissListView listView, final View dismissView, final int dismissPosition) {
        // The height animates from its current value down to 0 over animDuration. For example, a
        // 120-pixel row shrinks through DismissHeightUpdateListener and is then handed to
        // DismissRemoveListener along with its position and original height.
        final ViewGroup.LayoutParams layoutParams = dismissView.getLayoutParams();
        final int originalHeight = dismissView.getHeight();
        NumberAnimator animator = NumberAnimator.ofInt(new int[]{originalHeight, 0}).setDuration(listView.animDuration);
        animator.start();
        animator.addListener(new DismissRemoveListener(listView, dismissPosition, dismissView, originalHeight));
        animator.addUpdateListener(new DismissHeightUpdateListener(listView, layoutParams, dismissView));
    }

    /**
     * Requires an image view that already has a drawable. If it has not been laid out yet,
     * imageViewHeight is recorded as 0.
     */
    public final void setImageView(final ImageView imageView) {
        this.imageView = imageView;
        // The drawable's intrinsic height is the upper limit that overScrollBy lets the image grow
        // to.
        imageHeight = imageView.getDrawable().getIntrinsicHeight(); // 图片实际高度;
        imageViewHeight = imageView.getHeight();
    }

    public final void setOnSwipeListener(final OnItemDismissedListener listener) {
        this.swipeListener = listener;
    }

    /**
     * Touch handling for swiping. A swipe starts only on a row other than position 0 that has a
     * view with id content, and only rightward movement moves the row. Events that do not belong
     * to a swipe go to ListView's own handling.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        boolean returnValue = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                // 赋值按下的坐标
                this.downX = event.getX();
                this.downY = event.getY();

                // The row index under the finger, or INVALID_POSITION when the touch is on no row.
                downPosition = pointToPosition((int) downX, (int) downY);
                // A new gesture never takes over the last one's tracker or swipe state.
                isSwiping = false;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                if (downPosition != INVALID_POSITION) {
                    // Position 0 never starts a swipe. To find the row's view, the adapter
                    // position is turned into a child index. For example, first visible 5 and
                    // touched position 7 gives child 2.
                    if (downPosition != 0) {
                        // 得到对应的View

                        contentView = this.getChildAt(downPosition - this.getFirstVisiblePosition()).findViewById(R.id.content);
                        backgroundView = this.getChildAt(downPosition - this.getFirstVisiblePosition()).findViewById(R.id.sign_push_layout);

                        // If the row has no content view, swipeWidth keeps its old value. MOVE and
                        // UP then ignore the gesture because contentView is null.
                        if (contentView != null) {
                            swipeWidth = contentView.getWidth();
                        }

                        // 开始监听滑动速度
                        if (velocityTracker == null) {
                            velocityTracker = VelocityTracker.obtain();
                        }
                        // The tracker is created only for a swipable row. A null tracker is what
                        // makes MOVE and UP leave other touches to the list.
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Runs on every release once setImageView has been called.
                if (imageView != null) {
                    // The image animation is passed the height recorded in setImageView.
                    ImageHeightAnimation animation = new ImageHeightAnimation(imageView, imageViewHeight);
                    this.imageView.startAnimation(animation);
                }
                // The swipe decision runs only when this gesture was recognised as a horizontal
                // swipe on a captured row.
                if (velocityTracker != null && contentView != null && isSwiping) {
                    float dx = event.getX() - downX;

                    // 拿到现在的速度
                    velocityTracker.computeCurrentVelocity(1000);
                    // Speeds are in pixels per second, because of the 1000 passed to
                    // computeCurrentVelocity.
                    final float velocityX = Math.abs(velocityTracker.getXVelocity());
                    final float velocityY = Math.abs(velocityTracker.getYVelocity());

                    /**向左滑动为负数**/
                    if (dx < 0) {
                        // A leftward release snaps the row back and falls through to the
                        // list's own handling.
                        ViewAnimatorBuilder.animate(contentView)
                                .translationX(0).alpha(1).duration(animDuration).listener((AnimatorListener) null);
                        velocityTracker.recycle();
                        velocityTracker = null;
                        isSwiping = false;
                        break;
                    }

                    // A release dismisses the row if it has moved more than half its width. For
                    // example, with a 720-pixel row any dx over 360 dismisses, and the integer
                    // division makes the threshold 360 for a 721-pixel row as well.
                    boolean dismiss = false; // 表示是否删除
                    boolean dismissRight = false; // 表示删除条目的动画执行方向

                    // 当X移动了一半的宽度则为需要删除
                    if (Math.abs(dx) > swipeWidth / 2) {
                        dismiss = true;
                        dismissRight = dx > 0;
                    }
                    // 当前故手指Up的X移动不足一半
                    else if (minFlingVelocity <= velocityX && velocityX <= maxFlingVelocity && velocityY < velocityX) {
                        // When the row has moved less than half its width, a horizontal fling
                        // between the minimum and maximum speeds that is faster sideways than
                        // vertically still dismisses it. The signed X velocity picks the
                        // direction.
                        dismiss = true;
                        dismissRight = velocityTracker.getXVelocity() > 0;
                    }
                    // Either way the row animates. DismissEndListener runs only on the dismiss
                    // path.
                    if (dismiss) {
                        // dismiss
                        ViewAnimatorBuilder.animate(contentView)
                                .translationX(dismissRight ? swipeWidth : -swipeWidth).alpha(0).duration(animDuration).listener(new DismissEndListener(this));
                    }
                    else {
                        // cancel
                        ViewAnimatorBuilder.animate(contentView)
                                .translationX(0).alpha(1).duration(animDuration).listener((AnimatorListener) null);
                    }
                    if (velocityTracker != null) {
                        // 回收VelocityTracker
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    isSwiping = false;
                }
                // Unlike MOVE during a swipe, UP always reaches ListView's own handling after the
                // swipe logic.
                break;
            case MotionEvent.ACTION_MOVE:
                moved = true;
                if (velocityTracker != null && contentView != null) {
                    velocityTracker.addMovement(event);
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;

                    // 判断用户是否是水平移动的
                    if (Math.abs(dx) > touchSlop && Math.abs(dy) < touchSlop) {
                        // Once set, isSwiping stays true for the rest of the gesture, even if the
                        // finger later drifts vertically.
                        isSwiping = true;

                        // 取消ListView正在按下时的点击效果
                        MotionEvent mEvent = MotionEvent.obtain(event);
                        // A copy of the event is turned into ACTION_CANCEL. It goes through this
                        // method's default branch to ListView, which clears the row's pressed
                        // state and any pending click.
                        mEvent.setAction(MotionEvent.ACTION_CANCEL | event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
                        onTouchEvent(mEvent);
                    }
                    if (isSwiping) {
                        // 只处理向右滑动
                        if (dx > 0) {
                            ViewAnimHelper.setTranslationX(contentView, dx);
                            // Alpha falls twice as fast as the row moves. For example, a 720-pixel
                            // row at dx 180 has alpha 0.5, and from dx 360 onward it is fully
                            // transparent.
                            ViewAnimHelper.setAlpha(contentView, Math.max(0f,
                                    Math.min(1f, 1f - 2f * Math.abs(dx) / swipeWidth)));
                            // Returning true without calling ListView stops the list from
                            // scrolling while the row is being dragged.
                            return returnValue;
                        }
                        else {
                            // Leftward movement during a swipe leaves the row in place and lets
                            // the list handle the event.
                            return super.onTouchEvent(event);
                        }
                    }
                    else {
                        return super.onTouchEvent(event);
                    }
                }
                else {
                    return super.onTouchEvent(event);
                }
            default:
                break;
        }
        // DOWN, UP and other actions always reach ListView, so taps and scrolling keep working.
        returnValue = super.onTouchEvent(event);
        return returnValue;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
            boolean isTouchEvent) {
        // Only a touch-driven pull-down past the top (negative deltaY) stretches the image.
        // Scrolling in the other direction and flings leave it unchanged.
        if (imageView != null) {
            if (deltaY < 0 && isTouchEvent) {
                // The image grows by the overscroll distance. For example, a height of 300 with
                // deltaY -40 becomes 340, but never more than the drawable's intrinsic height.
                int newHeight = imageView.getHeight() + -deltaY;
                if (newHeight >= imageHeight) {
                    newHeight = imageHeight;
                }
                imageView.getLayoutParams().height = newHeight;
                imageView.requestLayout();
            }
        }
        // The overscroll is still passed to ListView so that its normal edge behaviour runs.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

}

/*
 * Describes the attribute sets of custom views. Each int[] lists attribute IDs to pass to
 * Context.obtainStyledAttributes, and each Name_attr int is the index in the returned TypedArray
 * where that attribute's value sits. An array and its index constants must change together,
 * because an index that no longer matches its array slot reads another attribute's value. An
 * attribute missing from the XML yields the default the caller passes to the TypedArray getter.
 */
package com.priviren.newwifijd;

public final class R$styleable {
    /**
     * Each array keeps its attribute IDs in ascending order, and the index constants follow that
     * order, not the order the names are listed. For example, viewBorderColor is 2 and selects
     * 0x7f01001f, while viewBorderWidth is 1 and selects 0x7f01001e.
     */
    public static final int[] CircleCutOutView = {0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020};
    public static final int CircleCutOutView_viewBackgroundColor = 0x00000000;
    public static final int CircleCutOutView_viewBorderColor = 0x00000002;
    public static final int CircleCutOutView_viewBorderWidth = 0x00000001;
    public static final int CircleCutOutView_viewCircleColor = 0x00000003;
    /**
     * The seven entries give valid indices 0 to 6. marqueeDrawableGravity at 6 reads the last
     * slot, 0x7f01001c, and backgroundColor at 0 reads 0x7f010016.
     */
    public static final int[] CircleMarqueeView = {0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c};
    public static final int CircleMarqueeView_animSleepTime = 0x00000005;
    public static final int CircleMarqueeView_backgroundColor = 0x00000000;
    public static final int CircleMarqueeView_borderColor = 0x00000002;
    public static final int CircleMarqueeView_borderWidth = 0x00000001;
    public static final int CircleMarqueeView_marqueeDrawable = 0x00000003;
    public static final int CircleMarqueeView_marqueeDrawableGravity = 0x00000006;
    public static final int CircleMarqueeView_offsetXSpeed = 0x00000004;
    /**
     * progress at index 0 reads 0x7f01000f, and background at index 5 reads the final slot,
     * 0x7f010014.
     */
    public static final int[] CircleProgressBar = {0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014};
    public static final int CircleProgressBar_background = 0x00000005;
    public static final int CircleProgressBar_max = 0x00000001;
    public static final int CircleProgressBar_progress = 0x00000000;
    public static final int CircleProgressBar_progressBackColor = 0x00000002;
    public static final int CircleProgressBar_progressColor = 0x00000003;
    public static final int CircleProgressBar_progressWidth = 0x00000004;
    /**
     * With a single attribute the array has length one, so frameColor can only be index 0.
     */
    public static final int[] ImageViewFrame = {0x7f010015};
    public static final int ImageViewFrame_frameColor = 0x00000000;
    /**
     * The twelve slots are indexed 0x0 to 0xb. proportionalFloatWindowProgressBarHeight at 0xb
     * (11) reads 0x7f010035, while proportionalProgress at 1 reads 0x7f01002b.
     */
    public static final int[] ProportionalProgressBar = {0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035};
    public static final int ProportionalProgressBar_proportional = 0x00000000;
    public static final int ProportionalProgressBar_proportionalBackgroundColor = 0x00000003;
    public static final int ProportionalProgressBar_proportionalDataColor = 0x00000004;
    public static final int ProportionalProgressBar_proportionalFloatWindowProgressBarHeight = 0x0000000b;
    public static final int ProportionalProgressBar_proportionalFontColor = 0x00000006;
    public static final int ProportionalProgressBar_proportionalFontSize = 0x00000007;
    public static final int ProportionalProgressBar_proportionalIndicatorDrawable = 0x00000005;
    public static final int ProportionalProgressBar_proportionalMaxProgress = 0x00000002;
    public static final int ProportionalProgressBar_proportionalPointerFontColor = 0x00000008;
    public static final int ProportionalProgressBar_proportionalPointerFontSize = 0x00000009;
    public static final int ProportionalProgressBar_proportionalProgress = 0x00000001;
    public static final int ProportionalProgressBar_proportionalProgressBarHeight = 0x0000000a;
    /**
     * The fourteen attributes are indexed 0 to 13. mode at 0 reads 0x7f010000, and
     * selectorDrawable at 0xd (13) reads 0x7f01000d.
     */
    public static final int[] SlidingMenu = {0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d};
    public static final int SlidingMenu_behindOffset = 0x00000003;
    public static final int SlidingMenu_behindScrollScale = 0x00000005;
    public static final int SlidingMenu_behindWidth = 0x00000004;
    public static final int SlidingMenu_fadeDegree = 0x0000000b;
    public static final int SlidingMenu_fadeEnabled = 0x0000000a;
    public static final int SlidingMenu_mode = 0x00000000;
    public static final int SlidingMenu_selectorDrawable = 0x0000000d;
    public static final int SlidingMenu_selectorEnabled = 0x0000000c;
    public static final int SlidingMenu_shadowDrawable = 0x00000008;
    public static final int SlidingMenu_shadowWidth = 0x00000009;
    public static final int SlidingMenu_touchModeAbove = 0x00000006;
    public static final int SlidingMenu_touchModeBehind = 0x00000007;
    public static final int SlidingMenu_viewAbove = 0x00000001;
    public static final int SlidingMenu_viewBehind = 0x00000002;
    /**
     * The single-slot array gives areHeadersSticky index 0, which reads 0x7f01000e.
     */
    public static final int[] StickyGridHeadersGridView = {0x7f01000e};
    public static final int StickyGridHeadersGridView_areHeadersSticky = 0x00000000;
    /**
     * textSpeedColor at 0 reads 0x7f010025, and textPadding at 4 reads the last slot, 0x7f010029.
     */
    public static final int[] XCircleNetSpeedMeterView = {0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029};
    public static final int XCircleNetSpeedMeterView_textPadding = 0x00000004;
    public static final int XCircleNetSpeedMeterView_textSpeedColor = 0x00000000;
    public static final int XCircleNetSpeedMeterView_textSpeedSize = 0x00000001;
    public static final int XCircleNetSpeedMeterView_textUnitColor = 0x00000002;
    public static final int XCircleNetSpeedMeterView_textUnitSize = 0x00000003;
    /**
     * textColor at 0 reads 0x7f010021, and textStrokeWidth at 3 reads 0x7f010024.
     */
    public static final int[] XProgressBarWithTextView = {0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024};
    public static final int XProgressBarWithTextView_showText = 0x00000002;
    public static final int XProgressBarWithTextView_textColor = 0x00000000;
    public static final int XProgressBarWithTextView_textSize = 0x00000001;
    public static final int XProgressBarWithTextView_textStrokeWidth = 0x00000003;
}

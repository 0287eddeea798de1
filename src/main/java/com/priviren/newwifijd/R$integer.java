/*
 * Maps integer resource names to IDs with type byte 0x08. Indices are not in name order: fade
 * holds 2 and slide holds 1.
 */
package com.priviren.newwifijd;

public final class R$integer {
    public static final int config_activity_transition_anim_duration=0x7f080000;
    public static final int config_public_fade_anim_duration=0x7f080002;
    public static final int config_public_slide_anim_duration=0x7f080001;
    public static final int config_refresh_rotate_anim_duration=0x7f080003;
    public static final int xCloudShareCodeLength=0x7f080004;
}

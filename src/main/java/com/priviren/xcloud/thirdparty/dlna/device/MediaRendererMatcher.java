/*
 * Decides whether a device counts as a media renderer by a case-insensitive string compare.
 */
package com.priviren.xcloud.thirdparty.dlna.device;

import org.teleal.cling.c.d.d;

/**
 * 渲染设备匹配器
 * 可传入一个{@link org.teleal.cling.c.d.d} 实例，判断是否为 MediaRenderer 设备
 */
public final class MediaRendererMatcher {

    public static boolean isMediaRenderer(d device) {
        // A null device gives false; the literal goes first so a null string from device.c().a()
        // also gives false.
        return device != null && "MediaRenderer".equalsIgnoreCase(device.c().a());
    }

}

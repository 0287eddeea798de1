// Stand-in for the sticky-grid-headers widget's header click listener (obfuscated name as the app calls it).
package com.priviren.xcloud.thirdparty.stickygridheaders;

import android.view.View;

/** Told when a section header of a StickyGridHeadersGridView is tapped. */
public interface l {
    /**
     * @param headerView the header view the adapter made for the section
     * @param headerId   the section index
     * @param x          where the tap was, in pixels from the header's left edge
     */
    void a(View headerView, long headerId, float x);
}

/*
 * Orders VolumeInfo objects by name using a Collator for Locale.CHINA, so names follow that
 * locale's collation rules rather than raw character codes.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.model.VolumeInfo;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class SohuVideoNameComparator implements Comparator {
	final SohuVideoActivity activity;
    Collator collator;
    
    public SohuVideoNameComparator(SohuVideoActivity activity) {
    	this.activity = activity;
        this.collator = Collator.getInstance(Locale.CHINA);
    }

    @Override
    public final int compare(Object paramObject1, Object paramObject2) {
        // Both arguments must be VolumeInfo, or these casts throw ClassCastException.
        VolumeInfo localVolumeInfo1 = (VolumeInfo) paramObject1;
        VolumeInfo localVolumeInfo2 = (VolumeInfo) paramObject2;
        // The collator's result is reduced to exactly 1, -1 or 0.
        return collator.compare(localVolumeInfo1.getName(), localVolumeInfo2.getName()) > 0 ? 1 :
        		collator.compare(localVolumeInfo1.getName(), localVolumeInfo2.getName()) < 0 ? -1 : 0;
    }
}

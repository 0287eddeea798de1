/*
 * Fetches the poster list for the stored key on the calling thread and sorts it by name with
 * SohuVideoNameComparator. The sorted list is then posted to the UI thread through
 * SohuVideoListUpdater. A null or failed response, or a null poster list, posts nothing.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.response.PosterListResponse;

import java.util.Collections;
import java.util.List;

final class SohuVideoListLoader implements Runnable {
	final SohuVideoActivity activity;
	private final String key;

	SohuVideoListLoader(SohuVideoActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public final void run() {
        PosterListResponse localPosterListResponse = CorrespondenceHelper.getPosterList(key);
        if (localPosterListResponse != null && localPosterListResponse.isSuccess()) {
            List localList = localPosterListResponse.getPosters();
            if (localList != null) {
                // Sorting happens here, before the handoff, so the UI thread only adds an already
                // ordered list.
                Collections.sort(localList, new SohuVideoNameComparator(activity));
                activity.runOnUiThread(new SohuVideoListUpdater(this, localList));
            }
        }
    }
}

// Stand-in for the repackaged third-party SDK manager (com.priviren.xcloud.thirdparty.sdk), whose
// library is not available. Only the members the app calls: init keeps the application context so
// the app's exit path runs; it starts no SDK.
package com.priviren.xcloud.thirdparty.sdk;

import android.content.Context;

public final class ThirdPartyManager {

    private static ThirdPartyManager instance;

    private Context context;

    private ThirdPartyManager() {
    }

    public static synchronized ThirdPartyManager getInstance() {
        if (instance == null) {
            instance = new ThirdPartyManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }
}

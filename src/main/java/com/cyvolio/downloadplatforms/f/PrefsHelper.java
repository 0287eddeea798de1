/*
 * Reads and writes long values in the private "XLPLUG_PREFERENCES" store through the application
 * context. Both methods are synchronized on the class, and a key is treated as a flag that is 0
 * until set.
 */
package com.cyvolio.downloadplatforms.f;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {
	
	public static synchronized long getPrefLong(Context ctx ,String preferenceKey){
		SharedPreferences sp = ctx.getApplicationContext().
				getSharedPreferences("XLPLUG_PREFERENCES", Context.MODE_PRIVATE);
		// An absent key reads as 0, so an unset flag and a stored 0 look the same.
		long ret = sp.getLong(preferenceKey, 0L);
		return ret;
	}
	
	public static synchronized void setPrefFlag(Context ctx ,String preferenceKey){
		SharedPreferences sp = ctx.getApplicationContext()
				.getSharedPreferences("XLPLUG_PREFERENCES",Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.putLong(preferenceKey, 1L);
		// commit writes synchronously, so a following getPrefLong sees 1.
		e.commit();
	}
	
}

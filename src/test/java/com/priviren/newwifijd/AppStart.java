package com.priviren.newwifijd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.priviren.newwifijd.stand.CloudWebServer;
import com.priviren.newwifijd.stand.UpdateServer;
import com.priviren.xcloud.stand.AvatarServer;
import com.priviren.xcloud.stand.CloudServer;
import com.priviren.xcloud.stand.RouterDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher would: brings up the stand-ins, resolves the launcher activity from the manifest, starts it
 * under Robolectric, lets the main looper run, follows the activities it starts, and writes a PNG
 * of each screen reached (with a dialog on top, if one shows) to target/screens/.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// The stand-ins: the router and the cloud sign-in (behind the transport's shadow), and the
		// cloud web, update and avatar servers on loopback.
		RouterDevice.get();
		CloudServer.get();
		CloudWebServer.get();
		UpdateServer.get();
		AvatarServer.get();
		File dir = new File("target/screens");
		dir.mkdirs();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(intent, 0);
		intent.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name);
		for (int screen = 1; intent != null && screen <= 5; screen++) {
			Class<? extends Activity> type;
			try {
				type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			} catch (ClassNotFoundException e) {
				System.out.println("Next screen not in this build: " + intent.getComponent().getClassName());
				break;
			}
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			String name = screen + "-" + type.getSimpleName();
			save(activity.getWindow().getDecorView(), new File(dir, name + ".png"));
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				save(dialog.getWindow().getDecorView(), new File(dir, name + "-dialog.png"));
			}
			System.out.println("Screen " + name + " written to " + dir);
			intent = shadowOf(activity).getNextStartedActivity();
		}
	}

	private static void save(View view, File file) throws Exception {
		int width = Math.max(view.getWidth(), 1);
		int height = Math.max(view.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}

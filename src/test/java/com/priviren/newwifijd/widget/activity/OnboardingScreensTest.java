/*
 * Robolectric tests that walk the screens from launch to a connected router: intro pages, sign-in,
 * router binding, router switching, sign-out and avatar upload. Each test builds the screens it
 * needs and follows the next screen through the intent its predecessor started, read with
 * waitForStart. Helpers fill the sign-in form, drag a ViewPager with synthetic touch events, and
 * read the app's custom toast. The waitFor helper idles the main looper and sleeps in turns, so
 * the app's background threads can finish. Accounts, routers and the avatar store come from
 * CorrespondenceHelperTest.signIn, RouterDevice and AvatarServer.
 */
package com.priviren.newwifijd.widget.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.correspondence.CorrespondenceHelperTest;
import com.priviren.xcloud.model.ConnectStatus;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.stand.AvatarServer;
import com.priviren.xcloud.stand.RouterDevice;
import com.priviren.xcloud.util.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The way from the app's start to a connected router: intro, sign-in, binding, switching, account. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingScreensTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** The phone: on Wi-Fi, storage mounted, the app in the foreground, nobody signed in. */
	@Before
	public void phone() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 18, 1 << 18, 1 << 18);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// Reports WelcomeActivity as the top activity of the running task.
		task.topActivity = new ComponentName(app, WelcomeActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		// Sets an active, connected Wi-Fi network, which updateNetworkType then reads into
		// AppSession.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo
				.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		AppSession.getInstance().updateNetworkType(app);
		// Signs out first, whatever an earlier test left in the session.
		CorrespondenceHelper.logout(app);
	}

	@Test
	public void firstRunGoesThroughTheIntroAndSignInToTheMainScreen() throws Exception {
		// commit() writes synchronously, so loadSettings on the next line reads isFirstRun as
		// true.
		ConfigManager.getInstance(app).edit().putBoolean("isFirstRun", true).commit();
		AppSession.getInstance().loadSettings();
		// The launcher intent, as if the app were started from the home screen.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
		// On a first run the intro is a dialog, and its pager has three pages.
		ViewPager intro = (ViewPager) ShadowDialog.getLatestDialog().findViewById(R.id.guidePages);
		assertEquals(3, intro.getAdapter().getCount());
		// Jumps without animation to the last page (index 2), then swipes left past it.
		intro.setCurrentItem(2, false);
		swipe(intro);
		// Advances the paused clock 4 s, running any main-looper work due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

		Intent signInScreen = shadowOf(welcome).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), signInScreen.getComponent().getClassName());
		Activity login = Robolectric.buildActivity(LoginActivity.class, signInScreen).setup().get();
		signIn(login, "demo", "demo1234");
		Intent main = waitForStart(login, MainActivity.class);
		// Sign-in ends on MainActivity in its showHome mode, connected to the simulated router.
		assertEquals("showHome", main.getStringExtra("showMode"));
		assertEquals(RouterDevice.get().getKey(), AppSession.getInstance().getCurConnectedDevice().getKey());
	}

	@Test
	public void aSavedAccountSignsInAndConnectsOnStart() throws Exception {
		// Signs in and then disconnects, so the session has an account but no connection.
		CorrespondenceHelperTest.signIn("demo", "demo1234", true);
		CorrespondenceHelper.disconnect(app);
		// Marks the first run as done so no intro dialog appears.
		AppSession.getInstance().markFirstRunDone();
		AppSession.getInstance().loadSettings();
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Advances the paused clock 3 s, running any work due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		Intent main = waitForStart(welcome, MainActivity.class);
		// The main screen is opened with isAutoLogin true and the router connected again.
		assertTrue(main.getBooleanExtra("isAutoLogin", false));
		assertTrue(AppSession.getInstance().isConnected());
	}

	@Test
	public void signInRefusesAShortPasswordAndReportsAWrongOne() throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Five characters fall below the 6-to-50 limit named by the toast ("password length should
		// be 6 to 50 characters"). The toast is checked at once, since the idle in signIn has
		// already run.
		signIn(login, "demo", "12345");
		assertEquals("密码长度应为6到50个字符", toast());

		signIn(login, "demo", "wrong-password");
		// A wrong password needs the server's answer, so this waits for the "wrong username or
		// password" toast.
		waitFor(() -> "用户名或密码错误".equals(toast()));
		assertEquals("用户名或密码错误", toast());
		// No screen was started, and the session stays unconnected.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(AppSession.getInstance().isConnected());
	}

	@Test
	public void bindingFindsTheRouterBindsItAndSignsInWithIt() throws Exception {
		// The bind screen takes 6 to 50 characters: a router whose admin password is "admin888"
		System.setProperty("router.adminPassword", "admin888");
		// RouterDevice.get() is called while the property is set. Clearing it right after keeps it
		// out of any later call.
		RouterDevice router = RouterDevice.get();
		System.clearProperty("router.adminPassword");
		final BindRouterActivity bind = Robolectric.buildActivity(BindRouterActivity.class).setup().get();
		// Waits for the success layout, after which the message text holds the router's name.
		waitFor(() -> bind.successLayout.getVisibility() == View.VISIBLE);
		assertEquals("newifi", bind.messageText.getText().toString());

		bind.findViewById(R.id.btn_by_hand).performClick();
		// 654321 meets the 6-character minimum but is not the admin password.
		bind.passwordInput.setText("654321");
		bind.findViewById(R.id.btn_confirm_login).performClick();
		// Waits for the attempt to end, marked by bindThread returning to null.
		waitFor(() -> bind.bindThread == null);
		// The toast means "binding failed, check the admin password".
		assertEquals("绑定失败，请检查管理密码", toast());

		bind.passwordInput.setText("admin888");
		bind.findViewById(R.id.btn_confirm_login).performClick();
		waitForStart(bind, MainActivity.class);
		// After binding, the session's user name is the router's MAC, compared ignoring case.
		assertTrue(router.getMac().equalsIgnoreCase(AppSession.getInstance().getUser().getUserName()));
		assertEquals(router.getKey(), AppSession.getInstance().getCurConnectedDevice().getKey());
	}

	@Test
	public void switchingListsTheAccountsRoutersAndConnectsThePickedOne() throws Exception {
		CorrespondenceHelperTest.signIn("demo", "demo1234", true);
		CorrespondenceHelper.disconnect(app);
		// comeFrom=login, as when the switch screen is opened from sign-in.
		final SwitchRouterActivity switcher = Robolectric.buildActivity(SwitchRouterActivity.class,
				new Intent().putExtra("comeFrom", "login")).setup().get();
		waitFor(() -> switcher.adapter.getCount() > 0);
		assertEquals(View.VISIBLE, switcher.listView.getVisibility());
		assertEquals(View.GONE, switcher.loadingView.getVisibility());
		// The account's router is listed as disconnected until it is tapped.
		Device router = (Device) switcher.adapter.getItem(0);
		assertEquals(ConnectStatus.DISCONNECT, router.getConnectStatus());

		// Taps the first row with a null view; position and id are both 0.
		switcher.listView.performItemClick(null, 0, 0);
		waitFor(() -> router.getConnectStatus() == ConnectStatus.CONNECTED);
		// The toast reports the connection to the router by its name.
		assertEquals("已连接到路由器newifi", toast());
		assertTrue(AppSession.getInstance().isConnected());
	}

	@Test
	public void switchingWithNoRouterOnlineShowsTheEmptyState() throws Exception {
		// Signs in as the visitor account, for which the switch screen lists no router.
		CorrespondenceHelperTest.signIn("visitor", "visitor1234", false);
		final SwitchRouterActivity switcher = Robolectric.buildActivity(SwitchRouterActivity.class).setup().get();
		// Waits for the screen to settle: the action text enabled and the loading view gone.
		waitFor(() -> switcher.actionText.isEnabled() && switcher.loadingView.getVisibility() == View.GONE);
		// The empty list is INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, switcher.listView.getVisibility());
		assertEquals(0, switcher.adapter.getCount());
	}

	@Test
	public void theGuidesStartButtonOpensTheWelcomeScreen() {
		Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.guidePages);
		assertEquals(3, pages.getAdapter().getCount());
		// Moves to the middle page without animation, so the swipe below ends on the last page.
		pages.setCurrentItem(1, false);
		swipe(pages);
		// Two seconds of paused-clock time let the page settle before the start button is looked
		// up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		// The start button's id comes from the library's R class, not the app's.
		View start = pages.getChildAt(0).findViewById(com.priviren.xcloud.R.id.img_page_start_button);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		assertEquals(WelcomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void signingOutReturnsToTheWelcomeScreen() throws Exception {
		CorrespondenceHelperTest.signIn("demo", "demo1234", true);
		Activity account = Robolectric.buildActivity(AccoutManagerActivity.class).setup().get();
		account.findViewById(R.id.btn_logout).performClick();

		waitForStart(account, WelcomeActivity.class);
		assertFalse(AppSession.getInstance().isLogin());
		assertFalse(AppSession.getInstance().isConnected());
	}

	@Test
	public void aCroppedAvatarReachesTheAvatarServer() throws Exception {
		// The server object is obtained first so its stored avatar for demo can be read at the
		// end.
		AvatarServer server = AvatarServer.get();
		CorrespondenceHelperTest.signIn("demo", "demo1234", true);
		// A 400 x 300 picture filled with one colour, passed to the crop screen as the data extra.
		Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xFF3366CC);
		final ImageCutOutActivity crop = Robolectric.buildActivity(ImageCutOutActivity.class,
				new Intent().putExtra("data", picture)).setup().get();
		View screen = crop.getWindow().getDecorView();
		// Draws the whole window once into an off-screen bitmap of its size, running every view's
		// draw pass before confirm is tapped.
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
		crop.findViewById(R.id.button_confirm).performClick();

		waitFor(crop::isFinishing);
		assertEquals("头像更新成功", toast());
		byte[] avatar = server.avatarOf("demo");
		Bitmap received = BitmapFactory.decodeByteArray(avatar, 0, avatar.length);
		// The avatar that reaches the server is 200 x 200, from a 400 x 300 input.
		assertEquals(200, received.getWidth());
		assertEquals(200, received.getHeight());
	}

	private static void signIn(Activity login, String user, String password) {
		((EditText) login.findViewById(R.id.edittext_account)).setText(user);
		((EditText) login.findViewById(R.id.edittext_password)).setText(password);
		login.findViewById(R.id.button_login).performClick();
		// Runs what the tap queued on the main looper, so a local check such as the length toast
		// is already shown when this returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger dragging the pager's page to the left; the page then settles, frame by frame. */
	private static void swipe(ViewPager pager) {
		// Events carry timestamps from this start time. Ten moves 10 ms apart, each 28 px further
		// left, take x from 300 down to 20 (300 - 10 x 28), and the up event at t + 120 ends
		// there.
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
		for (int i = 1; i <= 10; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 300 - i * 28, 200, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 20, 200, 0));
		// 60 frames of 16 ms, about one second in total. Each frame advances the clock and calls
		// computeScroll so the pager's scroller moves the page.
		for (int frame = 0; frame < 60; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			pager.computeScroll();
		}
	}

	/** The text of the app's latest toast (its own layout), or null. */
	private static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		// Unlike FileUploadActivityTest's helper, this one expects the toast to have a custom view
		// with a message field.
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
	}

	/** Runs the main looper until the condition holds, for at most 15 s of the app's own threads. */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 150 rounds of idling plus a 100 ms sleep, and the sleep lets background threads
		// progress. A timeout raises no error; the caller's own assertions report a condition that
		// never held.
		for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		// A final idle runs whatever the last round or the met condition left queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the activity to start the given screen, passing the screens started before it. */
	private static Intent waitForStart(Activity activity, Class<?> screen) throws InterruptedException {
		Intent[] found = new Intent[1];
		waitFor(() -> {
			// Drains the started intents and drops those for other screens. The loop stops at the
			// first match, leaving any later intents queued.
			for (Intent next; found[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
				found[0] = screen.getName().equals(next.getComponent().getClassName()) ? next : null;
			}
			return found[0] != null;
		});
		// A timed-out wait fails here, with the screen's simple name in the message.
		assertNotNull(screen.getSimpleName() + " started", found[0]);
		return found[0];
	}
}

/*
 * Every test class extends this to get the per-test server and reset, plus helpers that drive the
 * Robolectric main looper, read views, fake a login and check that a screen's timer stops.
 */
package com.cmcc.shebao;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.cmcc.shebao.activity.TabBaseActivity;
import com.cmcc.shebao.activity.TabNoticeActivity;
import com.cmcc.shebao.db.SheBaoDataBase;
import com.cmcc.shebao.network.SheBaoLib;
import com.cmcc.shebao.utils.SharedPreferencesUtil;
import com.lanbelia.view.ToastAlone;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.SheBaoServer;

/**
 * Base of the app's tests: a fresh server stand-in on 127.0.0.1 for each test, the app's server
 * setting pointed at it, and the app's process-wide singletons cleared as a new process would have
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/** A person of the stand-in's data: ID card, password, phone. */
	protected static final String ID = "440304198503127311", PASSWORD = "123456", PHONE = "13912345678";

	protected SheBaoServer server;

	@Before
	public void startServer() throws Exception {
		// The tests share one JVM, so without this these statics would carry a database, a
		// SheBaoLib or a tab activity built for an earlier test's application into the next test.
		setStatic(SheBaoDataBase.class, "sheBaoDataBase", null);
		setStatic(SheBaoDataBase.class, "databaseHelper", null);
		setStatic(SheBaoLib.class, "sheBaoLib", null);
		setStatic(SharedPreferencesUtil.class, "saveInfo", null);
		setStatic(TabBaseActivity.class, "mMainTabActivity", null);
		setStatic(ToastAlone.class, "mToast", null);
		// TabNoticeActivity flags that would otherwise keep an earlier test's loaded state.
		for (String flag : new String[] { "view1_is_load", "view2_is_load", "view3_is_load" }) {
			setStatic(TabNoticeActivity.class, flag, false);
		}
		server = SheBaoServer.start(0);
		// SheBaoLib reads this property on every request, so setting it after the singleton exists
		// still takes effect.
		System.setProperty("shebao.server_url", server.url());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
		// A null receiver works because the fields are static.
		field(type, name).set(null, value);
	}

	/** A field of the app's classes, private ones too. */
	protected static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		// Needed because most of the fields set here are private.
		field.setAccessible(true);
		return field;
	}

	/** Destroys the screen without Back, as a rotation would, and checks that its timer stopped. */
	protected static void assertTimerStopsOnDestroy(ActivityController<?> screen, Timer timer) {
		screen.destroy();
		try {
			// java.util.Timer refuses new tasks with IllegalStateException once it has been
			// cancelled, so scheduling an empty task works as a probe, and success means the timer
			// still runs.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
				}
			}, 0);
			fail("the timer still runs");
		} catch (IllegalStateException cancelled) {
		}
	}

	/** Logs the stand-in's first person in, as LoginActivity leaves it. */
	protected static void loggedIn() {
		SharedPreferencesUtil pref = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
		pref.setBoolean("is_online", true);
		pref.setString("identiny_id", ID);
		pref.setString("password", PASSWORD);
		pref.setString("phone_number", PHONE);
	}

	/** The text of a TextView on the screen. */
	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Clicks a dialog button; the dialog hands the click to the main looper. */
	protected static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Without idling, the click's message would stay queued and its effect would not yet show
		// to the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds: background tasks post their results to it. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Idles before each check so that results already posted by background tasks are
			// delivered; the 20 ms sleep gives those threads time to run.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("condition not met in 10 s");
	}
}

/*
 * Runs the setting tab and the help and about screens it opens. The login row either starts the
 * login screen for a result or, when logged in, asks before logging out; logging out updates
 * another tab screen that is already open and keeps ID and password only when is_record is set.
 * The update row toasts a different message for each server return code, which depends on the
 * appkey and channel in the application's meta-data, and also covers a failed request. The help
 * and about screens are opened from the row intents and closed by their own buttons.
 */
package com.cmcc.shebao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import com.cmcc.shebao.AppTest;
import com.cmcc.shebao.R;
import com.cmcc.shebao.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The setting tab, its help and about screens. */
public class SettingTabTest extends AppTest {

	private static TabSettingActivity setting() {
		return Robolectric.buildActivity(TabSettingActivity.class).setup().get();
	}

	/** Taps the row and launches the screen it starts. */
	private static Activity open(Activity from, int row, Class<? extends Activity> expected) {
		from.findViewById(row).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/**
	 * When logged in, tapping the row opens a dialog, and the latest dialog is returned for the
	 * caller to press.
	 */
	private static AlertDialog tapLoginRow(Activity setting) {
		setting.findViewById(R.id.relativelayout_setting_login).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void loginRowLogsInOrOutAndTheVersionShows() {
		TabSettingActivity loggedOut = setting();
		assertEquals("用户登录", text(loggedOut, R.id.login_state_text));
		assertEquals("1.0", text(loggedOut, R.id.textview_setting_version_name));
		loggedOut.findViewById(R.id.relativelayout_setting_login).performClick();
		// Logged out, the row starts LoginActivity for a result with request code 100.
		ShadowActivity.IntentForResult login = shadowOf(loggedOut).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(100, login.requestCode);

		loggedIn();
		TabSettingActivity setting = setting();
		// The transact tab is built at the same time so the logout below can be checked on a
		// screen that already exists.
		Activity transact = Robolectric.buildActivity(TabTransactActivity.class).setup().get();
		assertEquals(PHONE, text(setting, R.id.login_state_text));
		assertEquals(View.VISIBLE, setting.findViewById(R.id.text_unline).getVisibility());
		assertTrue(text(transact, R.id.textview_main_transact_userinfo).contains(PHONE));
		press(tapLoginRow(setting), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(SharedPreferencesUtil.getInstance(setting).getBoolean("is_online", false));
		AlertDialog dialog = tapLoginRow(setting);
		assertEquals("确定要注销当前用户吗？", shadowOf(dialog).getMessage().toString());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		SharedPreferencesUtil pref = SharedPreferencesUtil.getInstance(setting);
		assertFalse(pref.getBoolean("is_online", true));
		assertEquals("用户登录", text(setting, R.id.login_state_text));
		assertEquals(View.INVISIBLE, setting.findViewById(R.id.text_unline).getVisibility());
		// The transact screen's user line changes without being rebuilt, so logging out reaches
		// screens that are already open.
		assertTrue(text(transact, R.id.textview_main_transact_userinfo).contains("您还未登录"));
		// Not asked to remember them, the ID card and password go with the login; remembered, they stay.
		assertEquals("|" + PHONE, pref.getString("identiny_id") + pref.getString("password") + "|" + pref.getString("phone_number"));
		loggedIn();
		// is_record is set in the preferences before the screen is built, so this logout must keep
		// the ID and password.
		pref.setBoolean("is_record", true);
		setting = setting();
		press(tapLoginRow(setting), AlertDialog.BUTTON_POSITIVE);
		assertEquals(ID + PASSWORD, pref.getString("identiny_id") + pref.getString("password"));
	}

	@Test
	public void updateCheckAnswersEachReturnCode() throws Exception {
		TabSettingActivity setting = setting();
		View update = setting.findViewById(R.id.main_settings_update_relativelayout);
		update.performClick();
		// A progress dialog is shown while the check runs, so the wait ends when the latest dialog
		// is the answer dialog.
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前客户端分渠道版本有新的版本号，需要升级", shadowOf(dialog).getMessage().toString());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent view = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://download.example/shebao/official/shebao-1.2.apk", view.getDataString());

		// The screen reads appkey and channel from the application's meta-data on each check.
		Bundle meta = shadowOf(setting.getPackageManager()).getInternalMutablePackageInfo(setting.getPackageName())
				.applicationInfo.metaData;
		// Each row gives a meta-data key, its value and the expected toast. The values are never
		// reset, so the last case runs with the unknown channel still set and differs only in the
		// appkey.
		String[][] cases = { { "SZICITY_CHANNEL", "shebao-store", "当前客户端渠道版本已是最新版本" },
				{ "SZICITY_CHANNEL", "shebao-nowhere", "无此Channel" }, { "SZICITY_APPKEY", "nobody", "无此AppKey" } };
		for (int i = 0; i < cases.length; i++) {
			meta.putString(cases[i][0], cases[i][1]);
			update.performClick();
			// The copy exists because the lambda needs an effectively final value; the wait
			// expects one new toast per case.
			int shown = i + 1;
			waitFor(() -> ShadowToast.shownToastCount() == shown);
			assertEquals(cases[i][2], ShadowToast.getTextOfLatestToast());
		}
		server.stop();
		update.performClick();
		waitFor(() -> ShadowToast.shownToastCount() == 4);
		// A failed request gives the fourth toast and must also dismiss the progress dialog.
		assertEquals("服务器请求发生异常", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void helpShowsFourPagesAndExits() {
		Activity help = open(setting(), R.id.main_settings_help_relativelayout, TabSettingsHelpActivity.class);
		Gallery gallery = help.findViewById(R.id.settings_help_guide);
		int[] pages = { R.drawable.help_image_1, R.drawable.help_image_2, R.drawable.help_image_3,
				R.drawable.help_image_4 };
		// The adapter's items are the drawable ids themselves, so the ids can be compared directly
		// with the expected pages.
		assertEquals(pages.length, gallery.getAdapter().getCount());
		for (int i = 0; i < pages.length; i++) {
			assertEquals(pages[i], gallery.getAdapter().getItem(i));
			// Each page is built without a recycled view, and its image view must still have a
			// drawable.
			View page = gallery.getAdapter().getView(i, null, gallery);
			assertNotNull(((ImageView) page.findViewById(R.id.imageview_item_help_gallery)).getDrawable());
		}
		help.findViewById(R.id.help_exit_button).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void aboutShowsVersionAndCreditsAndBackCloses() {
		Activity about = open(setting(), R.id.main_settings_about_relativelayout, AboutActivity.class);
		assertEquals("关于", text(about, R.id.text_title_nomal));
		assertEquals("软件版本 1.0", text(about, R.id.about_text));
		assertTrue(text(about, R.id.about_text_info).endsWith("合作开发提供"));
		about.findViewById(R.id.imageview_title_nomal_left).performClick();
		assertTrue(about.isFinishing());
	}
}

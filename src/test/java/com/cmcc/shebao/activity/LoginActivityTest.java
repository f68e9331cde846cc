/*
 * Runs the login screen through its two server calls: requesting a code for a phone number and
 * logging in with ID, password, phone and code. The first test covers the web-page links, the code
 * countdown on the button and its expiry, and a successful login that saves details and fills the
 * next login screen. The other tests check that each local validation rule and each server refusal
 * gives its own toast and leaves the user offline. The last test swaps the library's private
 * request object so that only the login call fails.
 */
package com.cmcc.shebao.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cmcc.shebao.AppTest;
import com.cmcc.shebao.R;
import com.cmcc.shebao.network.SheBaoLib;
import com.cmcc.shebao.network.SheBaoRequest;
import com.cmcc.shebao.utils.SharedPreferencesUtil;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.apache.http.HttpException;
import org.apache.http.NameValuePair;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {
	/**
	 * The get-code button and the login button are the two views every click() in these tests goes
	 * through.
	 */
	private static final int GET_CODE = R.id.btn_get_auth_code, LOGIN = R.id.button_setting_login;

	private LoginActivity activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@Test
	public void codeCountsDownAndLoginKeepsTheDetails() throws Exception {
		activity.findViewById(R.id.button_setting_login_register).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_regiser_btn).performClick();
		// getNextStartedActivity removes the intent it returns, so consecutive assertPage calls
		// check the pages in the order they were opened.
		assertPage("/siservice/");
		activity.findViewById(R.id.text_forget_pass).performClick();
		assertPage("/siservice/login.jsp");

		type(R.id.phone_edit, PHONE);
		assertEquals("获取成功", click(GET_CODE));
		// The seconds are the digits left in the button label after all non-digits are removed.
		// Both 179 and 180 are accepted because a tick may already have passed before the label is
		// read.
		int seconds = Integer.parseInt(text(GET_CODE).replaceAll("\\D", ""));
		assertTrue(seconds == 179 || seconds == 180);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
		// For example, 180 seconds read here should show 170 after ten idle seconds.
		assertEquals("获取验证码(" + (seconds - 10) + "秒)", text(GET_CODE));
		type(R.id.authcode_edit, server.lastCode(PHONE));
		// Three minutes run past the whole countdown, so the button returns to its plain label,
		// the typed code is cleared and an expiry toast is shown.
		shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(3));
		assertEquals("获取验证码", text(GET_CODE));
		assertEquals("", text(R.id.authcode_edit));
		assertEquals("验证码已失效，请重新获取", ShadowToast.getTextOfLatestToast());

		// The stand-in's code lives on the real clock, so it still logs in.
		((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(true);
		assertEquals("登录成功", login(ID, PASSWORD, PHONE, server.lastCode(PHONE)));
		SharedPreferencesUtil pref = SharedPreferencesUtil.getInstance(activity);
		assertTrue(pref.getBoolean("is_online", false));
		assertTrue(pref.getBoolean("is_record", false));
		assertEquals(ID + PASSWORD + PHONE,
				pref.getString("identiny_id") + pref.getString("password") + pref.getString("phone_number"));
		// A successful login must broadcast an intent with action LONGING and finish the screen.
		assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "LONGING".equals(i.getAction())));
		assertTrue(activity.isFinishing());
		// The remembered details fill the next login screen.
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(ID + PASSWORD + PHONE, text(R.id.identiny_id_edit) + text(R.id.password_edit) + text(R.id.phone_edit));
		assertTrue(((CheckBox) activity.findViewById(R.id.checkBox)).isChecked());
	}

	@Test
	public void eachFieldFaultShowsItsOwnMessage() throws Exception {
		// The calls run one rule at a time. Each login call leaves every field valid except the
		// one under test, so each toast shows which rule rejected the input.
		assertEquals("手机号码不能为空", click(GET_CODE));
		type(R.id.phone_edit, "1391234567");
		assertEquals("您输入的手机号码长度有误", click(GET_CODE));
		assertEquals("请输入您的身份证号码", login("", PASSWORD, PHONE, ""));
		assertEquals("您输入的身份证号码长度有误！", login("44030419850312731", PASSWORD, PHONE, ""));
		assertEquals("您输入的身份证号码出生日期有误！", login("440304198502307311", PASSWORD, PHONE, ""));
		assertEquals("您输入的身份证号码有误！", login("440304198503127312", PASSWORD, PHONE, ""));
		assertEquals("请输入您的密码", login(ID, "", PHONE, ""));
		assertEquals("请输入您的手机号码", login(ID, PASSWORD, "", ""));
		assertEquals("您输入的手机号码长度有误", login(ID, PASSWORD, "1391234567", ""));
		// A well-formed code typed before any code was requested is rejected, so requesting a code
		// is a precondition for login.
		assertEquals("请您先获取验证码", login(ID, PASSWORD, PHONE, "123456"));
		assertEquals("获取成功", click(GET_CODE));
		// Once a code has been requested, an empty code and a five-digit code each get their own
		// message.
		assertEquals("您输入您获取的验证码", login(ID, PASSWORD, PHONE, ""));
		assertEquals("您输入的验证码长度有误", login(ID, PASSWORD, PHONE, "12345"));
	}

	@Test
	public void eachServerRefusalShowsItsOwnMessage() throws Exception {
		type(R.id.phone_edit, PHONE);
		assertEquals("获取成功", click(GET_CODE));
		// A second request straight after the first gets the server's rate-limit message.
		assertEquals("您操作过于频繁，请过半个小时再试", click(GET_CODE));
		String code = server.lastCode(PHONE);
		StringBuilder wrong = new StringBuilder();
		// The wrong code has the same length but every digit is one higher, mod 10; for example,
		// 4096 becomes 5107.
		code.chars().forEach(c -> wrong.append((c - '0' + 1) % 10));
		assertEquals("验证动态密码  密码错误，请重新输入", login(ID, PASSWORD, PHONE, wrong.toString()));
		assertEquals("密码不正确", login(ID, "654321", PHONE, code));
		assertEquals("没有此用户", login("11010519491231002X", PASSWORD, PHONE, code));
		String other = "13600001111";
		type(R.id.phone_edit, other);
		assertEquals("获取成功", click(GET_CODE));
		// The second phone received a valid code of its own, but the server refuses it for this
		// account.
		assertEquals("手机号不正确", login(ID, PASSWORD, other, server.lastCode(other)));
		// None of the refusals above may mark the user online or close the screen.
		assertFalse(SharedPreferencesUtil.getInstance(activity).getBoolean("is_online", false));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aLoginThatFailsAfterTheCodeCheckSaysSo() throws Exception {
		// The connection drops on the login request, after the code check has passed.
		field(SheBaoLib.class, "request").set(SheBaoLib.getInstance(activity), new SheBaoRequest() {
			@Override
			public String getRequest(List<NameValuePair> params, String url) throws HttpException, IOException {
				if ("Login".equals(params.get(0).getValue())) {
					throw new IOException("Connection reset");
				}
				return super.getRequest(params, url);
			}
		});
		type(R.id.phone_edit, PHONE);
		assertEquals("获取成功", click(GET_CODE));
		// The code request and the code check still reach the server, so this failure toast can
		// only come from the login call.
		assertEquals("登录失败", login(ID, PASSWORD, PHONE, server.lastCode(PHONE)));
		assertFalse(SharedPreferencesUtil.getInstance(activity).getBoolean("is_online", false));
		assertFalse(activity.isFinishing());
	}

	private void assertPage(String path) {
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(path, page.getData().getPath());
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Clicks the view and gives the toast it leads to, at once or after the server's answer. */
	private String click(int id) throws InterruptedException {
		// The toast count is taken before the click so the wait ends on the toast this click
		// causes, even if an earlier toast had the same text.
		int shown = ShadowToast.shownToastCount();
		activity.findViewById(id).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	private String login(String id, String password, String phone, String code) throws InterruptedException {
		// Every login call overwrites all four fields, so each call is independent of what earlier
		// steps typed.
		type(R.id.identiny_id_edit, id);
		type(R.id.password_edit, password);
		type(R.id.phone_edit, phone);
		type(R.id.authcode_edit, code);
		return click(LOGIN);
	}
}

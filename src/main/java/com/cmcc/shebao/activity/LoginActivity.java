/*
 * Runs a login screen that checks the user's input, requests a verification code and logs in
 * through a background task. onCreate builds the progress dialog first. It then calls initView,
 * initData and setListener in that order, because the last two use the views that initView finds.
 * One click listener routes every button, and the validation methods copy the trimmed inputs into
 * fields that SheBaoLoginTask reads on its worker thread. A successful code request starts
 * CountDownTimer and sets isGetVifyCode, which checkEidt needs before login unless the remember
 * flag is stored; a successful login saves the inputs, sends a broadcast and closes the screen.
 */
package com.cmcc.shebao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.sdk.CmccDataStatistics;
import com.cmcc.shebao.R;
import com.cmcc.shebao.network.NetworkManager;
import com.cmcc.shebao.network.SheBaoLib;
import com.cmcc.shebao.utils.AdvancedCountdownTimer;
import com.cmcc.shebao.utils.CheckCetiType;
import com.cmcc.shebao.utils.SharedPreferencesUtil;

import java.io.IOException;

import org.apache.http.HttpException;

/**
 * 登录界面
 */
public class LoginActivity extends Activity {

	private ImageView backButton; // 标题栏的返回键
	private AlertDialog myDialog;// 弹出的一个对话框
	private OnClickListener listener;// 点击事件
	private Button register_button;// 注册的按钮
	private Button login_button;// 登录提交按钮
	private Button get_authcode_button;// 获取验证码的按钮
	private SharedPreferencesUtil sharePreUtil;// SharedPreferences存储的类
	private EditText identiny_Edit;// 身份证的输入框
	private EditText pass_Edit;// 服务密码的输入框
	private EditText phone_Edit;// 手机号码的输入框
	private EditText auth_code_Edit;// 验证码的输入框
	/**
	 * Only one task is kept at a time. Each click cancels the previous task before replacing it,
	 * so a cancelled task's result goes to onCancelled instead of onPostExecute.
	 */
	private SheBaoLoginTask longinTask;// 登录的异步task
	private CheckBox record_pass_Checkbox;// 记住密码的checkbox
	private String identiny;// 身份证编号
	private String password;// 用户输入的服务密码
	private String phone_number;// 手机号码
	private String auth_code;// 用户输入的验证码
	private TextView pssword_text;// 辅助服务密码输入框的文字部分
	/**
	 * A new timer is created on each successful code request, and any previous one is cancelled
	 * first so two timers never update the button at once.
	 */
	private CountDownTimer countDownTimer;
	/**
	 * 1 * 60 * 3 * 1000 = 180000 ms, so the button counts down for 180 seconds.
	 */
	private static final long MILLIS_IN_FUTURE = 1 * 60 * 3 * 1000L;// 倒计时的时间
	private static final long COUNT_DOWN_INTERVAL = 1 * 1000L;// 倒计时累计的时间
	private TextView title;
	private ProgressDialog progressDialog;// 界面刷新
	/**
	 * Only a successful code request sets this, and nothing here resets it, so it stays true for
	 * the rest of this activity's life.
	 */
	private boolean isGetVifyCode = false;// 是否获取验证码成功
	private LinearLayout linearLayout_login;

	private LinearLayout linearLayout_webview;
	private static final int LOGIN = 1; // 登录事件
	private static final int GET_VERIFY_CODE = 2; // 获取验证码事件
	private TextView forget_textView;
	private static final String TAG = "LoginActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_setting_login_login);
		// The dialog is created once and shared by every task; each task sets its own title in
		// onPreExecute.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setTitle(R.string.logining);
		progressDialog.setMessage(getString(R.string.please_waiting));
		initView();
		initData();
		setListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// myDialog is built in initView during onCreate, so it exists here. Back closes the
			// dialog first, and only the next press reaches the default handling.
			if (myDialog.isShowing()) {
				myDialog.dismiss();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Statistics stop and start are paired with onPause and onResume so each visible period is
		// counted.
		CmccDataStatistics.onStop(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CmccDataStatistics.onStart(this);
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		title = (TextView) findViewById(R.id.text_title_nomal);
		backButton = (ImageView) findViewById(R.id.imageview_title_nomal_left);
		identiny_Edit = (EditText) findViewById(R.id.identiny_id_edit);
		pass_Edit = (EditText) findViewById(R.id.password_edit);
		phone_Edit = (EditText) findViewById(R.id.phone_edit);
		auth_code_Edit = (EditText) findViewById(R.id.authcode_edit);
		forget_textView = (TextView) findViewById(R.id.text_forget_pass);
		record_pass_Checkbox = (CheckBox) findViewById(R.id.checkBox);
		register_button = (Button) findViewById(R.id.button_setting_login_register);
		login_button = (Button) findViewById(R.id.button_setting_login);
		get_authcode_button = (Button) findViewById(R.id.btn_get_auth_code);
		linearLayout_login = (LinearLayout) findViewById(R.id.linerlayout_login);
		pssword_text = (TextView) findViewById(R.id.text_password);
		// Builds the register dialog up front without showing it; the register button shows it
		// later.
		showRegisterDialog();

	}

	/**
	 * 初始化界面数据
	 */
	private void initData() {
		title.setText(getResources().getString(R.string.login_login));
		sharePreUtil = SharedPreferencesUtil.getInstance(this);
		// Saved values are restored only when is_record was stored as true by an earlier
		// successful login with the box checked.
		if (sharePreUtil.getBoolean("is_record", false)) {
			identiny_Edit.setText(sharePreUtil
					.getString("identiny_id", ""));
			pass_Edit.setText(sharePreUtil.getString("password", ""));
			phone_Edit.setText(sharePreUtil
					.getString("phone_number", ""));
			record_pass_Checkbox.setChecked(true);
		} else {
			record_pass_Checkbox.setChecked(false);
		}
	}

	/**
	 * 设置事件
	 */
	public void setListener() {
		listener = new OnClickListener();
		backButton.setOnClickListener(listener);
		register_button.setOnClickListener(listener);
		login_button.setOnClickListener(listener);
		get_authcode_button.setOnClickListener(listener);
		forget_textView.setOnClickListener(listener);
	}

	/**
	 * 点击事件的类
	 *
	 */
	private class OnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imageview_title_nomal_left:
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.button_setting_login_register:
				if (!myDialog.isShowing()) {
					myDialog.show();
				}
				break;
			case R.id.btn_get_auth_code:
				Log.i(TAG, " 点击获取动态码---------");
				// checkPassEditIsEmpty returns true when the phone number is invalid, so the
				// request runs only on false. It also stores the trimmed number in phone_number,
				// which the task reads.
				if (!checkPassEditIsEmpty()) {
					if (NetworkManager.isNetConnected(LoginActivity.this)) {
						if (longinTask != null && !longinTask.isCancelled()) {
							longinTask.cancel(true);
						}
						longinTask = new SheBaoLoginTask("获得动态验证码中....");
						// "1" selects the code-request branch in both doInBackground and
						// onPostExecute.
						longinTask.execute("1");
					} else {
						showToast("没有可用的网络，请您连接网络后再获取验证码");
					}
				}
				break;
			case R.id.button_setting_login:
				// checkEidt stores all four trimmed inputs in fields before returning true, so the
				// task sends exactly the values checked here.
				if (checkEidt()) {
					if (NetworkManager.isNetConnected(LoginActivity.this)) {
						if (longinTask != null && !longinTask.isCancelled()) {
							longinTask.cancel(true);
						}
						longinTask = new SheBaoLoginTask("登录中....");
						// "2" selects the password check, followed by login.
						longinTask.execute("2");
					} else {
						showToast("没有可用的网络，请您连接网络后再登录");
					}
				}
				break;
			case R.id.text_forget_pass:
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri
						.parse("http://e.szsi.gov.cn/siservice/login.jsp");
				intent.setData(content_url);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

	private void showRegisterDialog() {
		myDialog = new AlertDialog.Builder(this).create();
		View view = LayoutInflater.from(this).inflate(
				R.layout.view_setting_register_dialog, null);
		myDialog.setView(view);
		Button registerButton = (Button) view
				.findViewById(R.id.dialog_regiser_btn);
		Button cancelButton = (Button) view.findViewById(R.id.dialog_cancle_btn);
		registerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri
						.parse("http://e.szsi.gov.cn/siservice/");
				intent.setData(content_url);
				startActivity(intent);
				myDialog.dismiss();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (myDialog.isShowing()) {
					myDialog.dismiss();
				}
			}
		});

	}

	/**
	 * 检测手机号码是否填写及长度是否正确
	 *
	 * @return
	 */
	private boolean checkPassEditIsEmpty() {
		// Starts true, meaning invalid, and becomes false only when the number is non-empty and
		// exactly 11 characters; a 7-character entry such as "1380000" keeps it true.
		boolean flag = true;
		phone_number = phone_Edit.getText().toString().trim();
		if (TextUtils.isEmpty(phone_number)) {
			showToast("手机号码不能为空");
		} else if (phone_number.length() != 11) {
			showToast("您输入的手机号码长度有误");
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * 检测编辑框是否填写完整是否合法
	 *
	 * @return
	 */
	private boolean checkEidt() {
		// The checks run in order and stop at the first failure with one toast, so flag becomes
		// true only when every check passes.
		boolean flag = false;
		identiny = identiny_Edit.getText().toString().trim();
		password = pass_Edit.getText().toString().trim();
		phone_number = phone_Edit.getText().toString().trim();
		auth_code = auth_code_Edit.getText().toString().trim();
		if (TextUtils.isEmpty(identiny)) {
			showToast("请输入您的身份证号码");
		} else if (!isIdtientyIDValid(identiny)) {
			// isIdtientyIDValid 已弹出错误提示
		} else if (TextUtils.isEmpty(password)) {
			showToast("请输入您的密码");
		} else if (TextUtils.isEmpty(phone_number)) {
			showToast("请输入您的手机号码");
		} else if (phone_number.length() != 11) {
			showToast("您输入的手机号码长度有误");
		} else if (sharePreUtil.getBoolean("is_record", false)) { // 用户选择记住秘密
			if (TextUtils.isEmpty(auth_code)) {
				showToast("您输入您获取的验证码");
			} else if (auth_code.length() != 6) {
				showToast("您输入的验证码长度有误");
			} else {
				flag = true;
			}
		} else {
			if (!isGetVifyCode) {
				showToast("请您先获取验证码");
			} else if (TextUtils.isEmpty(auth_code)) {
				showToast("您输入您获取的验证码");
			} else if (auth_code.length() != 6) {
				showToast("您输入的验证码长度有误");
			} else {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * 保存用户的的身分证号码密码
	 */
	private void saveInfo(boolean isChecked) {
		// Both branches store the same three inputs and differ only in is_record, which decides
		// whether initData refills the form next time.
		sharePreUtil.setBoolean("is_online", true);
		if (isChecked) {
			sharePreUtil.setBoolean("is_record", true);
			sharePreUtil.setString("identiny_id", identiny);
			sharePreUtil.setString("password", password);
			sharePreUtil.setString("phone_number", phone_number);
		} else {
			sharePreUtil.setBoolean("is_record", false);
			sharePreUtil.setString("identiny_id", identiny);
			sharePreUtil.setString("password", password);
			sharePreUtil.setString("phone_number", phone_number);
		}
	}

	/**
	 * 判断身分证是否合法
	 *
	 * @param idNumber
	 * @return
	 */
	private boolean isIdtientyIDValid(String idNumber) {
		boolean flag = false;
		// Only result 0 counts as valid. Results 1 to 5 show a matching toast, and any other value
		// returns false with no message, so checkEidt stops silently.
		switch (CheckCetiType.checkCertiCode(idNumber)) {
		case 0:
			flag = true;
			break;
		case 1:
			showToast("您输入的身份证号码长度有误！");
			break;
		case 2:
			showToast("您输入的身份证号码出生日期有误！");
			break;
		case 3:
		case 4:
		case 5:
			showToast("您输入的身份证号码有误！");
			break;
		default:
			break;
		}
		return flag;
	}

	/*
	 * 显示短提示
	 */
	private void showToast(final String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 *
	 * 登陆异步
	 *
	 */
	class SheBaoLoginTask extends AsyncTask<String, Integer, String> {
		/**
		 * tag, isCheck and message are written in doInBackground and read in onPostExecute. They
		 * belong to this task instance, so a replaced task cannot mix its state with a newer one.
		 */
		String tag = "";
		boolean isCheck = false;
		String message = "";
		String dialogTitle = "";

		public SheBaoLoginTask(String dialogTitle) {
			this.dialogTitle = dialogTitle;
		}

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			tag = params[0];
			// A network failure leaves result empty and sets message, which onPostExecute checks
			// before it looks at result.
			if (params[0].equals("1")) {
				try {
					result = SheBaoLib.getInstance(LoginActivity.this)
							.getVerifyCode(phone_number);
				} catch (HttpException e) {
					e.printStackTrace();
					message = "验证码获取失败";
				} catch (IOException e) {
					e.printStackTrace();
					message = "验证码获取失败";
				}
			} else if (params[0].equals("2")) {
				try {
					result = SheBaoLib.getInstance(LoginActivity.this)
							.checkPassword(phone_number, auth_code);
					// A password-check reply containing "|" counts as passed, and only then is
					// login called, with its reply replacing result. isCheck is set before login,
					// so if login throws, result still holds the check reply and onPostExecute
					// shows the generic failure toast.
					if (!TextUtils.isEmpty(result) && result.contains("|")) {
						isCheck = true;
						result = SheBaoLib.getInstance(LoginActivity.this)
								.login(identiny, password, phone_number);
						 Log.i(TAG, "  登录结果："+result);
					}
				} catch (HttpException e) {
					e.printStackTrace();
					message = "登录失败";
				} catch (IOException e) {
					e.printStackTrace();
					message = "登录失败";
				} catch (Exception e) {
					e.printStackTrace();
					message = "登录失败";
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// The tag set from the execute argument, not the dialog title, decides which reply
			// table applies.
			if (tag.equals("1")) {
				if (!TextUtils.isEmpty(message)) {
					showToast(message);
				} else if (!TextUtils.isEmpty(result)) {
					// Any reply containing "200" counts as success even with other text around it,
					// while the other codes must match exactly.
					if (result.contains("200")) {
						showToast("获取成功");
						isGetVifyCode = true;
						if (countDownTimer != null) {
							countDownTimer.cancel();
						}
						countDownTimer = new CountDownTimer(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL);
						countDownTimer.start();
					} else if (result.equals("401")) {
						showToast("参数不全");
					} else if (result.equals("402")) {
						showToast("ip不在认证列表 ");
					} else if (result.equals("405")) {
						showToast("手机号码格式不正确");
					} else if (result.equals("406")) {
						showToast("Auth认证错误");
					} else if (result.equals("407")) {
						showToast("您操作过于频繁，请过半个小时再试");
					} else {
						showToast("系统繁忙，请稍后再试 ");
					}
				} else {
					showToast("获取动态码失败");
				}
			} else if (tag.equals("2")) {
				// Without isCheck, result holds the password-check code; for example "108" shows
				// the expired-code toast. An empty result with no message falls through to the
				// busy toast.
				if (!isCheck) { // 检测错误，直接弹出result错误码
					if (!TextUtils.isEmpty(message)) {
						showToast(message);
					} else if (result.equals("401")) {
						showToast("验证动态密码    参数不全");
					} else if (result.equals("402")) {
						showToast("验证动态密码  ip不在认证列表");
					} else if (result.equals("406")) {
						showToast("验证动态密码  Auth认证错误");
					} else if (result.equals("100")) {
						showToast("验证动态密码  密码错误，请重新输入");
					} else if (result.equals("101")) {
						showToast("深圳无线城市,只支持深圳移动号码登录,请确认您是否为深圳移动号码");
					} else if (result.equals("102")) {
						showToast("您的服务密码过于简单,暂不能通过密码登陆网站,为了保障客户的权益,建议您尽快修改或重置服务密码");
					} else if (result.equals("103")) {
						showToast("该手机号码今天已经连续3次密码验证错误");
					} else if (result.equals("104")) {
						showToast("抱歉!目前服务密码登录人数较多,请用动态密码进行登录");
					} else if (result.equals("105")) {
						showToast("手机号码长度不正确,请输入正确的手机号码");
					} else if (result.equals("107")) {
						showToast("您不能用G3信息机号码进行登录");
					} else if (result.equals("108")) {
						showToast("动态密码过期,请重新申请");
					} else {
						showToast("系统繁忙,请稍后再试");
					}
				} else { // 验证领取验证码成功，登陆接口
					if (!TextUtils.isEmpty(result)) {
						// "0" is the only success reply. The inputs and is_online are written
						// before the broadcast is sent and the screen finishes.
						if (result.equals("0")) {
							message = "登录成功";
							// 社保登录
							CmccDataStatistics.Comm_Login(LoginActivity.this,
									phone_Edit.getText().toString());
							if (record_pass_Checkbox.isChecked()) {
								saveInfo(true);
							} else {
								saveInfo(false);
							}
							showToast(message);
							Intent intent = new Intent();
							intent.setAction("LONGING");
							sendBroadcast(intent);
							finish();
						} else if (result.equals("1")) {
							message = "没有此用户";
							showToast(message);
						} else if (result.equals("2")) {
							message = "密码不正确";
							showToast(message);
						} else if (result.equals("3")) {
							message = "手机号不正确";
							showToast(message);
						} else {
							message = "登录失败";
							showToast(message);
						}
					} else if (!TextUtils.isEmpty(message)) {
						message = "登录失败";
						showToast(message);
					} else {
						showToast("登录失败");
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Setting the title on the shared dialog before showing it lets one dialog serve both
			// kinds of request.
			progressDialog.setTitle(dialogTitle);
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}
	}

	class CountDownTimer extends AdvancedCountdownTimer {

		/**
		 * @param millisInFuture
		 *            倒计时的总时长（毫秒）
		 * @param countDownInterval
		 *            每次回调 onTick 的间隔（毫秒）
		 */
		public CountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// On expiry the button label is restored and the typed code is cleared, so the user
			// must type a code again.
			get_authcode_button.setText("获取验证码");
			showToast("验证码已失效，请重新获取");
			auth_code_Edit.setText("");
		}

		@Override
		public void onTick(long millisUntilFinished, int percent) {
			// Integer division drops the remainder, so 179500 ms left shows 179 seconds.
			get_authcode_button.setText("获取验证码(" + millisUntilFinished
					/ 1000 + "秒)");
		}
	}
}

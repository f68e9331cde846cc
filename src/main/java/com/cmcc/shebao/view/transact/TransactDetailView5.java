/*
 * Shows an authentication code with its expiry time and lets the user request a new one. A single
 * Listener handles both buttons. The get-code button posts a GET_AUTHCODE_PAGE message to the
 * Handler supplied through setHandler, and the info button shows a popup built once in initView.
 * The owner fills in the result with setAuthData and closes the popup with setPopupWindowDismiss.
 */
package com.cmcc.shebao.view.transact;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcc.shebao.R;
import com.cmcc.shebao.activity.TransactDetailActivity;

/**电子凭证*/
public class TransactDetailView5 extends LinearLayout{
	private Context context;
	private EditText auth_edit;
	private TextView expriod_text;
	private Button get_code;
	private Handler handler;
	private Listener listener;
	private Button send_email;
	//使用认证码信息准备popupWindow
	private PopupWindow use_get_code_popupWin;
	//弹出使用认证码信息的button
	private Button get_code_info;
	private ProgressBar progressBar;
	private LayoutInflater inflater;
	public TransactDetailView5(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		inflater=LayoutInflater.from(context);
		inflater.inflate(R.layout.view_transact_detail_5
				, this);
		initView();
		setListener();
	}
	private void initView() {
		get_code=(Button) findViewById(R.id.get_code);
		get_code_info=(Button) findViewById(R.id.use_get_code);
		send_email=(Button) findViewById(R.id.send_email);
		auth_edit=(EditText) findViewById(R.id.authcode_edit);
		expriod_text=(TextView) findViewById(R.id.textview_expiretime);
		progressBar=(ProgressBar) findViewById(R.id.transact_progressbar_5);
		// The send-email button starts disabled and gets no click listener here.
		send_email.setClickable(false);
		send_email.setEnabled(false);
		//准备该view---使用认证码信息的popupwindow
				View view=inflater.inflate(R.layout.view_transact_5_use_get_code_info, null);
				// Built once and reused on each show; WRAP_CONTENT sizes it to the inflated info
				// layout.
				use_get_code_popupWin=new PopupWindow(view,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				use_get_code_popupWin.setFocusable(true);
				// With focus and a background drawable set, the PopupWindow dismisses on an
				// outside touch or Back.
				use_get_code_popupWin.setBackgroundDrawable(new BitmapDrawable());
	}
	public PopupWindow getPopupWindow(){
		return use_get_code_popupWin;
	}
	public ProgressBar getProgressBar(){
		return progressBar;
	}
	public void setAuthData(String data,String time){
		auth_edit.setText(data);
		// The given time is appended to a fixed prefix label.
		expriod_text.setText("有效期至"+time);
		
	}
	public void setHandler(Handler handler){
		this.handler=handler;
	}
	private class Listener implements OnClickListener{

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.get_code:
			{
				//请求获取认证码
				handler.removeMessages(TransactDetailActivity.GET_AUTHCODE_PAGE);
				Message msg=new Message();
				msg.what=TransactDetailActivity.GET_AUTHCODE_PAGE;
				handler.sendMessage(msg);
			}
				break;
			case R.id.use_get_code:
				// Centred on the window that this view belongs to.
				use_get_code_popupWin.showAtLocation(TransactDetailView5.this,Gravity.CENTER,0,0);
				break;
			default:
				break;
			}
			
		}

	}
	public void setListener(){
		listener=new Listener();
		get_code.setOnClickListener(listener);
		get_code_info.setOnClickListener(listener);
	}
	public void setPopupWindowDismiss(){
		if(use_get_code_popupWin.isShowing()){
			use_get_code_popupWin.dismiss();
		}
	}
}

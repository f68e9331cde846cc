/*
 * Collects an ID card number and a computer number and asks for the card to be reported lost.
 * Clicking the button checks the input in order. Only when all checks pass does it post a
 * LOSS_PAGE message carrying both values to the Handler given through setHandler; each failed
 * check shows a short toast instead.
 */
package com.cmcc.shebao.view.transact;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cmcc.shebao.R;
import com.cmcc.shebao.activity.TransactDetailActivity;
import com.cmcc.shebao.utils.CheckCetiType;

public class TransactDetailView6 extends LinearLayout{
	private Context context;
	private EditText loss_id_edit;//身份证号码
	private EditText loss_computeID_edit;//电脑号
	private Button loss_btn;//挂失按钮
	private Handler handler;
	private ProgressBar progressBar;
	public TransactDetailView6(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		LayoutInflater.from(context).inflate(R.layout.view_transact_detail_6
				, this);
		initView();
	}

	private void initView() {
		loss_id_edit=(EditText) findViewById(R.id.loss_id_edit);
		loss_computeID_edit=(EditText) findViewById(R.id.loss_computeId_edit);
		loss_btn=(Button) findViewById(R.id.loss_btn);
		progressBar=(ProgressBar) findViewById(R.id.transact_progressbar_6);
		loss_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String id = loss_id_edit.getText().toString().trim();
				String computeID = loss_computeID_edit.getText().toString().trim();
				// Checks run in this order and stop at the first failure: empty ID, invalid ID
				// (the toast comes from isIdtientyIDValid), then empty computer number.
				if(TextUtils.isEmpty(id)){
					showToast("请输入您的身份证号码");
				}else if(isIdtientyIDValid(id)){//身份证号码有效
					if(TextUtils.isEmpty(computeID)){
						showToast("请输入您的电脑号");
					}else{
						//请求挂失
						handler.removeMessages(TransactDetailActivity.LOSS_PAGE);
						Message msg=new Message();
						Bundle data=new Bundle();
						data.putString("id", id);
						data.putString("computeID", computeID);				
						msg.what=TransactDetailActivity.LOSS_PAGE;
						msg.setData(data);
						handler.sendMessage(msg);
					}
				}
			}
		});
	}
	/**
	 * 验证身份证号码是否有效
	 * @param identyID
	 * @return
	 */
	private boolean isIdtientyIDValid(String identyID){
		boolean valid=false;
		//检查身份证
		switch (CheckCetiType.checkCertiCode(identyID)) {
		case 0://输入的身份证号码合法
			valid=true;
			break;
		case 1://身份证长度
			showToast("您输入的身份证号码长度有误！");
			break;
		case 2://身份证出生日期
			showToast("您输入的身份证号码出生日期有误！");
			break;
		case 3:
		case 4:
		case 5:
			showToast("您输入的身份证号码有误！");
			break;
		}
		return valid;
	}
	private void showToast(String text){
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();

	}
	public ProgressBar getProgressBar(){
		return progressBar;
	}
	public void setHandler(Handler handler){
		this.handler=handler;
	}

}

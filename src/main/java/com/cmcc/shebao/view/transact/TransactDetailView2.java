/*
 * Shows two insurance balances and their total as text. The owning code calls initData with an
 * InsureInformation, which parses the endowment and medical strings, rounds each to two decimals
 * with round, writes them to two TextViews, and writes their BigDecimal sum, rounded again, to the
 * third. isEmpty then reads that displayed text back. Inflation and view lookup happen in the
 * constructor, so the fields are set before any public call.
 */
package com.cmcc.shebao.view.transact;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcc.shebao.R;
import com.cmcc.shebao.entity.InsureInformation;

import java.math.BigDecimal;

public class TransactDetailView2 extends LinearLayout{
	private Context context;
	private TextView personal_sm;
	private TextView medical_balance;
	private ProgressBar progressBar;
	private TextView all_medical_balance;
	public TransactDetailView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		LayoutInflater.from(context).inflate(R.layout.view_transact_detail_2
				, this);
		initView();
	}

	private void initView() {
		personal_sm=(TextView) findViewById(R.id.personal_sum);
		medical_balance=(TextView) findViewById(R.id.medical_balance);
		all_medical_balance=(TextView) findViewById(R.id.all_medical_balance);
		progressBar=(ProgressBar) findViewById(R.id.transact_progressbar_2);

	}
	/**
	 * Rounds to the given scale through BigDecimal, for example 3.456 with scale 2 and HALF_UP
	 * gives 3.46. The value goes through Double.toString, so 2.675 rounds to 2.68 as written.
	 */
	private static double round(double value, int scale,int roundingMode){
		   BigDecimal bd = new BigDecimal(Double.toString(value));
		   bd = bd.setScale(scale, roundingMode);
		   double d = bd.doubleValue();
		   return d;
		  }
		 /**
		  * Adds through BigDecimal built from each value's decimal string, so 0.1 and 0.2 give 0.3
		  * instead of the binary double result 0.30000000000000004.
		  */
		 private double sum(double v1,double v2){
		  BigDecimal b1 = new BigDecimal(Double.toString(v1));
		  BigDecimal b2 = new BigDecimal(Double.toString(v2));
		  return b1.add(b2).doubleValue();
		 }
	public ProgressBar getProgressBar(){
		return progressBar;
	}
	public void initData(InsureInformation insureInformation){
	
			// A null argument leaves all three text fields unchanged.
			if(insureInformation!=null){
				Log.i("initData", "--------------");
			String balance=insureInformation.endowment_insured_state;
			String m_balance=insureInformation.medical_insured_state;
			// A missing or empty balance string keeps 0, which displays as "0.0", the text isEmpty
			// tests for. A non-numeric string makes parseDouble throw NumberFormatException, which
			// is not caught here.
			double personal=0f;
			double medical=0f;
			if(!TextUtils.isEmpty(balance)){
				 personal = round(Double.parseDouble(balance),2,BigDecimal.ROUND_HALF_UP);

			}
				if(!TextUtils.isEmpty(m_balance)){
					  medical = round(Double.parseDouble(insureInformation.medical_insured_state),2,
							  BigDecimal.ROUND_HALF_UP);//保留2位小数并四舍五入

				}
				// The endowment value goes to medical_balance and the medical value to
				// all_medical_balance. For example, "12.345" and "7.5" show 12.35 and 7.5, and
				// personal_sm shows 19.85.
				this.medical_balance.setText(personal+"");
				this.all_medical_balance.setText(medical+"");
				personal_sm.setText(round(sum(personal,medical),2,BigDecimal.ROUND_HALF_UP)+"");
				//重新请求重新布局
				requestLayout();
			}

			
	}
	/**true为没有数据或者只有一种消费额*/
	public boolean isEmpty(){
		
		// Compares the displayed text exactly against "0.0", the form initData shows for an empty
		// or zero balance, after trimming. Either field matching is enough.
		return medical_balance.getText().toString().trim().equals("0.0")||all_medical_balance.getText().toString().trim().equals("0.0");
	}
	/**显示/隐藏progressBar*/
	public void setProgressBarVisible(boolean visible){
		if(visible){
			progressBar.setVisibility(VISIBLE);

		}else{
			progressBar.setVisibility(INVISIBLE);

		}

	}
}

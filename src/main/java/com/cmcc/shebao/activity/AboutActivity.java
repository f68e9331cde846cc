/*
 * Shows a title-less about screen with the app version and a fixed credit text, closes when the
 * title bar's left image is tapped, and reports to the statistics SDK between onResume and
 * onPause.
 */
package com.cmcc.shebao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.sdk.CmccDataStatistics;
import com.cmcc.shebao.R;
import com.cmcc.shebao.utils.AppUtils;

public class AboutActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android rejects window feature requests once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_about);
		TextView aboutText=(TextView)findViewById(R.id.about_text);
		String versionNo;
		// TextUtils.isEmpty is true for both null and an empty string, so either case leaves just
		// the prefix instead of appending "null" or nothing.
		if(!TextUtils.isEmpty(versionNo=AppUtils.getAppVersionName(this))){
			aboutText.setText("软件版本 "+versionNo);
		}else{
			aboutText.setText("软件版本 ");
		}
		 aboutText=(TextView)findViewById(R.id.about_text_info);
		aboutText.setText("本软件由深圳市无线城市，深圳市社保局\r\n合作开发提供");
		((TextView) findViewById(R.id.text_title_nomal)).setText(R.string.about);
		 ImageView imageBack=(ImageView) findViewById(R.id.imageview_title_nomal_left);
		 imageBack.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					AboutActivity.this.finish();
				}
		 });
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		CmccDataStatistics.onStop(this);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		CmccDataStatistics.onStart(this);
	}
}

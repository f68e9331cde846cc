/*
 * Shows the help screen: a Gallery filled by HelpGalleryAdapter and a button that closes it, while
 * the pause and resume hooks report the screen's visible span to the statistics SDK.
 */
package com.cmcc.shebao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;

import com.cmcc.sdk.CmccDataStatistics;
import com.cmcc.shebao.R;
import com.cmcc.shebao.adapter.HelpGalleryAdapter;

/**
 * 帮助界面
 */
public class TabSettingsHelpActivity extends Activity {

	private Gallery gallery;// 帮助图片
	private Button exitButton;// 退出帮助的按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_settings_help);
		gallery = (Gallery) findViewById(R.id.settings_help_guide);
		gallery.setAdapter(new HelpGalleryAdapter(this));
		exitButton = (Button) findViewById(R.id.help_exit_button);
		exitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// finish() ends only this screen; nothing else is closed.
				finish();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		CmccDataStatistics.onStop(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onStop call in onPause, so each visible period is reported from start to
		// stop.
		CmccDataStatistics.onStart(this);
	}
}

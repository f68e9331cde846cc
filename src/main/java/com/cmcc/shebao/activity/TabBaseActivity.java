/*
 * Hosts the app's four main screens as tabs and lets a custom bottom bar switch between them.
 * onCreate builds one TabSpec per child activity (guide, notice, transact and setting), adds them
 * in that order so their indices run from 0 to 3, and opens tab 0. The activity stores itself in a
 * static field, so other code can reach the tab host and the bottom bar through getInstance. A
 * back press exits the whole app rather than finishing this activity alone.
 */
package com.cmcc.shebao.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.cmcc.sdk.CmccDataStatistics;
import com.cmcc.shebao.R;
import com.cmcc.shebao.SheBaoApplication;
import com.cmcc.shebao.view.BottomActionBar;

public class TabBaseActivity extends TabActivity implements BottomActionBar.OnTabClickListener {
	/**
	 * Action of the broadcast sent whenever the user switches to any tab other than the notice
	 * tab.
	 */
	private static final String CLEAR_CACHE = "notice_clear_cache";
	/**
	 * Null until onCreate runs, and replaced by each newer instance when it is created.
	 */
	private static TabBaseActivity mMainTabActivity;
	public TabHost mTabHost;
	private BottomActionBar mBottomActionBar;
	// 屏幕手势
	GestureDetector gesture;
	public boolean isNewUpdates;//有新的公告
	public boolean isNewVisions;//有新的版本
	public boolean isNewOpnion;//有新的意见
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sets the window's pixel format before the layout is inflated.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.layout_main_tabactivity);

		mBottomActionBar = (BottomActionBar) findViewById(R.id.bottomactionbar_tab);

		mTabHost = (TabHost) findViewById(android.R.id.tabhost);

		mMainTabActivity = this;
		// The order of these calls fixes the indices that onTabClick receives: 0 guide, 1 notice,
		// 2 transact, 3 setting.
		mTabHost.addTab(createGuideTab());
		mTabHost.addTab(createNoticeTab());
		mTabHost.addTab(createTransactTab());
		mTabHost.addTab(createSettingTab());
		mTabHost.setCurrentTab(0);
	}

	private TabSpec createGuideTab() {
		TabSpec spec = mTabHost.newTabSpec("TABSPEC_GUIDE");
		Intent intent = new Intent(this, TabGuideActivity.class);
		spec.setIndicator("TABSPEC_GUIDE").setContent(intent);
		return spec;
	}

	private TabSpec createNoticeTab() {
		TabSpec spec = mTabHost.newTabSpec("TABSPEC_NOTICE");
		Intent intent = new Intent(this, TabNoticeActivity.class);
		spec.setIndicator("TABSPEC_NOTICE").setContent(intent);
		return spec;
	}

	private TabSpec createTransactTab() {
		TabSpec spec = mTabHost.newTabSpec("TABSPEC_TRACSACT");
		Intent intent = new Intent(this, TabTransactActivity.class);
		spec.setIndicator("TABSPEC_TRACSACT").setContent(intent);
		return spec;
	}

	private TabSpec createSettingTab() {
		TabSpec spec = mTabHost.newTabSpec("TABSPEC_SETTING");
		Intent intent = new Intent(this, TabSettingActivity.class);
		spec.setIndicator("TABSPEC_SETTING").setContent(intent);
		return spec;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returns true so the default back handling does not also run.
			SheBaoApplication.exit(this);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * 得到BottomActionBar
	 */
	public BottomActionBar getmBottomActionBar() {
		return mBottomActionBar;
	}

	/**
	 * 获取整个Main TabActivity
	 * 
	 * @return TabBaseActivity
	 */
	public static TabBaseActivity getInstance() {
		return mMainTabActivity;
	}

	@Override
	public void onTabClick(int tab) {
		// Clicking the current tab does nothing. For example, from tab 1 a click on tab 2 switches
		// and broadcasts, while from tab 0 a click on tab 1 switches without broadcasting.
		if (mTabHost.getCurrentTab() != tab) {
			mTabHost.setCurrentTab(tab);
			if(tab!=1) {
				sendBroadcast(new Intent(CLEAR_CACHE));
			}
		}
		
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		CmccDataStatistics.onStop(this);
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		CmccDataStatistics.onStart(this);
	}

}

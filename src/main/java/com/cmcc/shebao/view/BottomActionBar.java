/*
 * A bottom tab bar with four image buttons and a matching indicator image for each. The
 * constructor inflates the layout, wires each button's click to this view, and selects the guide
 * tab. A click marks that tab selected through resetFocus and then reports its index to the
 * listener. That listener is the hosting Context itself. resetFocus can also be called from
 * outside to change the highlight without notifying the listener.
 */
package com.cmcc.shebao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cmcc.shebao.R;

public class BottomActionBar extends RelativeLayout implements View.OnClickListener {
	/**
	 * Tab indices 0 to 3. Both onClick and resetFocus map each index to one button and image pair,
	 * and onTabClick receives the same value.
	 */
	public static final int GUIDE_TAB = 0;
	public static final int NOTICE_TAB = 1;
	public static final int TRANSACT_TAB = 2;
	public static final int SETTING_TAB = 3;

	/**
	 * Each ImageButton is paired with the ImageView of the same tab. The button carries the
	 * selected state, and the image is an indicator that is visible only for the selected tab.
	 */
	private ImageButton tabGuide;
	private ImageButton tabNotice;
	private ImageButton tabTransact;
	private ImageButton tabSetting;
	private ImageView imgGuide;
	private ImageView imgNotice;
	private ImageView imgTransact;
	private ImageView imgSetting;

	/**
	 * This is the Context passed to the constructor, cast to the listener type.
	 */
	private OnTabClickListener mTabClick;

	public BottomActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cast runs before anything is inflated, so a context that does not implement
		// OnTabClickListener throws ClassCastException here.
		mTabClick = (OnTabClickListener) context;
		
		// Inflating with this as the root attaches the layout's children to this RelativeLayout.
		// The returned view is this layout, so the findViewById calls below search those children.
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.layout_bottom_action_bar, this);
		
		tabGuide = (ImageButton) convertView
				.findViewById(R.id.button_bottom_bar_guide);
		tabGuide.setOnClickListener(this);
		tabNotice = (ImageButton) convertView
				.findViewById(R.id.button_bottom_bar_notice);
		tabNotice.setOnClickListener(this);
		tabTransact = (ImageButton) convertView
				.findViewById(R.id.button_bottom_bar_transact);
		tabTransact.setOnClickListener(this);
		tabSetting = (ImageButton) convertView
				.findViewById(R.id.button_bottom_bar_setting);
		tabSetting.setOnClickListener(this);
		imgGuide = (ImageView) convertView
				.findViewById(R.id.imageview_bottom_bar_guide);
		imgNotice = (ImageView) convertView
				.findViewById(R.id.imageview_bottom_bar_notice);
		imgTransact = (ImageView) convertView
				.findViewById(R.id.imageview_bottom_bar_transact);
		imgSetting = (ImageView) convertView
				.findViewById(R.id.imageview_bottom_bar_setting);
		/* 默认显示GUIDE TAB */
		resetFocus(GUIDE_TAB);
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id, and ids that do not match fall to the default case and do
		// nothing. resetFocus runs before the listener call, so the bar already shows the new tab
		// when onTabClick is invoked.
		switch (v.getId()) {
		case R.id.button_bottom_bar_guide:
			resetFocus(GUIDE_TAB);
			mTabClick.onTabClick(GUIDE_TAB);
			break;
		case R.id.button_bottom_bar_notice:
			resetFocus(NOTICE_TAB);
			mTabClick.onTabClick(NOTICE_TAB);
			break;
		case R.id.button_bottom_bar_transact:
			resetFocus(TRANSACT_TAB);
			mTabClick.onTabClick(TRANSACT_TAB);
			break;
		case R.id.button_bottom_bar_setting:
			resetFocus(SETTING_TAB);
			mTabClick.onTabClick(SETTING_TAB);
			break;

		default:
			break;
		}
	}

	/**
	 * Each case sets exactly one button selected and its image VISIBLE, and sets the other three
	 * unselected and INVISIBLE, so they keep their layout space. For example, resetFocus(2)
	 * highlights only the transact tab. An index outside 0 to 3 leaves the current state
	 * unchanged. This method never calls the listener.
	 */
	public void resetFocus(int selectedPage) {
		switch (selectedPage) {
		case GUIDE_TAB:
			tabGuide.setSelected(true);
			imgGuide.setVisibility(View.VISIBLE);
			tabNotice.setSelected(false);
			imgNotice.setVisibility(View.INVISIBLE);
			tabTransact.setSelected(false);
			imgTransact.setVisibility(View.INVISIBLE);
			tabSetting.setSelected(false);
			imgSetting.setVisibility(View.INVISIBLE);
			break;
		case NOTICE_TAB:
			Log.e("fancy", "NOTICE_TAB");
			tabGuide.setSelected(false);
			imgGuide.setVisibility(View.INVISIBLE);
			tabNotice.setSelected(true);
			imgNotice.setVisibility(View.VISIBLE);
			tabTransact.setSelected(false);
			imgTransact.setVisibility(View.INVISIBLE);
			tabSetting.setSelected(false);
			imgSetting.setVisibility(View.INVISIBLE);
			break;
		case TRANSACT_TAB:
			tabGuide.setSelected(false);
			imgGuide.setVisibility(View.INVISIBLE);
			tabNotice.setSelected(false);
			imgNotice.setVisibility(View.INVISIBLE);
			tabTransact.setSelected(true);
			imgTransact.setVisibility(View.VISIBLE);
			tabSetting.setSelected(false);
			imgSetting.setVisibility(View.INVISIBLE);
			break;
		case SETTING_TAB:
			tabGuide.setSelected(false);
			imgGuide.setVisibility(View.INVISIBLE);
			tabNotice.setSelected(false);
			imgNotice.setVisibility(View.INVISIBLE);
			tabTransact.setSelected(false);
			imgTransact.setVisibility(View.INVISIBLE);
			tabSetting.setSelected(true);
			imgSetting.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	/**
	 * Implemented by the hosting Context. onTabClick receives one of the tab constants above.
	 */
	public interface OnTabClickListener {
		void onTabClick(int id);
	}
}

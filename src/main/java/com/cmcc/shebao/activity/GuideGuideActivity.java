/*
 * Runs the guide screen as a list page and a detail page inside a ViewFlipper. Each item click
 * swaps in a newly built detail page, titles it from the list's tab index, and fills it from local
 * data or, on a miss, asks the list page to request it. currentPage records the shown page and
 * drives both the back key and the slide direction; only initData and showContentPage set it. The
 * list's timer is cancelled when leaving through the list's title button and again in onDestroy.
 */
package com.cmcc.shebao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.cmcc.sdk.CmccDataStatistics;
import com.cmcc.shebao.R;
import com.cmcc.shebao.entity.GuideGuideObj;
import com.cmcc.shebao.entity.Notice;
import com.cmcc.shebao.network.SheBaoLib;
import com.cmcc.shebao.view.guide.GuideDetailView;
import com.cmcc.shebao.view.guide.GuideListView;

/**
 * <pre>
 * 
 *     desc    : 办事指南版主界面,该界面包含两个子界面,一个是指南列表界面,另外一个是指南详情界面.
 * </pre>
 */
public class GuideGuideActivity extends Activity {

	private static final String TAG = "GuideGuideActivity";
	// 动画展示视图索引-List
	private final static int FLIPPER_LIST = 0;
	// 动画展示视图索引-Detail
	private final static int FLIPPER_DETAIL = 1;
	// 动画视图控件
	private ViewFlipper viewFlipper;
	// 当前的动画展示页面
	private int currentPage = -1;
	// 指南指南-列表页面
	private GuideListView listView;
	// 指南指南-详情页面
	public GuideDetailView detailView;

	/**
	 * detailBack is re-pointed to each new detail page's image by resetDetailBackListener.
	 */
	private ImageView listBack, detailBack;

	/**
	 * initView：初始化视图
	 */
	private void initView() {
		viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper_guide_guide);
		listView = new GuideListView(this, null);
		// This first detail page is never added to the flipper; item clicks build and add their
		// own.
		detailView = new GuideDetailView(this, null);
		listBack = (ImageView) listView
				.findViewById(R.id.imageview_title_nomal_left);
		detailBack = (ImageView) detailView
				.findViewById(R.id.imageview_title_nomal_left);
	}

	/**
	 * initData：初始化数据在这个方法里面您可以做一些准备性的工作
	 */
	private void initData() {
		// Starting at -1 means the first showContentPage call finds the list not yet a child and
		// appends it.
		currentPage = -1;
		// 设置默认显示界面是列表界面
		showContentPage(listView, FLIPPER_LIST);
	}

	/**
	 * addListener：添加事件监听器
	 */
	private void setListener() {
		// Leaving from the list cancels the list page's timer, if any, and clears its cache before
		// finishing.
		listBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listView.timer!=null) {
					listView.timer.cancel();
				}
				// 清空缓存
				listView.clearCache();
				finish();
			}
		});
		detailBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("GuideGuideActivitydetailBack.setOnClickListener   ",
						"-----------onClick------ ");
				if (currentPage != FLIPPER_LIST) {
					showContentPage(listView, FLIPPER_LIST);
				}

			}
		});
		// 因为列表页面是使用ListView
		listView.getListView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						// The outgoing page is emptied, then removed; removing a view that is not
						// a child, as on the first click, leaves the flipper unchanged.
						detailView.setEmptyData();
						// A fresh detail view is built for every item click. The old one leaves the
						// flipper, and the new one is not yet a child, so showContentPage appends it.
						viewFlipper.removeView(detailView);
						detailView = new GuideDetailView(
								GuideGuideActivity.this, null);
						showContentPage(detailView, FLIPPER_DETAIL);
						// The new page's back image has no listener until this call.
						resetDetailBackListener();
						Notice notice = listView
								.getCurrentAdapter().getAllData()
								.get(position);
						String id1 = notice.id;
						String index = listView.getCurrentTabIndex();
						// The tab index string is parsed from its third character on, so a value
						// whose tail after two characters is "3" gives 3; a shorter string or a
						// non-numeric tail throws.
						setDetailViewTopTitle(Integer.parseInt(index.substring(2)));
						// Local detail data is shown at once; on a miss the list page starts a
						// request with the same tab index and item id.
						GuideGuideObj detaildata = SheBaoLib.getInstance(
								GuideGuideActivity.this)
								.getGuideDetailDataFromLocal(index, id1);
						if (detaildata != null) {
							detailView.addChildData(detaildata);
						} else {

							listView.startRequestData(index, id1);
						}

					}
				});
	}

	/**
	 * setDetailViewTopTitle 根据栏目索引设置详情页标题
	 * 
	 * @param index
	 */
	void setDetailViewTopTitle(int index) {

		// Index n from 1 to 6 picks guide title n+1, so 1 gives scroll_2; any other value leaves
		// the title as it was.
		switch (index) {

		case 1:
			detailView
					.setTopTitle(getString(R.string.title_guide_guide_scroll_2));
			break;
		case 2:
			detailView
					.setTopTitle(getString(R.string.title_guide_guide_scroll_3));
			break;
		case 3:
			detailView
					.setTopTitle(getString(R.string.title_guide_guide_scroll_4));
			break;
		case 4:
			detailView
					.setTopTitle(getString(R.string.title_guide_guide_scroll_5));
			break;
		case 5:
			detailView
					.setTopTitle(getString(R.string.title_guide_guide_scroll_6));
			break;
		case 6:
			detailView
					.setTopTitle(getString(R.string.title_guide_guide_scroll_7));
			break;
		default:
			break;

		}
	}

	private void resetDetailBackListener() {
		detailBack = (ImageView) detailView
				.findViewById(R.id.imageview_title_nomal_left);
		detailBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("GuideGuideActivitydetailBack.setOnClickListener   ",
						"-----------onClick------ ");
				if (currentPage != FLIPPER_LIST) {
					showContentPage(listView, FLIPPER_LIST);
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_guide_guide);
		initView();
		initData();
		setListener();
	}

	// 监听返回按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on the detail page returns to the list and consumes the key; on the list it falls
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && currentPage == FLIPPER_DETAIL) {
			showContentPage(listView, FLIPPER_LIST);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 展示指定的视图
	 * 
	 * @param view
	 *            需要展示的视图
	 * @param targetPage
	 *            目标页面索引值
	 */
	public void showContentPage(View view, int targetPage) {
		// 判断动画方向
		if (targetPage != FLIPPER_LIST) {
			// Only a detail target sets animations here: from the list (0) or the start (-1) it
			// slides left, and a target equal to currentPage keeps the previous animations.
			if (targetPage < currentPage) {
				viewFlipper.setOutAnimation(this, R.anim.outtoright);
				viewFlipper.setInAnimation(this, R.anim.infromleft);
			} else if (targetPage > currentPage) {
				viewFlipper.setOutAnimation(this, R.anim.outtoleft);
				viewFlipper.setInAnimation(this, R.anim.infromright);
			}
		}
		currentPage = targetPage;
		// indexOfChild gives -1 for a view not yet in the flipper, so a fresh detail page is
		// appended and then shown; the list page, a child after the first call, is shown with
		// right-slide animations.
		int childIndex = viewFlipper.indexOfChild(view);
		if (childIndex != -1) {
			if (currentPage == FLIPPER_LIST) {
				viewFlipper.setOutAnimation(this, R.anim.outtoright);
				viewFlipper.setInAnimation(this, R.anim.infromleft);
			}
			viewFlipper.setDisplayedChild(childIndex);
		} else {
			viewFlipper.addView(view);
			childIndex = viewFlipper.indexOfChild(view);
			viewFlipper.setDisplayedChild(childIndex);
		}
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

    /**
     * However the screen goes, the list view's timer stops with it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listView.timer != null) {
            listView.timer.cancel();
        }
    }
}

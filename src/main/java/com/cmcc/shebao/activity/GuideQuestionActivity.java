/*
 * Runs the common-questions screen as a list page and one reused detail page inside a ViewFlipper.
 * An item click clears the detail page, shows it titled with the item, then maps the list's
 * numeric index to a request key and a local category, filling the page from local data or, on a
 * miss, asking the list page to request it. flipperPage records the shown page and drives the back
 * key and the slide direction; showContentPage is where it changes. The list's timer is cancelled
 * on the back paths out of the list and again in onDestroy.
 */
package com.cmcc.shebao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.ViewFlipper;

import com.cmcc.sdk.CmccDataStatistics;
import com.cmcc.shebao.R;
import com.cmcc.shebao.entity.Notice;
import com.cmcc.shebao.network.SheBaoLib;
import com.cmcc.shebao.view.guide.QuestionDetailView;
import com.cmcc.shebao.view.guide.QuestionListView;

/**
 * <pre>
 *     desc    : 参考Activity GuideGuideActivity，到详情中发请求时，要判断一下当前列表的index,
 *               根据这个index来判定用什么key查询
 * </pre>
 */
public class GuideQuestionActivity extends Activity {
    
    private static final String TAG = "GuideQuestionActivity";
    // 动画展示视图索引-List
    private final static int FLIPPER_LIST = 0;
    // 动画展示视图索引-Detail
    private final static int FLIPPER_DETAIL = 1;
    // 动画视图控件
    private ViewFlipper viewFlipper;
    // 当前的动画展示页面
    private int flipperPage = -1;
    // 指南指南-列表页面
    private QuestionListView listView;
    // 指南指南-详情页面
    public QuestionDetailView detailView;

    /**
     * Unlike the guide screen, one detail page is reused, so the detailBack listener set in
     * setListener stays valid for every item.
     */
    private ImageView listBack, detailBack;

    /**
     * Scroll container inside the reused detail page, reset to the top on each item click.
     */
    private ScrollView detailScrollView;

    /**
     * initView：初始化视图
     */
    private void initView() {
        viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper_guide_question);
        listView = new QuestionListView(this, null);
        // Built once; the first item click appends it to the flipper, and later clicks show the
        // same child again.
        detailView = new QuestionDetailView(this,null);
        listBack = (ImageView) listView
                .findViewById(R.id.imageview_title_nomal_left);
        detailBack = (ImageView) detailView
                .findViewById(R.id.imageview_title_nomal_left);
        detailScrollView = (ScrollView) detailView.findViewById(R.id.guide_question_scrollview);
    }
    /**
     * initData：初始化数据在这个方法里面您可以做一些准备性的工作
     */
    private void initData() {
        // 设置默认显示界面是列表界面
        showContentPage(listView, FLIPPER_LIST);
    }
    /**
     * addListener：添加事件监听器
     */
    private void setListener() {
        // Leaving from the list cancels its timer, if any, and clears its cache before finishing,
        // the same steps the back key takes on the list page.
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
                if (flipperPage != FLIPPER_LIST) {
                    showContentPage(listView, FLIPPER_LIST);
                }

            }
        });
        // 因为列表页面是使用ListView
        listView.getListView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {

                        Log.i("GuideQuestionActivity  onItemClick", " postion= ---------------" + position);

                        // The reused page is cleared and scrolled to the top so the previous
                        // item's text and scroll position do not carry over.
                        detailView.clearData();
                        detailScrollView.scrollTo(0, 0);
                        // Blocks the calling thread, the UI thread for this callback, for 100 ms;
                        // an interruption is printed and the click goes on.
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // position indexes the adapter's data directly.
                        Notice notice = listView
                                .getCurrentAdapter().getAllData()
                                .get(position);
                        System.out.println(" id="+ notice.id + "  time="+notice.time + " tilte="+notice.title);
                        String id1 = notice.id;
                        // The item title is set from the list entry before any detail data
                        // arrives.
                        detailView.setDetailTitle(notice.title);
                        showContentPage(detailView, FLIPPER_DETAIL);


                        // 根据当前列表的index，找出是哪一个表，并且查询数据库。
                        int index = listView.getCurrentIndex();
                        setDetailViewTopTitle(index);
                        // Index ranges pick both the request key and the local category: 3 falls
                        // in 1 to 5 and gives QueryBaoXian, 6 or 7 give QueryOther, 8 gives
                        // QueryServiceCenter; any other index leaves the key empty and the data
                        // null, so a request goes out with an empty key.
                        String key = "";
                        Notice detaildata = null;
                        if(index>=1&&index<=5){
                            key = "QueryBaoXian";

                            detaildata = SheBaoLib.getInstance(GuideQuestionActivity.this).getDetailtInsureDataByIdFromLocal(id1, "社保常见保险问题");
                        }else if(index==6||index==7){
                            key = "QueryOther";
                            detaildata = SheBaoLib.getInstance(GuideQuestionActivity.this).getDetailtInsureDataByIdFromLocal(id1, "鉴定征收");
                        }else if(index==8) {
                            key = "QueryServiceCenter";
                            detaildata = SheBaoLib.getInstance(GuideQuestionActivity.this).getDetailtInsureDataByIdFromLocal(id1, "个人服务中心");
                        }

                        // On a local miss the list page requests the item by id with the chosen
                        // key.
                        if (detaildata != null) {
                            detailView.setData(detaildata);
                        } else {

                            listView.startRequestDetailData(id1, key);
                        }

                    }
                });
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "---------onCreate---------------");
        setContentView(R.layout.view_guide_question);
        initView();
        initData();
        setListener();
    }

    // 监听返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the detail page returns to the list and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && flipperPage == FLIPPER_DETAIL) {
            showContentPage(listView, FLIPPER_LIST);
            return true;
        }
        // Back on the list cancels the timer and clears the cache, then still falls through so the
        // default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && flipperPage == FLIPPER_LIST) {
// 当再Listview 按返回键退出时要 设置缓存为空
            if (listView.timer != null) {
                listView.timer.cancel();
            }
            listView.clearCache();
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
            // slides left, and a repeated detail target keeps the last ones.
            if (targetPage < flipperPage) {
                // flipperPage指当前界面的 , targetPage指将要去的界面.

                viewFlipper.setOutAnimation(this, R.anim.outtoright);
                viewFlipper.setInAnimation(this, R.anim.infromleft);
            } else if (targetPage > flipperPage) {
                viewFlipper.setOutAnimation(this, R.anim.outtoleft);
                viewFlipper.setInAnimation(this, R.anim.infromright);
            }
        }
        flipperPage = targetPage;
        // A view not yet in the flipper gives -1 and is appended; an existing list child is shown
        // with right-slide animations.
        int childIndex = viewFlipper.indexOfChild(view);
        if (childIndex != -1) {
            if (flipperPage == FLIPPER_LIST) {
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
    /**
     * Index n from 1 to 8 picks question title n, with no offset unlike the guide screen; any
     * other value leaves the title unchanged.
     */
    void setDetailViewTopTitle(int index) {

        switch (index) {

            case 1:
                detailView
                        .setTopTitle(getString(R.string.title_guide_question_scroll_1));
                break;
            case 2:
                detailView
                        .setTopTitle(getString(R.string.title_guide_question_scroll_2));
                break;
            case 3:
                detailView
                        .setTopTitle(getString(R.string.title_guide_question_scroll_3));
                break;
            case 4:
                detailView
                        .setTopTitle(getString(R.string.title_guide_question_scroll_4));
                break;
            case 5:
                detailView
                        .setTopTitle(getString(R.string.title_guide_question_scroll_5));
                break;
            case 6:
                detailView
                        .setTopTitle(getString(R.string.title_guide_question_scroll_6));
                break;
            case 7:
                detailView
                        .setTopTitle(getString(R.string.title_guide_question_scroll_7));

                break;
            case 8:
                detailView
                        .setTopTitle(getString(R.string.title_guide_question_scroll_8));

                break;
            default:
                break;

        }
    }
}

/*
 * Shows a horizontal strip of six tab buttons above one shared ListView, and keeps a separate list
 * adapter, request task and pair of flags for each tab ("001" to "006"). A tab click highlights
 * its button and scrolls the strip. It swaps in that tab's adapter, fills it once from local
 * storage, and then starts a GeneralTask with the tab's request code until a network load
 * succeeds. Results come back through GuideGuideCallBack, which appends notices to the adapter it
 * was built with and marks the tab loaded. A Timer posts a message each second so the Handler can
 * redraw the scroll arrows on the thread that built the view. startRequestData sends a separate
 * detail request whose result goes to the hosting activity's detailView.
 */
package com.cmcc.shebao.view.guide;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.shebao.R;
import com.cmcc.shebao.activity.GuideGuideActivity;
import com.cmcc.shebao.adapter.GuideGuideListAdapter;
import com.cmcc.shebao.entity.ConsumedInsuranceDetail;
import com.cmcc.shebao.entity.GuideGuideObj;
import com.cmcc.shebao.entity.InsureInformation;
import com.cmcc.shebao.entity.InsuredDetail;
import com.cmcc.shebao.entity.MedicalCummunity;
import com.cmcc.shebao.entity.Notice;
import com.cmcc.shebao.entity.SosicalInsurance;
import com.cmcc.shebao.network.GenearlTaskCallBack;
import com.cmcc.shebao.network.GeneralTask;
import com.cmcc.shebao.network.SheBaoLib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Built by layout inflation through the two-argument constructor; the host context has to be a
 * GuideGuideActivity because the constructor casts it.
 */
public class GuideListView extends LinearLayout {
    /**
     * Kept as the concrete activity type so the callback can reach its detailView field;
     * constructing this view in any other context throws ClassCastException.
     */
    private GuideGuideActivity context;
    // 当前标签标识：001-006
    private String currentTab = "001";

    // view加载控制
    private boolean view1_is_load = false;
    /**
     * Like view1_is_load, each of these turns true only when that tab's callback gets a non-null
     * list; while one is false, every click on its tab may start another request.
     */
    private boolean view2_is_load = false;
    private boolean view3_is_load = false;
    private boolean view4_is_load = false;
    private boolean view5_is_load = false;
    private boolean view6_is_load = false;
    /**
     * One-time guards for the local-storage load of tabs 002 to 006; tab 001 has none because
     * initData loads its local data in the constructor.
     */
    private boolean view2_load_cache = false;
    private boolean view3_load_cache = false;
    private boolean view4_load_cache = false;
    private boolean view5_load_cache = false;
    private boolean view6_load_cache = false;

    // title
    private TextView title;
    private ImageView back;

    // button
    private RelativeLayout button_2;
    private RelativeLayout button_3;
    private RelativeLayout button_4;
    private RelativeLayout button_5;
    private RelativeLayout button_6;
    private RelativeLayout button_7;

    private TextView text_2;
    private TextView text_3;
    private TextView text_4;
    private TextView text_5;
    private TextView text_6;
    private TextView text_7;

    private ImageView img_2;
    private ImageView img_3;
    private ImageView img_4;
    private ImageView img_5;
    private ImageView img_6;
    private ImageView img_7;

    /**
     * Scrolled to a fixed offset per tab on click, and read by reashHorUi to choose the arrow
     * images.
     */
    private HorizontalScrollView hScrollView;
    private ImageView arrowLeft;
    private ImageView arrowRight;

    /**
     * Content row inside hScrollView; its width, compared against the visible width plus scroll
     * offset, tells whether the strip is scrolled to its right end.
     */
    private LinearLayout line;

    /**
     * A single ListView shared by all tabs; switching tabs only swaps its adapter, so each tab's
     * items live in its own adapter.
     */
    private ListView listView;

    // 加载数据时的进度条
    private ProgressBar guide_proBar;

    /**
     * One adapter per tab, created once in initData, so a tab's items survive switching away and
     * back.
     */
    private GuideGuideListAdapter adapter1;
    private GuideGuideListAdapter adapter2;
    private GuideGuideListAdapter adapter3;
    private GuideGuideListAdapter adapter4;
    private GuideGuideListAdapter adapter5;
    private GuideGuideListAdapter adapter6;

    /**
     * Points at the adapter of the visible tab; it is set on each tab click and read by
     * getCurrentAdapter.
     */
    private GuideGuideListAdapter adapter;

    /**
     * One task per tab, kept so a click can check whether the previous request has finished and so
     * clearCache can cancel them.
     */
    private GeneralTask task1;
    private GeneralTask task2;
    private GeneralTask task3;
    private GeneralTask task4;
    private GeneralTask task5;
    private GeneralTask task6;

    /**
     * Runs its TimerTask on a background thread, which is why the task only sends a message to the
     * handler rather than touching views.
     */
    public Timer timer;

    /**
     * The only message code the handler reacts to.
     */
    private static final int RERESH_ARROW = 170;

    /**
     * The order matters: children must be inflated before initView looks them up, listeners need
     * the buttons from initView, and initData needs title, listView and the buttons. The timer
     * first fires after 200 ms, then every 1000 ms.
     */
    public GuideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = (GuideGuideActivity) context;

        LayoutInflater.from(context).inflate(R.layout.view_guide_guide_list,this);

        initView();// 初始化组件
        setListener();// 设置响应事件
        initData();// 初始化数据

        // 定时器
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Delivered to the handler, which runs reashHorUi on the thread that constructed
                // this view.
                Message msg = new Message();
                msg.what = RERESH_ARROW;
                handler.sendMessage(msg);
            }
        }, 200, 1000);

    }

    /**
     * Indexes 2 to 7 match button_2 to button_7, so tab "001" is index 2. Exactly one button gets
     * the selected style and the other five are reset; any other index resets all six. For
     * example, clickButon(4) highlights button_4, which is tab "003".
     */
    private void clickButon(int index) {
        switch (index) {
        case 2:
            isClick(button_2, text_2, img_2);
            noClick(button_3, text_3, img_3);
            noClick(button_4, text_4, img_4);
            noClick(button_5, text_5, img_5);
            noClick(button_6, text_6, img_6);
            noClick(button_7, text_7, img_7);
            break;

        case 3:
            noClick(button_2, text_2, img_2);
            isClick(button_3, text_3, img_3);
            noClick(button_4, text_4, img_4);
            noClick(button_5, text_5, img_5);
            noClick(button_6, text_6, img_6);
            noClick(button_7, text_7, img_7);
            break;

        case 4:
            noClick(button_2, text_2, img_2);
            noClick(button_3, text_3, img_3);
            isClick(button_4, text_4, img_4);
            noClick(button_5, text_5, img_5);
            noClick(button_6, text_6, img_6);
            noClick(button_7, text_7, img_7);
            break;

        case 5:
            noClick(button_2, text_2, img_2);
            noClick(button_3, text_3, img_3);
            noClick(button_4, text_4, img_4);
            isClick(button_5, text_5, img_5);
            noClick(button_6, text_6, img_6);
            noClick(button_7, text_7, img_7);
            break;

        case 6:
            noClick(button_2, text_2, img_2);
            noClick(button_3, text_3, img_3);
            noClick(button_4, text_4, img_4);
            noClick(button_5, text_5, img_5);
            isClick(button_6, text_6, img_6);
            noClick(button_7, text_7, img_7);
            break;

        case 7:
            noClick(button_2, text_2, img_2);
            noClick(button_3, text_3, img_3);
            noClick(button_4, text_4, img_4);
            noClick(button_5, text_5, img_5);
            noClick(button_6, text_6, img_6);
            isClick(button_7, text_7, img_7);
            break;

        default:
            noClick(button_2, text_2, img_2);
            noClick(button_3, text_3, img_3);
            noClick(button_4, text_4, img_4);
            noClick(button_5, text_5, img_5);
            noClick(button_6, text_6, img_6);
            noClick(button_7, text_7, img_7);
            break;
        }

    }

    /**
     * Converts dp to pixels, rounding to nearest. For example, with density 1.5, 70 dp gives 70 *
     * 1.5 + 0.5 = 105.5, which truncates to 105.
     */
    private int dip2px(float dipValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Each case repeats the same steps for its tab: restyle the buttons, scroll the strip, hide
     * the progress bar, and swap adapter and tab code. Tabs 002 to 006 also fill from local
     * storage on the first visit. The last step starts a request with the tab's code, "20" to
     * "25", unless the tab has already loaded.
     */
    View.OnClickListener click = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.relativelayout_guide_guide_scroll_2:
                clickButon(2);

                // Scroll offsets step by 70 dp per tab from the third button on: 0, 0, 70, 140,
                // 210, 280 dp.
                hScrollView.scrollTo(0, 0);

                // 如果进度条正在显示，隐藏之
                if (guide_proBar.isShown()) {
                    guide_proBar.setVisibility(GONE);
                }

                // adapter and currentTab are updated together so getCurrentAdapter and
                // getCurrentTabIndex always describe the tab being shown.
                adapter = adapter1;
                currentTab = "001";
                listView.setAdapter(adapter1);

                // If the tab has never loaded, a new task is made when none exists or when the
                // last one has finished. A PENDING or RUNNING task is left alone, so a second
                // click does not send a duplicate request. The third constructor argument is true
                // only when the adapter is still empty.
                if (!view1_is_load) { // 如果没有一次成功的载入过数据
                    if (task1 != null) {
                        // An AsyncTask instance can execute only once, so a finished task is
                        // replaced by a new GeneralTask instead of being executed again.
                        if (task1.getStatus() == AsyncTask.Status.FINISHED) {
                            if (adapter1.getCount() == 0) {
                                task1 = new GeneralTask(context,new GuideGuideCallBack(1, adapter1), true);
                            } else {
                                task1 = new GeneralTask(context,new GuideGuideCallBack(1, adapter1), false);
                            }
                            task1.execute("20");
                        }
                    } else {
                        if (adapter1.getCount() == 0) {
                            task1 = new GeneralTask(context,new GuideGuideCallBack(1, adapter1), true);
                        } else {
                            task1 = new GeneralTask(context,new GuideGuideCallBack(1, adapter1), false);
                        }
                        task1.execute("20");
                    }
                }
                break;

            case R.id.relativelayout_guide_guide_scroll_3:
                clickButon(3);
                hScrollView.scrollTo(0, 0);
                // 如果进度条正在显示，隐藏之
                if (guide_proBar.isShown()) {
                    guide_proBar.setVisibility(GONE);
                }

                adapter = adapter2;
                currentTab = "002";
                // The local key passed here differs per tab and ends in the tab's code; the flag
                // keeps repeat clicks from appending the same stored rows again.
                if (!view2_load_cache) {
                    adapter2.addAll(SheBaoLib.getInstance(context).getListNoticeFromLocal("\u5728\u7ebf\u529e\u4e8b\u6307\u5357002"));
                    view2_load_cache = true; // 以防多次从数据库加载
                }
                listView.setAdapter(adapter2);

                if (!view2_is_load) { // 如果没有一次成功的载入过数据
                    if (task2 != null) {
                        if (task2.getStatus() == AsyncTask.Status.FINISHED) {
                            if (adapter2.getCount() == 0) {
                                task2 = new GeneralTask(context,new GuideGuideCallBack(2, adapter2), true);
                            } else {
                                task2 = new GeneralTask(context, new GuideGuideCallBack(2, adapter2), false);
                            }
                            task2.execute("21");
                        }
                    } else {
                        if (adapter2.getCount() == 0) {
                            task2 = new GeneralTask(context, new GuideGuideCallBack(2, adapter2), true);
                        } else {
                            task2 = new GeneralTask(context, new GuideGuideCallBack(2, adapter2), false);
                        }
                        task2.execute("21");
                    }
                }
                break;

            case R.id.relativelayout_guide_guide_scroll_4:
                clickButon(4);
                // Shifts the strip 70 dp per tab so the selected button stays in view.
                hScrollView.scrollTo(dip2px(70), 0);
                // 如果进度条正在显示，隐藏之
                if (guide_proBar.isShown()) {
                    guide_proBar.setVisibility(GONE);
                }

                adapter = adapter3;
                currentTab = "003";
                if (!view3_load_cache) {
                    adapter3.addAll(SheBaoLib.getInstance(context).getListNoticeFromLocal("\u5728\u7ebf\u529e\u4e8b\u6307\u5357003"));
                    view3_load_cache = true; // 以防多次从数据库加载
                }
                listView.setAdapter(adapter3);

                if (!view3_is_load) { // 如果没有一次成功的载入过数据
                    if (task3 != null) {
                        if (task3.getStatus() == AsyncTask.Status.FINISHED) {
                            if (adapter3.getCount() == 0) {
                                task3 = new GeneralTask(context, new GuideGuideCallBack(3, adapter3), true);
                            } else {
                                task3 = new GeneralTask(context, new GuideGuideCallBack(3, adapter3), false);
                            }
                            task3.execute("22");
                        }
                    } else {
                        if (adapter3.getCount() == 0) {
                            task3 = new GeneralTask(context, new GuideGuideCallBack(3, adapter3), true);
                        } else {
                            task3 = new GeneralTask(context, new GuideGuideCallBack(3, adapter3), false);
                        }
                        task3.execute("22");
                    }
                }
                break;

            case R.id.relativelayout_guide_guide_scroll_5:
                clickButon(5);
                hScrollView.scrollTo(dip2px(140), 0);
                // 如果进度条正在显示，隐藏之
                if (guide_proBar.isShown()) {
                    guide_proBar.setVisibility(GONE);
                }

                adapter = adapter4;
                currentTab = "004";
                if (!view4_load_cache) {
                    adapter4.addAll(SheBaoLib.getInstance(context).getListNoticeFromLocal("\u5728\u7ebf\u529e\u4e8b\u6307\u5357004"));
                    view4_load_cache = true; // 以防多次从数据库加载
                }
                listView.setAdapter(adapter4);
                if (!view4_is_load) { // 如果没有一次成功的载入过数据
                    if (task4 != null) {
                        if (task4.getStatus() == AsyncTask.Status.FINISHED) {
                            if (adapter4.getCount() == 0) {
                                task4 = new GeneralTask(context, new GuideGuideCallBack(4, adapter4), true);
                            } else {
                                task4 = new GeneralTask(context, new GuideGuideCallBack(4, adapter4), false);
                            }
                            task4.execute("23");
                        }
                    } else {
                        if (adapter4.getCount() == 0) {
                            task4 = new GeneralTask(context, new GuideGuideCallBack(4, adapter4), true);
                        } else {
                            task4 = new GeneralTask(context, new GuideGuideCallBack(4, adapter4), false);
                        }
                        task4.execute("23");
                    }
                }
                break;

            case R.id.relativelayout_guide_guide_scroll_6:
                clickButon(6);
                hScrollView.scrollTo(dip2px(210), 0);
                // 如果进度条正在显示，隐藏之
                if (guide_proBar.isShown()) {
                    guide_proBar.setVisibility(GONE);
                }

                adapter = adapter5;
                currentTab = "005";
                if (!view5_load_cache) {
                    adapter5.addAll(SheBaoLib.getInstance(context).getListNoticeFromLocal("\u5728\u7ebf\u529e\u4e8b\u6307\u5357005"));
                    view5_load_cache = true; // 以防多次从数据库加载
                }
                listView.setAdapter(adapter5);
                if (!view5_is_load) { // 如果没有一次成功的载入过数据
                    if (task5 != null) {
                        if (task5.getStatus() == AsyncTask.Status.FINISHED) {
                            if (adapter5.getCount() == 0) {
                                task5 = new GeneralTask(context, new GuideGuideCallBack(5, adapter5), true);
                            } else {
                                task5 = new GeneralTask(context, new GuideGuideCallBack(5, adapter5), false);
                            }
                            task5.execute("24");
                        }
                    } else {
                        if (adapter5.getCount() == 0) {
                            task5 = new GeneralTask(context, new GuideGuideCallBack(5, adapter5), true);
                        } else {
                            task5 = new GeneralTask(context, new GuideGuideCallBack(5, adapter5), false);
                        }
                        task5.execute("24");
                    }
                }
                break;

            case R.id.relativelayout_guide_guide_scroll_7:
                clickButon(7);
                hScrollView.scrollTo(dip2px(280), 0);
                // 如果进度条正在显示，隐藏之
                if (guide_proBar.isShown()) {
                    guide_proBar.setVisibility(GONE);
                }

                adapter = adapter6;
                currentTab = "006";
                if (!view6_load_cache) {
                    adapter6.addAll(SheBaoLib.getInstance(context).getListNoticeFromLocal("\u5728\u7ebf\u529e\u4e8b\u6307\u5357006"));
                    view6_load_cache = true; // 以防多次从数据库加载
                }
                listView.setAdapter(adapter6);
                if (!view6_is_load) { // 如果没有一次成功的载入过数据
                    if (task6 != null) {
                        if (task6.getStatus() == AsyncTask.Status.FINISHED) {
                            if (adapter6.getCount() == 0) {
                                task6 = new GeneralTask(context, new GuideGuideCallBack(6, adapter6), true);
                            } else {
                                task6 = new GeneralTask(context, new GuideGuideCallBack(6, adapter6), false);
                            }
                            task6.execute("25");
                        }
                    } else {
                        if (adapter6.getCount() == 0) {
                            task6 = new GeneralTask(context, new GuideGuideCallBack(6, adapter6), true);
                        } else {
                            task6 = new GeneralTask(context, new GuideGuideCallBack(6, adapter6), false);
                        }
                        task6.execute("25");
                    }
                }
                break;

            default:
                break;
            }

        }
    };

    /**
     * The first tab is filled from local storage right away, and a request goes out at startup
     * only when that gives no rows. If stored rows exist, view1_is_load stays false, so the first
     * click on button_2 still starts a request with the flag false.
     */
    private void initData() {
        title.setText(getResources().getString(R.string.title_guide_guide));

        adapter1 = new GuideGuideListAdapter(context);
        adapter2 = new GuideGuideListAdapter(context);
        adapter3 = new GuideGuideListAdapter(context);
        adapter4 = new GuideGuideListAdapter(context);
        adapter5 = new GuideGuideListAdapter(context);
        adapter6 = new GuideGuideListAdapter(context);
        // 获取本地数据

        // 查询数据库
        adapter1.addAll(SheBaoLib.getInstance(context).getListNoticeFromLocal("\u5728\u7ebf\u529e\u4e8b\u6307\u5357001"));
        listView.setAdapter(adapter1);
        currentTab = "001";
        adapter = adapter1;
        // 显示
        clickButon(2);
        // Starts the list at the first row for the initial tab.
        listView.setSelection(0);
        if (adapter1.getCount() == 0) {
            task1 = new GeneralTask(context, new GuideGuideCallBack(1, adapter1), true);
            task1.execute("20");
        }
    }

    /**
     * Only works after inflation in the constructor; every later method relies on these fields
     * being set here.
     */
    private void initView() {
        title = (TextView) findViewById(R.id.text_title_nomal);
        back = (ImageView) findViewById(R.id.imageview_title_nomal_left);

        listView = (ListView) findViewById(R.id.listview_guide_guide);

        hScrollView = (HorizontalScrollView) findViewById(R.id.guide_guide_scrollview);
        arrowLeft = (ImageView) findViewById(R.id.imageview_guide_guide_arrow_left);
        arrowRight = (ImageView) findViewById(R.id.imageview_guide_guide_arrow_right);
        line = (LinearLayout) findViewById(R.id.guide_guide_linearlayout);

        button_2 = (RelativeLayout) findViewById(R.id.relativelayout_guide_guide_scroll_2);
        button_3 = (RelativeLayout) findViewById(R.id.relativelayout_guide_guide_scroll_3);
        button_4 = (RelativeLayout) findViewById(R.id.relativelayout_guide_guide_scroll_4);
        button_5 = (RelativeLayout) findViewById(R.id.relativelayout_guide_guide_scroll_5);
        button_6 = (RelativeLayout) findViewById(R.id.relativelayout_guide_guide_scroll_6);
        button_7 = (RelativeLayout) findViewById(R.id.relativelayout_guide_guide_scroll_7);

        text_2 = (TextView) findViewById(R.id.text_guide_guide_scroll_2);
        text_3 = (TextView) findViewById(R.id.text_guide_guide_scroll_3);
        text_4 = (TextView) findViewById(R.id.text_guide_guide_scroll_4);
        text_5 = (TextView) findViewById(R.id.text_guide_guide_scroll_5);
        text_6 = (TextView) findViewById(R.id.text_guide_guide_scroll_6);
        text_7 = (TextView) findViewById(R.id.text_guide_guide_scroll_7);

        img_2 = (ImageView) findViewById(R.id.imageview_guide_guide_scroll_2);
        img_3 = (ImageView) findViewById(R.id.imageview_guide_guide_scroll_3);
        img_4 = (ImageView) findViewById(R.id.imageview_guide_guide_scroll_4);
        img_5 = (ImageView) findViewById(R.id.imageview_guide_guide_scroll_5);
        img_6 = (ImageView) findViewById(R.id.imageview_guide_guide_scroll_6);
        img_7 = (ImageView) findViewById(R.id.imageview_guide_guide_scroll_7);
        // 加载数据时的进度条
        guide_proBar = (ProgressBar) findViewById(R.id.guide_guide_progressBar);
    }

    // 被单击后样式
    private void isClick(RelativeLayout layout, TextView textView, ImageView imageView) {
        textView.setTextColor(getResources().getColor(R.color.color_white));
        textView.setBackgroundResource(R.drawable.title_scroll_selected);
        imageView.setVisibility(View.VISIBLE);
    }

    // 未被单击后样式
    private void noClick(RelativeLayout layout, TextView textView, ImageView imageView) {
        textView.setTextColor(getResources().getColor(R.color.color_title_scroll));
        textView.setBackgroundDrawable(null);
        imageView.setVisibility(View.INVISIBLE);
    }

    /**
     * Created while the view is constructed, so it handles messages on that thread's looper; the
     * timer relies on this to get arrow updates onto the view's thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
            case RERESH_ARROW:
                // 刷新箭头
                reashHorUi();
                break;

            default:
                break;
            }
        }
    };

    // 用来刷新hScroll的箭头
    private void reashHorUi() {
        int length = hScrollView.getWidth();
        int x = hScrollView.getScrollX();
        int lineLen = line.getWidth();

        arrowLeft.setBackgroundResource(R.drawable.title_scroll_arrow_left_1);
        arrowRight.setBackgroundResource(R.drawable.title_scroll_arrow_right_1);

        // Offsets under 5 px count as being at the left edge.
        if (x < 5) {
            arrowLeft.setBackgroundResource(R.drawable.title_scroll_arrow_left_0);
        }

        // Only an exact match of visible width plus offset with the content width counts as the
        // right edge.
        if ((length + x) == lineLen) {
            arrowRight.setBackgroundResource(R.drawable.title_scroll_arrow_right_0);
        }
    }

    /**
     * All six buttons share one listener, which tells them apart by view id.
     */
    private void setListener() {
        button_2.setOnClickListener(click);
        button_3.setOnClickListener(click);
        button_4.setOnClickListener(click);
        button_5.setOnClickListener(click);
        button_6.setOnClickListener(click);
        button_7.setOnClickListener(click);
    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    // 取消所有加载任务
    public void clearCache() {
        if (task1 != null) {
            if (!task1.isCancelled()) {
                task1.cancel(true);
            }
        }
        if (task2 != null) {
            if (!task2.isCancelled()) {
                task2.cancel(true);
            }
        }
        if (task3 != null) {
            if (!task3.isCancelled()) {
                task3.cancel(true);
            }
        }
        if (task4 != null) {
            if (!task4.isCancelled()) {
                task4.cancel(true);
            }
        }
        if (task5 != null) {
            if (!task5.isCancelled()) {
                task5.cancel(true);
            }
        }
        if (task6 != null) {
            if (!task6.isCancelled()) {
                task6.cancel(true);
            }
        }
    }

    /**
     * Returns the adapter of whichever tab was last selected; adapter1 right after construction.
     */
    public GuideGuideListAdapter getCurrentAdapter() {
        return this.adapter;
    }

    /**
     * Returns one of "001" to "006", matching the adapter returned by getCurrentAdapter.
     */
    public String getCurrentTabIndex() {
        return currentTab;
    }

    /**
     * Callback given to GeneralTask; indicator 1 to 6 names the tab whose flag and adapter it
     * updates, and 7 is the detail request. Only getProgressBar, setData, setErrorMessage and
     * setGuideGuideObj do anything here; the other methods are empty.
     */
    class GuideGuideCallBack implements GenearlTaskCallBack {
        int indicator;// 标签序号 1-6，7 为详情请求
        GuideGuideListAdapter adapter;

        public GuideGuideCallBack(int indicator, GuideGuideListAdapter adapter) {
            this.indicator = indicator;
            this.adapter = adapter;
        }

        /**
         * Hands the task the view's single progress bar, which the tab click handler hides when
         * switching tabs.
         */
        public ProgressBar getProgressBar() {
            return guide_proBar;
        }

        /**
         * Moves the list back to its top, then appends the notices to this callback's adapter, not
         * to whichever adapter is showing now. A null list leaves the tab unloaded so the next
         * click retries; any non-null list, even an empty one, marks it loaded. Indicator 7 falls
         * to default, so its null adapter is never touched.
         */
        public void setData(ArrayList<Notice> notices) {
            listView.setSelection(0);
            switch (indicator) {
            case 1:
                adapter.addAll(notices);
                if (notices == null) {
                    view1_is_load = false;
                } else {
                    view1_is_load = true;
                }
                break;
            case 2:
                adapter.addAll(notices);

                if (notices == null) {
                    view2_is_load = false;
                } else {
                    view2_is_load = true;
                }
                break;
            case 3:
                adapter.addAll(notices);
                if (notices == null) {
                    view3_is_load = false;
                } else {
                    view3_is_load = true;
                }
                break;
            case 4:
                adapter.addAll(notices);
                if (notices == null) {
                    view4_is_load = false;
                } else {
                    view4_is_load = true;
                }
                break;
            case 5:
                adapter.addAll(notices);
                if (notices == null) {
                    view5_is_load = false;
                } else {
                    view5_is_load = true;
                }
                break;
            case 6:
                adapter.addAll(notices);
                if (notices == null) {
                    view6_is_load = false;
                } else {
                    view6_is_load = true;
                }
                break;
            default:
                break;
            }
        }

        public void setNoticeData(Notice ns) {

        }

        /**
         * Shows a short toast; null or empty messages are dropped.
         */
        public void setErrorMessage(String msg) {
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
            }
        }

        public void setInquiryData(ArrayList<MedicalCummunity> inquiryDatas) {

        }

        public void setSocialInsuranceData(HashMap<Integer, List<SosicalInsurance>> yanglaoInsuranceDatas,
                HashMap<Integer, List<SosicalInsurance>> yiliaoInsuranceDatas, HashMap<Integer, List<SosicalInsurance>> gongshangInsuranceDatas,
                HashMap<Integer, List<SosicalInsurance>> shiyeInsuranceDatas) {

        }

        /**
         * Acts only for the detail request (indicator 7), passing the object to the activity's
         * detailView; tab callbacks ignore it.
         */
        public void setGuideGuideObj(GuideGuideObj obj) {
            if (indicator == 7) {
                context.detailView.addChildData(obj);// 刷新界面
            }
        }

        public void setTransactData(InsureInformation transactDatas) {

        }

        public void setTransactArrayData(ArrayList<InsuredDetail> transactArrayDatas) {

        }

        public void setArrayData(ArrayList<ArrayList<Notice>> values) {

        }

        public void setResult(String result) {

        }

        @Override
        public void setArrayComsumeData(ArrayList<ConsumedInsuranceDetail> consumedInsuranceDetails) {

        }
    }

    /**
     * Exposes the shared ListView, whose adapter changes with the selected tab.
     */
    public ListView getListView() {
        return listView;
    }

    /**
     * Uses indicator 7 with no adapter, so the result reaches setGuideGuideObj and not a tab list,
     * and none of the tab flags change. Request code "26" is used only here.
     */
    public void startRequestData(String column, String id) {
        // This task is not kept in a field, so clearCache does not reach it. The arguments go in
        // the order request code, then id, then column.
        GeneralTask tempTask = new GeneralTask(context, new GuideGuideCallBack(7, null), false);
        tempTask.execute("26", id, column);
    }
}

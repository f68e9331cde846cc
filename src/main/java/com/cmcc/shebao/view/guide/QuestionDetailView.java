/*
 * Displays a question notice's title and content as formatted text through
 * AppUtils.fromatHtmlText, with a progress bar for loading. clearData empties both fields and
 * shows the bar. setData then hides the bar and fills in the notice if it is non-null.
 * setDetailTitle can set the detail title on its own.
 */
package com.cmcc.shebao.view.guide;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcc.shebao.R;
import com.cmcc.shebao.entity.Notice;
import com.cmcc.shebao.utils.AppUtils;

public class QuestionDetailView extends LinearLayout {
	private static final String TAG = QuestionDetailView.class.getSimpleName();
	private TextView title;
	private ImageView back;

	private Context context;
	private TextView conTitle;
	private TextView date;
	private TextView content;
	private ProgressBar progressBar;
	private TextView topTitle;

	/**
	 * Views are looked up only after inflation, and initData needs title to have been found.
	 */
	public QuestionDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		LayoutInflater.from(context).inflate(
				R.layout.view_guide_question_detail, this);
		initView();
		initData();
	}

	private void initData() {
		title.setText(getResources().getString(R.string.title_guide_question));
	}

	private void initView() {
		title = (TextView) findViewById(R.id.text_title_nomal);

		back = (ImageView) findViewById(R.id.imageview_title_nomal_left);

		conTitle = (TextView) findViewById(R.id.textview_question_detail_title);
		content = (TextView) findViewById(R.id.textview_question_detail_content);
		progressBar = (ProgressBar) findViewById(R.id.question_detail_progressBar);
		topTitle = (TextView) findViewById(R.id.text_title_nomal);
	}

	public void clearData() {
		conTitle.setText("");
		content.setText("");
		progressBar.setVisibility(View.VISIBLE);

	}

	/**
	 * The progress bar is hidden even for a null notice. In that case the fields keep whatever
	 * clearData or an earlier call left in them.
	 */
	public void setData(Notice notice) {
		progressBar.setVisibility(View.GONE);
		if (notice != null) {
			conTitle.setText(AppUtils.fromatHtmlText(notice.title));
			content.setText(AppUtils.fromatHtmlText(notice.content));
		}
	}

	/**
	 * A null or empty title is ignored, so the current detail title stays in place.
	 */
	public void setDetailTitle(String tit) {
		if (!TextUtils.isEmpty(tit)) {
			conTitle.setText(AppUtils.fromatHtmlText(tit));
		}
	}
	
public void setTopTitle(String string) {
		
	topTitle.setText(string);
	}

}

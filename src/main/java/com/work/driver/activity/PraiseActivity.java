/*
 * Lists the praise entries the user received. Page 1 is requested on create; when the response
 * arrives, a new adapter is built from its list and the header is filled from the list's first
 * entry. When the list is empty, an empty-view tip is shown instead.
 */
package com.work.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.library.app.parser.InterfaceParser;
import com.library.app.view.CircleImageView;
import com.work.driver.R;
import com.work.driver.adapter.PraiseAdapter;
import com.work.driver.bean.PraiseBean;
import com.work.driver.parser.QueryPraiseListParser;
import com.work.driver.utils.TextUtils;

import java.util.List;

public class PraiseActivity extends BaseActivity {

	private static final String TAG = "PraiseActivity";
	private ListView lv;
	private TextView tv_name;
	private PraiseAdapter adapter;
	private List<PraiseBean> mList;
	private CircleImageView img;
	private TextView praise_tip;
	private LinearLayout praise_head;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_praise_list);
		setTitle(R.string.title_parise);
		setBackAble();
		lv = (ListView) findViewById(R.id.lv);
		img = (CircleImageView) findViewById(R.id.passer_icon);
		tv_name = (TextView) findViewById(R.id.passer_name);
		praise_tip = (TextView) findViewById(R.id.praise_tip);
		praise_head = (LinearLayout) findViewById(R.id.praise_head);
		// When the adapter is empty, the list shows praise_tip in its place.
		lv.setEmptyView(praise_tip);
		httpPraiseList(1);
	}

	private void addData() {
		// The header uses only the first entry; a null or empty list hides the whole header.
		if (mList != null && mList.size() > 0) {
			praise_head.setVisibility(View.VISIBLE);
			PraiseBean bean = mList.get(0);
			// With no image URL a default person drawable is used, and a missing nickname falls
			// back to the tip_nname string.
			if (TextUtils.isEmpty(bean.img))
				img.setImageResource(R.drawable.person);
			else
				mBitmapTools.disPlay(img, bean.img);
			tv_name.setText(getString(R.string.tv_name,
					TextUtils.isEmpty(bean.nname) ? getString(R.string.tip_nname) : bean.nname));
		} else
			praise_head.setVisibility(View.GONE);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof QueryPraiseListParser) {
			QueryPraiseListParser praiseListParser = (QueryPraiseListParser) parser;
			mList = praiseListParser.list;
			adapter = new PraiseAdapter(this, mList);
			lv.setAdapter(adapter);
			addData();
		}
	}

	@Override
	public void setEvent() {
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	// 查询被赞列表
	private void httpPraiseList(int pager) {
		// Pages below 1 are ignored, so no request is sent for them.
		if (pager >= 1) {
			QueryPraiseListParser parser = new QueryPraiseListParser(this, pager);
			http(true, parser, null);
		}
	}

	@Override
	public String getActivityName() {
		return TAG;
	}

}

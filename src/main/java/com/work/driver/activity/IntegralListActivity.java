/*
 * Loads the first page of point records when opened and shows three totals above a list. init
 * looks up the views and requests page 1; onDataRequestSucceed hands the IntegralListParser to
 * inflateData, which writes the counts and binds a new IntegralAdapter over the parser's list.
 */
package com.work.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.library.app.parser.InterfaceParser;
import com.work.driver.R;
import com.work.driver.adapter.IntegralAdapter;
import com.work.driver.bean.IntegralBean;
import com.work.driver.parser.IntegralListParser;

import java.util.List;

public class IntegralListActivity extends BaseActivity{
	private IntegralAdapter adapter;
	private TextView integral_num;
	private ListView lv;
	private List<IntegralBean> mList;
	private TextView integral_sign_num,integral_zan_num;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_record);
		init();
	}
	
	private void init() {
		setTitle("积分记录");
		setBackAble();
		lv = (ListView) findViewById(R.id.lv);
		integral_num = (TextView) findViewById(R.id.tv_integral_num);
		integral_zan_num = (TextView) findViewById(R.id.tv_integral_zan_num);
		integral_sign_num = (TextView) findViewById(R.id.tv_integral_sign_num);
		httpIntegralList(1);
	}
	
	private void inflateData(IntegralListParser parser) {
		// String.valueOf makes each count into text, so setText gets a string even when the count
		// is numeric.
		integral_num.setText(String.valueOf(parser.cnum));
		integral_zan_num.setText(String.valueOf(parser.zan_num));
		integral_sign_num.setText(String.valueOf(parser.sign_num));
		mList = parser.mList;
		// A null list leaves the ListView with whatever adapter it had before; the three totals
		// are still updated.
		if(mList!=null){
			adapter = new IntegralAdapter(mList, this);
			lv.setAdapter(adapter);
		}
	}
	
	@Override
	public void setEvent() {
		
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if(parser instanceof IntegralListParser){
			IntegralListParser listParser = (IntegralListParser)parser;
			inflateData(listParser);
		}
	}

	@Override
	public String getActivityName() {
		return "IntegralListActivity";
	}

	private void httpIntegralList(int pager) {
		// Pages start at 1: httpIntegralList(0) or a negative page returns at once and sends
		// nothing.
		if(pager < 1) return;
		IntegralListParser parser = new IntegralListParser(this, pager);
		http(true, parser, null);
	}

	@Override
	public void onClickEvent(View v) {
		
	}
}

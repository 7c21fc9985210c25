/*
 * Lists the driver's sign-in records one month at a time, starting with the current month. init
 * fixes today's year and month and starts a browsing year and month equal to them. The previous
 * and next buttons move the browsing pair, update the label and request that month through a
 * SigninListParser, whose list fills the ListView in onDataRequestSucceed.
 */
package com.work.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.library.app.instrument.DateTools;
import com.library.app.parser.InterfaceParser;
import com.work.driver.R;
import com.work.driver.adapter.SignAdapter;
import com.work.driver.bean.SignBean;
import com.work.driver.parser.SigninListParser;
import com.work.driver.utils.Umeng;

import java.util.Date;
import java.util.List;

public class SignActivity extends BaseActivity {
	public static final String TAG = "SignActivity";
	private String date;
	private ListView lv;
	private TextView month_pre, month_cur, month_next, tip;
	/**
	 * Today's year and month, fixed in init and used to stop forward paging.
	 */
	private int curYear, curMonth;
	/**
	 * Year and month being browsed, moved by the arrow buttons.
	 */
	private int year, month;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_list);
		setTitle(R.string.title_sign);
		setBackAble();
		lv = (ListView) findViewById(R.id.lv);
		month_pre = (TextView) findViewById(R.id.month_pre);
		month_cur = (TextView) findViewById(R.id.month_cur);
		month_next = (TextView) findViewById(R.id.month_next);
		tip = (TextView) findViewById(R.id.sign_tip);
		lv.setEmptyView(tip);
		init();
		// 获取服务器签到列表
		httpSignList();
	}

	private void init() {
		// The formatted text is split on "-" into a year part and a month part, which start both
		// pairs equal.
		date = DateTools.format_yyyyMM(new Date());
		String[] s = date.split("-");
		month_cur.setText(date);
		curYear = Integer.parseInt(s[0]);
		curMonth = Integer.parseInt(s[1]);
		year = Integer.parseInt(s[0]);
		month = Integer.parseInt(s[1]);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser p) {
		if (p instanceof SigninListParser) {
			List<SignBean> mSignBeans = ((SigninListParser) p).list;
			if (null != mSignBeans) {
				lv.setAdapter(new SignAdapter(mSignBeans, this));
			}
		}
	}

	@Override
	public void setEvent() {
		month_pre.setOnClickListener(this);
		month_cur.setOnClickListener(this);
		month_next.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.month_pre:// 上个月
			Umeng.onEvent(this, "10008");
			httpSignList(v);
			break;
		case R.id.month_next: // 下个月
			// Forward is refused only while today's month is shown, so the user can go back any
			// number of months but never past today.
			if (year == curYear && month == curMonth) {
				Toast.makeText(this, "已是当前月份", Toast.LENGTH_SHORT).show();
			} else {
				Umeng.onEvent(this, "10009");
				httpSignList(v);
			}
			break;
		}
	}

	/**
	 * Wraps across years: month 1 minus one becomes month 12 of the previous year, and month 12
	 * plus one becomes month 1 of the next. The month is zero-padded, so 3 becomes "03", matching
	 * the label format and the first request.
	 */
	private void httpSignList(View v) {
		switch (v.getId()) {
		case R.id.month_pre:
			month--;
			break;
		case R.id.month_next:
			month++;
			break;
		}
		if (month > 12) {
			year++;
			month = 1;
		} else if (month < 1) {
			year--;
			month = 12;
		}
		String m;
		if (month > 9) {
			m = String.valueOf(month);
		} else {
			m = "0" + month;
		}
		String y = String.valueOf(year);
		month_cur.setText(y + "-" + m);
		httpSignList(v, y, m);
	}

	private void httpSignList(View v, String y, String m) {
		SigninListParser slp = new SigninListParser(this, y, m);
		http(true, slp, v);
	}

	/**
	 * First load for today's month with no view, formatting the date again instead of reading year
	 * and month.
	 */
	private void httpSignList() {
		String s[] = DateTools.format_yyyyMM(new Date()).split("-");
		httpSignList(null, s[0], s[1]);
	}

	@Override
	public String getActivityName() {
		return "SignActivity";
	}
}

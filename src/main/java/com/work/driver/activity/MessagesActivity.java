/*
 * Lists notices. onCreate requests them with NoticeParser, and the reply fills the ListView
 * through a fresh NoticeAdapter. Tapping an item logs a Umeng event and opens MessageInfoActivity
 * with that Notice.
 */
package com.work.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.library.app.parser.InterfaceParser;
import com.work.driver.R;
import com.work.driver.adapter.NoticeAdapter;
import com.work.driver.bean.Notice;
import com.work.driver.parser.NoticeParser;
import com.work.driver.utils.K;
import com.work.driver.utils.Umeng;

import java.util.List;

public class MessagesActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ListView lv;
	private NoticeAdapter adapter;
	private List<Notice> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg);
		setTitle(R.string.title_msg_list);
		setBackAble();
		lv = (ListView) findViewById(R.id.lv);
		// Requested once per creation of this screen, with 0 as the NoticeParser argument; nothing
		// reloads it on resume.
		httpGetMsg(0);
	}

	@Override
	public void setEvent() {
		lv.setOnItemClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof NoticeParser) {
			NoticeParser mParser = (NoticeParser) parser;
			initList(mParser.list);
		}
	}

	private void initList(List<Notice> list) {
		// A null list keeps whatever the ListView already shows, while a non-null one replaces the
		// adapter entirely.
		if (list != null) {
			mList = list;
			adapter = new NoticeAdapter(mList, this);
			lv.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	private void httpGetMsg(int entity) {
		NoticeParser parser = new NoticeParser(this, entity);
		http(true, parser, null);
	}

	@Override
	public String getActivityName() {
		return "MessagesActivity";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Umeng.onEvent(this, "10023");
		// Taken from the adapter view so the Notice matches the tapped row; it goes under
		// K.KEY_data, the key MessageInfoActivity reads.
		Notice entity = (Notice) parent.getItemAtPosition(position);
		Intent intent = new Intent(MessagesActivity.this,
				MessageInfoActivity.class);
		intent.putExtra(K.KEY_data, entity);
		startActivity(intent);
	}
}

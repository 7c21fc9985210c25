/*
 * Shows one Notice's title, content and time, read as a Serializable extra under K.KEY_data in the
 * form MessagesActivity sends it; the screen makes no requests and handles no clicks.
 */
package com.work.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.library.app.parser.InterfaceParser;
import com.work.driver.R;
import com.work.driver.bean.Notice;
import com.work.driver.utils.K;

public class MessageInfoActivity extends BaseActivity {
	private TextView msg_title, msg_cotent, msg_tiem;
	private Notice notice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_info);
		setBackAble();
		// setTitle writes into title_tv, so it must come after setContentView.
		setTitle(R.string.title_msg_info);
		msg_title = (TextView) findViewById(R.id.msg_title);
		msg_cotent = (TextView) findViewById(R.id.msg_content);
		msg_tiem = (TextView) findViewById(R.id.msg_time);
		Intent intent = getIntent();
		// The extra is required, because title, content and time are read from it right away.
		notice = (Notice) intent.getSerializableExtra(K.KEY_data);
		msg_title.setText(notice.title);
		msg_cotent.setText(notice.content);
		msg_tiem.setText(notice.time);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {

	}

	@Override
	public void setEvent() {

	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	public String getActivityName() {
		return "MessageInfoActivity";
	}
}

/*
 * Shows one pushed message on its own screen. The text comes from the intent's K.KEY_data extra,
 * and the title comes from the JSON in K.KEY_RESULT, parsed by Notice.getDataBase. The time shown
 * is when the screen was built, not a time carried by the message. Leaving by the back arrow or
 * the back key finishes this screen and opens the intent from PhoneUtils.getIntent().
 */
package com.work.driver.push;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.library.app.instrument.DateTools;
import com.library.app.instrument.LogOut;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.work.driver.R;
import com.work.driver.activity.BaseActivity;
import com.work.driver.bean.Notice;
import com.work.driver.utils.K;
import com.work.driver.utils.PhoneUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushMsgActivity extends BaseActivity {
	@ViewInject(R.id.left_return)
	private TextView tv_back;
	@ViewInject(R.id.msg_title)
	private TextView tv_title;
	@ViewInject(R.id.msg_content)
	private TextView tv_content;
	@ViewInject(R.id.msg_time)
	private TextView tv_time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_info);
		// Runs after setContentView so that the @ViewInject fields can be bound, and before
		// init(), which writes to those views.
		ViewUtils.inject(this);
		setTitle(R.string.title_msg_info);
		tv_back.setVisibility(View.VISIBLE);
		init();
		
	}
	private void init(){
		Intent intent=getIntent();
		// Either extra may be absent; the body view then shows no text.
		String json=intent.getStringExtra(K.KEY_RESULT);
		String ms=intent.getStringExtra(K.KEY_data);
		Notice notice=new Notice();
		LogOut.e("========="+json);
		LogOut.e("========="+ms);
		tv_content.setText(ms);
		// The time is taken from the clock when the screen opens, so opening the same push twice
		// gives different times.
		tv_time.setText(DateTools.format_yyyyMMdd_HHmmss(new Date()));
		try {
			// Invalid JSON skips only the title; the content and time need no JSON.
			JSONObject obj=new JSONObject(json);
			notice.getDataBase(obj);
			tv_title.setText(notice.title);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void setEvent() {
		
	}
	@OnClick(R.id.left_return)
	public void onBack(View view){
		PhoneUtils utils=new PhoneUtils();
		finish();
		// The screen is finished before the next one is started, so this message is not left in
		// the back stack.
		startActivity(utils.getIntent());
	}
	
	@Override
	public void onClickEvent(View v) {
		
	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed() finishes the activity; the explicit finish() that follows is
		// harmless, and the PhoneUtils intent then replaces the screen just as the back arrow
		// does.
		super.onBackPressed();
		PhoneUtils utils=new PhoneUtils();
		finish();
		startActivity(utils.getIntent());
	}

}

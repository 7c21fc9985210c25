/*
 * Feedback screen: the send button checks that the text is not empty, logs a Umeng event and sends
 * a FeedbackParser request. When the request succeeds, the screen closes and a thank-you toast is
 * shown.
 */
package com.work.driver.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.library.app.parser.InterfaceParser;
import com.work.driver.R;
import com.work.driver.parser.FeedbackParser;
import com.work.driver.utils.Umeng;

public class OpinionActivity extends BaseActivity {

	public static final String TAG = "OpinionActivity";

	private EditText opinion_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opinion);
		setTitle("意见反馈");
		setBackAble();
		opinion_content = (EditText) findViewById(R.id.opinion_content);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof FeedbackParser) {
			// finish comes before the toast; the toast still shows on the way out because it is
			// created with this activity's context.
			finish();
			Toast.makeText(this, "谢谢您的宝贵意见，我们会积极改进.", Toast.LENGTH_LONG)
					.show();
		}

	}

	@Override
	public void setEvent() {
		findViewById(R.id.opinion_send).setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.opinion_send:
			opinionHttp(v);
			break;
		default:
			break;
		}
	}

	private void opinionHttp(View view) {
		String opinion = getEditText(opinion_content);
		// Empty text shows a hint and no request is sent.
		if (TextUtils.isEmpty(opinion))
			Toast.makeText(this, "请填写具体意见", Toast.LENGTH_SHORT).show();
		else {
			FeedbackParser parser = new FeedbackParser(this, opinion);
			Umeng.onEvent(this, "10034");
			http(true, parser, view);
		}
	}
	
	@Override
	public String getActivityName() {
		return TAG;
	}
}

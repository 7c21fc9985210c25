/*
 * Shows the account linked to this driver. The count info is requested again on every resume, so a
 * link changed in AddSubUserActivity appears on return. A sub-account sees its parent and no
 * change button; a primary account sees its child.
 */
package com.work.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.library.app.parser.InterfaceParser;
import com.work.driver.R;
import com.work.driver.parser.CountInfoParser;
import com.work.driver.utils.K;
import com.work.driver.utils.TextUtils;

public class SubUserActivity extends BaseActivity {

	private TextView tv_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub);
		setTitle(R.string.info_child);
		setBackAble();
		tv_phone = (TextView) findViewById(R.id.tv_phone);
	}

    @Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Asked for in onResume, not onCreate, so coming back from the add screen reloads the
    	// data.
    	httpCountInfo(true);
    }

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if(parser instanceof CountInfoParser){
			CountInfoParser countInfoParser = (CountInfoParser) parser;
			// Sub-accounts cannot change the link, so the change button is hidden and the parent
			// is shown. A primary account without child keeps its current text.
			if(!countInfoParser.driverBean.isprim){
				
				findViewById(R.id.change).setVisibility(View.GONE);
				// An empty parent value is shown as an empty string.
				tv_phone.setText(TextUtils.isEmpty(countInfoParser.driverBean.parent)?"":countInfoParser.driverBean.parent);
			}else if (countInfoParser.driverBean.child != null)
				tv_phone.setText(TextUtils.isEmpty(countInfoParser.driverBean.child)?"":countInfoParser.driverBean.child);
		}
	}

	@Override
	public void setEvent() {
		findViewById(R.id.change).setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.change:
			Intent intent = new Intent(this, AddSubUserActivity.class);
			// The add screen is opened with K.KEY_TAG set to 1.
			intent.putExtra(K.KEY_TAG, 1);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public String getActivityName() {
		return "SubUserActivity";
	}

}

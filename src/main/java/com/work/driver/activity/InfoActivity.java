/*
 * Fetches a certificate record through InfoParser when the screen opens and fills ten labels from
 * the CertInfoBean it yields. onCreate sets the layout, then init sets the title, starts the
 * request and looks up the views. onDataRequestSucceed passes the bean to inflateData, which puts
 * a placeholder into any empty field.
 */
package com.work.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.library.app.parser.InterfaceParser;
import com.work.driver.R;
import com.work.driver.bean.CertInfoBean;
import com.work.driver.parser.InfoParser;
import com.work.driver.utils.TextUtils;

public class InfoActivity extends BaseActivity {
	
	private TextView tv_driverno;
	private TextView tv_certifno;
	private TextView tv_carno;
	private TextView tv_realname;
	private TextView tv_phone;
	private TextView tv_company;
	private TextView tv_idcard;
	private TextView tv_sim;
	private TextView tv_device;
	private TextView tv_operatNo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_info);
		init();
	}
	

	private void init() {
		setTitle(R.string.title_info);
		setBackAble();
		// The request is issued before the labels are looked up, so all ten must be assigned by
		// the time the result reaches inflateData.
		httpCertInfo();
		tv_sim = (TextView)findViewById(R.id.tv_sim);
		tv_device = (TextView)findViewById(R.id.tv_device);
		tv_realname = (TextView)findViewById(R.id.tv_realname);
		tv_carno = (TextView)findViewById(R.id.tv_carno);
		tv_phone = (TextView)findViewById(R.id.tv_phone);
		tv_company  = (TextView)findViewById(R.id.tv_company);
		tv_idcard = (TextView)findViewById(R.id.tv_idcard);
		tv_certifno = (TextView)findViewById(R.id.tv_certifno);
		tv_driverno = (TextView)findViewById(R.id.tv_driverno);
		tv_operatNo = (TextView)findViewById(R.id.tv_operatNo);
		
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		// Results from any other parser type are ignored.
		if(parser instanceof InfoParser){
			InfoParser par = (InfoParser)parser;
			CertInfoBean certInfo = par.bean;
			inflateData(certInfo);
		}
	}
	
	/**
	 * certInfo must be non-null. Any field that TextUtils.isEmpty reports as empty shows "暂无"
	 * instead.
	 */
	private void inflateData(CertInfoBean certInfo) {
		// TextUtils here is the app's own class from com.work.driver.utils, not the Android one.
		tv_sim.setText(TextUtils.isEmpty(certInfo.SIMNo)?"暂无":certInfo.SIMNo);
		tv_device.setText(TextUtils.isEmpty(certInfo.deviceNo)?"暂无":certInfo.deviceNo);
		tv_realname.setText(TextUtils.isEmpty(certInfo.realName)?"暂无":certInfo.realName);
		tv_carno.setText(TextUtils.isEmpty(certInfo.carNo)?"暂无":certInfo.carNo);
		tv_phone.setText(TextUtils.isEmpty(certInfo.phone)?"暂无":certInfo.phone);
		tv_company.setText(TextUtils.isEmpty(certInfo.company)?"暂无":certInfo.company);
		tv_idcard.setText(TextUtils.isEmpty(certInfo.idCard)?"暂无":certInfo.idCard);
		tv_certifno.setText(TextUtils.isEmpty(certInfo.certifNo)?"暂无":certInfo.certifNo);
		tv_driverno.setText(TextUtils.isEmpty(certInfo.driverNo)?"暂无":certInfo.driverNo);
		tv_operatNo.setText(TextUtils.isEmpty(certInfo.operatNo)?"暂无":certInfo.operatNo);
	}
	
	@Override
	public void setEvent() {
		
	}


	@Override
	public void onClickEvent(View v) {
		
	}
	
	private void httpCertInfo() {
		InfoParser parser = new InfoParser(this);
		// The result is handled in onDataRequestSucceed, which matches it by parser type.
		http(true, parser, null);
	}


	@Override
	public String getActivityName() {
		return "InfoActivity";
	}
	
	
}

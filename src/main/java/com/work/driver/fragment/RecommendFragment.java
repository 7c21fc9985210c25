/*
 * Shows a referral QR code for recommending either drivers or passengers. The driver profile comes
 * from a hosting NewContainerActivity, or from a user-info request when there is none. Each QR URL
 * is fetched once by its own parser and cached in d2dUrl or d2pUrl. When a reply arrives, the code
 * is drawn into imgQR and, the first time, the rules page opens. The two tab buttons switch
 * between cached URLs or request the missing one. The frame saves the current code as a JPEG, and
 * the share button opens the WeChat share dialog.
 */
package com.work.driver.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.library.app.parser.InterfaceParser;
import com.library.app.view.CusToast;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.support.sdk.zxing.QRTools;
import com.work.driver.R;
import com.work.driver.activity.NewContainerActivity;
import com.work.driver.bean.DriverNewBean;
import com.work.driver.parser.D2DParser;
import com.work.driver.parser.D2PParser;
import com.work.driver.parser.GetUserInfoNewParser;
import com.work.driver.utils.API;
import com.work.driver.utils.K;
import com.work.driver.utils.TextUtils;
import com.work.driver.utils.weixin.WXShareMannager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecommendFragment extends BaseFragment{
	@ViewInject(R.id.imgDrv)
	private ImageButton imgDrv;
	@ViewInject(R.id.imgPsg)
	private ImageButton imgPsg;
	@ViewInject(R.id.imgQr)
	private ImageView imgQR;
	@ViewInject(R.id.imgChoose)
	private ImageView imgChoose;
	@ViewInject(R.id.open)
	private Button open;
	@ViewInject(R.id.btnShare)
	private Button btnShare;
	@ViewInject(R.id.framSaveImg)
	private FrameLayout framSaveImg;
	/**  资料 */
	private DriverNewBean driverBean;
	/** 二维码 */
	private QRTools qrTools;
	/** 帮助网址 */
	private String  activeUrl;
	// true:推荐司机    false:推荐乘客
	private boolean curType=false;
	/**微信分享*/
	private WXShareMannager shareMannager;
	/**
	 * Content of the driver-referral QR code; stays empty until a D2DParser reply arrives, and
	 * once set it stops httpD2D from requesting again.
	 */
	private String d2dUrl;
	/**
	 * Content of the passenger-referral QR code, with the same caching role for httpD2P.
	 */
	private String d2pUrl;
	/**首次获取到二维码时自动打开帮助页面，只打开一次*/
	private boolean isOpen=true;
	

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any other host leaves driverBean null, which makes onViewCreated fetch the profile over
		// HTTP.
		if(getActivity() instanceof NewContainerActivity){
			driverBean = ((NewContainerActivity)getActivity()).driverBean;
		}
		shareMannager=new WXShareMannager(getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createViewNoRepeat(inflater, container, R.layout.new_frg_recommend);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		setBackAble();
		qrTools=new QRTools();
		// The passenger tab is the default (curType false), so the passenger code is the first one
		// requested.
		if(driverBean==null){
			httpGetUserInfo();
		}else{
			httpD2P(driverBean.did,null);
		}
	}
	/**
	 * 获取司机二维码
	 */
	private void httpD2D(String did,View v){
		// Only fetches while nothing is cached, so repeated taps on the driver tab send at most
		// one request per successful reply.
		if(TextUtils.isEmpty(d2dUrl)){
			D2DParser d2DParser = new D2DParser(getActivity(), did);
			http(true,d2DParser,v);
		}
	}
	/**
	 * 获取乘客二维码
	 */
	private void httpD2P(String did,View v){
		if(TextUtils.isEmpty(d2pUrl)){
			D2PParser d2PParser = new D2PParser(getActivity(), did);
			http(true,d2PParser,v);
		}
	}
	
	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if(parser instanceof GetUserInfoNewParser){
			 GetUserInfoNewParser jsGetUserInfoParser = (GetUserInfoNewParser) parser;
			// Hands the fetched profile back to the host activity so it is stored there as well as
			// in this fragment.
			driverBean=jsGetUserInfoParser.driverBean;
			if(getActivity() instanceof NewContainerActivity)
				((NewContainerActivity)getActivity()).setDriverBean(driverBean);
			if(TextUtils.isEmpty(d2dUrl)){
				httpD2P(driverBean.did, null);
			}
		}else if(parser instanceof D2DParser){
			activeUrl=((D2DParser)parser).helpUrl;
			d2dUrl=((D2DParser)parser).url;
			imgQR.setImageBitmap(qrTools.createQRImage(d2dUrl));
			// isOpen is true only until the first QR reply of either kind, so the rules page opens
			// automatically once and never again.
			if(isOpen){
				openHelp();
			}
			isOpen=false;
		}else if(parser instanceof D2PParser){
			activeUrl=((D2PParser)parser).helpUrl;
			d2pUrl=((D2PParser)parser).url;
			imgQR.setImageBitmap(qrTools.createQRImage(d2pUrl));
			if(isOpen){
				openHelp();
			}
			isOpen=false;
		}
	}
	/**打开帮助*/
	private void openHelp(){
		Bundle bundle = new Bundle();
		bundle.putString(K.KEY_URL, API.rule);
		WebFragment fragment = new WebFragment();
		replaceFragment(fragment, bundle, R.id.other_container,true);
	}
		
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.imgDrv:
			//推荐司机
			curType=true;
			imgDrv.setBackgroundResource(R.drawable.re_drv_check);
			imgChoose.setImageResource(R.drawable.choose_drv);
			imgPsg.setBackgroundResource(R.drawable.re_psg);
			// A cached URL is simply redrawn; otherwise a request is made only when the profile is
			// known, so a tap before the profile arrives changes the tabs but not the code.
			if(!TextUtils.isEmpty(d2dUrl))
				imgQR.setImageBitmap(qrTools.createQRImage(d2dUrl));
			else{
				if(driverBean!=null){
					httpD2D(driverBean.did, v);
				}
			}
			break;
		case R.id.imgPsg:
			//推荐乘客
			curType=false;
			imgDrv.setBackgroundResource(R.drawable.re_drv);
			imgChoose.setImageResource(R.drawable.choose_psg);
			imgPsg.setBackgroundResource(R.drawable.re_psg_check);
			if(!TextUtils.isEmpty(d2pUrl))
				imgQR.setImageBitmap(qrTools.createQRImage(d2pUrl));
			else{
				if(driverBean!=null){
					httpD2P(driverBean.did, v);
				}
			}
			break;
		case R.id.framSaveImg:
			// curType picks which cached URL is rendered again for saving; the current time in
			// milliseconds becomes the file name, giving each save its own file.
			if(curType){
				insertImage(qrTools.createQRImage(d2dUrl),System.currentTimeMillis()+"", "推荐司机二维码");
			}else{
				insertImage(qrTools.createQRImage(d2pUrl),System.currentTimeMillis()+"", "推荐乘客二维码");
			}
			break;
		case R.id.btnShare:
			shareMannager.shareShareDialog(getActivity());
			break;
		case R.id.open:
			openHelp();
			break;
		}
	}
	 /**
	  * Writes the bitmap as a quality-100 JPEG named title + ".jpg" inside K.PATH and reports the
	  * outcome with a toast; a null bitmap fails at once without touching the disk.
	  */
	 private void insertImage(Bitmap bitmap,String title,String desc){
	        if(bitmap==null){
	        	CusToast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
	            return;
	        }
	        //保存图片
	        File appDir=new File(K.PATH);
	        if(!appDir.exists()){
	            // mkdir creates only the last directory level, not any missing parents.
	            appDir.mkdir();
	        }
	        String fileName=title+".jpg";
	        File file=new File(appDir,fileName);
	        boolean saved = false;
	        try {
	            FileOutputStream fos=new FileOutputStream(file);
	            // saved takes the result of compress, so a bitmap that fails to encode is reported
	            // as a failure even though the file was opened.
	            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
	            fos.flush();
	            fos.close();
	        } catch (FileNotFoundException e) {
	            // On this path saved keeps its initial false, so the toast below reports failure.
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	            saved = false;
	        }
	        CusToast.makeText(getActivity(), saved ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
	    }
	@Override
	public void notifyDataSetChanged() {
	}
	
	@Override
	public void setClickEvent(View v) {
		imgDrv.setOnClickListener(this);
		imgPsg.setOnClickListener(this);
		open.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		framSaveImg.setOnClickListener(this);
	}
	
	
}

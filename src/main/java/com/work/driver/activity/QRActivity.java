/*
 * Shows either the driver's QR code or a text tip, chosen from the DriverBean passed in the
 * intent. The screen has no clicks or network requests, so its other callbacks are empty.
 */
package com.work.driver.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.app.parser.InterfaceParser;
import com.support.sdk.zxing.QRTools;
import com.work.driver.R;
import com.work.driver.bean.DriverBean;
import com.work.driver.utils.API;
import com.work.driver.utils.K;
import com.work.driver.utils.TextUtils;

public class QRActivity extends BaseActivity
{
  private ImageView qr;
  private DriverBean driverBeanFromLogin;
  private QRTools qrTools;
  private TextView tip;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_qr);
    setTitle("我的二维码");
    setBackAble();
    this.qr = ((ImageView)findViewById(R.id.img_qr));
    this.tip = ((TextView)findViewById(R.id.tv_tip));
    this.qrTools = new QRTools();
    Intent intent = getIntent();
    this.driverBeanFromLogin = ((DriverBean)intent.getSerializableExtra(K.KEY_data));
    // Level 1 hides the code and shows a tip; level 2 shows a code unless spid equals K.spid; any
    // other level with a non-empty parent hides the code and shows the child tip; otherwise the
    // layout stays as inflated.
    int level = this.driverBeanFromLogin.level;
    if (K.level_1 == level)
    {
      this.qr.setVisibility(View.GONE);
      this.tip.setText(getString(R.string.tip_level_1));
    } else if (K.level_2 == level)
    {
      this.qr.setVisibility(View.VISIBLE);
      if (this.driverBeanFromLogin.spid.equals(K.spid)) {
        this.qr.setVisibility(View.GONE);
        this.tip.setText(R.string.tip_spid0);
      } else {
        // The encoded text is API.subinfo with the spid appended, so spid "123" encodes
        // API.subinfo followed by "123".
        Bitmap bitmap = this.qrTools.createQRImage(API.subinfo + this.driverBeanFromLogin.spid);
        this.qr.setImageBitmap(bitmap);
        this.tip.setText(getString(R.string.tip_level_2));
      }
    } else if (!TextUtils.isEmpty(this.driverBeanFromLogin.parent))
    {
      this.qr.setVisibility(View.GONE);
      this.tip.setText(R.string.tip_qr_child);
    }
  }

  @Override
  public void onDataRequestSucceed(InterfaceParser parser)
  {
  }

  @Override
  public void setEvent()
  {
  }

  @Override
  public void onClickEvent(View v)
  {
  }

  @Override
  public String getActivityName()
  {
    return "QRActivity";
  }
}

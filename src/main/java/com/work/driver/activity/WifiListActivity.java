/*
 * Shows nearby Wi-Fi networks and joins one, either when the user taps it or automatically after a
 * scan. initWifi shows a loading dialog, starts the WTSearchProcess timer thread, turns Wi-Fi on
 * if needed and starts a scan. When onScan reports results, the handler closes the dialog, fills
 * WiFiAdapter and may post a delayed Connect message, which wifiAdmin.connect acts on. The timer
 * thread reaches the UI only by posting a timeout message to the same handler, and that handler
 * stops it. The isScan field separates scans started here, which may auto-connect, from result
 * callbacks after a connection change, which only refresh the list.
 */
package com.work.driver.activity;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.library.app.instrument.DialogUtil;
import com.library.app.instrument.LogOut;
import com.library.app.parser.InterfaceParser;
import com.work.driver.R;
import com.work.driver.adapter.WiFiAdapter;
import com.work.driver.broadcase.WFBroadcast;
import com.work.driver.utils.K;
import com.work.driver.utils.Umeng;
import com.work.driver.utils.WifiAdmin;

import java.util.List;

public class WifiListActivity extends BaseActivity implements WifiAdmin.OnWifiConnectListener , WFBroadcast.OnWiFiStateListener , AdapterView.OnItemClickListener {

    private ListView lv ;
    private TextView tv_ssid ;
    private WifiAdmin wifiAdmin ;
    private WiFiAdapter adapter ;
    /**
     * Handler message codes; they must differ from each other and from m_nWTSearchTimeOut (0),
     * since all three share one switch.
     */
    private final int ScanOver = 1001 ;
    private final int Connect = 1002 ;
    private DialogUtil dialogUtil ;
    /**
     * Set in initWifi and cleared in onNetWorkState; the ScanOver case attempts an auto-connect
     * only while it is true.
     */
    private boolean isScan = false ;
    private WTSearchProcess	mSearchProcess;//定时器
    public static final int		m_nWTSearchTimeOut	= 0; //计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_list);
        setTitle(R.string.title_internet);
        setBackAble();
        lv = (ListView) findViewById(R.id.lv);
        tv_ssid = (TextView) findViewById(R.id.wifi_ssid);
        wifiAdmin = WifiAdmin.getInstance(this);
        wifiAdmin.setOnWifiConnectListener(this);
        mSearchProcess = new WTSearchProcess();
        setCurSSID(false);
        dialogUtil = new DialogUtil(this);
        initWifi();
    }

    /**
     * Shows the connected SSID with its quotes stripped. When there is no connection info, the
     * parameter (not the field of the same name) picks the text: "no network found" after a scan,
     * "connecting" otherwise.
     */
    private void setCurSSID(boolean isScan){
        WifiInfo mWifi = wifiAdmin.getConnectionInfo();
        if(mWifi != null){
            tv_ssid.setText("当前连接："+mWifi.getSSID().replace("\"", ""));
        }else{
            if(isScan)
                tv_ssid.setText("未发现可用网络");
            else
                tv_ssid.setText("正在连接...");
        }
    }

    /**
     * Each call restarts the timer with a fresh thread and a new 30-second window, so pressing the
     * button repeats the whole search.
     */
    private void initWifi(){
        dialogUtil.showLoadingDialog(true);
        mSearchProcess.start();
        if(!wifiAdmin.isWifiEnabled()){
            wifiAdmin.openWifi();
        }
        isScan = true ;
        wifiAdmin.startScan();
    }

    @Override
    public void onDataRequestSucceed(InterfaceParser parser) {

    }

    @Override
    public void setEvent() {
        lv.setOnItemClickListener(this);
        findViewById(R.id.open_wifi).setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.open_wifi:
                Umeng.onEvent(this, "10005");
                initWifi();
                break;
        }
    }

    @Override
    public String getActivityName() {
        return "WifiListActivity";
    }

    /**
     * Only forwards to the handler, so list and dialog changes happen inside handleMessage.
     */
    @Override
    public void onScan() {
        handler.sendEmptyMessage(ScanOver);
    }

    @Override
    public void onNetWorkState() {
        LogOut.e("网络连接状态改变");
        setCurSSID(false);
        if(adapter != null)
            adapter.notifyDataSetChanged();
        isScan = false ;
    }

    @Override
    public void onWiFiState() {

    }

    /**
     * Timeout, scan-result and connect requests are all handled one at a time on this handler's
     * looper.
     */
    Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Reached when the timer passes 30 s without a scan result. Stopping the timer
                // ends its loop, which otherwise posts this message again every 10 ms.
                case m_nWTSearchTimeOut:
                    mSearchProcess.stop();
                    dialogUtil.cancelLoadingDialog();
                    Toast.makeText(WifiListActivity.this,"搜索超时",Toast.LENGTH_LONG).show();
                    break;
                case ScanOver:
                    mSearchProcess.stop();
                    dialogUtil.cancelLoadingDialog();
                    // The first scan creates the adapter. Later scans swap its list through
                    // addList, and notifyDataSetChanged redraws the list in both cases.
                    List<ScanResult> mList = wifiAdmin.getScanResult(K.KEY_WIFI);
                    setCurSSID(true);
                    if(adapter == null){
                        adapter = new WiFiAdapter(mList , WifiListActivity.this);
                        lv.setAdapter(adapter);
                    }else
                        adapter.addList(mList);
                    adapter.notifyDataSetChanged();
                    if(isScan){
                        if(mList == null || mList.size() == 0){
                            Toast.makeText(WifiListActivity.this,"未搜到指定网络", Toast.LENGTH_SHORT).show();
                        }else{
                            // Auto-connect targets the first result after 3000 ms and is skipped
                            // when the current SSID already contains K.KEY_WIFI. If reading the
                            // current SSID throws, for example when getConnectionInfo returns
                            // null, the catch still posts the connect.
                            Message message = handler.obtainMessage();
                            message.obj = mList.get(0);
                            message.what = Connect ;
                            try{
                                if(mList.size()>0){
                                    WifiInfo mWifi = wifiAdmin.getConnectionInfo();
                                    if (!(mWifi.getSSID().contains(K.KEY_WIFI))) {
                                        handler.sendMessageDelayed(message,3000);
                                    }
                                }
                            }catch (Exception e){
                                handler.sendMessageDelayed(message,3000);
                            }
                        }
                    }
                    break;
                case Connect:
                    mSearchProcess.stop();
                    // msg.obj carries the ScanResult chosen by a scan or by a tap; the timer is
                    // stopped here too in case a tap arrives mid-search.
                    ScanResult result = (ScanResult) msg.obj ;
                    wifiAdmin.connect(result, WifiListActivity.this);
                    break;
            }
        };
    };

    /**
     * Tapping the network already joined (compared with quotes removed) only shows a toast. Any
     * other network is joined 3000 ms later through the handler's Connect case, and an exception
     * while reading the current SSID also leads to a connect.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ScanResult result = (ScanResult) parent.getItemAtPosition(position);
        WifiInfo mWifi = wifiAdmin.getConnectionInfo();
        Message message = handler.obtainMessage();
        message.what = Connect ;
        message.obj = result ;
        try{
            if(result.SSID.equals(mWifi.getSSID().replace("\"", "")))
                Toast.makeText(this,"当前WIFI已连接", Toast.LENGTH_SHORT).show();
            else{
                Toast.makeText(WifiListActivity.this,"正在连接" + result.SSID, Toast.LENGTH_SHORT).show();
                handler.sendMessageDelayed(message, 3000);
            }
        }catch (Exception e){
            handler.sendMessageDelayed(message, 3000);
        }
    }

    /**
     * Only a failure is reported, and the toast text attributes it to the password.
     */
    @Override
    public void onWifiConnect(boolean res) {
        if(!res)
            Toast.makeText(this,"密码输入错误，连接失败", Toast.LENGTH_SHORT).show();
    }
    /**
     * Watchdog for a scan. start records the start time and launches a thread that polls every 10
     * ms; stop clears the volatile running flag so the loop exits at its next check. Example: if
     * started at time 0, the first check at or after 30000 ms posts m_nWTSearchTimeOut.
     */
    class WTSearchProcess implements Runnable{

        public volatile boolean running = false;
        private Thread thread = null;
        private long startTime = 0;

        @Override
        public void run() {
            while(running){
                long curTime = System.currentTimeMillis()-startTime;
                if(curTime >= 30*1000){
                    handler.sendEmptyMessage(m_nWTSearchTimeOut);
                }
                try {
                    Thread.sleep(10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void start(){
            LogOut.e("WTSearchProcess--start");
            thread = new Thread(this);
            running = true;
            startTime = System.currentTimeMillis();
            thread.start();
        }

        public void stop(){
            LogOut.e("WTSearchProcess--stop");
            running = false;
            thread = null;
            startTime = 0;
        }
    }
}

/*
 * Renders Wi-Fi ScanResult items as rows showing the SSID, a signal-strength label and one of four
 * icons. The label texts come from the signal_strength string array, loaded once in the
 * constructor. setItem picks both the label and the icon from the same 0–3 level.
 */
package com.work.driver.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.work.driver.R;

import java.util.List;

public class WiFiAdapter extends BaseAdapter {
	private List<ScanResult> mList ;
	private Context mContext ;
    private String[] array ;
	
	public WiFiAdapter(List<ScanResult> mList , Context mContext){
		this.mList = mList ;
		this.mContext = mContext ;
        array = mContext.getResources().getStringArray(R.array.signal_strength);

	}
	
	/**
	 * Replaces the list reference rather than appending to it; the caller must call
	 * notifyDataSetChanged afterwards, as WifiListActivity does.
	 */
	public void addList(List<ScanResult> mList){
		this.mList = mList ;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wifi_list, parent,  false);
			holder.name =  (TextView) convertView.findViewById(R.id.wifi_name);
			holder.desc =  (TextView) convertView.findViewById(R.id.wifi_state);
            holder.icon =  (ImageView) convertView.findViewById(R.id.img_wifi);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		setItem(holder , mList.get(position));
		return convertView;
	}

	private class ViewHolder{
		TextView name ; 
		TextView desc ;
        ImageView icon ;
	}
	
	private void setItem(ViewHolder holder , ScanResult result){
		holder.name.setText(result.SSID);
        // calculateSignalLevel maps the dBm reading into 0..3 for four levels. For example, level
        // 2 selects ewifi3 and array[2], so signal_strength must hold at least four entries.
        int level = WifiManager.calculateSignalLevel(result.level, 4);
        int img ;
        switch (level){
            case 0:
                img = R.drawable.ewifi1 ;
                break;
            case 1:
                img = R.drawable.ewifi2 ;
                break;
            case 2:
                img = R.drawable.ewifi3 ;
                break;
            case 3:
                img = R.drawable.ewifi4 ;
                break;
            default:
                img = R.drawable.ewifi4 ;
                break;
        }
        // R.string.signal is used as a format string and filled with the level's label.
        holder.desc.setText(mContext.getString(R.string.signal,array[level]));
        holder.icon.setImageResource(img);
	}
}

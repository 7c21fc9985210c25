/*
 * Binds SignBean check-in records to item_sign_list rows, reusing row views through a ViewHolder
 * kept in each view's tag. Each row shows the bean's times field, plus its time field after a
 * label.
 */
package com.work.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.work.driver.R;
import com.work.driver.bean.SignBean;

import java.util.List;

/**
 * 签到记录
 **/
public class SignAdapter extends BaseAdapter{
    private List<SignBean> mSignBeans ;
    private Context mContext ;

    public SignAdapter(List<SignBean> beans , Context context){
        this.mSignBeans = beans ;
        this.mContext = context ;
    }

    @Override
    public int getCount() {
        return mSignBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mSignBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder in the tag, so findViewById runs only when a
        // row is first inflated.
        ViewHolder holder = null ;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sign_list,parent ,false);
            holder = new ViewHolder();
            holder.data = (TextView) convertView.findViewById(R.id.txt_date_time);
            holder.time = (TextView) convertView.findViewById(R.id.txt_date_content);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        SignBean signBean = mSignBeans.get(position);
        // holder.data is the txt_date_time view and shows times; holder.time is txt_date_content
        // and shows the prefixed time.
        holder.data.setText(signBean.times);
        holder.time.setText("签到时间:"+signBean.time);
        return convertView;
    }

    private class ViewHolder{
        TextView data ;
        TextView time ;
    }
}

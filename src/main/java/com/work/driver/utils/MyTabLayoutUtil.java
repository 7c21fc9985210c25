/*
 * Drives a five-tab bottom bar in an activity: the tab1 to tab5 containers take clicks and the
 * tabCheck1 to tabCheck5 labels show which tab is active. Each click first reports the 1-based tab
 * number to the optional listener and then highlights that tab, so the listener runs while the old
 * highlight is still showing. The constructor looks the views up at once, so it must be created
 * after the activity has set the content view that holds them. setTabSelect can also be called
 * directly to set an initial tab without notifying the listener.
 */
package com.work.driver.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckedTextView;

import com.work.driver.R;
import com.work.driver.activity.BaseActivity;

public class MyTabLayoutUtil implements View.OnClickListener {

    private CheckedTextView tabCheck1, tabCheck2, tabCheck3, tabCheck4, tabCheck5;

    /**
     * Null until set; every click path checks it, so clicks before a listener is attached only
     * change the highlight.
     */
    private OnTabSelectedListener onTabSelectedListener;

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }

    public MyTabLayoutUtil(BaseActivity mContext) {
        initLayout(mContext);
    }

    private void initLayout(BaseActivity mContext) {
        tabCheck1 = (CheckedTextView) mContext.findViewById(R.id.tabCheck1);
        tabCheck2 = (CheckedTextView) mContext.findViewById(R.id.tabCheck2);
        tabCheck3 = (CheckedTextView) mContext.findViewById(R.id.tabCheck3);
        tabCheck4 = (CheckedTextView) mContext.findViewById(R.id.tabCheck4);
        tabCheck5 = (CheckedTextView) mContext.findViewById(R.id.tabCheck5);

        mContext.findViewById(R.id.tab1).setOnClickListener(this);
        mContext.findViewById(R.id.tab2).setOnClickListener(this);
        mContext.findViewById(R.id.tab3).setOnClickListener(this);
        mContext.findViewById(R.id.tab4).setOnClickListener(this);
        mContext.findViewById(R.id.tab5).setOnClickListener(this);
    }

    /**
     * Clears all five labels first and then marks one, so exactly one tab is checked for an index
     * of 1 to 5; any other index, such as 0, leaves every tab unchecked.
     */
    public void setTabSelect(int index) {
        tabCheck1.setChecked(false);
        tabCheck1.setTextColor(Color.parseColor("#727171"));
        tabCheck2.setChecked(false);
        tabCheck2.setTextColor(Color.parseColor("#727171"));
        tabCheck3.setChecked(false);
        tabCheck4.setChecked(false);
        tabCheck4.setTextColor(Color.parseColor("#727171"));
        tabCheck5.setChecked(false);
        tabCheck5.setTextColor(Color.parseColor("#727171"));
        switch (index) {
            case 1:
                tabCheck1.setChecked(true);
                tabCheck1.setTextColor(Color.parseColor("#f18700"));
                break;
            case 2:
                tabCheck2.setChecked(true);
                tabCheck2.setTextColor(Color.parseColor("#f18700"));
                break;
            // Tab 3 only changes its checked state; this method sets no text color on it.
            case 3:
                tabCheck3.setChecked(true);
                break;
            case 4:
                tabCheck4.setChecked(true);
                tabCheck4.setTextColor(Color.parseColor("#f18700"));
                break;
            case 5:
                tabCheck5.setChecked(true);
                tabCheck5.setTextColor(Color.parseColor("#f18700"));
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab1:
                if (onTabSelectedListener != null) {
                    onTabSelectedListener.onTabSelected(1);
                }
                setTabSelect(1);
                break;

            case R.id.tab2:
                if (onTabSelectedListener != null) {
                    onTabSelectedListener.onTabSelected(2);
                }
                setTabSelect(2);
                break;

            case R.id.tab4:
                if (onTabSelectedListener != null) {
                    onTabSelectedListener.onTabSelected(4);
                }
                setTabSelect(4);
                break;

            case R.id.tab5:
                if (onTabSelectedListener != null) {
                    onTabSelectedListener.onTabSelected(5);
                }
                setTabSelect(5);
                break;
            case R.id.tab3:
                if (onTabSelectedListener != null) {
                    onTabSelectedListener.onTabSelected(3);
                }
                setTabSelect(3);
                break;
        }
    }

    /**
     * Implementations receive the same 1-based number that setTabSelect uses.
     */
    public interface OnTabSelectedListener {
        public void onTabSelected(int id);
    }
}

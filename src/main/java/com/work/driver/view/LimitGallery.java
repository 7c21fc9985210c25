/*
 * Wraps a MyGallery in a compound layout with an optional caption and a row of dot indicators, and
 * advances the selection automatically. A Handler message with what 0 moves to the next item every
 * DELAYED ms and reposts itself while isPlay is true. onResume starts that chain, and onStop lets
 * it end after its next message. Touch state from onTouch and the fling flag on MyGallery suppress
 * an automatic step so it does not fight the user. setAdapter must run before any selection, since
 * it builds the dot array that onItemSelected indexes.
 */
package com.work.driver.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.work.driver.R;

import java.util.ArrayList;

public class LimitGallery extends RelativeLayout implements  
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener ,View.OnTouchListener {

	private MyGallery mGallery;
	private LinearLayout mPositionLayout;
	private ImageView[] mImageView ;
	/**
	 * Static, so changing it alters the interval for every instance.
	 */
	public static int DELAYED = 5000;// 五秒自动滚动一次
	private Handler handler;
	private AdapterView.OnItemClickListener itemClickListener ;
	private AdapterView.OnItemSelectedListener itemSelectedListener ;
	private TextView mName ;
	private String[] mNameList ;
	private boolean isTouch ;
	
	public boolean isPlay = false ;// 设置图片是否滚动
	public LimitGallery(Context context) {
		super(context);
		initFromAttributes(context);
		
	}

	public LimitGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFromAttributes(context);
	}

	public LimitGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFromAttributes(context);
	}

	public void initFromAttributes(Context context){
		 LayoutInflater.from(context)
         .inflate(R.layout.brand_scrollviewhori, this, true);

		mGallery = (MyGallery) findViewById(R.id.brand_gallery_con);
		mName = (TextView)findViewById(R.id.brand_appname);
		mPositionLayout = (LinearLayout) findViewById(R.id.brand_piont_linearlayout);
		setListener();
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Wraps around: with 3 items and position 2 selected, the next position is 0.
				int position = mGallery.getSelectedItemPosition();
				if (position == (mGallery.getCount() - 1))
					position = 0;
				else
					position++;
				if (!isTouch) {
					// A fling has already moved the gallery, so the step is skipped once and the
					// flag is cleared.
					if (!mGallery.isFling)
						mGallery.setSelection(position);
					else
						mGallery.isFling = false;
				}
				// Because the message is reposted only while isPlay holds, onStop ends the loop
				// one tick later rather than immediately.
				if (isPlay) {
					handler.sendEmptyMessageDelayed(0, DELAYED);
				}
			}

		};
	}
	
	public void onResume() {
		isPlay = true;
		// Removing pending messages first keeps repeated calls, such as from setAdapter, from
		// starting parallel chains that would step faster.
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, DELAYED);
	}

	public void onStop() {
		isPlay = false;
	}

	private void setListener(){
		mGallery.setOnItemClickListener(this);
		mGallery.setOnItemSelectedListener(this);
		mGallery.setOnTouchListener(this);
	}
	
	/**
	 * Swaps the gallery reference and reattaches listeners; the new gallery is not added to this
	 * layout here.
	 */
	public void setGallery(MyGallery mGallery) {
		this.mGallery = mGallery;
		setListener();
	}
	
	public void setAdapter(BaseAdapter adapter){
		mGallery.setAdapter(adapter);
		mPositionLayout.removeAllViews();
		if (adapter != null) {
			// Creates one dot per adapter item with a 20 px left margin. Only the first is
			// enabled, marking item 0 before any selection event arrives.
			mImageView = new ImageView[adapter.getCount()] ;
			for (int i = 0; i < adapter.getCount(); i++) {
				mImageView[i] = new ImageView(getContext());
				mImageView[i].setImageResource(R.drawable.dot);
				mImageView[i].setEnabled(false);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.leftMargin = 20;
				mPositionLayout.addView(mImageView[i], layoutParams);
			}
			if (mImageView.length > 0) {
				mImageView[0].setEnabled(true);
			}
			onResume();
		}	
	}
	
	public void setNames(String... names){
		mNameList = names ;
	}
	
	public void setNames(ArrayList<String> names){
		mNameList = names.toArray(new String[0]);
	}

	public void setOnItemClickListener( AdapterView.OnItemClickListener onItemClick ){
		itemClickListener = onItemClick ;
	}
	public void setOnItemSelectedListener( AdapterView.OnItemSelectedListener onSelectedListener){
		itemSelectedListener = onSelectedListener ;
	}
	
	public void setSelection(int position){
		mGallery.setSelection(position);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(itemClickListener != null ){
			itemClickListener.onItemClick(parent, view, position, id);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// When a position has no name, the label is hidden until a position with a name is selected.
		if(mNameList != null && mNameList.length > position){
			mName.setText(mNameList[position]);
			mName.setVisibility(View.VISIBLE);
		}else{
			mName.setVisibility(View.GONE);
		}
		// Enables only the dot at position, which must be below the dot count set by the last
		// setAdapter.
		for (int i = 0; i < mImageView.length; i++) {
			mImageView[i]
					.setEnabled(false);
		}
		mImageView[position]
				.setEnabled(true);
		
		if(itemSelectedListener != null ){
			itemSelectedListener.onItemSelected(parent, view, position, id);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		if(itemSelectedListener != null ){
			itemSelectedListener.onNothingSelected(parent);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// isTouch stays true from down through move and becomes false on any other action, such as
		// up or cancel, so the auto-advance skips ticks while a finger is down.
		if(event.getAction()==MotionEvent.ACTION_DOWN || event.getAction()==MotionEvent.ACTION_MOVE){//触点被按住
			isTouch = true ;
		}else{
			isTouch = false ;
		}
		// Returning false leaves the gallery's own touch handling intact.
		return false;
	}
}

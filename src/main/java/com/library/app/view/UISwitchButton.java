/*
 * Draws a checkbox as a pill-shaped switch. The constructor reads a fixed size from the
 * SwitchButton attributes and drops the stock box and background. onDraw paints the track in the
 * checked or unchecked colour, with a white knob at one end.
 */
package com.library.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.library.app.R;

/**
 * 开关按钮：绿色为开，灰色为关，圆形滑块在右边为开
 */
public class UISwitchButton extends CheckBox {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private int mWidth;
	private int mHeight;

	public UISwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
		// The defaults are in dp, so at density 2 the switch is 100 by 60 pixels.
		mWidth = a.getDimensionPixelSize(R.styleable.SwitchButton_bmWidth, (int) (50 * density));
		mHeight = a.getDimensionPixelSize(R.styleable.SwitchButton_bmHeight, (int) (30 * density));
		a.recycle();
		setButtonDrawable(null);
		setBackgroundDrawable(null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's measure specs are ignored, so only bmWidth and bmHeight set the size.
		setMeasuredDimension(mWidth, mHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = mHeight / 2f;
		mRect.set(0, 0, mWidth, mHeight);
		mPaint.setColor(isChecked() ? Color.rgb(0x4c, 0xd9, 0x64) : Color.rgb(0xcc, 0xcc, 0xcc));
		canvas.drawRoundRect(mRect, radius, radius, mPaint);
		// With 100 by 60 pixels the radius is 30, so the knob centre is 70 when checked and 30
		// when not.
		float cx = isChecked() ? mWidth - radius : radius;
		mPaint.setColor(Color.WHITE);
		// The 2 pixels taken off leave a ring of track colour around the knob.
		canvas.drawCircle(cx, radius, radius - 2, mPaint);
	}
}

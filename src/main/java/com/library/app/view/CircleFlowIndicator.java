/*
 * Draws a row of dots for a ViewFlow, one per view, then draws the dot of the current page again
 * on top in the active colour. After setViewFlow, the flow reports page switches and scrolls
 * through onSwitched and onScrolled, which set mActive and redraw. Colours, radius, spacing and
 * centring come from XML attributes.
 */
package com.library.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.library.app.R;

/**
 * 轮播图的圆点指示器：每个真实条目一个圆点，当前页的圆点用 activeColor 画
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

	private final Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mRadius;
	/** Distance between the centres of two dots. */
	private float mSeparation;
	private boolean mCentered;
	private ViewFlow mViewFlow;
	/** Index of the dot of the page shown. */
	private int mActive;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
		mActivePaint.setColor(a.getColor(R.styleable.CircleFlowIndicator_activeColor, Color.WHITE));
		mInactivePaint.setColor(a.getColor(R.styleable.CircleFlowIndicator_inactiveColor, 0x66FFFFFF));
		// Defaults are a radius of 4dp and a centre spacing of three radii; on a density-1 screen
		// that is a 4px radius with centres 12px apart.
		mRadius = a.getDimension(R.styleable.CircleFlowIndicator_radius, 4 * density);
		mSeparation = a.getDimension(R.styleable.CircleFlowIndicator_circleSeparation, 3 * mRadius);
		mCentered = a.getBoolean(R.styleable.CircleFlowIndicator_centered, false);
		a.recycle();
	}

	private int getCount() {
		return mViewFlow == null ? 0 : mViewFlow.getViewsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each dot takes one spacing of width, so 5 views with 12px spacing measure 60px plus
		// padding; the height fits one diameter plus 1px.
		int width = (int) (getPaddingLeft() + getPaddingRight() + getCount() * mSeparation);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getCount();
		if (count <= 0) {
			return;
		}
		float left = getPaddingLeft() + mRadius;
		if (mCentered) {
			// When centred, the span of count-1 spacings is centred in the full width, ignoring
			// padding; width 100, 5 dots and spacing 12 put the first centre at 26.
			left = (getWidth() - (count - 1) * mSeparation) / 2f;
		}
		float y = getPaddingTop() + mRadius;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * mSeparation, y, mRadius, mInactivePaint);
		}
		// The modulo keeps the active dot in range if the count shrank after mActive was set.
		canvas.drawCircle(left + (mActive % count) * mSeparation, y, mRadius, mActivePaint);
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		mViewFlow = view;
		requestLayout();
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		// Positions past the count wrap around, so position 7 of 5 views lights dot 2.
		if (getCount() > 0) {
			mActive = position % getCount();
		}
		requestLayout();
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		// h is the page index times the flow's width, plus the drag: the nearest page is active.
		int width = mViewFlow.getWidth();
		if (width > 0 && getCount() > 0) {
			// Width 400 and h 950 give 2.375, which rounds to page 2, so dot 2 of 5 is lit.
			mActive = Math.round(h / (float) width) % getCount();
		}
		invalidate();
	}
}

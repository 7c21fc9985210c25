package com.library.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import com.library.app.R;

/**
 * 横向翻页的轮播图：手指左右滑动或定时自动翻到下一页。
 * Only the page shown and its two neighbours exist as child views. The adapters used here repeat
 * their items (count Integer.MAX_VALUE), so the side buffer holds the number of real items, which
 * the indicator draws as dots.
 */
public class ViewFlow extends AdapterView<Adapter> {

	/** 页面切换通知 */
	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	/** Time between two automatic page turns, in ms. */
	private static final int FLOW_TIME = 3000;
	private static final int SNAP_TIME = 400;
	/** Fling speed (px/s) that turns the page however little it was dragged. */
	private static final int SNAP_VELOCITY = 600;

	private Adapter mAdapter;
	private int mSideBuffer;
	/** Adapter position of the page shown, and of the first child. */
	private int mCurrent;
	private int mFirst;
	/** Page step (-1 or 1) of the running snap animation, 0 when none. */
	private int mNext;
	private FlowIndicator mIndicator;
	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mTouchSlop;
	private float mLastX;
	private boolean mDragging;
	private boolean mAutoFlow;

	private final Runnable mFlowRunnable = new Runnable() {
		@Override
		public void run() {
			if (!mDragging && mScroller.isFinished() && mAdapter != null
					&& mCurrent + 1 < mAdapter.getCount()) {
				snapTo(1);
			}
			postDelayed(this, FLOW_TIME);
		}
	};

	private final Runnable mEndSnap = new Runnable() {
		@Override
		public void run() {
			endSnap();
		}
	};

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewFlow);
		mSideBuffer = a.getInt(R.styleable.ViewFlow_sidebuffer, 1);
		a.recycle();
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Number of real items, that is of indicator dots. */
	public void setmSideBuffer(int sideBuffer) {
		mSideBuffer = sideBuffer;
	}

	public int getViewsCount() {
		return mSideBuffer;
	}

	public void setFlowIndicator(FlowIndicator flowIndicator) {
		mIndicator = flowIndicator;
		mIndicator.setViewFlow(this);
	}

	/** Turns to the next page every few seconds, also after the view is attached again. */
	public void startAutoFlowTimer() {
		mAutoFlow = true;
		removeCallbacks(mFlowRunnable);
		postDelayed(mFlowRunnable, FLOW_TIME);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mAutoFlow) {
			startAutoFlowTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(mFlowRunnable);
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		removeAllViewsInLayout();
		fill(-1);
	}

	@Override
	public View getSelectedView() {
		return getChildAt(mCurrent - mFirst);
	}

	/** May come before setAdapter; the position is kept for it. */
	@Override
	public void setSelection(int position) {
		mScroller.forceFinished(true);
		mNext = 0;
		mCurrent = position;
		fill(-1);
	}

	/**
	 * Rebuilds the children for mCurrent. Views of positions that were children already (the
	 * first of them at adapter position oldFirst, -1 for none) are kept as they are; the others
	 * are recycled for the new positions.
	 */
	private void fill(int oldFirst) {
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++) {
			old[i] = getChildAt(i);
		}
		removeAllViewsInLayout();
		scrollTo(0, 0);
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		if (count > 0) {
			mCurrent = Math.max(0, Math.min(mCurrent, count - 1));
		}
		int first = Math.max(0, mCurrent - 1);
		int last = Math.min(count - 1, mCurrent + 1);
		View[] views = new View[Math.max(0, last - first + 1)];
		for (int p = first; p <= last; p++) {
			int o = p - oldFirst;
			if (oldFirst >= 0 && o >= 0 && o < old.length) {
				views[p - first] = old[o];
				old[o] = null;
			}
		}
		int spare = 0;
		for (int p = first; p <= last; p++) {
			View child = views[p - first];
			if (child == null) {
				while (spare < old.length && old[spare] == null) {
					spare++;
				}
				child = mAdapter.getView(p, spare < old.length ? old[spare++] : null, this);
			}
			LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			}
			addViewInLayout(child, -1, lp, true);
		}
		mFirst = first;
		requestLayout();
		invalidate();
		if (mIndicator != null) {
			mIndicator.onSwitched(getSelectedView(), mCurrent);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidth, heightMeasureSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			int left = (mFirst + i - mCurrent) * width;
			getChildAt(i).layout(left, 0, left + width, b - t);
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (mIndicator != null && mSideBuffer > 0) {
			// Scroll position over the real items: page index times width, plus the drag.
			int base = (mCurrent % mSideBuffer) * getWidth();
			mIndicator.onScrolled(base + h, v, base + oldh, oldv);
		}
	}

	/** Animates to the previous (-1), the same (0) or the next (1) page. */
	private void snapTo(int step) {
		int target = step * getWidth();
		mNext = step;
		mScroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, SNAP_TIME);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		} else if (mNext != 0) {
			// The children are rebuilt outside drawing.
			post(mEndSnap);
		}
	}

	private void endSnap() {
		int step = mNext;
		if (step != 0 && mScroller.isFinished()) {
			mNext = 0;
			int oldFirst = mFirst;
			mCurrent += step;
			fill(oldFirst);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = ev.getX();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - mLastX) > mTouchSlop) {
				startDrag(ev);
			}
			break;
		default:
			break;
		}
		return mDragging;
	}

	private void startDrag(MotionEvent ev) {
		mDragging = true;
		mLastX = ev.getX();
		getParent().requestDisallowInterceptTouchEvent(true);
		if (!mScroller.isFinished()) {
			mScroller.abortAnimation();
			scrollTo(mScroller.getFinalX(), 0);
			endSnap();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		int width = getWidth();
		int minX = mCurrent > mFirst ? -width : 0;
		int maxX = mFirst + getChildCount() - 1 > mCurrent ? width : 0;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(ev.getX() - mLastX) > mTouchSlop) {
				startDrag(ev);
			}
			if (mDragging) {
				int x = (int) (getScrollX() + mLastX - ev.getX());
				mLastX = ev.getX();
				scrollTo(Math.max(minX, Math.min(maxX, x)), 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				mVelocityTracker.computeCurrentVelocity(1000);
				float velocity = mVelocityTracker.getXVelocity();
				int step = 0;
				if (maxX > 0 && (velocity < -SNAP_VELOCITY || getScrollX() > width / 2)) {
					step = 1;
				} else if (minX < 0 && (velocity > SNAP_VELOCITY || getScrollX() < -width / 2)) {
					step = -1;
				}
				snapTo(step);
			} else if (mScroller.isFinished()) {
				performItemClick(getSelectedView(), mCurrent, mAdapter.getItemId(mCurrent));
			}
			endTouch();
			break;
		case MotionEvent.ACTION_CANCEL:
			snapTo(0);
			endTouch();
			break;
		default:
			break;
		}
		return true;
	}

	private void endTouch() {
		mDragging = false;
		mVelocityTracker.recycle();
		mVelocityTracker = null;
	}
}

package com.library.app.view;

/**
 * Indicator fed by a ViewFlow with view switches and scroll positions.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {
	/**
	 * Set the viewflow for the indicator
	 * @param view
	 */
	public void setViewFlow(ViewFlow view);
	/**
	 * Callback for scrolling events
	 * @param h
	 * @param v
	 * @param oldh
	 * @param oldv
	 */
	public void onScrolled(int h, int v, int oldh, int oldv);
}

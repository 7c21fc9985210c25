/*
 * Adds no behaviour; the inflation constructor hands context and attributes to the library's
 * NoScrollListView.
 */
package com.work.driver.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 嵌在ScrollView中时展开全部内容的ListView
 */
public class NoScrollListView extends com.library.app.view.NoScrollListView {

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

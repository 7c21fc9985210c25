/*
 * Adds no behaviour; the inflation constructor hands context and attributes to the library's
 * NoScrollGridView.
 */
package com.work.driver.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 嵌在ScrollView中时展开全部内容的GridView
 */
public class NoScrollGridView extends com.library.app.view.NoScrollGridView {

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

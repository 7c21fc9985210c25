/*
 * Declares one callback through which a caller hands over the currently selected AbsFragment.
 */
package com.library.app.instrument;

import com.library.app.AbsFragment;

/**
 * fragment 返回键处理接口
 */
public interface BackHandledInterface{
	public abstract void setSelectedFragment(AbsFragment selectedFragment);
}

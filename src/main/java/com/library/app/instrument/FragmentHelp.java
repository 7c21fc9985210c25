/*
 * Wraps a support FragmentManager to swap a fragment into a container view. One path commits with
 * state loss allowed and adds no back-stack entry, and the other commits normally and adds a named
 * back-stack entry. Both paths require a non-empty tag and attach arguments only when given. They
 * then replace whatever the container holds, and the remaining methods read and pop the back
 * stack.
 */
package com.library.app.instrument;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.library.app.exception.ClientException;

/**
 * fragment 帮助类
 */
public class FragmentHelp {
	private android.support.v4.app.FragmentManager manager;

	public FragmentHelp(android.support.v4.app.FragmentManager manager) {

		this.manager = manager;
	}
	/**
	 * 不放入回退栈
	 * 
	 * @param fragment
	 * @param arg
	 * @param layout
	 * @param name
	 */
	public void replaceFragment(Fragment fragment, Bundle arg, int layout,
			String name) {
		// A null or empty tag throws ClientException before any transaction is begun.
		if (TextUtils.isEmpty(name)) {
			throw new ClientException("******Fragment name can not Null");
		}
		final android.support.v4.app.FragmentTransaction transction = manager
				.beginTransaction();
		addBundle(fragment, arg);
		transction.replace(layout, fragment, name);

		// commitAllowingStateLoss lets the replace go through even after the activity has saved
		// its state, though it can then be lost on restore.
		transction.commitAllowingStateLoss();
	}
	/**
	 * 放入回退栈
	 * 
	 * @param fragment
	 * @param arg
	 * @param layout
	 * @param tagName
	 * @param addBackName
	 */
	public void replaceFragment(Fragment fragment, Bundle arg, int layout,
			String tagName,String addBackName) {
		if (TextUtils.isEmpty(tagName)) {
			throw new ClientException("******Fragment name can not Null");
		}
		final android.support.v4.app.FragmentTransaction transction = manager
				.beginTransaction();
		addBundle(fragment, arg);
		transction.replace(layout, fragment, tagName).addToBackStack(addBackName);
		// A plain commit throws IllegalStateException if it is made after the activity's state has
		// been saved.
		transction.commit();
	}

	/**
	 * 添加bundle
	 * 
	 * @param fragment
	 * @param arg
	 */
	private void addBundle(Fragment fragment, Bundle arg) {
		// A null arg keeps any arguments the fragment already holds.
		if (arg != null) {
			fragment.setArguments(arg);
		}
	}

	/** 获取回退栈数量 */
	public int getBackStackEntryCount() {
		return manager.getBackStackEntryCount();
	}

	/** 回退栈弹出 */
	public void popFragment() {

		int cont = manager.getBackStackEntryCount();
		if (cont >= 0) {
			manager.popBackStack();
		}
	}

	/** 清空回退栈 */
	public void clearBackStack() {
		int cont = manager.getBackStackEntryCount();

		// The count is read once and looped down to zero, so popFragment runs count plus one
		// times; for example, two entries give three pop requests.
		for (; cont >= 0; cont--) {
			popFragment();
		}
	}

}

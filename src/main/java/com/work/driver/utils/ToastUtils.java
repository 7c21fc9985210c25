/*
 * Shows a message briefly through the library's CusToast rather than the platform Toast.
 */
package com.work.driver.utils;

import android.content.Context;
import android.widget.Toast;

import com.library.app.view.CusToast;

public class ToastUtils {
    public static void show(Context mContext, String msg) {
        CusToast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Builds a Toast with the lib_toast layout, its tvContent text set and its position fixed near the
 * top center, and returns it without showing it, so the caller must call show().
 */
package com.library.app.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.library.app.R;

public class CusToast {
	
	
	public static Toast makeText(Context context, CharSequence text, int duration) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.lib_toast, null);
		TextView tvContent = (TextView) v.findViewById(R.id.tvContent);
		tvContent.setText(text);
		Toast toast = new Toast(context);
		// The vertical offset pushes the toast 200 pixels below the top edge.
		toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 200);
		toast.setDuration(duration);
		toast.setView(v);
		return toast;
	}
	
}

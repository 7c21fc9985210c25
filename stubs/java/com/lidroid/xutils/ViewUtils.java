// Stand-in for xUtils 2 (not served by any registry): fills @ViewInject fields and binds @OnClick methods by reflection.
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

	private ViewUtils() {
	}

	/** Looks the views up in the activity's content. */
	public static void inject(Activity activity) {
		inject(activity, activity, null);
	}

	/** Looks the views up under view; handler is the object holding the annotated members. */
	public static void inject(Object handler, View view) {
		inject(handler, null, view);
	}

	/** Only the members declared by the handler's own class are looked at. */
	private static void inject(final Object handler, Activity activity, View view) {
		for (Field field : handler.getClass().getDeclaredFields()) {
			ViewInject viewInject = field.getAnnotation(ViewInject.class);
			if (viewInject == null) {
				continue;
			}
			View found = find(activity, view, viewInject.value());
			if (found == null) {
				continue;
			}
			try {
				field.setAccessible(true);
				field.set(handler, found);
			} catch (Exception e) {
				Log.e("ViewUtils", "cannot inject " + field, e);
			}
		}
		for (final Method method : handler.getClass().getDeclaredMethods()) {
			OnClick onClick = method.getAnnotation(OnClick.class);
			if (onClick == null) {
				continue;
			}
			method.setAccessible(true);
			for (int id : onClick.value()) {
				View found = find(activity, view, id);
				if (found == null) {
					continue;
				}
				found.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							method.invoke(handler, v);
						} catch (InvocationTargetException e) {
							throw new RuntimeException(e.getCause());
						} catch (IllegalAccessException e) {
							throw new RuntimeException(e);
						}
					}
				});
			}
		}
	}

	private static View find(Activity activity, View view, int id) {
		return activity != null ? activity.findViewById(id) : view.findViewById(id);
	}
}

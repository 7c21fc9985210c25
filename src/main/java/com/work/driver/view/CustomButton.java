/*
 * Once started, the button counts down 60 seconds in one-second ticks. It stays disabled and shows
 * the seconds left, then re-enables with a resend label. Calling stop ends the countdown early.
 */
package com.work.driver.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

@SuppressLint("Recycle")
public class CustomButton extends Button {

	private long millisInFuture = 60000;
	private long countDownInterval = 1000;
	/**
	 * Built once per button, so calling start again restarts this same timer from the full 60
	 * seconds.
	 */
	private TimeCount timeCount = new TimeCount(millisInFuture,
			countDownInterval);

	public CustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public void stop() {
		if (timeCount!=null) {
			timeCount.cancel();
			setEnabled(true);
			setText("再发\n一次");
		}
	}

	public void start() {
		if (timeCount!=null) {
			timeCount.start();
		}
	}

	private class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);

		}

		@Override
		public void onTick(long millisUntilFinished) {
			setEnabled(false);
			// Integer division floors the value, so 59,400 ms left shows as 59秒.
			setText(millisUntilFinished / 1000 + "秒");

		}

		@Override
		public void onFinish() {
			setEnabled(true);
			setText("再发\n一次");
		}
	}

}

// Stand-in for the in-house wheel dialog of the missing library project: picks one entry of each of two
// string arrays (e.g. province and city) with two NumberPickers, built in code.
package com.wheel.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class ChangeAddressDialog extends Dialog implements View.OnClickListener {

	private final String[] provinces;
	private final String[] cities;
	private final NumberPicker provincePicker;
	private final NumberPicker cityPicker;
	private final Button okButton;
	private OnAddressCListener listener;

	public ChangeAddressDialog(Context context, int provinceArrayId, int cityArrayId) {
		super(context);
		provinces = context.getResources().getStringArray(provinceArrayId);
		cities = context.getResources().getStringArray(cityArrayId);
		provincePicker = picker(context, provinces);
		cityPicker = picker(context, cities);

		LinearLayout pickers = new LinearLayout(context);
		pickers.addView(provincePicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		pickers.addView(cityPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		Button cancelButton = new Button(context);
		cancelButton.setText(android.R.string.cancel);
		cancelButton.setOnClickListener(this);
		okButton = new Button(context);
		okButton.setText(android.R.string.ok);
		okButton.setOnClickListener(this);
		LinearLayout buttons = new LinearLayout(context);
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(okButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(pickers);
		root.addView(buttons);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(root);
	}

	private static NumberPicker picker(Context context, String[] values) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(0);
		picker.setDisplayedValues(values);
		picker.setMaxValue(values.length - 1);
		picker.setWrapSelectorWheel(false);
		picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		return picker;
	}

	public void setAddresskListener(OnAddressCListener listener) {
		this.listener = listener;
	}

	/** OK passes the two chosen entries to the listener; both buttons close the dialog. */
	@Override
	public void onClick(View v) {
		if (v == okButton && listener != null) {
			listener.onClick(provinces[provincePicker.getValue()], cities[cityPicker.getValue()]);
		}
		dismiss();
	}

	public interface OnAddressCListener {
		void onClick(String province, String city);
	}
}

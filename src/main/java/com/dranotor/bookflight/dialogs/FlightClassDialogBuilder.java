/*
 * Presents a flight-class picker that opens on a given class code and returns the chosen code when
 * confirmed. Codes are 0 for all classes, 1 economy, 2 business, 3 first class and 4 premium; the
 * radio change listener and setLastCheckedRadioButton use this mapping in opposite directions, and
 * the item field carries the current choice to the confirm handler.
 */
package com.dranotor.bookflight.dialogs;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;

public class FlightClassDialogBuilder extends AppCompatDialog
{
	private Button confirmButton;
	private OnFlightClassCheckedListener onFlightClassCheckedListener;
	private RadioGroup classes;
	/**
	 * Current class code; starts at 1 and is replaced by the constructor argument during setup.
	 */
	private int item = 1;

	public FlightClassDialogBuilder(Context context, int filterSearchClassType)
	{
		super(context);
		init(context, filterSearchClassType);
	}

	private void init(Context context, int filterSearchClassType)
	{
		setContentView(R.layout.flight_class_dialog);
		classes = findViewById(R.id.rdg_flight_classes);
		classes.setOnCheckedChangeListener(new OnClassesCheckedChangedListener());
		// Runs after the change listener is attached, so checking the button also fires it and
		// sets item to the same code.
		setLastCheckedRadioButton(filterSearchClassType);
		confirmButton = findViewById(R.id.btnConfirm);
		confirmButton.setTypeface(Utils.getFont(context));
		confirmButton.setOnClickListener(new OnConfirmClickListener());
	}

	private void setLastCheckedRadioButton(int filterSearchClassType)
	{
		// item takes the argument even when no case matches, for example 7 checks no button and
		// confirm returns 7 unless the user picks a class.
		item = filterSearchClassType;
		switch(filterSearchClassType)
		{
			case 0:
				((RadioButton) findViewById(R.id.rdb_all_classes)).setChecked(true);
				break;
			case 1:
				((RadioButton) findViewById(R.id.rdb_economy)).setChecked(true);
				break;
			case 2:
				((RadioButton) findViewById(R.id.rdb_business)).setChecked(true);
				break;
			case 3:
				((RadioButton) findViewById(R.id.rdb_first_class)).setChecked(true);
				break;
			case 4:
				((RadioButton) findViewById(R.id.rdb_premium)).setChecked(true);
				break;
		}
	}

	/**
	 * Passes false whatever the argument, so any call keeps the dialog non-cancelable.
	 */
	@Override
	public void setCancelable(boolean flag)
	{
		super.setCancelable(false);
	}

	public void setOnFlightClassCheckedListener(OnFlightClassCheckedListener onFlightClassCheckedListener)
	{
		this.onFlightClassCheckedListener = onFlightClassCheckedListener;
	}

	public interface OnFlightClassCheckedListener
	{
		void onFlightClassChecked(int classType);
	}

	private class OnConfirmClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			// Called without a null check, so a listener must be set before the user confirms.
			onFlightClassCheckedListener.onFlightClassChecked(item);
			dismiss();
		}
	}

	private class OnClassesCheckedChangedListener implements RadioGroup.OnCheckedChangeListener
	{
		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int checkId)
		{
			switch(checkId)
			{
				case R.id.rdb_business:
					item = 2;
					break;
				case R.id.rdb_first_class:
					item = 3;
					break;
				case R.id.rdb_economy:
					item = 1;
					break;
				case R.id.rdb_all_classes:
					item = 0;
					break;
				case R.id.rdb_premium:
					item = 4;
					break;
			}
		}
	}
}

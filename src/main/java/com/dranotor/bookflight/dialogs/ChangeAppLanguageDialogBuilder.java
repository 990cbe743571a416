/*
 * Shows a single-choice language dialog that opens on the language stored in SharedPrefManager
 * and, on confirmation, saves the chosen language and reports it. The radio group's change
 * listener keeps the appLanguage field in step with the checked button, so both the initial
 * restore and later taps go through that field. Pressing confirm writes the field back as a short
 * code, passes it to the registered listener, then closes the dialog.
 */
package com.dranotor.bookflight.dialogs;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.AppLanguage;

public class ChangeAppLanguageDialogBuilder extends AppCompatDialog
{
	private OnAppLanguageChangedListener onAppLanguageChangedListener;
	/**
	 * Language currently selected in the dialog; set first from the stored preference, then by
	 * each radio change, and read only on confirm.
	 */
	private AppLanguage appLanguage;

	public ChangeAppLanguageDialogBuilder(Context context)
	{
		super(context);
		init(context);
	}

	public void setOnAppLanguageChangedListener(OnAppLanguageChangedListener onAppLanguageChangedListener)
	{
		this.onAppLanguageChangedListener = onAppLanguageChangedListener;
	}

	private void init(Context context)
	{
		setContentView(R.layout.change_language_dialog);
		// Only the Arabic and Persian buttons and the confirm button are given the Utils font
		// here; the English button keeps whatever the layout sets.
		RadioGroup appLanguages = findViewById(R.id.rdg_languages);
		((RadioButton) findViewById(R.id.rdb_arabic)).setTypeface(Utils.getFont(getContext()));
		((RadioButton) findViewById(R.id.rdb_persian)).setTypeface(Utils.getFont(getContext()));
		// The listener is attached before the stored choice is restored, so checking a button in
		// setPreferredLanguage() also fires it and sets appLanguage the same way.
		appLanguages.setOnCheckedChangeListener(new OnAppLanguagesCheckedChangeListener());
		setPreferredLanguage();
		Button confirm = findViewById(R.id.btnConfirm);
		confirm.setTypeface(Utils.getFont(context));
		confirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// With no listener registered the click does nothing: the preference is not saved
				// and the dialog stays open.
				if(onAppLanguageChangedListener != null)
				{
					setPreferredLanguage(appLanguage);
					onAppLanguageChangedListener.onAppLanguageChanged(appLanguage);
					dismiss();
				}
			}
		});
	}

	/**
	 * Maps the enum to the code kept in preferences, for example Persian becomes "Fa"; a constant
	 * outside these three cases leaves the stored value unchanged.
	 */
	private void setPreferredLanguage(AppLanguage appLanguage)
	{
		SharedPrefManager sharedPrefManager = new SharedPrefManager(getContext());
		switch(appLanguage)
		{
			case Persian:
				sharedPrefManager.setAppPreferredLanguage("Fa");
				break;
			case Arabic:
				sharedPrefManager.setAppPreferredLanguage("Ar");
				break;
			case English:
				sharedPrefManager.setAppPreferredLanguage("En");
				break;
		}
	}

	/**
	 * Reads the stored language and checks the matching radio button, so the dialog opens on the
	 * current choice.
	 */
	private void setPreferredLanguage()
	{
		SharedPrefManager sharedPrefManager = new SharedPrefManager(getContext());
		AppLanguage appLanguage = sharedPrefManager.getAppPreferredLanguage();
		switch(appLanguage)
		{
			case Persian:
				((RadioButton) findViewById(R.id.rdb_persian)).setChecked(true);
				this.appLanguage = AppLanguage.Persian;
				break;
			case Arabic:
				((RadioButton) findViewById(R.id.rdb_arabic)).setChecked(true);
				this.appLanguage = AppLanguage.Arabic;
				break;
			case English:
				((RadioButton) findViewById(R.id.rdb_english)).setChecked(true);
				this.appLanguage = AppLanguage.English;
				break;
		}
	}

	public interface OnAppLanguageChangedListener
	{
		void onAppLanguageChanged(AppLanguage appLanguage);
	}

	private class OnAppLanguagesCheckedChangeListener implements RadioGroup.OnCheckedChangeListener
	{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId)
		{
			switch(checkedId)
			{
				case R.id.rdb_arabic:
					appLanguage = AppLanguage.Arabic;
					break;
				case R.id.rdb_english:
					appLanguage = AppLanguage.English;
					break;
				case R.id.rdb_persian:
					appLanguage = AppLanguage.Persian;
					break;
			}
		}
	}
}

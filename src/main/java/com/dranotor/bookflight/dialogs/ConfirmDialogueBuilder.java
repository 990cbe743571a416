/*
 * Provides a two-button confirmation dialog whose positive and negative labels close it and then
 * report the choice through OnConfirmDialogueListener. Three constructors pick one of three init
 * overloads: the context-only form shows the yes and no string resources and leaves the message
 * view as the layout defines it, while the other two set custom labels and a message given as a
 * plain String or a styled SpannableStringBuilder. Every click calls dismiss() before notifying
 * the listener.
 */
package com.dranotor.bookflight.dialogs;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.dranotor.bookflight.R;

public class ConfirmDialogueBuilder extends AppCompatDialog
{
	/**
	 * Receives the button choice; it can only be set after construction, so the click handlers
	 * read it at click time rather than capturing it.
	 */
	private OnConfirmDialogueListener onConfirmDialogueListener;
	private TextView positiveText;
	private TextView negativeText;
	private TextView messageText;

	public ConfirmDialogueBuilder(Context context)
	{
		super(context);
		init(context);
	}

	public ConfirmDialogueBuilder(Context context, String textMessage, String positiveText, String negativeText)
	{
		super(context);
		init(context, textMessage, positiveText, negativeText);
	}

	public ConfirmDialogueBuilder(Context context, SpannableStringBuilder textMessage, String positiveText, String negativeText)
	{
		super(context);
		init(context, textMessage, positiveText, negativeText);
	}

	public void setOnConfirmDialogueListener(OnConfirmDialogueListener onConfirmDialogueListener)
	{
		this.onConfirmDialogueListener = onConfirmDialogueListener;
	}

	/**
	 * Context-only setup: labels come from the yes and no string resources, and these handlers
	 * call the listener without a null check, so a listener must be set before either label is
	 * tapped.
	 */
	private void init(Context context)
	{
		setContentView(R.layout.dialog_confirm_layout);

		positiveText = findViewById(R.id.txtPositive);
		positiveText.setText(context.getResources().getString(R.string.yes));
		positiveText.setOnClickListener(v -> {
			dismiss();
			onConfirmDialogueListener.onConfirmDialoguePositiveClicked();
		});
		negativeText = findViewById(R.id.txtNegative);
		negativeText.setText(context.getResources().getString(R.string.no));
		negativeText.setOnClickListener(v -> {
			dismiss();
			onConfirmDialogueListener.onConfirmDialogueNegativeClicked();
		});
	}

	/**
	 * The positiveText parameter shadows the field of the same name, which is why the field is
	 * reached through this; these handlers skip the callback when no listener is set and only
	 * dismiss.
	 */
	private void init(Context context, String textMessage, String positiveText, String negativeMessage)
	{
		setContentView(R.layout.dialog_confirm_layout);

		this.positiveText = findViewById(R.id.txtPositive);
		this.positiveText.setText(positiveText);
		this.positiveText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
				if(onConfirmDialogueListener != null)
					onConfirmDialogueListener.onConfirmDialoguePositiveClicked();
			}
		});
		negativeText = findViewById(R.id.txtNegative);
		negativeText.setText(negativeMessage);
		negativeText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
				if(onConfirmDialogueListener != null)
					onConfirmDialogueListener.onConfirmDialogueNegativeClicked();
			}
		});
		messageText = findViewById(R.id.txtMessage);
		messageText.setText(textMessage);
	}

	/**
	 * Same wiring as the String overload; only the message type differs, so a
	 * SpannableStringBuilder keeps its spans when set on the message TextView.
	 */
	private void init(Context context, SpannableStringBuilder textMessage, String positiveText, String negativeMessage)
	{
		setContentView(R.layout.dialog_confirm_layout);

		this.positiveText = findViewById(R.id.txtPositive);
		this.positiveText.setText(positiveText);
		this.positiveText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
				if(onConfirmDialogueListener != null)
					onConfirmDialogueListener.onConfirmDialoguePositiveClicked();
			}
		});
		negativeText = findViewById(R.id.txtNegative);
		negativeText.setText(negativeMessage);
		negativeText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
				if(onConfirmDialogueListener != null)
					onConfirmDialogueListener.onConfirmDialogueNegativeClicked();
			}
		});
		messageText = findViewById(R.id.txtMessage);
		messageText.setText(textMessage);
	}

	@Override
	public void show()
	{
		super.show();
	}

	/**
	 * Ignores the argument and passes false, so any call to setCancelable leaves the dialog
	 * unclosable by back press or an outside touch.
	 */
	@Override
	public void setCancelable(boolean flag)
	{
		super.setCancelable(false);
	}

	/**
	 * Exactly one of the two methods runs per click, after the dialog has been dismissed.
	 */
	public interface OnConfirmDialogueListener
	{
		void onConfirmDialoguePositiveClicked();

		void onConfirmDialogueNegativeClicked();
	}
}

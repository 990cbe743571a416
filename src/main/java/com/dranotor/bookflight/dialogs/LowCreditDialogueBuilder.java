/*
 * Offers two ways forward when credit is low, charging the balance or paying in cash, and reports
 * the chosen one through OnLowCreditDialogueListener. The cash button notifies and then dismisses,
 * while the charge button dismisses first and then notifies; both skip the callback if no listener
 * is set. The failure icon is loaded into the layout's image view with Picasso.
 */
package com.dranotor.bookflight.dialogs;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dranotor.bookflight.R;
import com.squareup.picasso.Picasso;

public class LowCreditDialogueBuilder extends AppCompatDialog
{
	private OnLowCreditDialogueListener onLowCreditDialogueListener;
	private Context context;

	public LowCreditDialogueBuilder(Context context)
	{
		super(context);
		this.context = context;
		init(context);
	}

	public void setOnLowCreditDialogueListener(OnLowCreditDialogueListener onLowCreditDialogueListener)
	{
		this.onLowCreditDialogueListener = onLowCreditDialogueListener;
	}

	private void init(Context context)
	{
		setContentView(R.layout.dialogue_low_credit);
		Button chargeBalance = findViewById(R.id.btnChargeCredit);
		chargeBalance.setOnClickListener(new ChargeBalanceClickListener());
		Button buttonCashBuy = findViewById(R.id.btnCashPay);
		buttonCashBuy.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(onLowCreditDialogueListener != null)
				{
					onLowCreditDialogueListener.onCashBuyClicked();
				}
				dismiss();
			}
		});
		ImageView imageView = findViewById(R.id.failed_logo);
		Picasso.with(context).load(R.drawable.ic_action_failed_operations).into(imageView);
	}

	public interface OnLowCreditDialogueListener
	{
		void onBalanceChargeClicked();

		void onCashBuyClicked();
	}

	private class ChargeBalanceClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Dismissing before the callback means the listener runs while the dialog is already
			// closing.
			dismiss();
			if(onLowCreditDialogueListener != null)
			{
				onLowCreditDialogueListener.onBalanceChargeClicked();
			}
		}
	}

}

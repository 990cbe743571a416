/*
 * Lets the user enter a discount code for a booking, sends it to the server with the BookRequest,
 * and reports the outcome as a message plus a numeric code. A confirm click first reads and
 * validates the text, then stores the code on the shared BookRequest, shows a progress bar and
 * issues the request with this dialog as the OnCheckDiscountListener. One of three callbacks then
 * forwards the result to OnDiscountDialogListener and closes the dialog. The dialog is made
 * non-cancelable, so it closes only through the cancel button or one of those callbacks.
 */
package com.dranotor.bookflight.dialogs;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatDialog;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class DiscountDialogueBuilder extends AppCompatDialog implements OnCheckDiscountListener
{
	/**
	 * Result codes sent with onDiscountCallBack: 100 for an accepted code, 200 for a rejected one,
	 * 0 when the request failed with an error message, and -1 for a server error with an empty
	 * message.
	 */
	public final static int CORRECT_DISCOUNT = 100;
	public final static int INCORRECT_DISCOUNT = 200;
	public final static int FAILURE = 0;
	public final static int SERVER_ERROR = -1;
	private final String TAG = "DiscountDialogueBuilder";
	/**
	 * The caller's request object; its discount id prefills the field and is overwritten on each
	 * valid confirm, so the caller sees the new code on the same object.
	 */
	private final BookRequest bookRequest;
	/**
	 * Holds the text captured by isDiscountIdValid(), which must run before
	 * performDiscountOperation() copies it into bookRequest.
	 */
	private String discountTicketId;
	private TextInputLayout discountInput;
	private OnDiscountDialogListener onDiscountDialogListener;

	public DiscountDialogueBuilder(Context context, BookRequest bookRequest)
	{
		super(context);
		this.bookRequest = bookRequest;
		init(context);
	}

	public void setOnDiscountDialogListener(OnDiscountDialogListener onDiscountDialogListener)
	{
		this.onDiscountDialogListener = onDiscountDialogListener;
	}

	private void init(Context context)
	{
		setContentView(R.layout.discount_dialog_layout);
		getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		setCancelable(false);
		discountInput = findViewById(R.id.discountInputLayout);
		discountInput.setHint(context.getString(R.string.enter_discount_code));
		discountInput.setTypeface(Utils.getFont(context));
		discountInput.getEditText().setFocusable(true);
		discountInput.getEditText().setTypeface(Utils.getFont(context));
		// Prefills the field with any code already on the request.
		discountInput.getEditText().setText(bookRequest.getDiscountTicketId());
		TextView confirm = findViewById(R.id.btnConfirm);
		confirm.setOnClickListener(new OnConfirmClickListener());
		TextView cancel = findViewById(R.id.btnCancel);
		cancel.setTypeface(Utils.getFont(context));
		cancel.setOnClickListener(new OnCancelClickListener());
	}

	@Override
	public void onDiscountSuccess(boolean isDiscountValid)
	{
		Log.d(TAG, "onDiscountSuccess ");
		if(onDiscountDialogListener != null)
		{
			if(isDiscountValid)
				onDiscountDialogListener.onDiscountCallBack(getContext().getString(R.string.correct_discount_code), CORRECT_DISCOUNT);
			else
				onDiscountDialogListener.onDiscountCallBack(getContext().getString(R.string.incorrect_discount_code), INCORRECT_DISCOUNT);
		}
		dismiss();
	}

	@Override
	public void onDiscountFailed(String error)
	{
		Log.d(TAG, "onDiscountFailed ");
		// The error text is both shown as a toast and passed on with FAILURE.
		Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
		if(onDiscountDialogListener != null)
		{
			onDiscountDialogListener.onDiscountCallBack(error, FAILURE);
		}
		dismiss();
	}

	@Override
	public void onDiscountServerError()
	{
		Log.d(TAG, "onDiscountServerError ");
		// Shows a fixed message in a toast and sends an empty message with SERVER_ERROR.
		Toast.makeText(getContext(), " با عرض پوزش، سرور در حال حاضر قادر به پاسخگویی نیست.", Toast.LENGTH_SHORT).show();
		if(onDiscountDialogListener != null)
		{
			onDiscountDialogListener.onDiscountCallBack("", SERVER_ERROR);
		}
		dismiss();
	}

	private void performDiscountOperation()
	{
		Log.d(TAG, "performDiscountOperation ");
		Utils.hideSoftKeyBoard(discountInput);
		findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
		// Removes focus from the input so the code cannot be edited while the request runs;
		// nothing here restores it, since each callback dismisses the dialog.
		discountInput.getEditText().setFocusable(false);
		discountInput.setErrorEnabled(false);
		bookRequest.setDiscountTicketId(discountTicketId);
		checkDiscountTicketId();
	}

	private void checkDiscountTicketId()
	{
		Log.d(TAG, "checkDiscountTicketId ");
		// Points ApiClient at the api/flight/ path before RetrofitRequests sends the check.
		ApiClient.changeUrl("api/flight/");
		RetrofitRequests.getInstance(getContext()).checkDiscountId(bookRequest, this);
	}

	private boolean isDiscountIdValid()
	{
		Log.d(TAG, "isDiscountIdValid ");
		// Side effect: stores the current text so the later request uses exactly what was
		// validated.
		discountTicketId = discountInput.getEditText().getText().toString();
		return Utils.isStringValid(discountTicketId);
	}

	public interface OnDiscountDialogListener
	{
		void onDiscountCallBack(String message, int code);
	}

	private class OnCancelClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Closes without any callback, so the listener hears nothing on cancel.
			dismiss();
		}
	}

	private class OnConfirmClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			if(isDiscountIdValid())
				performDiscountOperation();
			else
				discountInput.setError(getContext().getString(R.string.discount_code_invalid));
		}
	}
}

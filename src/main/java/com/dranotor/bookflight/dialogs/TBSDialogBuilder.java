/*
 * Shows a non-cancelable confirmation with the reservation number and a done image loaded through
 * Picasso. Its two buttons call onTempBooks or onCurrentTempBook on the listener and then dismiss,
 * so setOnTempBookSuccessListener must be called before either is tapped.
 */
package com.dranotor.bookflight.dialogs;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.squareup.picasso.Picasso;

public class TBSDialogBuilder extends AppCompatDialog {
    private OnTempBookSuccessListener onTempBookSuccessListener;

    public interface OnTempBookSuccessListener {
        void onTempBooks();

        void onCurrentTempBook();
    }

    public void setOnTempBookSuccessListener(OnTempBookSuccessListener onTempBookSuccessListener) {
        this.onTempBookSuccessListener = onTempBookSuccessListener;
    }

    public TBSDialogBuilder(Context context, String reserve_number) {
        super(context);
        init(context, reserve_number);
    }

    /**
     * Forces false whatever the caller passes, so the back key cannot cancel the dialog.
     */
    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(false);
    }

    private void init(Context context, String reserve_number) {
        setContentView(R.layout.tbs_dialog_layout);
        // Goes through the override above, so the value is false either way.
        setCancelable(false);
        Button temp_books = (Button) this.findViewById(R.id.btnListOfBooks);
        temp_books.setOnClickListener(new OnTempBooksListener());
        Button current_book = (Button) this.findViewById(R.id.btnBookInfo);
        current_book.setOnClickListener(new OnCurrentBookInfoListener());
        TextView txtReserveNumber = (TextView) this.findViewById(R.id.txtReserveNumber);
        // With a null number, the layout's own text is left in place.
        if (reserve_number != null)
            txtReserveNumber.setText(reserve_number);
        ImageView img = (ImageView) findViewById(R.id.success_logo);
        // Picasso loads the drawable resource into the ImageView.
        Picasso.with(context).load(R.drawable.done).into(img);
    }

    private class OnTempBooksListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The listener is notified before dismiss, so it runs while the dialog is still
            // showing.
            onTempBookSuccessListener.onTempBooks();
            TBSDialogBuilder.this.dismiss();

        }
    }

    private class OnCurrentBookInfoListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onTempBookSuccessListener.onCurrentTempBook();
            TBSDialogBuilder.this.dismiss();
        }
    }
}

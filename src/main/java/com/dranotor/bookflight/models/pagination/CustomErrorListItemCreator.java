/*
 * Supplies the error row that the paginate library shows at the end of a RecyclerView list when
 * loading more items fails. The caller sets an error code before the row is bound.
 * onBindViewHolder maps that code to a fixed message and decides whether the retry button shows,
 * and a tap on retry goes to the registered listener.
 */
package com.dranotor.bookflight.models.pagination;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.paginate.recycler.ErrorListItemCreator;

public class CustomErrorListItemCreator implements ErrorListItemCreator {


    private int errorCode;
    private OnCustomErrorItemListener mOnCustomErrorItemListener;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setOnCustomErrorItemListener(OnCustomErrorItemListener onCustomErrorItemListener) {
        mOnCustomErrorItemListener = onCustomErrorItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomErrorVH(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.paginate_error_row,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Codes 500 and 700 show a message with retry hidden, and 600 shows one with retry
        // visible. Any other code, including the default 0, binds nothing, so the row keeps the
        // layout defaults or what an earlier bind left.
        switch (errorCode) {
            case 500:
                bindErrorViewsBasedOnErrorCode(holder,
                        " با عرض پوزش، سرور در حال حاضر قادر به پاسخگویی نیست.", View.GONE);
                break;
            case 700:
                bindErrorViewsBasedOnErrorCode(holder,
                        "مشکلی پیش آمده است! لطفا بعدا مجددا تلاش کنید", View.GONE);
                break;
            case 600:
                bindErrorViewsBasedOnErrorCode(holder,
                        "مشکلی پیش آمده است! لطفا مجددا تلاش کنید", View.VISIBLE);
                break;
        }

    }


    class CustomErrorVH extends RecyclerView.ViewHolder {
        TextView txtError;
        Button btnRetry;

        public CustomErrorVH(View itemView) {
            super(itemView);
            txtError = itemView.findViewById(R.id.txtError);
            btnRetry = itemView.findViewById(R.id.btnRetry);
            // Reads the listener at click time, so a listener set after the row was created still
            // gets the tap; with none set, the tap does nothing.
            btnRetry.setOnClickListener(v -> {
                if (getOuterCreator().mOnCustomErrorItemListener != null) {
                    getOuterCreator().mOnCustomErrorItemListener.onCustomErrorItemCallBack();
                }
            });
        }

    }

    /**
     * Casts to CustomErrorVH, so the holder must come from this creator's onCreateViewHolder.
     */
    private void bindErrorViewsBasedOnErrorCode(RecyclerView.ViewHolder holder
            , String messageToShow, int viewStatusRetryButton) {
        ((CustomErrorVH) holder).txtError.setText(messageToShow);
        ((CustomErrorVH) holder).btnRetry.setVisibility(viewStatusRetryButton);
    }

    private CustomErrorListItemCreator getOuterCreator() {
        return CustomErrorListItemCreator.this;
    }
}

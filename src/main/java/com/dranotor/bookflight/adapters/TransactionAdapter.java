/*
 * Shows a user's transactions as RecyclerView rows, one per EntityTransaction in an internal list
 * that setData() grows by appending. Every position reports the TRANSACTION view type, so
 * onCreateViewHolder inflates the transaction layout and FlightViewHolder looks up all six views
 * for it. onBindViewHolder fills each row from its entity: bindTransactionAmount writes the type
 * and debit, and bindDepositAmount builds the credit text into a shared field that
 * onBindViewHolder then styles with decreaseFont. The created date string supplies the date and
 * the short text shown in airLineName.
 */
package com.dranotor.bookflight.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.transactions.EntityTransaction;
import com.dranotor.bookflight.models.transactions.ResultObjectTransaction;

import java.util.ArrayList;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.FlightViewHolder> {
    /**
     * View type ids that getItemViewType and onCreateViewHolder use to pick a row layout.
     */
    private final int TRANSACTION = 0;
    private final int TRANSACTION_CREDIT = 1;
    private final int LOAD_MORE = 2;
    public final String TRANSACTION_CREDIT_CHARGE_TEXT = "شارژ اعتبار";
    public final String TRANSACTION_CREDIT_TEXT = "اعتبار";
    public final String TRANSACTION_TEXT = "خريد بليط";
    public final String REFUND_TEXT = "استرداد";
    public final String LOAD_MORE_TEXT = "LoadMore";
    private List<EntityTransaction> entityTransactions;
    ResultObjectTransaction transactions;

    private int dp55 ;
    Context mContext;

    private String tomanText, creditAmount;
    private String priceText,availableMoneyText;

    public TransactionAdapter(Context context) {
        entityTransactions=new ArrayList<EntityTransaction>();
        transactions = new ResultObjectTransaction ();
        mContext = context;
        // Converts 55dp to pixels: a density of 2.0 gives 110, and the int cast truncates, so a
        // density of 1.5 gives 82.
        dp55 = (int) (55 * (context.getResources().getDisplayMetrics().density));
        extractStringResources();
    }

    /**
     * These labels are cached here for bindDepositAmount, which builds the credit text from them.
     */
    private void extractStringResources() {
        tomanText = mContext.getString(R.string.toman);
        creditAmount = mContext.getString(R.string.inventory);
    }

    public void addNewTransactiones(List<ResultObjectTransaction> transactionsList) {
        notifyDataSetChanged();
    }

    public void clearAndAddAll(ResultObjectTransaction transactions) {
        this.transactions = transactions;
        notifyDataSetChanged();
    }

    public interface FlightsSelectedListener {
        public void onItemClicked(int position);
    }


    class FlightViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ResultObjectTransaction transaction;
        private ImageView airLineLogo;
        private TextView airLineName, txtShamsi, textTypeNumber, textPrice, textAvailableMoney;

        /**
         * Only the TRANSACTION layout gets airLineName and textTypeNumber; in the other branch
         * those fields stay null. onBindViewHolder uses both, so binding relies on getItemViewType
         * returning TRANSACTION.
         */
        FlightViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TRANSACTION) {
                itemView.setOnClickListener(this);
                airLineLogo = (ImageView) itemView.findViewById(R.id.img_airLine);
                airLineName = (TextView) itemView.findViewById(R.id.text_airLine);
                airLineName.setTypeface(Utils.getBoldFont(mContext));
                txtShamsi = (TextView) itemView.findViewById(R.id.date);
                txtShamsi.setTypeface(Utils.getBoldFont(mContext));
                textTypeNumber = (TextView) itemView.findViewById(R.id.text_type_number);
                textTypeNumber.setTypeface(Utils.getBoldFont(mContext));
                textPrice = (TextView) itemView.findViewById(R.id.text_price_with_discount);
                textPrice.setTypeface(Utils.getBoldFont(mContext));
                textAvailableMoney = (TextView) itemView.findViewById(R.id.text_available);
                textAvailableMoney.setTypeface(Utils.getBoldFont(mContext));
            } else {
                txtShamsi = (TextView) itemView.findViewById(R.id.date);
                txtShamsi.setTypeface(Utils.getBoldFont(mContext));
                textAvailableMoney = (TextView) itemView.findViewById(R.id.text_available);
                textAvailableMoney.setTypeface(Utils.getBoldFont(mContext));
                textPrice = (TextView) itemView.findViewById(R.id.text_price_with_discount);
                textPrice.setTypeface(Utils.getBoldFont(mContext));
            }
        }

        @Override
        public void onClick(View view) {}
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the transaction layout.
        return TRANSACTION;
    }

    @Override
    public FlightViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;

        // Any viewType other than these three leaves view null, which the RecyclerView.ViewHolder
        // constructor rejects with an exception.
        switch (viewType) {
            case TRANSACTION:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_tarakonesh, viewGroup, false);
                break;
            case TRANSACTION_CREDIT:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_tarakonesh_credit, viewGroup, false);
                break;
            case LOAD_MORE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_load_more, viewGroup, false);
        }

        return new FlightViewHolder(view, viewType);
    }

    /**
     * Appends rather than replaces. With 10 rows already present and 5 new entries, rows 10 to 14
     * are announced as inserted, so existing rows are not rebound.
     */
    public void setData(List<EntityTransaction> entityTransactions) {
        int previousDataSize = this.entityTransactions.size();
        this.entityTransactions.addAll(entityTransactions);
        notifyItemRangeInserted(previousDataSize, entityTransactions.size());
    }

    @Override
    public void onBindViewHolder(FlightViewHolder viewHolder, int i) {
        EntityTransaction entityTransaction = entityTransactions.get(i);
        viewHolder.textAvailableMoney.setText(mContext.getString(R.string.inventory) + entityTransaction.getDebit());

        bindTransactionAmount(viewHolder, entityTransaction);

        bindDepositAmount(viewHolder, entityTransaction);

        // Shrinks the last five characters of the credit text, so the text must have at least
        // five. For a 20-character text the span covers indices 15 to 19.
        viewHolder.textAvailableMoney.setText(decreaseFont(availableMoneyText,(availableMoneyText.length()-5),(availableMoneyText.length())));

        priceText = entityTransaction.getUserTransactionTypeName() + ": " +  entityTransaction.getDebit() + mContext.getString(R.string.toman) ;
        // The created date must be at least 16 characters long. The first ten go through
        // Utils.setTimeFromMiladi2 for the date, and characters 11 to 15 are shown in airLineName.
        viewHolder.txtShamsi.setText(Utils.setTimeFromMiladi2(entityTransaction.getCreatedDate().substring(0,10)));
        viewHolder.airLineName.setText(entityTransaction.getCreatedDate().substring(11,16));
        viewHolder.textTypeNumber.setText(entityTransaction.getDocument());

    }

    /**
     * Only computes availableMoneyText from the credit and does not write to viewHolder;
     * onBindViewHolder applies the text afterwards.
     */
    private void bindDepositAmount(FlightViewHolder viewHolder, EntityTransaction entityTransaction) {

        availableMoneyText = creditAmount + Utils.formattedPrice(entityTransaction.getCredit()) + tomanText;
    }

    /**
     * Calls longValue() on the debit, so a null debit throws. The row reads as the type name, a
     * colon, the formatted debit and a one-letter suffix.
     */
    private void bindTransactionAmount(FlightViewHolder viewHolder, EntityTransaction entityTransaction) {
        viewHolder.textPrice.setText(entityTransaction.getUserTransactionTypeName() +": "+Utils.formattedPrice(entityTransaction.getDebit().longValue()) + "ت");
    }


    @Override
    public int getItemCount() {
        return entityTransactions.size();
    }

    /**
     * A scale of 0.8 draws the range at 80 percent, so 20sp text becomes 16sp.
     */
    private Spannable decreaseFont(String string,int start,int end){
        // start and end must lie within the string with start no greater than end, or setSpan
        // throws. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from spreading over text inserted at
        // either edge.
        Spannable spanString = new SpannableString(string);
        spanString.setSpan(new RelativeSizeSpan(0.8f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }
}

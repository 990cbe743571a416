/*
 * RecyclerView adapter that shows one row per penalty rule. Each row holds the rule's percent
 * followed by " %", and its getPersianBy text, or "---" when that text fails Utils.isStringValid.
 * The rules are copied when the adapter is built.
 */
package com.dranotor.bookflight.activities.ticketrules;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.searchModel.PenaltyRule;

import java.util.ArrayList;
import java.util.List;

public class RefundPolicyAdapter extends RecyclerView.Adapter<RefundPolicyAdapter.RefundPolicy_VH> {
    private final String TAG = RefundPolicyAdapter.class.getSimpleName();
    private List<PenaltyRule> penaltyRules;
    private Context context;

    public RefundPolicyAdapter(Context context, List<PenaltyRule> penaltyRules) {
        this.context = context;
        // Copying keeps later changes to the caller's list from changing rows without a notify; a
        // null argument throws at addAll.
        this.penaltyRules = new ArrayList<>();
        this.penaltyRules.addAll(penaltyRules);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RefundPolicy_VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.refund_policy_row, parent, false);
        return new RefundPolicy_VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RefundPolicy_VH holder, int position) {
        bindRefundTimeRespite(holder, penaltyRules.get(position));
        bindRefundPercent(holder, penaltyRules.get(position));

    }

    /**
     * Writes the getPersianBy text, or "---", into the view whose id is txtRefundCRCNTimeRespite.
     */
    private void bindRefundPercent(RefundPolicy_VH holder, PenaltyRule refundCRCN2) {
        String refundPercentText = "---";
        if (Utils.isStringValid(refundCRCN2.getPersianBy())) {
            refundPercentText = refundCRCN2.getPersianBy();
        }

        holder.penaltyRespite.setText(refundPercentText);
    }

    /**
     * Writes the percent, followed by " %", into the view whose id is txtRefundCRCNPercent.
     */
    private void bindRefundTimeRespite(RefundPolicy_VH holder, PenaltyRule refundCRCN2) {
        holder.penaltyPercent.setText(refundCRCN2.getPercent() + " %");
    }


    @Override
    public int getItemCount() {
        return penaltyRules.size();
    }


    /**
     * Looks up both TextViews once per inflated row, so binding does not search the row's views
     * again.
     */
    public static class RefundPolicy_VH extends RecyclerView.ViewHolder {

        private TextView penaltyRespite;
        private TextView penaltyPercent;

        public RefundPolicy_VH(View itemView) {
            super(itemView);
            penaltyRespite = (TextView) itemView.findViewById(R.id.txtRefundCRCNTimeRespite);
            penaltyPercent = (TextView) itemView.findViewById(R.id.txtRefundCRCNPercent);
        }
    }
}

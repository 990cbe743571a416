/*
 * Lists ticket rules in a RecyclerView, filtered by a type code fixed at construction: type 1
 * keeps baggage rules and type 2 keeps the rest. setDataSet copies and filters the incoming list,
 * then refreshes the view. An empty result makes the adapter report one item, which is inflated
 * from the no-rule layout and left unbound. View-holder creation, text-view lookup and binding all
 * check the current list size, so a row's layout follows the list contents rather than the view
 * type.
 */
package com.dranotor.bookflight.activities.FlightDetails.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.ticket.TicketRules.TicketRule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RulesRecyclerViewAdapter extends RecyclerView.Adapter<RulesRecyclerViewAdapter.RulesVH> {

    private final int FLIGHT_RULE_TYPE = 2;
    private final int BAGGAGE_RULE_TYPE = 1;
    private List<TicketRule> ticketRules;
    private Context context;
    /**
     * Any value other than 1 or 2 makes setDataSet keep every rule unfiltered.
     */
    private int adapter_type;

    public RulesRecyclerViewAdapter(Context context, int rule_type) {
        this.context = context;
        this.adapter_type = rule_type;
        this.ticketRules = new ArrayList<>();
    }

    public void setDataSet(List<TicketRule> ticketRules) {
        // Copies into the adapter's own list, so the removals below leave the caller's list
        // untouched.
        this.ticketRules.clear();
        this.ticketRules.addAll(ticketRules);

        Iterator<TicketRule> ticketRuleIterator = this.ticketRules.iterator();
        // Filtering is by substring of the category, and null rules or null categories are never
        // removed. For categories Baggage Allowance, Refund and null, baggage mode keeps Baggage
        // Allowance and the null one, while flight mode keeps Refund and the null one.
        if (this.adapter_type == this.BAGGAGE_RULE_TYPE) {
            while (ticketRuleIterator.hasNext()) {
                TicketRule ticketRule = ticketRuleIterator.next();
                if (ticketRule != null && ticketRule.getCategory() != null
                        && !ticketRule.getCategory().contains("Baggage"))
                    ticketRuleIterator.remove();
            }
        } else if (this.adapter_type == this.FLIGHT_RULE_TYPE) {
            while (ticketRuleIterator.hasNext()) {
                TicketRule ticketRule = ticketRuleIterator.next();
                if (ticketRule != null && ticketRule.getCategory() != null
                        && ticketRule.getCategory().contains("Baggage"))
                    ticketRuleIterator.remove();
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public RulesVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // An empty list yields the placeholder layout, matching the single item that getItemCount
        // reports.
        if (ticketRules.size() > 0) {
            view = LayoutInflater.from(context).inflate(R.layout.rules_row, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.no_rule_row, parent, false);
        }
        return new RulesVH(view);
    }

    @Override
    public void onBindViewHolder(RulesVH holder, int position) {
        // The placeholder row and null rule entries are left unbound.
        if (hasDataSetData(position)) {
            if (ticketRules.get(position).getCategory() != null) {
                holder.rulesCategory.setText(ticketRules.get(position).getCategory());
                holder.rulesCategory.setVisibility(View.VISIBLE);
            } else {
                holder.rulesCategory.setVisibility(View.GONE);
            }

            if (ticketRules.get(position).getText() != null) {
                // A present text is shown through toString, and a missing one shows a dashed line
                // instead.
                holder.rulesCatDesc.setText(ticketRules.get(position).getText().toString());
            } else {
                holder.rulesCatDesc.setText("------");
            }
        }
    }

    private boolean hasDataSetData(int position) {
        // Checks the size first, so the placeholder at position 0 never indexes an empty list.
        return ticketRules.size() > 0 && ticketRules.get(position) != null;
    }

    @Override
    public int getItemCount() {
        // Returns 1 for an empty list so the placeholder row appears; for three rules it returns
        // 3.
        if (ticketRules.size() > 0) {
            return ticketRules.size();
        } else {
            return 1;
        }
    }

    public final class RulesVH extends RecyclerView.ViewHolder {
        private TextView rulesCategory;
        private TextView rulesCatDesc;

        public RulesVH(View itemView) {
            super(itemView);
            // Text views are looked up and given the app font only for real rule rows; for the
            // placeholder layout both stay null, which is why binding skips an empty list.
            if (ticketRules.size() > 0) {
                rulesCategory = (TextView) itemView.findViewById(R.id.rulesCategory);
                rulesCategory.setTypeface(Utils.getFont(context));
                rulesCatDesc = (TextView) itemView.findViewById(R.id.rulesCategoryDesc);
                rulesCatDesc.setTypeface(Utils.getFont(context));
            }
        }
    }
}

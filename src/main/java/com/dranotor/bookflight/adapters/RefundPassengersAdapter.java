/*
 * Shows the passengers of a booking for refund, with a checkbox on each. Selection is stored on
 * the RefundPassengers models themselves, and a listener hears when a box is checked and when the
 * last one is cleared. Passengers already refunded are dimmed and their checkbox hidden. Data
 * arrives through setRefundPassengerList, and callers read the choice back with
 * getCheckedPassengers.
 */
package com.dranotor.bookflight.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.Refund_Models.RefundPassengers;

import java.util.ArrayList;
import java.util.List;

public class RefundPassengersAdapter extends RecyclerView.Adapter<RefundPassengersAdapter.RefundPassengersViewHolder> {

  private Context context;
  private List<RefundPassengers> refundPassengersList;
  private OnPassengersSelectedListener listener;

  public RefundPassengersAdapter(Context context, OnPassengersSelectedListener listener) {
    this.context = context;
    // Starts empty; setRefundPassengerList appends to this same list.
    this.refundPassengersList = new ArrayList<>();
    this.listener = listener;
  }

  @Override
  public RefundPassengersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.refund_passengers_row, parent, false);
    return new RefundPassengersViewHolder(view);
  }


  @Override
  public void onBindViewHolder(RefundPassengersViewHolder holder, int position) {
    if (refundPassengersList.get(position) != null) {
        // Refunded rows drop to 30% opacity and cannot be selected. The else branch restores
        // opacity and visibility because a recycled holder may still carry the refunded state.
        if (refundPassengersList.get(position).getIsRefunded()){
          holder.text_refunded.setVisibility(View.VISIBLE);
          holder.refund_passengers_layout.setAlpha((float) 0.3);
          holder.checkBox.setVisibility(View.GONE);

        }
        else {
          holder.text_refunded.setVisibility(View.GONE);
          holder.refund_passengers_layout.setAlpha(1);
          holder.checkBox.setVisibility(View.VISIBLE);

        }

        // Suppresses the checkbox listener while binding; otherwise setChecked on a recycled view
        // would fire onCheckedChanged and write state or notify the listener for this row. A null
        // isChecked counts as unchecked.
        holder.binding = true;
        holder.checkBox.setChecked(refundPassengersList.get(position).isChecked() != null && refundPassengersList.get(position).isChecked());
        holder.binding = false;


      // Each name line needs both first and last name; if either is null the line shows dashes.
      if (refundPassengersList.get(position).getPersianName() != null && refundPassengersList.get(position).getPersianLastName() != null) {
        holder.persianName.setText(refundPassengersList.get(position).getPersianName() + " " + refundPassengersList.get(position).getPersianLastName());
      }
      else {
        holder.persianName.setText("------");
      }

      if (refundPassengersList.get(position).getEnglishName() != null && refundPassengersList.get(position).getEnglishLastName() != null) {
        holder.englishName.setText(refundPassengersList.get(position).getEnglishName() + " " + refundPassengersList.get(position).getEnglishLastName());
      } else {
        holder.englishName.setText("-----");
      }

      if (refundPassengersList.get(position).getDocumentNumber() != null) {
        holder.nationalCode.setText(refundPassengersList.get(position).getDocumentNumber());
      } else {
        holder.nationalCode.setText("-----");
      }

      if (refundPassengersList.get(position).getTicketNumber() != null) {
        holder.ticket_number.setText(refundPassengersList.get(position).getTicketNumber());
      } else {
        holder.ticket_number.setText("-----");
      }


      if (refundPassengersList.get(position).getPrice() != null) {
        // Price and fine are shown raw through String.valueOf, while the final price is formatted
        // in rials.
        holder.ticket_price.setText(String.valueOf(refundPassengersList.get(position).getPrice()));
      } else {
        holder.ticket_price.setText("-----");
      }


      if (refundPassengersList.get(position).getRefundCrcnPrice() != null) {
        holder.ticket_fine.setText(String.valueOf(refundPassengersList.get(position).getRefundCrcnPrice()));
      } else {
        holder.ticket_fine.setText("-----");
      }

      bindFinalTicketPrice(holder.ticket_final_price, refundPassengersList.get(position));

    }

  }

  private void bindFinalTicketPrice(TextView ticket_final_price, RefundPassengers refundPassengers) {
    // With either value missing the difference cannot be computed, so dashes are shown.
    if (refundPassengers.getPrice() == null || refundPassengers.getRefundCrcnPrice() == null) {
      ticket_final_price.setText("-----");
      return;
    }
    // Both values go through intValue before subtracting; a price of 500000 with a fine of 120000
    // shows 380000, formatted by Utils.formattedPriceInRial.
    long finalTicketPrice = refundPassengers.getPrice().intValue() - refundPassengers.getRefundCrcnPrice().intValue();
    ticket_final_price.setText(Utils.formattedPriceInRial(finalTicketPrice));
  }

  @Override
  public int getItemCount() {
    System.out.println("RefundPassengersAdapter.getItemCount");
    return refundPassengersList.size();
  }

  public void setRefundPassengerList(List<RefundPassengers> refundPassengerList) {
    // Appends rather than replaces, so calling this twice shows both batches.
    refundPassengersList.addAll(refundPassengerList);
    notifyDataSetChanged();
  }

  /**
   * Builds a new list on each call; a null isChecked counts as unchecked.
   */
  public List<RefundPassengers> getCheckedPassengers() {
    List<RefundPassengers> checkedPassengers = new ArrayList<>();
    for (RefundPassengers checkedPassenger : refundPassengersList) {
      if (checkedPassenger.isChecked() != null && checkedPassenger.isChecked())
        checkedPassengers.add(checkedPassenger);
    }
    return checkedPassengers;
  }

  public List<RefundPassengers> getRefundPassengersList() {
    // Returns the adapter's own list, so a caller's changes alter the rows without a notify call.
    return refundPassengersList;
  }

  public final class RefundPassengersViewHolder extends RecyclerView.ViewHolder {


    private TextView ticket_final_price, persianName, englishName, nationalCode, ticket_number, ticket_price, ticket_fine , text_refunded ;
    private LinearLayout refund_passengers_layout;
    private CheckBox checkBox;
    /**
     * True only while onBindViewHolder sets the checkbox state.
     */
    private boolean binding;



    public RefundPassengersViewHolder(View itemView) {
      super(itemView);
      ticket_final_price = (TextView) itemView.findViewById(R.id.txtTicketFinalPrice);
      persianName = (TextView) itemView.findViewById(R.id.txtPersianName);
      englishName = (TextView) itemView.findViewById(R.id.txtEnglishName);
      nationalCode = (TextView) itemView.findViewById(R.id.txtNationalCode);
      ticket_number = (TextView) itemView.findViewById(R.id.txtTicketNumber);
      ticket_price = (TextView) itemView.findViewById(R.id.txtTicketPrice);
      ticket_fine = (TextView) itemView.findViewById(R.id.txtTicketFine);
      text_refunded = (TextView) itemView.findViewById(R.id.isRefundedText);
      refund_passengers_layout = (LinearLayout) itemView.findViewById(R.id.refund_passengers_layout);


      checkBox = (CheckBox) itemView.findViewById(R.id.chkboxRefundPassenger);
      checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
          // Every check calls onAtLeastOnePassengerSelected, even if others were already checked.
          // An uncheck calls onNoPassengerSelected only when no checked passenger is left. The
          // constructor's listener is called with no null check, so it must be set.
          if (binding)
            return;
          if (isChecked) {
            refundPassengersList.get(getAdapterPosition()).setChecked(isChecked);
            listener.onAtLeastOnePassengerSelected();
          } else {
            refundPassengersList.get(getAdapterPosition()).setChecked(isChecked);
            if (getCheckedPassengers().size() == 0)
              listener.onNoPassengerSelected();
          }
        }
      });



    }

  }


  public interface OnPassengersSelectedListener {
    void onAtLeastOnePassengerSelected();

    void onNoPassengerSelected();
  }


}

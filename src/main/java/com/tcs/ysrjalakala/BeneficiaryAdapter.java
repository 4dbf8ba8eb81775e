/*
 * Shows beneficiary rows in a RecyclerView, where each row is a list of strings and entries 1, 2
 * and 3 fill the name, survey number and extent fields. The adapter keeps the Beneficiary screen
 * and hands it to every holder it creates. Each holder registers itself as the click handler of
 * its row view. A tap reads the tapped row back by adapter position from the screen's own
 * beneficiaries list, not from the adapter's items.
 */
package com.tcs.ysrjalakala;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class BeneficiaryAdapter extends RecyclerView.Adapter {
    /**
     * Rows to display; entry 0 of each row is not shown.
     */
    public final ArrayList<ArrayList<String>> items;

    public final Beneficiary beneficiary;

    public interface BeneficiarySelectionListener {
    }

    public final class BeneficiaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView nameText;

        public final TextView surveyNoText;

        public final TextView extentText;

        /**
         * The Beneficiary screen, held through the interface; the click handler casts it back to
         * reach its list.
         */
        public final BeneficiarySelectionListener listener;

        public BeneficiaryViewHolder(View view, Beneficiary beneficiary) {
            super(view);
            this.nameText = view.findViewById(R.id.textName);
            this.surveyNoText = view.findViewById(R.id.surveyNo);
            this.extentText = view.findViewById(R.id.extent);
            this.listener = beneficiary;
            view.setOnClickListener(this);
        }

        // Reads the selected row's values; they are not used further.
        @Override
        public final void onClick(View view) {
            int position = getAdapterPosition();
            Beneficiary beneficiary = (Beneficiary) this.listener;
            String str = beneficiary.beneficiaries.get(position).get(0);
            String userId = Bean.userId;
            String str2 = beneficiary.beneficiaries.get(position).get(1);
            String str3 = beneficiary.beneficiaries.get(position).get(2);
            String str4 = beneficiary.beneficiaries.get(position).get(3);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public BeneficiaryAdapter(ArrayList<ArrayList<String>> arrayList, Beneficiary beneficiary) {
        this.items = arrayList;
        this.beneficiary = beneficiary;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching, since RecyclerView adds the row view itself.
        return new BeneficiaryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listviewbenef, parent, false), this.beneficiary);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BeneficiaryViewHolder beneficiaryViewHolder = (BeneficiaryViewHolder) viewHolder;
        // A row shorter than four entries throws at the missing index. The exception is swallowed,
        // so the fields after it keep whatever a recycled holder last showed.
        try {
            beneficiaryViewHolder.nameText.setText(this.items.get(i).get(1));
            beneficiaryViewHolder.surveyNoText.setText(this.items.get(i).get(2));
            beneficiaryViewHolder.extentText.setText(this.items.get(i).get(3));
        } catch (Exception unused) {
        }
    }
}

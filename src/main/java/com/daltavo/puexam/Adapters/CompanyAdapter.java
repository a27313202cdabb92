/*
 * Shows each company as a row with its name, code and a start button. A press on that button goes
 * to an ItemClickListener along with the row's adapter position, so the screen that owns the
 * listener decides what starting a test means. The constructor copies the given list into a new
 * ArrayList, so later changes to the caller's list do not reach the adapter.
 */
package com.daltavo.puexam.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltavo.puexam.Interface.ItemClickListener;
import com.daltavo.puexam.Modal.CompanyItem;
import com.daltavo.puexam.R;

import java.util.ArrayList;
import java.util.List;

public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.ViewHolder> {

    ArrayList<CompanyItem> companyItem;

    public CompanyAdapter(List<CompanyItem> companyItem){
        this.companyItem = new ArrayList<CompanyItem>(companyItem);
    }

    /**
     * Null until setClickListener is called; presses made before then are dropped.
     */
    private ItemClickListener clickListener;

    @Override
    public CompanyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.company_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CompanyAdapter.ViewHolder holder, int position) {
        holder.bindData(companyItem.get(position));
    }

    public void setClickListener(ItemClickListener itemClickListener){
        this.clickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return companyItem.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView CompanyName;
        private TextView CompanyCode;
        private Button startTest;

        public ViewHolder(View itemView) {
            super(itemView);
            CompanyName = itemView.findViewById(R.id.companyName);
            CompanyCode = itemView.findViewById(R.id.companyCode);
            startTest = itemView.findViewById(R.id.start_test);
            // Only the start button reacts to taps; the rest of the row has no click handler.
            startTest.setOnClickListener(this);
        }

        public void bindData(CompanyItem companyItems) {
            CompanyName.setText(companyItems.getCompanyName());
            CompanyCode.setText(companyItems.getCompanyCode());
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the adapter's data
            // is changing, so the listener may receive -1.
            if(clickListener!=null) clickListener.onClick(v, getAdapterPosition());

        }
    }
}

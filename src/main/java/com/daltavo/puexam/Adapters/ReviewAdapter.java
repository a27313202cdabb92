/*
 * Lists review entries, one per ReviewItem, showing part number, question text and answer. The
 * constructor copies the given list, the holder looks up its three text views once, and each bind
 * copies the item's strings into them.
 */
package com.daltavo.puexam.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltavo.puexam.Modal.ReviewItem;
import com.daltavo.puexam.R;

import java.util.ArrayList;
import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ViewHolder> {

    ArrayList<ReviewItem> reviewItem;

    public ReviewAdapter(List<ReviewItem> reviewItem){
        this.reviewItem = new ArrayList<ReviewItem>(reviewItem);
    }

    @Override
    public ReviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.review_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ReviewAdapter.ViewHolder holder, int position) {
        holder.bindData(reviewItem.get(position));
    }

    @Override
    public int getItemCount() {
        return reviewItem.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView part_no;
        TextView qtext;
        TextView ans;

        public ViewHolder(View itemView) {
            super(itemView);
            part_no = itemView.findViewById(R.id.part_no);
            qtext = itemView.findViewById(R.id.qtext);
            ans = itemView.findViewById(R.id.ans);
        }

        /**
         * All three fields are rewritten on each bind, so recycled holders never show stale text.
         */
        public void bindData(ReviewItem reviewItems) {
            part_no.setText(reviewItems.getPartNo());
            qtext.setText(reviewItems.getQtext());
            ans.setText(reviewItems.getAns());
        }
    }
}

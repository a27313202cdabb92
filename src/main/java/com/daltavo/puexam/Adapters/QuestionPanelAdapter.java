/*
 * Draws the numbered question buttons of a test. Each tap applies a bounce animation and then
 * reports the adapter position to an ItemClickListener. Highlighting depends on two public fields:
 * pos names the single row to restyle, and flagStatus says how. Callers set them through
 * changeValue and setFlag, but neither call notifies the adapter, so the caller must also trigger
 * a rebind before the background changes. Because getItemViewType returns the position itself,
 * every row has its own view type and holders are never recycled across positions, so a background
 * drawn for one question is not carried over to another.
 */
package com.daltavo.puexam.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltavo.puexam.Interface.ItemClickListener;
import com.daltavo.puexam.R;

import java.util.ArrayList;

public class QuestionPanelAdapter extends RecyclerView.Adapter<QuestionPanelAdapter.ViewHolder> {

    Context context;
    ArrayList<Integer> question_no_array = new ArrayList<>();
    /**
     * -1 matches no position, so no row is restyled until changeValue is called.
     */
    public Integer pos = -1;
    /**
     * The starting value matches none of the three states checked in onBindViewHolder, so no
     * background is applied at first.
     */
    public String flagStatus = "notattempt";

    public QuestionPanelAdapter(Context context, ArrayList<Integer> question_no_array) {
        this.context = context;
        this.question_no_array = question_no_array;
    }
    private ItemClickListener clickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.question_panel_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(question_no_array.get(position));

        Log.e("flagStatus",String.valueOf(flagStatus));
        Log.e("possssss",String.valueOf(pos));

        // Only the row at pos is restyled, and other rows keep whatever background they already
        // had. The check ignores case. "flagOff" and "attempted" both give text_border5, and
        // "flagOn" gives text_border6. For example, with pos 3 and "flagOn", the fourth button
        // gets text_border6.
        if(position == pos && flagStatus.equalsIgnoreCase("flagOff")){
            holder.question_no.setBackgroundResource(R.drawable.text_border5);
        }else if (position == pos && flagStatus.equalsIgnoreCase("flagOn")){
            holder.question_no.setBackgroundResource(R.drawable.text_border6);
        }else if (position == pos && flagStatus.equalsIgnoreCase("attempted")){
            holder.question_no.setBackgroundResource(R.drawable.text_border5);
        }

    }

    @Override
    public int getItemCount() {
        return question_no_array.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A distinct type per position stops RecyclerView from reusing a holder, and its background,
     * for a different question.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * This only stores the value; nothing rebinds until the caller notifies the adapter.
     */
    public void changeValue(int pos){
        this.pos = pos;
        Log.e("ssss",String.valueOf(pos));
    }

    public void setClickListener(ItemClickListener itemClickListener){

        this.clickListener = itemClickListener;
    }

    public void setFlag(String flag)
    {
        flagStatus = flag;
    }

    public String getFlag()
    {
        return flagStatus;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView question_no;

        public ViewHolder(View itemView) {
            super(itemView);
            question_no = itemView.findViewById(R.id.question_no);
            question_no.setOnClickListener(this);
        }

        public void bindData(Integer question_n) {
            question_no.setText(String.valueOf(question_n));
        }

        @Override
        public void onClick(View v) {

            // The animation is loaded from the adapter's context and applied before the listener
            // runs.
            Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.anim_bounce);
            v.setAnimation(myAnim);
            if(clickListener!=null){
                clickListener.onClick(v, getAdapterPosition());
            }

        }

    }

}

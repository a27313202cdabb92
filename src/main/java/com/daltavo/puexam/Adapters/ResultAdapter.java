/*
 * Lists the section-wise result summary, one row per Response, with serial number, section name,
 * question counts, marks and percentage. The holder finds its ten text views once, and bindData
 * fills them on each bind. Every value is shown as given except the attempted count, which is
 * computed from the total and blank counts. The constructor copies the given list, so later
 * changes the caller makes to that list do not affect the rows.
 */
package com.daltavo.puexam.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltavo.puexam.Modal.Response;
import com.daltavo.puexam.R;

import java.util.ArrayList;
import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder> {

    ArrayList<Response> responseItem;

    public ResultAdapter(List<Response> responseItem){
        this.responseItem = new ArrayList<Response>(responseItem);
    }

    @Override
    public ResultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.section_wise_summary_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ResultAdapter.ViewHolder holder, int position) {
        holder.bindData(responseItem.get(position));
    }

    @Override
    public int getItemCount() {
        return responseItem.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView sno;
        private TextView sectionName;
        private TextView totalQue;
        private TextView attempt;
        private TextView corrected;
        private TextView incorrected;
        private TextView unattempted;
        private TextView maxMrks;
        private TextView obtainedMarks;
        private TextView percentage;

        public ViewHolder(View itemView) {
            super(itemView);
            sno = itemView.findViewById(R.id.sno);
            sectionName = itemView.findViewById(R.id.sectionName);
            totalQue = itemView.findViewById(R.id.totalQue);
            attempt = itemView.findViewById(R.id.attempt);
            corrected = itemView.findViewById(R.id.corrected);
            incorrected = itemView.findViewById(R.id.incorrected);
            unattempted = itemView.findViewById(R.id.unattempted);
            maxMrks = itemView.findViewById(R.id.maxMarks);
            obtainedMarks = itemView.findViewById(R.id.obtainedMarks);
            percentage = itemView.findViewById(R.id.percentage);
        }

        public void bindData(Response response) {
            sno.setText(response.getSno());
            sectionName.setText(response.getSection());
            totalQue.setText(response.getTotalSec());
            // Attempted is the section total minus the blank count; for example, a total of "20"
            // and "5" blank gives "15". Both strings must parse as integers, because a
            // NumberFormatException from Integer.parseInt is not caught here and would stop the
            // bind.
            attempt.setText(String.valueOf(Integer.parseInt(response.getTotalSec())-Integer.parseInt(response.getBlank())));
            corrected.setText(response.getCorrect());
            incorrected.setText(response.getIncorrect());
            // Unattempted shows the blank count directly, so attempted and unattempted always add
            // up to the section total.
            unattempted.setText(response.getBlank());
            maxMrks.setText(response.getMaxMark());
            obtainedMarks.setText(response.getMark());
            percentage.setText(response.getPer());
        }
    }
}

/*
 * Feeds a RecyclerView with one row per AssessmentItem, showing candidate name, email and batch
 * with the test name and status. onCreateViewHolder inflates assessment_item and the holder looks
 * up its five text views once, so each later onBindViewHolder call only copies strings from the
 * item at that position onto an existing holder. The adapter keeps the list it was given rather
 * than a copy, so changes the caller makes to that list appear once the adapter is notified.
 */
package com.daltavo.puexam.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltavo.puexam.Modal.AssessmentItem;
import com.daltavo.puexam.R;

import java.util.ArrayList;

public class AssessmentAdapter extends RecyclerView.Adapter<AssessmentAdapter.ViewHolder>{

    ArrayList<AssessmentItem> assessmentItem;

    public AssessmentAdapter(ArrayList<AssessmentItem> assessmentItem){
        // The caller's list is kept by reference, unlike the other adapters here, which copy it.
        this.assessmentItem = assessmentItem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.assessment_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position ranges from 0 to getItemCount() - 1, so it always indexes the shared list
        // directly.
        holder.bindData(assessmentItem.get(position));
    }

    @Override
    public int getItemCount() {
        return assessmentItem.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView candidateName;
        TextView candidateEmail;
        TextView candidateBatch;
        TextView testName;
        TextView testStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            candidateName = itemView.findViewById(R.id.candidate_name);
            candidateEmail = itemView.findViewById(R.id.candidate_email);
            candidateBatch = itemView.findViewById(R.id.candidate_batch);
            testName = itemView.findViewById(R.id.testName);
            testStatus = itemView.findViewById(R.id.testStatus);
        }

        /**
         * All five fields are set on every bind, so a recycled holder never keeps text from the
         * row it showed before.
         */
        public void bindData(AssessmentItem assessmentItem){
            candidateName.setText(assessmentItem.getCandidateName());
            candidateEmail.setText(assessmentItem.getCandidateEmail());
            candidateBatch.setText(assessmentItem.getCandidateBatch());
            testName.setText(assessmentItem.getTestName());
            testStatus.setText(assessmentItem.getTestStatus());
        }
    }
}

/*
 * Lists available tests and keeps at most one of them selected through a checkbox. Tapping a row
 * selects it and rebinds the previously selected row so it unchecks, and tapping the selected row
 * again clears the selection. The selection is one adapter-level index, checkedPosition, shared by
 * all holders. Each bind and each tap reports that index to the hosting context through
 * updateButton, which requires the context passed in to be a TestList, since the cast fails
 * otherwise. getSelected reads the index back, and setTest swaps the data and resets it.
 */
package com.daltavo.puexam.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltavo.puexam.Activities.TestList;
import com.daltavo.puexam.Modal.TestItem;
import com.daltavo.puexam.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.ViewHolder> {

    ArrayList<TestItem> testItem;
    Context context;

    public TestAdapter(Context context, List<TestItem> testItem){
        this.testItem = new ArrayList<TestItem>(testItem);
        this.context = context;
    }

    @Override
    public TestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.test_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TestAdapter.ViewHolder holder, int position) {
        holder.bindData(testItem.get(position));
    }


    @Override
    public int getItemCount() {
        return testItem.size();
    }

    /**
     * -1 means nothing is selected; otherwise the value indexes testItem.
     */
    private int checkedPosition = -1;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView TestName;
        private TextView DomainName;
        private TextView TestNo;
        private TextView Frequency;
        private TextView TestGiven;
        private TextView TotalTime;
        private TextView StartDate;
        private TextView StartTime;
        private CheckBox checkBox;
        private Button startTest;

        public ViewHolder(View itemView) {
            super(itemView);
            TestName = itemView.findViewById(R.id.testName);
            DomainName = itemView.findViewById(R.id.domainName);
            TestNo = itemView.findViewById(R.id.testNo);
            Frequency = itemView.findViewById(R.id.frequency);
            TestGiven = itemView.findViewById(R.id.total_given);
            TotalTime = itemView.findViewById(R.id.total_time);
            StartDate = itemView.findViewById(R.id.exam_date);
            StartTime = itemView.findViewById(R.id.exam_time);
            checkBox = itemView.findViewById(R.id.check);
            startTest = itemView.findViewById(R.id.start_test);

            // The whole row toggles selection; startTest is looked up but gets no listener here.
            itemView.setOnClickListener(this);
        }

        public void bindData(TestItem testItems) {
            TestName.setText(testItems.getTestName());
            DomainName.setText(testItems.getDomainName());
            TestNo.setText(testItems.getTestNo());
            Frequency.setText(testItems.getFrequency());
            TestGiven.setText(testItems.getTestGiven());
            TotalTime.setText(testItems.getTotalTime() + " mins");

            String startDateTime = testItems.getStartDate();
            try {
                // Input is expected like "2020-01-05 09:30:00" (24-hour clock); a parse failure
                // leaves both fields with their old text.
                DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d = f.parse(startDateTime);
                // The stored value is reformatted into day-month-year and a 12-hour clock with an
                // AM/PM marker. Both formats use the default locale.
                DateFormat date = new SimpleDateFormat("dd-MM-yyyy");
                DateFormat time = new SimpleDateFormat("hh:mm:ss a");
                StartDate.setText(date.format(d));
                StartTime.setText(time.format(d));
            } catch (Exception e) {
                // Any exception in this block is only printed, so binding still goes on to the
                // checkbox state.
                e.printStackTrace();
            }

            ((TestList) context).updateButton(checkedPosition);

            // The checkbox is reset on every bind because recycled holders would otherwise keep
            // the state of the row they showed before.
            if(checkedPosition == -1) {
                checkBox.setChecked(false);
            } else {
                if (checkedPosition == getAdapterPosition()) {
                    checkBox.setChecked(true);
                } else checkBox.setChecked(false);
            }

        }

        @Override
        public void onClick(View v) {
            // Tapping a different row moves the selection. For example, with row 2 selected,
            // tapping row 5 checks 5, rebinds 2 so its box clears, and sets checkedPosition to 5.
            if(checkedPosition != getAdapterPosition()){
                checkBox.setChecked(true);
                notifyItemChanged(checkedPosition);
                checkedPosition = getAdapterPosition();
                ((TestList) context).updateButton(checkedPosition);
            }
            else
            {
                checkBox.setChecked(false);
                // notifyItemChanged runs before the reset so that the row being cleared is the one
                // rebound.
                notifyItemChanged(checkedPosition);
                checkedPosition = -1;
                ((TestList)context).updateButton(checkedPosition);
            }
        }
    }

    /**
     * Replaces the data with the caller's list, clears the selection and rebinds everything.
     */
    public void setTest(ArrayList<TestItem> testItems){
        testItem = new ArrayList<>();
        // Unlike the constructor, this keeps the caller's list itself, so later edits to it change
        // the rows directly.
        testItem = testItems;
        // The selection is reset because the old index may point at a different test, or past the
        // end, in the new list.
        checkedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Returns null when nothing is selected.
     */
    public TestItem getSelected() {
        if (checkedPosition != -1) {
            // The lookup uses the current list, so a stale index could only come from changing the
            // list without calling setTest.
            return testItem.get(checkedPosition);
        }
        return null;
    }
}

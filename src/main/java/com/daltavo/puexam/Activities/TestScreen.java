package com.daltavo.puexam.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daltavo.puexam.Adapters.QuestionPanelAdapter;
import com.daltavo.puexam.Adapters.ReviewAdapter;
import com.daltavo.puexam.Database.DbHelper;
import com.daltavo.puexam.Database.MySharedPreferences;
import com.daltavo.puexam.Interface.DataService;
import com.daltavo.puexam.Modal.QuestionResponse;
import com.daltavo.puexam.Modal.ReviewItem;
import com.daltavo.puexam.Modal.TestInsResponse;
import com.daltavo.puexam.Modal.WebAPIRequest;
import com.daltavo.puexam.R;
import com.daltavo.puexam.Util.Config;
import com.daltavo.puexam.Util.SecureData;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Takes the test: loads the paper (offline from the stored questions, online from GetQuestions),
 * shows one question at a time with its section, image and options, lets the candidate move on,
 * go back, flag and jump through the question panel, counts down the test's time, and shows a
 * review list before submitting. The answers are kept in each question's own user_ans; offline
 * they are scored and stored, then the post-test photos follow.
 */
public class TestScreen extends AppCompatActivity {
    static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G"};
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private MySharedPreferences sharedPreferences;
    private TestInsResponse testInsResponse;
    private String testStartTime, mode;
    private JSONArray paper = new JSONArray();
    private int current;
    private long totalMillis, remaining;
    private CountDownTimer timer;
    private boolean submitted;
    private QuestionPanelAdapter panel;
    private RelativeLayout relativeLayout;
    private TextView section, question, clock;
    private ImageView image;
    private RadioGroup options;
    private View review;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_screen);
        sharedPreferences = MySharedPreferences.getInstance(this, "mypreference");
        mode = SecureData.decrypt(sharedPreferences.getString("mode", SecureData.encrypt("online")));
        testInsResponse = (TestInsResponse) getIntent().getSerializableExtra("testInsResponse");
        testStartTime = getIntent().getStringExtra("test_startTime");
        sharedPreferences.putString("test_date", SecureData.encrypt(testStartTime.substring(0, 10)));
        sharedPreferences.commit();

        relativeLayout = findViewById(R.id.relativeLayout);
        section = findViewById(R.id.sectionName);
        question = findViewById(R.id.qtext);
        clock = findViewById(R.id.exam_time);
        image = findViewById(R.id.questionImage);
        options = findViewById(R.id.options);
        review = findViewById(R.id.review);
        findViewById(R.id.previous).setOnClickListener(v -> show(current - 1));
        findViewById(R.id.next).setOnClickListener(v -> show(current + 1));
        findViewById(R.id.review_test).setOnClickListener(v -> showReview());
        findViewById(R.id.back_to_test).setOnClickListener(v -> review.setVisibility(View.GONE));
        findViewById(R.id.submit).setOnClickListener(v -> submit("Submit"));
        Button flag = findViewById(R.id.flag);
        flag.setVisibility("on".equalsIgnoreCase(testInsResponse.getFlag_butt()) ? View.VISIBLE : View.GONE);
        flag.setOnClickListener(v -> toggleFlag());
        ((RecyclerView) findViewById(R.id.reviewList)).setLayoutManager(new LinearLayoutManager(this));

        String testNo = SecureData.decrypt(sharedPreferences.getString("testNo", SecureData.encrypt("")));
        String companyCode = SecureData.decrypt(sharedPreferences.getString("company_code", SecureData.encrypt("")));
        if (mode.equals("offline")) {
            try {
                start(new DbHelper(this).getQuestion(companyCode, testNo, "").getJSONArray("questionBank"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            fetchPaper(testNo, companyCode, SecureData.decrypt(sharedPreferences.getString("token", SecureData.encrypt(""))));
        }
    }

    private void fetchPaper(String testNo, String companyCode, String token) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("testNo", testNo);
            jsonObject.put("code", companyCode);
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebAPIRequest request = new WebAPIRequest(SecureData.encryptJSON(getString(R.string.app_key), jsonObject.toString()));
        DataService dataService = Config.getRetrofitInstance().create(DataService.class);
        dataService.GetQuestions(request).enqueue(new Callback<QuestionResponse>() {
            @Override
            public void onResponse(Call<QuestionResponse> call, retrofit2.Response<QuestionResponse> response) {
                QuestionResponse body = response.body();
                if (!response.isSuccessful() || body == null) {
                    Snackbar.make(relativeLayout, "Something went wrong in reponse, Please try again.", Snackbar.LENGTH_LONG).show();
                } else if ("session out".equals(body.getStatus())) {
                    Toast.makeText(getApplicationContext(), "Session out, Please try again.", Toast.LENGTH_LONG).show();
                    sharedPreferences.clear();
                    sharedPreferences.commit();
                    startActivity(new Intent(getApplicationContext(), CandidateLogin.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                    finish();
                } else {
                    try {
                        start(new JSONArray(body.getQuestionBank()));
                    } catch (JSONException e) {
                        Snackbar.make(relativeLayout, "Something went wrong, Please try again.", Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<QuestionResponse> call, Throwable t) {
                Snackbar.make(relativeLayout, "Check your internet connection.", Snackbar.LENGTH_LONG).show();
            }
        });
    }

    private void start(JSONArray questions) {
        paper = questions;
        ArrayList<Integer> numbers = new ArrayList<>();
        for (int i = 1; i <= paper.length(); i++) {
            numbers.add(i);
        }
        panel = new QuestionPanelAdapter(this, numbers);
        panel.setClickListener((view, position) -> show(position));
        RecyclerView panelView = findViewById(R.id.questionPanel);
        panelView.setLayoutManager(new GridLayoutManager(this, 6));
        panelView.setAdapter(panel);
        totalMillis = Long.parseLong(testInsResponse.getTotalTime()) * 60000;
        timer = new CountDownTimer(totalMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remaining = millisUntilFinished;
                clock.setText(duration(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                remaining = 0;
                Toast.makeText(getApplicationContext(), "Time is up. Your test is submitted.", Toast.LENGTH_LONG).show();
                submit("Time Up");
            }
        }.start();
        show(0);
    }

    private JSONObject item(int index) {
        return paper.optJSONObject(index);
    }

    private void show(int index) {
        if (index < 0 || index >= paper.length()) {
            return;
        }
        current = index;
        JSONObject q = item(index);
        section.setText(q.optString("section"));
        question.setText((index + 1) + ". " + q.optString("qtext"));
        String imagePath = q.optString("img_path");
        image.setVisibility(imagePath.isEmpty() ? View.GONE : View.VISIBLE);
        if (!imagePath.isEmpty()) {
            if (mode.equals("offline")) {
                Glide.with(this).load(new File(Environment.getExternalStorageDirectory(), "Question_Images/" + imagePath)).into(image);
            } else {
                Glide.with(this).load(Config.QUESTION_IMAGE_URL + imagePath).into(image);
            }
        }
        options.setOnCheckedChangeListener(null);
        options.removeAllViews();
        for (int i = 0; i < LETTERS.length; i++) {
            String option = q.optString("op" + (i + 1));
            if (!option.isEmpty()) {
                RadioButton button = new RadioButton(this);
                button.setId(i + 1);
                button.setText(LETTERS[i] + ". " + option);
                button.setChecked(LETTERS[i].equals(q.optString("user_ans")));
                options.addView(button);
            }
        }
        options.setOnCheckedChangeListener((group, checkedId) -> answer(checkedId));
    }

    private void answer(int checkedId) {
        if (checkedId <= 0) {
            return;
        }
        try {
            JSONObject q = item(current);
            q.put("user_ans", LETTERS[checkedId - 1]);
            q.put("user_ans_status", "attempted");
            mark(q.optString("flag").equals("flagOn") ? "flagOn" : "attempted");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void toggleFlag() {
        try {
            JSONObject q = item(current);
            boolean on = !q.optString("flag").equals("flagOn");
            q.put("flag", on ? "flagOn" : "flagOff");
            mark(on ? "flagOn" : "flagOff");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void mark(String status) {
        panel.changeValue(current);
        panel.setFlag(status);
        panel.notifyItemChanged(current);
    }

    private ArrayList<Integer> unanswered() {
        ArrayList<Integer> open = new ArrayList<>();
        for (int i = 0; i < paper.length(); i++) {
            if (item(i).optString("user_ans").isEmpty()) {
                open.add(i + 1);
            }
        }
        return open;
    }

    private void showReview() {
        ArrayList<ReviewItem> rows = new ArrayList<>();
        for (int i = 0; i < paper.length(); i++) {
            JSONObject q = item(i);
            String ans = q.optString("user_ans");
            rows.add(new ReviewItem(String.valueOf(i + 1), q.optString("qtext"),
                    ans.isEmpty() ? "Not answered" : ans + ". " + q.optString("op" + ("ABCDEFG".indexOf(ans) + 1))));
        }
        ((RecyclerView) findViewById(R.id.reviewList)).setAdapter(new ReviewAdapter(rows));
        ArrayList<Integer> open = unanswered();
        ((TextView) findViewById(R.id.unattempted)).setText(open.isEmpty() ? "All questions are answered."
                : "Not answered: " + open.size() + " (" + open + ")");
        review.setVisibility(View.VISIBLE);
    }

    private void submit(String submitBy) {
        if (submitted || paper.length() == 0) {
            return;
        }
        ArrayList<Integer> open = unanswered();
        if (submitBy.equals("Submit") && "on".equalsIgnoreCase(testInsResponse.getAllQuestion_manadary_check()) && !open.isEmpty()) {
            Snackbar.make(relativeLayout, "Please answer every question before submitting. Not answered: " + open,
                    Snackbar.LENGTH_LONG).show();
            return;
        }
        submitted = true;
        if (timer != null) {
            timer.cancel();
        }
        String testEndTime = TIME.format(new Date());
        if (mode.equals("offline")) {
            String first = SecureData.decrypt(sharedPreferences.getString("first_name", SecureData.encrypt("")));
            String last = SecureData.decrypt(sharedPreferences.getString("last_name", SecureData.encrypt("")));
            new DbHelper(this).submitTest(testInsResponse.getDomainName(), testInsResponse.getTestName(),
                    testInsResponse.getTestPattern(),
                    SecureData.decrypt(sharedPreferences.getString("login_id", SecureData.encrypt(""))),
                    SecureData.decrypt(sharedPreferences.getString("daltavoID", SecureData.encrypt(""))),
                    first + " " + last, SecureData.decrypt(sharedPreferences.getString("company_code", SecureData.encrypt(""))),
                    testStartTime, testEndTime, submitBy, "Android", paper,
                    duration(totalMillis - remaining), duration(remaining));
        }
        Intent intent = new Intent(getApplicationContext(), UserPostImg.class);
        intent.putExtra("test_startTime", testStartTime);
        intent.putExtra("test_endTime", testEndTime);
        intent.putExtra("testInsResponse", testInsResponse);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    private static String duration(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled during the test.
    }
}

/*
 * Keeps the paper as one JSONArray of question objects, whether it came from storage or from
 * GetQuestions. show renders the object at current, and answer and toggleFlag write user_ans and
 * flag into that same object. The review list and submit read those fields back, so the JSONArray
 * is the only record of the candidate's answers. The panel and the countdown are built in start,
 * once the paper arrives, so the clock runs from the moment questions load. submit runs at most
 * once, whether from the Submit button or the timer's end, stores the result, posts it online, and
 * then next picks the following screen.
 */
package com.daltavo.puexam.Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.daltavo.puexam.Adapters.QuestionPanelAdapter;
import com.daltavo.puexam.Adapters.ReviewAdapter;
import com.daltavo.puexam.Database.DbHelper;
import com.daltavo.puexam.Database.MySharedPreferences;
import com.daltavo.puexam.Interface.DataService;
import com.daltavo.puexam.Interface.ItemClickListener;
import com.daltavo.puexam.Modal.AppAccessRule;
import com.daltavo.puexam.Modal.QuestionResponse;
import com.daltavo.puexam.Modal.ReviewItem;
import com.daltavo.puexam.Modal.TeTestInstructions;
import com.daltavo.puexam.Modal.TestInsResponse;
import com.daltavo.puexam.Modal.WebAPIRequest;
import com.daltavo.puexam.R;
import com.daltavo.puexam.Util.Config;
import com.daltavo.puexam.Util.Parameters;
import com.daltavo.puexam.Util.SecureData;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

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
 * review list before submitting. The answers are kept in each question's own user_ans; they are
 * scored and stored, online also sent with SyncData, then the post-test photos (when the company's
 * candidate_test_end_img is on) or Thank follow.
 */
public class TestScreen extends AppCompatActivity {
    /**
     * Option opN is labelled LETTERS[N-1] and its radio button gets id N, so LETTERS[checkedId -
     * 1] maps a checked button back to its letter; at most seven options are shown.
     */
    static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G"};
    /**
     * Fixed to Locale.US so the stored end time always uses ASCII digits.
     */
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private MySharedPreferences sharedPreferences;
    private TestInsResponse testInsResponse;
    private String testStartTime, mode;
    /**
     * Starts empty so show and submit do nothing until a paper has loaded.
     */
    private JSONArray paper = new JSONArray();
    /**
     * Zero-based index of the question on screen; answer, toggleFlag and mark all act on it.
     */
    private int current;
    /**
     * totalMillis is the test length; remaining holds the latest timer tick and splits the time
     * taken from the time left at submit.
     */
    private long totalMillis, remaining;
    private CountDownTimer timer;
    /**
     * Set at the start of submit so a second call, from the button or the timer, returns at once.
     */
    private boolean submitted;
    private QuestionPanelAdapter panel;
    private RelativeLayout relativeLayout;
    private TextView section, question, clock;
    private ImageView image;
    private RadioGroup options;
    private View review;
    private Typeface mFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_screen);

        ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content).getRootView();
        mFont = Typeface.createFromAsset(getAssets(), "arial.ttf");
        Parameters.setAppFont(mContainer, mFont);

        sharedPreferences = MySharedPreferences.getInstance(this, "mypreference");
        mode = SecureData.decrypt(sharedPreferences.getString("mode", SecureData.encrypt("online")));
        testInsResponse = (TestInsResponse) getIntent().getSerializableExtra("testInsResponse");
        testStartTime = getIntent().getStringExtra("test_startTime");
        // Requires the test_startTime extra to be present and at least ten characters long; the
        // first ten characters are kept as the date.
        sharedPreferences.putString("test_date", SecureData.encrypt(testStartTime.substring(0, 10)));
        sharedPreferences.commit();

        relativeLayout = findViewById(R.id.relativeLayout);
        section = findViewById(R.id.sectionName);
        question = findViewById(R.id.qtext);
        clock = findViewById(R.id.exam_time);
        image = findViewById(R.id.questionImage);
        options = findViewById(R.id.options);
        review = findViewById(R.id.review);
        findViewById(R.id.previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show ignores out-of-range indices, so Previous on the first question and Next on
                // the last do nothing.
                show(current - 1);
            }
        });
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(current + 1);
            }
        });
        findViewById(R.id.review_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReview();
            }
        });
        findViewById(R.id.back_to_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the review returns to the question that was on screen; no answer changes.
                review.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "Submit" tag lets submit apply the answer-every-question rule, which the
                // "Time Up" path skips.
                submit("Submit");
            }
        });
        Button flag = findViewById(R.id.flag);
        // The flag button is shown only when flag_butt is "on" in any case.
        flag.setVisibility("on".equalsIgnoreCase(testInsResponse.getFlag_butt()) ? View.VISIBLE : View.GONE);
        flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFlag();
            }
        });
        ((RecyclerView) findViewById(R.id.reviewList)).setLayoutManager(new LinearLayoutManager(this));

        String testNo = SecureData.decrypt(sharedPreferences.getString("testNo", SecureData.encrypt("")));
        String companyCode = SecureData.decrypt(sharedPreferences.getString("company_code", SecureData.encrypt("")));
        if (mode.equals("offline")) {
            try {
                // If the stored data has no questionBank array, the exception is printed and the
                // paper stays empty, so no question or timer appears.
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
                        // questionBank arrives as a string and is parsed here; a parse failure
                        // leaves the paper empty and shows a message.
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
        // Panel labels are one-based, while clicks come back as zero-based positions that go
        // straight to show.
        for (int i = 1; i <= paper.length(); i++) {
            numbers.add(i);
        }
        panel = new QuestionPanelAdapter(this, numbers);
        panel.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                show(position);
            }
        });
        RecyclerView panelView = findViewById(R.id.questionPanel);
        // The question panel is laid out as a grid of six numbers per row.
        panelView.setLayoutManager(new GridLayoutManager(this, 6));
        panelView.setAdapter(panel);
        // The test time is in minutes: "30" gives 1,800,000 ms. It must parse as a whole number.
        totalMillis = Long.parseLong(testInsResponse.getTotalTime()) * 60000;
        timer = new CountDownTimer(totalMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // remaining is accurate to about one tick, or one second, when the candidate
                // submits by hand.
                remaining = millisUntilFinished;
                clock.setText(duration(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Set to zero because the final tick may report a little time left; time left is
                // then stored as 00:00:00.
                remaining = 0;
                Toast.makeText(getApplicationContext(), "Time is up. Your test is submitted.", Toast.LENGTH_LONG).show();
                // A time-up submit bypasses the answer-every-question rule, so the test always
                // ends when the clock runs out.
                submit("Time Up");
            }
        }.start();
        show(0);
    }

    private JSONObject item(int index) {
        // Returns null for an index outside the paper; every caller passes an index below
        // paper.length().
        return paper.optJSONObject(index);
    }

    private void show(int index) {
        // Out-of-range indices return before current changes, so current always points at a real
        // question.
        if (index < 0 || index >= paper.length()) {
            return;
        }
        current = index;
        JSONObject q = item(index);
        section.setText(q.optString("section"));
        question.setText((index + 1) + ". " + q.optString("qtext"));
        load(q.optString("img_path"), image);
        // The listener is removed before rebuilding. Adding a button that is already checked fires
        // the group's listener, which would otherwise record the restored answer again and re-mark
        // the panel.
        options.setOnCheckedChangeListener(null);
        options.removeAllViews();
        // An option is skipped when it has neither text nor image, but ids still follow N. For
        // example, if only op1 and op3 exist, their buttons get ids 1 and 3 and letters A and C.
        for (int i = 0; i < LETTERS.length; i++) {
            String option = q.optString("op" + (i + 1));
            String optionImage = q.optString("op" + (i + 1) + "_img");
            if (!option.isEmpty() || !optionImage.isEmpty()) {
                RadioButton button = new RadioButton(this);
                button.setId(i + 1);
                button.setText(LETTERS[i] + ". " + option);
                // Restores an earlier answer by comparing its letter with this option's letter.
                button.setChecked(LETTERS[i].equals(q.optString("user_ans")));
                options.addView(button);
                if (!optionImage.isEmpty()) {
                    ImageView picture = new ImageView(this);
                    // The option's picture is added to the group right after its button, so it
                    // sits beneath that option.
                    options.addView(picture);
                    load(optionImage, picture);
                }
            }
        }
        // The font is applied again because these views were created after onCreate set fonts on
        // the layout.
        Parameters.setAppFont(options, mFont);
        options.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                answer(checkedId);
            }
        });
    }

    // Shows a question's or option's image: offline the saved file, online from the question host.
    private void load(String imagePath, ImageView into) {
        // An empty path hides the view, so a question without an image leaves no blank space.
        into.setVisibility(imagePath.isEmpty() ? View.GONE : View.VISIBLE);
        if (!imagePath.isEmpty()) {
            if (mode.equals("offline")) {
                // Offline images are expected under Question_Images on external storage.
                Glide.with(this).load(new File(Environment.getExternalStorageDirectory(), "Question_Images/" + imagePath)).into(into);
            } else {
                Glide.with(this).load(Config.QUESTION_IMAGE_URL + imagePath).into(into);
            }
        }
    }

    private void answer(int checkedId) {
        // A cleared group reports -1; ignoring it means an answer, once given, can only be
        // changed, never removed.
        if (checkedId <= 0) {
            return;
        }
        try {
            JSONObject q = item(current);
            // For example, checked id 3 stores "C".
            q.put("user_ans", LETTERS[checkedId - 1]);
            q.put("user_ans_status", "attempted");
            // A flagged question keeps its flag mark in the panel even after it is answered.
            mark(q.optString("flag").equals("flagOn") ? "flagOn" : "attempted");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void toggleFlag() {
        try {
            JSONObject q = item(current);
            // A missing flag counts as off, so the first tap turns the flag on.
            boolean on = !q.optString("flag").equals("flagOn");
            q.put("flag", on ? "flagOn" : "flagOff");
            mark(on ? "flagOn" : "flagOff");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void mark(String status) {
        // Passes the current index and the status to the panel adapter, then redraws only that one
        // cell.
        panel.changeValue(current);
        panel.setFlag(status);
        panel.notifyItemChanged(current);
    }

    private ArrayList<Integer> unanswered() {
        ArrayList<Integer> open = new ArrayList<>();
        for (int i = 0; i < paper.length(); i++) {
            // A question counts as unanswered while its user_ans is empty; numbers are returned
            // one-based, to match the panel.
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
            // The letter is turned back into its option: "B" is at index 1 in "ABCDEFG", so op2's
            // text is shown.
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
        // Returns when already submitted, for example when the timer ends just after a Submit tap,
        // or when no paper has loaded.
        if (submitted || paper.length() == 0) {
            return;
        }
        ArrayList<Integer> open = unanswered();
        // The answer-every-question rule applies only to a manual submit when the test's check is
        // "on"; the candidate then stays on the test.
        if (submitBy.equals("Submit") && "on".equalsIgnoreCase(testInsResponse.getAllQuestion_manadary_check()) && !open.isEmpty()) {
            Snackbar.make(relativeLayout, "Please answer every question before submitting. Not answered: " + open,
                    Snackbar.LENGTH_LONG).show();
            return;
        }
        submitted = true;
        if (timer != null) {
            // Cancelling the timer keeps onFinish from running after a manual submit.
            timer.cancel();
        }
        final String testEndTime = TIME.format(new Date());
        String first = SecureData.decrypt(sharedPreferences.getString("first_name", SecureData.encrypt("")));
        String last = SecureData.decrypt(sharedPreferences.getString("last_name", SecureData.encrypt("")));
        String companyCode = SecureData.decrypt(sharedPreferences.getString("company_code", SecureData.encrypt("")));
        DbHelper db = new DbHelper(this);
        // submitTest takes test_no and pass_percntage from the stored instruction row; online it is
        // stored from the instructions fetched, unless the phone already holds it.
        if (mode.equals("online") && db.getInstructions(testInsResponse.getTestNo(), companyCode).length() == 0) {
            TeTestInstructions row = new TeTestInstructions();
            // testNo and passPercntage must be integer strings here.
            row.setTest_no(Integer.parseInt(testInsResponse.getTestNo()));
            row.setPass_percntage(Integer.parseInt(testInsResponse.getPassPercntage()));
            row.setDomain_Name(testInsResponse.getDomainName());
            row.setTest_Name(testInsResponse.getTestName());
            row.setSecurity_code(companyCode);
            ArrayList<TeTestInstructions> rows = new ArrayList<>();
            rows.add(row);
            // Only the instruction list is given rows; the other three lists are passed empty.
            db.addTestData(rows, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        }
        // Time taken is totalMillis minus remaining. For example, a 30-minute test submitted with
        // 12:30 left stores 00:17:30 taken and 00:12:30 left.
        db.submitTest(testInsResponse.getDomainName(), testInsResponse.getTestName(),
                testInsResponse.getTestPattern(),
                SecureData.decrypt(sharedPreferences.getString("login_id", SecureData.encrypt(""))),
                SecureData.decrypt(sharedPreferences.getString("daltavoID", SecureData.encrypt(""))),
                first + " " + last, companyCode,
                testStartTime, testEndTime, submitBy, "Android", paper,
                duration(totalMillis - remaining), duration(remaining));
        if (mode.equals("offline")) {
            // Offline, the result stays in local storage and the candidate moves straight on.
            next(testEndTime);
            return;
        }
        // Online the stored result goes to the server as an offline sync sends it, then the test goes on.
        JsonObjectRequest sync = new JsonObjectRequest(Request.Method.POST, Config.SERVER_URL + "DaltavoSSCDOCS/SyncData",
                db.fetchData(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                next(testEndTime);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Check your internet connection.", Toast.LENGTH_LONG).show();
                // The candidate moves on whether the sync succeeds or fails.
                next(testEndTime);
            }
        });
        Volley.newRequestQueue(this).add(sync);
    }

    // The post-test photos when the company's candidate_test_end_img is on, else Thank.
    private void next(String testEndTime) {
        // Requires companyDetails to hold the company's rule as JSON in the AppAccessRule shape.
        AppAccessRule rule = new Gson().fromJson(SecureData.decrypt(sharedPreferences.getString("companyDetails",
                SecureData.encrypt(""))), AppAccessRule.class);
        Intent intent = new Intent(getApplicationContext(),
                "on".equals(rule.getCandidate_test_end_img()) ? UserPostImg.class : Thank.class);
        // Both screens receive the start time, the end time and the instructions.
        intent.putExtra("test_startTime", testStartTime);
        intent.putExtra("test_endTime", testEndTime);
        intent.putExtra("testInsResponse", testInsResponse);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    private static String duration(long millis) {
        // Whole seconds are split into hours, minutes and seconds: 3,725,000 ms is 3725 s, giving
        // "01:02:05". Hours are not capped at two digits.
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Cancelling here stops a destroyed screen from submitting when the time runs out.
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled during the test.
    }
}

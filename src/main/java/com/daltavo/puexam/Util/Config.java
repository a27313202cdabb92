package com.daltavo.puexam.Util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Where the exam server is. Every server address is built from SERVER_URL, which the system
 * property puexam.server sets (its default is the exam server); question images come from
 * QUESTION_IMAGE_URL, set by puexam.questions. Runs and tests point both at this machine.
 * Answers are delivered on the main thread, where the screens handle them.
 */
public class Config {
    /**
     * Retrofit rejects a base URL without a trailing "/", so a puexam.server value must end in
     * one.
     */
    public static String SERVER_URL = System.getProperty("puexam.server", "http://203.0.113.10/");
    /**
     * The image path is appended directly, so puexam.questions also needs a trailing slash.
     */
    public static String QUESTION_IMAGE_URL = System.getProperty("puexam.questions", "https://questions.example/")
            + "static/Question_Images/";

    /**
     * Builds a new Retrofit on each call, using SERVER_URL as it is at that moment.
     */
    public static Retrofit getRetrofitInstance() {
        return new Retrofit.Builder()
                .baseUrl(SERVER_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    private final Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build();
    }
}

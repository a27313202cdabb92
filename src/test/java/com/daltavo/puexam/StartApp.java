package com.daltavo.puexam;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavo.puexam.Activities.CandidateLogin;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command of the README: opens CandidateLogin in Robolectric with the exam server
 * stand-in running and prints what the screen holds (class, id name, text of each visible view).
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        CandidateLogin login = Robolectric.buildActivity(CandidateLogin.class).setup().get();
        List<String> ids = new ArrayList<>();
        System.out.println("CandidateLogin, exam server stand-in at " + server.url());
        print(login.getWindow().getDecorView(), "", ids);
        for (String id : new String[]{"online", "offline", "edtEmail", "edtPassword", "login"}) {
            assertEquals(id, true, ids.contains(id));
        }
    }

    private void print(View view, String indent, List<String> ids) {
        // A view that is not VISIBLE is skipped with its whole subtree, so ids under a hidden
        // parent are never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : name(view.getId());
        ids.add(id);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ", ids);
            }
        }
    }

    private String name(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }
}

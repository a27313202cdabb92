/*
 * Lists the companies from the companyList extra and, when one is tapped, hands the loginID and
 * password extras plus the chosen company's code and name to a Candidate fragment. That fragment
 * completes the login. It is placed in R.id.container during onCreate and looked up again on each
 * tap.
 */
package com.daltavo.puexam.Activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltavo.puexam.Adapters.CompanyAdapter;
import com.daltavo.puexam.Fragments.Candidate;
import com.daltavo.puexam.Interface.ItemClickListener;
import com.daltavo.puexam.Modal.CompanyItem;
import com.daltavo.puexam.R;
import com.daltavo.puexam.Util.Parameters;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The companies a candidate is registered with (extra companyList, a JSON array of
 * company_code/company_name). Choosing one goes on through the login form, held out of sight,
 * exactly as a login with a single company does.
 */
public class CompanyList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_list);
        ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content).getRootView();
        Typeface mFont = Typeface.createFromAsset(getAssets(), "arial.ttf");
        Parameters.setAppFont(mContainer, mFont);
        String loginID = getIntent().getStringExtra("loginID");
        String password = getIntent().getStringExtra("password");
        ArrayList<CompanyItem> companies = new ArrayList<>();
        try {
            // If the JSON is malformed, the exception is printed and the list keeps the companies
            // parsed before the failure. For example, an entry without company_name in third place
            // leaves only the first two.
            JSONArray array = new JSONArray(getIntent().getStringExtra("companyList"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject company = array.getJSONObject(i);
                companies.add(new CompanyItem(company.getString("company_code"), company.getString("company_name")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, so it is never added twice.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new Candidate()).commitNow();
        }
        CompanyAdapter adapter = new CompanyAdapter(companies);
        adapter.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A negative position, such as RecyclerView.NO_POSITION, has no company behind it.
                if (position < 0) {
                    return;
                }
                // The fragment is looked up at tap time rather than kept in a field, so a
                // recreated activity uses the restored instance.
                Candidate login = (Candidate) getSupportFragmentManager().findFragmentById(R.id.container);
                CompanyItem company = companies.get(position);
                login.chooseCompany(loginID, password, company.getCompanyCode(), company.getCompanyName());
            }
        });
        RecyclerView list = findViewById(R.id.companyList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }
}

/*
 * Takes the syllabus id and name and the class id and name from the starting intent, fetches that
 * syllabus's subjects through loadList and lists them with FreeSubjectAdapter. A tapped subject
 * opens FreeChapterActivity with its id and name added to these four values. Back starts a new
 * FreeSyllabusActivity with only the class id and name, then finishes this screen;
 * FreeChapterActivity's back sends exactly these four extras.
 */
package com.prisaren.ncertclass8maths.FreeMaterials;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisaren.ncertclass8maths.Adapter.FreeSubjectAdapter;
import com.prisaren.ncertclass8maths.Constant.BaseActivity;
import com.prisaren.ncertclass8maths.Interface.OnSubjectListener;
import com.prisaren.ncertclass8maths.Modal.FreeSubjectModel;
import com.prisaren.ncertclass8maths.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The subjects of one syllabus.
 */
public class FreeSubjectActivity extends BaseActivity implements OnSubjectListener {
    RecyclerView recyclerView;
    private ArrayList<FreeSubjectModel> freeSubjectModelArrayList;
    private FreeSubjectAdapter freeSubjectAdapter;
    ImageView back;
    TextView TxtTitle;
    /**
     * Four strings from the intent; a missing one stays null and would appear as "null" in the
     * request path or in forwarded extras.
     */
    String SyllabusID, SyllabusName, ClassName, ClassID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_subject);

        Intent i = getIntent();
        SyllabusID = i.getStringExtra("SyllabusID");
        SyllabusName = i.getStringExtra("SyllabusName");
        ClassName = i.getStringExtra("ClassName");
        ClassID = i.getStringExtra("ClassID");
        // Same tag as the other list screens, so the chain can be followed in one log filter.
        Log.d("get_syllabus_call", " subject syllabus id " + SyllabusID + " class id " + ClassID);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        homeButton(findViewById(R.id.home_intent));

        TxtTitle = findViewById(R.id.TxtTitle);
        // The title is the syllabus name carried in, not fetched.
        TxtTitle.setText(SyllabusName);
        recyclerView = findViewById(R.id.recyclerview_subject);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // Created before the request so the callback has a list to fill.
        freeSubjectModelArrayList = new ArrayList<FreeSubjectModel>();
        UserFreeSubject();
    }

    private void goBack() {
        // Only the class values are sent, since the syllabus list is fetched per class.
        Intent syllabusIntent = new Intent(getApplicationContext(), FreeSyllabusActivity.class);
        syllabusIntent.putExtra("ClassID", ClassID);
        syllabusIntent.putExtra("ClassName", ClassName);
        startActivity(syllabusIntent);
        finish();
    }

    private void UserFreeSubject() {
        // SyllabusID and a slash are appended to the path; for SyllabusID "5" it ends in /5/.
        loadList("https://www.studyhub.example/api/freematerialsubject/" + SyllabusID + "/", response -> {
            try {
                // Each object needs an int id and a string sub_name; a missing key throws,
                // skipping the adapter lines and leaving the list blank.
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject o = jsonArray.getJSONObject(i);
                    FreeSubjectModel freeSubjectModel = new FreeSubjectModel();
                    freeSubjectModel.setId(o.getInt("id"));
                    freeSubjectModel.setName(o.getString("sub_name"));
                    freeSubjectModelArrayList.add(freeSubjectModel);
                }

                // Built after the loop so it holds every subject; the listener is set right after
                // attaching.
                freeSubjectAdapter = new FreeSubjectAdapter(FreeSubjectActivity.this, freeSubjectModelArrayList);
                recyclerView.setAdapter(freeSubjectAdapter);
                freeSubjectAdapter.setOnItemClickListener(FreeSubjectActivity.this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; goBack then opens the syllabus list for the same class.
        super.onBackPressed();
        goBack();
    }

    @Override
    public void onItemClick(FreeSubjectModel freeSubjectModel) {
        Intent chapterIntent = new Intent(getApplicationContext(), FreeChapterActivity.class);
        // The numeric id is sent as text, as FreeChapterActivity reads every value with
        // getStringExtra and puts SubjectID into its request path.
        chapterIntent.putExtra("SubjectID", String.valueOf(freeSubjectModel.getId()));
        chapterIntent.putExtra("SubjectName", freeSubjectModel.getName());
        chapterIntent.putExtra("SyllabusID", SyllabusID);
        chapterIntent.putExtra("SyllabusName", SyllabusName);
        chapterIntent.putExtra("ClassName", ClassName);
        chapterIntent.putExtra("ClassID", ClassID);
        startActivity(chapterIntent);
    }
}

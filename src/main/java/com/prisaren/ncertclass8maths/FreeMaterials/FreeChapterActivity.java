/*
 * Reads the subject id and name plus the syllabus and class values from the starting intent,
 * fetches that subject's chapters through BaseActivity.loadList and lists them with
 * FreeChapterAdapter. A tapped chapter opens FreePDFActivity with its id and name added to the six
 * carried values; back starts a new FreeSubjectActivity with the four values that screen reads,
 * then finishes this one. These string extras are the only state passed between the screens, so
 * each step must forward them.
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

import com.prisaren.ncertclass8maths.Adapter.FreeChapterAdapter;
import com.prisaren.ncertclass8maths.Constant.BaseActivity;
import com.prisaren.ncertclass8maths.Interface.OnChapterListener;
import com.prisaren.ncertclass8maths.Modal.FreeChapterModel;
import com.prisaren.ncertclass8maths.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The chapters of one subject.
 */
public class FreeChapterActivity extends BaseActivity implements OnChapterListener {
    RecyclerView recyclerView;
    private ArrayList<FreeChapterModel> freeChapterModelArrayList;
    private FreeChapterAdapter freeChapterAdapter;
    ImageView back;
    TextView TxtTitle;
    /**
     * All six are strings; ids arrive as text because senders put String.valueOf of the numeric
     * id. A missing extra stays null and becomes the text "null" where it is concatenated.
     */
    String SubjectID, SubjectName, SyllabusID, SyllabusName, ClassName, ClassID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_chapter);

        Intent i = getIntent();
        SubjectID = i.getStringExtra("SubjectID");
        SubjectName = i.getStringExtra("SubjectName");
        SyllabusID = i.getStringExtra("SyllabusID");
        SyllabusName = i.getStringExtra("SyllabusName");
        ClassName = i.getStringExtra("ClassName");
        ClassID = i.getStringExtra("ClassID");
        // Same log tag as the other list screens, so one filter follows the whole chain.
        Log.d("get_syllabus_call", " chapter subject id " + SubjectID + " syllabus id " + SyllabusID);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        // homeButton makes the home_intent view start NavigationLayout.
        homeButton(findViewById(R.id.home_intent));

        TxtTitle = findViewById(R.id.TxtTitle);
        TxtTitle.setText(SubjectName);
        recyclerView = findViewById(R.id.recyclerview_chapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // Created empty before the request so the response callback has a list to fill; the
        // adapter is attached only after parsing.
        freeChapterModelArrayList = new ArrayList<FreeChapterModel>();
        UserFreeChapter();
    }

    private void goBack() {
        // Builds a fresh FreeSubjectActivity instead of returning to an earlier one, so it must
        // receive SyllabusID, SyllabusName, ClassName and ClassID, the extras it reads.
        Intent subjectIntent = new Intent(getApplicationContext(), FreeSubjectActivity.class);
        subjectIntent.putExtra("SyllabusID", SyllabusID);
        subjectIntent.putExtra("SyllabusName", SyllabusName);
        subjectIntent.putExtra("ClassName", ClassName);
        subjectIntent.putExtra("ClassID", ClassID);
        startActivity(subjectIntent);
        finish();
    }

    private void UserFreeChapter() {
        // SubjectID and a trailing slash are appended to the path; for SubjectID "12" the request
        // ends in /12/.
        loadList("https://www.studyhub.example/api/freematerialchapter/" + SubjectID + "/", response -> {
            try {
                // Expects an array of objects, each with an int id and a string ch_name; a missing
                // key throws JSONException, which skips the adapter lines below and leaves the
                // list empty on screen.
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject o = jsonArray.getJSONObject(i);
                    FreeChapterModel freeChapterModel = new FreeChapterModel();
                    freeChapterModel.setId(o.getInt("id"));
                    freeChapterModel.setName(o.getString("ch_name"));
                    freeChapterModelArrayList.add(freeChapterModel);
                }

                // Built after the loop so it sees every parsed chapter; the listener is set
                // afterwards, which works because taps come only after layout.
                freeChapterAdapter = new FreeChapterAdapter(FreeChapterActivity.this, freeChapterModelArrayList);
                recyclerView.setAdapter(freeChapterAdapter);
                freeChapterAdapter.setOnItemClickListener(FreeChapterActivity.this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super already finishes this screen; goBack then starts FreeSubjectActivity with the
        // carried extras.
        super.onBackPressed();
        goBack();
    }

    @Override
    public void onItemClick(FreeChapterModel freeChapterModel) {
        Intent pdfIntent = new Intent(getApplicationContext(), FreePDFActivity.class);
        // Sent as a string like the other ids, since FreePDFActivity reads it with getStringExtra.
        pdfIntent.putExtra("ChapterID", String.valueOf(freeChapterModel.getId()));
        pdfIntent.putExtra("ChapterName", freeChapterModel.getName());
        pdfIntent.putExtra("SubjectID", SubjectID);
        pdfIntent.putExtra("SubjectName", SubjectName);
        pdfIntent.putExtra("SyllabusID", SyllabusID);
        pdfIntent.putExtra("SyllabusName", SyllabusName);
        pdfIntent.putExtra("ClassName", ClassName);
        pdfIntent.putExtra("ClassID", ClassID);
        startActivity(pdfIntent);
    }
}

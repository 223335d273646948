/*
 * Reads the chapter id and name plus the six values carried from earlier screens, fetches that
 * chapter's PDF entries through loadList and lists them in FreePDFAdapter, handing it all eight
 * values. Unlike the other list screens it sets no item listener here. Back starts a new
 * FreeChapterActivity with the six values it reads and finishes this screen; the chapter values
 * are dropped because that screen refetches its own list.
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

import com.prisaren.ncertclass8maths.Adapter.FreePDFAdapter;
import com.prisaren.ncertclass8maths.Constant.BaseActivity;
import com.prisaren.ncertclass8maths.Modal.FreePDFModel;
import com.prisaren.ncertclass8maths.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The PDFs of one chapter; the rows download, open and delete them.
 */
public class FreePDFActivity extends BaseActivity {
    RecyclerView recyclerView;
    private ArrayList<FreePDFModel> freePDFModelArrayList;
    private FreePDFAdapter freePDFAdapter;
    ImageView back;
    TextView TxtTitle;
    /**
     * Eight strings from the intent; all reach the adapter and six are sent back by goBack.
     * Missing extras stay null.
     */
    String ChapterID, ChapterName, SubjectID, SubjectName, SyllabusID, SyllabusName, ClassName, ClassID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_pdf);

        Intent i = getIntent();
        ChapterID = i.getStringExtra("ChapterID");
        ChapterName = i.getStringExtra("ChapterName");
        SubjectID = i.getStringExtra("SubjectID");
        SubjectName = i.getStringExtra("SubjectName");
        SyllabusID = i.getStringExtra("SyllabusID");
        SyllabusName = i.getStringExtra("SyllabusName");
        ClassName = i.getStringExtra("ClassName");
        ClassID = i.getStringExtra("ClassID");
        // Shares the log tag of the other list screens.
        Log.d("get_syllabus_call", " pdf chapter id " + ChapterID + " subject id " + SubjectID);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        homeButton(findViewById(R.id.home_intent));

        TxtTitle = findViewById(R.id.TxtTitle);
        TxtTitle.setText(ChapterName);
        recyclerView = findViewById(R.id.recyclerview_pdf);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        freePDFModelArrayList = new ArrayList<FreePDFModel>();
        UserFreePDF();
    }

    private void goBack() {
        // The fresh FreeChapterActivity fetches by SubjectID, so that value must be passed along
        // or its list request gets "null" in the path.
        Intent chapterIntent = new Intent(getApplicationContext(), FreeChapterActivity.class);
        chapterIntent.putExtra("SubjectID", SubjectID);
        chapterIntent.putExtra("SubjectName", SubjectName);
        chapterIntent.putExtra("SyllabusID", SyllabusID);
        chapterIntent.putExtra("SyllabusName", SyllabusName);
        chapterIntent.putExtra("ClassName", ClassName);
        chapterIntent.putExtra("ClassID", ClassID);
        startActivity(chapterIntent);
        finish();
    }

    private void UserFreePDF() {
        // ChapterID and a slash end the path; for ChapterID "40" it ends in /40/.
        loadList("https://www.studyhub.example/api/freematerialpdf/" + ChapterID + "/", response -> {
            try {
                // Each object needs an int id and the strings p_title and p_pdf; a missing key
                // throws and the catch leaves the screen without an adapter.
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject o = jsonArray.getJSONObject(i);
                    FreePDFModel freePDFModel = new FreePDFModel();
                    freePDFModel.setId(o.getInt("id"));
                    freePDFModel.setTitle(o.getString("p_title"));
                    freePDFModel.setPDF(o.getString("p_pdf"));
                    freePDFModelArrayList.add(freePDFModel);
                }

                // The adapter is an Activity context because it asks for storage
                // permissions through it.
                freePDFAdapter = new FreePDFAdapter(FreePDFActivity.this, freePDFModelArrayList, ChapterID,
                        ClassName, SyllabusName, SubjectName, ChapterName, SubjectID, SyllabusID, ClassID);
                // Attached only when every entry parsed, so the adapter always sees the full list.
                recyclerView.setAdapter(freePDFAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; goBack then opens the chapter list again.
        super.onBackPressed();
        goBack();
    }
}

/*
 * Fetches the class list, with no id in the request, through loadList, parses each entry into a
 * FreeClassModel with id, name, color and roman fields, and shows them with FreeClassAdapter.
 * Tapping a class starts FreeSyllabusActivity with the class id as text and its name, the first
 * two values of the extras that later screens forward. Back, from the arrow or the system, starts
 * a new home screen and finishes this one.
 */
package com.prisaren.ncertclass8maths.FreeMaterials;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisaren.ncertclass8maths.Adapter.FreeClassAdapter;
import com.prisaren.ncertclass8maths.Constant.BaseActivity;
import com.prisaren.ncertclass8maths.Interface.OnClassListener;
import com.prisaren.ncertclass8maths.Modal.FreeClassModel;
import com.prisaren.ncertclass8maths.NavigationLayout;
import com.prisaren.ncertclass8maths.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The class list of the free study material. An activity, despite its name.
 */
public class FreeEducationalFragment extends BaseActivity implements OnClassListener {
    RecyclerView recyclerView;
    private ArrayList<FreeClassModel> freeClassModelArrayList;
    private FreeClassAdapter freeClassAdapter;
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_educational);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        homeButton(findViewById(R.id.home_intent));

        recyclerView = findViewById(R.id.recyclerview_class);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // Created before the request so the response callback has a list to add to.
        freeClassModelArrayList = new ArrayList<FreeClassModel>();
        UserFreeClass();
    }

    private void goBack() {
        Intent homeIntent = new Intent(getApplicationContext(), NavigationLayout.class);
        startActivity(homeIntent);
        finish();
    }

    private void UserFreeClass() {
        // The top of the chain: nothing has been picked yet, so the path carries no id.
        loadList("https://www.studyhub.example/api/freematerialclass/", response -> {
            try {
                // Each object needs an int id and the strings c_name, c_color and c_roman; one
                // missing key throws, jumps to the catch and leaves no adapter attached.
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject o = jsonArray.getJSONObject(i);
                    FreeClassModel freeClassModel = new FreeClassModel();
                    freeClassModel.setId(o.getInt("id"));
                    freeClassModel.setName(o.getString("c_name"));
                    freeClassModel.setColor(o.getString("c_color"));
                    freeClassModel.setRoman(o.getString("c_roman"));
                    freeClassModelArrayList.add(freeClassModel);
                }

                // Built after the loop so it sees every class; a JSONException earlier means this
                // never runs and the list stays blank.
                freeClassAdapter = new FreeClassAdapter(FreeEducationalFragment.this, freeClassModelArrayList);
                recyclerView.setAdapter(freeClassAdapter);
                freeClassAdapter.setOnItemClickListener(FreeEducationalFragment.this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; goBack then starts NavigationLayout.
        super.onBackPressed();
        goBack();
    }

    @Override
    public void onItemClick(FreeClassModel freeClassModel) {
        Intent syllabusIntent = new Intent(getApplicationContext(), FreeSyllabusActivity.class);
        // Only the class values are sent, since no syllabus or subject has been chosen at this
        // point.
        syllabusIntent.putExtra("ClassID", String.valueOf(freeClassModel.getId()));
        syllabusIntent.putExtra("ClassName", freeClassModel.getName());
        startActivity(syllabusIntent);
    }
}

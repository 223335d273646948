package com.prisaren.ncertclass8maths.FreeMaterials;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.prisaren.ncertclass8maths.Adapter.FreeClassAdapter;
import com.prisaren.ncertclass8maths.Constant.BaseActivity;
import com.prisaren.ncertclass8maths.Constant.MySingleton;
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
    ImageView back, home_intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_educational);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callMethod();
            }
        });
        home_intent = findViewById(R.id.home_intent);
        home_intent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), NavigationLayout.class);
                startActivity(intent);
            }
        });

        recyclerView = findViewById(R.id.recyclerview_class);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        freeClassModelArrayList = new ArrayList<FreeClassModel>();
        UserFreeClass();
    }

    private void callMethod() {
        Intent homeIntent = new Intent(getApplicationContext(), NavigationLayout.class);
        startActivity(homeIntent);
        finish();
    }

    private void UserFreeClass() {
        showpDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://www.studyhub.example/api/freematerialclass/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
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

                            freeClassAdapter = new FreeClassAdapter(FreeEducationalFragment.this, freeClassModelArrayList);
                            recyclerView.setAdapter(freeClassAdapter);
                            freeClassAdapter.setOnItemClickListener(FreeEducationalFragment.this);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        hidepDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                hidepDialog();
                Toast.makeText(getApplicationContext(), "Network error, please try again", Toast.LENGTH_SHORT).show();
            }
        });

        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        callMethod();
    }

    @Override
    public void onItemClick(FreeClassModel freeClassModel) {
        Intent syllabusIntent = new Intent(getApplicationContext(), FreeSyllabusActivity.class);
        syllabusIntent.putExtra("ClassID", String.valueOf(freeClassModel.getId()));
        syllabusIntent.putExtra("ClassName", freeClassModel.getName());
        startActivity(syllabusIntent);
    }
}

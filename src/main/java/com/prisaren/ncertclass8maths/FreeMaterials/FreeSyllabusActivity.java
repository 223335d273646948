/*
 * Shows the syllabus list for one class. The class id comes from the HOME_ID extra or, failing
 * that, from ClassID together with ClassName. That id drives both a WebView that loads the
 * syllabus content page and a Volley GET whose JSON array fills the RecyclerView. onCreate wires
 * the views and ads and then starts the request; its listener builds the adapter and registers
 * this activity for clicks, so onItemClick opens FreeSubjectActivity with the chosen syllabus plus
 * the class id and name. Back, from the arrow or the system key, goes through goBack, which picks
 * the next screen from a shared preference.
 */
package com.prisaren.ncertclass8maths.FreeMaterials;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.prisaren.ncertclass8maths.Adapter.FreeSyllabusAdapter;
import com.prisaren.ncertclass8maths.Constant.BaseActivity;
import com.prisaren.ncertclass8maths.Constant.MySingleton;
import com.prisaren.ncertclass8maths.Interface.AppConstant;
import com.prisaren.ncertclass8maths.Interface.OnSyllabusListener;
import com.prisaren.ncertclass8maths.Modal.FreeSyllabusModel;
import com.prisaren.ncertclass8maths.NavigationLayout;
import com.prisaren.ncertclass8maths.R;
import com.prisaren.ncertclass8maths.Retrofit.CommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnSyllabusListener so the adapter can report row taps back to this activity through
 * onItemClick.
 */
public class FreeSyllabusActivity extends BaseActivity implements AppConstant, OnSyllabusListener {
    RecyclerView recyclerView;
    /**
     * Filled only by the response listener in UserFreeSyllabus and handed to the adapter; it is
     * appended to and never cleared, and onCreate creates it empty just before the one request.
     */
    private ArrayList<FreeSyllabusModel> freeSyllabusModelArrayList;
    private FreeSyllabusAdapter freeSyllabusAdapter;
    ImageView back;
    String call_home;
    ImageView home_intent;
    /**
     * ClassID is the path segment in both the request URL and the WebView URL; ClassName is read
     * only when HOME_ID is absent.
     */
    String ClassID, ClassName;
    TextView TxtTitle, TxtSyllabusContent;
    WebView webView;
    NestedScrollView nested_sv;
    CommonClass commonClass;

    private AdView mAdView;
    RelativeLayout relativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_syllabus);

        commonClass = new CommonClass();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });


        nested_sv = findViewById(R.id.nested_sv);
        home_intent = findViewById(R.id.home_intent);

        home_intent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), NavigationLayout.class);
                startActivity(intent);
            }
        });

        //  add adview banner

        relativeLayout = findViewById(R.id.relativeLayout);
        // The AdView is built in code and added to relativeLayout; the unit id has to be set
        // before loadBanner calls loadAd on it.
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.ad_id));
        relativeLayout.addView(mAdView);
        loadBanner();


        //add native ad

        MobileAds.initialize(this);

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.ADMOB_ADS_UNIT_ID));

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                // The template view is looked up on each load, after setContentView has inflated
                // the layout, and the ad is shown with default styles.
                TemplateView template = findViewById(R.id.my_template);
                template.setStyles(styles);

                template.setNativeAd(nativeAd);
            }
        });

        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder().build());


        back = findViewById(R.id.back);

        // call_home is read here but goBack checks the shared preference of the same name, not
        // this extra.
        call_home = getIntent().getStringExtra("call_home");


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });


        // HOME_ID takes precedence: when it is present ClassName is not read, so the title and
        // every extra passed on from this screen carry a null class name.
        if (getIntent().getStringExtra("HOME_ID") != null) {
            ClassID = getIntent().getStringExtra("HOME_ID");

            Log.d("carrearinfo", "onCreate: " + ClassID);

        } else {
            Intent i = getIntent();
            ClassID = i.getStringExtra("ClassID");
            ClassName = i.getStringExtra("ClassName");

            Log.d("Syllabusname", "onCreate: "+ClassID);
        }


        webView = findViewById(R.id.webView);
        // The page at the syllabus content endpoint for ClassID is rendered here directly, with
        // JavaScript enabled for it.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptEnabled(true);
        String url_syllabus = "https://www.studyhub.example/api/freematerialsyllabus_content/" + ClassID + "/";
        webView.loadUrl(url_syllabus);

        //Setting up Screen name
        TxtTitle = findViewById(R.id.TxtTitle);
        TxtTitle.setText(ClassName);
        recyclerView = findViewById(R.id.recyclerview_syllabus);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Nested scrolling is off so the list scrolls with the surrounding NestedScrollView
        // instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);

        freeSyllabusModelArrayList = new ArrayList<FreeSyllabusModel>();

        // Must run after the list, recyclerView and nested_sv are set, since its response listener
        // uses all three.
        UserFreeSyllabus();
    }

    /**
     * Ends this activity on either branch: any non-null value stored under call_home sends the
     * user to NavigationLayout, otherwise FreeEducationalFragment is started with the same class
     * id and name.
     */
    private void goBack() {

        if (commonClass.getSharedPref(getApplicationContext(), "call_home") != null) {
            Intent homeIntent = new Intent(getApplicationContext(), NavigationLayout.class);
            startActivity(homeIntent);
            finish();
        } else {
            Intent educationIntent = new Intent(getApplicationContext(), FreeEducationalFragment.class);
            educationIntent.putExtra("ClassName", ClassName);
            educationIntent.putExtra("ClassID", ClassID);
            startActivity(educationIntent);
            finish();
        }
    }


    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);
        mAdView.loadAd(adRequest);
    }

    /**
     * Width in dp for the adaptive banner: the screen width in pixels divided by the density,
     * truncated. For example, 1080 px at density 2.75 gives 392.7, which is cast to 392 dp; AdSize
     * then picks the height for the current orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);


    }

    private void FreeSyllabusContent() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://www.studyhub.example/api/freematerialsyllabus_content/" + ClassID + "/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONArray array = new JSONArray(response);

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject o = array.getJSONObject(i);
                                String serverData = o.getString("f_content");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();
            }
        });
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * The progress dialog is shown before the request is sent. It is hidden on success, on a
     * network error and when the JSON fails to parse, but not when the response is null.
     */
    private void UserFreeSyllabus() {
        // Each array item must carry an integer id and a string s_name.
        showpDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://www.studyhub.example/api/freematerialsyllabus/" + ClassID + "/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (response != null) {

                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                // If getInt or getString throws partway, the rows already added
                                // stay in the list, but the catch skips setAdapter, so none of
                                // them are shown.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject o = jsonArray.getJSONObject(i);
                                    FreeSyllabusModel freeSyllabusModel = new FreeSyllabusModel();
                                    freeSyllabusModel.setId(o.getInt("id"));
                                    freeSyllabusModel.setName(o.getString("s_name"));
                                    freeSyllabusModelArrayList.add(freeSyllabusModel);
                                }

                                // A new adapter is created for the response over the same list;
                                // the click listener must be set on it after creation for row taps
                                // to reach onItemClick.
                                freeSyllabusAdapter = new FreeSyllabusAdapter(FreeSyllabusActivity.this, freeSyllabusModelArrayList);
                                recyclerView.setAdapter(freeSyllabusAdapter);

                                freeSyllabusAdapter.setOnItemClickListener(FreeSyllabusActivity.this);
                                freeSyllabusAdapter.notifyDataSetChanged();
                                // Returns the outer scroll view to the top once the list content
                                // is in place.
                                nested_sv.scrollTo(0, 0);

                                hidepDialog();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                hidepDialog();
                                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Response null", Toast.LENGTH_SHORT).show();

                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                hidepDialog();
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        });

        // The request runs asynchronously on the queue from MySingleton, so onCreate returns
        // before the list is filled.
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity first; goBack then starts the next
        // screen and calls finish again.
        super.onBackPressed();

        goBack();

    }

    /**
     * The numeric id is sent as a String extra named SyllabusID, and the class id and name are
     * forwarded unchanged.
     */
    @Override
    public void onItemClick(FreeSyllabusModel freeSyllabusModel) {
        Intent subjectIntent = new Intent(getApplicationContext(), FreeSubjectActivity.class);
        subjectIntent.putExtra("SyllabusID", String.valueOf(freeSyllabusModel.getId()));
        subjectIntent.putExtra("SyllabusName", freeSyllabusModel.getName());
        subjectIntent.putExtra("ClassName", ClassName);
        subjectIntent.putExtra("ClassID", ClassID);
        subjectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(subjectIntent);
    }
}

/*
 * Lists the sub-subjects of one subject in a two-column grid, loaded once from the API using the
 * language, class and subject ids from the launching intent. onCreate reads the extras, then calls
 * initView, which must run before getSubSubjectList because it builds the progress dialog that
 * method shows. initView also requests a native ad for the template view and a banner that it adds
 * to relativeLayout. The adapter receives the same three ids. The back button and the system back
 * key both start VideoSubjectListActivity with the language and class ids.
 */
package com.prisaren.ncertclass8maths.VideoCourse;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.prisaren.ncertclass8maths.R;
import com.prisaren.ncertclass8maths.Retrofit.ApiClient;
import com.prisaren.ncertclass8maths.Retrofit.ApiInterface;
import com.prisaren.ncertclass8maths.VideoCourse.VideoAdapter.VideoSubAdapter;
import com.prisaren.ncertclass8maths.VideoCourse.VideoModal.VideoCommonModal;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoSubSubjectList extends AppCompatActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    ImageView back_button,class_add_new;
    TextView header_title,new_class;
    /**
     * These are copied from the intent extras. A missing bundle or key leaves a field null, and it
     * is sent as null in the request.
     */
    String lang_sno,class_id,sub_id;
    List<VideoCommonModal> videoCommonModalList;
    ProgressDialog progressDialog;
    AdView mAdview;
    RelativeLayout relativeLayout;
    NestedScrollView nested_sv;
    TemplateView my_template;
    SwipeRefreshLayout refresh_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            lang_sno = extras.getString("lang_sno");
            class_id = extras.getString("class_id");
            sub_id = extras.getString("sub_id");
        }
        initView();
        getSubSubjectList();
    }

    public void initView()
    {

        nested_sv = findViewById(R.id.nested_sv);
        my_template = findViewById(R.id.my_template);
        my_template.setVisibility(View.VISIBLE);
        // Initialises the Mobile Ads SDK before either ad request below.
        MobileAds.initialize(this);
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.ADMOB_ADS_UNIT_ID));
        // No failure listener is set, so the template stays visible but empty unless a native ad
        // loads. On load, the template gets default styles and the ad.
        AdLoader adLoader = builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                my_template.setStyles(styles);
                my_template.setNativeAd(nativeAd);

            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
        relativeLayout = findViewById(R.id.relativeLayout);
        // The banner is created in code, and its ad unit id is set before loadBanner calls loadAd.
        mAdview = new AdView(this);
        mAdview.setAdUnitId(getString(R.string.ad_id));
        relativeLayout.addView(mAdview);
        loadBanner();
        refresh_layout = findViewById(R.id.refresh_layout);
        // Pull-to-refresh is switched off: the layout is not refreshing and cannot be pulled.
        refresh_layout.setRefreshing(false);
        refresh_layout.setEnabled(false);

        videoCommonModalList = new ArrayList<>();
        back_button = findViewById(R.id.back_button);
        class_add_new = findViewById(R.id.class_add_new);
        header_title = findViewById(R.id.header_title);
        new_class = findViewById(R.id.new_class);
        recyclerView = findViewById(R.id.recyclerView);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        back_button.setOnClickListener(this);
        // VideoSubjectListActivity inflates this same layout; these two views are hidden on this
        // screen.
        new_class.setVisibility(View.GONE);
        class_add_new.setVisibility(View.GONE);

        header_title.setText("All Subjects");

        // A span count of 2 lays the items out in two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Sizes the banner to the screen width, then requests an ad for it.
     */
    private void loadBanner () {

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        mAdview.setAdSize(adSize);
        mAdview.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner. For example, 1080 px at
     * density 2.75 gives 392 dp after the int cast drops the fraction.
     */
    private AdSize getAdSize () {

        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int)(adWidthPixels/density));
    }

    /**
     * Loads the sub-subject list once. An empty or missing body shows a toast, and so does a
     * failure, which leaves the grid empty.
     */
    public void getSubSubjectList() {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<List<VideoCommonModal>> listCall = apiInterface.getVideoSubjectList(lang_sno,class_id,sub_id);
        Log.d("class_list_url", " url as " + listCall.request().url());
        listCall.enqueue(new Callback<List<VideoCommonModal>>() {
            @Override
            public void onResponse(Call<List<VideoCommonModal>> call, Response<List<VideoCommonModal>> response) {
                progressDialog.dismiss();

                // A null body from a non-2xx response shows the same toast as an empty list.
                if (response.body() != null && response.body().size() != 0) {

                    // The adapter gets the list together with the three ids, so it can pass them
                    // on.
                    VideoSubAdapter adapter = new VideoSubAdapter(VideoSubSubjectList.this, response.body(),
                            lang_sno,class_id,sub_id);
                    recyclerView.setAdapter(adapter);
                    // Returns the scroll view to the top once the grid is filled.
                    nested_sv.scrollTo(0, 0);

                } else {
                    Toast.makeText(getApplicationContext(), "No Class List Found...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<VideoCommonModal>> call, Throwable t) {
                progressDialog.dismiss();
                Log.d("class_list_url", " error as " + t.getMessage());
                Toast.makeText(getApplicationContext(), "Network error, please try again", Toast.LENGTH_SHORT).show();

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Starts the subject list again, passing only the language and class ids.
        Intent intent = new Intent(getApplicationContext(), VideoSubjectListActivity.class);
        intent.putExtra("lang_sno", lang_sno);
        intent.putExtra("class_id", class_id);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_button:

                // Does the same as the back key, but without calling super.onBackPressed.
                Intent intent = new Intent(getApplicationContext(), VideoSubjectListActivity.class);
                intent.putExtra("lang_sno", lang_sno);
                intent.putExtra("class_id", class_id);
                startActivity(intent);
                break;

        }

    }
}

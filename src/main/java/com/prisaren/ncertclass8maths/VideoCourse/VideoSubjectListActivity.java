/*
 * Lists the subjects of one class in a two-column grid, loaded once from the API using the
 * language and class ids from the launching intent. onCreate reads the extras, then calls initView
 * before getSubjectList, because initView builds the progress dialog that getSubjectList shows.
 * initView also requests a native ad for the template view and a banner placed in relativeLayout.
 * The adapter receives the list with both ids. The back button and the system back key both start
 * ClassLitActivity with the language id only.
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
import com.prisaren.ncertclass8maths.VideoCourse.VideoAdapter.VideoSubjectListAdapter;
import com.prisaren.ncertclass8maths.VideoCourse.VideoModal.VideoCommonModal;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoSubjectListActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    ImageView back_button, class_add_new;
    TextView header_title, new_class;
    /**
     * Copied from the intent extras; a missing bundle or key leaves them null, and they are sent
     * as null in the request.
     */
    String lang_sno, class_id;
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
        }
        initView();
        getSubjectList();
    }

    public void initView() {

        nested_sv = findViewById(R.id.nested_sv);
        my_template = findViewById(R.id.my_template);
        my_template.setVisibility(View.VISIBLE);
        // Initialises the Mobile Ads SDK before the native and banner requests that follow.
        MobileAds.initialize(this);
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.ADMOB_ADS_UNIT_ID));
        // The template is made visible first but filled only if a native ad loads; no failure
        // listener is set, so a failed load leaves it empty.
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
        // The banner view is built in code, and its ad unit id is set before loadBanner requests
        // an ad.
        mAdview = new AdView(this);
        mAdview.setAdUnitId(getString(R.string.ad_id));
        relativeLayout.addView(mAdview);
        loadBanner();
        refresh_layout = findViewById(R.id.refresh_layout);
        // Disables pull-to-refresh, so the swipe gesture does nothing on this screen.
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
        // These views exist in the layout shared with VideoSubSubjectList and are hidden here too.
        new_class.setVisibility(View.GONE);
        class_add_new.setVisibility(View.GONE);

        header_title.setText("All Subjects");

        // Two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    private void loadBanner() {

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        mAdview.setAdSize(adSize);
        mAdview.loadAd(adRequest);
    }

    /**
     * Gives the adaptive banner the screen width in dp, found as widthPixels divided by density
     * and truncated. For example, 1440 px at density 3.5 gives 411 dp.
     */
    private AdSize getAdSize() {

        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidthPixels / density));
    }

    /**
     * Fetches the subjects for lang_sno and class_id once. A null or empty body shows the no-list
     * toast, and a failure shows the network toast; either way, the grid keeps whatever it had.
     */
    public void getSubjectList() {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<List<VideoCommonModal>> listCall = apiInterface.getVideoSubjectList(lang_sno, class_id);
        Log.d("class_list_url", " url as " + listCall.request().url());
        listCall.enqueue(new Callback<List<VideoCommonModal>>() {
            @Override
            public void onResponse(Call<List<VideoCommonModal>> call, Response<List<VideoCommonModal>> response) {
                progressDialog.dismiss();

                // A null body from an error response shows the same toast as an empty list.
                if (response.body() != null && response.body().size() != 0) {

                    // Both ids travel with the list into the adapter.
                    VideoSubjectListAdapter adapter = new VideoSubjectListAdapter(VideoSubjectListActivity.this, response.body(),
                            lang_sno, class_id);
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
        // Only the language id is passed back to the class list.
        Intent intent = new Intent(getApplicationContext(), ClassLitActivity.class);
        intent.putExtra("lang_sno", lang_sno);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_button:

                // Does the same as the back key, but without calling super.onBackPressed.
                Intent intent = new Intent(getApplicationContext(), ClassLitActivity.class);
                intent.putExtra("lang_sno", lang_sno);
                startActivity(intent);
                break;

        }

    }
}

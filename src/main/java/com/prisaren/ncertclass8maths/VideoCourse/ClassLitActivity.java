/*
 * Shows a two-column grid of classes for one language, taken from the lang_sno intent extra.
 * onCreate runs initView before getClassList, because the request relies on the progress dialog,
 * grid and scroll view that initView sets up. initView also starts a native ad and an adaptive
 * banner sized to the screen width. getClassList fetches the list through ApiClient and hands it,
 * with lang_sno, to VideoClassListAdapter. Both the back button and the system back key lead to
 * LanguageActivity.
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
import com.prisaren.ncertclass8maths.VideoCourse.VideoAdapter.VideoClassListAdapter;
import com.prisaren.ncertclass8maths.VideoCourse.VideoModal.VideoCommonModal;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassLitActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Language key from the launching intent; stays null when no extras arrive, and Retrofit then
     * drops lang_sno from the request.
     */
    String lang_sno;
    ProgressDialog progressDialog;
    ImageView back_button, class_add_new;
    TextView header_title, new_class;
    RecyclerView recyclerView;
    List<VideoCommonModal> videoCommonModalList;
    SwipeRefreshLayout refresh_layout;
    RelativeLayout relativeLayout;
    AdView mAdview;
    TemplateView my_template;
    NestedScrollView nested_sv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        Bundle bn = getIntent().getExtras();
        if(bn != null){
            lang_sno = bn.getString("lang_sno");
        }
        initView();
        getClassList();
    }

    public void initView(){
        nested_sv = findViewById(R.id.nested_sv);
        my_template = findViewById(R.id.my_template);
        // The template is made visible before any ad loads; the listener fills it once a native ad
        // arrives.
        my_template.setVisibility(View.VISIBLE);
        // Starts the Mobile Ads SDK ahead of the native and banner requests below.
        MobileAds.initialize(this);
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.ADMOB_ADS_UNIT_ID)).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                my_template.setStyles(styles);
                my_template.setNativeAd(nativeAd);
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
        relativeLayout = findViewById(R.id.relativeLayout);
        mAdview = new AdView(this);
        mAdview.setAdUnitId(getString(R.string.ad_id));
        // The banner view is created in code and placed in the layout container, so its size is
        // set in loadBanner rather than in XML.
        relativeLayout.addView(mAdview);
        loadBanner();
        refresh_layout = findViewById(R.id.refresh_layout);
        // Pull-to-refresh is switched off; the list loads once, from onCreate.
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
        // Not cancelable, so the screen stays blocked until a response or failure callback
        // dismisses it.
        progressDialog.setCancelable(false);
        back_button.setOnClickListener(this);
        // The shared layout's add-new controls are hidden on this screen.
        new_class.setVisibility(View.GONE);
        class_add_new.setVisibility(View.GONE);
        header_title.setText("All Classes");
        // Two items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(),2);
        recyclerView.setLayoutManager(gridLayoutManager);
    }
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad size must be on the view before loadAd, so it is computed first.
        AdSize adSize = getAdSize();
        mAdview.setAdSize(adSize);
        mAdview.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to density-independent units for an anchored adaptive
     * banner; for example 1080 px at density 3.0 gives 360.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast drops any fraction: 1080 / 2.75 = 392.7 becomes 392.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Shows the blocking dialog and queues the request asynchronously; Retrofit delivers the
     * callbacks on the main thread, so they update views directly.
     */
    public void getClassList(){
        progressDialog.show();
        Call<List<VideoCommonModal>> call = ApiClient.getApiClient().create(ApiInterface.class).getVideoClassList(lang_sno);
        // Logs the full request URL, including lang_sno, before the call is queued.
        Log.d("class_list_url", " url as " + call.request().url());
        call.enqueue(new Callback<List<VideoCommonModal>>() {
            @Override
            public void onResponse(Call<List<VideoCommonModal>> call, Response<List<VideoCommonModal>> response) {
                progressDialog.dismiss();
                // A null body, as Retrofit gives for a non-success HTTP status, and an empty list
                // both end in the toast instead of an adapter.
                if (response.body() != null && response.body().size() != 0){
                    // A new adapter is built for each successful response and receives lang_sno
                    // alongside the list.
                    VideoClassListAdapter videoClassListAdapter = new VideoClassListAdapter(ClassLitActivity.this, response.body(),lang_sno);
                    recyclerView.setAdapter(videoClassListAdapter);
                    // Returns the outer scroll view to the top once the grid is filled.
                    nested_sv.scrollTo(0,0);
                }else {
                    Toast.makeText(getApplicationContext(),"No Class List Found...",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<VideoCommonModal>> call, Throwable t) {
                progressDialog.dismiss();
                // A failed request logs and tells the user; the grid stays empty.
                Log.d("class_list_url", " error as " + t.getMessage());
                Toast.makeText(getApplicationContext(), "Network error, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling closes this screen, then LanguageActivity is started as a new
        // one.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(),LanguageActivity.class));
    }

    @Override
    public void onClick(View v) {
        // Only the back button registers this listener, so its id is the one case handled.
        switch (v.getId()){
            case R.id.back_button:
                startActivity(new Intent(getApplicationContext(), LanguageActivity.class));
                break;
        }
    }
}

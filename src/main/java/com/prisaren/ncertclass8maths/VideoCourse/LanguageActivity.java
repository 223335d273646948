/*
 * Shows the available languages in a two-column grid on the same layout the class screen uses.
 * onCreate calls initView before getVideoList, since the request uses the dialog, grid and scroll
 * view set up there. initView also loads a native ad and an adaptive banner sized to the screen
 * width. getVideoList fetches the list through ApiClient and hands it, with the RecyclerView, to
 * LanguageAdapter. The back button and the system back key both open NavigationLayout.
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
import com.prisaren.ncertclass8maths.NavigationLayout;
import com.prisaren.ncertclass8maths.R;
import com.prisaren.ncertclass8maths.Retrofit.ApiClient;
import com.prisaren.ncertclass8maths.Retrofit.ApiInterface;
import com.prisaren.ncertclass8maths.VideoCourse.VideoAdapter.LanguageAdapter;
import com.prisaren.ncertclass8maths.VideoCourse.VideoModal.VideoCommonModal;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LanguageActivity extends AppCompatActivity implements View.OnClickListener{

    ProgressDialog progressDialog;
    ImageView back_button, class_add_new;
    TextView header_title, new_class;
    RecyclerView recyclerView;
    /**
     * Starts empty and is replaced by the response list when a non-empty one arrives.
     */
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
        initView();
        getVideoList();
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
        // The banner view is created in code and added to the container; its size is set in
        // loadBanner.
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
        // Not cancelable, so the screen stays blocked until a callback dismisses it.
        progressDialog.setCancelable(false);
        back_button.setOnClickListener(this);
        // The shared layout's add-new controls are hidden here.
        new_class.setVisibility(View.GONE);
        class_add_new.setVisibility(View.GONE);
        // Header text replaces the layout's default for this screen.
        header_title.setText("Languages");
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
     * Converts the screen width from pixels to density-independent units; 720 px at density 2.0
     * gives 360.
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

    @Override
    public void onClick(View v) {
        // Only the back button registers this listener, so its id is the one case handled.
        switch (v.getId()){
            case R.id.back_button:
                startActivity(new Intent(getApplicationContext(), NavigationLayout.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling closes this screen, then NavigationLayout is started as a new
        // one.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), NavigationLayout.class));
    }

    /**
     * Shows the blocking dialog and queues the request, which carries no parameters; Retrofit runs
     * the callbacks on the main thread, so they touch views directly.
     */
    public void getVideoList(){
        progressDialog.show();
        Call<List<VideoCommonModal>> call = ApiClient.getApiClient().create(ApiInterface.class).getVideoList();
        // Logs the full request URL before the call is queued.
        Log.d("video_list", " url as " + call.request().url());
        call.enqueue(new Callback<List<VideoCommonModal>>() {
            @Override
            public void onResponse(Call<List<VideoCommonModal>> call, Response<List<VideoCommonModal>> response) {
                progressDialog.dismiss();
                // A null body, as for a non-success HTTP status, or an empty list only closes the
                // dialog: the grid stays empty and no message appears.
                if (response.body() != null && response.body().size() != 0){
                    videoCommonModalList = response.body();
                    // The adapter receives the RecyclerView as well as the list.
                    LanguageAdapter languageAdapter = new LanguageAdapter(LanguageActivity.this, videoCommonModalList, recyclerView);
                    recyclerView.setAdapter(languageAdapter);
                    // Returns the outer scroll view to the top once the grid is filled.
                    nested_sv.scrollTo(0,0);
                }
            }

            @Override
            public void onFailure(Call<List<VideoCommonModal>> call, Throwable t) {
                // A failure closes the dialog and tells the user; nothing is logged.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Network error, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

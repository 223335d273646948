/*
 * Shows the video list for a language, class, subject and sub-subject chosen on earlier screens.
 * onCreate reads those ids from the intent extras, and initView binds the views and a one-column
 * grid. getVideoGroupList then asks the API for the matching videos and installs a
 * YoutubeMainAdapter with the result. The back button and system back both relaunch
 * VideoSubSubjectList with the first three ids, and a header label opens WebViewActivity on a
 * suggestion form with the same ids.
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

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.prisaren.ncertclass8maths.R;
import com.prisaren.ncertclass8maths.Retrofit.ApiClient;
import com.prisaren.ncertclass8maths.Retrofit.ApiInterface;
import com.prisaren.ncertclass8maths.VideoCourse.VideoAdapter.YoutubeMainAdapter;
import com.prisaren.ncertclass8maths.VideoCourse.VideoModal.VideoCommonModal;
import com.prisaren.ncertclass8maths.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YoutubeActivity extends YouTubeBaseActivity implements View.OnClickListener{
    TextView new_class,header_title,suggest_channel;
    RecyclerView recyclerView;
    ImageView back_button,class_add_new;
    /**
     * Selection ids taken from the launching intent; they stay null if it had no extras, and are
     * sent as they are to the API and to the screens opened from here.
     */
    String lang_sno,class_id,sub_id,sub_id1;
    List<VideoCommonModal> videoCommonModalList;
    ProgressDialog progressDialog;
    RelativeLayout relativeLayout;
    SwipeRefreshLayout refresh_layout;
    NestedScrollView nested_sv;
    AdView mAdview;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        // getExtras returns null when nothing was put on the intent, hence the guard before
        // reading.
        Bundle b = getIntent().getExtras();
        if(b!=null) {
            url = b.getString("url");
            lang_sno = b.getString("lang_sno");
            class_id = b.getString("class_id");
            sub_id = b.getString("sub_id");
            sub_id1 = b.getString("sub_id1");
            Log.d("web_url","url as "+url);
        }
        // initView must run before getVideoGroupList, because the request shows progressDialog and
        // the callback writes to recyclerView and nested_sv.
        initView();
        getVideoGroupList();
    }
    public void initView(){
        nested_sv = findViewById(R.id.nested_sv);
        suggest_channel = findViewById(R.id.suggest_channel);
        suggest_channel.setVisibility(View.VISIBLE);
        suggest_channel.setOnClickListener(this);
        relativeLayout = findViewById(R.id.relativeLayout);
        refresh_layout = findViewById(R.id.refresh_layout);
        // Swipe-to-refresh is switched off, so the list loads once per onCreate.
        refresh_layout.setRefreshing(false);
        refresh_layout.setEnabled(false);
        videoCommonModalList = new ArrayList<>();
        back_button = findViewById(R.id.back_button);
        class_add_new = findViewById(R.id.class_add_new);
        header_title = findViewById(R.id.header_title);
        new_class = findViewById(R.id.new_class);
        recyclerView = findViewById(R.id.recyclerView);
        // Not cancelable, so back or an outside touch cannot dismiss it; only the request
        // callbacks do.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        back_button.setOnClickListener(this);
        new_class.setVisibility(View.GONE);
        class_add_new.setVisibility(View.GONE);
        header_title.setText("All Videos");
        // A span count of 1 lays the rows out in a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(layoutManager);

    }
    private void loadBanner() {
        AdRequest adRequest =
                new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        mAdview.setAdSize(adSize);
        mAdview.loadAd(adRequest);
    }

    /**
     * The ad width in dp is the pixel width divided by density; for example 1080 px at density
     * 2.75 is 392.7, and the int cast makes it 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width in dp to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    public void getVideoGroupList(){
        progressDialog.show();
        // The ids are passed by position, with null in the fourth slot, so their order must match
        // getVideoURLList's parameters.
        Call<List<VideoCommonModal>> videoGroupListCall = ApiClient.getApiClient().create(ApiInterface.class).getVideoURLList(class_id,sub_id,lang_sno,null,sub_id1);
        Log.d("class_list_url"," url as "+videoGroupListCall.request().url());
        // enqueue runs the call in the background, and Retrofit on Android delivers the callbacks
        // on the main thread, so they may touch views directly.
        videoGroupListCall.enqueue(new Callback<List<VideoCommonModal>>() {
            @Override
            public void onResponse(Call<List<VideoCommonModal>> call, Response<List<VideoCommonModal>> response) {
                progressDialog.dismiss();
                // A null body (as Retrofit gives for a non-2xx response) and an empty list both
                // end in the toast, and no adapter is set.
                if(response.body()!=null && response.body().size()!=0) {
                    // A new adapter is built from the response list and also given the four
                    // selection ids.
                    YoutubeMainAdapter youtubeMainAdapter = new YoutubeMainAdapter(YoutubeActivity.this, response.body(),lang_sno,class_id,sub_id,sub_id1);
                    recyclerView.setAdapter(youtubeMainAdapter);
                    // Scrolls the enclosing NestedScrollView back to the top so the new list is
                    // seen from its first row.
                    nested_sv.scrollTo(0,0);
                }
                else{
                    Toast.makeText(getApplicationContext(), "No Class List Found...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<VideoCommonModal>> call, Throwable t) {
                progressDialog.dismiss();
                // On failure the error is logged and the user told.
                Log.d("class_list_url"," error as "+t.getMessage());
                Toast.makeText(getApplicationContext(), "Network error, please try again", Toast.LENGTH_SHORT).show();

            }
        });

    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity by default; goBack then starts
        // VideoSubSubjectList with the ids that screen is given.
        super.onBackPressed();
        goBack();
    }
    public void goBack() {
        // sub_id1 is not forwarded: language, class and subject are the only ids passed back.
        Intent intent = new Intent(this,VideoSubSubjectList.class);
        intent.putExtra("lang_sno",lang_sno);
        intent.putExtra("class_id",class_id);
        intent.putExtra("sub_id",sub_id);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Only the two views registered in initView are routed here; any other id falls through
        // without action.
        switch (view.getId()) {
            case R.id.back_button:
                goBack();
                break;
            case R.id.suggest_channel:
                Intent suggest_intent = new Intent(this, WebViewActivity.class);
                suggest_intent.putExtra("lang_sno", lang_sno);
                suggest_intent.putExtra("url", "https://forms.example/form/suggest-channel");
                suggest_intent.putExtra("class_id", class_id);
                suggest_intent.putExtra("sub_id", sub_id);
                suggest_intent.putExtra("sub_id1", sub_id1);
                startActivity(suggest_intent);
                break;
        }
    }
}

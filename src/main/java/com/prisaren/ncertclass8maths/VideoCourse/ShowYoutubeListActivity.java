/*
 * Shows a paged, single-column list of videos for the class, subject and language ids passed in
 * the launching intent, and asks for the next page when the user scrolls to the bottom of the
 * NestedScrollView. onCreate reads the extras, binds the views through initView and loads the
 * first page by calling getVideoList with a null token. Every reply is merged into
 * videoMainModals. The scroll listener reads that list to decide whether another page exists: it
 * compares the list size with the total count carried by the first entry, and it takes its page
 * token from the last entry. Back navigation starts YoutubeActivity with the ids needed to rebuild
 * the previous screen.
 */
package com.prisaren.ncertclass8maths.VideoCourse;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.prisaren.ncertclass8maths.R;
import com.prisaren.ncertclass8maths.Retrofit.ApiClient;
import com.prisaren.ncertclass8maths.Retrofit.ApiInterface;
import com.prisaren.ncertclass8maths.VideoCourse.VideoAdapter.YoutubeAdapter;
import com.prisaren.ncertclass8maths.VideoCourse.VideoModal.VideoCommonModal;
import com.prisaren.ncertclass8maths.VideoCourse.VideoModal.VideoMainModal;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowYoutubeListActivity extends AppCompatActivity implements View.OnClickListener, AddLifecycleCallbackListener {

    RecyclerView recyclerView;
    /**
     * These are copied from the intent extras. A missing bundle or key leaves a field null, and it
     * is then sent as null in every request; url is only logged.
     */
    String lang_sno,class_id,sub_id,url,video_id,sub_id1;
    ImageView back_button;
    TextView header_title, leave_feedback;
    /**
     * Holds every video received so far, in arrival order. It starts empty, so the first non-empty
     * reply replaces it, and later pages are merged in without repeating a video id.
     */
    List<VideoMainModal> videoMainModals;
    ProgressDialog progressDialog;
    ProgressBar idPBLoading;
    NestedScrollView nested_sv;
    List<VideoCommonModal> videoCommonModalList;
    AdView mAdview;
    /**
     * Set to the page token of the last entry after each merge; it is only logged, never sent.
     */
    String prev;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_youtube_list);

        Bundle extras = getIntent().getExtras();
        videoMainModals = new ArrayList<>();

        if (extras != null) {
            url = extras.getString("url");
            lang_sno = extras.getString("lang_sno");
            class_id = extras.getString("class_id");
            video_id = extras.getString("video_id");
            sub_id = extras.getString("sub_id");
            sub_id1 = extras.getString("sub_id1");
            Log.d("web_url","url as "+url);

        }

        initView();
        // A null token requests the start of the list.
        getVideoList(null);

        // The check below is true only at the exact bottom. For example, with a 3000 px child in a
        // 1200 px viewport, it matches only when scrollY is 1800.
        nested_sv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // on scroll change we are checking when users scroll as bottom.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // show the progress bar and load the next page while videos remain.

                    idPBLoading.setVisibility(View.VISIBLE);

                    // An empty list means the first load found nothing or failed, so reaching the
                    // bottom retries from the first page instead of paging.
                    if (videoMainModals.size() != 0) {

                        // The total is read from the first entry and must parse as an int. Once
                        // the list holds that many videos, say 50 of 50, no request is made and
                        // the spinner is hidden.
                        if (videoMainModals.size() != Integer.parseInt(videoMainModals.get(0).getTotal_vidoes())) {

                            // The next page is addressed by the token stored on the last entry; a
                            // null token there means no request, and the spinner is hidden.
                            String page_token = videoMainModals.get(videoMainModals.size() - 1).getPage_token();
                            Log.d("class_list_url"," array "+videoMainModals.size() +"   total videos  "+videoMainModals.get(0).getTotal_vidoes());
                            if (page_token != null) {
                                Log.d("class_list_url"," prev "+prev+" page token "+page_token);
                                getVideoList(page_token);

                            } else {
                                Log.d("class_list_url", "l4");
                                if (idPBLoading.getVisibility() == View.VISIBLE) {
                                    idPBLoading.setVisibility(View.GONE);
                                }

                            }
                        } else {
                            Log.d("class_list_url", "l3"+"  prev  "+prev+"   current  "+videoMainModals.get(videoMainModals.size() - 1).getPage_token());

                            if (idPBLoading.getVisibility() == View.VISIBLE) {
                                idPBLoading.setVisibility(View.GONE);
                            }
                        }

                    } else {

                        Log.d("class_list_url", "l2");
                        getVideoList(null);
                    }
                }
            }
        });

    }

    public void getVideoList(String pageToken) {
        // The modal dialog is shown on every call, including pages triggered by scrolling, and
        // both callbacks dismiss it.
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        Call<List<VideoMainModal>> listCall = apiInterface.getMainVideoURLList(class_id,sub_id,lang_sno,video_id,sub_id1,pageToken);
        Log.d("class_list_url", " url as " + listCall.request().url());
        // Retrofit on Android delivers these callbacks on the main thread, so they can update
        // views directly.
        listCall.enqueue(new Callback<List<VideoMainModal>>() {
            @Override
            public void onResponse(Call<List<VideoMainModal>> call, Response<List<VideoMainModal>> response) {
                progressDialog.dismiss();
                if (idPBLoading.getVisibility() == View.VISIBLE)
                {
                    idPBLoading.setVisibility(View.GONE);
                }

                // response.body() is null on a non-2xx reply, which shows the same toast as an
                // empty list.
                if (response.body() != null && response.body().size() != 0) {

                    // When items already exist, each new item is checked against every stored id.
                    // With 10 stored and a 10-item reply that repeats 2 of them, the list grows to
                    // 18. Objects.equals treats two null ids as equal.
                    if (videoMainModals.size() != 0) {
                        for (int i=0;i<response.body().size();i++)
                        {
                            VideoMainModal videoMainModal = response.body().get(i);
                            if (videoMainModals.size() == 0) {
                                videoMainModals.add(videoMainModal);
                            } else {
                                // skip videos that are already in the list
                                boolean alreadyAdded = false;
                                for (VideoMainModal existing : videoMainModals) {
                                    if (Objects.equals(existing.getVideoid(), videoMainModal.getVideoid())) {
                                        alreadyAdded = true;
                                        break;
                                    }
                                }
                                if (!alreadyAdded) {
                                    videoMainModals.add(videoMainModal);
                                }
                            }
                        }

                        prev = videoMainModals.get(videoMainModals.size()-1).getPage_token();

                    } else {

                        // On the first non-empty reply, the response list itself becomes the
                        // backing list, and later pages are added to it.
                        videoMainModals = response.body();

                    }

                    // A new adapter is built and set after every successful reply, so the
                    // RecyclerView rebinds the whole list rather than inserting only the new rows.
                    YoutubeAdapter adapter = new YoutubeAdapter(ShowYoutubeListActivity.this, videoMainModals);
                    recyclerView.setAdapter(adapter);



                } else {
                    Toast.makeText(getApplicationContext(), "No Class List Found...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<VideoMainModal>> call, Throwable t) {
                progressDialog.dismiss();
                // The spinner is hidden and the list is left as it was. The next time the bottom
                // is reached, the same last-entry token is requested again, or the first page if
                // the list is empty.
                idPBLoading.setVisibility(View.GONE);
                Log.d("class_list_url", " error as " + t.getMessage());
                Toast.makeText(getApplicationContext(), "Network error, please try again", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Binds the views and builds the non-cancelable progress dialog. This must run before
     * getVideoList, which shows that dialog.
     */
    public void initView() {

        idPBLoading = findViewById(R.id.idPBLoading);
        nested_sv = findViewById(R.id.nested_sv);
        leave_feedback = findViewById(R.id.leave_feedback);
        leave_feedback.setOnClickListener(this);
        leave_feedback.setVisibility(View.VISIBLE);

        videoCommonModalList = new ArrayList<>();
        back_button = findViewById(R.id.back_button);
        header_title = findViewById(R.id.header_title);
        recyclerView = findViewById(R.id.recyclerView);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        back_button.setOnClickListener(this);
        header_title.setText("All Videos");
        // A span count of 1 gives a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    private void loadBanner() {

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        mAdview.setAdSize(adSize);
        mAdview.loadAd(adRequest);
    }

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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBack();
    }

    public void goBack() {

        // Passes the language, class and both subject ids; url and video_id are not forwarded.
        Intent intent = new Intent(ShowYoutubeListActivity.this, YoutubeActivity.class);
        intent.putExtra("lang_sno", lang_sno);
        intent.putExtra("class_id", class_id);
        intent.putExtra("sub_id", sub_id);
        intent.putExtra("sub_id1", sub_id1);
        startActivity(intent);
    }

    @Override
    public void addLifeCycleCallBack(YouTubePlayerView youTubePlayerView) {

        // Adding the player view as an observer makes it receive this activity's lifecycle events.
        getLifecycle().addObserver(youTubePlayerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_button:
                goBack();
                break;

            case R.id.leave_feedback:
                try {
                    // The market: URI targets the store app. If starting it throws, for example
                    // because no app handles that scheme, the catch opens the same listing as a
                    // web page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
                break;
        }

    }
}

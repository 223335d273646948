/*
 * Shows a screen of tappable images, each of which opens a web link in whichever app handles it,
 * next to seven native ad slots. onCreate fills five link strings and calls initView. initView
 * looks up every view, makes this activity the one click listener for the back arrow and all 37
 * images, and then calls loadAds, which starts a separate ad request for each slot. onClick routes
 * each tap by view id: the back arrow closes the screen, links 1 to 5 use the strings set in
 * onCreate, and links 6 to 37 read string resources with matching names. onDestroy releases the
 * ads the slots hold.
 */
package com.prisaren.ncertclass8maths;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * One listener object (this) serves every clickable view. Adding a link therefore needs a field, a
 * findViewById, a setOnClickListener call and a case in onClick; if any one is left out, the image
 * does nothing when tapped.
 */
public class AmazonLinks extends AppCompatActivity implements View.OnClickListener {
    ImageView back_arrow;
    /**
     * Each image field is filled in initView and matched by its view id in onClick.
     */
    ImageView link_1, link_2, link_3, link_4, link_5, link_6, link_7, link_8, link_9, link_10,
            link_11, link_12, link_13,link_14,link_15,link_16,link_17,link_18,link_19,link_20,link_21,
            link_22,link_23,link_24,link_25,link_26,link_27,link_28,link_29,link_30,link_31,link_32,
            link_33,link_34,link_35,link_36,link_37;

    /**
     * Targets for images 1 to 5 only; the other images take their target from string resources.
     */
    String str_link1, str_link2, str_link3, str_link4, str_link5;
    /**
     * Seven native ad slots; each gets its own loader in loadAds and is released in onDestroy.
     */
    TemplateView my_template,my_template1,my_template2,my_template3,my_template4,my_template5,my_template6;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there searches this
        // content view.
        setContentView(R.layout.activity_amazon);

        // These strings are read only by the link_1 to link_5 cases in onClick, so the order in
        // which they are assigned has no effect.
        str_link5 = "https://www.amazon.in/tryab?tag=YOUR_AFFILIATE_TAG";
        str_link4 = "https://www.amazon.in/tryprime?tag=YOUR_AFFILIATE_TAG";
        str_link3 = "https://amzn.to/3x9t8bG";
        str_link2 = "https://amzn.to/3yflvlb";
        str_link1 = "https://amzn.to/3i3l8od";
        // initView does all lookups, listener registration and ad loading, so it must run after
        // setContentView; it runs once each time the activity is created.
        initView();
    }

    /**
     * If an id is missing from the layout, findViewById returns null and the setOnClickListener
     * call on that field throws.
     */
    public void initView(){
        back_arrow = findViewById(R.id.back_arrow);

        link_1 = findViewById(R.id.link_1);
        link_2 = findViewById(R.id.link_2);
        link_3 = findViewById(R.id.link_3);
        link_4 = findViewById(R.id.link_4);
        link_5 = findViewById(R.id.link_5);
        link_6 = findViewById(R.id.link_6);
        link_7 = findViewById(R.id.link_7);
        link_8 = findViewById(R.id.link_8);
        link_9 = findViewById(R.id.link_9);
        link_10 = findViewById(R.id.link_10);

        link_11 = findViewById(R.id.link_11);
        link_12 = findViewById(R.id.link_12);
        link_13 = findViewById(R.id.link_13);

        link_14 = findViewById(R.id.link_14);
        link_15 = findViewById(R.id.link_15);
        link_16 = findViewById(R.id.link_16);
        link_17 = findViewById(R.id.link_17);
        link_18 = findViewById(R.id.link_18);
        link_19 = findViewById(R.id.link_19);
        link_20 = findViewById(R.id.link_20);
        link_21 = findViewById(R.id.link_21);
        link_22 = findViewById(R.id.link_22);
        link_23 = findViewById(R.id.link_23);

        link_24 = findViewById(R.id.link_24);
        link_25 = findViewById(R.id.link_25);
        link_26 = findViewById(R.id.link_26);
        link_27 = findViewById(R.id.link_27);
        link_28 = findViewById(R.id.link_28);
        link_29 = findViewById(R.id.link_29);

        link_30 = findViewById(R.id.link_30);
        link_31 = findViewById(R.id.link_31);
        link_32 = findViewById(R.id.link_32);
        link_33 = findViewById(R.id.link_33);
        link_34 = findViewById(R.id.link_34);
        link_35 = findViewById(R.id.link_35);
        link_36 = findViewById(R.id.link_36);
        link_37 = findViewById(R.id.link_37);

        // The ad slots are only looked up here; each stays empty until its loader in loadAds
        // delivers an ad.
        my_template = findViewById(R.id.my_template);
        my_template1 = findViewById(R.id.my_template1);
        my_template2 = findViewById(R.id.my_template2);
        my_template3 = findViewById(R.id.my_template3);
        my_template4 = findViewById(R.id.my_template4);
        my_template5 = findViewById(R.id.my_template5);
        my_template6 = findViewById(R.id.my_template6);

        // Every listener is this activity, so all taps go through the single switch in onClick.
        back_arrow.setOnClickListener(this);
        link_1.setOnClickListener(this);
        link_2.setOnClickListener(this);
        link_3.setOnClickListener(this);
        link_4.setOnClickListener(this);
        link_5.setOnClickListener(this);
        link_6.setOnClickListener(this);
        link_7.setOnClickListener(this);
        link_8.setOnClickListener(this);
        link_9.setOnClickListener(this);
        link_10.setOnClickListener(this);

        link_11.setOnClickListener(this);
        link_12.setOnClickListener(this);
        link_13.setOnClickListener(this);

        link_14.setOnClickListener(this);
        link_15.setOnClickListener(this);
        link_16.setOnClickListener(this);
        link_17.setOnClickListener(this);
        link_18.setOnClickListener(this);
        link_19.setOnClickListener(this);
        link_20.setOnClickListener(this);
        link_21.setOnClickListener(this);
        link_22.setOnClickListener(this);
        link_23.setOnClickListener(this);

        link_24.setOnClickListener(this);
        link_25.setOnClickListener(this);
        link_26.setOnClickListener(this);
        link_27.setOnClickListener(this);
        link_28.setOnClickListener(this);
        link_29.setOnClickListener(this);

        link_30.setOnClickListener(this);
        link_31.setOnClickListener(this);
        link_32.setOnClickListener(this);
        link_33.setOnClickListener(this);
        link_34.setOnClickListener(this);
        link_35.setOnClickListener(this);
        link_36.setOnClickListener(this);
        link_37.setOnClickListener(this);
        // Ads are requested last, after every lookup, because each load callback writes into a
        // template field that must already be set.
        loadAds();
    }

    /**
     * All seven loaders use the same ad unit id from string resources. Each has its own callback
     * that styles and fills only its own slot, so slots fill independently and in whatever order
     * the responses arrive. A request that returns no ad never reaches its callback, and that slot
     * stays unfilled.
     */
    public void loadAds() {
        // MainActivity also calls initialize; the requests below are sent right away, without
        // waiting for initialization to complete.
        MobileAds.initialize(this);
        // Loader for the first slot; the blocks below repeat this pattern and differ only in the
        // template they fill.
        AdLoader adLoader  = new AdLoader.Builder(this, this.getString(R.string.ADMOB_ADS_UNIT_ID))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // The style is built with no options set, so nothing overrides the
                        // template's own look.
                        NativeTemplateStyle nativeTemplateStyle = new NativeTemplateStyle.Builder().build();
                        my_template.setStyles(nativeTemplateStyle);
                        my_template.setNativeAd(nativeAd);
                    }
                })
                .build();

        // Sends the request; the callback above runs later, only if an ad arrives.
        adLoader.loadAd(new AdRequest.Builder().build());

        AdLoader adLoader1 = new AdLoader.Builder(this, this.getString(R.string.ADMOB_ADS_UNIT_ID))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeTemplateStyle nativeTemplateStyle = new NativeTemplateStyle.Builder().build();
                        my_template1.setStyles(nativeTemplateStyle);
                        my_template1.setNativeAd(nativeAd);
                    }
                })
                .build();

        adLoader1.loadAd(new AdRequest.Builder().build());

        AdLoader adLoader2 = new AdLoader.Builder(this, this.getString(R.string.ADMOB_ADS_UNIT_ID))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeTemplateStyle nativeTemplateStyle = new NativeTemplateStyle.Builder().build();
                        my_template2.setStyles(nativeTemplateStyle);
                        my_template2.setNativeAd(nativeAd);
                    }
                })
                .build();

        adLoader2.loadAd(new AdRequest.Builder().build());



        AdLoader adLoader3 = new AdLoader.Builder(this, this.getString(R.string.ADMOB_ADS_UNIT_ID))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeTemplateStyle nativeTemplateStyle = new NativeTemplateStyle.Builder().build();
                        my_template3.setStyles(nativeTemplateStyle);
                        my_template3.setNativeAd(nativeAd);
                    }
                })
                .build();

        adLoader3.loadAd(new AdRequest.Builder().build());


        AdLoader adLoader4 = new AdLoader.Builder(this, this.getString(R.string.ADMOB_ADS_UNIT_ID))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeTemplateStyle nativeTemplateStyle = new NativeTemplateStyle.Builder().build();
                        my_template4.setStyles(nativeTemplateStyle);
                        my_template4.setNativeAd(nativeAd);
                    }
                })
                .build();

        adLoader4.loadAd(new AdRequest.Builder().build());


        AdLoader adLoader5 = new AdLoader.Builder(this, this.getString(R.string.ADMOB_ADS_UNIT_ID))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeTemplateStyle nativeTemplateStyle = new NativeTemplateStyle.Builder().build();
                        my_template5.setStyles(nativeTemplateStyle);
                        my_template5.setNativeAd(nativeAd);
                    }
                })
                .build();

        adLoader5.loadAd(new AdRequest.Builder().build());


        // The last loader fills my_template6. A new slot would need its own field, a lookup, a
        // loader here and an entry in the onDestroy array.
        AdLoader adLoader6 = new AdLoader.Builder(this, this.getString(R.string.ADMOB_ADS_UNIT_ID))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeTemplateStyle nativeTemplateStyle = new NativeTemplateStyle.Builder().build();
                        my_template6.setStyles(nativeTemplateStyle);
                        my_template6.setNativeAd(nativeAd);
                    }
                })
                .build();

        adLoader6.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Chooses the action from the tapped view's id. There is no default branch, so a view with no
     * matching case does nothing. For example, tapping link_7 writes a debug log line and then
     * opens the string resource link_7.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The back arrow ends this activity and returns to the screen that started it.
            case R.id.back_arrow:
                finish();
                break;
            // Links 1 to 5 use the fields set in onCreate rather than resources.
            case R.id.link_1:
                callAmazon(str_link1);
                break;
            case R.id.link_2:
                callAmazon(str_link2);
                break;
            case R.id.link_3:
                callAmazon(str_link3);
                break;
            case R.id.link_4:
                callAmazon(str_link4);
                break;
            case R.id.link_5:
                callAmazon(str_link5);
                break;
            // Links 6 to 9 also write a debug entry under the tag link_called before opening.
            case R.id.link_6:
                Log.d("link_called", " link 6 called ");
                callAmazon(getString(R.string.link_6));
                break;
            case R.id.link_7:
                Log.d("link_called", " link 7 called ");
                callAmazon(getString(R.string.link_7));
                break;
            case R.id.link_8:
                Log.d("link_called", " link 8 called ");
                callAmazon(getString(R.string.link_8));
                break;
            case R.id.link_9:
                Log.d("link_called", " link 9 called ");
                callAmazon(getString(R.string.link_9));
                break;

            // From here to link_37, each case reads the string resource with the same number as
            // the view id.
            case R.id.link_10:
                callAmazon(getString(R.string.link_10));
                break;
            case R.id.link_11:
                callAmazon(getString(R.string.link_11));
                break;
            case R.id.link_12:
                callAmazon(getString(R.string.link_12));
                break;
            case R.id.link_13:
                callAmazon(getString(R.string.link_13));
                break;
            case R.id.link_14:
                callAmazon(getString(R.string.link_14));
                break;
            case R.id.link_15:
                callAmazon(getString(R.string.link_15));
                break;
            case R.id.link_16:
                callAmazon(getString(R.string.link_16));
                break;
            case R.id.link_17:
                callAmazon(getString(R.string.link_17));
                break;
            case R.id.link_18:
                callAmazon(getString(R.string.link_18));
                break;
            case R.id.link_19:
                callAmazon(getString(R.string.link_19));
                break;

            case R.id.link_20:
                callAmazon(getString(R.string.link_20));
                break;
            case R.id.link_21:
                callAmazon(getString(R.string.link_21));
                break;
            case R.id.link_22:
                callAmazon(getString(R.string.link_22));
                break;
            case R.id.link_23:
                callAmazon(getString(R.string.link_23));
                break;
            case R.id.link_24:
                callAmazon(getString(R.string.link_24));
                break;
            case R.id.link_25:
                callAmazon(getString(R.string.link_25));
                break;
            case R.id.link_26:
                callAmazon(getString(R.string.link_26));
                break;
            case R.id.link_27:
                callAmazon(getString(R.string.link_27));
                break;
            case R.id.link_28:
                callAmazon(getString(R.string.link_28));
                break;
            case R.id.link_29:
                callAmazon(getString(R.string.link_29));
                break;

            case R.id.link_30:
                callAmazon(getString(R.string.link_30));
                break;
            case R.id.link_31:
                callAmazon(getString(R.string.link_31));
                break;
            case R.id.link_32:
                callAmazon(getString(R.string.link_32));
                break;
            case R.id.link_33:
                callAmazon(getString(R.string.link_33));
                break;
            case R.id.link_34:
                callAmazon(getString(R.string.link_34));
                break;
            case R.id.link_35:
                callAmazon(getString(R.string.link_35));
                break;
            case R.id.link_36:
                callAmazon(getString(R.string.link_36));
                break;
            case R.id.link_37:
                callAmazon(getString(R.string.link_37));
                break;
        }
    }
    /**
     * Sends the string, parsed as it is, in an ACTION_VIEW intent so the system picks an app able
     * to open it. If no installed app can handle it, startActivity throws
     * ActivityNotFoundException, which nothing here catches.
     */
    public void callAmazon(String link){
        Intent intent_call = new Intent(Intent.ACTION_VIEW);
        intent_call.setData(Uri.parse(link));
        startActivity(intent_call);
    }

    /**
     * Back closes this screen, the same as the back arrow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /** The loaded native ads are destroyed with the screen, so they do not hold it. */
    @Override
    protected void onDestroy() {
        // destroyNativeAd is called on each slot without a null check, so every slot must have
        // been found in initView.
        for (TemplateView template : new TemplateView[]{my_template, my_template1, my_template2, my_template3,
                my_template4, my_template5, my_template6}) {
            template.destroyNativeAd();
        }
        // The superclass teardown runs only after the ads are released.
        super.onDestroy();
    }
}

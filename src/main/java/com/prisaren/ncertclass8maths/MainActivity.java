/*
 * Runs the splash screen. It shows a logo and loads the loading drawable with Glide, starts ads
 * initialization, and after a two-second wait on a background thread opens NavigationLayout and
 * finishes itself. The back handler stops that thread and ends the app, so leaving during the
 * delay never opens the next screen.
 */
package com.prisaren.ncertclass8maths;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.prisaren.ncertclass8maths.Retrofit.CommonClass;

public class MainActivity extends AppCompatActivity  {
    Thread background;
    ImageView image_logo, loading_imager;
    Animation animation;
    CommonClass commonClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        image_logo = findViewById(R.id.image_logo);
        loading_imager = findViewById(R.id.loading_imager);

        // Glide loads the drawable into the second image view.
        Glide.with(this)
                .load(R.drawable.loading)
                .into(loading_imager);

        // The completion callback is empty, so the delay below starts without waiting for
        // initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        commonClass = new CommonClass();

        // Splash delay, then open the main screen
        background = new Thread(){

            public void run(){
                try{
                    // Waits 2000 ms. An interrupt during this sleep throws, the empty catch
                    // swallows it, and no screen is opened.
                    sleep(2000);
                    Intent intent = new Intent(getApplicationContext(), NavigationLayout.class);
                    startActivity(intent);
                    // Finishing removes the splash from the back stack, so pressing back on the
                    // next screen does not return here.
                    finish();
                }catch (Exception e){

                }

            }
        };
        background.start();


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Interrupts the delay thread so it does not go on to open NavigationLayout after the user
        // has left; then the whole task is finished and the process exits with status 1.
        background.interrupt();
        finishAffinity();
        System.exit(1);
    }
}

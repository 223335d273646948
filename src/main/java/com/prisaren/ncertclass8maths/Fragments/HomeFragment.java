/*
 * Builds the home screen, sends its taps to other screens, web pages, store pages or companion
 * apps, shows a native ad, and runs Play in-app update checks. onCreateView inflates the layout,
 * calls initView to find the views and make this fragment their click listener, loads the ad and
 * creates appUpdateManager. onStart, onResume, checkUpdate and onActivityResult then reuse that
 * manager, so they depend on onCreateView having run first, which the fragment lifecycle provides.
 * installStateUpdatedListener is registered in onStart and removed in onStop, or by itself once
 * the install finishes. Every update flow uses APP_UPDATE_REQ_CODE, so onActivityResult handles
 * immediate and flexible results the same way.
 */
package com.prisaren.ncertclass8maths.Fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.prisaren.ncertclass8maths.AmazonLinks;
import com.prisaren.ncertclass8maths.FreeMaterials.FreeEducationalFragment;
import com.prisaren.ncertclass8maths.FreeMaterials.FreeSyllabusActivity;
import com.prisaren.ncertclass8maths.R;
import com.prisaren.ncertclass8maths.Retrofit.CommonClass;
import com.prisaren.ncertclass8maths.VideoCourse.LanguageActivity;
import com.prisaren.ncertclass8maths.WebViewActivity;
import com.prisaren.ncertclass8maths.WebViewActivityMain;

public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Shared by every startUpdateFlowForResult call, so onActivityResult cannot tell which flow
     * type produced a result with the value 123.
     */
    private static final int APP_UPDATE_REQ_CODE = 123;
    /**
     * Created in onCreateView; onStart, onResume and checkUpdate dereference it without a null
     * check.
     */
    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener installStateUpdatedListener;

    int  currentPage = 0;
    int  NUM_PAGES   = 0;

    InstallStateUpdatedListener listener = state -> {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            popupSnackBarForCompleteUpdate();
        }
    };


    ImageView video_course, send_hi_msg;
    ImageView generate_qp_webview, calculater_webview;
    ImageView exam_webview;
    CommonClass  commonClass;
    AdView mAdview,mAdview1;
    DrawerLayout   drawerLayout;
    ActionBarDrawerToggle  toggle;
    Toolbar toolbar;
    NavigationView  navigationView;

    RelativeLayout more_apps ,review_layout;

    RelativeLayout  relativeLayout,relativeLayout1;

    LinearLayout other_app,rate_us,board_exam_result,amazon_products,digi_attendance,test_generator;
    LinearLayout headerLayout,full_day_click,find_tutor,install_now;
    Animation animation;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // Must come before the next line, because initView creates commonClass; in the other order
        // putSharedPref would be called on null.
        initView(view);
        // Resets the "call_home" preference each time the home view is built; the
        // board_exam_result tap sets it to "yes" before it leaves this screen.
        commonClass.putSharedPref(getContext(),"call_home",null);



        MobileAds.initialize(getContext());
        // The ad unit id comes from a string resource; the listener below fills the TemplateView
        // through the inflated view that the lambda captures.
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), getString(R.string.ADMOB_ADS_UNIT_ID));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // A style built with no setters, so the template keeps its default look.
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                TemplateView template = view.findViewById(R.id.nativeAdView);
                template.setStyles(styles);
                template.setNativeAd(nativeAd);

            }
        });
        AdLoader adLoader = builder.build();
        // Loading is asynchronous; onNativeAdLoaded runs only if an ad arrives, otherwise the
        // template is left empty.
        adLoader.loadAd(new AdRequest.Builder().build());

        // Bound to the fragment's context; onStart, onResume and the update helpers all reuse this
        // instance.
        appUpdateManager = AppUpdateManagerFactory.create(getContext());
// Returns a task that delivers the current update info.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

// Checks that the platform will allow the specified type of update.

        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            // This first check starts an immediate update; checkUpdate, called at the end of this
            // method, issues a second request that starts a flexible flow only when an immediate
            // one is not allowed, so one update gets one flow.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {


                try {
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            // The current activity making the update request.
                            getActivity(),
                            // Include a request code to later monitor this update request.
                            APP_UPDATE_REQ_CODE);
                }
                catch (IntentSender.SendIntentException e) {
                    // A failed launch is only printed; this request is not retried.
                    e.printStackTrace();
                }





            }
        });
        // Assigned once, so the field holds the same instance that onStart passes to
        // registerListener and onStop to unregisterListener.
        installStateUpdatedListener = state -> {
            // The "downloaded" notice is a toast shown by popupSnackBarForCompleteUpdate; nothing
            // here starts the install itself.
            if (state.installStatus() == InstallStatus.DOWNLOADED){
                Log.d("nav_activity", " listner downloaded ");
                popupSnackBarForCompleteUpdate();
            } else if (state.installStatus() == InstallStatus.INSTALLED){
                Log.d("nav_activity", "listner installed ");
                if (appUpdateManager != null){
                    // The listener removes itself after INSTALLED; onStop later passes the same
                    // instance to unregisterListener again.
                    appUpdateManager.unregisterListener(installStateUpdatedListener);
                }

            } else if (state.installStatus() != InstallStatus.DOWNLOADING) {

                // Every state other than DOWNLOADED, INSTALLED and the progress reports of
                // DOWNLOADING, such as pending or failed, shows a long toast.
                Toast.makeText(getContext(), "InstallStateUpdatedListener: state: " + state.installStatus(), Toast.LENGTH_LONG).show();

            }
        };


        // Sends its own getAppUpdateInfo request, so its success callback runs separately from the
        // one registered above.
        checkUpdate();
        return  view;
    }
    /**
     * Runs from onCreateView and again from onActivityResult after a failed result, and each run
     * fetches fresh update info. For example, an update that is available with FLEXIBLE allowed
     * and IMMEDIATE not allowed starts the flexible flow. With no update available but
     * installStatus DOWNLOADED, only the toast appears.
     */
    private void checkUpdate(){

        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {

            // A flexible update is started only when one is available and allowed, and an
            // immediate one (started in onCreateView) is not; otherwise a download already
            // finished in the background still prompts the user.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) &&
                    !appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                Log.d("nav_activity", " check update if "+appUpdateInfo.updateAvailability());
                startUpdateFlow(appUpdateInfo);

            } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                Log.d("nav_activity", "check update elde ");
                popupSnackBarForCompleteUpdate();
            }
            // Logged whichever branch ran, including when neither did.
            Log.d("nav_activity", " update "+appUpdateInfo.updateAvailability());
        });

    }

    /**
     * Starts the flexible flow; its result comes back to onActivityResult under the shared request
     * code.
     */
    private void startUpdateFlow(AppUpdateInfo appUpdateInfo){
        Log.d("nav_activity", " stat update flow ");
        try {
            Log.d("nav_activity", " try block ");
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE , getActivity(), APP_UPDATE_REQ_CODE);
        } catch (IntentSender.SendIntentException e) {
            Log.d("nav_activity", " error "+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Checks only APP_UPDATE_REQ_CODE. RESULT_OK (-1) and RESULT_CANCELED (0) each show a toast.
     * Any other value, for example 1, shows "Update Failed! Result Code: 1" and calls checkUpdate,
     * which may start a flexible flow again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == APP_UPDATE_REQ_CODE) {
            if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getContext(), "Update canceled by user! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
            } else if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(getContext(), "Update success! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getContext(), "Update Failed! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
                checkUpdate();
            }
        }

    }

    /**
     * Fetches fresh update info on every resume, so a download finished while the app was in the
     * background is still reported.
     */
    @Override
    public void onResume() {
        super.onResume();
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            // Two independent checks, so one callback can both show the toast and restart a flow.
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED){
                popupSnackBarForCompleteUpdate();
            }

            // A flow already in progress is started again as IMMEDIATE, whatever type it started
            // as.
            if (appUpdateInfo.updateAvailability()
                    == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS){
                // If an in-app update is already running, resume the update.
                try {
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo, AppUpdateType.IMMEDIATE, getActivity(), APP_UPDATE_REQ_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Called from the install listener, checkUpdate, onStart and onResume; it shows only a short
     * toast.
     */
    private void popupSnackBarForCompleteUpdate(){
        Log.d("nav_activity", " popup snackbar ");
        Toast.makeText(getContext(),"An update has just been downloaded.",Toast.LENGTH_SHORT).show();
    }
    /**
     * The null guard keeps onStop from throwing when appUpdateManager was never created.
     */
    private void removeInstallStateUpdateListener() {
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateUpdatedListener);
        }
    }
    /**
     * Registration happens here, and onStop undoes it, so install progress is observed only while
     * the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        appUpdateManager.registerListener(installStateUpdatedListener);
        // Runs the same two checks as onResume; when the fragment comes back to the foreground,
        // both methods run and each sends its own request.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED){
                popupSnackBarForCompleteUpdate();
            }
            if (appUpdateInfo.updateAvailability()
                    == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS){
                // If an in-app update is already running, resume the update.
                try {
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo, AppUpdateType.IMMEDIATE, getActivity(), APP_UPDATE_REQ_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onStop() {
        // Unregisters the listener on every stop; onStart registers it again.
        super.onStop();
        removeInstallStateUpdateListener();
    }

    /** The loaded native ad is destroyed with the view that shows it. */
    @Override
    public void onDestroyView() {
        ((TemplateView) getView().findViewById(R.id.nativeAdView)).destroyNativeAd();
        super.onDestroyView();
    }

    /**
     * Looks up every tap target, makes this fragment their click listener and creates commonClass.
     * full_day_click gets no click listener and is only animated.
     */
    public void initView(View view) {
        video_course = view.findViewById(R.id.video_course);
        video_course.setOnClickListener(this);


        send_hi_msg = view.findViewById(R.id.send_hi_msg);
        send_hi_msg.setOnClickListener(this);



        generate_qp_webview = view.findViewById(R.id.generate_qp_webview);
        generate_qp_webview.setOnClickListener(this);

        calculater_webview = view.findViewById(R.id.calculater_webview);
        calculater_webview.setOnClickListener(this);


        exam_webview = view.findViewById(R.id.exam_webview);
        exam_webview.setOnClickListener(this);

        // Created here, so putSharedPref in onCreateView and the board_exam_result tap both depend
        // on initView having run.
        commonClass = new CommonClass();

        other_app=view.findViewById(R.id.other_app);
        rate_us=view.findViewById(R.id.rate_us);
        board_exam_result=view.findViewById(R.id.board_exam_result);

       amazon_products=view.findViewById(R.id.amazon_products);
       digi_attendance=view.findViewById(R.id.digi_attendance);
       test_generator=view.findViewById(R.id.test_generator);

       headerLayout=view.findViewById(R.id.headerLayout);
       full_day_click=view.findViewById(R.id.full_day_click);


       other_app.setOnClickListener(this);
       rate_us.setOnClickListener(this);
       board_exam_result.setOnClickListener(this);
       amazon_products.setOnClickListener(this);
       digi_attendance.setOnClickListener(this);
       test_generator.setOnClickListener(this);
       headerLayout.setOnClickListener(this);


        // The animation is loaded from R.anim.blinl and started once when the view is built.
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.blinl);
        full_day_click.startAnimation(animation);

    }




    public void callAcademicMethod(String url){

    }


    /**
     * Chooses the action by view id; a view whose id has no case does nothing. Each case builds
     * its own Intent and starts it from this fragment.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.video_course:
                intent=new Intent(getContext(), LanguageActivity.class);
                startActivity(intent);
                break;
            case R.id.send_hi_msg:
                // Opens an ACTION_VIEW link that carries a preset phone number and a preset
                // greeting text.
                intent =new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=+910000000000&text=Hi,\n" + "Kindly Send Some Educational E-Contents.\n" + "Thank You - NCERT Books & Solutions"));
                startActivity(intent);
                break;

                // Opens AmazonLinks with no extras.
                case R.id.amazon_products:
                Intent intents = new Intent(getContext(), AmazonLinks.class);
                startActivity(intents);
                break;

            // Sets the "call_home" flag before launching, and passes a class id of "37", a display
            // name and "call_home" as string extras. The flag is cleared again the next time
            // onCreateView runs.
            case R.id.board_exam_result:
                commonClass.putSharedPref(getContext(),"call_home","yes");
                Intent intent2=new Intent(getContext(), FreeSyllabusActivity.class);
                intent2.putExtra("ClassID", "37");
                intent2.putExtra("call_home", "home");
                intent2.putExtra("ClassName", "CBSE Results Class 10 & 12");
                // FLAG_ACTIVITY_NEW_TASK is added only to this launch; the other cases use plain
                // intents.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
                break;

            // Only this case uses WebViewActivityMain with type "0"; the calculator and exam cases
            // use WebViewActivity with type "1".
            case R.id.generate_qp_webview:
                intent=new Intent(getContext(), WebViewActivityMain.class);
                intent.putExtra("type", "0");
                intent.putExtra("url", "https://www.edu-portal.example/genratequestion");
                startActivity(intent);
                break;
            case R.id.calculater_webview:
                intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("url", "https://www.edu-portal.example/amp.math-calculator/");
                startActivity(intent);
                break;

            case R.id.exam_webview:
                intent = new Intent(getContext(), WebViewActivity.class);
               intent.putExtra("type", "1");
               intent.putExtra("url", "https://www.edu-portal.example/amp.doubt-help/index.php?mainid=30&sub_id=388&sub=187&chapter=844&search=Search");
               startActivity(intent);
                break;



           // Opens a store listing of the developer's apps through callDownload.
           case R.id.other_app:
               callDownload("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID");
                break;
          case R.id.rate_us:
              // getActivity() is dereferenced directly, so a tap after the fragment is
              // detached would throw.
              callDownload("https://play.google.com/store/apps/details?id="+getActivity().getPackageName());
              break;
          // Starts FreeEducationalFragment through an explicit Intent with no extras.
          case R.id.headerLayout:
              Intent intent1=new Intent(getContext(), FreeEducationalFragment.class);
              startActivity(intent1);
              break;
          // The test generator and attendance entries both go through navSaraApp with a package
          // name and its store listing.
          case R.id.test_generator:
              navSaraApp("com.prisaren.saranextgen",
                      "https://play.google.com/store/apps/details?id=com.prisaren.saranextgen");
              break;

          case R.id.digi_attendance:
              navSaraApp("com.saranextgen.classteacherapp",
                      "https://play.google.com/store/apps/details?id=com.saranextgen.classteacherapp");
              break;

        }

    }
    /**
     * Hands the URL to whatever app handles ACTION_VIEW for it; the other-apps and rate-us taps
     * use this.
     */
    public void callDownload(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Opens an installed companion app, or its store page when it cannot be launched.
     */
    public void navSaraApp(String packageName,String storeUrl){
        Intent intent;
        PackageManager manager = getContext().getPackageManager();
        try {
            // getLaunchIntentForPackage returns null when no launchable activity is found for the
            // package, and that null leads to the store page.
            Intent i = manager.getLaunchIntentForPackage(packageName);
            if (i == null) {
                Log.d("navSaraApp", " no app present  ");
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(storeUrl));
                startActivity(intent);
            } else {
                Log.d("navSaraApp", " app already present ");
                // Adds the launcher category to the returned intent before starting it.
                i.addCategory(Intent.CATEGORY_LAUNCHER);
                // Started through the context rather than the fragment's own startActivity.
                getContext().startActivity(i);
            }
        } catch (ActivityNotFoundException e) {
            Log.d("navSaraApp", " exe "+e.getMessage());
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(storeUrl));
            startActivity(intent);

        }

    }



}

/*
 * Drives the splash and the home screen under Robolectric, building a fresh NavigationLayout in
 * each test through home(). AppUpdateManagerFactory and MobileAds keep static, recorded state
 * (store state, started flow types, registered listeners, requested ad unit ids) that the tests
 * read, so resetStandIns clears it before each test. Tests check the screens a tap opens, the
 * intents sent to other apps, which update flow starts for each store state, the toasts for update
 * results and install states, and which ad units are requested.
 */
package com.prisaren.ncertclass8maths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.gms.ads.MobileAds;
import com.prisaren.ncertclass8maths.FreeMaterials.FreeEducationalFragment;
import com.prisaren.ncertclass8maths.FreeMaterials.FreeSyllabusActivity;
import com.prisaren.ncertclass8maths.Retrofit.CommonClass;
import com.prisaren.ncertclass8maths.VideoCourse.LanguageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Splash, the home tiles, the in-app update check and the ads of the home screen. */
public class HomeTest extends HostSetup {
    /**
     * Prefix of the store-page links; tests append a package name, e.g. the app's own one for
     * rate_us.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    @Before
    public void resetStandIns() throws Exception {
        // Default for every test: no update available and unknown install status, so no flow
        // starts unless a test sets otherwise.
        AppUpdateManagerFactory.setStoreState(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN);
        AppUpdateManagerFactory.startedFlowTypes.clear();
        MobileAds.loadedAdUnitIds.clear();
        // Home screens of earlier tests stay registered with the static stand-in store.
        AppUpdateManagerFactory.listeners.clear();
    }

    /**
     * setup runs create, start and resume, so the update check and ad request made during those
     * steps have already happened when this returns.
     */
    private static ActivityController<NavigationLayout> home() {
        return Robolectric.buildActivity(NavigationLayout.class).setup();
    }

    /**
     * Taps the view, then returns the intent that HostSetup's nextIntent reports for the home
     * activity.
     */
    private static Intent click(Activity home, int id) {
        home.findViewById(id).performClick();
        return nextIntent(home);
    }

    @Test
    public void splashOpensHomeAndBackExits() throws Exception {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the splash's background work ends before checking what it started.
        splash.background.join();
        NavigationLayout home = follow(splash, NavigationLayout.class);
        // The splash finishes itself once home is open.
        assertTrue(splash.isFinishing());
        // All six tile labels must appear among the home screen's texts.
        assertTrue(texts(home.getWindow().getDecorView()).containsAll(Arrays.asList(
                "Free Study Material", "Video Course", "WhatsApp", "Board Results", "Shop", "Test Generator")));

        // Back during the splash: the task finishes, the process exits, the delay never opens home.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starts at MIN_VALUE, a value exit never gets here, so the check below fails if
        // System.exit was never reached.
        int[] exitStatus = {Integer.MIN_VALUE};
        // Allows every permission but turns System.exit into a SecurityException after saving the
        // status, so the JVM running the tests keeps going.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Back must reach System.exit; the thrown exception proves it and stops the call
            // there.
            assertThrows(SecurityException.class, second::onBackPressed);
        } finally {
            // Removed in finally so a failed assertion cannot leave exits blocked for later tests.
            System.setSecurityManager(null);
        }
        assertEquals(1, exitStatus[0]);
        assertTrue(second.isFinishing());
        second.background.join();
        // After the background work ends nothing was started, so back cancelled the delayed
        // opening of home.
        assertNull(nextIntent(second));
    }

    @Test
    public void tilesOpenInAppScreens() throws Exception {
        NavigationLayout home = home().get();
        // Each row is the tile's view id, the screen it must open and the expected url extra, or
        // null for screens started without one.
        Object[][] tiles = {
                {R.id.video_course, LanguageActivity.class, null},
                {R.id.amazon_products, AmazonLinks.class, null},
                {R.id.headerLayout, FreeEducationalFragment.class, null},
                {R.id.generate_qp_webview, WebViewActivityMain.class, "https://www.edu-portal.example/genratequestion"},
                {R.id.calculater_webview, WebViewActivity.class, "https://www.edu-portal.example/amp.math-calculator/"},
                {R.id.exam_webview, WebViewActivity.class, "https://www.edu-portal.example/amp.doubt-help/index.php"
                        + "?mainid=30&sub_id=388&sub=187&chapter=844&search=Search"},
        };
        for (Object[] tile : tiles) {
            home.findViewById((int) tile[0]).performClick();
            // The row is an Object array, so the class needs an unchecked cast before follow
            // accepts it.
            @SuppressWarnings("unchecked") Class<? extends Activity> screen = (Class<? extends Activity>) tile[1];
            Activity opened = follow(home, screen);
            // Null rows also check that no url extra was sent.
            assertEquals(tile[2], opened.getIntent().getStringExtra("url"));
        }

        // The board results tile sets call_home to yes and opens FreeSyllabusActivity with class
        // id 37 directly, passing over the class list.
        assertNull(new CommonClass().getSharedPref(home, "call_home"));
        home.findViewById(R.id.board_exam_result).performClick();
        FreeSyllabusActivity results = follow(home, FreeSyllabusActivity.class);
        assertEquals("37", results.getIntent().getStringExtra("ClassID"));
        assertEquals("yes", new CommonClass().getSharedPref(home, "call_home"));
    }

    @Test
    public void tilesOpenOutsideApps() {
        NavigationLayout home = home().get();
        Intent hi = click(home, R.id.send_hi_msg);
        // A view intent whose data is the prefilled message link.
        assertEquals(Intent.ACTION_VIEW, hi.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=+910000000000&text=Hi,\nKindly Send Some Educational "
                + "E-Contents.\nThank You - NCERT Books & Solutions", hi.getDataString());
        assertEquals("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID",
                click(home, R.id.other_app).getDataString());
        assertEquals(STORE + home.getPackageName(), click(home, R.id.rate_us).getDataString());
        assertEquals(STORE + "com.prisaren.saranextgen", click(home, R.id.test_generator).getDataString());

        // Once installed, the app itself is launched instead of its store page.
        String pkg = "com.saranextgen.classteacherapp";
        // With the package not installed, the tile opens its store page.
        assertEquals(STORE + pkg, click(home, R.id.digi_attendance).getDataString());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registers the package with a main activity matching ACTION_MAIN and CATEGORY_LAUNCHER,
        // which the package manager needs to resolve a launch intent.
        shadowOf(home.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(main, launcher);
        Intent launch = click(home, R.id.digi_attendance);
        // Once the package resolves, the tap returns a launcher intent for its main activity
        // instead of the store page.
        assertEquals(main, launch.getComponent());
        assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void updateFlowsAndToasts() {
        home();
        // With no update available no flow starts and no toast appears.
        assertEquals(Collections.emptyList(), AppUpdateManagerFactory.startedFlowTypes);
        assertNull(ShadowToast.getTextOfLatestToast());

        // Both update types allowed: only immediate starts, one flow per update.
        AppUpdateManagerFactory.setStoreState(UpdateAvailability.UPDATE_AVAILABLE, InstallStatus.UNKNOWN,
                AppUpdateType.IMMEDIATE, AppUpdateType.FLEXIBLE);
        home();
        // one flow for one update: immediate when allowed, flexible only otherwise
        assertEquals(Collections.singletonList(AppUpdateType.IMMEDIATE), AppUpdateManagerFactory.startedFlowTypes);
        AppUpdateManagerFactory.startedFlowTypes.clear();
        // Only flexible allowed, so flexible is the flow that starts.
        AppUpdateManagerFactory.setStoreState(UpdateAvailability.UPDATE_AVAILABLE, InstallStatus.UNKNOWN, AppUpdateType.FLEXIBLE);
        home();
        assertEquals(Collections.singletonList(AppUpdateType.FLEXIBLE), AppUpdateManagerFactory.startedFlowTypes);

        AppUpdateManagerFactory.startedFlowTypes.clear();
        // An update in progress that the developer triggered resumes as immediate, never as
        // flexible; the list isn't cleared again after this case, so later cases check only
        // toasts.
        AppUpdateManagerFactory.setStoreState(UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS,
                InstallStatus.DOWNLOADING, AppUpdateType.IMMEDIATE);
        home();
        assertTrue(AppUpdateManagerFactory.startedFlowTypes.contains(AppUpdateType.IMMEDIATE));
        assertFalse(AppUpdateManagerFactory.startedFlowTypes.contains(AppUpdateType.FLEXIBLE));

        // A downloaded install status toasts even when no new update is available.
        AppUpdateManagerFactory.setStoreState(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.DOWNLOADED);
        home();
        assertEquals("An update has just been downloaded.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateResultsAndInstallStates() {
        ActivityController<NavigationLayout> controller = home();
        NavigationLayout home = controller.get();
        // Paired by index with toasts: RESULT_CANCELED is 0, RESULT_OK is -1, and any other code,
        // here 1, counts as a failure.
        int[] codes = {Activity.RESULT_CANCELED, Activity.RESULT_OK, 1};
        String[] toasts = {"Update canceled by user! Result Code: 0", "Update success! Result Code: -1",
                "Update Failed! Result Code: 1"};
        for (int i = 0; i < codes.length; i++) {
            // NavigationLayout hands each result to its fragments, and HomeFragment picks the
            // toast from the result code.
            shadowOf(home).callOnActivityResult(123, codes[i], null);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }

        // Cleared so the next assertion sees only the install listener's toast.
        ShadowToast.reset();
        AppUpdateManagerFactory.deliverInstallState(InstallStatus.DOWNLOADED);
        assertEquals("An update has just been downloaded.", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Paused and stopped, the screen has its listener unregistered, so a delivered state
        // produces no toast.
        controller.pause().stop();
        AppUpdateManagerFactory.deliverInstallState(InstallStatus.DOWNLOADED);
        assertEquals(0, ShadowToast.shownToastCount());
        // back on screen, the listener is registered again
        controller.start().resume();
        AppUpdateManagerFactory.deliverInstallState(InstallStatus.DOWNLOADED);
        // Exactly one toast after resume shows the listener was registered only once.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void adsAskForTheUnitIdsAndShowNone() throws Exception {
        NavigationLayout home = home().get();
        // Both unit ids come from string resources, so the test follows whatever the resources
        // hold.
        String nativeId = home.getString(R.string.ADMOB_ADS_UNIT_ID);
        String bannerId = home.getString(R.string.ad_id);
        // Home requests only the native unit, once.
        assertEquals(Collections.singletonList(nativeId), MobileAds.loadedAdUnitIds);
        // No ad view is added to the container, as no ad is delivered during the test.
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.nativeAdView)).getChildCount());

        MobileAds.loadedAdUnitIds.clear();
        home.findViewById(R.id.video_course).performClick();
        LanguageActivity languages = follow(home, LanguageActivity.class);
        // The language screen requests the native unit and then the banner, in that order.
        assertEquals(Arrays.asList(nativeId, bannerId), MobileAds.loadedAdUnitIds);
        View template = languages.findViewById(R.id.my_template);
        assertNotNull(template);
        // The template view exists but stays empty without a delivered ad.
        assertEquals(0, ((ViewGroup) template).getChildCount());
    }
}

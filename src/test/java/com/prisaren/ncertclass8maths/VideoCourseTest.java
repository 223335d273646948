/*
 * Walks the video course screens from the language list down to a group's playable videos, using
 * HostSetup's waits. Every list screen here uses the same recyclerView id, so rows() reads each
 * row as its visible texts joined by " | " once the list holds the expected count, and pick() taps
 * a row, starts the next screen and checks its rows in one step. videoGroups() chains four picks,
 * so most tests start from the video groups of Rational Numbers. A group's video list grows page
 * by page as its NestedScrollView reaches the bottom, and allAnswered() waits on the API client's
 * OkHttp dispatcher so tests can check the state once every request has come back.
 */
package com.prisaren.ncertclass8maths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.prisaren.ncertclass8maths.Retrofit.ApiClient;
import com.prisaren.ncertclass8maths.VideoCourse.ClassLitActivity;
import com.prisaren.ncertclass8maths.VideoCourse.LanguageActivity;
import com.prisaren.ncertclass8maths.VideoCourse.ShowYoutubeListActivity;
import com.prisaren.ncertclass8maths.VideoCourse.VideoSubSubjectList;
import com.prisaren.ncertclass8maths.VideoCourse.VideoSubjectListActivity;
import com.prisaren.ncertclass8maths.VideoCourse.YoutubeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;

/** The video course, from the languages to the player (data: stubs/server/data/video_*.tsv). */
public class VideoCourseTest extends HostSetup {
    /**
     * The one toast text used for both empty and failed answers on these screens.
     */
    static final String NO_LIST = "No Class List Found...";

    /** The texts of each row of the screen's list, once it holds n rows. */
    static List<String> rows(Activity screen, int n) {
        RecyclerView rv = screen.findViewById(R.id.recyclerView);
        // Waiting for the exact count lets paging tests wait for 8 and then 10 rows; the
        // last-holder check makes sure every row to read is laid out, and waitFor fails if the
        // list never reaches n.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n
                && rv.findViewHolderForAdapterPosition(n - 1) != null);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Invisible views are skipped, e.g. "Class 8", or "10\n Videos | Rational Numbers Part
            // 1 | Author : Maths Classroom" for a group row.
            out.add(String.join(" | ", texts(row(screen, i))));
        }
        return out;
    }

    static View row(Activity screen, int i) {
        // Returns a null holder unless the row is laid out, so call it after rows() or pick() has
        // waited.
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(i).itemView;
    }

    /** Taps row i of the screen's list and starts the screen it opens, checking that one's rows. */
    static <T extends Activity> T pick(Activity from, int i, Class<T> next, String... rows) throws Exception {
        // The click goes to the row's relativeLayout, not to the item view itself.
        row(from, i).findViewById(R.id.relativeLayout).performClick();
        T screen = follow(from, next);
        // The number of expected rows sets how many rows to wait for.
        assertEquals(Arrays.asList(rows), rows(screen, rows.length));
        return screen;
    }

    /** English → Class 8 → Mathematics → Rational Numbers: the video groups 501 and 502. */
    static YoutubeActivity videoGroups() throws Exception {
        LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertEquals(Arrays.asList("English", "Hindi"), rows(languages, 2));
        ClassLitActivity classes = pick(languages, 0, ClassLitActivity.class, "Class 8", "Class 9");
        VideoSubjectListActivity subjects = pick(classes, 0, VideoSubjectListActivity.class, "Mathematics", "Science");
        VideoSubSubjectList subSubjects = pick(subjects, 0, VideoSubSubjectList.class,
                "Rational Numbers", "Linear Equations in One Variable");
        // Two groups, 501 with 10 videos and 502 with 3.
        return pick(subSubjects, 0, YoutubeActivity.class,
                "10\n Videos | Rational Numbers Part 1 | Author : Maths Classroom",
                "3\n Videos | Exercise 1.1 Question 1 | Author : Maths Classroom");
    }

    static List<String> titles(int from, int to) {
        List<String> out = new ArrayList<>();
        // Rows render as the Play label then the title, e.g. titles(1, 2) gives "Play | Rational
        // Numbers Part 1" and "Play | Rational Numbers Part 2".
        for (int k = from; k <= to; k++) out.add("Play | Rational Numbers Part " + k);
        return out;
    }

    static void scrollToBottom(Activity screen) {
        NestedScrollView sv = screen.findViewById(R.id.nested_sv);
        // Scroll position is content height minus viewport height, e.g. 2000 - 800 = 1200 puts the
        // content's bottom at the view's bottom.
        sv.scrollTo(0, sv.getChildAt(0).getMeasuredHeight() - sv.getMeasuredHeight());
    }

    /** Waits until no video API call is in flight, then delivers their answers. */
    static void allAnswered() {
        // The Retrofit call factory is the OkHttp client; its dispatcher counts calls still in
        // flight.
        OkHttpClient client = (OkHttpClient) ApiClient.getApiClient().callFactory();
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        // One more idle, since finished calls post their answers to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void browseLanguagesClassesSubjectsToVideoGroups() throws Exception {
        YoutubeActivity groups = videoGroups();
        assertEquals(Arrays.asList("All Videos"), texts(groups.findViewById(R.id.header_title)));
        // a stalled server gives up after ten minutes
        OkHttpClient client = (OkHttpClient) ApiClient.getApiClient().callFactory();
        // 600000 ms is ten minutes, for both connect and read.
        assertEquals(600000, client.connectTimeoutMillis());
        assertEquals(600000, client.readTimeoutMillis());
    }

    @Test
    public void videoListLoadsNextPagesOnScrollToBottomThenStops() throws Exception {
        YoutubeActivity groups = videoGroups();
        // The first page holds four videos.
        ShowYoutubeListActivity list = pick(groups, 0, ShowYoutubeListActivity.class, titles(1, 4).toArray(new String[0]));
        assertEquals("501", list.getIntent().getStringExtra("video_id"));
        scrollToBottom(list);
        // Each scroll to the bottom adds a page of four: 4, then 8, then the last 2 make 10.
        assertEquals(titles(1, 8), rows(list, 8));
        scrollToBottom(list);
        assertEquals(titles(1, 10), rows(list, 10));

        scrollToBottom(list); // all total_vidoes shown: no further request
        // No progress dialog shows for a scroll past the last video.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        allAnswered();
        assertEquals(View.GONE, list.findViewById(R.id.idPBLoading).getVisibility());
        assertEquals(titles(1, 10), rows(list, 10));
    }

    @Test
    public void secondScrollBeforeTheAnswerAddsNoDuplicateVideos() throws Exception {
        ShowYoutubeListActivity list = pick(videoGroups(), 0, ShowYoutubeListActivity.class,
                titles(1, 4).toArray(new String[0]));
        NestedScrollView sv = list.findViewById(R.id.nested_sv);
        scrollToBottom(list);
        sv.scrollTo(0, 0);
        // Leaving the bottom and returning before page 2 arrives requests it a second time; after
        // both answers the list must still hold 8 rows.
        scrollToBottom(list); // page 2 asked for twice
        allAnswered();
        assertEquals(titles(1, 8), rows(list, 8));
        scrollToBottom(list);
        assertEquals(titles(1, 10), rows(list, 10));
    }

    @Test
    public void emptyAnswersToastNoClassListFound() {
        // Language 9 gets an empty class list.
        Intent classes = new Intent(RuntimeEnvironment.getApplication(), ClassLitActivity.class).putExtra("lang_sno", "9");
        ClassLitActivity noClasses = Robolectric.buildActivity(ClassLitActivity.class, classes).setup().get();
        allAnswered();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(NO_LIST, ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) noClasses.findViewById(R.id.recyclerView)).getAdapter());

        // a group with no videos: the first page comes back empty
        Intent group = new Intent(RuntimeEnvironment.getApplication(), ShowYoutubeListActivity.class)
                .putExtra("video_id", "599").putExtra("lang_sno", "1").putExtra("class_id", "11")
                .putExtra("sub_id", "101").putExtra("sub_id1", "1001");
        ShowYoutubeListActivity noVideos = Robolectric.buildActivity(ShowYoutubeListActivity.class, group).setup().get();
        allAnswered();
        // Toasts add up over the test, so this is the second one.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(NO_LIST, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(((RecyclerView) noVideos.findViewById(R.id.recyclerView)).getAdapter());
    }

    @Test
    public void errorAnswersToastNoClassListFound() {
        // Without the ids the stand-in API answers 400, so these screens get no list at all.
        List<Class<? extends Activity>> screens = Arrays.asList(VideoSubjectListActivity.class,
                VideoSubSubjectList.class, ShowYoutubeListActivity.class);
        // One screen per pass with no extras; the count rises by one each pass, so each screen
        // toasts exactly once.
        for (int i = 0; i < screens.size(); i++) {
            Robolectric.buildActivity(screens.get(i)).setup();
            allAnswered();
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals(NO_LIST, ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void playVideoLeaveFeedbackAndSuggestChannel() throws Exception {
        YoutubeActivity groups = videoGroups();
        groups.findViewById(R.id.suggest_channel).performClick();
        WebViewActivity form = follow(groups, WebViewActivity.class);
        // webView is the activity's own field.
        assertEquals("https://forms.example/form/suggest-channel", shadowOf(form.webView).getLastLoadedUrl());

        ShowYoutubeListActivity list = pick(groups, 0, ShowYoutubeListActivity.class, titles(1, 4).toArray(new String[0]));
        // no YouTube service here: the Picasso thumbnail stays, the YouTube thumbnail stays hidden
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.youtube_thumbnail).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.youtube_player_view).getVisibility());

        // Row 1 is Part 2.
        row(list, 1).findViewById(R.id.imagePlay).performClick();
        Intent play = nextIntent(list);
        assertEquals(YouTubeStandalonePlayer.ACTION_STANDALONE_PLAYER, play.getAction());
        // The standalone player intent carries the video id, a start at 100 ms, autoplay on and
        // lightbox off.
        assertEquals("v501x02k7Qa", play.getStringExtra(YouTubeStandalonePlayer.EXTRA_VIDEO_ID));
        assertEquals(100, play.getIntExtra(YouTubeStandalonePlayer.EXTRA_START_TIME_MILLIS, -1));
        assertTrue(play.getBooleanExtra(YouTubeStandalonePlayer.EXTRA_AUTOPLAY, false));
        assertFalse(play.getBooleanExtra(YouTubeStandalonePlayer.EXTRA_LIGHTBOX_MODE, true));

        list.findViewById(R.id.leave_feedback).performClick();
        Intent store = nextIntent(list);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Leave feedback opens the store page for the app's own package.
        assertEquals(Uri.parse("market://details?id=com.prisaren.ncertclass8maths"), store.getData());
    }
}

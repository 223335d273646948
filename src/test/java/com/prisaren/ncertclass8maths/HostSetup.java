package com.prisaren.ncertclass8maths;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.prisaren.ncertclass8maths.device.MediaStoreProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the device gives the app under Robolectric: external storage in one folder, the media
 * provider stand-in, granted storage permissions; and the waits that let the stand-in servers'
 * answers reach the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostSetup {
    /**
     * Root of the device's external storage. It is emptied and recreated before every test, so
     * files written by one test never show in the next.
     */
    protected File storage;

    @Before
    public void setUpHost() {
        // One folder for every test: FileProvider keeps the roots it first saw.
        storage = new File("target/device-storage").getAbsoluteFile();
        // Clear leftovers first. A PDF kept from an earlier test would make its row offer delete
        // instead of download.
        deleteAll(storage);
        storage.mkdirs();
        // The external storage root and the public directory are the same folder. Documents
        // therefore lands at storage/Documents, which is also what FileProvider maps under
        // external_files.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        // MediaStore uris use the "media" authority, so inserts through the content resolver reach
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front. A test that needs a denial revokes them itself after setup.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Depth first, because a folder only deletes once it is empty. listFiles is null for a plain
     * file or a missing path, which ends the recursion. A failed delete is ignored.
     */
    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteAll(child);
        }
        file.delete();
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // 400 rounds with a 25 ms sleep is at least 10 s before the test fails.
        for (int i = 0; i < 400; i++) {
            // Idle before checking, so callbacks that network threads posted to the main looper
            // have run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not reached");
    }

    /** The next activity that {@code from} started, as the intent it was started with. */
    public static Intent nextIntent(Activity from) {
        // Idle first so a start posted through a handler is recorded. Each call consumes one
        // started intent and returns null when none are left.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    /** Starts the activity that {@code from} started, with the app's own intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) throws ClassNotFoundException {
        Intent intent = nextIntent(from);
        org.junit.Assert.assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built with the captured intent, so the new screen sees exactly the extras the app put.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is INVISIBLE or GONE drops its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Empty texts are skipped, so a cleared label adds nothing. Buttons are TextViews too, so
        // their labels count, as in "Play".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}

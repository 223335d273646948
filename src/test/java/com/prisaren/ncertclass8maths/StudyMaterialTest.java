/*
 * Drives the free study material screens end to end under Robolectric, clicking from the home
 * screen down through the class, syllabus, subject and chapter lists with the app's own intents.
 * browse() records each screen it passes in screens, so tests can check titles and rows afterwards
 * by index. List rows appear only after network answers reach the main looper, so row() and
 * column() wait through HostSetup.waitFor before reading view holders. PDFs live under
 * Documents/NCERT-Class8-Maths in the test storage folder, and putLocal copies an upload there to
 * stand for an earlier download. local(), served() and loadedUri() let tests compare the written
 * bytes, the served bytes and the uri handed to the reader, while other tests build one screen
 * directly from a crafted intent to reach its error path.
 */
package com.prisaren.ncertclass8maths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.prisaren.ncertclass8maths.Adapter.FreePDFAdapter;
import com.prisaren.ncertclass8maths.FreeMaterials.FreeChapterActivity;
import com.prisaren.ncertclass8maths.FreeMaterials.FreeEducationalFragment;
import com.prisaren.ncertclass8maths.FreeMaterials.FreePDFActivity;
import com.prisaren.ncertclass8maths.FreeMaterials.FreeSubjectActivity;
import com.prisaren.ncertclass8maths.FreeMaterials.FreeSyllabusActivity;
import com.prisaren.ncertclass8maths.FreeMaterials.FreedownloadPdf;
import com.prisaren.ncertclass8maths.FreeMaterials.PdfReaderActivity;
import com.prisaren.ncertclass8maths.Modal.FreePDFModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Free study material: from the home tile down to a chapter's PDFs, back navigation,
 * download, read and delete; then the rules and error paths they rest on. Rows come from the
 * stand-in server (stubs/server/data/study_*.tsv): class 37 → syllabus 371 → subject 3711 →
 * chapter 37111, whose first PDF is c8_rational_numbers.pdf.
 */
public class StudyMaterialTest extends HostSetup {
    /**
     * The first PDF row's file; the served upload and the local copy both use this name.
     */
    static final String PDF = "c8_rational_numbers.pdf";
    /**
     * answer() pairs these names with its results by index, and the permission test compares them
     * as a list with what the reader asked for, so their order counts.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** home, class list, syllabus, subject and chapter screens that browse() passed through. */
    final List<Activity> screens = new ArrayList<>();

    /** Home tile headerLayout, then Class 8 and the first row of each list after it, with the app's intents. */
    FreePDFActivity browse() throws Exception {
        // A fresh home screen for each browse; it becomes screens.get(0), and step() appends the
        // class list, syllabus, subject and chapter screens as indexes 1 to 4.
        NavigationLayout home = Robolectric.buildActivity(NavigationLayout.class).setup().get();
        screens.add(home);
        home.findViewById(R.id.headerLayout).performClick();
        // Position 1 of the class list is Class 8 (the rows are Class 7, Class 8, Class 9), which
        // leads to class 37; every later step takes row 0.
        Activity a = step(follow(home, FreeEducationalFragment.class), R.id.recyclerview_class, 1, FreeSyllabusActivity.class);
        a = step(a, R.id.recyclerview_syllabus, 0, FreeSubjectActivity.class);
        a = step(a, R.id.recyclerview_subject, 0, FreeChapterActivity.class);
        FreePDFActivity pdfs = step(a, R.id.recyclerview_chapter, 0, FreePDFActivity.class);
        // Waits for the PDF list's first row so callers can touch rows at once.
        row(pdfs, R.id.recyclerview_pdf, 0);
        return pdfs;
    }

    <T extends Activity> T step(Activity a, int list, int pos, Class<T> next) throws Exception {
        // Recorded before the click, so screens keeps the list screens in the order visited.
        screens.add(a);
        // row() blocks until the server's answer has filled the list; without it
        // findViewHolderForAdapterPosition would return null.
        row(a, list, pos).performClick();
        return follow(a, next);
    }

    /** Row pos of a list, once the server's answer has filled it. */
    static View row(Activity a, int list, int pos) {
        RecyclerView rv = a.findViewById(list);
        // The holder stays null until the adapter is set and the row laid out; waitFor idles the
        // main looper between checks and fails after 400 tries of 25 ms, about 10 seconds.
        waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The text of view id in every row of a list. */
    static List<String> column(Activity a, int list, int id) {
        RecyclerView rv = a.findViewById(list);
        // Waits only for the adapter; each row() call then waits for its own row, so a three-row
        // list yields three texts in adapter order.
        waitFor(() -> rv.getAdapter() != null);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(a, list, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.TxtTitle)).getText().toString();
    }

    /** Where the rows, the download and the reader keep a chapter PDF. */
    static File local(String name) {
        // HostSetup points the public directory at target/device-storage, so PDF maps to
        // target/device-storage/Documents/NCERT-Class8-Maths/c8_rational_numbers.pdf.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "NCERT-Class8-Maths/" + name);
    }

    static byte[] served(String name) throws IOException {
        // The path is relative to the working directory; tests compare downloaded and read bytes
        // against these.
        return Files.readAllBytes(Paths.get("stubs/server/uploads", name));
    }

    static void putLocal(String name) throws IOException {
        // mkdirs is needed because setUpHost deletes the whole storage folder before every test.
        local(name).getParentFile().mkdirs();
        Files.write(local(name).toPath(), served(name));
    }

    /** The uri PdfReaderActivity handed to PDFView.fromUri, as it logged it; null before any load. */
    static String loadedUri() {
        // Only the first matching pdf_viewer message counts; the prefix's length is cut off to
        // leave the uri text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("pdf_viewer")) {
            if (item.msg.startsWith(" uri parse as ")) return item.msg.substring(" uri parse as ".length());
        }
        return null;
    }

    /** The app screen started next, past any storage permission request. */
    static String opened(Activity a) {
        // Permission requests come through as intents without a component and are skipped; each
        // nextIntent call consumes one started intent, so a later call sees only newer starts.
        for (Intent i; (i = nextIntent(a)) != null; ) {
            if (i.getComponent() != null) return i.getComponent().getClassName();
        }
        return null;
    }

    /** Answers the storage permission request a started, the way the platform delivers it. */
    static void answer(Activity a, int result) {
        // The permission request is the next started intent, so this must run before anything else
        // reads the reader's started intents.
        Intent request = nextIntent(a);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        // The outcome comes back as RESULT_OK with the permission names and one grant result per
        // name; both get the same result, so storage is wholly granted or wholly denied.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result}));
    }

    static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void browsesFromHomeTileToTheChapterPdfs() throws Exception {
        // Checks every list and title along the path browse() took, from the class names down to
        // the two PDF rows of Rational Numbers.
        FreePDFActivity pdfs = browse();
        assertEquals(Arrays.asList("Class 7", "Class 8", "Class 9"), column(screens.get(1), R.id.recyclerview_class, R.id.TxtName));
        Activity syllabus = screens.get(2);
        assertEquals("Class 8", title(syllabus));
        assertEquals(Arrays.asList("NCERT Textbook", "Exemplar Problems"), column(syllabus, R.id.recyclerview_syllabus, R.id.TxtName));
        // The syllabus screen also loads class 37's content into its WebView.
        assertEquals("https://www.studyhub.example/api/freematerialsyllabus_content/37/",
                shadowOf((WebView) syllabus.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("NCERT Textbook", title(screens.get(3)));
        assertEquals(Arrays.asList("Mathematics", "Science"), column(screens.get(3), R.id.recyclerview_subject, R.id.TxtName));
        assertEquals("Mathematics", title(screens.get(4)));
        assertEquals(Arrays.asList("Rational Numbers", "Linear Equations in One Variable"),
                column(screens.get(4), R.id.recyclerview_chapter, R.id.TxtName));
        assertEquals("Rational Numbers", title(pdfs));
        assertEquals(Arrays.asList("Rational Numbers - Chapter", "Rational Numbers - Exercise 1.1"),
                column(pdfs, R.id.recyclerview_pdf, R.id.TxtTitle));
    }

    @Test
    public void backLeavesSyllabusAndReaderForTheRightScreens() throws Exception {
        putLocal(PDF);
        FreePDFActivity pdfs = browse();
        // Reached from the class list (HomeFragment cleared call_home): back goes to that list.
        Activity syllabus = screens.get(2);
        syllabus.findViewById(R.id.back).performClick();
        Intent up = nextIntent(syllabus);
        assertEquals(FreeEducationalFragment.class.getName(), up.getComponent().getClassName());
        // The up intent carries back the id and name of the class chosen from row 1.
        assertEquals("37", up.getStringExtra("ClassID"));
        assertEquals("Class 8", up.getStringExtra("ClassName"));
        assertTrue(syllabus.isFinishing());
        // Reached from the board results tile, which stores call_home: system back goes home.
        Activity home = screens.get(0);
        home.findViewById(R.id.board_exam_result).performClick();
        FreeSyllabusActivity results = follow(home, FreeSyllabusActivity.class);
        // onBackPressed is the system back, unlike the back view clicked above.
        results.onBackPressed();
        assertEquals(NavigationLayout.class.getName(), nextIntent(results).getComponent().getClassName());
        // The reader's back returns to the same chapter's PDF list.
        row(pdfs, R.id.recyclerview_pdf, 0).findViewById(R.id.ViewPDF).performClick();
        PdfReaderActivity reader = follow(pdfs, PdfReaderActivity.class);
        reader.findViewById(R.id.back).performClick();
        assertTrue(reader.isFinishing());
        FreePDFActivity again = follow(reader, FreePDFActivity.class);
        // All eight id and name extras must come back unchanged; the title comparison below then
        // confirms the same chapter's rows load again.
        for (String extra : new String[]{"ChapterID", "ChapterName", "SubjectID", "SubjectName", "SyllabusID", "SyllabusName", "ClassID", "ClassName"}) {
            assertEquals(extra, pdfs.getIntent().getStringExtra(extra), again.getIntent().getStringExtra(extra));
        }
        assertEquals(column(pdfs, R.id.recyclerview_pdf, R.id.TxtTitle), column(again, R.id.recyclerview_pdf, R.id.TxtTitle));
    }

    @Test
    public void downloadsAMissingPdfIntoDocumentsThenOpensIt() throws Exception {
        // setUpHost emptied storage, so the first row has no local copy.
        FreePDFActivity pdfs = browse();
        View row = row(pdfs, R.id.recyclerview_pdf, 0);
        // The Download click only starts an intent naming the file; it is read off and never
        // started.
        row.findViewById(R.id.DownloadPDF).performClick();
        assertEquals(PDF, nextIntent(pdfs).getStringExtra("Pdf"));
        // With no local copy, View opens FreedownloadPdf rather than the reader.
        row.findViewById(R.id.ViewPDF).performClick();
        FreedownloadPdf download = follow(pdfs, FreedownloadPdf.class);
        assertEquals(PDF, download.getIntent().getStringExtra("Pdf"));
        View open = download.findViewById(R.id.openFile);
        // The download finishes on another thread; the file alone is not enough, openFile must
        // also be enabled before it is clicked.
        waitFor(() -> local(PDF).exists() && open.isEnabled());
        assertEquals("File downloded successfully...", ((TextView) download.findViewById(R.id.download_percentage)).getText().toString());
        assertEquals("File downloded successfully...", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(served(PDF), Files.readAllBytes(local(PDF).toPath()));
        // The first media_store log entry records the MIME type the new file was registered with.
        assertTrue(ShadowLog.getLogsForTag("media_store").get(0).msg.endsWith(" mime application/pdf"));
        open.performClick();
        PdfReaderActivity reader = follow(download, PdfReaderActivity.class);
        assertEquals(PDF, reader.getIntent().getStringExtra("Pdf_page"));
        // Opening the reader also finishes the download screen.
        assertTrue(download.isFinishing());
    }

    @Test
    public void failedDownloadIsNotReportedAsDownloaded() {
        // The stand-in site has no such upload and answers 404.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreedownloadPdf.class).putExtra("Pdf", "c8_missing.pdf");
        // Built directly with only the Pdf extra, with no list screens before it.
        FreedownloadPdf download = Robolectric.buildActivity(FreedownloadPdf.class, intent).setup().get();
        // Robolectric resets toasts per test, so a count of one means only the failure toast was
        // shown.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Download failed...", ShadowToast.getTextOfLatestToast());
        assertEquals("Download failed...", ((TextView) download.findViewById(R.id.download_percentage)).getText().toString());
        // The failed download leaves openFile disabled and writes no file.
        assertFalse(download.findViewById(R.id.openFile).isEnabled());
        assertFalse(local("c8_missing.pdf").exists());
    }

    @Test
    public void readsAPresentPdfThroughItsFileProviderUri() throws Exception {
        putLocal(PDF);
        FreePDFActivity pdfs = browse();
        row(pdfs, R.id.recyclerview_pdf, 0).findViewById(R.id.ViewPDF).performClick();
        PdfReaderActivity reader = follow(pdfs, PdfReaderActivity.class);
        // external_files is the provider's root name for this storage; the rest of the uri is the
        // file's path under it.
        Uri uri = FileProvider.getUriForFile(reader, "com.prisaren.ncertclass8maths.fileprovider", local(PDF));
        assertEquals("content://com.prisaren.ncertclass8maths.fileprovider/external_files/Documents/NCERT-Class8-Maths/" + PDF, uri.toString());
        // The reader passed exactly this uri on, as its log shows.
        assertEquals(uri.toString(), loadedUri());
        // Reading through the resolver shows the provider serves the same bytes as the upload.
        try (InputStream in = reader.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(served(PDF), readAll(in));
        }
        // load() ran: the renderer reports its missing native library through PDFView's error path.
        waitFor(() -> !ShadowLog.getLogsForTag("PDFView").isEmpty());
        // Robolectric has no native PDF library, so an UnsatisfiedLinkError logged under PDFView
        // shows load() was reached.
        assertTrue(ShadowLog.getLogsForTag("PDFView").get(0).throwable instanceof UnsatisfiedLinkError);
    }

    static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Copies 8 KiB at a time until read returns -1 at end of stream.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    @Test
    public void deletesAPresentPdfOnlyOnYes() throws Exception {
        putLocal(PDF);
        FreePDFActivity pdfs = browse();
        // A file of the same name in another folder, known to the media store, is not this row's.
        ContentValues other = new ContentValues();
        // Registers Documents/Other with the same display name, so the media store holds two
        // entries named PDF.
        other.put(MediaStore.Files.FileColumns.DISPLAY_NAME, PDF);
        other.put(MediaStore.Files.FileColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + "/Other");
        pdfs.getContentResolver().insert(MediaStore.Files.getContentUri("external"), other);
        // local(PDF)'s parent is NCERT-Class8-Maths and its grandparent Documents, so this is
        // Documents/Other/c8_rational_numbers.pdf.
        File otherFile = new File(local(PDF).getParentFile().getParentFile(), "Other/" + PDF);
        Files.write(otherFile.toPath(), served(PDF));
        View row = row(pdfs, R.id.recyclerview_pdf, 0);
        row.findViewById(R.id.deleteFile).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Would you like to delete this file ?", shadowOf(ask).getMessage().toString());
        // No: once the looper idles the dialog is closed, the file remains and the row still
        // offers delete.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertTrue(local(PDF).exists());
        assertTrue(shown(row, R.id.deleteFile));

        row.findViewById(R.id.deleteFile).performClick();
        // Yes removes only this row's copy; the row switches to Download and hides delete without
        // the list reloading.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(local(PDF).exists());
        assertTrue(otherFile.exists());
        assertEquals("File Deleted Successfully...", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(row, R.id.DownloadPDF));
        assertFalse(shown(row, R.id.deleteFile));
    }

    @Test
    public void pdfRowsFollowTheirOwnLocalFileAndName() throws Exception {
        // Only row 1's file is stored, so rows 0 and 1 must show opposite buttons if each row
        // checks its own file.
        putLocal("c8_rational_ex1.pdf");
        FreePDFActivity pdfs = browse();
        View absent = row(pdfs, R.id.recyclerview_pdf, 0), present = row(pdfs, R.id.recyclerview_pdf, 1);
        assertTrue(shown(absent, R.id.DownloadPDF));
        assertFalse(shown(absent, R.id.deleteFile));
        assertFalse(shown(present, R.id.DownloadPDF));
        assertTrue(shown(present, R.id.deleteFile));
        present.findViewById(R.id.ViewPDF).performClick();
        // With the file present, View goes straight to the reader.
        assertEquals(PdfReaderActivity.class.getName(), opened(pdfs));

        // A row whose server entry names no file opens nothing.
        FreePDFModel noFile = new FreePDFModel();
        noFile.setId(99);
        noFile.setTitle("Answers");
        // An empty file name.
        noFile.setPDF("");
        RecyclerView list = pdfs.findViewById(R.id.recyclerview_pdf);
        // Replaces the list's adapter with one row; the ids and names are those browse() passed
        // through.
        list.setAdapter(new FreePDFAdapter(pdfs, new ArrayList<>(Collections.singletonList(noFile)), "37111", "Class 8",
                "NCERT Textbook", "Mathematics", "Rational Numbers", "3711", "371", "37"));
        row(pdfs, R.id.recyclerview_pdf, 0).findViewById(R.id.ViewPDF).performClick();
        assertEquals("No PDF Found...", ShadowToast.getTextOfLatestToast());
        // Null means no app screen at all was started, not even the download screen.
        assertNull(opened(pdfs));
    }

    @Test
    public void readerAsksForStorageOnceAndLoadsEvenWhenDenied() throws Exception {
        putLocal(PDF);
        FreePDFActivity pdfs = browse();
        Application app = RuntimeEnvironment.getApplication();
        // Denied only after browse(), so just the reader meets denied storage.
        shadowOf(app).denyPermissions(STORAGE);
        row(pdfs, R.id.recyclerview_pdf, 0).findViewById(R.id.ViewPDF).performClick();
        PdfReaderActivity reader = follow(pdfs, PdfReaderActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(reader).getLastRequestedPermission();
        // Request code 100 with both permissions, and nothing is loaded until the answer arrives.
        assertEquals(100, asked.requestCode);
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(asked.requestedPermissions));
        assertNull(loadedUri());

        // Denied (or never granted on this version): not asked again, the app's own file still loads.
        answer(reader, PackageManager.PERMISSION_DENIED);
        // The same request object: the denial led to no second request.
        assertSame(asked, shadowOf(reader).getLastRequestedPermission());
        // Nor did the denial start any other screen.
        assertNull(nextIntent(reader));
        assertEquals("content://com.prisaren.ncertclass8maths.fileprovider/external_files/Documents/NCERT-Class8-Maths/" + PDF, loadedUri());
    }

    @Test
    public void syllabusNetworkErrorHidesProgressAndToasts() {
        // The stand-in server answers 404 to a non-numeric id, so Volley reports an error.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeSyllabusActivity.class)
                .putExtra("ClassID", "x").putExtra("ClassName", "Class 8");
        // Built directly with class id x, without the class list.
        FreeSyllabusActivity syllabus = Robolectric.buildActivity(FreeSyllabusActivity.class, intent).setup().get();
        // Read straight after setup, while the request is still unanswered.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        // The error path dismisses the progress dialog and sets no adapter.
        assertFalse(progress.isShowing());
        assertNull(((RecyclerView) syllabus.findViewById(R.id.recyclerview_syllabus)).getAdapter());
    }
}

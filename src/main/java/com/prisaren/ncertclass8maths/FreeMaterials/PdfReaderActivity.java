/*
 * Shows a chapter PDF already stored on the device in a PDFView, alongside two adaptive banner
 * ads. onCreate reads the chapter details from the launching intent, chooses the storage folder by
 * API level and then calls checkStoragePermission, which either runs showPdf straight away or asks
 * for storage access and leaves showPdf to onRequestPermissionsResult. showPdf turns pdfFolder
 * plus Pdf_page into a uri and loads it, after which the viewer's page callbacks keep the page
 * number label current. The back arrow and the system back both end in goBack, which reopens
 * FreePDFActivity with the chapter extras and finishes this screen.
 */
package com.prisaren.ncertclass8maths.FreeMaterials;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.prisaren.ncertclass8maths.R;

import java.io.File;

public class PdfReaderActivity extends AppCompatActivity implements OnPageChangeListener, OnPageScrollListener {
    /**
     * Request code 123, used by checkPermission_Certificate and by the repeated request in the
     * case 1 branch; checkStoragePermission uses 100 instead.
     */
    public static final int PERMISSIONS_MULTIPLE_REQUEST_CERTIFICATE = 123;
    /**
     * Layout containers that hold the two banner AdViews built in onCreate.
     */
    LinearLayout adView;
    LinearLayout adView1;
    private AdView mAdView;
    private AdView mAdView1;
    ImageView back;
    LinearLayout root;
    public Context context;
    WebView pdfView;
    /**
     * Pdf is the file name from the launching intent; goBack turns it into a download address and
     * also sends it back as Pdf_page.
     */
    String Pdf,ChapterID;
    File pdfFolder;
    private String url;
    /**
     * Name of the file inside pdfFolder that showPdf opens.
     */
    String Pdf_page;
    /**
     * Renders the PDF and reports page changes and scrolls back to this activity through the two
     * listener interfaces.
     */
    PDFView pdfView_new;
    /**
     * Shows the current page as a one-based number, set in onPageChanged.
     */
    TextView page_number;
    String ClassName;
    String SyllabusName;
    String SubjectName;
    String ChapterName;
    String SyllabusID;
    String SubjectID;
    String ClassID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_reader);
        adView =  findViewById(R.id.adView);
        adView1 =  findViewById(R.id.adView1);

        // Each banner is created in code with the ad unit id from resources, but its size is only
        // set in loadBanner, and an AdView needs a size before loadAd.
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.ad_id));
        adView.addView(mAdView);


        mAdView1 = new AdView(this);
        mAdView1.setAdUnitId(getString(R.string.ad_id));
        adView1.addView(mAdView1);

        pdfView_new = findViewById(R.id.pdfView);
        // loadBanner needs both AdViews to exist already, so it has to come after the two blocks
        // above.
        loadBanner();

        page_number = findViewById(R.id.page_number);
        root = findViewById(R.id.remote_pdf_root);
        context = PdfReaderActivity.this;
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                goBack();
            }
        });

        // A missing extra comes back as null; a null Pdf_page makes showPdf look for a file named
        // "null" in pdfFolder, and goBack passes nulls on unchanged.
        Intent intent = getIntent();
        Pdf = intent.getStringExtra("Pdf");
        Pdf_page = intent.getStringExtra("Pdf_page");
        ChapterID = intent.getStringExtra("ChapterID");
        ClassName = intent.getStringExtra("ClassName");
        SyllabusName = intent.getStringExtra("SyllabusName");
        SubjectName = intent.getStringExtra("SubjectName");
        ChapterName = intent.getStringExtra("ChapterName");
        SubjectID = intent.getStringExtra("SubjectID");
        SyllabusID = intent.getStringExtra("SyllabusID");
        ClassID = intent.getStringExtra("ClassID");

        Log.d("pdf_page", " pdf "+Pdf+"   "+Pdf_page);
        Log.d("pdf_viewer", " url as " + Pdf);


        // From API 29 the folder sits under the public Documents directory, and below that at the
        // root of external storage; showPdf looks for the PDF there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).
                    toString();
            pdfFolder = new File(dir + "/" + "NCERT-Class8-Maths");
        }else {
            String dir = Environment.getExternalStorageDirectory().toString() ;
            pdfFolder = new File(dir + "/" + "NCERT-Class8-Maths");
        }
        // This must come after pdfFolder and Pdf_page are set, because showPdf reads both at
        // once when permission is already granted.
        checkStoragePermission();
    }


    /**
     * Loads the PDF straight away when both storage permissions are held; otherwise it asks with
     * request code 100, and case 100 loads it whatever the answer.
     */
    private void checkStoragePermission() {
        // Before API 23, storage permissions are granted at install time, so the PDF loads at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                showPdf();
            } else {
                // Both permissions are asked for together even if one is already held, and the
                // answer arrives in onRequestPermissionsResult under code 100.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
            }
        } else {
            showPdf();
        }
    }


    /**
     * Returns to the chapter's PDF list by starting FreePDFActivity with the same class, syllabus,
     * subject and chapter extras that this screen received.
     */
    private void goBack() {
        Log.d("get_syllabus_call", " pdf reader chapter id " + ChapterID + " class name " + ClassName
                + " syll " + SyllabusName + " sub name " + SubjectName + " sub id " +
                SubjectID +" chap name "+ChapterName );
        Intent irs = new Intent(getApplicationContext(), FreePDFActivity.class);
        // The Pdf extra becomes a full remote address built from the stored file name, while
        // Pdf_page carries the bare name again.
        irs.putExtra("Pdf", "https://www.files-host.example/uploads/" + Pdf);
        irs.putExtra("Pdf_page", Pdf);
        irs.putExtra("ChapterID", ChapterID);
        irs.putExtra("ClassName", ClassName);
        irs.putExtra("SyllabusName", SyllabusName);
        irs.putExtra("SubjectName", SubjectName);
        irs.putExtra("SubjectID", SubjectID);
        irs.putExtra("ChapterName", ChapterName);
        irs.putExtra("SyllabusID", SyllabusID);
        irs.putExtra("ClassID", ClassID);
        startActivity(irs);
        // finish removes this reader, so the list screen takes its place instead of stacking on
        // top of it.
        finish();
    }



    /**
     * Each banner gets its own request and its own adaptive size, both measured from the current
     * screen width.
     */
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdRequest adRequest1 = new AdRequest.Builder().build();

        // Get the ad size.
        AdSize adSize = getAdSize();
        AdSize adSize1 = getAdSize();

        // Set the ad size for the ad views.
        mAdView.setAdSize(adSize);
        mAdView1.setAdSize(adSize1);

        // Load the ad.
        mAdView.loadAd(adRequest);
        mAdView1.loadAd(adRequest1);
    }


    /**
     * super already finishes the activity, and goBack then starts FreePDFActivity, so back
     * goes to the list instead of the previous screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBack();
    }


    /**
     * Converts the screen width from pixels to density-independent pixels, because the adaptive
     * banner call takes its width in dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Example: a width of 1080 px at density 2.75 gives 392.7, which the cast truncates to 392
        // dp.
        int adWidth = (int) (widthPixels / density);

        // Return the adaptive ad size for the app.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    @Override
    public void onDestroy() {
        // The banners were added in code, so they are destroyed here before super tears the
        // activity down.
        mAdView.destroy();
        mAdView1.destroy();
        super.onDestroy();

    }

    private void checkPermission_Certificate() {

        int permissionReadStorage = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionWriteStorage = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionReadStorage + permissionWriteStorage != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                    Manifest.permission.READ_EXTERNAL_STORAGE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSIONS_MULTIPLE_REQUEST_CERTIFICATE);

            } else {

                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSIONS_MULTIPLE_REQUEST_CERTIFICATE);
            }
        }

    }
    /**
     * Builds the file path from pdfFolder and Pdf_page; showPdf calls it only for the log and
     * throws the result away.
     */
    protected String getPdfPathOnSDCard() {
        // For a Pdf_page of "ch1.pdf" this gives pdfFolder followed by "/ch1.pdf"; the File built
        // next gives the same path back through getAbsolutePath.
        String filepathpdf = pdfFolder + "/" + Pdf_page;
        Log.d("pdf_viewer", " file path as " + filepathpdf);
        File file = new File(pdfFolder, Pdf_page);
        Log.d("pdf_viewer", " common path  " + file.getAbsolutePath() +"   file as "+file);
        return file.getAbsolutePath();
    }

    /**
     * Nothing is downloaded here; the file must already be on disk. Below API 24 it is loaded by
     * its file uri.
     */
    public void showPdf() {
        getPdfPathOnSDCard();
        // Builds the same path again and loads it.
        String filepathpdf = pdfFolder + "/" + Pdf_page;
        File file = new File(filepathpdf);
        Log.d("pdf_viewer", " file as" +file);

        Uri uri = Uri.fromFile(file);
        // From API 24 a content uri comes from FileProvider instead; getUriForFile throws
        // IllegalArgumentException if the file lies outside the paths configured for this
        // authority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getApplicationContext(), "com.prisaren.ncertclass8maths.fileprovider", file);
        }
        Log.d("pdf_viewer", " uri parse as "+uri);
        // Opens at the first page with 10 dp between pages. Page changes and scrolls call back
        // into this activity, and DefaultScrollHandle adds a draggable handle that shows the page.
        pdfView_new.fromUri(uri)
                .defaultPage(0)
                .spacing(10) // in dp
                .onPageChange(this)

                .onPageScroll(this)
                .enableSwipe(true)
                .scrollHandle(new DefaultScrollHandle(this))
                .onPageScroll(this)
                .load();
    }


    private void checkAndroidVersionCertificate() {
        Log.d("pdf_viewer", " check permission   pdf  name as "+Pdf);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission_Certificate();
        } else {
            if(!Pdf.equalsIgnoreCase("")){
                showPdf();
            }
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode)
        {
            case 1:
                if (grantResults.length > 0)
                {
                    boolean writeStorageAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean readStorageAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    // The PDF is shown only when both results are granted and Pdf is not empty.
                    if (writeStorageAccepted && readStorageAccepted) {

                        if(!Pdf.equalsIgnoreCase("")){
                            showPdf();
                        }
                    } else {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


                                // No rationale after a denial means further prompts are blocked,
                                // so the app's settings page opens where access can be granted by
                                // hand; otherwise the request is repeated with code 123.
                                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);

                                }else{
                                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            PERMISSIONS_MULTIPLE_REQUEST_CERTIFICATE
                                    );

                                }

                        }
                    }
                }
                break;
            // Matches the request from checkStoragePermission. A denial does not ask again (a
            // blocked or never granted permission is denied at once, over and over); the app's own
            // file is loaded whatever the answer.
            case 100:

                showPdf();
                break;
            default:

                break;

        }
    }



    @Override
    public void onPageChanged(int page, int pageCount) {

        // The viewer counts pages from 0, so page 0 shows as 1.
        page_number.setText(String.valueOf(page + 1));

        Log.d("on_page"," changes "+page+"1");
    }

    @Override
    public void onPageScrolled(int page, float positionOffset) {
        // Scrolling is only logged; the label changes through onPageChanged.
        Log.d("on_page"," scroller "+page+"1");

    }
}

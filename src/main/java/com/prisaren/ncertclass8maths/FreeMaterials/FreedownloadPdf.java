/*
 * Downloads one PDF, named by the Pdf extra, from the uploads URL on a background AsyncTask. On
 * Android Q and later it is stored through MediaStore under Documents/NCERT-Class8-Maths; on
 * earlier versions it is written as a plain file in an NCERT-Class8-Maths folder at the external
 * storage root. While the task runs, a Handler runnable rewrites the percentage text once a second
 * from a counter, not from the bytes read. Both tasks return null on success or the exception text
 * on failure; onPostExecute then stops the runnable and hides the progress bar, and only success
 * enables Open File. Open File hands the remote PDF URL and the context extras to
 * PdfReaderActivity and finishes this screen.
 */
package com.prisaren.ncertclass8maths.FreeMaterials;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.prisaren.ncertclass8maths.Constant.DownloadBroadcastReceiver;
import com.prisaren.ncertclass8maths.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class FreedownloadPdf extends AppCompatActivity {
    /**
     * Kept in a field so removeCallbacks can cancel the self-reposting progress runnable from the
     * download callbacks.
     */
    Runnable runnable;
    ProgressBar progressBar1;
    long downloadId;
    DownloadManager downloadManager;
    DownloadBroadcastReceiver downloadReceiver;
    IntentFilter filter;
    TextView download_percentage;
    CardView linearLayout6;
    Button openFile;
    //progress bar time and count
    int timePassed = 0;
    /**
     * Percent added to total_count on each tick of the progress runnable.
     */
    int default_count = 5;
    int total_count = 0;
    /**
     * All of these are read from the launching intent in onCreate; Pdf is the file name used for
     * the URL, the stored file and the reader.
     */
    String Pdf, ChapterID, ClassName, SyllabusName, SubjectName, ChapterName, SyllabusID, SubjectID, ClassID;
    ColorDrawable background;

    /**
     * Created during field initialisation on the main thread, so its runnables also run there and
     * may update views.
     */
    Handler handler = new Handler();
    int delay = 1000; //milliseconds

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freedownload_pdf);


        progressBar1 = findViewById(R.id.progressBar1);
        linearLayout6 = findViewById(R.id.linearLayout6);
        download_percentage = findViewById(R.id.download_percentage);


        Intent i = getIntent();
        Pdf = i.getStringExtra("Pdf");
        ChapterID = i.getStringExtra("ChapterID");
        ClassName = i.getStringExtra("ClassName");
        SyllabusName = i.getStringExtra("SyllabusName");
        SubjectName = i.getStringExtra("SubjectName");
        ChapterName = i.getStringExtra("ChapterName");
        SubjectID = i.getStringExtra("SubjectID");
        SyllabusID = i.getStringExtra("SyllabusID");
        ClassID = i.getStringExtra("ClassID");

        //getting directory

        File tempFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        Log.d("pdf_name", " file directory " + tempFile);


        File currentFile = new File(tempFile + "/" + Pdf);

        Log.d("pdf_name", " file path   " + currentFile);


        if (currentFile.exists()) {

            Log.d("pdf_name", " file can read ");

        } else {
            Log.d("pdf_name", " file not present ");


        }

        Log.d("pdf_name", " name as  " + Pdf);

        String url = "https://www.studyhub.example/uploads/" + Pdf;

        // Q and later go through MediaStore, which needs no raw path; older versions write the
        // file directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            new DownloadPdfToMediaStore().execute(url);
        } else {
            new DownloadPdfFile().execute(url);
        }
        // Set on the main thread right after execute; onPostExecute cannot run before onCreate
        // returns, so the openFile field assigned below is in place by then.
        download_percentage.setText("downloading .... ");
        Log.d("download_manager", " download id " + downloadId);

        openFile = findViewById(R.id.openFile);
        openFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPdfReader();
            }
        });


        // The runnable reposts itself first, so it ticks every second until a callback removes it.
        // For example, after 20 ticks total_count is 100; the 21st tick makes it 105, which resets
        // it to 5.
        handler.postDelayed(runnable = new Runnable() {
            public void run() {
                handler.postDelayed(runnable, delay);

                total_count += default_count;

                if (total_count > 100) {
                    total_count = 5;
                }
                download_percentage.setText("Downloading " + total_count + "%");
            }
        }, delay);


        //this is for native ad


        MobileAds.initialize(this);

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.ADMOB_ADS_UNIT_ID));

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                TemplateView template = findViewById(R.id.my_template);
                template.setStyles(styles);

                template.setNativeAd(nativeAd);
            }
        });

        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder().build());


    }

    class DownloadPdfFile extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... sUrl) {
            try {

                // sUrl[0] is the uploads URL built in onCreate; a malformed URL or a failed
                // connection ends in the outer catch, which returns the exception text.
                URL url = new URL(sUrl[0]);
                Log.d("downloadable", " url as " + url);
                URLConnection connection = url.openConnection();
                connection.connect();
                //getting input stream to read the file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root + "/NCERT-Class8-Maths");
                Log.d("downloadable", " dir " + myDir);

                // mkdir only creates the last level, so mkdirs follows to create any missing
                // parents; if the folder still cannot be made, opening the output stream throws
                // and the task reports failure.
                if (!myDir.exists()) {
                    Log.d("downloadable", " dir not exist ");

                    boolean made = myDir.mkdir();
                    if (!made) {

                        Log.d("downloadable", " cannot make dir ");
                    }
                    myDir.mkdirs();
                }

                File file = new File(myDir, Pdf);
                Log.d("downloadable", " file path " + file);

                // The resolved path must sit inside myDir, and the trailing separator also rejects
                // a sibling folder that merely shares the prefix. For example, ch1.pdf passes,
                // while ../x.pdf resolves to the storage root and is refused. The input is closed
                // by hand here because the try-with-resources below has not taken it yet.
                if (!file.getCanonicalPath().startsWith(myDir.getCanonicalPath() + File.separator)) {
                    input.close();
                    throw new IOException("Invalid file name: " + Pdf);
                }


                // Both streams are closed however the copy ends; a file left half written is removed.
                try (input; OutputStream output = new FileOutputStream(file)) {

                    byte data[] = new byte[1024];


                    int count;
                    // read returns -1 at the end of the stream; each chunk of up to 1024 bytes is
                    // written with the count actually read.
                    while ((count = input.read(data)) != -1) {

                        // writing data to the file
                        output.write(data, 0, count);
                    }
                    // flushing output
                    output.flush();
                } catch (IOException e) {
                    file.delete();
                    throw e;
                }

            } catch (Exception e) {
                Log.d("downloadable ", " error  " + e.getMessage());
                return e.toString();
            }
            // A null result tells onPostExecute that the download succeeded.
            return null;
        }

        /** error is null after a download and tells what went wrong otherwise. */
        @Override
        protected void onPostExecute(String error) {

            Log.d("downloadable", " post execute string " + error);
            if (showFailure(error)) {
                return;
            }
            Toast.makeText(getApplicationContext(), "File downloded successfully...", Toast.LENGTH_SHORT).show();
            download_percentage.setText("File downloded successfully...");
            progressBar1.setVisibility(View.GONE);
            // Removing the callbacks stops the reposting runnable, so the success message is not
            // overwritten by the next tick.
            handler.removeCallbacks(runnable);
            openFile.setEnabled(true);


        }
    }

    /** After a failed download: says so and stops the progress display; Open File stays off. */
    private boolean showFailure(String error) {
        // A null result means the download succeeded, so the caller goes on to its success branch.
        if (error == null) {
            return false;
        }
        Toast.makeText(getApplicationContext(), "Download failed...", Toast.LENGTH_SHORT).show();
        download_percentage.setText("Download failed...");
        progressBar1.setVisibility(View.GONE);
        handler.removeCallbacks(runnable);
        return true;
    }

    /**
     * The reader gets the remote uploads URL under Pdf and the bare file name under Pdf_page, not
     * a path to the stored copy; finish removes this screen from the back stack.
     */
    private void openPdfReader() {
        Log.d("get_syllabus_call", " chapter id " + ChapterID + " class " + ClassName + " sylla " + SyllabusName + " sub name " + SubjectName + " chapter name " + ChapterName + " sub id " + SubjectID);
        Intent mainintent = new Intent(getApplicationContext(), PdfReaderActivity.class);
        mainintent.putExtra("Pdf", "https://www.studyhub.example/uploads/" + Pdf);
        mainintent.putExtra("Pdf_page", Pdf);
        mainintent.putExtra("ChapterID", ChapterID);
        mainintent.putExtra("ClassName", ClassName);
        mainintent.putExtra("SyllabusName", SyllabusName);
        mainintent.putExtra("SubjectName", SubjectName);
        mainintent.putExtra("ChapterName", ChapterName);
        mainintent.putExtra("SubjectID", SubjectID);
        mainintent.putExtra("ClassID", ClassID);
        mainintent.putExtra("SyllabusID", SyllabusID);
        startActivity(mainintent);
        finish();
    }

    class DownloadPdfToMediaStore extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... sUrl) {

            try {

                URL url = new URL(sUrl[0]);
                Log.d("downloadable", " url as " + url);
                URLConnection connection = url.openConnection();
                connection.connect();
                //getting input stream to read the file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // A path relative to the external volume, placed in RELATIVE_PATH so that
                // MediaStore files the PDF under Documents.
                String main_file = Environment.DIRECTORY_DOCUMENTS + "/" + "NCERT-Class8-Maths";

                ContentValues values = new ContentValues();
                values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, Pdf);
                values.put(MediaStore.Files.FileColumns.MIME_TYPE, "application/pdf");
                values.put(MediaStore.Files.FileColumns.RELATIVE_PATH, main_file);
                values.put(MediaStore.Files.FileColumns.TITLE, Pdf);
                // MediaStore keeps DATE_ADDED in seconds and DATE_TAKEN in milliseconds, hence the
                // division by 1000 in one and not the other.
                values.put(MediaStore.Files.FileColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                values.put(MediaStore.Files.FileColumns.DATE_TAKEN, System.currentTimeMillis());


                ContentResolver resolver = getContentResolver();
                OutputStream outputStream = null;
                Uri uri = null;

                try {
                    Log.d("savePDFFile", " try block ");
                    Uri filesUri = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL);
                    // insert can return null; openFileDescriptor then throws, and the download
                    // fails.
                    uri = resolver.insert(filesUri, values);
                    Log.d("savePDFFile", " uri " + filesUri);

                    // The streams and the descriptor are closed however the copy ends; a failed copy
                    // goes on to the catch below, which removes the half written entry.
                    try (input;
                         ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "w");
                         FileOutputStream fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor())) {

                        // Copies in 4096-byte chunks; each write uses the count actually read.
                        byte[] data = new byte[4096];
                        int count;

                        // The loop stops on a read of 0 or less, unlike the -1 check in
                        // DownloadPdfFile.
                        while ((count = input.read(data)) > 0) {
                            fileOutputStream.write(data, 0, count);
                        }
                    } catch (Exception e) {
                        Log.d("savePDFFile", " error " + e.getMessage());
                        e.printStackTrace();
                        throw e;
                    }


                    // values is cleared so the update touches only IS_PENDING and leaves the
                    // inserted name, type and path as they were.
                    values.clear();
                    values.put(MediaStore.Files.FileColumns.IS_PENDING, 0);
                    getContentResolver().update(uri, values, null, null);


                    outputStream = resolver.openOutputStream(uri);


                    if (outputStream == null) {
                        throw new IOException("Failed to get output stream.");
                    }
                } catch (IOException e) {
                    Log.d("savePDFFile", " IO Exception " + e.getMessage());

                    // uri is set here: a null insert fails in openFileDescriptor with a
                    // NullPointerException, which this catch does not take.
                    resolver.delete(uri, null, null);
                    throw e;
                } finally {
                    Log.d("savePDFFile", " final block ");

                    if (outputStream != null) {
                        outputStream.close();
                    }
                }

            } catch (Exception e) {
                Log.d("downloadable ", " error  " + e.getMessage());
                return e.toString();
            }

            // A null result tells onPostExecute that the entry was written.
            return null;
        }

        /** error is null after a download and tells what went wrong otherwise. */
        @Override
        protected void onPostExecute(String error) {

            Log.d("downloadable", " post execute string " + error);
            if (showFailure(error)) {
                return;
            }
            Toast.makeText(getApplicationContext(), "File downloded successfully...", Toast.LENGTH_SHORT).show();
            download_percentage.setText("File downloded successfully...");
            progressBar1.setVisibility(View.GONE);
            handler.removeCallbacks(runnable);
            openFile.setEnabled(true);

        }
    }


    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // -1 means the extra was absent and matches no download.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);

            callStatusMethod(id);

            Log.d("download_manager", " retriver " + id);
        }
    };


    private void callStatusMethod(long id) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor cursor = downloadManager.query(query);

        if (cursor != null && cursor.moveToNext()) {
            // The row for this id carries its status in COLUMN_STATUS; only a successful status
            // updates the views and stops the progress runnable, and every other status is only
            // logged.
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            cursor.close();
            if (status == DownloadManager.STATUS_FAILED) {
                Log.d("download_manager", " download failed ");
            } else if (status == DownloadManager.STATUS_PAUSED || status == DownloadManager.STATUS_PENDING) {

                Log.d("download_manager", " pending ");
            } else if (status == DownloadManager.STATUS_SUCCESSFUL) {

                Log.d("download_manager", " succes ");
                download_percentage.setText("Downloaded 100%");
                download_percentage.setText("File downloded successfully...");
                progressBar1.setVisibility(View.GONE);
                openFile.setEnabled(true);
                handler.removeCallbacks(runnable);

            } else if (status == DownloadManager.STATUS_RUNNING) {

                Log.d("download_manager", " running ");

            }

        }

    }


}

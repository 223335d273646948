/*
 * Lists FreePDFModel entries by title and lets each row open, fetch or delete a PDF kept on shared
 * storage in a NCERT-Class8-Maths folder. Each bind works out the row's local file and shows
 * either a delete icon or a download label, depending on whether the file exists. A view or
 * download tap opens PdfReaderActivity when the file is present and FreedownloadPdf when it is
 * not, passing the class, subject, syllabus and chapter ids and names given to the constructor.
 * The fields root, filDr and file are shared by all rows and rewritten by each bind and tap.
 */
package com.prisaren.ncertclass8maths.Adapter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prisaren.ncertclass8maths.Constant.FileDownloader;
import com.prisaren.ncertclass8maths.FreeMaterials.FreedownloadPdf;
import com.prisaren.ncertclass8maths.FreeMaterials.PdfReaderActivity;
import com.prisaren.ncertclass8maths.Interface.OnPDFListener;
import com.prisaren.ncertclass8maths.Modal.FreePDFModel;
import com.prisaren.ncertclass8maths.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FreePDFAdapter extends RecyclerView.Adapter<FreePDFAdapter.FreePDFViewHolder> {
    private Context mContext;
    private ArrayList<FreePDFModel> freePDFModelArrayList;
    OnPDFListener onPDFListener;
    /**
     * Path fields shared by every row; each bind and click handler sets them again before use, so
     * they hold the path of whichever row touched them last.
     */
    String root;
    File filDr,file;
    /**
     * The set of permissions that hasPermissions checks and requestPermissions asks for.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Ids and names of the current class, subject, syllabus and chapter, set once by the
     * constructor and copied into each Intent a row tap starts.
     */
    String ClassID,ClassName,SubjectID,SubjectName,SyllabusID,SyllabusName,ChapterID,ChapterName;

    public  FreePDFAdapter(Context context, ArrayList<FreePDFModel> freePDFModelArrayList, String ChapterID, String ClassName, String SyllabusName, String SubjectName, String ChapterName, String SubjectID, String SyllabusID, String ClassID){
        mContext = context;
        this.freePDFModelArrayList=freePDFModelArrayList;
        this.ChapterID=ChapterID;
        this.ClassName=ClassName;
        this.SyllabusName=SyllabusName;
        this.SubjectName=SubjectName;
        this.ClassID=ClassID;
        this.ChapterName=ChapterName;
        this.SubjectID=SubjectID;
        this.SyllabusID=SyllabusID;
    }
    /**
     * Returns false at the first permission not granted. Below API 23 permissions are granted at
     * install time, so it returns true there; it also returns true for a null context or array and
     * for an empty array.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    @Override
    public FreePDFAdapter.FreePDFViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.free_pdf_list, parent, false);
        return new FreePDFAdapter.FreePDFViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull FreePDFViewHolder holder, final int position) {

        // Title and file name come from the model at this position; str_pdf stays effectively
        // final, so the click handlers below can capture it.
        FreePDFModel freePDFList = freePDFModelArrayList.get(position);
        String str_title = freePDFList.getTitle();

        String str_pdf = freePDFList.getPDF();
        holder.TxtTitle.setText(str_title);

        // From API 29 the folder is in the public Documents directory, and before that it is at
        // the root of external storage. For a PDF named ch1.pdf this gives
        // Documents/NCERT-Class8-Maths/ch1.pdf in the first case and NCERT-Class8-Maths/ch1.pdf
        // under the storage root in the second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            String dPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString();
            filDr= new File(dPath + "/"+"NCERT-Class8-Maths");
            file = new File(filDr + "/" + str_pdf);
        }
        else {
            root = Environment.getExternalStorageDirectory().toString();
            filDr = new File(root +"/"+"NCERT-Class8-Maths");
            file = new File(filDr + "/" + str_pdf);
        }
        // the shared field is overwritten by later binds, so keep this row's file
        final File itemFile = file;

        // Exactly one of the two controls is shown: delete when the file is on disk, download when
        // it is not. Both branches set both views, because a recycled holder keeps the visibility
        // from its previous row.
        if (file.exists())
        {
            holder.deleteFile.setVisibility(View.VISIBLE);
            holder.PDFDOWNLOAD.setVisibility(View.GONE);
        }
        else
        {
            holder.deleteFile.setVisibility(View.GONE);
            holder.PDFDOWNLOAD.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind and replaces the one left from the holder's previous
        // row.
        holder.deleteFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("apppdf"," file exist on clixk  file path "+itemFile+" pdf name as "+str_pdf);
                // Deletion waits for YES in a confirmation dialog; NO only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("Would you like to delete this file ?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {


                        // The MediaStore delete matches this row's exact path, so files of the same
                        // name elsewhere stay. deletedRows is 0 or 1.
                        Uri queryUri = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL);
                        Log.d("apppdf"," content uri as "+queryUri);
                        int deletedRows = mContext.getContentResolver().delete(queryUri, MediaStore.Files.FileColumns.DATA + " = ?", new String[]{itemFile.getAbsolutePath()});


                        // The direct file delete also covers a file that MediaStore has not
                        // indexed; without a MediaStore row, success means the file is really gone.
                        itemFile.delete();
                        // Either a removed MediaStore row or a file that no longer exists counts
                        // as success, and the row swaps back to showing download; otherwise the
                        // two controls stay as they were.
                        if (deletedRows==1)
                        {
                            Toast.makeText(mContext, "File Deleted Successfully...", Toast.LENGTH_SHORT).show();
                            holder.deleteFile.setVisibility(View.GONE);
                            holder.PDFDOWNLOAD.setVisibility(View.VISIBLE);
                        }
                        else if (!itemFile.exists())
                        {
                            Toast.makeText(mContext, "File Deleted Successfully...", Toast.LENGTH_SHORT).show();
                            holder.deleteFile.setVisibility(View.GONE);
                            holder.PDFDOWNLOAD.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            Toast.makeText(mContext, "File could not be deleted...", Toast.LENGTH_SHORT).show();
                        }
                        // The dialog is closed on every outcome, success or failure.
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.create();
                builder.show();
            }
        });



        // A bind asks for both storage permissions only while one is missing. 112 is the request
        // code the hosting Activity receives in its result callback.
        if (!hasPermissions(mContext, PERMISSIONS)) {
            // The cast requires mContext to be an Activity; any other Context throws
            // ClassCastException on a bind while a permission is missing. While permission is
            // absent, a request is made on each bind of any row.
            ActivityCompat.requestPermissions((Activity) mContext, PERMISSIONS, 112);
        }

        holder.PDFViewer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The path is built again at tap time from this row's str_pdf, because the shared
                // file field may hold another row's path by now.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    String dPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString();
                    filDr= new File(dPath + "/"+"NCERT-Class8-Maths");
                    file = new File(filDr + "/" + str_pdf);
                }
                else {
                    root = Environment.getExternalStorageDirectory().toString();
                    filDr = new File(root +"/"+"NCERT-Class8-Maths");
                    file = new File(filDr + "/" + str_pdf);
                }


                Log.d("pdf_viewer"," file path  "+file);
                Log.d("pdf_viewer"," adapter "+SyllabusID);
                Log.d("pdf_viewer"," file directory "+filDr);
                Log.d("pdf_viewer"," file path   "+file);
                // An empty or null PDF name only shows a toast. Otherwise a missing file leads to
                // FreedownloadPdf with the bare name, and a file that is present leads to
                // PdfReaderActivity.
                if(!TextUtils.isEmpty(str_pdf)) {

                    if (!file.exists()){

                        Log.d("pdf_viewer"," file not exist ");

                        Intent i = new Intent(mContext, FreedownloadPdf.class);
                        // The download screen gets the file name under Pdf plus all eight id and
                        // name fields of this adapter.
                        i.putExtra("Pdf", str_pdf);
                        i.putExtra("ChapterID", ChapterID);
                        i.putExtra("ClassName", ClassName);
                        i.putExtra("SyllabusName", SyllabusName);
                        i.putExtra("SubjectName", SubjectName);
                        i.putExtra("ChapterName", ChapterName);
                        i.putExtra("SubjectID",SubjectID);
                        i.putExtra("ClassID",ClassID);
                        i.putExtra("SyllabusID",SyllabusID);
                        mContext.startActivity(i);
                    }
                    else
                    {

                        Log.d("pdf_viewer"," file exist");

                        Intent I = new Intent(mContext, PdfReaderActivity.class);
                        // Pdf carries a remote address built from a fixed prefix and the file
                        // name, while Pdf_page carries the bare name.
                        I.putExtra("Pdf", "https://www.content.example/uploads/" + str_pdf);
                        I.putExtra("Pdf_page", str_pdf);
                        I.putExtra("ChapterID", ChapterID);
                        I.putExtra("ClassName", ClassName);
                        I.putExtra("SyllabusName", SyllabusName);
                        I.putExtra("SubjectName", SubjectName);
                        I.putExtra("ChapterName", ChapterName);
                        I.putExtra("ClassID",ClassID);
                        I.putExtra("SubjectID",SubjectID);
                        I.putExtra("SyllabusID",SyllabusID);
                        mContext.startActivity(I);
                        Log.d("PDFLINK", "onClick: " + "" + "https://www.content.example/uploads/"+str_pdf);
                        Log.d("pdf_name", " file can read ");
                    }
                }
                else
                {
                    Toast.makeText(mContext, "No PDF Found...", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Unlike the view tap, this handler checks the file first and the name second. When the
        // file is already there, it says so and opens the reader instead of downloading again.
        holder.PDFDOWNLOAD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    String dPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString();
                    filDr= new File(dPath + "/"+"NCERT-Class8-Maths");
                    file = new File(filDr + "/" + str_pdf);
                }
                else {
                    root = Environment.getExternalStorageDirectory().toString();
                    filDr = new File(root +"/"+"NCERT-Class8-Maths");
                    file = new File(filDr + "/" + str_pdf);
                }

                Log.d("pdf_viewer"," file path  "+file);
                Log.d("pdf_viewer"," adapter "+SyllabusID);
                Log.d("pdf_viewer"," file directory "+filDr);
                Log.d("pdf_viewer"," file path   "+file);

                // Existence is tested on the path just built for this row, so a file saved since
                // the last bind is found here even while the row still shows download.
                if (!file.exists()){


                    if(!TextUtils.isEmpty(str_pdf)) {

                        Intent i = new Intent(mContext, FreedownloadPdf.class);
                        i.putExtra("Pdf", str_pdf);
                        i.putExtra("ChapterID", ChapterID);
                        i.putExtra("ClassName", ClassName);
                        i.putExtra("SyllabusName", SyllabusName);
                        i.putExtra("SubjectName", SubjectName);
                        i.putExtra("ChapterName", ChapterName);
                        i.putExtra("SubjectID", SubjectID);
                        i.putExtra("ClassID", ClassID);
                        i.putExtra("SyllabusID", SyllabusID);
                        mContext.startActivity(i);
                    }
                    else
                    {
                        Toast.makeText(mContext, "No PDF Found...", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(mContext, "File already present...", Toast.LENGTH_SHORT).show();

                    Intent I = new Intent(mContext, PdfReaderActivity.class);
                    I.putExtra("Pdf", "https://www.content.example/uploads/" + str_pdf);
                    I.putExtra("Pdf_page", str_pdf);
                    I.putExtra("ChapterID", ChapterID);
                    I.putExtra("ClassName", ClassName);
                    I.putExtra("SyllabusName", SyllabusName);
                    I.putExtra("SubjectName", SubjectName);
                    I.putExtra("ChapterName", ChapterName);
                    I.putExtra("ClassID",ClassID);
                    I.putExtra("SubjectID",SubjectID);
                    I.putExtra("SyllabusID",SyllabusID);
                    mContext.startActivity(I);
                    Log.d("PDFLINK", "onClick: " + "" + "https://www.content.example/uploads/"+str_pdf);
                    Log.d("pdf_name", " file can read ");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return freePDFModelArrayList.size();
    }

    /**
     * Static, unlike the other holders here, because it only holds view references; all click
     * handling is set up in onBindViewHolder.
     */
    static class FreePDFViewHolder extends RecyclerView.ViewHolder {

        TextView PDFViewer,PDFDOWNLOAD,TxtID,TxtTitle;
        ImageView deleteFile;

        FreePDFViewHolder(View itemView) {
            super(itemView);
            TxtTitle=itemView.findViewById(R.id.TxtTitle);
            deleteFile=itemView.findViewById(R.id.deleteFile);
            PDFViewer=itemView.findViewById(R.id.ViewPDF);
            PDFDOWNLOAD=itemView.findViewById(R.id.DownloadPDF);
        }
    }

    /**
     * Downloads the URL in strings[0] off the main thread into a file named by strings[1] in the
     * public Downloads directory, and returns no result.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            Log.v("ContentValues", "doInBackground() Method invoked ");
            String fileUrl = strings[0];
            String fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
            File directory = new File(extStorageDirectory);
            File pdfFile = new File(directory, fileName);
            Log.v("ContentValues", "doInBackground() pdfFile invoked "+pdfFile.getAbsolutePath());
            try {
                // A failure to create the file is only logged, and FileDownloader.downloadFile is
                // still called with the same File.
                pdfFile.createNewFile();
                Log.v("ContentValues", "doInBackground() file created"+pdfFile);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("ContentValues", "doInBackground() error" + e.getMessage());
                Log.e("ContentValues", "doInBackground() error" + e.getStackTrace());
            }
            FileDownloader.downloadFile(fileUrl, pdfFile);
            Log.v("ContentValues", "doInBackground() file download completed");
            return null;
        }
    }

}

/*
 * Opens an HTTP connection to fileUrl and streams the body, 8 KB at a time, into the file at the
 * given path, then closes both streams and disconnects. Any IOException, including a malformed url
 * or an error status raised by getInputStream, is only logged, so the caller gets no signal of
 * failure.
 */
package com.prisaren.ncertclass8maths.Constant;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Copies the body of a url into a file. It blocks, so call it off the main thread.
 */
public class FileDownloader {

    public static void downloadFile(String fileUrl, File directory) {
        try {
            URL url = new URL(fileUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();

            InputStream inputStream = urlConnection.getInputStream();
            // The path is opened as an output file, replacing what it held.
            FileOutputStream fileOutputStream = new FileOutputStream(directory);
            byte[] buffer = new byte[8192];
            int bufferLength;
            // read returns -1 at end of stream and may fill less than the buffer, so only
            // bufferLength bytes are written each pass.
            while ((bufferLength = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, bufferLength);
            }
            fileOutputStream.close();
            inputStream.close();
            urlConnection.disconnect();
        } catch (IOException e) {
            Log.e("FileDownloader", "downloadFile() error " + e.getMessage());
        }
    }
}

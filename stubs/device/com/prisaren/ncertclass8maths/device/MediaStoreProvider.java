// Stands in for the device's media provider (MediaStore, authority "media") under Robolectric, whose own
// FakeMediaProvider rejects MIME "files/pdf" and renames files. It keeps what FreedownloadPdf inserts at
// <Documents dir>/<RELATIVE_PATH after "Documents">/<DISPLAY_NAME>, where FreePDFAdapter and PdfReaderActivity
// look, and deletes by id uri or by a "DATA = ?" (path) or "DISPLAY_NAME = ?" selection.
// Registered with Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
package com.prisaren.ncertclass8maths.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {

    Map<Long, File> files = new HashMap<>();
    long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String relativePath = values.getAsString(MediaStore.Files.FileColumns.RELATIVE_PATH);
        String tail = relativePath.substring(relativePath.indexOf(Environment.DIRECTORY_DOCUMENTS) + Environment.DIRECTORY_DOCUMENTS.length());
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + tail);
        dir.mkdirs();
        File file = new File(dir, values.getAsString(MediaStore.Files.FileColumns.DISPLAY_NAME));
        long id = nextId++;
        files.put(id, file);
        Log.d("media_store", " insert " + id + " file " + file + " mime " + values.getAsString(MediaStore.Files.FileColumns.MIME_TYPE));
        return ContentUris.withAppendedId(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL), id);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = files.get(ContentUris.parseId(uri));
        if (file == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        String last = uri.getLastPathSegment();
        boolean byId = last != null && last.matches("\\d+");
        Iterator<Map.Entry<Long, File>> it = files.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, File> entry = it.next();
            boolean match = byId ? entry.getKey() == Long.parseLong(last)
                    : selection != null && selectionArgs[0].equals(selection.startsWith(MediaStore.Files.FileColumns.DATA)
                    ? entry.getValue().getAbsolutePath() : entry.getValue().getName());
            if (match) {
                entry.getValue().delete();
                it.remove();
                count++;
            }
        }
        Log.d("media_store", " delete " + uri + " rows " + count);
        return count;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}

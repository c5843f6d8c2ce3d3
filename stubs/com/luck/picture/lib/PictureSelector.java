// Stand-in for com.luck.picture.lib.PictureSelector (PictureSelector, served only as an AAR):
// themeStyle gives a selection model for a preview; obtainMultipleResult turns a picker's result
// into the chosen media.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity,
                mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*", 0);
    }

    public PictureSelectionModel themeStyle(int themeStyle) {
        return new PictureSelectionModel(activity, "image/*", themeStyle);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        return read(ActivityThread.currentApplication(), data);
    }

    /**
     * The picked URIs (one, or several as clip data) as media numbered 1..n, with type, name, size
     * and a real path: a content URI is copied into the app's cache, as the library does on newer
     * Android versions, so that the picture can be read as a file.
     */
    static List<LocalMedia> read(Context context, Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> media = new ArrayList<>();
        for (Uri uri : uris) {
            LocalMedia item = new LocalMedia();
            item.setPath(uri.toString());
            item.setMimeType("file".equals(uri.getScheme()) ? URLConnection.guessContentTypeFromName(uri.getPath()) : context.getContentResolver().getType(uri));
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    item.setFileName(cursor.getString(0));
                    item.setSize(cursor.getLong(1));
                }
            }
            item.setNum(media.size() + 1);
            item.setRealPath("file".equals(uri.getScheme()) ? uri.getPath() : copyToCache(context, uri, media.size() + "-" + item.getFileName()));
            media.add(item);
        }
        return media;
    }

    private static String copyToCache(Context context, Uri uri, String name) {
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}

/*
 * Shows a bottom dialog with three choices: take a photo, pick from the gallery, or cancel. Both
 * picture actions first check camera and storage-write permission. If either is missing, the
 * permissions are requested and the dialog is closed without going on. Both actions start an
 * activity with request code 9, and a taken photo is written to a new file whose Uri is kept in
 * imageUri for the result handler. The static methods use the static context, so showPhotoDialog
 * must be called before them.
 */
package io.ubt.alaeat.customer.popup;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alaeat.customer.android.fujigongcha.R;

import java.io.File;
import java.io.IOException;

/**
 * 选择图片的dialog
 */
public class PhotoPickerDialog {
    /**
     * Static and replaced on each showPhotoDialog call, so the last caller's context is used by
     * every later action.
     */
    private static Context context;
    private View dialogView;
    /**
     * Static Uri of the file the camera is asked to write, replaced on each takePhoto call.
     */
    public static Uri imageUri;

    /**
     * True only when both permissions are granted.
     */
    private boolean hasPermissions() {
        boolean cameraPermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean storagePermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        return cameraPermission && storagePermission;
    }

    /**
     * Uses request code 9, the same as takePhoto.
     */
    public static void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity) context).startActivityForResult(intent, 9);
    }

    /**
     * Makes the "nbinpic" folder under the public Pictures directory if it is missing, and creates
     * an empty file there if none exists. The mkdirs and createNewFile results are not checked.
     */
    private static File createImageFile(String fileName) throws IOException {
        String storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/nbinpic";
        File file = new File(storageDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(storageDir, fileName);
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    public static void takePhoto() throws IOException {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the current time in milliseconds plus ".jpg".
        File photoFile = createImageFile(System.currentTimeMillis() + ".jpg");
        // Up to API 23 a plain file Uri is passed. Newer versions go through the FileProvider,
        // whose authority must match the provider declared for the app, because file Uris cannot
        // be handed to other apps from API 24.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            imageUri = Uri.fromFile(photoFile);
        } else {
            imageUri = FileProvider.getUriForFile(context, "com.alaeat.customer.android.fujigongcha.fileprovider", photoFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        ((Activity) context).startActivityForResult(intent, 9);
    }

    public void showPhotoDialog(Context context) {
        // Must be set first, since hasPermissions and the static actions read it.
        PhotoPickerDialog.context = context;
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialogView = View.inflate(context, R.layout.dialog, null);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM); //dialog显示在底部
        window.setWindowAnimations(R.style.main_menu_animStyle); //添加动画
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        dialog.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (hasPermissions()) {
                        dialog.dismiss();
                        takePhoto();
                    } else {
                        // Uses request code 1 here and 2 for the gallery, and the photo is not
                        // taken in this tap.
                        ActivityCompat.requestPermissions((Activity) PhotoPickerDialog.context, new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, 1);
                        dialog.dismiss();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        //相册选取
        dialog.findViewById(R.id.tv_take_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasPermissions()) {
                    dialog.dismiss();
                    pickImage();
                } else {
                    ActivityCompat.requestPermissions((Activity) PhotoPickerDialog.context, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 2);
                    dialog.dismiss();
                }
            }
        });

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}

/*
 * Lists every installed activity that can take a photo or pick an image, launches the one the user
 * taps, and passes its result back to its own caller before closing. The constructor first builds
 * the camera intent, which also picks the output file path, then the gallery intent. It then asks
 * the package manager for the handlers of each intent to fill the layout. Taps pass a
 * storage-permission check first, and onActivityResult forwards the result code and always adds
 * the camera output path as the "imagePath" extra.
 */
package com.elvano.sdk.gtarcade.module.web;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.web.view.UploadItem;
import com.elvano.sdk.gtarcade.module.web.view.UploadLayout;
import com.elvano.sdk.gtarcade.module.web.view.UploadLayout.OnClickItemListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UploadModel extends BaseModel {
    /**
     * Each value is both an item type and a request code, so the type tagged in getItems decides
     * which intent a tap launches.
     */
    public static final int CAMERA_REQ = 3;
    public static final int IMAGE_REQ = 4;
    private static final String CACHE_DIR = "/Picture";
    private Intent mCameraIntent;
    private Intent mImageIntent;
    /**
     * Stays null when external storage isn't mounted; in that case the camera gets no output
     * location and the caller receives a null path.
     */
    private String mImagePath;

    private OnClickItemListener mItemListener = new OnClickItemListener() {

        @Override
        public void onClick(UploadItem item) {
            boolean granted = PermissionUtils.checkWriteExternalStorage(mSdkActivity);
            // Without permission, nothing is launched here. If checkShow is false, SdkActivity is
            // started again with PerPictureModel as its model; if it is true, the tap is ignored.
            if (!granted) {
                boolean isShow = PermissionUtils.checkShow(mSdkActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (!isShow) {
                    Intent intent = new Intent(mSdkActivity, SdkActivity.class);
                    intent.putExtra("model", "com.elvano.sdk.gtarcade.module.web.PerPictureModel");
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mSdkActivity.startActivity(intent);
                }
            }else{
                if (item.getType() == CAMERA_REQ) {
                    // Setting the package sends the shared intent straight to the chosen app with
                    // no system chooser; the next tap overwrites the package.
                    mCameraIntent.setPackage(item.getPackageName());
                    mSdkActivity.startActivityForResult(mCameraIntent, CAMERA_REQ);
                } else if (item.getType() == IMAGE_REQ) {
                    mImageIntent.setPackage(item.getPackageName());
                    mSdkActivity.startActivityForResult(mImageIntent, IMAGE_REQ);
                }
            }
        }
    };
    private View.OnClickListener mCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mSdkActivity.finish();
        }
    };

    public UploadModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        mCameraIntent = getCameraIntent();
        mImageIntent = getImageIntent();
        UploadLayout layout = new UploadLayout(mSdkActivity, getItems(mCameraIntent, CAMERA_REQ), getItems(mImageIntent, IMAGE_REQ));
        sdkActivity.setContentView(layout);
        layout.setItemsListener(mItemListener);
        layout.setUIListener(mCloseListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent is replaced so that the path extra can still be attached, and the
        // result code, including a cancel, is passed on unchanged. For example, a camera that
        // saves to the output file and returns RESULT_OK with no data yields RESULT_OK carrying
        // only imagePath.
        if (data == null) {
            data = new Intent();
        }
        data.putExtra("imagePath", mImagePath);
        mSdkActivity.setResult(resultCode, data);
        mSdkActivity.finish();
    }

    private Intent getCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            LogUtils.d("camera has externalStorage");
            File dir = new File(Environment.getExternalStorageDirectory() + CACHE_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            mImagePath = dir.getAbsolutePath() + "/pic_"
                    + System.currentTimeMillis() + ".jpg";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && mSdkActivity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
                LogUtils.d("7.0+ & target>=24,mImagePath:" + mImagePath);
                File file = new File(mImagePath);
                if (!file.exists()) {
                    try {
                        LogUtils.d("create result:" + file.createNewFile());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                cameraIntent.addFlags (Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri imageUri = FileProvider.getUriForFile(mSdkActivity, mSdkActivity.getPackageName() + ".fileprovider", new File(mImagePath));
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mImagePath)));
            }
        }
        return cameraIntent;
    }

    private Intent getImageIntent() {
        Intent imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
        imageIntent.addCategory(Intent.CATEGORY_OPENABLE);
        imageIntent.setType("image/*");
        return imageIntent;
    }

    private List<UploadItem> getItems(Intent intent, int type) {
        List<UploadItem> items = new ArrayList<UploadItem>();
        // When no handler is found, the result is an empty list rather than null, so the layout
        // always gets a list for each section.
        List<ResolveInfo> list = mSdkActivity.getPackageManager().queryIntentActivities(intent, 0);
        if (list == null || list.isEmpty()) {
            return items;
        }
        UploadItem item = null;
        for (ResolveInfo resolveInfo : list) {
            item = new UploadItem();
            item.setAppIcon(resolveInfo.loadIcon(mSdkActivity.getPackageManager()));
            item.setAppName(resolveInfo.loadLabel(mSdkActivity.getPackageManager()).toString());
            item.setPackageName(resolveInfo.activityInfo.packageName);
            item.setType(type);
            items.add(item);
        }
        return items;
    }

}

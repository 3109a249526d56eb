/*
 * Base activity that gets a cropped image from the camera or the album and hands its file path to
 * a subclass. showSelectDialog stores the crop size and lets the user choose between camera and
 * album through PoplarImageWay. onActivityResult sends camera photos through editImage and album
 * picks through afterAlbum; both paths launch the system crop activity. When the crop returns,
 * tempPath goes to getImage. tempPath is set by getTempFile while startPhotoZoom builds the crop
 * intent, so it only holds a usable path after a crop has been launched.
 */
package com.zenreria.app.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import com.hemaapp.hm_FrameWork.PoplarImageWay;
import com.hemaapp.hm_FrameWork.util.BaseUtil;
import com.hemaapp.hm_FrameWork.util.FileUtil;
import com.zenreria.app.MyActivity;
import com.zenreria.app.MyPresenter;
import com.zenreria.app.dialog.MyBottomThreeButtonDialog;

import java.io.File;
import java.io.IOException;

public abstract class SelectImageEditActivity<T extends MyPresenter> extends MyActivity<T> {


    protected int selectCount = 0;
    /**
     * The pick and capture codes are given to PoplarImageWay. They are also matched in
     * onRequestPermissionsResult, and EDIT_IMAGE tags the crop activity's result.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 1;
    public static final int REQUEST_CODE_CAPTURE_CAMEIA = 2;
    public static final int EDIT_IMAGE = 3;
    /**
     * Path of the file the crop activity writes into. Each crop launch replaces it with a new file
     * name, and it is read when the EDIT_IMAGE result arrives.
     */
    protected String tempPath;

    private PoplarImageWay imageWay;
    /**
     * Used both as the crop aspect ratio and as the output size in pixels. Both stay 0 until
     * showSelectDialog is called.
     */
    private int imageWidth,imageHeight;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // imageWay only exists after onCreate, so the dialog buttons, permission results and
        // camera results all depend on onCreate having run.
        imageWay = new PoplarImageWay(mContext,
                REQUEST_CODE_PICK_IMAGE,
                REQUEST_CODE_CAPTURE_CAMEIA);
    }


    /**
     * width and height drive the crop later in startPhotoZoom. For example, 300,300 gives a square
     * crop saved as 300x300.
     */
    public void showSelectDialog(int width,int height) {
        this.imageWidth=width;
        this.imageHeight=height;
        MyBottomThreeButtonDialog dialog=new MyBottomThreeButtonDialog(mContext);
        dialog.setTitle("选择上传方式");
        dialog.setTopButtonText("拍照");
        dialog.setMiddleButtonText("从相册选择");
        dialog.setButtonListener(new MyBottomThreeButtonDialog.OnButtonListener() {
            @Override
            public void onTopButtonClick(MyBottomThreeButtonDialog dialog) {
                dialog.cancel();
                imageWay.camera();
            }

            @Override
            public void onMiddleButtonClick(MyBottomThreeButtonDialog dialog) {
                dialog.cancel();
                imageWay.album();
            }
        });
        dialog.show();
    }




    /**
     * Called with tempPath after the crop activity returns RESULT_OK.
     */
    protected abstract void getImage(String imagePath);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so getImage is not called and tempPath is left
        // unused.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAPTURE_CAMEIA:
                    // The camera photo is not used directly: its path from imageWay is first sent
                    // through the crop step.
                    editImage(imageWay.getCameraImage(),EDIT_IMAGE);
                    break;
                case REQUEST_CODE_PICK_IMAGE:
                    afterAlbum(data);
                    break;
                case EDIT_IMAGE:
                    getImage(tempPath);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * No scheme and file: URIs return their path. content: URIs return the DATA column of the
     * first row. The method returns null for a null URI, any other scheme, an empty cursor or a
     * missing column.
     */
    public String getRealFilePath(Uri uri) {
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = this.getContentResolver().query(
                    uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA},
                    null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. The request code decides whether the album or
        // the camera is reopened after permission is granted.
        if(grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
            switch (requestCode){
                case REQUEST_CODE_PICK_IMAGE:
                    imageWay.album();
                    break;
                case REQUEST_CODE_CAPTURE_CAMEIA:
                    imageWay.camera();
                    break;
            }
        }
    }

    public void afterAlbum(Intent data){
        // A null intent means nothing was picked, so no crop is started.
        if(data==null)
            return;
        startPhotoZoom(data.getData(),EDIT_IMAGE);
    }

    private void editImage(String path,int requestCode){
        File file=new File(path);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                getImageContentUri(file) : Uri.fromFile(file);
        startPhotoZoom(uri,requestCode);
    }

    private Uri getTempUri(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                getImageContentUri(getTempFile()) : Uri.fromFile(getTempFile());
    }
    /**
     * Makes sure the temp directory exists, builds a new .jpg name, stores it in tempPath and
     * creates the empty file. An IOException from createNewFile is ignored and the File is
     * returned anyway. getImageContentUri only inserts a MediaStore row for a file that exists.
     */
    private File getTempFile(){
        String tempDir=FileUtil.getTempFileDir(mContext);
        File tempFile=new File(tempDir);
        if(!tempFile.exists()){
            tempFile.mkdirs();
        }
        tempPath=tempDir+ BaseUtil.getFileName()+".jpg";
        tempFile=new File(tempPath);
        try {
            tempFile.createNewFile();
        } catch (IOException e) {

        }
        return tempFile;
    }
    /**
     * Looks up the MediaStore row whose DATA equals the absolute path. If one is found, it appends
     * that row's _ID to the external images URI, giving for example .../images/media/42. Otherwise
     * it inserts a new row when the file exists, or returns null.
     */
    public Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null)
                cursor.close();
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }


    private void startPhotoZoom(Uri uri, int requestCode) {

        //调用系统图片裁剪
        Intent intent = new Intent("com.android.camera.action.CROP");//系统裁剪操作action
        // getTempUri creates a fresh output file for every crop, so tempPath always points at the
        // newest crop.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri());//将裁剪后的文件保存到指定路径
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);

        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);

        //uri是数据源
        intent.setDataAndType(uri, "image/*");//设置数据源和类型
        intent.putExtra("crop", "true");//设置可裁剪
        // The same two numbers set both the ratio and the output pixels. For 750x400 the crop box
        // keeps a 750:400 shape and the saved image is 750x400.
        intent.putExtra("aspectX", imageWidth);//宽高比
        intent.putExtra("aspectY", imageHeight);
        //设置截图大小
        intent.putExtra("outputX", imageWidth);
        intent.putExtra("outputY", imageHeight);
        // No bitmap comes back in the result intent. The image is read from the file at tempPath.
        intent.putExtra("return-data", false);
        mContext.startActivityForResult(intent, requestCode);//启动系统裁剪程序
    }
}

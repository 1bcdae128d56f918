/*
 * Shows a three-choice picture dialog, starts the camera or an image selector for the chosen row,
 * optionally sends the chosen image through the system crop activity, and hands the final file
 * paths to a PicCallback. Control runs from OnItemSelected into startActivityForResult, back
 * through onActivityResult, which dispatches on the request code, and ends in onImageGet, which
 * dismisses the dialog and calls the callback. The pending capture or crop output path is kept
 * both in a field and in the host activity's private preferences, so onActivityResult can rebuild
 * it when the field is null. Create instances with newInstance, since onActivityResult reads the
 * withCrop argument, and call the setters before showing.
 */
package com.pelrolio.robot.common.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.talleno.lib.helper.Utils;
import com.pelrolio.robot.R;
import com.pelrolio.robot.common.Const;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class TackPicDialog extends DialogFragment {

    /**
     * Receives the final paths: one path after a capture or crop, or the selector's whole list
     * after an uncropped gallery pick.
     */
    public interface PicCallback{
        void onFinish(ArrayList<String> fileList);
    }

    /**
     * The three request codes tell onActivityResult which launched activity is answering, so their
     * values must stay distinct.
     */
    final int REQUEST_CODE_CAPTURE = 0x110;
    public static final int REQUEST_CODE_PICK_PIC = 0x111;
    public static final int REQUEST_CODE_CROP_PIC = 0x112;
    /**
     * Preference key holding the most recent capture or crop output path; each new launch
     * overwrites it.
     */
    private final String KEY_SAVE_PATH = "tackpic_TempPath";

    /**
     * Row positions follow R.array.picture_select: 0 takes a photo, 1 opens the gallery, 2
     * dismisses, so reordering that array changes what each row does.
     */
    public SelectionDialog.OnItemSelectListener mItemSelectListener = new SelectionDialog.OnItemSelectListener() {
        @Override
        public void OnItemSelected(int flag, int index, String value) {
            switch (index){
                case 0:
                    try {
                        // The name is precise to the second, e.g. JPEG_<yyyyMMdd>_<HHmmss>_.jpg,
                        // so two captures within the same second target the same file.
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                        String imageFileName = "JPEG_" + timeStamp + "_";
                        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        // The camera app writes into this public Pictures directory, so it is
                        // created when absent.
                        if (!storageDir.isDirectory()){
                           storageDir.mkdirs();
                        }
                        File f = new File(storageDir, imageFileName + ".jpg");
                        Intent itn = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        Uri uri;
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(getContext(), "com.pelrolio.robot.fileProvider", f);
                            itn.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            uri = Uri.fromFile(f);
                        }
                        // The camera's result intent carries no path, so the path is kept in the
                        // field and saved to preferences before launching; onActivityResult reads
                        // it back from one or the other.
                        mCaptureImagePath = f;
                        saveFilePath(f.getPath());
                        itn.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(itn, REQUEST_CODE_CAPTURE);
                    }catch(Exception e){
                        e.printStackTrace();
                        Utils.showMsg(getActivity(), R.string.me_hint_capture_failed);
                    }
                    break;
                case 1://从相册中选择
                    entryGallery(getContext());
                    break;
                case 2:
                    dismiss();
                    break;
            }
        }
    };

    /**
     * Maximum number of images the selector lets the user pick; it stays 0 unless setCount is
     * called.
     */
    private int count;
    /**
     * Output file of the pending camera capture, set just before the camera starts.
     */
    private File mCaptureImagePath;
    /**
     * Output file of the pending crop, set in cropImage just before the crop activity starts.
     */
    private File mCropImagePath;
    private boolean isCustomCrop = false;
    PicCallback mPicCallback = null;

    /**
     * The flag goes into the arguments bundle, which the fragment keeps across recreation, rather
     * than into a field.
     */
    public static TackPicDialog newInstance(boolean isWithCrop){
        TackPicDialog dialog = new TackPicDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("withCrop",isWithCrop);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] pictureSelectionStr = getResources().getStringArray(R.array.picture_select);
        // The SelectionDialog itself becomes the fragment's dialog, so tapping a row goes straight
        // to mItemSelectListener.
        SelectionDialog dialog = SelectionDialog.createDialog(getActivity(), 0x123, pictureSelectionStr);
        dialog.setListener(mItemSelectListener);
        // A tap outside cancels the dialog without any callback.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Read on every result rather than cached, so it always matches the value given to
        // newInstance.
        boolean isWitchCrop = getArguments().getBoolean("withCrop");
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_PIC:
                    // With cropping on, only the first selected path is cropped and any others are
                    // dropped.
                    ArrayList<String> fileList = data.getStringArrayListExtra("select_result");
                    if (isWitchCrop) {
                        cropImage(fileList.get(0));
                    } else {
                        onImageGet(fileList);
                    }
                    break;
                case REQUEST_CODE_CAPTURE:
                    // If the field is null, the path saved to preferences before the camera
                    // started is used instead.
                    if (mCaptureImagePath == null){
                        mCaptureImagePath = getStoreFilePath();
                    }
                    if (mCaptureImagePath == null){
                        Utils.showMsg(getActivity(), R.string.me_hint_capture_failed);
                        break;
                    } else if (isWitchCrop){
                        cropImage(mCaptureImagePath.getPath());
                    }else{
                        ArrayList<String> files = new ArrayList<>();
                        files.add(mCaptureImagePath.getPath());
                        onImageGet(files);
                    }
                    break;
                case REQUEST_CODE_CROP_PIC:
                    if (mCropImagePath == null){
                        mCropImagePath = getStoreFilePath();
                    }
                    // If the crop activity wrote to the EXTRA_OUTPUT file it is used as is;
                    // otherwise the bitmap in the data extra is saved there, as PNG when the path
                    // ends in .png and as JPEG otherwise, both at quality 100.
                    boolean isExists = mCropImagePath.isFile();
                    if(!isExists) {
                        try {
                            Bitmap bm = data.getParcelableExtra("data");
                            if (bm != null) {
                                mCropImagePath.createNewFile();
                                FileOutputStream outputStream = new FileOutputStream(mCropImagePath);
                                if (mCropImagePath.getPath().endsWith(".png")) {
                                    bm.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                                } else {
                                    bm.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                }
                                outputStream.flush();
                                outputStream.close();
                            } else {
                                Utils.showMsg(getActivity(), R.string.me_hint_crop_image_failed);
                                dismiss();
                                break;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // The half-written file is removed so a later isFile check does not
                            // take it for a finished crop.
                            mCropImagePath.delete();
                            Utils.showMsg(getActivity(), R.string.me_hint_crop_image_failed);
                            dismiss();
                            break;
                        }
                    }
                    ArrayList<String> files = new ArrayList<>();
                    files.add(mCropImagePath.getPath());
                    onImageGet(files);
                    break;
            }
        } else {
            // Any non-OK result, including the user backing out, dismisses without calling the
            // callback.
            dismiss();
        }
    }

    /**
     * Dismisses first, then passes the list on; with no callback set the images are still produced
     * but nobody is told.
     */
    private void onImageGet(ArrayList<String> fileList){
        dismiss();
        if (mPicCallback != null){
            mPicCallback.onFinish(fileList);
        }
    }

    /**
     * Asks the system crop activity for a square crop scaled to 200 by 200, returned as a file at
     * a new path rather than as a bitmap; if no activity handles the action, a toast is shown and
     * the dialog stays open.
     */
    private void cropImage(String filePath) {
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP"); // 调用系统裁剪图片动作
            File file = new File(filePath);
            Uri uri;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(getContext(), "com.pelrolio.robot.fileProvider", file);
                cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            cropIntent.setDataAndType(uri, "image/*"); // 设置要裁切的图片Uri 和类型
            cropIntent.putExtra("crop", "true"); // 裁切是否可操作
            cropIntent.putExtra("aspectX", 1); // 裁切框宽比例
            cropIntent.putExtra("aspectY", 1); // 裁切框高比例
            cropIntent.putExtra("outputX", 200);// 裁切后输出图的宽
            cropIntent.putExtra("outputY", 200);// 裁切后输出图的高
            cropIntent.putExtra("return-data", false); // 不需要类型bitmap 返回
            // The crop keeps the source extension: /x/photo.png gives .png, and a path with no dot
            // falls back to .jpg.
            int index = filePath.lastIndexOf(".");
            String s;
            if (index < 0){
                s = ".jpg";
            }else{
                s = filePath.substring(index, filePath.length());
            }
            mCropImagePath = new File(getCropImageFilePath(s));
            // As with a capture, the crop output path goes into the field and preferences before
            // launch so the result handler can find it.
            saveFilePath(mCropImagePath.getPath());
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCropImagePath)); // 设置裁切的图片保存地址
            startActivityForResult(cropIntent, REQUEST_CODE_CROP_PIC); //启动调用
        } catch (ActivityNotFoundException e) {
            Toast toast = Toast.makeText(getActivity(), getString(R.string.me_hint_crop_image_failed), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    private String getCropImageFilePath(String suffix){
        // Appends the current epoch milliseconds and the suffix straight onto the directory string
        // with no separator added, e.g. <dir><millis>.png.
        String filePath = Const.getCropedImageDir() + System.currentTimeMillis() + suffix;
        return filePath;
    }

    /**
     * 进入相册选择图片
     */
    public void entryGallery(Context context){
        // The selector's own camera is turned off since capture is a separate row; the limit comes
        // from setCount, and the answer arrives as REQUEST_CODE_PICK_PIC.
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", false);
        intent.putExtra("max_select_count", count);
        intent.putExtra("select_count_mode", 1);
        startActivityForResult(intent, REQUEST_CODE_PICK_PIC);
    }

    private void saveFilePath(String filePath){
        SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        // commit writes synchronously, so the path is stored before the camera or crop activity is
        // started.
        preferences.edit().putString(KEY_SAVE_PATH, filePath).commit();
    }

    private File getStoreFilePath(){
        SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        // Returns a File for whatever path was saved last; it never returns null.
        return new File(preferences.getString(KEY_SAVE_PATH, ""));
    }

    /************************************** setter ***************************************/
    /**
     * 设置可选择数量
     * @param count 设置值
     * @return  Builder
     */
    public TackPicDialog setCount(int count){
        // Each setter returns this so calls can be chained after newInstance.
        this.count = count;
        return this;
    }

    /**
     * 设置裁剪方式
     * @param isCustomCrop 默认使用系统裁剪 false
     * @return  Builder
     */
    public TackPicDialog setCropType(boolean isCustomCrop){
        this.isCustomCrop = isCustomCrop;
        return this;
    }

    /**
     * 设置回调
     * @param picCallback   onFinish(ArrayList<String> fileList).
     * @return  Builder
     */
    public TackPicDialog setPicCallback(PicCallback picCallback){
        // A null callback is allowed; onImageGet then skips the call.
        mPicCallback = picCallback;
        return this;
    }

}

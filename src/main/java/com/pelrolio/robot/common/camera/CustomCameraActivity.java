/*
 * Lets the user take a photo with CameraSurfaceView and store it as a JPEG at a path given by the
 * caller. onCreate needs a non-empty "path" extra, or the screen closes at once. A tap on take
 * asks the surface for a picture, and the jpeg callback keeps the bytes and swaps the take button
 * for cancel and confirm. Cancel restarts the preview. Confirm rotates, compresses and writes the
 * bytes through saveBitmap, then ends with RESULT_OK only when mSaved became true.
 */
package com.pelrolio.robot.common.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.talleno.lib.helper.TimeUtils;
import com.talleno.lib.helper.Utils;
import com.pelrolio.robot.R;
import com.pelrolio.robot.base.CommunityActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import org.linphone.mediastream.Log;

public class CustomCameraActivity extends CommunityActivity {

    @Bind(R.id.ll_title_bar) RelativeLayout mLlTitleBar;
    @Bind(R.id.CameraView) CameraSurfaceView mView;
    @Bind(R.id.btnTake) ImageView mTakePicture;
    @Bind(R.id.takeCancel) ImageView mTakeCancel;
    @Bind(R.id.takeOk) ImageView mTakeOk;
    @Bind(R.id.activity_customer_camera) FrameLayout mActivityCustomerCamera;

    /**
     * Destination file, read from the "path" extra; when it is empty there is nowhere to save, so
     * onCreate finishes.
     */
    private String mPath = "";
    /**
     * Raw JPEG bytes from the last shot, set by the jpeg callback and used on confirm; it stays
     * null until a picture arrives.
     */
    private byte[] bitmapData;
    private boolean mSaved;

    /**
     * Runs when the camera delivers the JPEG; the view switch here is what makes the cancel and
     * confirm buttons reachable.
     */
    private Camera.PictureCallback jpeg = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            bitmapData = data;
            setAfterTakeView();
        }
    };

    @Override protected int getContentViewId() {
        return R.layout.activity_customer_camera;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPath = getIntent().getStringExtra("path");
        if (TextUtils.isEmpty(mPath)){
            finish();
            return;
        }
        // When Utils.isBelowStatusBar holds, the title bar is pushed down by the status bar
        // height.
        if (Utils.isBelowStatusBar()){
            mLlTitleBar.setPadding(0, Utils.getStatusBarHeight(getResources()), 0, 0);
        }
        setTakeView();
    }
    /**
     * Writes the rotated picture as a JPEG to mPath. Failures are printed and leave mSaved false,
     * so the screen closes with RESULT_CANCELED afterwards.
     */
    private void saveBitmap(byte[] bitmapData){
        mSaved = false;
        Log.e("GHG","g1-" + TimeUtils.getDate2Str(new Date()));
        Bitmap bitmap = getRotateImg(bitmapData);
        File path;
        BufferedOutputStream bos = null;
        try {
            // Without mounted external storage nothing is written and mSaved stays false, so
            // confirm returns RESULT_CANCELED.
            if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                path = new File(mPath);
                if (!path.exists()) {
                    path.createNewFile();
                }
                bos = new BufferedOutputStream(new FileOutputStream(path));
                // Quality 60 trades file size for detail, and compress's own return value becomes
                // mSaved, so a failed encode also cancels.
                mSaved = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (bos != null) {
                try {
                    bos.flush();
                    bos.close();
                } catch (IOException e) {
                    mSaved = false;
                    e.printStackTrace();
                }
            }
        }
        Utils.recyleBitmap(bitmap);
        Log.e("GHG","g3-" + TimeUtils.getDate2Str(new Date()));
    }

    // Rotates the picture by the orientation of camera 0
    private Bitmap getRotateImg(byte[] bitmapData) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData,0,bitmapData.length);
        Matrix matrix = new Matrix();
        Camera.CameraInfo info =
                new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        // Example: with an orientation of 90, a 640x480 shot becomes a 480x640 bitmap, since
        // createBitmap applies the rotation and swaps width and height.
        matrix.postRotate(info.orientation);
        Bitmap b = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Utils.recyleBitmap(bitmap);
        return b;
    }

    private void setTakeView(){
        if (mTakePicture.getVisibility() == View.GONE)
            mTakePicture.setVisibility(View.VISIBLE);
        if (mTakeCancel.getVisibility() == View.VISIBLE)
            mTakeCancel.setVisibility(View.GONE);
        if (mTakeOk.getVisibility() == View.VISIBLE)
            mTakeOk.setVisibility(View.GONE);
    }

    private void setAfterTakeView(){
        if (mTakePicture.getVisibility() == View.VISIBLE)
            mTakePicture.setVisibility(View.GONE);
        if (mTakeCancel.getVisibility() == View.GONE)
            mTakeCancel.setVisibility(View.VISIBLE);
        if (mTakeOk.getVisibility() == View.GONE)
            mTakeOk.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_return, R.id.btnTake, R.id.takeCancel, R.id.takeOk}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btnTake:
                mView.takePicture(jpeg);
                break;
            case R.id.takeCancel:
                // takePicture leaves the preview stopped, so stopping and starting it brings back
                // the live image; bitmapData keeps the old shot until the next capture replaces
                // it.
                mView.stopPreview();
                mView.startPreview();
                setTakeView();
                break;
            case R.id.takeOk:
                // A confirm before any shot has arrived does nothing and leaves the screen open.
                if (bitmapData == null || bitmapData.length == 0){
                    return;
                }
                saveBitmap(bitmapData);
                Intent intent = new Intent();
                // The returned intent carries no data; the caller reads the photo from the path it
                // passed in.
                setResult(mSaved ? RESULT_OK : RESULT_CANCELED, intent);
                finish();
                break;
        }
    }
}

// Stand-in for the photo-picker demo (com.king.photo): only the members this app calls.
package com.king.photo.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the pictures of the String list extra "select_result" one at a time, starting at the
 * index given as the String extra "position". The user can step through them and delete the one
 * shown. When the screen closes (done, back, or the last picture deleted), the callback set with
 * setPicCallback gets the paths that are left.
 */
public class GalleryActivity extends Activity {

    private static final int MAX_SIDE = 1280;

    public interface PicCallback {
        void onFinish(ArrayList<String> fileList);
    }

    private static PicCallback sPicCallback;

    private ArrayList<String> mFileList;
    private int mPosition;
    private ImageView mImageView;
    private TextView mTvIndex;

    /**
     * The callback for the next time this screen closes; it is used once.
     */
    public static void setPicCallback(PicCallback picCallback) {
        sPicCallback = picCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> list = getIntent().getStringArrayListExtra("select_result");
        mFileList = list == null ? new ArrayList<String>() : new ArrayList<>(list);
        String position = getIntent().getStringExtra("position");
        mPosition = position == null ? 0 : Integer.parseInt(position);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTvIndex = new TextView(this);
        mTvIndex.setGravity(Gravity.CENTER);
        mImageView = new ImageView(this);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(makeButton("上一张", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(mPosition - 1);
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(makeButton("下一张", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(mPosition + 1);
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(makeButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(makeButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(mTvIndex, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(mImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        show(mPosition);
    }

    private Button makeButton(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private void show(int position) {
        if (mFileList.isEmpty()) {
            finish();
            return;
        }
        mPosition = Math.max(0, Math.min(position, mFileList.size() - 1));
        mTvIndex.setText((mPosition + 1) + "/" + mFileList.size());
        mImageView.setImageBitmap(decode(mFileList.get(mPosition)));
    }

    private void deleteCurrent() {
        mFileList.remove(mPosition);
        show(mPosition);
    }

    /**
     * Decodes the file scaled down by powers of two so neither side exceeds MAX_SIDE.
     */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void finish() {
        if (sPicCallback != null) {
            PicCallback callback = sPicCallback;
            sPicCallback = null;
            callback.onFinish(mFileList);
        }
        super.finish();
    }
}

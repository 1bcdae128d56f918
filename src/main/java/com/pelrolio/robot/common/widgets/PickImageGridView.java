/*
 * A grid that shows picked images followed by an "add" cell, holding three parallel lists: files,
 * scaled bitmaps and absolute paths, all indexed alike. Images come in through attachImage (from
 * the pick dialog or the gallery callback) or through setImageUrlList, and setPicCount caps how
 * many are kept. The adapter is created only after the first layout gives the grid a width, since
 * cell size is computed from it, so every path that refreshes the grid must allow for a null
 * adapter. Tapping the add cell opens a picker dialog through the FragmentManager from
 * init(FragmentManager), and tapping an image opens a gallery through the activity from
 * initActivity.
 */
package com.pelrolio.robot.common.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.king.photo.activity.GalleryActivity;
import com.pelrolio.robot.R;
import com.pelrolio.robot.common.tools.ImageTool;
import com.pelrolio.robot.network.imageloader.ImageLoadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照选择图片展示View
 */
public class PickImageGridView extends GridView {

    private Context mContext;//上下文
    AttachImageAdapter mAttachImageAdapter;//适配器
    private int mPicMaxCount = 1;//最大扫描图片
    private List<File> mFileData = new ArrayList<>();//图片文件数据集
    private List<Bitmap> mBitmapData = new ArrayList<>();//图片bitmap数据集
    private FragmentManager mFragmentManager;
    private ArrayList<String> fileList = new ArrayList<String>();//路径list
    private int mSelectedPosition;
    private int mPicImageIcon = -1;//图片图标
    private int maxImageWidth = 480;
    private int maxImageHeight = 800;
    private Boolean isShowText = false;
    private List<String> mImgUrlList = new ArrayList<>();//图片集合 url 粗路径
    /**
     * A Handler built with no Looper argument runs on the looper of the thread that creates the
     * view, so the refresh below runs there even when the load callbacks post from elsewhere;
     * message what 330 is the only one handled.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 330:
                    // Null until the first layout with a non-zero width has created the adapter; a
                    // message arriving earlier is dropped, and the adapter reads the lists when it
                    // is created.
                    if (PickImageGridView.this.mAttachImageAdapter != null) {
                        PickImageGridView.this.mAttachImageAdapter.notifyDataSetChanged();
                    }
                    break;

            }
        }
    };

    public PickImageGridView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public PickImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public PickImageGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * 设置图片集合 粗路径
     *
     * @param mImgList 图片集合
     */
    public void setImageUrlList(List<String> mImgList) {
        // The list is kept by reference. Loaded images are appended after any already held, and
        // nothing is cleared first.
        this.mImgUrlList = mImgList;
        if (mImgUrlList == null || mImgUrlList.size() == 0) {
            return;
        }

        ImageLoadHelper imageLoadHelper = new ImageLoadHelper();
        for (int i = 0; i < mImgUrlList.size(); i++) {
            imageLoadHelper.loadImageWithBitmap(mContext, mImgUrlList.get(i), new ImageLoadHelper.getBitmapListener() {
                @Override
                public void getBitMap(String path) {
                    // Each loaded image is appended to all three lists at once, in the order the
                    // callbacks arrive, so the lists stay the same length.
                    PickImageGridView.this.mFileData.add(new File(path));
                    PickImageGridView.this.fileList.add(path);
                    // This decode is scaled to maxImageWidth/maxImageHeight like attachImage, but
                    // not rotated.
                    PickImageGridView.this.mBitmapData.add(ImageTool.getSmallBitmap(path, maxImageWidth, maxImageHeight));
                    PickImageGridView.this.handler.sendEmptyMessage(330);
                }
            });
        }

    }

    /**
     * 设置图片的宽和高
     *
     * @param width
     * @param height
     */
    public void setImageMaxSize(int width, int height) {
        this.maxImageWidth = width;
        this.maxImageHeight = height;
    }

    /**
     * 载入选择的图片
     *
     * @param position
     * @param file
     */
    public void attachImage(int position, File file) {
        // An existing position is replaced in place, with the old bitmap recycled. Any position at
        // or past the end is appended instead, so attaching at 5 to a 2-item list lands at index
        // 2. The adapter is not notified here; callers do that once after a batch.
        if (mFileData.size() > position) {
            mFileData.set(position, file);
            Bitmap mBitmap = mBitmapData.get(position);
            if (mBitmap != null) {
                mBitmap.recycle();
            }
            mBitmap = getBitmap(file);
            mBitmapData.set(position, mBitmap);
            fileList.set(position, file.getAbsolutePath());
        } else {
            Bitmap mBitmap = getBitmap(file);

            mFileData.add(file);
            mBitmapData.add(mBitmap);
            fileList.add(file.getAbsolutePath());
        }


    }

    /**
     * 将图片路径 转化为bitmap
     *
     * @param file 图片文件
     * @return
     */
    private Bitmap getBitmap(File file) {
        Bitmap mBitmap = ImageTool.getSmallBitmap(file.getPath(), maxImageWidth, maxImageHeight);
        //将图片按照原来的角度，旋转
        int degree = ImageTool.readPictureDegree(file.getPath());
        // If the rotation returned a new bitmap, the unrotated one is recycled; if it returned the
        // same object, it is kept.
        if (degree != 0) {
            Bitmap bmp_t = ImageTool.rotaingImageView(degree, mBitmap);
            if (bmp_t != mBitmap) {
                mBitmap.recycle();
                mBitmap = bmp_t;
            }
        }
        return mBitmap;
    }

    /**
     * 设置图片数量
     *
     * @param count 此处多余 数据集中数量 需要去除
     */
    public void setPicCount(int count) {
        mPicMaxCount = count;
        // Trims from the end down so earlier indices stay valid: with 5 images and count 3,
        // indices 4 and then 3 are removed, and their bitmaps recycled.
        if (mBitmapData.size() > count) {
            for (int i = mBitmapData.size() - 1; i >= count; i--) {
                //删除多余图片
                Bitmap removed = mBitmapData.remove(i);
                if (removed != null) {
                    removed.recycle();
                }

                mFileData.remove(i);

                // The path list is checked on its own length before removal.
                if (fileList.size() > i) {
                    fileList.remove(i);
                }

            }
        }


        if (mAttachImageAdapter != null) {
            mAttachImageAdapter.notifyDataSetChanged();
        }
    }

    protected void init() {
        ViewTreeObserver vto = getViewTreeObserver();

        // Waits for a layout that gives a non-zero width, because the adapter computes its column
        // size from getWidth when it is built. The listener removes itself so the adapter is
        // created and set only once.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getWidth() != 0) {
                    PickImageGridView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    mAttachImageAdapter = new AttachImageAdapter(getContext());
                    PickImageGridView.this.setAdapter(mAttachImageAdapter);
                }
            }
        });
        //图片点击事件
        this.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelectedPosition = position;

                // The add cell sits at index mBitmapData.size(), one past the last image, so a tap
                // there opens the picker and any lower index views an image.
                if (position == mBitmapData.size()) {
                    //打开选择图片dialog
                    PickImageGridView.this.openDialog();

                } else {
                    //打开图片查看
                    if (PickImageGridView.this.activity != null) {
                        Intent intent = new Intent(PickImageGridView.this.activity, GalleryActivity.class);
                        intent.putStringArrayListExtra("select_result", fileList);
                        intent.putExtra("position", String.valueOf(position));
                        PickImageGridView.this.activity.startActivity(intent);
                        // The callback is registered through a static setter after the gallery has
                        // been started. It replaces all current images with the returned paths.
                        GalleryActivity.setPicCallback(new GalleryActivity.PicCallback() {
                            @Override
                            public void onFinish(ArrayList<String> _fileList) {
                                // The lists are emptied before re-attaching, so attachImage(i, …)
                                // always appends, rebuilding the lists in the returned order.
                                mFileData.clear();

                                for (Bitmap bitmap : mBitmapData) {
                                    if (bitmap != null) {
                                        bitmap.recycle();
                                    }
                                }
                                mBitmapData.clear();
                                fileList.clear();
                                if (_fileList != null) {
                                    for (int i = 0; i < _fileList.size(); i++) {
                                        File file = new File(_fileList.get(i));
                                        attachImage(i, file);
                                    }
                                }

                                // The adapter exists by now, since the grid had to be laid out and
                                // shown for this tap to happen.
                                mAttachImageAdapter.notifyDataSetChanged();
                                PickImageGridView.this.invalidate();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 初始化 界面fragment
     *
     * @param fragmentManager
     */
    public void init(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    /**
     * 初始化activity
     *
     * @param activity
     */
    public void initActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 返回所有文件数据
     *
     * @return
     */
    public List<File> getAllFile() {
        return mFileData;
    }

    /**
     * 返回所有bitmap数据
     *
     * @return
     */
    public List<Bitmap> getAllBitmaps() {
        return mBitmapData;
    }

    /**
     * 清除图片数据
     */
    public void clear() {
        mFileData.clear();
        // Entries may be null when a decode failed; only non-null ones are recycled.
        for (Bitmap bitmap : mBitmapData) {
            // Entries may be null when a decode failed; only non-null ones are recycled.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        mBitmapData.clear();
        fileList.clear();
        if (mAttachImageAdapter != null) {
            mAttachImageAdapter.notifyDataSetChanged();
            invalidate();
        }
    }

    /**
     * 重写 调整长度
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so Integer.MAX_VALUE >> 2 is the
        // largest size that fits. AT_MOST with that size lets the grid measure tall enough for
        // every row instead of scrolling inside its own bounds.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

    /**
     * 打开dialog
     */
    //打开对话框
    private void openDialog() {
        // Without a FragmentManager a tap on the add cell does nothing. The dialog is told how
        // many more images fit, e.g. a limit of 3 with 1 held allows 2.
        if (mFragmentManager != null) {
            TackPicDialog.newInstance(false).setCount(mPicMaxCount - mBitmapData.size()).setPicCallback(new TackPicDialog.PicCallback() {
                @Override
                public void onFinish(ArrayList<String> _fileList) {
                    if (_fileList != null) {
                        for (int i = 0; i < _fileList.size(); i++) {
                            File file = new File(_fileList.get(i));
                            // Picks attach from the tapped position onward. Since that position is
                            // the add cell at the end, each one appends.
                            attachImage(mSelectedPosition + i, file);
                        }
                    }

                    mAttachImageAdapter.notifyDataSetChanged();
                    PickImageGridView.this.invalidate();
                }
            }).show(mFragmentManager, "selectPic");
        }

    }

    /**
     * 设置图标
     *
     * @param image 图片id
     */
    public void setAttachImageIcon(int image) {
        mPicImageIcon = image;
    }

    /**
     * 显示文字
     *
     * @param isShowText true 显示
     */
    public void setIsShowText(boolean isShowText) {
        this.isShowText = isShowText;
    }

    static class ViewHolder {

        @Bind(R.id.iv_item_pickImg)
        ImageView mIvItemPickImg;
        @Bind(R.id.tv_item_pickImg)
        TextView mTvItemPickImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Set through initActivity; when null, tapping an image opens nothing.
     */
    FragmentActivity activity;


    private class AttachImageAdapter extends BaseAdapter {

        /**
         * 上下文
         */
        private Context mContext;
        /**
         * Created once with the column width measured when the adapter is built and shared by
         * every cell; a later width change is not applied to it.
         */
        AbsListView.LayoutParams mDefaultParams;

        public AttachImageAdapter(Context context) {
            mContext = context;
            int mColumnWidth = calcImageSize();
            mDefaultParams = new AbsListView.LayoutParams(mColumnWidth, mColumnWidth);
        }

        /**
         * Splits the width inside the padding among the columns after subtracting the gaps between
         * them. For example, width 720, padding 20+20, spacing 10 and 4 columns give (680 − 30) /
         * 4 = 162 with integer division.
         */
        private int calcImageSize() {
            int gridWidth = PickImageGridView.this.getWidth();
            int colWidth = PickImageGridView.this.getHorizontalSpacing();
            int colCount = PickImageGridView.this.getNumColumns();
            gridWidth = gridWidth - (PickImageGridView.this.getPaddingLeft() + PickImageGridView.this.getPaddingRight());
            int mColumnWidth = (gridWidth - colWidth * (colCount - 1)) / colCount;
            return mColumnWidth;
        }

        @Override
        public int getCount() {
            // Adds one extra cell for "add" only while below the limit: with a limit of 3, two
            // images give 3 cells with the last as add, and three images give 3 cells with none.
            return PickImageGridView.this.mBitmapData.size() < PickImageGridView.this.mPicMaxCount ? PickImageGridView.this.mBitmapData.size() + 1 : PickImageGridView.this.mBitmapData.size();
        }

        @Override
        public Bitmap getItem(int position) {
            Bitmap bitmap = null;
            // Positions past the images, namely the add cell, yield null, which getView turns into
            // the add icon.
            if (position < PickImageGridView.this.mBitmapData.size()) {
                bitmap = PickImageGridView.this.mBitmapData.get(position);
            }
            return bitmap;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pickimg_gv, parent, false);
                viewHolder = new ViewHolder(convertView);

                // Sizing and the initial text visibility are set only when a cell is inflated; a
                // recycled cell keeps them and only its content below is refreshed.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(calcImageSize(), calcImageSize());
                convertView.setLayoutParams(mDefaultParams);
                viewHolder.mIvItemPickImg.setLayoutParams(layoutParams);
                if (isShowText) {
                    viewHolder.mTvItemPickImg.setVisibility(VISIBLE);
                } else {
                    viewHolder.mTvItemPickImg.setVisibility(GONE);
                }
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Bitmap image = getItem(position);
            // A null bitmap shows the add icon, the default mipmap unless setAttachImageIcon gave
            // one. The caption is shown only when text is enabled.
            if (image == null) {
                if (mPicImageIcon == -1) {
                    viewHolder.mIvItemPickImg.setImageResource(R.mipmap.iv_submit_evaluate);
                } else {
                    viewHolder.mIvItemPickImg.setImageResource(mPicImageIcon);
                }

                if (isShowText) {
                    viewHolder.mTvItemPickImg.setVisibility(VISIBLE);
                    viewHolder.mTvItemPickImg.setText(R.string.family_upload_pic);
                } else {
                    viewHolder.mTvItemPickImg.setText("");
                }

            } else {
                // An image cell always hides the caption, so a recycled cell reused for the add
                // slot relies on the branch above to show it again.
                viewHolder.mTvItemPickImg.setVisibility(GONE);
                viewHolder.mIvItemPickImg.setImageBitmap(image);

            }

            return convertView;

        }
    }

}

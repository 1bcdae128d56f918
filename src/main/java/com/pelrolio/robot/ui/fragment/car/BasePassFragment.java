/*
 * Screen for one direction of vehicle passage, entry or exit, at a park. onViewCreated reads the
 * direction and park id from the request and loads that park's channel list. The current channel
 * is either the cached one, if it is still listed, or the first in the list, and it is saved
 * through DataManager. The user can switch channels from an expandable list. Taking a photo writes
 * to a temp file whose path is also kept in preferences, and a successful camera result opens
 * PassConfirmFragment with the direction, park, channel and image path.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fragmentmaster.app.Request;
import com.talleno.lib.helper.Utils;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.camera.CustomCameraActivity;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.PassInfo;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseListResponse;
import com.pelrolio.robot.network.http.ThrowableAction;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BasePassFragment extends CommunityFragment {
    public static final String TYPE = "type";
    public static final int TYPE_PASS_ENTRY = 1;//进场
    public static final int TYPE_PASS_EXIT = 2;//出场
    /**
     * TYPE_PASS_ENTRY or TYPE_PASS_EXIT; sent with the channel query and forwarded to the confirm
     * screen.
     */
    private int mCurType;
    /**
     * -1 when the request carries no parkId.
     */
    private int mParkId;
    private PassInfo mCurInfo;//当前通道信息
    /**
     * Null until the list request succeeds; the selector ignores taps while it is null or empty.
     */
    private List<PassInfo> passInfoList;
    final int REQUEST_CODE_CAPTURE = 0x0110;// 相机
    /**
     * Request code used by takePicture; onActivityResult accepts this and REQUEST_CODE_CAPTURE
     * alike.
     */
    final int REQUEST_TAKE_CAPTURE = 0x0111;// 拍照时的请求码
    /**
     * Preferences key for the last capture path, read back when mCaptureImagePath is null on a
     * result.
     */
    private final String KEY_SAVE_PATH = "pass_TempPath";
    private File mCaptureImagePath;//相机保存路径
    /**
     * Channel name shown as current; "无" marks that there is none, and the camera is then refused.
     */
    private String mCurChannelName;
    @Inject
    ParkAppService mService;
    @Inject
    DataManager mDataManager;
    @Bind(R.id.tv_cur_pass)
    TextView mTvCurPass;
    @Bind(R.id.iv_pass_select)
    ImageView mIvPassSelect;
    @Bind(R.id.ll_pass_list)
    LinearLayout mLlPassList;
    @Bind(R.id.tv_pass_title)
    TextView mTvPassTitle;
    @Bind(R.id.ll_title_bar)
    RelativeLayout mLlTitleBar;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_base_pass;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When content draws under the status bar, the title bar is padded down by the bar's
        // height.
        if (Utils.isBelowStatusBar()) {
            mLlTitleBar.setPadding(0, Utils.getStatusBarHeight(getActivity().getResources()), 0, 0);
        }
        // Injection must come before loadPassInfo, which uses mService and mDataManager.
        App.getInjectGraph().inject(this);
        Request request = getRequest();
        // The direction is nested: the request holds another Request under "type", and that inner
        // request's int "type" is read, defaulting to entry.
        Request req = (Request) request.getParcelableExtra("type");
        mCurType = req.getIntExtra("type", TYPE_PASS_ENTRY);
        if (TextUtils.isEmpty(mCurType + "")) {
            mCurType = TYPE_PASS_ENTRY;
        }
        // Any value other than entry shows the exit title.
        setPassTitle(mCurType == TYPE_PASS_ENTRY ? R.string.car_grid_in : R.string.car_grid_out);
        mParkId = request.getIntExtra("parkId", -1);
        loadPassInfo();
    }

    /**
     * 设置标题
     */
    public void setPassTitle(int titleStr) {
        mTvPassTitle.setText(getString(titleStr));
    }

    /**
     * 加载通道信息
     */
    private void loadPassInfo() {
        // The call runs on the io scheduler and its callbacks on the main thread, so they may
        // update views.
        mService.getPassList(mParkId, mCurType, mDataManager.getToken(), 0, 50).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<PassInfo>>(this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<PassInfo> response) {
                        passInfoList = response.getListData();
                        PassInfo curPassInfo = mDataManager.getPassInfo();
                        boolean isFindCacheCh = false;
                        // The cached channel is kept only if its channel id still appears in the
                        // fresh list. For example, a cached id missing from the response falls
                        // back to the first entry.
                        if (curPassInfo != null && passInfoList != null) {
                            for (PassInfo passInfo : passInfoList) {
                                if (passInfo.getChannelId().equals(curPassInfo.getChannelId())) {
                                    isFindCacheCh = true;
                                    break;
                                }
                            }
                        }
                        if (curPassInfo == null || !isFindCacheCh) {
                            // The first channel becomes current and is persisted. An empty or
                            // missing list shows "无" and leaves mCurInfo as it was.
                            if (passInfoList != null && passInfoList.size() > 0) {
                                mCurInfo = passInfoList.get(0);
                                mDataManager.savePassInfo(mCurInfo);
                                mCurChannelName = mCurInfo.getChannelName();
                            } else {
                                mCurChannelName = "无";
                            }
                            mTvCurPass.setText(mCurChannelName);
                        } else {
                            // Reads the stored channel again from DataManager rather than reusing
                            // curPassInfo.
                            mCurInfo = mDataManager.getPassInfo();
                            mCurChannelName = curPassInfo.getChannelName();
                            mTvCurPass.setText(mCurChannelName);
                        }
                    }

                    @Override
                    public void onFailedCall(BaseListResponse<PassInfo> response) {
                        super.onFailedCall(response);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });
    }

    @OnClick({R.id.iv_return, R.id.ll_pass_select, R.id.iv_base_camera})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:// 关闭当前界面
                finish();
                break;
            case R.id.ll_pass_select:// 展开通道列表
                // Nothing to expand before the list has loaded or when it is empty.
                if (passInfoList == null || passInfoList.size()==0)
                    break;
                showPassList();
                break;
            case R.id.iv_base_camera:// 拍照
                // A photo needs a real channel, because the confirm screen receives mCurInfo.
                if (mCurChannelName == null || "无".equals(mCurChannelName)) {
                    showMsg(R.string.no_changle);
                    break;
                }
                takePicture();
                break;
            default:
                break;
        }
    }

    /**
     * 拍照保存
     */
    private void takePicture() {
        // A timestamp to the second forms the name prefix; createTempFile adds its own unique
        // part, so two captures in the same second still get distinct files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "PASS_" + timeStamp;
        // The public Pictures directory is created if it is missing.
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!storageDir.isDirectory()) {
            storageDir.mkdirs();
        }

        File image = null;
        try {
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the file could not be created, the camera is not started.
        if (image == null) {
            return;
        }

        // 确保文件已创建
        if (!image.isFile()) {
            try {
                image.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The path is kept both in the field and in preferences, so onActivityResult can still
        // find it when the field is null.
        mCaptureImagePath = image;
        saveFilePath(image.getPath());

        Intent intent = new Intent(getActivity(), CustomCameraActivity.class);
        intent.putExtra("path", image.getPath());
        // The camera activity receives the target file path under "path".
        startActivityForResult(intent, REQUEST_TAKE_CAPTURE);
    }

    /**
     * 接收拍照回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for one of the two capture codes proceeds.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TAKE_CAPTURE || requestCode == REQUEST_CODE_CAPTURE) {
                // Falls back to the path saved by saveFilePath.
                if (mCaptureImagePath == null) {
                    mCaptureImagePath = getStoreFilePath();
                }
                if (mCaptureImagePath == null) {
                    Utils.showMsg(getActivity(), R.string.me_hint_capture_failed);
                } else {
                    // The confirm screen gets the direction, park id, current channel and image
                    // path.
                    Request request = new Request();
                    request.putExtra("passType",mCurType);
                    request.putExtra("parkId",mParkId);
                    request.putExtra("passInfo",mCurInfo);
                    request.putExtra("image",mCaptureImagePath.getPath());
                    request.setClass(PassConfirmFragment.class);
                    startFragment(request);
                }
            }
        }
    }

    private File getStoreFilePath() {
        // Mode 0 is private, activity-scoped preferences, the same store that saveFilePath writes.
        SharedPreferences preferences = getActivity().getPreferences(0);
        return new File(preferences.getString(KEY_SAVE_PATH, ""));
    }

    private void saveFilePath(String filePath) {

        SharedPreferences preferences = getActivity().getPreferences(0);
        // apply stores the value in memory at once and writes it to disk in the background.
        preferences.edit().putString(KEY_SAVE_PATH, filePath).apply();
    }

    // 通道列表是否展开
    private boolean mIsShow = false;
    /**
     * 显示通道信息
     */
    private void showPassList() {
        // A tap expands the list when it is collapsed and collapses it otherwise.
        if (!mIsShow) {
            mIvPassSelect.setBackgroundResource(R.mipmap.btn_xiala);// 展开按钮的图片
            for(final PassInfo bean:passInfoList){
                final String channelName = bean.getChannelName();
                // The current channel is skipped. For example, with channels A, B and C and
                // current B, the rows are A and C.
                if(!mCurChannelName.equals(channelName)){
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_pass_info, null);
                TextView tv = (TextView) view.findViewById(R.id.tv_pass_name);
                tv.setText(channelName);
                // The channel number, parsed as an int, becomes the row's view id so that
                // comparePassInfo can find the channel from the clicked view; the number must
                // parse as an integer.
                tv.setId(Integer.parseInt(bean.getChannelNo()));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCurChannelName = channelName;
                        mTvCurPass.setText(mCurChannelName);
                        comparePassInfo(v.getId());
                        hidePassList();
                    }
                });
                mLlPassList.addView(view);
                mLlPassList.setVisibility(View.VISIBLE);
                // mIsShow turns true only when at least one row was added, so a list holding only
                // the current channel stays collapsed.
                mIsShow = true;}
            }
        } else {
            hidePassList();
        }
    }

    /**
     * 比较PassInfo
     */
    private void comparePassInfo(int id){
        // Every entry whose number matches is made current and saved; the loop does not stop, so
        // the last match wins.
        for(PassInfo bean:passInfoList){
            if(Integer.parseInt(bean.getChannelNo()) == id){
                mCurInfo = bean;
                mDataManager.savePassInfo(mCurInfo);
            }
        }
    }

    /**
     * 隐藏通道信息
     */
    private void hidePassList() {
        mIvPassSelect.setBackgroundResource(R.mipmap.iv_arror_right);// 展开按钮的图片
        // Rows are removed so the next expansion rebuilds them against the new current channel.
        mLlPassList.removeAllViews();
        mLlPassList.setVisibility(View.GONE);
        mIsShow = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the view hierarchy is torn down.
        ButterKnife.unbind(this);
    }
}

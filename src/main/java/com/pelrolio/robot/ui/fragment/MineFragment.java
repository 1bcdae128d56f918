/*
 * Drives the personal-center screen: a list view whose header shows the stored avatar, account,
 * last-login time and place, whose rows come from getData, and whose footer holds a logout button.
 * Tapping the avatar opens a one-picture dialog and decodes the chosen file into a bitmap. It then
 * uploads the file, sends the returned URL through UserService and shows the bitmap only after
 * that call succeeds. Logout calls the service, stops the talk-back service and clears stored user
 * data on success. A local broadcast receiver registered in the constructor handles intents at
 * once or queues them until onResume, and onRelease unregisters it.
 */
package com.pelrolio.robot.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.talleno.lib.helper.Utils;
import com.talleno.lib.widget.MaskedImage;
import com.talleno.visalintercom.LinphoneService;
import com.talleno.visalintercom.api.TalkBackApi;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.adapter.MineAdapter;
import com.pelrolio.robot.apis.UserService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.base.LazyFragment;
import com.pelrolio.robot.common.tools.OEHelper;
import com.pelrolio.robot.common.tools.ProgressDlgHelper;
import com.pelrolio.robot.common.tools.TimeTools;
import com.pelrolio.robot.common.tools.UploadImageToQnUtils;
import com.pelrolio.robot.common.widgets.TackPicDialog;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.manager.ServiceManager;
import com.pelrolio.robot.models.bean.ShowMoudle;
import com.pelrolio.robot.models.bean.User;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;
import com.pelrolio.robot.network.imageloader.ImageLoadHelper;
import com.pelrolio.robot.ui.activity.DetailActivity;
import com.pelrolio.robot.ui.fragment.setting.SettingFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的/Person Center
 */
public class MineFragment extends LazyFragment implements View.OnClickListener {

    private static final String TAG = "MineFragment";
    private View mHeaderView;
    private MaskedImage mMaskedImage;
    /**
     * Kept as fields because setHeaderData fills them before setHeaderListener receives them as
     * arguments.
     */
    private TextView mDetailed,mAnswered;
    @Inject
    DataManager mDataManager;
    @Inject
    UserService mUserService;
    /**
     * Bitmap decoded from the picked file; it is shown in mMaskedImage only after the server
     * accepts the new avatar URL.
     */
    private Bitmap mUserHeaderBitmap;

    public static final String SET_GESTURE = "set_gesture";//设置手势
    /**
     * Extra key under which a BINDPHONE broadcast carries its text; onMessageReceive reads it back
     * with this key.
     */
    public static final String BIND_PHONE = "bind_phone";//绑定手机
    @Bind(R.id.fra_mine_lv)
    ListView mFraMineLv;
    private View mFootTv;
    /**
     * Intents that arrived while the fragment was not resumed; onResume replays them oldest first.
     */
    private List<Intent> mReceiverCached=new ArrayList<>();
    private BroadcastReceiver mMsgReceiver;

    /**
     * Rows between header and footer; list index i is shown at list-view position i + 1 because
     * the header takes position 0.
     */
    private List<ShowMoudle> mShowModuleData = new ArrayList<>();
    private MineAdapter mSim_adapter;

    public MineFragment() {
        // Registers at construction, before any view exists; only the BINDPHONE action has a case
        // in onMessageReceive, so SET_GESTURE intents are received but change nothing.
        registerMsgReceiver("com.pelrolio.robot.change.BINDPHONE", "com.pelrolio.robot.change.SET_GESTURE");
    }

    @Override
    protected int getContentViewLayoutId() {
        //注入依赖
        App.getInjectGraph().inject(this);
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        convertToContentView();
    }

    @Override
    public void initContentView() {

        // Header and footer are added before setAdapter, so the click handler can count exactly
        // one header at position 0 and one footer after the last row.
        initHeaderView();
        initFootView();
        // getData fills mShowModuleData before the adapter is built on that same list, so later
        // edits to the list appear after notifyDataSetChanged.
        getData();
        mSim_adapter = new MineAdapter(getActivity(), mShowModuleData);
        mFraMineLv.setAdapter(mSim_adapter);
        mFraMineLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //如果点击的头部/脚部
                if (position == 0|| position == mShowModuleData.size()+1)
                    return;
                // Worked case with two rows: position 0 is the header, 1 and 2 are rows, 3 is the
                // footer; position 2 maps to index 1, the settings row, while the first row has no
                // class and a tap on it does nothing.
                Class<? extends CommunityFragment> cls = mShowModuleData.get(position - 1).getCls();
                if (cls != null) {
                    DetailActivity.startFragment(getActivity(), cls);
                }
            }
        });
    }

    @Override
    public void refreshContentView() {

    }

    /**
     * 底部信息
     */
    private void initFootView() {
        // The footer view is inflated only once and reused; each call adds it to the current list
        // view.
        if (mFootTv == null) {
            mFootTv = View.inflate(App.getAppContext(), R.layout.framgent_mine_footer_lv, null);
        }
        TextView tv_logout= (TextView) mFootTv.findViewById(R.id.footer_mine_logout);
        mFraMineLv.addFooterView(mFootTv);
        tv_logout.setOnClickListener(this);
    }

    /**
     * 设置头部内容
     */
    private void initHeaderView() {
        // A fresh header view is inflated on each call, since the list view is recreated with the view.
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine_lv_header, null);
        FrameLayout mTvEvaluation = (FrameLayout) mHeaderView.findViewById(R.id.fl_avatar);
        mMaskedImage = (MaskedImage) mHeaderView.findViewById(R.id.iv_avatar);
        TextView username = (TextView) mHeaderView.findViewById(R.id.header_mine_username);
        TextView lastlogin = (TextView) mHeaderView.findViewById(R.id.header_mine_lastlogin);
        TextView job = (TextView) mHeaderView.findViewById(R.id.header_mine_job);
        mDetailed = (TextView) mHeaderView.findViewById(R.id.header_mine_detailed);
        mAnswered = (TextView) mHeaderView.findViewById(R.id.header_mine_answered);
        // setHeaderData must run first because it fills mDetailed and mAnswered, which
        // setHeaderListener then receives.
        setHeaderData(username,lastlogin,job);
        setHeaderListener(mTvEvaluation,username,lastlogin,job,mDetailed,mAnswered);
        // Added before the adapter is set in initContentView, which makes the header list position
        // 0.
        mFraMineLv.addHeaderView(mHeaderView);
    }

    /**
     * 设置头部数据
     * @param username
     * @param lastlogin
     * @param job
     */
    private void setHeaderData(TextView username,TextView lastlogin,TextView job) {
        //init data
        ImageLoadHelper.loadUserHead(getActivity(),mMaskedImage, mDataManager.getImage());
        username.setText(mDataManager.getUserAccount());
        String time=mDataManager.getLastLoginTime();
        // The last-login time is stored as the text of a long value; empty or null skips it,
        // otherwise the formatted time is appended after the label text already in the view.
        if (!TextUtils.isEmpty(time)){
            lastlogin.append(TimeTools.longToTimeStr(Long.parseLong(time)));
        }
        // Also appended, so the place follows whatever label the layout gives this view.
        job.append(mDataManager.getPlace());

        // Each format string gets an empty string as its argument, so the placeholder is left
        // blank.
        mDetailed.setText(String.format(getString(R.string.header_mine_detailed), ""));
        mAnswered.setText(String.format(getString(R.string.header_mine_answered), ""));
    }

    /**
     * 设置头部监听器
     * @param view
     * @param username
     * @param lastlogin
     * @param job
     */
    private void setHeaderListener(FrameLayout view,TextView username,TextView lastlogin,TextView job,
                                   TextView detailed,TextView answered) {
        // All six views get this fragment as listener, but onClick acts only on fl_avatar; taps on
        // the text views match no case and do nothing.
        username.setOnClickListener(this);
        view.setOnClickListener(this);
        lastlogin.setOnClickListener(this);
        job.setOnClickListener(this);
        detailed.setOnClickListener(this);
        answered.setOnClickListener(this);

    }

    /**
     * 获取安全设置的TextView的显示内容
     */
    public void getData() {
        String rightText = "";

        if (!TextUtils.isEmpty(mDataManager.getBindPhone())){
            rightText = mDataManager.getBindPhone();
        }else {
            rightText = getString(R.string.mine_gesture_notbind);
        }
        // Cleared first so a repeated call replaces the two rows instead of adding duplicates.
        mShowModuleData.clear();
        // First row has no target fragment, so tapping it opens nothing; its right text is the
        // organization name.
        mShowModuleData.add(new ShowMoudle(R.mipmap.wode_icon_wuye,App.getAppContext().getString(R.string.wuye), null, mDataManager.getOrganizeName(),false));
        // Second row opens SettingFragment through DetailActivity.
        mShowModuleData.add(new ShowMoudle(R.mipmap.wode_icon_shezhi,App.getAppContext().getString(R.string.shezhi), SettingFragment.class, null,false));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_avatar://头像
                show();
                break;
            case R.id.footer_mine_logout://退出
                // doLogout only starts the request; the login page opens at once without waiting
                // for the response.
                doLogout();
                //打开登录视图
                OEHelper.enterLoginPage(getActivity());
                break;
        }
    }

    /**
     *  上传头像
     */
    private void show() {
        // The dialog is set to crop and to allow one picture; the callback below receives the
        // chosen file paths.
        TackPicDialog.newInstance(true)//boolean isCrop 1是否裁剪
                .setCount(1)
                .setPicCallback(new TackPicDialog.PicCallback() {
                    @Override
                    public void onFinish(ArrayList<String> fileList) {
                        ArrayList<File> files = new ArrayList<>();
                        if (fileList != null) {
                            for (int i = 0; i < fileList.size(); i++) {
                                files.add(new File(fileList.get(i)));
                            }
                        }
                        // A null or empty result leaves the avatar unchanged and uploads nothing.
                        if (files.isEmpty()) {
                            return;
                        }
                        InputStream inputStream = null;
                        try {

                            // Reset so a failed decode leaves null, which the check below turns
                            // into an error toast instead of reusing an older bitmap.
                            mUserHeaderBitmap = null;
                            // Only the first file is decoded; with a count of 1 it is the only
                            // one.
                            inputStream = new FileInputStream(files.get(0));
                            mUserHeaderBitmap = BitmapFactory.decodeStream(inputStream);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            // Closed in finally so the stream is released whether decoding
                            // succeeded or not.
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // A missing file or an undecodable image gives null here, and no upload is
                        // started.
                        if (mUserHeaderBitmap == null) {
                            toastMsg(R.string.account_msg_upload_icon_failed);
                        } else {
                            //上传到七牛云uid
                            UploadImageToQnUtils uploadImageToQnUtils = new UploadImageToQnUtils(getActivity());
                            // Every picked file is uploaded with the common token type.
                            uploadImageToQnUtils.uploadImage(UPLOAD_TOKEN_BIZ_COMMON, files, null,"0");
                            uploadImageToQnUtils.setPicCallback(new UploadImageToQnUtils.QiniuTokenListener() {
                                @Override
                                public void onSuccessedcallBack(List<String> imageUrlList, String domain) {
                                    StringBuffer imageUrl = new StringBuffer();
                                    // Joins the returned URLs with commas and no trailing comma:
                                    // ["a", "b"] gives "a,b", and a single URL passes unchanged.
                                    for (int i = 0; i < imageUrlList.size(); i++) {
                                        if (i != imageUrlList.size() - 1) {
                                            imageUrl.append(imageUrlList.get(i) + ",");
                                        } else {
                                            imageUrl.append(imageUrlList.get(i));
                                        }
                                    }
                                    saveUserhead(imageUrl.toString());
                                }

                                @Override
                                public void onFailedcallBack() {
                                    toastMsg(R.string.account_msg_upload_icon_failed);
                                }
                            });
                        }
                    }
                }).show(getFragmentManager(), "selectPic");
    }

    /**
     * Token type passed to the upload helper in show().
     */
    public static final String UPLOAD_TOKEN_BIZ_COMMON = "common";
    /**
     * 保存头像数据
     * @param headerData
     */
    private void saveUserhead(String headerData) {
        // The progress dialog opened here is closed in each of the three outcomes below.
        ProgressDlgHelper.openDialog(getActivity());
        // The request runs on an IO thread and its result is handled on the main thread, so the
        // callbacks may touch views.
        mUserService.updateUserImage(headerData,mDataManager.getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<BaseResponse>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse response) {
                            ProgressDlgHelper.closeDialog();
                            showMsg(R.string.header_mine_upimgsucces);
                            // The avatar changes only now, showing the bitmap decoded in show().
                            mMaskedImage.setImageBitmap(mUserHeaderBitmap);
                        }

                        @Override
                        public void onFailedCall(BaseResponse response) {
                            // A failed response just closes the dialog, with no message.
                            ProgressDlgHelper.closeDialog();
                        }
                    }, new ThrowableAction(this) {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            ProgressDlgHelper.closeDialog();
                            toastMsg(R.string.account_msg_upload_icon_failed);
                        }
                    });
    }


    /**
     * 注销操作
     */
    private void doLogout() {
        ProgressDlgHelper.openDialog(getActivity());
        // Same threading as saveUserhead: network work on IO, result on the main thread.
        mUserService.logout(mDataManager.getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<BaseResponse<User>>(this) {
            @Override
            public void onSuccessedCall(BaseResponse<User> response) {
                ProgressDlgHelper.closeDialog();
                // On success the talk-back service is stopped and the stored user info is cleared
                // by saving null.
                Utils.showMsg(App.getAppContext(), R.string.mine_logout_succes);
                //清楚linsen用户信息
                TalkBackApi.getInstance(App.getAppContext()).stopTalkBackService();
                //清除本地信息
                mDataManager.saveUserInfo(null);
            }

            @Override
            public void onFailedCall(BaseResponse<User> response) {
                super.onFailedCall(response);
                ProgressDlgHelper.closeDialog();
                Utils.showMsg(App.getAppContext(), R.string.mine_logout_failed);
            }
        }, new ThrowableAction(this) {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                throwable.printStackTrace();
            }
        });

        // This check runs right after subscribing, so the Linphone service is stopped without
        // waiting for the logout result.
        if (Utils.isRunningService(getActivity(), LinphoneService.class)){
            ServiceManager.stopLinServer(getActivity());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        //缓存的消息推送处理
        if (mShowModuleData.size()!=0){
            while (!mReceiverCached.isEmpty()) {
                // remove(0) replays in arrival order and leaves the queue empty.
                onMessageReceive(mReceiverCached.remove(0));
            }
        }
    }

    /**
     * 发送修改数据的消息
     * @param context
     * @param key
     * @param msgData
     * @param action
     */
    public static void notifyDataChanged(Context context, String key, String msgData, String action) {
        // Example: notifyDataChanged(ctx, BIND_PHONE, "x", "com.pelrolio.robot.change.BINDPHONE")
        // reaches this fragment's receiver, and onMessageReceive reads "x" under BIND_PHONE.
        Intent intent = new Intent(action);
        intent.putExtra(key, msgData);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onMessageReceive(Intent intent) {
        switch (intent.getAction()) {
            case "com.pelrolio.robot.change.BINDPHONE":
                String bind_phone = intent.getStringExtra(BIND_PHONE);
                // The extra text becomes the first row's right text; before initContentView the
                // adapter is null, so only the data changes.
                mShowModuleData.get(0).setRightText(bind_phone);
                if (mSim_adapter!=null){
                    mSim_adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 简单的注册一个广播， 在广播中我们只需要更新UI界面即可，因此我们可以不需要返回Data
     *
     * @param filter 过滤器
     */
    public void registerMsgReceiver(String... filter) {
        // Guarded so only the first call builds and registers a receiver; later calls do nothing,
        // whatever actions they pass.
        if (mMsgReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            for (String temp : filter) {
                intentFilter.addAction(temp);
            }
            mMsgReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Intents that arrive while the fragment is not resumed wait in
                    // mReceiverCached for onResume.
                    if (isInResume()) {
                        onMessageReceive(intent);
                    }else{
                        mReceiverCached.add(intent);
                    }
                }
            };
            // Registered with the application context; unregisterReceiver uses the activity, and
            // LocalBroadcastManager.getInstance maps both to the same application-wide instance.
            LocalBroadcastManager.getInstance(App.getAppContext()).registerReceiver(mMsgReceiver, intentFilter);
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // After this no receiver remains, so later broadcasts are neither handled nor queued.
        unregisterReceiver();
    }

    /**
     * 注销当前所有本地的广播接收器， 为了避免在某些页面出现广播延时问题（内存泄露问题， 在某个Fragment的方法进行回调， 而触发该回调的广播Receiver处在这个Fragment
     * 中没有被移除掉）。
     */
    private void unregisterReceiver() {
        if (mMsgReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMsgReceiver);
            // Set to null so a second call does nothing.
            mMsgReceiver = null;
        }
    }

}

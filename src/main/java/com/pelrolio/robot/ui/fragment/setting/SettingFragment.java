/*
 * Runs the settings screen. It reads toggle states from an injected DataManager, draws three
 * toggle icons and the vibrate switch from them, shows the cache directory's size, and handles
 * taps. Injection through App.getInjectGraph() must happen in onViewCreated before mDataManager is
 * used, and the binder must already have filled the view fields. A vibrate tap flips, saves and
 * redraws the switch. A clear-cache tap empties the cache directory and recomputes its size, and
 * an about tap opens AboutFragment.
 */
package com.pelrolio.robot.ui.fragment.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talleno.lib.helper.Utils;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;

import javax.inject.Inject;

public class SettingFragment extends CommunityFragment {

    private static final String TAG = "SettingFragment";
    @Bind(R.id.frg_set_task_iv)
    ImageView mTaskIv;
    @Bind(R.id.frg_set_system_iv)
    ImageView mMsgIv;
    @Bind(R.id.frg_set_clearallcache)
    RelativeLayout mAllCache;
    @Bind(R.id.frg_set_cache_size)
    TextView mAllCacheSize;
    /**
     * These flags hold values read from DataManager in onViewCreated, and only mOpenVibrate
     * changes afterwards.
     */
    private boolean mCommentSet;
    private boolean mMsgSet;
    private boolean mTaskSet;
    private boolean mOpenVibrate;
    @Bind(R.id.iv_set_open)
    ImageView mIvSetOpen;
    @Bind(R.id.frg_set_comment_iv)
    ImageView mCommentIv;

    @Inject
    DataManager mDataManager;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        App.getInjectGraph().inject(this);
        setBarTitle(R.string.shezhi);
        // These three settings are written as false just before being read back, so their icons
        // open in the closed state if DataManager returns what was stored.
        mDataManager.setCommentSet(false);
        mDataManager.setMsgSet(false);
        mDataManager.setTaskSet(false);
        mCommentSet = mDataManager.getCommentSet();
        mMsgSet = mDataManager.getMsgSet();
        mTaskSet = mDataManager.getTaskSet();
        // Vibrate is read without being reset, so it shows the last value saved by a tap on the
        // open row.
        mOpenVibrate = mDataManager.getVibrateSet();
        setVirbrate();
        changeSrcAndStatus(mCommentIv, mCommentSet);
        changeSrcAndStatus(mMsgIv, mMsgSet);
        changeSrcAndStatus(mTaskIv, mTaskSet);
        updateCacheSize();
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    @OnClick({R.id.frg_set_about, R.id.frg_set_comment, R.id.frg_set_task, R.id.frg_set_system,
            R.id.frg_set_open, R.id.frg_set_clearallcache})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frg_set_comment:
                break;
            case R.id.frg_set_task:
                break;
            case R.id.frg_set_system:
                break;
            case R.id.frg_set_open:
                // Flips the flag, for example true to false, and saves it before redrawing so the
                // stored and drawn states match.
                mOpenVibrate = mOpenVibrate ? false : true;
                mDataManager.setVibrateSet(mOpenVibrate);
                setVirbrate();
                break;
            case R.id.frg_set_clearallcache:
                // The size is recomputed after deleting, so the label shows what remains in the
                // cache directory.
                Utils.deleteFolderFile(getActivity().getCacheDir().getAbsolutePath(), false);
                updateCacheSize();
                showMsg(R.string.me_settinge_clean_cache);
                break;
            case R.id.frg_set_about:
                startFragment(AboutFragment.class);
                break;
        }
    }

    /**
     * When on, FIT_END draws the knob image at the end over the open background. When off,
     * FIT_START draws it at the start over the closed background.
     */
    private void setVirbrate() {
        if (mOpenVibrate) {
            mIvSetOpen.setScaleType(ImageView.ScaleType.FIT_END);
            mIvSetOpen.setBackgroundResource(R.mipmap.set_open_bg);
            mIvSetOpen.setImageResource(R.mipmap.set_open_cir);
        } else {
            mIvSetOpen.setScaleType(ImageView.ScaleType.FIT_START);
            mIvSetOpen.setBackgroundResource(R.mipmap.set_close_bg);
            mIvSetOpen.setImageResource(R.mipmap.set_close_cir);
        }
    }

    private void updateCacheSize() {
        try {
            // Any exception while measuring or formatting is caught, and the label keeps its
            // previous text.
            mAllCacheSize.setText(Utils.getFormatSize(Utils.getFolderSize(getActivity().getCacheDir())));
        } catch (Exception e) {
        }
    }

    /**
     * Shows toggle_open for true and toggle_close for false.
     */
    private void changeSrcAndStatus(ImageView view, boolean status) {
        view.setImageResource(status ? R.mipmap.toggle_open : R.mipmap.toggle_close);
    }

}

/*
 * Base activity whose onCreate sets the content from getContentViewId, binds views with
 * ButterKnife, and applies the status bar style. It then builds a BaseActionBar if mActionBarType
 * is DEFAULT. The bar is inserted into the decor view's first child, and its padding accounts for
 * the status bar. mActionbar and mTvTitle are assigned only when a bar is built. The title,
 * right-button, pop and divider helpers all rely on them, so those need DEFAULT to be in effect
 * first.
 */
package com.pelrolio.robot.base;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.lib.helper.Utils;
import com.pelrolio.robot.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public abstract class CommunityActivity extends BaseActivity {
    public static final String COMM_KEY = "comm_key";
    public static final String FLAG_KEY = "flag_key";

    protected BaseActionBar mActionbar;
    protected ImageView mIvNavigationBtn;
    protected TextView mTvTitle;
    protected TextView mRightTextBtn;

    /**
     * Read by onCreate, so a subclass must set it before super.onCreate runs to get the bar there.
     */
    protected ActionBarType mActionBarType = ActionBarType.NONE;

    public enum ActionBarType {
        NONE, DEFAULT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        setTranslucentStatus();
        setupActionBar();
    }

    private void setupActionBar() {
        switch (mActionBarType) {
            case DEFAULT:
                ViewGroup decorChild = (ViewGroup) ((ViewGroup) getWindow().getDecorView())
                        .getChildAt(0);
                initActionBar(decorChild);
                // Index 1 places the bar right after the view at index 0 of the decor's first
                // child.
                decorChild.addView(mActionbar, 1);
                break;
            case NONE:
                break;
        }
    }

    private void initActionBar(ViewGroup container) {
        mActionbar = (BaseActionBar) LayoutInflater.from(this).inflate(
                R.layout.view_actionbar_custom, container, false);
        mActionbar.setBackgroundResource(R.color.main_primary);
        mTvTitle = (TextView) mActionbar.findViewById(R.id.actionbar_tv_title);
        mTvTitle.setText(getTitle());
        // A plain ImageView, so addLeftItem's exact class check sets the return icon.
        mIvNavigationBtn = new ImageView(this);
        mActionbar.addLeftItem(mIvNavigationBtn, R.mipmap.iv_return,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        // Pads the bar by the status bar height, matching the layout behind the status bar set up
        // in setTranslucentStatus.
        if (Utils.isBelowStatusBar()) {
            mActionbar.setPadding(0, Utils.getStatusBarHeight(getResources()), 0, 0);
        }
    }

    protected void setActionBarDividerVisible(int visible) {
        mActionbar.setLineVisible(visible);
    }

    /**
     * Applies the type at once. Each DEFAULT call inflates a new bar, inserts it and reassigns
     * mActionbar and mTvTitle.
     */
    public void setActionBarType(ActionBarType type) {
        mActionBarType = type;
        setupActionBar();
    }

    public void addRightTextBtn(int textRes, View.OnClickListener listener) {
        // Only the latest text button is kept here; updateRightTextBtn and getRightText act on
        // that one.
        mRightTextBtn = new TextView(this);
        mRightTextBtn.setText(textRes);
        mRightTextBtn.setGravity(Gravity.CENTER_VERTICAL);
        mActionbar.addRightItem(mRightTextBtn, listener);
    }

    public void updateRightTextBtn(int textRes) {
        mRightTextBtn.setText(textRes);
    }

    public TextView getRightText() {
        return mRightTextBtn;
    }

    public void addRightImgBtn(int imgRes, View.OnClickListener listener) {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(imgRes);
        mActionbar.addRightItem(imageView, listener);
    }

    public void addRightPopImgBtn(int imgRes, View view) {
        // A plain ImageView passes the exact class check, so imgRes is shown; the popup anchors to
        // it.
        mActionbar.addRightPopItem(this, new ImageView(this), imgRes, view);
    }

    public void addPopupBtn() {
        // Inflated with no parent, so it can become the popup content on the first click.
        View view = View.inflate(this, R.layout.view_product_list_pop, null);
        addRightPopImgBtn(R.mipmap.iv_actionbar_more, view);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_pop_msg);
        tvMsg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showMsg("被点击了");
                // Of the three popup entries, only this one dismisses the popup after its message.
                mActionbar.dismissPop();
            }
        });
        TextView tvHome = (TextView) view.findViewById(R.id.tv_pop_home);
        tvHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showMsg("被点击了");
            }
        });
        TextView tvLife = (TextView) view.findViewById(R.id.tv_pop_life);
        tvLife.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showMsg("被点击了");
            }
        });
    }

    protected abstract int getContentViewId();

    protected void setBarTitle(String title) {
        mTvTitle.setText(title);
    }

    protected void setBarTitle(int resId) {
        mTvTitle.setText(getString(resId));
    }

    /**
     * 沉浸式状态栏
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatus() {
        if (Utils.isBelowStatusBar()) {
            Window window = getWindow();
            // Clears the translucent flags, then asks for layout behind the status bar with stable
            // insets.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= 21) {
                // setStatusBarColor exists only from API 21.
                window.setStatusBarColor(getResources().getColor(R.color.background_half_black));
            }
            // Also enables a transparent status bar tint through SystemBarTintManager.
            SystemBarTintManager tineManager = new SystemBarTintManager(this);
            tineManager.setStatusBarTintEnabled(true);
            tineManager.setStatusBarTintColor(Color.TRANSPARENT);
        }
    }

    /**
     * 统一添加代码提示的入口，如果需要提示信息的封装，需要重写这个方法
     */
    public void showMsg(int str) {
        showMsg(getString(str));
    }

    public void showMsg(String str) {
        Utils.showMsg(this, str);
    }

    /**
     * 清除右上角菜单
     */
    public void clearRightMenu() {
        if (mActionbar != null) {
            mActionbar.clearAllRightBtn();
        }
    }
}

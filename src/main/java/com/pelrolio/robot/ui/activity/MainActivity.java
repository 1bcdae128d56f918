/*
 * Hosts the main tabbed screen and runs the start-up tasks. onCreate injects the user service and
 * data manager, asks for the app permission, and fills three tab modules into a ViewPager with a
 * tab indicator. It then prompts for ignoring battery optimizations, re-runs the login with the
 * stored account when the launching intent carries check 1, and shows the privacy dialog.
 * startMainActivity either switches tabs on a running instance or launches one whose onNewIntent
 * reads the page extra. onDestroy releases each module's fragment, and two back presses within
 * three seconds end the process.
 */
package com.pelrolio.robot.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.talleno.lib.helper.Utils;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.adapter.MainViewPagerAdapter;
import com.pelrolio.robot.apis.UserService;
import com.pelrolio.robot.base.CommunityActivity;
import com.pelrolio.robot.common.gesture.ISecurityGesture;
import com.pelrolio.robot.common.tools.OEHelper;
import com.pelrolio.robot.common.widgets.PrivacyProtocolDialog;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.manager.ServiceManager;
import com.pelrolio.robot.models.bean.User;
import com.pelrolio.robot.models.request.MainModule;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;
import com.pelrolio.robot.ui.fragment.MineFragment;
import com.pelrolio.robot.ui.fragment.NeedFragment;
import com.pelrolio.robot.ui.fragment.car.CarFragment;
import com.pelrolio.robot.ui.fragment.car.CarMessageFragment;
import com.viewpagerindicator.CustomTabIndicator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends CommunityActivity implements ISecurityGesture {
    private static final String TAG = "MainActivity";
    @Bind(R.id.vp_main_pages)
    ViewPager mVpMainPages;
    @Bind(R.id.cti_tabs)
    CustomTabIndicator mCtiTabs;
    @Bind(R.id.v_divider)
    View mVDivider;
    @Bind(R.id.rl_main)
    RelativeLayout mRlMain;
    /**
     * Index 0 selects the first module added by createModuleData, 1 the second and 2 the third.
     */
    public static final int PAGE_HOME = 0;
    public static final int PAGE_NEED = 1;
    public static final int PAGE_MSG = 1;
    public static final int PAGE_MINE = 2;

    public static final String EXTRAS_PAGE = "Page";

    /**
     * Request code matched in onRequestPermissionsResult, which starts the talk back service once
     * the permission is granted.
     */
    public final int REQUEST_APP_PERMISSION = 9999;

    @Inject
    UserService mService;
    @Inject
    DataManager mDataManager;
    /**
     * Filled in initViewPager and read by jumpPage and onDestroy. It stays empty if the pager view
     * was not bound.
     */
    private List<MainModule> mShowModuleData = new ArrayList<>();

    /**
     * Time in milliseconds of the last back press that showed the exit tip; 0 until the first
     * press.
     */
    private long mPreTime;

    public static final String EXTRAS_CHECK = "Check";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before checkLogin, which uses mService and mDataManager.
        App.getInjectGraph().inject(this);
        requestPermssion();
        initViewPager();
        tryRequestBatteryOptimizations();

        //检查登陆
        Intent intent = getIntent();
        // Only an explicit check value of 1 triggers the login; a missing extra reads as -1.
        // WelcomActivity passes 1 when the user is already logged in and has a unit id.
        if (intent != null && intent.getIntExtra(EXTRAS_CHECK, -1) == 1) {
            checkLogin();
        }
        PrivacyProtocolDialog.showPrivacyProtocolDialog(this);
    }

    private void tryRequestBatteryOptimizations() {
        if (isIgnoringBatteryOptimizations()) {
            Log.e("jl", "permisson true");
            //电池优化是忽略
        } else {
            Log.e("jl", "permisson false");

        }
        // The prompt is attempted whatever the check above found; the two branches only log.
        forbidInternetRequestDialog();
        Log.e("jl", "permisson =" + isIgnoringBatteryOptimizations());
    }

    private void forbidInternetRequestDialog() {
        // The battery optimization API exists only from API level M, so on older versions nothing
        // is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager ptmobile = (PowerManager) getSystemService(POWER_SERVICE);
            if (!ptmobile.isIgnoringBatteryOptimizations(getPackageName())) {
                Intent intent = new Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                // The package: URI names this app, so the system dialog asks about this package
                // only.
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }
    }

    //是否已忽略电池优化
    public boolean isIgnoringBatteryOptimizations() {
        boolean isIgnoring = false;
        // Below M the method reports false, so older devices always log permisson false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }


    private void initViewPager() {
        // When the pager was not bound, the module list stays empty and neither an adapter nor the
        // tab indicator is set.
        if (mVpMainPages != null) {
            initPageData();
            MainViewPagerAdapter mMainViewPagerAdapter = new MainViewPagerAdapter(this, getSupportFragmentManager(), mShowModuleData);
            mVpMainPages.setAdapter(mMainViewPagerAdapter);
            mCtiTabs.setViewPager(mVpMainPages);
        }
    }

    private void initPageData() {
        // Clearing first keeps a repeated call from adding a second set of three modules.
        mShowModuleData.clear();

        createModuleData();
    }

    private void createModuleData() {
        // List order: index 0 is home with CarFragment, 1 is message with CarMessageFragment, 2 is
        // mine with MineFragment. Each entry pairs a normal icon and a selected icon with a title.
        mShowModuleData.add(new MainModule(R.mipmap.tab_home, R.mipmap.tab_home_pre, getString(R.string.main_name_home), new CarFragment()));
        mShowModuleData.add(new MainModule(R.mipmap.tab_msg, R.mipmap.tab_msg_pre, getString(R.string.main_name_message), new CarMessageFragment()));
        mShowModuleData.add(new MainModule(R.mipmap.tab_wode, R.mipmap.tab_wode_pre, getString(R.string.main_name_me), new MineFragment()));

    }


    /**
     * 启动MainActivity
     *
     * @param context 上下文
     * @param page    显示第一页，第二页是显示什么:HOME，NEED，MINE
     */
    public static void startMainActivity(Context context, int pageFlag, int page, int check) {

        // A running MainActivity is switched in place, and check is ignored there. When a new
        // intent is built instead, onNewIntent reads its page extra if an existing instance
        // receives it, while onCreate reads only the check extra.
        if (context instanceof MainActivity) {
            MainActivity mActivity = (MainActivity) context;
            mActivity.jumpPage(pageFlag, page);
        } else {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(EXTRAS_PAGE, pageFlag);
            intent.putExtra(EXTRAS_CHECK, check);
            context.startActivity(intent);
        }
    }

    /**
     * The page is passed on only when the module at pageFlag holds a NeedFragment. Any other
     * fragment type just switches the tab.
     */
    private void jumpPage(int pageFlag, int page) {
        // The tab switches first. pageFlag must be a valid index of mShowModuleData, or the get
        // call below throws.
        mVpMainPages.setCurrentItem(pageFlag);
        if (mShowModuleData.get(pageFlag).getFragment() instanceof NeedFragment) {
            NeedFragment mFragment = (NeedFragment) mShowModuleData.get(pageFlag).getFragment();
            mFragment.setPage(page);
        }

    }

    private void jumpPage(int pageFlag) {
        mVpMainPages.setCurrentItem(pageFlag);
    }


    private void requestPermssion() {
        // When the permission is already held, no request is made, so onRequestPermissionsResult
        // never starts the talk back service on this path.
        if (!Utils.hasPermission(this, OEHelper.getTalkBackAppPermission())) {
            Utils.requestPermission(this, REQUEST_APP_PERMISSION, OEHelper.getTalkBackAppPermission());
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any other request code passes through the switch without effect.
        switch (requestCode) {
            case REQUEST_APP_PERMISSION:
                if (Utils.grantedPermission(grantResults)) {
                    ServiceManager.startTalkBack(this);
                }
                break;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent instead of the one that launched
        // the activity.
        setIntent(intent);
        String action = intent.getAction();
        // Intents built by startMainActivity carry no action, so they pass this check. For
        // example, pageFlag 2 jumps to the third module, while an absent extra reads as -1 and
        // leaves the tab unchanged.
        if (TextUtils.isEmpty(action)) {
            int pageFlag = intent.getIntExtra(EXTRAS_PAGE, -1);
            if (pageFlag != -1) {
                jumpPage(pageFlag);
            }
        }
    }

    private void checkLogin() {
        Log.i(TAG, "checkLogin");
        // The password, stored in the form the login sends, is read before the request. The same
        // value, not anything from the response, is set on the saved user.
        final String password = mDataManager.getLastPassword();
        // The request runs on an io scheduler thread and the callbacks run on the main thread;
        // failures go to ThrowableAction.
        mService.login(mDataManager.getUserAccount(), password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<User>>(this) {
                               @Override
                               public void onSuccessedCall(BaseResponse<User> response) {
                                   final User user = response.getData();
                                   user.setPassword(password);
                                   // The unit model is cleared before saving, so the saved user
                                   // keeps none from this response.
                                   user.setUnitModel(null);
                                   mDataManager.saveUserInfo(response.getData());
                               }
                           }
                        , new ThrowableAction(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, " MainActivity  is onDestroy ");
        // Each module's fragment gets onRelease after the superclass teardown; with an empty list
        // nothing is released.
        for (MainModule mainModule : mShowModuleData) {
            mainModule.getFragment().onRelease();
        }

    }

    @Override
    public void onUserInteraction() {
    }

    @Override
    public void onBackPressed() {
        // Example: a first press at 10000 ms with mPreTime 0 gives 10000 > 3000, so the time is
        // stored and the tip is shown. A second press at 11500 gives 1500, so System.exit ends the
        // whole process.
        if (System.currentTimeMillis() - mPreTime > 3000L) {
            mPreTime = System.currentTimeMillis();
            showMsg(R.string.exit_tips);
        } else {
            System.exit(0);
        }
    }

}

/*
 * Keeps the set of function ids the current user may use in a static HashSet shared by all
 * instances. The set is built lazily from permissions stored in the house DAO on the first
 * hasPermission call. It is rebuilt when refreshPermission fetches a new list from UserService,
 * which also replaces the stored list and tells every registered PermissionChangeListener. Only
 * entries whose isShow equals 1 count as granted.
 */
package com.pelrolio.robot.manager;

import android.content.Context;

import com.talleno.greendao.Permission;
import com.pelrolio.robot.App;
import com.pelrolio.robot.apis.UserService;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PermissionManager {
    public static final String PER_TALKBACK = "talkback";//对讲
    public static final String PER_NOTICE_PUBLISH = "notice_publish";//发布
    public static final String PER_NOTICE_REPLY = "notice_reply";//回复
    public static final String PER_REVIEW = "review";//点评
    public static final String PER_PASS_PAPER = "passPaper";
    public static final String PER_RENTINFO = "rentInfo";
    public static final String PER_CALL_CENTER = "callCenter";
    public static final String PER_PASS_PAPER_DO = "passPaper_do";
    public static final String PER_HOUSE_AUTH = "houseAuth";
    public static final String PER_INFO_QUERY = "infoQuery";
    public static final String PER_NOTICE = "notice";
    public static final String PER_REPAIR = "repair";//报修
    public static final String PER_PRIVATE = "private";
    public static final String PER_PARK = "park";
    public static final String PER_OTHERS = "others";
    public static final String PER_COMPLAIN = "complain";
    public static final String PER_DOOR_CONTROL = "doorControl";

    public static final String PARK_CHARGE = "park_charge";
    public static final String PARK_MANAGE_VISITOR = "park_manage_visitor";
    public static final String PARK_PLATESURE = "park_plateSure";
    public static final String PARK_HANDENTER = "park_handEnter";
    public static final String PARK_HANDOUTER = "park_handOuter";
    public static final String PARK_MSGMANAGER = "msg_manager";
    public static final String PARK_MSGCHANNEL = "msg_channel";
    public static final String PARK_MSGDEVICE = "msg_device";
    public static final String PARK_CHANNEL = "park_channel";
    public static final String PARK_CARINFO = "park_carInfo";
    public static final String PARK_OUTCHARGECASH = "park_outChargeCash"; //出口收费
    public static final String PARK_OUTPRESETFREE = "park_outPresetFree";

    public static final String CHANNEL_OUTPASS = "channel_outPass";
    public static final String CHANNEL_ENTERPASS = "channel_enterPass";
    public static final String CHANNEL_VISIBLETALK = "channel_visibletalk";
    public static final String CHANNEL_OPENGATE = "channel_openGate";
    public static final String CHANNEL_CLOSEGATE = "channel_closeGate";
    public static final short HOME_VISITOR_VIDEO = 1001;
    public static final String CHARGE_CASH = "charge_cash";
    public static final String CHARGE_PRESETFREE = "charge_presetFree";
    public static final String CHARGE_DETAILQUERY = "charge_detailQuery";

    /**
     * Static, so listeners stay registered for the whole process until removed; each add should be
     * paired with a remove.
     */
    private static final List<PermissionChangeListener> sPermissionListener = new ArrayList<>();

    /**
     * Null until the first read or the first successful refresh; from then on, lookups come from
     * memory, not the DAO.
     */
    private static HashSet<String> sPermissionSet;

    @Inject
    UserService mUserService;

    @Inject
    DataManager mDataManager;

    private Context mContext;

    public interface RefreshCallback {
        void onSuccess(List<Permission> functionList);

        void onFailed(String errorMsg);
    }

    public PermissionManager(Context mContext) {
        this.mContext = mContext;
        // Fills mUserService and mDataManager; refreshPermission depends on mUserService being set
        // here.
        App.getInjectGraph().inject(this);
    }

    public void refreshPermission(String token, final RefreshCallback callback) {
        // The request runs on the io scheduler and results come back on the main thread, so
        // notifyPermissionChanged and the callback run there; callback may be null.
        mUserService.queryUserPermission(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<List<Permission>>>(mContext) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<Permission>> response) {
                        // The set is rebuilt and stored before the callback runs, so hasPermission
                        // inside onSuccess already sees the new permissions.
                        notifyPermissionChanged(PermissionManager.this.mContext, response.getData());
                        if (callback != null)
                            callback.onSuccess(response.getData());
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<Permission>> response) {
                        // A failed response leaves both the in-memory set and the stored list
                        // untouched.
                        if (callback != null)
                            callback.onFailed(response.getDesc());
                    }
                }, new ThrowableAction(mContext) {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // getErrorMsg from ThrowableAction turns the exception into the message
                        // handed to onFailed.
                        String errorMsg = getErrorMsg(throwable);
                        if (callback != null)
                            callback.onFailed(errorMsg);
                    }
                });
    }

    public static boolean hasPermission(String function) {
        // Matches exact, case-sensitive ids; the first call may read the DAO on the calling
        // thread.
        return getPermissionSet().contains(function);
    }

    private static HashSet<String> getPermissionSet() {
        if (sPermissionSet == null) {
            List<Permission> functionList =
                    App.getDaoModule().provideHouseDao(App.getAppContext()).getAllPermission(1);
            sPermissionSet = initPermissionSet(functionList);
        }

        return sPermissionSet;
    }

    /**
     * Example: ids "repair" with isShow 1 and "park" with isShow 0 give {"repair"}, so
     * hasPermission(PER_PARK) is false. Duplicate ids collapse into one, and a null list throws
     * NullPointerException in the loop.
     */
    private static HashSet<String> initPermissionSet(List<Permission> functionList) {
        HashSet<String> permissionSet = new HashSet<>();
        for (Permission function : functionList) {
            if (function.getIsShow() == 1) {
                permissionSet.add(function.getId());
            }
        }
        return permissionSet;
    }

    private static void notifyPermissionChanged(Context context, List<Permission> functionList) {
        // The memory set is replaced before the DAO write, and listeners run only after both
        // steps.
        sPermissionSet = initPermissionSet(functionList);
        App.getDaoModule().provideHouseDao(context).replacePermission(functionList);
        // A listener that adds or removes listeners from inside onChanged would make this loop
        // throw ConcurrentModificationException.
        for (PermissionChangeListener listener : sPermissionListener) {
            listener.onChanged();
        }
    }

    public interface PermissionChangeListener {
        void onChanged();
    }

    public static void addFunctionChangeListener(PermissionChangeListener listener) {
        // Duplicates are allowed: a listener added twice is called twice, and each remove drops
        // only one occurrence.
        sPermissionListener.add(listener);
    }

    public static void removeFunctionChangeListener(PermissionChangeListener listener) {
        sPermissionListener.remove(listener);
    }

}

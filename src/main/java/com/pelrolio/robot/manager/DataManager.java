/*
 * Holds the signed-in user and the current unit, park and pass records, keeping each in an
 * in-memory field backed by an ACache entry, and stores simple settings in one private
 * SharedPreferences file. Getters read the field first and fall back to the cache, so a record
 * saved in an earlier run is restored lazily on first access. Save methods set the field and the
 * cache together, and the user and unit saves also announce the change through
 * ServiceUpdateReceiver. Clear methods null the field and remove the cache entry. Convenience
 * getters pull single values out of the current User or Unit and return null or "" when none is
 * stored.
 */
package com.pelrolio.robot.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.talleno.lib.helper.ACache;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.models.bean.CarHomeItem;
import com.pelrolio.robot.models.bean.PassInfo;
import com.pelrolio.robot.models.bean.Unit;
import com.pelrolio.robot.models.bean.User;
import com.pelrolio.robot.receivers.ServiceUpdateReceiver;

public class DataManager {

    public static final String PREF_DUTY_STATE = "pref_duty_state";// 工作状态
    public static final String SETTING_VIDEO_SERVICE = "video.service.enabled";

    private static final String CARNOFIRSTNAME = "carNoFirstName";
    public static final String PREF_GESTURE_PASSWORD = "gesture_password";
    //图片地址
    public static final String PREF_IMG_URL = "pref_img_url";

    // 系统设置界面：设置项key值
    private static final String SET_COMMENT = "set_comment";// 新评价
    private static final String SET_OPEN_VIBRATE = "set_open_vibrate";// 震动
    private static final String SET_TASK = "set_task";// 新任务
    private static final String SET_MSG = "set_msg";// 新消息

    // 经纬度
    public static final String PREF_LOCATION_LNG = "pref_location_lng";
    public static final String PREF_LOCATION_LAT = "pref_location_lat";
    // 好友聊天频道
    public static final String PREF_TALK_CHANNEL = "pref_talk_channel";

    /**
     * Name of the single preferences file; every pref key in this class lives in it, so clear()
     * wipes all of them at once.
     */
    private static final String PREF_NAME = "property";
    private static final String PREF_USER_INFO = "pref_user_info";

    private static final String PREF_PASS_INFO = "pref_pass_info";
    private static final String PREF_ATZONE_INFO = "pref_atzone_info";
    private static final String PREF_PARK_INFO = "pref_park_info";

    /**
     * Object cache for the serializable records (user, unit, park, pass); its entries outlive the
     * in-memory fields below.
     */
    private ACache mACache;
    private static final String PREF_LAST_USERID = "pref_last_userid";

    private static final String PREF_LAST_ACCOUNT = "pref_last_username";

    private static final String PREF_LAST_PASSWORD = "pref_last_password";

    private final SharedPreferences mPref;
    /**
     * In-memory copies of the cached records; null means not loaded yet or cleared, and each
     * getter then reads mACache again.
     */
    private User mCurUserInfo;

    private CarHomeItem mCurParkInfo;

    private PassInfo mCurPassInfo;
    private Unit mLocationInstance;

    private Context mContext;

    public DataManager(Context context) {
        mContext = context;
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        mACache = ACache.get(context);
    }

    public void remove(String key) {
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so a read right after sees the key gone.
        mPref.edit().remove(key).apply();
    }

    public boolean clear()
    {
        // commit() writes synchronously and returns whether it succeeded; only preferences are
        // wiped, while records in mACache such as the user are kept.
        return mPref.edit().clear().commit();
    }

    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listner) {
        mPref.registerOnSharedPreferenceChangeListener(listner);
    }

    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listner) {
        mPref.unregisterOnSharedPreferenceChangeListener(listner);
    }

    /**
     * Sets field and cache before announcing, so code reacting to either notification reads the
     * new unit through getCurUnitInfo.
     */
    public void saveUnitInfo(Unit mLocationInstance) {
        this.mLocationInstance = mLocationInstance;
        mACache.put(PREF_ATZONE_INFO, mLocationInstance);

        Intent intent = new Intent("com.pelrolio.robot.CHANGE.UNIT"); //intent action类型

        // Passes an intent with action com.pelrolio.robot.CHANGE.UNIT to BaseListFragment, and
        // then a separate content-change notice goes through ServiceUpdateReceiver.
        BaseListFragment.notifyDataChanged(mContext, intent);
        // 发送通知
        ServiceUpdateReceiver.notifyContentChange("com.pelrolio.roboty.update.unitInfo");
    }

    /**
     * When nothing has been saved yet, the field stays null and the cache is read again on every
     * call until a unit is saved.
     */
    public Unit getCurUnitInfo() {
        if (null != this.mLocationInstance)
            return mLocationInstance;
        else {
            Object object = mACache.getAsObject(PREF_ATZONE_INFO);
            // The cast relies on the entry under PREF_ATZONE_INFO having been written by
            // saveUnitInfo as a Unit.
            this.mLocationInstance = (Unit) object;
        }
        return mLocationInstance;
    }

    public void removeParkInfo() {
        // Only the cache entry is removed; mCurParkInfo is left as is, so getParkInfo keeps
        // returning a record already loaded in this instance, whereas clearParkInfo drops both.
        mACache.remove(PREF_PARK_INFO);
    }

    /**
     * 获取当前小区地址
     */
    public String getUnitAddress() {
        Unit unitBean = getCurUnitInfo();
        // Gives "" rather than null when no unit is stored; getUnitId and getUnitName follow the
        // same rule.
        if (null == unitBean)
            return "";
        else
            return unitBean.getAddress();
    }

    /**
     * 获取当前小区ID
     */
    public String getUnitId() {
        Unit unitBean = getCurUnitInfo();
        if (null == unitBean)
            return "";
        else
            return unitBean.getId();
    }

    /**
     * 获取当前小区名称
     */
    public String getUnitName() {
        Unit unitBean = getCurUnitInfo();
        if (null == unitBean)
            return "";
        else
            return unitBean.getName();
    }

    /**
     * The field and cache are cleared before notifying, so listeners that call getUserInfo get
     * null; the last id, account and password prefs are kept.
     */
    public void clearUserInfo() {
        mCurUserInfo = null;
        mACache.remove(PREF_USER_INFO);
        ServiceUpdateReceiver.notifyContentChange("com.pelrolio.roboty.update.userInfo");
    }

    /**
     * A null user is treated as a logout and handled by clearUserInfo.
     */
    public void saveUserInfo(User userBean) {
        if (null != userBean) {
            this.mCurUserInfo = userBean;
            mACache.put(PREF_USER_INFO, userBean);

            // These pref copies survive clearUserInfo, so getLastAccount, getLastPassword and
            // getLastUserId still answer after logout.
            setPrefEntry(PREF_LAST_USERID, userBean.getUserId());
            setPrefEntry(PREF_LAST_ACCOUNT, userBean.getUserAccount());
            setPrefEntry(PREF_LAST_PASSWORD, userBean.getPassword());

            // 发送通知
            ServiceUpdateReceiver.notifyContentChange("com.pelrolio.roboty.update.userInfo");
        } else
            clearUserInfo();
    }

    public void saveParkInfo(CarHomeItem parkInfo) {
        // A null park record is handled as a clear; unlike user and unit saves, no change is
        // announced.
        if (null != parkInfo) {
            this.mCurParkInfo = parkInfo;
            mACache.put(PREF_PARK_INFO, parkInfo);

        } else {
            clearParkInfo();
        }
    }

    public CarHomeItem getParkInfo() {
        if (null == mCurParkInfo) {
            Object object = mACache.getAsObject(PREF_PARK_INFO);
            this.mCurParkInfo = (CarHomeItem) object;
        }

        return mCurParkInfo;
    }

    public void savePassInfo(PassInfo passInfo) {
        if (null != passInfo) {
            this.mCurPassInfo = passInfo;
            mACache.put(PREF_PASS_INFO, passInfo);

        } else {
            clearPassInfo();
        }
    }

    public PassInfo getPassInfo() {
        if (null == mCurPassInfo) {
            Object object = mACache.getAsObject(PREF_PASS_INFO);
            this.mCurPassInfo = (PassInfo) object;
        }

        return mCurPassInfo;
    }

    public String getCurParkId() {
        String openId = "";
        CarHomeItem parkInfo = getParkInfo();
        // Appending to "" turns parkId into text whatever its type; with no park record the result
        // stays "".
        if (null != parkInfo)
            openId += parkInfo.parkId;

        return openId;
    }


    public void clearParkInfo() {
        mCurParkInfo = null;
        mACache.remove(PREF_PARK_INFO);
    }

    public void clearPassInfo() {
        mCurPassInfo = null;
        mACache.remove(PREF_PASS_INFO);
    }

    public String getUserId() {
        User userBean = getUserInfo();
        return null != userBean ? mCurUserInfo.getUserId() : null;
    }

    public String getLastAccount() {
        return getPrefEntry(PREF_LAST_ACCOUNT);
    }

    public String getLastPassword() {
        return getPrefEntry(PREF_LAST_PASSWORD);
    }

    public String getCarnofirstname() {
        return mPref.getString(CARNOFIRSTNAME, "");
    }

    public void saveCarnofirstname(String value) {
        mPref.edit().putString(CARNOFIRSTNAME, value).apply();
    }

    public String getLastUserId() {
        return getPrefEntry(PREF_LAST_USERID);
    }

    /**
     * The single loading path for the user; isLogin and every user field getter go through it.
     */
    public User getUserInfo() {
        if (null == mCurUserInfo) {
            Object object = mACache.getAsObject(PREF_USER_INFO);
            this.mCurUserInfo = (User) object;
        }

        return mCurUserInfo;
    }

    /**
     * Logged in means only that a User object is in memory or in the cache; its token is not
     * checked.
     */
    public boolean isLogin() {
        User userBean = getUserInfo();
        return null != userBean;
    }

    public String getToken() {
        User userBean = getUserInfo();
        return null != userBean ? userBean.getToken() : null;
    }

    public String getUserName() {
        User userBean = getUserInfo();
        return null != userBean ? userBean.getUserName() : null;
    }

    public String getLastLoginTime() {
        String lastLogin = "";
        User userBean = getUserInfo();
        // Both a missing user and an empty time give "", never null.
        if (null != userBean && !TextUtils.isEmpty(userBean.getLastLoginTime()))
            lastLogin = userBean.getLastLoginTime();

        return lastLogin;
    }

    public String getPlace() {
        User userBean = getUserInfo();
        return null != userBean ? userBean.getPlace() : null;
    }

    public String getImage() {
        User userBean = getUserInfo();
        return null != userBean ? userBean.getImage() : null;
    }

    public String getOrganizeId() {
        User userBean = getUserInfo();
        return null != userBean ? userBean.getOrganizeId() : null;
    }

    public String getOrganizeName() {
        User userBean = getUserInfo();
        return null != userBean ? userBean.getOrganizeName() : null;
    }

    public String getBindPhone() {
        User userBean = getUserInfo();
        return null != userBean ? userBean.getBindPhone() : null;
    }

    public String getOrganizeTelephone() {
        User userBean = getUserInfo();
        return null != userBean ? userBean.getOrganizeTelephone() : null;
    }

    public String getUserAccount() {
        User userBean = getUserInfo();
        return null != userBean ? mCurUserInfo.getUserAccount() : null;
    }

    public String getPrefGesturePassword() {
        return mPref.getString(PREF_GESTURE_PASSWORD, "");
    }

    public void setPrefGesturePassword(String value) {
        mPref.edit().putString(PREF_GESTURE_PASSWORD, value).apply();
    }

    public void setPrefEntry(String key, String value) {
        mPref.edit().putString(key, value).apply();
    }

    public void setPrefBoolean(String key, boolean value) {
        mPref.edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key reads as "", so callers cannot tell an absent key from an empty value.
     */
    public String getPrefEntry(String key) {
        return mPref.getString(key, "");
    }

    public boolean getPrefBoolean(String key, boolean defValue) {
        return mPref.getBoolean(key, defValue);
    }

    /**
     * 获取设置中的评价
     */
    public boolean getCommentSet() {
        // The notification settings default to true when the user has never changed them.
        return getPrefBoolean(SET_COMMENT, true);
    }

    /**
     * 获取设置中的震动
     */
    public boolean getVibrateSet() {
        return getPrefBoolean(SET_OPEN_VIBRATE, true);
    }

    /**
     * 设置是否震动
     */
    public void setVibrateSet(boolean isFlag) {
        setPrefBoolean(SET_OPEN_VIBRATE, isFlag);
    }

    /**
     * 设置 是否显示新评价通知
     */
    public void setCommentSet(boolean isFlag) {
        setPrefBoolean(SET_COMMENT, isFlag);
    }

    /**
     * 获取设置中的新任务
     */
    public boolean getTaskSet() {
        return getPrefBoolean(SET_TASK, true);
    }

    /**
     * 设置 是否显示新任务提示
     */
    public void setTaskSet(boolean isFlag) {
        setPrefBoolean(SET_TASK, isFlag);
    }

    /**
     * 获取设置中的新消息通知
     */
    public boolean getMsgSet() {
        return getPrefBoolean(SET_MSG, true);
    }

    /**
     * 设置 是否显示新消息通知
     */
    public void setMsgSet(boolean isFlag) {
        setPrefBoolean(SET_MSG, isFlag);
    }

    public void setSettingVideoService(String value) {
        mPref.edit().putString(SETTING_VIDEO_SERVICE, value).apply();
    }

    /**
     * The flag is stored as text and defaults to "1", so it is on until set; only exactly "1"
     * counts as on, and any other value such as "0" or "true" turns it off.
     */
    public boolean getSettingVideoService() {
        String mSettingVideoService = mPref.getString(SETTING_VIDEO_SERVICE, "1");
        if ("1".equals(mSettingVideoService)) {
            return true;
        }
        return false;
    }

    public void setIntegerPre(String key, int flag) {
        mPref.edit().putInt(key, flag).apply();
    }

    public int getIntegerPre(String key, int defValues) {
        // SharedPreferences throws ClassCastException if the key was stored with another type; the
        // same holds for getLongPre.
        return mPref.getInt(key, defValues);
    }

    public void setLongPre(String key, long flag) {
        mPref.edit().putLong(key, flag).apply();
    }

    public long getLongPre(String key, long defValues) {
        return mPref.getLong(key, defValues);
    }

}

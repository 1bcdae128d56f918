package com.pelrolio.robot;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.pelrolio.robot.base.BaseModule;
import com.pelrolio.robot.common.timepicer.SlideDateTimePicker;
import com.pelrolio.robot.common.wheelview.WheelPicker;
import com.pelrolio.robot.common.wheelview.WheelView;
import com.pelrolio.robot.data.ProviderModule;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.ShowMoudle;
import com.pelrolio.robot.ui.activity.MainActivity;
import com.pelrolio.robot.ui.fragment.car.CarFragment;
import com.pelrolio.robot.ui.fragment.user.LoginFragment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test steps a user or the phone takes: open the app from the launcher, find the page in front,
 * type, click; and reads of the backend stand-in's store.
 */
public class Flow {
    public static final String PASSWORD = "123456";

    /** Grants the runtime permissions the app asks for, as a user tapping "allow" would. */
    public static void allowPermissions() {
        shadowOf(Sys.app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static Activity launch(Sys sys) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(Sys.app().getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return sys.start(main);
    }

    /** Opens the app and logs in through the login page; returns once MainActivity is in front. */
    public static MainActivity login(Sys sys, String account) {
        launch(sys);
        // An earlier method of the same test class (same process) may have left this user logged
        // in: the launcher then opens the main page straight away. The stand-in's store may have
        // been reset since; it gets the session back, as a server that kept running would have it.
        DataManager dm = ProviderModule.getDataManager(Sys.app());
        if (account.equals(dm.getUserAccount()) && dm.isLogin()) {
            if (!get("/stub/store/sessions").contains("\"" + dm.getToken() + "\"")) {
                post("/stub/store/sessions", "{\"token\":\"" + dm.getToken() + "\",\"userId\":\"" + dm.getUserInfo().getId() + "\"}");
            }
            return sys.until(10000, () -> sys.find(MainActivity.class));
        }
        LoginFragment login = page(sys, LoginFragment.class);
        type(login, R.id.et_username, account);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.bt_login);
        return sys.until(10000, () -> sys.find(MainActivity.class));
    }

    /** Waits for a resumed page of that class, not hidden under another page, in any live activity and returns it. */
    public static <T extends Fragment> T page(Sys sys, Class<T> cls) {
        return sys.until(10000, () -> {
            for (int k = sys.activities.size() - 1; k >= 0; k--) {
                Activity a = sys.activities.get(k).get();
                if (a instanceof FragmentActivity && !a.isFinishing()) {
                    T f = find(((FragmentActivity) a).getSupportFragmentManager().getFragments(), cls);
                    if (f != null) {
                        return f;
                    }
                }
            }
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(List<Fragment> list, Class<T> cls) {
        if (list == null) {
            return null;
        }
        for (Fragment f : list) {
            if (f == null) {
                continue;
            }
            if (cls.isInstance(f) && f.isResumed() && !f.isHidden() && f.getView() != null) {
                return (T) f;
            }
            T child = find(f.getChildFragmentManager().getFragments(), cls);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    public static <V extends View> V view(Fragment f, int id) {
        V v = (V) f.getView().findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + Sys.app().getResources().getResourceEntryName(id));
        }
        return v;
    }

    public static void type(Fragment f, int id, String text) {
        Flow.<TextView>view(f, id).setText(text);
    }

    /** Taps the view, then lets the frame end (ButterKnife's click handlers take one tap a frame). */
    public static void click(Fragment f, int id) {
        view(f, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether Glide has put a downloaded picture (not a placeholder or error image) into the view. */
    public static boolean downloaded(ImageView v) {
        return v.getDrawable() instanceof TransitionDrawable && ((TransitionDrawable) v.getDrawable()).getDrawable(1) instanceof GlideDrawable;
    }

    public static String text(Fragment f, int id) {
        return Flow.<TextView>view(f, id).getText().toString();
    }

    /** A collection of the backend stand-in's store. */
    public static JsonArray store(String collection) {
        return new Gson().fromJson(get("/stub/store/" + collection), JsonArray.class);
    }

    /** Waits until the app's push connection (DutyService) has logged in to the stand-in's push channel after since (epoch ms). */
    public static void pushOnline(Sys sys, long since) {
        sys.until(15000, () -> {
            for (JsonElement e : store("pushDevices")) {
                JsonElement t = e.getAsJsonObject().get("loginTime");
                if (t != null && t.getAsLong() >= since) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Waits until ServiceManager's wait threads (a start or a project switch runs one) have handed
     * the intercom service over: their callback fails when the service is gone by then.
     */
    public static void intercomSettled(Sys sys) {
        sys.until(15000, () -> Sys.waitThreads().noneMatch(Thread::isAlive));
        sys.run(0);
    }

    /** Taps the Car tab's tile with that title, once the tab has the park and the user is on duty. */
    public static void tile(Sys sys, int title) {
        CarFragment car = page(sys, CarFragment.class);
        sys.until(10000, () -> text(car, R.id.car_parkname).length() > 0
                && ProviderModule.getDataManager(Sys.app()).getPrefBoolean("pref_duty_state", false));
        AdapterView<?> grid = view(car, R.id.car_home_grid);
        for (int k = 0; k < grid.getCount(); k++) {
            if (Sys.app().getString(title).equals(((ShowMoudle) grid.getItemAtPosition(k)).getTitle())) {
                grid.performItemClick(grid.getChildAt(k), k, k);
                return;
            }
        }
        throw new AssertionError("no tile " + Sys.app().getString(title));
    }

    /** Shows page index of the pager pagerId in owner, as a tap on its tab does; returns that page once resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(Sys sys, Fragment owner, int pagerId, int index) {
        ViewPager pager = view(owner, pagerId);
        pager.setCurrentItem(index);
        T page = (T) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
        return sys.until(10000, () -> page.isResumed() && page.getView() != null ? page : null);
    }

    /** Taps tab index of MainActivity's tab row (0 Car, 1 Messages, 2 Me); returns that tab's page once resumed. */
    public static <T extends Fragment> T mainTab(Sys sys, int index, Class<T> cls) {
        MainActivity main = sys.until(10000, () -> sys.find(MainActivity.class));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.cti_tabs)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        return page(sys, cls);
    }

    /**
     * Makes the next test method of the class start like a newly installed app: drops the app's
     * singletons that hold its storage (user, unit, park, database), as the end of its process
     * does. Call it in @After, after sys.shutdown(): in @Before it is too late, as the new App has
     * already handed those singletons out (the graph and its receivers keep the old ones).
     */
    public static void freshApp() {
        ProviderModule.sDataManager = null;
        ProviderModule.sDatabaseManager = null;
        ProviderModule.sConfigManager = null;
        // And the modules' cached instances (the permission table's DAO), which still write to the old database.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(BaseModule.class, "sReferences")).clear();
        // Its receivers too, or the old App's ones (with the old user) hear the new App's broadcasts.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /** The row at position of a list (headers count), scrolled into view. */
    public static View row(Sys sys, AdapterView<?> list, int position) {
        list.setSelection(position);
        return sys.until(5000, () -> position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition()
                ? list.getChildAt(position - list.getFirstVisiblePosition()) : null);
    }

    /** Turns the open wheel dialog to row index and confirms it. */
    public static void wheel(Sys sys, int index) {
        WheelPicker picker = sys.until(5000, () -> find(((FragmentActivity) sys.top()).getSupportFragmentManager().getFragments(), WheelPicker.class));
        ((WheelView) picker.getView().findViewById(R.id.wv_wheel_picker)).setCurrentItem(index);
        picker.getView().findViewById(R.id.tv_wheel_picker_confirm).performClick();
    }

    /** Sets the open date-time picker to that day and minute and confirms it. */
    public static void pickDate(Sys sys, Calendar when) {
        View picker = sys.until(5000, () -> {
            Fragment f = find(((FragmentActivity) sys.top()).getSupportFragmentManager().getFragments(), SlideDateTimePicker.DateTimeDialogFragment.class);
            return f == null ? null : f.getView();
        });
        ((DatePicker) picker.findViewById(R.id.dp_date_time)).updateDate(when.get(Calendar.YEAR),
                when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        TimePicker time = (TimePicker) picker.findViewById(R.id.tp_date_time);
        time.setCurrentHour(when.get(Calendar.HOUR_OF_DAY));
        time.setCurrentMinute(when.get(Calendar.MINUTE));
        picker.findViewById(R.id.tv_date_time_ok).performClick();
    }

    /** A view of a popup window the activity shows (the newest window that has one with that id). */
    @SuppressWarnings("unchecked")
    public static <V extends View> V popup(Sys sys, Activity activity, int id) {
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getWindowManager());
        return sys.until(5000, () -> {
            List<View> roots = wm.getViews();
            for (int k = roots.size() - 1; k >= 0; k--) {
                View v = roots.get(k).findViewById(id);
                if (v != null) {
                    return (V) v;
                }
            }
            return null;
        });
    }

    /** Waits for a toast with that text, then forgets the toasts shown so far. */
    public static void toast(Sys sys, String text) {
        try {
            sys.until(10000, () -> ShadowToast.showedToast(text));
        } catch (AssertionError e) {
            throw new AssertionError("no toast \"" + text + "\"; latest: " + ShadowToast.getTextOfLatestToast());
        } finally {
            ShadowToast.reset();
        }
    }

    public static String get(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(host() + path).openConnection();
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                return s.useDelimiter("\\A").hasNext() ? s.next() : "";
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static String post(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(host() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            c.getOutputStream().write(json.getBytes("UTF-8"));
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                return s.useDelimiter("\\A").hasNext() ? s.next() : "";
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The backend host, read from the same setting the app uses. */
    public static String host() {
        return Sys.app().getString(R.string.pref_default_host_propertycloud_app_api);
    }
}

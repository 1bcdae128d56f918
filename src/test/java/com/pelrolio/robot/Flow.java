package com.pelrolio.robot;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.pelrolio.robot.ui.activity.MainActivity;
import com.pelrolio.robot.ui.fragment.user.LoginFragment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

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
        LoginFragment login = page(sys, LoginFragment.class);
        type(login, R.id.et_username, account);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.bt_login);
        return sys.until(10000, () -> sys.find(MainActivity.class));
    }

    /** Waits for a resumed page of that class in any live activity and returns it. */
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
            if (cls.isInstance(f) && f.isResumed() && f.getView() != null) {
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

    public static void click(Fragment f, int id) {
        view(f, id).performClick();
    }

    public static String text(Fragment f, int id) {
        return Flow.<TextView>view(f, id).getText().toString();
    }

    /** A collection of the backend stand-in's store. */
    public static JsonArray store(String collection) {
        return new Gson().fromJson(get("/stub/store/" + collection), JsonArray.class);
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

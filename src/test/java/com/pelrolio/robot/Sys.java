package com.pelrolio.robot;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper that does what Android's system does for the app under Robolectric: it creates the
 * activities and services the app starts, stops and destroys them when the app asks, runs the
 * main looper and lets background work finish.
 */
public class Sys {
    public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    public final Map<Class<?>, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /** Intents for other apps' activities, which this helper does not open. */
    public final List<Intent> external = new ArrayList<>();
    private long last = System.currentTimeMillis();
    /** Intents started for a result, each with the activity that gets the result back. */
    private final Map<Intent, Activity> callers = new IdentityHashMap<>();
    /** Activities of this app started for a result, each with the intent that started it. */
    private final Map<Activity, Intent> requests = new IdentityHashMap<>();
    /** Activities paused because another one covers them. */
    private final Set<Activity> paused = Collections.newSetFromMap(new IdentityHashMap<>());

    public Sys() {
        // Shared storage as on a phone: mounted, with the public folders (Pictures, ...) under its root.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts an activity as the launcher or another app would. */
    public <T extends Activity> T start(Intent intent) {
        return launch(intent);
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T launch(Intent intent) {
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ResolveInfo ri = app().getPackageManager().resolveActivity(intent, 0);
            if (ri == null) {
                // Another app's screen (system settings, camera, dialer): only noted.
                external.add(intent);
                return null;
            }
            cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        if (!app().getPackageName().equals(cn.getPackageName())) {
            external.add(intent);
            return null;
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(cn.getClassName());
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                // The app's screens share one task: a new task clears them all.
                for (ActivityController<? extends Activity> a : activities) {
                    a.get().finish();
                }
            }
            ActivityController<T> old = (ActivityController<T>) reusable(cn);
            // As on a phone, the activity in front pauses before another one comes up.
            pause(activities.isEmpty() ? null : activities.get(activities.size() - 1));
            if (old != null) {
                // onNewIntent comes between onPause and onResume.
                pause(old);
                paused.remove(old.get());
                old.newIntent(intent).resume().postResume();
                return old.get();
            }
            ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
            activities.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The live instance that gets the intent through onNewIntent instead of a new one: a singleTop
     * activity on top, or a singleTask activity anywhere (the ones above it are finished).
     */
    private ActivityController<?> reusable(ComponentName cn) {
        int mode;
        try {
            mode = app().getPackageManager().getActivityInfo(cn, 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        boolean top = true;
        for (int k = activities.size() - 1; k >= 0; k--) {
            ActivityController<? extends Activity> c = activities.get(k);
            if (c.get().isFinishing()) {
                continue;
            }
            if (c.get().getClass().getName().equals(cn.getClassName())
                    && (mode == ActivityInfo.LAUNCH_SINGLE_TASK || (top && mode == ActivityInfo.LAUNCH_SINGLE_TOP))) {
                if (mode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                    for (int j = k + 1; j < activities.size(); j++) {
                        activities.get(j).get().finish();
                    }
                }
                return c;
            }
            top = false;
        }
        return null;
    }

    /** Runs the system until nothing is left to do, or for at least ms milliseconds of real time. */
    public Sys run(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            step();
        } while (System.currentTimeMillis() < end);
        return this;
    }

    /** Runs the system until the condition holds; fails after the timeout. */
    public <V> V until(long timeoutMs, Callable<V> condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            step();
            try {
                V v = condition.call();
                if (v != null && !Boolean.FALSE.equals(v)) {
                    return v;
                }
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError(e);
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in " + timeoutMs + " ms");
            }
        }
    }

    private void step() {
        // The main looper's clock only moves when told; keep it in step with real time.
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - last)));
        last = now;
        ShadowApplication sa = shadowOf(app());
        Intent i;
        // Stops before starts: the app restarts a service with stopService then startService in one
        // go (TalkBackApi, ServiceManager.updateTalkInfo), and Android runs them in that order, back
        // to back. So onDestroy is called without the controller's idling of the main looper, which
        // would run a message posted after the start (updateTalkInfo's wait thread) before onCreate.
        while ((i = sa.getNextStoppedService()) != null) {
            ServiceController<? extends Service> c = services.remove(serviceClass(i));
            if (c != null) {
                c.get().onDestroy();
                runningServices();
            }
        }
        while ((i = sa.getNextStartedService()) != null) {
            Class<? extends Service> cls = serviceClass(i);
            if (cls == null) {
                continue;
            }
            ServiceController<? extends Service> c = services.get(cls);
            if (c == null) {
                c = Robolectric.buildService(cls, i).create();
                services.put(cls, c);
                runningServices();
            }
            c.withIntent(i).startCommand(0, 1);
        }
        for (ServiceController<? extends Service> c : new ArrayList<>(services.values())) {
            if (shadowOf(c.get()).isStoppedBySelf()) {
                services.remove(c.get().getClass());
                c.destroy();
                runningServices();
            }
        }
        Activity front = top();
        ShadowActivity.IntentForResult r;
        while (front != null && (r = shadowOf(front).getNextStartedActivityForResult()) != null) {
            if (r.requestCode >= 0) {
                callers.put(r.intent, front);
            }
        }
        while ((i = sa.getNextStartedActivity()) != null) {
            Activity a = launch(i);
            if (a != null && callers.containsKey(i)) {
                requests.put(a, i);
            }
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(activities)) {
            if (c.get().isFinishing()) {
                activities.remove(c);
                pause(c);
                Intent request = requests.remove(c.get());
                if (request != null) {
                    answer(request, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                }
                // The one now in front resumes before the finished one stops.
                ActivityController<? extends Activity> below = activities.isEmpty() ? null : activities.get(activities.size() - 1);
                if (below != null && !below.get().isFinishing() && paused.remove(below.get())) {
                    below.resume().postResume();
                }
                paused.remove(c.get());
                c.stop().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Pauses the activity unless it is already paused. */
    private void pause(ActivityController<? extends Activity> c) {
        if (c != null && paused.add(c.get())) {
            c.pause();
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Service> serviceClass(Intent i) {
        ComponentName cn = i.getComponent();
        if (cn == null) {
            ResolveInfo ri = app().getPackageManager().resolveService(i, 0);
            if (ri == null) {
                return null;
            }
            cn = new ComponentName(ri.serviceInfo.packageName, ri.serviceInfo.name);
        }
        try {
            return (Class<? extends Service>) Class.forName(cn.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Hands a result to the activity that started request for one, as the system does when the
     * screen started (this app's, or another app's such as the camera) finishes.
     */
    public void answer(Intent request, int resultCode, Intent data) {
        Activity caller = callers.remove(request);
        if (caller != null && !caller.isFinishing()) {
            shadowOf(caller).receiveResult(request, resultCode, data);
        }
    }

    /** Lets ActivityManager.getRunningServices report the services this helper runs. */
    private void runningServices() {
        List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
        for (Class<?> cls : services.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app(), cls);
            info.started = true;
            list.add(info);
        }
        ShadowActivityManager am = shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE));
        am.setServices(list);
    }

    /**
     * Destroys every activity and service this helper runs, as when the app's process ends. The
     * methods of one test class share the app's statics (push connection, local broadcasts), so
     * a class with several methods calls this after each.
     */
    public void shutdown() {
        // ServiceManager's wait threads (each intercom start runs one) hand the service over
        // first, or end with the process, so none calls back into a later start.
        long end = System.currentTimeMillis() + 5000;
        while (waitThreads().anyMatch(Thread::isAlive) && System.currentTimeMillis() < end) {
            step();
        }
        waitThreads().forEach(Thread::interrupt);
        for (int k = activities.size() - 1; k >= 0; k--) {
            pause(activities.get(k));
            activities.get(k).stop().destroy();
        }
        activities.clear();
        paused.clear();
        for (ServiceController<? extends Service> c : services.values()) {
            c.destroy();
        }
        services.clear();
        runningServices();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ServiceManager's wait threads: each intercom start runs one until it hands the service over. */
    static Stream<Thread> waitThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getName().endsWith("ServiceManager$ServiceWaitThread"));
    }

    /** The newest live activity of that class, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T find(Class<T> cls) {
        for (int k = activities.size() - 1; k >= 0; k--) {
            Activity a = activities.get(k).get();
            if (cls.isInstance(a) && !a.isFinishing()) {
                return (T) a;
            }
        }
        return null;
    }

    /** The activity in front: the newest one still alive. */
    public Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /** Draws the activity's window into target/screens/name.png. */
    public static File snapshot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return f;
    }
}

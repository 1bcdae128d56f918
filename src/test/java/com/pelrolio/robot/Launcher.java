package com.pelrolio.robot;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way a phone's launcher does, with Robolectric as its host: it resolves the
 * manifest's MAIN/LAUNCHER activity, starts it with the real App, lets the main looper run, and
 * saves a PNG of each screen that opens under target/screens.
 * Run: mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() {
        Sys sys = new Sys();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(Sys.app().getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity shown = sys.start(main);
        int n = 1;
        System.out.println("screen: " + Sys.snapshot(shown, n + "-" + shown.getClass().getSimpleName()));
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            sys.run(100);
            Activity top = sys.top();
            if (top != null && top != shown) {
                shown = top;
                n++;
                System.out.println("screen: " + Sys.snapshot(shown, n + "-" + shown.getClass().getSimpleName()));
            }
        }
    }
}

package com.pelrolio.robot.common.tools;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import com.fragmentmaster.app.Request;
import com.pelrolio.robot.ui.activity.DetailActivity;
import com.pelrolio.robot.ui.fragment.user.LoginFragment;

/**
 * Entry points shared by several pages.
 */
public class OEHelper {

    /**
     * Opens the login page in a new task that replaces the current one, so it works from an
     * application context and nothing of the old session stays behind it.
     */
    public static void enterLoginPage(Context context) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(DetailActivity.EXTRA_TARGET, new Request(LoginFragment.class));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * The runtime permissions the intercom needs: microphone, camera and storage.
     */
    public static String[] getTalkBackAppPermission() {
        return new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}

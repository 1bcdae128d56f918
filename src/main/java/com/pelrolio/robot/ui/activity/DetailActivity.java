/*
 * Hosts one fragment screen. Callers pack a fragment Request into an intent extra through one of
 * the static start methods, and onCreate reads that extra back and installs the request into the
 * detail_container_fl container through the fragment master. The start overloads differ only in
 * the intent flags they set and in whether a result is expected.
 */
package com.pelrolio.robot.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.fragmentmaster.app.Request;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.base.CommunityActivity;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.gesture.ISecurityGesture;
import com.pelrolio.robot.manager.FragmentFactory;

import javax.inject.Inject;

public class DetailActivity extends CommunityActivity implements ISecurityGesture {

    @Inject
    FragmentFactory mFragmentFactory;

    @Bind(R.id.detail_container_fl)
    FrameLayout mDetailContainerFl;

    public static final String EXTRA_TARGET = "target";

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_detail_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills mFragmentFactory after the superclass setup and before the requested
        // fragment is installed.
        App.getInjectGraph().inject(this);
        Request target = getIntent().getParcelableExtra(EXTRA_TARGET);
        getFragmentMaster().install(R.id.detail_container_fl, target, false);
    }

    /**
     * The empty body replaces any inherited handling, so touches and key presses trigger nothing
     * in this activity.
     */
    @Override
    public void onUserInteraction() {
    }

    /**
     * 启动detial activity 的fragment fragmentMaster.install() 方式
     *
     * @param context
     * @param request
     */
    public static void startFragment(Context context, Request request) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(EXTRA_TARGET, request);
        // A non-Activity context has no task of its own, so NEW_TASK is needed to start from it.
        // CLEAR_TOP closes activities above an existing DetailActivity in that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
    public static void startFragment(Activity context, Request request) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(EXTRA_TARGET, request);
        context.startActivity(intent);
    }
    public static void startFragmentForResult(Activity context, Request request, int resultCode) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(EXTRA_TARGET, request);
        // The int is passed to startActivityForResult as the request code, so the caller's
        // onActivityResult receives it back.
        context.startActivityForResult(intent, resultCode);
    }

    /**
     * 根据fragment类启动detial activity 的fragment
     *
     * @param context
     * @param fragmentClass
     */
    public static void startFragment(Activity context, Class<? extends CommunityFragment> fragmentClass) {
        Request request = new Request(fragmentClass);
        // Because context is typed Activity, this call resolves to the Activity overload, so no
        // intent flags are set.
        startFragment(context, request);
    }
}

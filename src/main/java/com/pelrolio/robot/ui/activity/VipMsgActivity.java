/*
 * Shows a VIP push message as a screen that can appear over the lock screen. onCreate takes a
 * PushModel from the data extra and finishes at once when it is absent. Otherwise it sets the
 * lock-screen window flags and fills the plate, image and content views, and the confirm button
 * closes the screen.
 */
package com.pelrolio.robot.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrolio.robot.R;
import com.pelrolio.robot.network.imageloader.ImageLoadHelper;
import com.pelrolio.robot.push.PushModel;

public class VipMsgActivity extends Activity {

    private PushModel mData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the data check, so the lookups in initView find their views.
        setContentView(R.layout.view_vip_msg);

        mData = (PushModel) getIntent().getSerializableExtra("data");
        if (mData == null) {
            finish();
        } else {
            // Shows the window over the lock screen, turns the screen on and dismisses the
            // keyguard, so the message is visible on a locked, dark device.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            initView();
        }
    }

    private void initView() {
        TextView tvPlate = (TextView) findViewById(R.id.tv_msg_plate);
        // A plate of ABC123 is shown as ABC123 （VIP）.
        tvPlate.setText(mData.getPlate() + " （VIP）");

        ImageView ivPlate = (ImageView) findViewById(R.id.iv_msg_img);
        ImageLoadHelper.loadImageWithNothing(VipMsgActivity.this, ivPlate, mData.getPlatePicAddrs());

        TextView tvContent = (TextView) findViewById(R.id.tv_msg_content);
        tvContent.setText(mData.getContent());

        TextView tvConfirm = (TextView) findViewById(R.id.tv_msg_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

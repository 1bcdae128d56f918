package com.pelrolio.robot.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelrolio.robot.R;

/**
 * 进度对话框: a spinner with an optional message.
 */
public class CustomProgressDialog {

    public Dialog mDialog;

    /**
     * @param msg  shown under the spinner; null or empty shows the spinner alone
     * @param flag whether back closes the dialog
     */
    public CustomProgressDialog(Context context, String msg, boolean flag) {
        mDialog = new Dialog(context, R.style.Dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_custom_progress);
        mDialog.setCancelable(flag);
        mDialog.setCanceledOnTouchOutside(false);
        if (!TextUtils.isEmpty(msg)) {
            TextView tvMsg = (TextView) mDialog.findViewById(R.id.tv_progress_msg);
            tvMsg.setText(msg);
            tvMsg.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        mDialog.show();
    }
}

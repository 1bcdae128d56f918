/*
 * Tracks one app-wide progress dialog in a static field. openDialog shows a new one only when none
 * is showing, and closeDialog dismisses it and clears the field.
 */
package com.pelrolio.robot.common.tools;

import android.content.Context;

import com.pelrolio.robot.common.widgets.CustomProgressDialog;

/**
 * 维护"进度对话框"
 */
public class ProgressDlgHelper {
    private static CustomProgressDialog sProcessDialog = null;

    /**
     * 显示进度对话框
     *
     * @param context
     */
    public static void openDialog(Context context) {
        openDialog(context, null);
    }

    /**
     * 显示进度对话框
     *
     * @param context
     * @param msg
     */
    public static void openDialog(Context context, String msg) {
        // Sets flag to true by default; CustomProgressDialog decides what it means.
        openDialog(context, msg, true);
    }

    /**
     * 显示进度对话框
     *
     * @param context
     * @param msg
     * @param flag
     */
    public static void openDialog(Context context, String msg, boolean flag) {
        if (context != null) {
            // While a dialog is showing, further calls are ignored, so a new msg does not replace
            // the one on screen.
            if (sProcessDialog == null || !sProcessDialog.mDialog.isShowing()) {
                sProcessDialog = new CustomProgressDialog(context, msg, flag);
                // A failure in show is only printed. The field still holds that dialog, and since
                // it is not showing, the next open replaces it.
                try {
                    sProcessDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 关闭进度对话框
     */
    public static void closeDialog() {
        if (sProcessDialog != null) {
            // 只要存在,就要进行一次清理
            if (sProcessDialog.mDialog.isShowing()) {
                try {
                    sProcessDialog.mDialog.dismiss();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            // Cleared even if dismiss failed, so the next openDialog builds a fresh dialog.
            sProcessDialog = null;
        }
    }
}

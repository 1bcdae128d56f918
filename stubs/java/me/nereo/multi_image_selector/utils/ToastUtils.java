// Stand-in for MultiImageSelector: only the members this app calls.
package me.nereo.multi_image_selector.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void shortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

package com.talleno.lib.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Static helpers shared by the app: messages, services, permissions, screen, text and files.
 */
public class Utils {

    public static void showMsg(Context context, int resId) {
        showMsg(context, context.getString(resId));
    }

    /** Callers may be on a background thread (RxJava io callbacks): the toast is shown on the main thread. */
    public static void showMsg(final Context context, final String msg) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public static boolean isRunningService(Context context, Class<?> cls) {
        return isRunningService(context, cls.getName());
    }

    /**
     * True when a service of this class name is running.
     */
    public static boolean isRunningService(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (className.equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when every permission of every given array is granted.
     */
    public static boolean hasPermission(Context context, String[]... permissions) {
        for (String[] group : permissions) {
            for (String permission : group) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Asks for every permission of every given array; the answer comes to
     * onRequestPermissionsResult with requestCode. From API 23 the activity asks itself, so any
     * requestCode works (a FragmentActivity only takes 8-bit codes through ActivityCompat).
     */
    public static void requestPermission(Activity activity, int requestCode, String[]... permissions) {
        List<String> all = new ArrayList<>();
        for (String[] group : permissions) {
            for (String permission : group) {
                all.add(permission);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(all.toArray(new String[all.size()]), requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, all.toArray(new String[all.size()]), requestCode);
        }
    }

    /**
     * True when every result is PERMISSION_GRANTED.
     */
    public static boolean grantedPermission(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The app's versionName, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The login password as the server stores it: lower-case hex MD5 of its UTF-8 bytes.
     */
    public static String encryptPassword(String password) {
        return SecurityUtils.md5(password);
    }

    /**
     * True when pages draw under a translucent status bar (KitKat and later), so their tops are
     * padded by getStatusBarHeight.
     */
    public static boolean isBelowStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static int getStatusBarHeight(Resources resources) {
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }

    /**
     * Lets the page draw under the status bar; from Lollipop the bar gets colorRes.
     */
    public static void setTranslucentStatus(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static int dp2Px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Screen width in pixels.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int getsHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Sets a hint of an icon followed by the text, both at textSize pixels.
     */
    public static void setImageHint(EditText editText, Context context, String hint, int drawableRes, float textSize) {
        SpannableString ss = new SpannableString("  " + hint);
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        drawable.setBounds(0, 0, (int) textSize, (int) textSize);
        ss.setSpan(new ImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan((int) textSize), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(ss);
    }

    /**
     * Keeps the system keyboard from showing for editText; the cursor still works.
     */
    public static void hideSoftInputMethod(EditText editText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editText.setShowSoftInputOnFocus(false);
        } else {
            editText.setInputType(InputType.TYPE_NULL);
        }
    }

    /**
     * "无" for empty text.
     */
    public static String checkEmptyStr(String str) {
        return TextUtils.isEmpty(str) ? "无" : str;
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Left-pads an id with '0' to 4 characters, as SettingsUtils.setUnitId does ("7" becomes
     * "0007"); longer ids are kept.
     */
    public static String formartId(String id) {
        StringBuilder sb = new StringBuilder();
        for (int i = id.length(); i < 4; i++) {
            sb.append('0');
        }
        return sb.append(id).toString();
    }

    /**
     * A unique name for a plate picture: parkId_plate_millis.jpg.
     */
    public static String getPlateImgName(String parkId, String plate) {
        return parkId + "_" + plate + "_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * The content of the file, or null when it cannot be read.
     */
    public static byte[] getFileBytes(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The content of the file in Base64 without line breaks, or null when it cannot be read.
     */
    public static String file2Base64(String path) {
        byte[] bytes = getFileBytes(path);
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static void recyleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Total size in bytes of the files under dir.
     */
    public static long getFolderSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getFolderSize(file) : file.length();
            }
        }
        return size;
    }

    /**
     * A byte count as text: B, KB, MB or GB with two decimals.
     */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }

    /**
     * Deletes everything under path, and path itself when deleteThisPath is true.
     */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}

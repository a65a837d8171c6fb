/*
 * App-wide helpers: the OS version, a quit confirmation, progress and message dialogs, handing a
 * URL to the system viewer, a blocking HTTP upload that returns the server's JSON map, and a
 * sign-out that goes back to the main screen. The quit dialog reuses DialogUtils. Upload reads the
 * server host from SdkContext, so that host must be set before uploading.
 */
package com.galmetra.android.defaults.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.galmetra.android.defaults.MainActivity;
import com.galmetra.android.defaults.R;
import com.galmetra.android.mc.comp.dialog.TbcProgressBar;
import com.galmetra.android.mc.log.LoggerUtils;
import com.galmetra.paas.sdk.util.JsonUtil;
import com.galmetra.paas.sdk.util.SdkContext;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class Utils {

    public static String getPhoneOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** 确认后退出应用 */
    public static void showQuitDialog(final Activity activity) {
        DialogUtils.showConfirmDialog(activity, new DialogUtils.Operation() {
            @Override
            public void positive() {
                // Confirming finishes only the given activity; any others still on the stack
                // remain.
                activity.finish();
            }

            @Override
            public void negative() {
            }
        }, activity.getString(R.string.index_quit_title), activity.getString(R.string.index_quit_message));
    }

    /** 显示并返回进度框 */
    public static TbcProgressBar getProgressBar(Context context) {
        // The bar is shown right away; the caller keeps the returned bar and must dismiss it.
        TbcProgressBar bar = new TbcProgressBar(context);
        bar.show();
        return bar;
    }

    public static void showTbcMessageDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /** 交给系统（浏览器）下载 */
    public static void downloadFile(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is required when the context is not an activity, as with an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 上传文件到服务器，返回 storedFileId 与 signedUrl；失败返回 null
     */
    public static Map<String, String> upload(String path, boolean isImage) {
        HttpURLConnection conn = null;
        // Does blocking network I/O, so the platform rejects calls made on the main thread.
        try {
            File file = new File(path);
            conn = (HttpURLConnection) new URL("http://" + SdkContext.openServerName + "/upload").openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // The body is the raw file bytes, so the file name travels only in this header.
            conn.setRequestProperty("fileName", file.getName());
            try (OutputStream out = conn.getOutputStream(); InputStream in = new FileInputStream(file)) {
                byte[] buf = new byte[8192];
                // Copies in 8 KB chunks until read signals end of stream.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            // Any status other than 200 returns null without reading the reply body.
            if (conn.getResponseCode() != 200) {
                return null;
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    reply.write(buf, 0, n);
                }
            }
            // The reply is decoded as UTF-8 JSON into a string map, from which callers read
            // storedFileId and signedUrl.
            return JsonUtil.toObject(reply.toString("UTF-8"), new TypeToken<Map<String, String>>() {}.getType());
        } catch (Exception e) {
            // Every I/O or parsing failure is logged and reported as null, so callers cannot tell
            // the causes apart.
            LoggerUtils.error("上传文件出错", e);
            return null;
        } finally {
            // Disconnect runs on every path, including the early null return.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** 清除已保存的用户，回到登录页 */
    public void backToReloginWithNoTips(Context context) {
        // The saved user is cleared before the main screen is launched.
        ApplicationContext.setUser(null);
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity already in the task, so back
        // cannot reach the screens that were open before.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}

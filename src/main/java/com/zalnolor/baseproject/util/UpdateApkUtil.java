package com.zalnolor.baseproject.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.zalnolor.baseproject.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new APK over HTTP into the app's files, reports progress on the UI thread and
 * then offers it for installing.
 */
public class UpdateApkUtil {

    private static final int TIMEOUT = 20000;

    /** Download progress, on the UI thread. */
    public interface DownListener {
        /** progress of max bytes are downloaded. */
        void progress(int progress, int max);

        void downLoadOver();
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DownListener downListener;
    private File apkFile;

    public UpdateApkUtil(Context context) {
        this.context = context;
        File dir = context.getExternalFilesDir(null);
        apkFile = new File(dir != null ? dir : context.getFilesDir(), "update.apk");
    }

    public void setDownListener(DownListener downListener) {
        this.downListener = downListener;
    }

    /** Starts downloading url in the background. */
    public void startDownLoading(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (download(url)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (downListener != null) {
                                downListener.downLoadOver();
                            }
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showLongToast(context, context.getString(R.string.update_apk_download_failed));
                        }
                    });
                }
            }
        }, "UpdateApk").start();
    }

    private boolean download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            final int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(apkFile);
            try {
                byte[] buf = new byte[8192];
                int n;
                int done = 0;
                int lastPercent = -1;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100L / total) : -1;
                    if (percent != lastPercent && total > 0) {
                        lastPercent = percent;
                        final int current = done;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (downListener != null) {
                                    downListener.progress(current, total);
                                }
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Offers the downloaded APK to the system installer. */
    public void installApk() {
        if (!apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android 7 a file URI may not leave the app: the installer reads it through the FileProvider.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile)
                : Uri.fromFile(apkFile);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

// Stand-in for Fresco's SimpleDraweeView (its native loader cannot start here): an ImageView showing the image its URI names (res://pkg/id, a file, or http(s) loaded off the UI thread).
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;
import com.facebook.drawee.interfaces.DraweeController;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SimpleDraweeView extends ImageView {
    private DraweeController mController;
    private int mRequest;

    public SimpleDraweeView(Context context) { super(context); }
    public SimpleDraweeView(Context context, AttributeSet attrs) { super(context, attrs); }
    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setController(DraweeController controller) {
        mController = controller;
        load(controller == null ? null : controller.getUri());
    }

    public DraweeController getController() { return mController; }

    @Override
    public void setImageURI(Uri uri) { load(uri); }

    public void setImageURI(String uri) { load(uri == null ? null : Uri.parse(uri)); }

    /**
     * Nothing is cached, so each call decodes or downloads the image again, unlike Fresco, whose
     * image pipeline keeps decoded images and fetched bytes in caches.
     */
    private void load(Uri uri) {
        final int request = ++mRequest;
        if (uri == null) { setImageDrawable(null); return; }
        String scheme = uri.getScheme();
        if ("res".equals(scheme)) {
            try {
                setImageResource(Integer.parseInt(uri.getLastPathSegment()));
            } catch (RuntimeException e) {
                setImageDrawable(null);
            }
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            final String url = uri.toString();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = download(url);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (request == mRequest) setImageBitmap(bitmap);
                        }
                    });
                }
            }, "SimpleDraweeView").start();
        } else {
            String path = "file".equals(scheme) || scheme == null ? uri.getPath() : null;
            // The file is decoded at full size on the calling thread, whereas Fresco decodes off
            // the UI thread.
            setImageBitmap(path == null ? null : BitmapFactory.decodeFile(path));
        }
    }

    private static Bitmap download(String url) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(15000);
            if (c.getResponseCode() != 200) return null;
            InputStream in = c.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
            byte[] bytes = out.toByteArray();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        } finally {
            if (c != null) c.disconnect();
        }
    }
}

/*
 * Process-wide singleton that puts a picture from a URL into an ImageView without blocking the
 * caller. Each display call starts its own thread, which downloads and decodes the picture and
 * then posts the result to the main looper, because views may only be changed on the main thread.
 */
package ad.mediation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    /**
     * Reads the picture on a plain thread and sets it on the main thread; a failed load leaves the
     * view as it was.
     */
    public void display(final String url, final ImageView view) {
        new Thread(new Runnable() {
            public void run() {
                Bitmap bitmap = null;
                // URL.openStream accepts file: URLs as well as http ones, and try-with-resources
                // closes the stream even when decoding throws.
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    Log.w("ImageLoader", "cannot load " + url, e);
                }
                // decodeStream returns null for data it cannot decode, so such data is dropped
                // just like a failed download.
                if (bitmap == null)
                    return;
                final Bitmap loaded = bitmap;
                // The Handler is bound to the main looper, so under Robolectric the bitmap appears
                // only once the test idles that looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        view.setImageBitmap(loaded);
                    }
                });
            }
        }).start();
    }
}

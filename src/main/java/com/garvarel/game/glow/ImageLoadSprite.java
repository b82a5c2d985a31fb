/*
 * Sprite that loads a bitmap by resource id in the background and then adds it as a child that
 * fades in. startLoad spawns a thread that runs an AsyncTask on the thread-pool executor, and the
 * task's result is handed to the render thread, which creates loadedSprite. The started and
 * loading flags are shared across these threads and tell cancelLoad whether to cancel the pending
 * task or remove the shown child. After cancelLoad, startLoad can run again.
 */
package com.garvarel.game.glow;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.k3d.engine.Engine;
import com.k3d.engine.EngineUtils;
import com.k3d.engine.display.sprite.Sprite;
import com.k3d.engine.tween.Tween;
import com.k3d.engine.tween.TweenProperty;

public class ImageLoadSprite extends Sprite {

    /**
     * Set by startLoad and cleared by cancelLoad; the render-thread step checks it before adding
     * anything.
     */
    boolean started = false;

    /**
     * True from startLoad until the task's result arrives; it picks which branch cancelLoad takes.
     */
    boolean loading = false;

    public int slot;

    long timestamp = -1;

    protected Sprite loadedSprite;

    private AsyncTask loadTask;

    public int resId;

    public ImageLoadSprite(int id) {
        this.resId = id;
    }

    public void startLoad() {
        if (!started) {
            started = true;
            loading = true;

            GameLog.error("i  "+"showImage");
            // The task is created and started from a new thread, so startLoad returns at once.
            new Thread(new Runnable() {
                public void run() {
                    GameLog.error("fffffff  run");
                    // The task object is assigned on a separate thread, so loadTask can still be
                    // null if cancelLoad runs right after startLoad; the result is then dropped
                    // below.
                    loadTask = new AsyncTask<Void, Void, Bitmap>() {
                        @Override
                        protected Bitmap doInBackground(Void... params) {
                            return loadBitmap(params);
                        }

                        @Override
                        protected void onPostExecute(Bitmap bitmap) {
                            showBitmap(bitmap);
                        }

                        // Any exception is logged and yields null, which showBitmap turns into an
                        // empty sprite.
                        protected Bitmap loadBitmap(Void... params) {
                            Bitmap bmp = null;
                            try {
                                bmp = EngineUtils.loadBitmap(Engine.getContext(), resId);
                                GameLog.error("fffffff  bmp");
                            } catch (Exception e) {
                                GameLog.error("fffffff  bmp"+e.toString());
                            }
                            return bmp;
                        }

                        protected void showBitmap(final Bitmap bmp) {
                            // Cleared here, before the render-thread post runs, so a cancelLoad in
                            // that gap takes the removal branch, finds loadedSprite null and only
                            // clears started.
                            loading = false;
                            Engine.getRenderThread().post(new Runnable() {
                                public void run() {
                            // A load cancelled before its sprite was added shows nothing.
                            if (!started) return;
                            GameLog.error("fffffff"+String.valueOf(bmp));
                            if (bmp == null) {
                                loadedSprite = new Sprite();
                            }
                            else {
                                loadedSprite = new Sprite(bmp);
                            }
                            addChild(loadedSprite);
                            // Starts transparent and tweens alpha to 1 over 0.5 s.
                            loadedSprite.alpha = 0;
                            loadedSprite.setSize(loadedSprite.width,loadedSprite.height);
                            Tween.to(loadedSprite, 0.5f, new TweenProperty("alpha", 1));
                                }});
                            Engine.getRenderer().requestRender();
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }).start();


        }
    }

    public void cancelLoad() {
        if (started) {
            if (loading) {
                // cancel(true) may interrupt the load, and a cancelled AsyncTask skips
                // onPostExecute, so no sprite is added.
                if (loadTask != null) loadTask.cancel(true);
            }
            else {
                if (loadedSprite != null) {
                    // The finished sprite is detached and dropped so a later startLoad adds a
                    // fresh one.
                    loadedSprite.remove();
                    loadedSprite = null;
                }
            }



            started = false;
        }
    }

}

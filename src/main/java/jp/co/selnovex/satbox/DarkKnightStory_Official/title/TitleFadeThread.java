/*
 * Background thread that holds the title background sprite and a fade alpha that rises by 2 for
 * every 17 ms of running time, capped at 255. initialize loads the background once and arms the
 * fade, resumeFade and pause switch the running flag the loop checks, and release recycles the
 * bitmap and interrupts the loop. isTouched tests a touch against hitSprite. TitleSurfaceView
 * reads background, running and loaded directly from its own thread.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.MotionEvent;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScaleFactor;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Size;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Vector2F;

/**
 * タイトル画面のフェード処理スレッド.
 *
 */
public final class TitleFadeThread extends Thread {
    /** コンテキスト. */
    private Context context;

    /** 実行中判定フラグ. */
    public boolean running;

    /** 読み込み中判定フラグ. */
    private boolean active;

    /** 完了判定フラグ. */
    public boolean loaded;

    /** 背景スプライト. */
    public Sprite background;

    /** ヒット判定スプライト. */
    public Sprite hitSprite;

    /** ビットマップデコードオプション. */
    private BitmapFactory.Options decodeOptions;

    /** 描画領域. */
    public Rect bounds;

    /** アルファ値. */
    private int alpha;

    /**
     * コンストラクタ.
     *
     * @param contextArg コンテキスト
     */
    public TitleFadeThread(final Context contextArg) {
        this.context = contextArg.getApplicationContext();
        this.active = false;
        this.alpha = 0;
        this.decodeOptions = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel, against 4 for ARGB_8888, and has no alpha channel.
        this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
    }

    /**
     * 処理再開.
     */
    public void resumeFade() {
        this.running = true;
    }

    /**
     * 初期化.
     *
     * @param boundsArg 描画領域
     */
    public void initialize(final Rect boundsArg) {
        this.bounds = boundsArg;
        final Resources r = context.getResources();

        // 拡大率取得
        ScaleFactor scale = ScreenScaler.getInstance().getScale();

        // The background is decoded only once; a later initialize, for example after the surface
        // is recreated, reuses it until release sets it back to null.
        if (this.background == null) {
            Bitmap temp = BitmapFactory.decodeResource(
                    r, R.drawable.title, this.decodeOptions);
            scale = ScreenScaler.getInstance().getScale();
            this.background = new Sprite(temp, 0, 0, scale.x, scale.y);

        }

        // active gates the alpha increase in run(); initialize sets it and pause clears it, while
        // resumeFade leaves it as it is.
        this.active = true;
        this.loaded = false;
    }

    /**
     * タッチ判定.
     *
     * @param event イベント
     * @return タッチされて判定
     */
    public boolean isTouched(final MotionEvent event) {
        boolean retTouched = false;

        if (this.hitSprite != null) {
            final Vector2F pos =
                    new Vector2F((int) event.getX(), (int) event.getY());
            // The touch is treated as a 10x10 box whose top-left corner is the touch point, and
            // that box is tested for overlap with the sprite's box.
            final Size size = new Size(10, 10);
            final Vector2F sPos = this.hitSprite.getPosition();
            final Size sSize = this.hitSprite.getSize();
            boolean hitX;
            boolean hitY;

            hitX = false;
            hitY = false;

            // Example: a touch at x 95 against a sprite at x 100 and width 20 gives 95+10=105>=100
            // and 95<=120, so it hits on x; a touch at x 85 gives 95<100, a miss.
            if ((pos.x + size.width >= sPos.x)
                    && (pos.x <= sPos.x + sSize.width)) {
                hitX = true;
            }

            if ((pos.y + size.height >= sPos.y)
                    && (pos.y <= sPos.y + sSize.height)) {
                hitY = true;
            }

            if (hitX && hitY) {
                retTouched = true;
            }
        }

        return retTouched;
    }

    /**
     * Clears both flags. A later resumeFade sets only running, so alpha stays still until
     * initialize sets active again.
     */
    public void pause() {
        this.running = false;
        this.active = false;
    }

    /**
     * interrupt ends run()'s loop, either at the next isInterrupted check or by waking its sleep
     * with an exception.
     */
    public void release() {
        if (this.background != null) {
            this.background.recycle();
            this.background = null;
        }
        interrupt();
    }

    /**
     * 描画.
     */
    public void run() {
        // The fade step in milliseconds; alpha goes from 0 to 255 in 128 steps, about 2.2 seconds
        // of running time.
        final int interval = 17;
        long sleep = 0;
        long last = System.currentTimeMillis();
        long current = 0;

        this.running = true;

        // pause() only stops alpha from advancing; the loop keeps polling every 10 ms until
        // release() interrupts it.
        while (!isInterrupted()) {

            try {
                sleep(10);
            } catch (InterruptedException e) {
                // sleep clears the interrupt flag when it throws, so interrupting again restores
                // the flag for the while test.
                interrupt();
            }

            if (!running) {
                // While stopped, last keeps up with the clock, so time spent paused does not turn
                // into a burst of steps on resume.
                last = System.currentTimeMillis();
            } else {
                current = System.currentTimeMillis();
                sleep = current - last;

                // Example: 40 ms since last gives two steps, 40-17-17=6, so alpha rises by 4 when
                // active and running.
                while (sleep >= interval) {
                    sleep -= interval;

                    if (active && running) {
                        alpha += 2;
                        if (alpha > 255) {
                            alpha = 255;
                        }
                    }
                } // while

                // Keeping the 6 ms remainder in last carries it into the next round, so the pace
                // stays at one step per 17 ms on average.
                last = current - sleep;
            }
        }
    }
}

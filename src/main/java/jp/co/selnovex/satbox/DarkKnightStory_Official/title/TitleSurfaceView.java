/*
 * SurfaceView for the title screen that ties the surface lifecycle to its own draw thread and to a
 * TitleFadeThread. surfaceCreated records the bounds, updates the shared screen scale, initializes
 * the fade thread and starts the draw thread. run copies the fade thread's background once and,
 * when both sides report ready, stops drawing and pauses the fade. surfaceDestroyed ends and joins
 * the draw thread, stopAll frees sound, music and the background, and a tap on the fade thread's
 * hit sprite opens a store search.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.PlayerData;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

/**
 * タイトル画面用ビュー.
 *
 */
public final class TitleSurfaceView extends SurfaceView implements
SurfaceHolder.Callback, Runnable {
    /** アプリケーションコンテキスト. */
    private Context appContext;

    /** サーフェスホールダー. */
    private SurfaceHolder holder;

    /** 描画スレッド. */
    private volatile Thread drawThread;

    /** 初期化判定フラグ. */
    private boolean needsInit;

    /** 描画中判定フラグ */
    private boolean drawing;

    /** 背景画像. */
    private Sprite background;

    /** グローバルリソース. */
    ResourceManager resources;

    /** 表示領域. */
    private Rect bounds;

    /** BGM再生判定. */
    private boolean musicEnabled;

    /** タイトル画面スレッド. */
    private TitleFadeThread titleThread;

    /** アイテムキャッシュ. */
    public ItemList cache;

    /** サウンドプール. */
    private SoundPool soundPool;

    /** ストリームID. */
    private int streamId;

    /** 効果音判定. */
    private boolean soundEnabled;

    /** プレイヤーデータ. */
    private PlayerData playerData;

    /** BGM. */
    private MediaPlayer bgm;

    /** バイブレーション判定. */
    private boolean vibrationEnabled;

    /**
     * コンストラクタ.
     *
     * @param contextArg コンテキスト
     * @param titleThreadArg タイトルスレッド
     */
    public TitleSurfaceView(final Context contextArg,
            final TitleFadeThread titleThreadArg) {
        // Both super and appContext use the application context, so this view keeps no reference
        // to the activity that is passed in.
        super(contextArg.getApplicationContext());
        final Context context = contextArg.getApplicationContext();
        this.needsInit = false;
        this.drawing = false;

        this.appContext = context.getApplicationContext();

        // Registering this as the callback is what routes surfaceCreated and surfaceDestroyed here
        // and so starts and stops the draw thread.
        this.holder = getHolder();
        this.holder.addCallback(this);
        this.holder.setFixedSize(getWidth(), getHeight());

        this.titleThread = titleThreadArg;
        // resources is the shared ResourceManager instance, not a per-view copy.
        this.resources = ResourceManager.getInstance();
        this.cache = new ItemList();
        this.bgm = null;

        this.playerData = new PlayerData(this.appContext, (byte) 0);

        setFocusable(true);
    }

    /**
     * Frees playback and the background, then drops the draw thread reference; that ends run()'s
     * loop without waiting for it, unlike surfaceDestroyed.
     */
    public void stopAll() {
        if (this.soundPool != null) {
            // The stream is stopped before the pool is released, since a released pool can no
            // longer stop it.
            this.soundPool.stop(this.streamId);
            this.soundPool.release();
        }

        this.releaseMusic();

        if (this.background != null) {
            this.background.recycle();
            this.background = null;
        }

        if (this.drawThread != null) {
            this.drawThread = null;
        }

        this.drawing = false;
    }

    /**
     * 効果音設定.
     *
     * @param soundEnabledArg 効果音判定
     */
    public void setSoundEnabled(final boolean soundEnabledArg) {
        this.soundEnabled = soundEnabledArg;
    }

    /**
     * 描画一時停止.
     */
    public void pauseDrawing() {
        this.drawing = false;
    }

    /**
     * BGM設定.
     *
     * @param musicEnabledArg BGM再生判定
     */
    public void setMusicEnabled(final boolean musicEnabledArg) {
        this.musicEnabled = musicEnabledArg;
    }

    /**
     * ミュージックリリース.
     */
    protected void releaseMusic() {
        // The player is stopped, released and set to null, so a second call does nothing.
        if (bgm != null) {
            bgm.stop();
            bgm.release();
            bgm = null;
        }
    }

    /**
     * バイブレーション設定.
     *
     * @param vibrationEnabledArg バイブレーション判定
     */
    public void setVibrationEnabled(final boolean vibrationEnabledArg) {
        this.vibrationEnabled = vibrationEnabledArg;
    }

    /**
     * BGMを再生.
     */
    protected void playMusic() {
        // Any earlier player is released first, so only one title player exists at a time.
        releaseMusic();
        this.bgm = MediaPlayer.create(getContext(), R.raw.title);
        // Looping and starting are left to MusicLoopListener. create returns null when the
        // track cannot be opened.
        if (this.bgm != null) {
            this.bgm.setOnPreparedListener(new MusicLoopListener(this));
        }
    }

    /**
     * BGM再生判定.
     *
     */
    public boolean isMusicEnabled() {
        return this.musicEnabled;
    }

    /**
     * プレイヤーデータ取得.
     *
     * @return プレイヤーデータ
     */
    public PlayerData getPlayerData() {
        return this.playerData;
    }

    /**
     * タッチイベント.
     */
    @Override
    public synchronized boolean onTouchEvent(final MotionEvent event) {
        boolean retVal = true;

        // Only a press is handled and reported as consumed; moves, releases and other actions
        // return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.titleThread.isTouched(event)) {
                final Intent intent = new Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                                "market://search?q=pub:Example-Publisher"));
                // NEW_TASK is required because the intent is started from the application context
                // rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // When no app can handle the market link, the error is only printed and the press
                // still counts as consumed.
                try {
                    this.appContext.startActivity(intent);

                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }
            }
        } else {
            retVal = false;
        }

        return retVal;
    }

    /**
     * 描画.
     */
    public void run() {
        Canvas c = null;

        // The loop runs while drawThread still refers to this thread; surfaceDestroyed and stopAll
        // clear it.
        while (this.drawThread == Thread.currentThread()) {

            try {
                // needsInit is set by surfaceCreated after this thread starts, so the background
                // is picked up on a later pass rather than necessarily the first.
                if (this.needsInit) {
                    // 初期化済みテクスチャ
                    this.background = this.titleThread.background;

                    this.drawing = true;
                    this.needsInit = false;
                }

                c = null;
                // lockCanvas can return null when the surface is not ready; the finally block
                // posts only a canvas that was actually locked.
                c = this.holder.lockCanvas();

                // When drawing is on and the fade thread is both running and loaded, drawing is
                // switched off and the fade paused, so this happens at most once per
                // surfaceCreated.
                if ((this.drawing) && (this.titleThread.running)
                        && (this.titleThread.loaded)) {
                    this.drawing = false;
                    this.titleThread.pause();
                }
            } finally {
                if (c != null) {
                    this.holder.unlockCanvasAndPost(c);
                }
            }
        }
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format,
            final int width, final int height) {
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // Bounds are taken once from the view's layout position and kept for every later surface.
        if (this.bounds == null) {
            this.bounds = new Rect(this.getLeft(), this.getTop(), this.getRight(),
                    this.getBottom());
        }

        // 拡大率セット
        getContext();
        // The scale is updated before initialize, so a background decoded there is built with the
        // current scale.
        ScreenScaler.getInstance().updateScale(this.bounds);

        this.titleThread.initialize(this.bounds);

        // A fresh thread is made for each surface, and run() keeps looping only while drawThread
        // still refers to it.
        this.drawThread = new Thread(this);
        this.drawThread.start();
        this.needsInit = true;
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        // Setting this to null ends run()'s loop. The thread is joined so it no longer uses the
        // surface once it is gone.
        final Thread oldThread = this.drawThread;
        this.drawThread = null;
        if (oldThread != null) {
            try {
                oldThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag of the calling thread, which join cleared when it
                // threw; the draw thread may then still be running.
                Thread.currentThread().interrupt();
            }
        }
    }
}

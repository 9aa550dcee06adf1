/*
 * Draws the tutorial map selection screen on a SurfaceView from a background thread.
 * surfaceCreated sets the screen scale and starts run. On its first frame run shows the opening
 * message; on every frame it updates and draws the map overlay, then waits for the frame timer.
 * The activity drives the hint messages through showNextHint and reaches the overlay and the
 * player through the getters. Update, drawing and release hold the view's lock, so release cannot
 * free the overlay in the middle of a frame.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_mapselect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main.PlayerStatus;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.FrameTimer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

/**
 * SurfaceView drawn on its own thread. The thread starts in surfaceCreated and stops when
 * renderThread no longer refers to it or lockCanvas returns null.
 */
public class Tutorial_MapSelectView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    /** 現在の描画スレッド */
    private volatile Thread renderThread;

    /** Surface の矩形領域 */
    private Rect surfaceRect;

    /** 初回フレームでメッセージを初期化するか */
    private boolean needsInit;
    /**
     * Set true once surfaceCreated has started the render thread.
     */
    public boolean surfaceReady;

    /** Surface ホルダー */
    private SurfaceHolder surfaceHolder;

    /** アプリケーションコンテキスト */
    private Context appContext;

    /** ステージ・面選択オーバーレイ */
    private TutorialMapSelectScene overlay;
    /**
     * Cleared by unlockTouch and read through isTouchLocked.
     */
    private boolean touchLocked;

    /** プレイヤーステータス */
    PlayerStatus player;

    /**
     * Position in the tutorial 1 hint sequence. showNextHint advances it from 0 up to 7, where it
     * stays.
     */
    private int messageIndex;

    private int tutorialId;

    /**
     * Once markTutorialDone sets it, the opening message and every hint become a fixed message.
     */
    private boolean tutorialDone;
    /**
     * Created while the view is constructed, so it posts to that thread's Looper. run posts redraw
     * tasks through it.
     */
    Handler uiHandler = new Handler();

    /* コンストラクター */
    public Tutorial_MapSelectView(Context context, AttributeSet attrs) {
        // Every constructor builds on the application context, so the view's own context is not
        // the one passed in.
        super(context.getApplicationContext(), attrs);
        this.initView(context.getApplicationContext());
    }

    /* コンストラクター */
    public Tutorial_MapSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is not passed on here. The four-argument constructor passes it but not
        // defStyleRes.
        super(context.getApplicationContext(), attrs);
        this.initView(context.getApplicationContext());
    }

    /* コンストラクター */
    public Tutorial_MapSelectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context.getApplicationContext(), attrs, defStyleAttr);
        this.initView(context.getApplicationContext());
    }

    /**
     * attr0 is not used.
     */
    public Tutorial_MapSelectView(Context context, int attr0) {
        super(context.getApplicationContext());
        this.initView(context.getApplicationContext());
    }

    /** 初期化 */
    private void initView(Context context) {
        this.appContext = context.getApplicationContext();
        this.needsInit = true;
        this.surfaceReady = false;
        this.surfaceHolder = this.getHolder();
        this.surfaceHolder.addCallback(this);
        this.surfaceHolder.setFixedSize(this.getWidth(), this.getHeight());
        // The overlay and the player are built once per view, so a newly inflated view starts with
        // new ones.
        this.overlay = new TutorialMapSelectScene(this.appContext, this);
        this.player = new PlayerStatus(this.appContext);
    }

    /** 描画 */
    private synchronized void drawFrame(Canvas canvas) {
        // Each frame fills the whole canvas with black before the overlay draws. After
        // release the overlay is null and only the black fill is drawn.
        Paint paint = new Paint();
        paint.setColor(Color.rgb(0, 0, 0));
        canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
        if (this.overlay != null) {
            this.overlay.draw(canvas);
        }
    }

    /** リソース解放 */
    public final synchronized void release() {
        // Takes the same lock that run holds around update and draw, so the overlay is not freed
        // mid-frame. Afterwards getMapScene returns null.
        if (this.overlay != null) {
            this.overlay.release();
            this.overlay = null;
        }
    }

    /** チュートリアルID 設定 */
    public final void setTutorialId(int id) {
        this.tutorialId = id;
    }

    /** タッチロック解除 */
    public final void unlockTouch() {
        this.touchLocked = false;
    }

    /** 次のヒントを表示 */
    public final boolean showNextHint() {
        // Returns true only when tutorial 1, not yet done, steps through messages 0 to 6. Message
        // 7 shows the last hint and returns false without advancing, so seven touches return true
        // and the eighth false. When done, or for any other tutorial id, it shows a fixed message
        // and returns false.
        boolean result = false;

        if (this.tutorialDone) {
            if (this.tutorialId != 1) {
                this.overlay.showMessage(this.appContext.getString(R.string.map_select_tutorial_firy9));
            } else {
                this.overlay.showMessage(this.appContext.getString(R.string.map_select_firy));
            }
        } else if (this.tutorialId != 1) {
            this.overlay.showMessage(this.appContext.getString(R.string.map_select_firy));
        } else if (this.messageIndex < 8) {
            switch (this.messageIndex) {
                case 0:
                    this.overlay.showMessage(this.appContext.getString(R.string.map_select_tutorial_firy2));
                    break;
                case 1:
                    this.overlay.showMessage(this.appContext.getString(R.string.map_select_tutorial_firy3));
                    break;
                case 2:
                    this.overlay.showMessage(this.appContext.getString(R.string.map_select_tutorial_firy4));
                    break;
                case 3:
                    this.overlay.showMessage(this.appContext.getString(R.string.map_select_tutorial_firy5));
                    break;
                case 4:
                    this.overlay.showMessage(this.appContext.getString(R.string.map_select_tutorial_firy6));
                    break;
                case 5:
                    this.overlay.showMessage(this.appContext.getString(R.string.map_select_tutorial_firy7));
                    break;
                case 6:
                    this.overlay.showMessage(this.appContext.getString(R.string.map_select_tutorial_firy8));
                    break;
                case 7:
                    this.overlay.showMessage(this.appContext.getString(R.string.map_select_tutorial_firy9));
                    return result;
            }
            ++this.messageIndex;
            result = true;
        } else {
            this.overlay.showMessage(this.appContext.getString(R.string.map_select_tutorial_firy9));
        }
        return result;
    }

    final TutorialMapSelectScene getMapScene() {
        return this.overlay;
    }

    /** タッチロック判定 */
    final boolean isTouchLocked() {
        return this.touchLocked;
    }

    final PlayerStatus getPlayer() {
        return this.player;
    }

    /** トレーニング完了済みにする */
    public final void markTutorialDone() {
        this.tutorialDone = true;
    }

    /* 描画ループ */
    @Override
    public void run() {
        Canvas canvas = null;
        FrameTimer timer = new FrameTimer();

        // Loops while this thread is still the current renderThread. surfaceDestroyed nulls the
        // field to end the loop.
        while (this.renderThread == Thread.currentThread()) {
            try {
                // needsInit is only set in initView, so this runs on the first frame of the first
                // thread. A later surface keeps the message already shown.
                if (this.needsInit) {
                    this.overlay.reloadCostumeSprites();
                    if (!this.tutorialDone) {
                        if (this.tutorialId != 1) {
                            this.overlay.showMessage(this.appContext.getString(R.string.map_select_firy));
                        } else {
                            this.overlay.showMessage(this.appContext.getString(R.string.map_select_tutorial_firy1));
                        }
                    } else if (this.tutorialId != 1) {
                        this.overlay.showMessage(this.appContext.getString(R.string.map_select_firy));
                    } else {
                        this.overlay.showMessage(this.appContext.getString(R.string.map_select_tutorial_firy9));
                    }
                    this.needsInit = false;
                }
                // Marks the frame start for the timer before locking and drawing.
                timer.syncBaseTime(System.currentTimeMillis());
                canvas = null;
                canvas = this.surfaceHolder.lockCanvas();
                // Update and draw hold the view's lock, which release and drawFrame also use.
                synchronized (this) {
                    if (this.overlay != null) {
                        this.overlay.update();
                    }

                    this.drawFrame(canvas);
                }

            } finally {
                // キャンバスが取れなければ例外も含めてループを抜ける
                if (canvas == null) {
                    break;
                }
                // If an exception is thrown after a canvas was locked, the canvas is still posted
                // here. The exception then leaves run and the thread ends.
                this.surfaceHolder.unlockCanvasAndPost(canvas);
                // Waits in 1 ms sleeps until the timer says the next frame is due, posting a
                // MapSelectViewRedrawTask to the UI handler after each sleep. An interrupt is
                // printed and the wait goes on.
                while (true) {
                    if (timer.isFrameDue(System.currentTimeMillis()))
                        break;
                    try {
                        Thread.sleep(1L);
                        uiHandler.post(new MapSelectViewRedrawTask(this));

                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                }
            }
        }
    }

    /* Surface が変更されたときに呼ばれる */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /* Surface が作成されたときに呼ばれる */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Takes the view's bounds as the surface rectangle and gives it to ScreenScaler before the
        // thread starts, so the first frame uses the new scale.
        this.surfaceRect = new Rect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
        this.getContext();
        ScreenScaler.getInstance().updateScale(this.surfaceRect);

        this.renderThread = new Thread(this);
        this.renderThread.start();
        this.surfaceReady = true;
    }

    /* Surface が破棄されたときに呼ばれる */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Nulling the reference ends the loop after the current frame. The thread is joined, so
        // no frame is still in progress when this returns.
        Thread oldThread = this.renderThread;
        this.renderThread = null;
        if (oldThread != null) {
            try {
                oldThread.join();
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
            }
        }
    }
}

/*
 * A SurfaceView that draws from its own thread. Each constructor calls initialize, which registers
 * the view as its own SurfaceHolder callback. surfaceCreated records the bounds, passes them to
 * ScreenScaler, starts the render thread and then sets ready. run repeats lock canvas, drawFrame,
 * post and wait on FrameTimer for as long as renderThread is non-null. surfaceDestroyed clears
 * that field to end the loop, and joins the thread before returning.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.question;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.util.FrameTimer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

public class QuestionView extends SurfaceView implements  SurfaceHolder.Callback,Runnable {

    private SurfaceHolder	 holder;
    private Rect			 bounds;
    /**
     * volatile so that the render thread sees the null that surfaceDestroyed writes from another
     * thread; the loop reads this field on every pass.
     */
    private volatile Thread	 renderThread;
    private boolean 	    firstFrame = true;
    /**
     * Bound to the looper of the thread that constructs the view, so posted tasks run there.
     */
    Handler 	    handler = new Handler();
    /**
     * Becomes true only in surfaceCreated, after the render thread has started.
     */
    public boolean ready;
    private	Context	appContext;

    public QuestionView(Context context, int style) {
        super(context);
        initialize(context);
    }
    public QuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }
    public QuestionView(Context context, AttributeSet attrs, int defStyle) {
        // The defStyle value is not passed on; only the four-argument form forwards a style, and
        // there it passes defStyle.
        super(context, attrs);
        initialize(context);
    }
    public QuestionView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle);
        initialize(context);
    }
    public static void release() { }
    public static void collectGarbage() { System.gc(); }


    // 初期化
    private void initialize(Context context) {

        // Holds the application context rather than the activity.
        this.appContext = context.getApplicationContext();

        firstFrame = true;

        // 初期化完了判定初期化
        ready = false;

        // サーフェイスホルダー取得
        holder = getHolder();
        holder.addCallback(this);
        holder.setFixedSize(getWidth(), getHeight());

    }

    // 描画メソッド
    private synchronized void drawFrame() {

    }

    @Override
    public void run() {

        Canvas	canvas = null;
        // A new timer is created for each run, that is, once per surface creation.
        FrameTimer	timer = new FrameTimer();

        while (renderThread != null){
            try {
                // 初回フレームフラグを解除
                if (firstFrame) {
                    firstFrame = false;
                }

                // Rebasing at the start of each frame makes the isFrameDue checks below measure
                // from this frame.
                timer.syncBaseTime(System.currentTimeMillis());
                canvas = null;
                // 描画開始
                canvas = holder.lockCanvas();
                drawFrame();
            } catch (Throwable e) {

                // After a failure with a canvas locked, the canvas is still posted and the frame
                // wait completed before the error is rethrown, which ends the thread. Without a
                // canvas the thread just returns.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                    while (!timer.isFrameDue(System.currentTimeMillis())) {
                        try {
                            Thread.sleep(1);
                            handler.post(new QuestionRedrawTask(this));
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    }
                    throw e;
                }

                return;
            }
            //  画面描画
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
                // Each pass sleeps at least 1 ms and posts a new QuestionRedrawTask, so a 10 ms
                // remainder posts at most about ten tasks.
                while (!timer.isFrameDue(System.currentTimeMillis())) {
                    try {
                        Thread.sleep(1);
                        handler.post(new QuestionRedrawTask(this));
                    } catch (InterruptedException ex) {
                        // The interrupt is printed and the wait keeps going; the caught exception
                        // has already cleared the interrupt flag.
                        ex.printStackTrace();
                    }
                }
            } else {
                // エラー発生時
                break;
            }


        }

    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // 描画領域設定
        this.bounds = new Rect(
                getLeft(), getTop(), getRight(), getBottom()
        );

        getContext();
        //画面スケーリング更新
        ScreenScaler.getInstance().updateScale(bounds);

        // A new thread is created for each surface creation; nulling this field later is what
        // stops it.
        renderThread = new Thread(this);
        renderThread.start();

        // 初期化完了
        this.ready = true;

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The thread is copied first so it can still be joined after the field is cleared.
        Thread thread = this.renderThread;
        this.renderThread = null;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt status and returns without waiting for the render thread
                // to finish.
                Thread.currentThread().interrupt();
            }
        }
    }

}

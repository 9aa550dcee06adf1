/*
 * Owns the boss picture layer, the info panel and a PlayerData, all created in initView, and draws
 * them on a dedicated render thread. surfaceCreated updates the screen scale and starts the
 * thread; surfaceDestroyed clears renderThread and joins it. Each pass of run loads the layers
 * once if needed, locks a canvas, prepares both layers, draws the frame, posts it and then waits
 * until FrameTimer reports the next frame is due. releaseLayers, called from the activity's
 * onDestroy, frees both layers and nulls them so that later frames skip them.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.boss;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.main.PlayerData;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.FrameTimer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

/**
 * SurfaceView with its own render thread; each frame clears to black, then draws the BossImage
 * and the BossInfoPanel on top.
 */
public class IndexBossView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	
    private Context context;
    private Rect screenRect;
    private SurfaceHolder holder;
    /**
     * volatile so that the null written by surfaceDestroyed on the UI thread is seen by the render
     * loop's check at the top of each pass.
     */
    private volatile Thread renderThread;
    /**
     * Created during construction, so it runs posted work on the Looper of the constructing thread
     * rather than on the render thread.
     */
    Handler handler = new Handler();
    public boolean surfaceReady;
    private PlayerData player;
    BossImage bossImage;
    BossInfoPanel bossInfoPanel;
    /**
     * True after initView, so the render thread loads both layers again on its first pass, after
     * the surface exists.
     */
    private boolean needsInit;

    /**
     * Each constructor ends in initView; they differ only in which SurfaceView constructor they
     * call.
     */
    public IndexBossView(Context context, int defStyle) {
        super(context);
        initView(context);
    }

    public IndexBossView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IndexBossView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        initView(context);
    }

    public IndexBossView(Context context, AttributeSet attrs, int defStyle, int defStyle2) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context2) {
        context = context2;
        needsInit = true;
        surfaceReady = false;
        holder = getHolder();
        holder.addCallback(this);
        holder.setFixedSize(getWidth(), getHeight());
        bossImage = new BossImage(context2, this);
        bossInfoPanel = new BossInfoPanel(context2, this);
        player = new PlayerData(context2, (byte) 0);
        bossImage.load();
        bossInfoPanel.load();
    }

    /**
     * Synchronized on the view, so two callers never draw at once; layers are painted in order,
     * picture first, so the panel ends up on top.
     */
    private synchronized void drawFrame(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.rgb(0, 0, 0));
        // A black rectangle the size of the canvas clears the whole frame.
        canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
        if (bossImage != null) {
            bossImage.draw(canvas);
        }
        if (bossInfoPanel != null) {
            bossInfoPanel.draw(canvas);
        }
    }

    public static void tick() {
    }

    /**
     * Nulling the fields makes drawFrame and the prepare calls in run skip the released layers.
     */
    public final void releaseLayers() {
        if (bossImage != null) {
            bossImage.release();
            bossImage = null;
        }
        if (bossInfoPanel != null) {
            bossInfoPanel.release();
            bossInfoPanel = null;
        }
    }

    final BossInfoPanel getBossInfoPanel() {
        return bossInfoPanel;
    }

    final BossImage getBossImage() {
        return bossImage;
    }

    final PlayerData getPlayer() {
        return player;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        // The scale is updated before the render thread starts, so the first frame and any later
        // image loads use the current view bounds.
        screenRect = new Rect(getLeft(), getTop(), getRight(), getBottom());
        getContext();
        ScreenScaler.getInstance().updateScale(screenRect);
        renderThread = new Thread(this);
        renderThread.start();
        surfaceReady = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        // Clearing renderThread is the stop signal checked at the top of each loop; the thread is
        // joined, so a frame already under way finishes before the surface goes away.
        Thread thread = renderThread;
        renderThread = null;
        if (thread != null) {
            // join is retried until it returns; an interrupt received meanwhile is remembered and
            // restored on the current thread afterwards.
            boolean interrupted = false;
            while (true) {
                try {
                    thread.join();
                    break;
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void run() {
        Canvas canvas = null;
        FrameTimer frametimer = new FrameTimer();
        do {
            // surfaceDestroyed sets renderThread to null to make this check end the loop.
            if (renderThread == null) {
                return;
            }
            try {
                if (needsInit) {
                    bossImage.load();
                    bossInfoPanel.load();
                    needsInit = false;
                }
                // Marks the start of this frame so that isFrameDue below can measure against it.
                frametimer.syncBaseTime(System.currentTimeMillis());
                canvas = null;
                // lockCanvas returns null when the surface is not available; drawFrame then throws
                // on the null canvas, and the catch below ends the thread.
                canvas = holder.lockCanvas();
                if (bossImage != null) {
					bossImage.prepare();
				}
                if (bossInfoPanel != null) {
					bossInfoPanel.prepare();
				}
                drawFrame(canvas);
            }
            catch (Throwable e)
            {
                // without a locked canvas the render thread ends quietly
                if (canvas == null) {
                    return;
                }
                // With a canvas locked, finally still posts it and runs the wait before the error
                // ends the thread.
                throw e;
            }
            finally 
            {
                if (canvas != null) 
                {
                    holder.unlockCanvasAndPost(canvas);
                    // Sleeps in 1 ms steps until the frame is due, and each step posts a
                    // BossViewRunnable to the handler, so a 10 ms wait posts about ten of them.
                    while (!frametimer.isFrameDue(System.currentTimeMillis())) 
                    {
                        try {
                            Thread.sleep(1L);
                            handler.post(new BossViewRunnable(this));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } while (canvas != null);
    }

}

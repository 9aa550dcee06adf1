/*
 * Surface view for the index screen that renders on its own thread. surfaceCreated updates the
 * shared screen scale from the view's bounds and starts the thread. run loads the panels' layout
 * once, then for each frame paints black, draws the boss image panel with the text panel over it,
 * posts the canvas and waits for the frame timer, posting a refresh runnable while it waits.
 * surfaceDestroyed stops and joins the thread.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_index;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main.PlayerStatus;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.FrameTimer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

public class Tutorial_IndexView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private SurfaceHolder surfaceHolder;
    /**
     * Doubles as the loop's stop flag: run keeps going while this is non-null, and volatile lets
     * the render thread see surfaceDestroyed clearing it.
     */
    private volatile Thread renderThread;
    private Context context;
    /**
     * Set once the render thread has been started.
     */
    public boolean ready;
    /**
     * True until the render thread has run loadScale and loadLayout.
     */
    private boolean needsInit;
    BossImagePanel panel;
    IndexTextData textPanel;
    private PlayerStatus player;
    private Rect viewBounds;
    
    /**
     * Created during construction, so it is bound to the constructing thread's looper and
     * runnables posted from the render thread run there.
     */
    Handler handler = new Handler();
    
    /**
     * The int argument is ignored.
     */
    public Tutorial_IndexView(Context context, int attrs) {
        super(context);
        initViews(context);
    }

    public Tutorial_IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public Tutorial_IndexView(Context context,
                           AttributeSet attrs,
                           int defStyle) {
        super(context, attrs);
        initViews(context);
    }
    
	public Tutorial_IndexView(Context context,
			AttributeSet attrs,
			int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}
    
    /**
     * Shared by every constructor. The panels and player status are built here, but their
     * scale-dependent loading waits for the render thread, after surfaceCreated has updated
     * ScreenScaler.
     */
    private void initViews(Context context) {
        this.context = context;
        needsInit = true;
        ready = false;
        surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFixedSize(this.getWidth(), this.getHeight());
        panel = new BossImagePanel(context, this);
        textPanel = new IndexTextData(context, this);
        player = new PlayerStatus( context );
    }
    
    /**
     * Synchronized on the view. Drawing order is background, image panel, then text, so the text
     * sits on top.
     */
    private synchronized void drawFrame(Canvas canvas) {
        Paint bg = new Paint();
        bg.setColor(Color.rgb(0, 0, 0));
        // Paints the whole canvas black so the previous frame does not show under the
        // panels.
        Rect BG = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawRect(BG, bg);
        if (panel != null) {
            panel.draw(canvas);
        }
        if (textPanel != null) {
            textPanel.draw(canvas);
        }
    }
    
    public static void reset() {
    }

    /**
     * Nulls each panel after release so a second call does nothing; drawFrame and the per-frame
     * calls in run skip null panels.
     */
    public final void releasePanels() {
        if (panel != null) {
            panel.release();
            panel = null;
        }
        if (textPanel != null) {
            textPanel.release();
            textPanel = null;
        }
    }

    final BossImagePanel getPanel() {
        return panel;
    }
    final IndexTextData getTextPanel() {
        return textPanel;
    }
    final PlayerStatus getPlayer() {
        return player;
    }
    
    @Override
    public void run() {
        Canvas canvas = null;
        FrameTimer fTimer = new FrameTimer();
        // Ends when surfaceDestroyed clears renderThread, or through the break below when
        // lockCanvas returns null.
        while (renderThread != null) {
            try {
                // Done here rather than in the constructor because ScreenScaler holds the view's
                // scale only after surfaceCreated.
                if (needsInit) {
                    panel.loadScale();
                    textPanel.loadLayout();
                    needsInit = false;
                }
                // Marks the start of this frame for isFrameDue.
                fTimer.syncBaseTime( System.currentTimeMillis() );
                canvas = null;
                canvas = surfaceHolder.lockCanvas();
                
                if (panel != null) {
                    panel.clearState();
                }
                if (textPanel != null) {
                    textPanel.reset();
                }
                
                drawFrame(canvas);
                
            } finally {
                // 描画を終了
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                    // Waits out the rest of the frame in 1 ms sleeps; each sleep also posts a new
                    // IndexViewRefreshRunnable, so a longer wait posts more of them.
                    while (!fTimer.isFrameDue( System.currentTimeMillis() )) {
                        try {
                            Thread.sleep( 1 );
                            handler.post( new IndexViewRefreshRunnable(this) );
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // No canvas available: stop the render loop
                    break;
                }
            }
        }
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder holder,
                               int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // スレッドを起動
        viewBounds = new Rect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
        // Updated before the thread starts so the first loadScale and loadLayout read the new
        // scale.
        ScreenScaler.getInstance().updateScale(viewBounds);
        renderThread = new Thread(this);
        renderThread.start();
        ready = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        // The thread is joined here, so it has left run() before the surface goes away.
        Thread thread = renderThread;
        // Cleared before join so the loop condition fails; the local copy keeps the thread to wait
        // on.
        renderThread = null;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of dropping it.
                Thread.currentThread().interrupt();
            }
        }
    }
}

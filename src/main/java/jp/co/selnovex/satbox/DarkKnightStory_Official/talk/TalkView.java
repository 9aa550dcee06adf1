/*
 * Hosts the talk scene on a SurfaceView that has its own render thread. initLayers creates the
 * map, status, silhouette, effects and dialogue layers and the player data, but loads nothing yet.
 * surfaceCreated updates ScreenScaler and starts the thread. The thread's first pass loads every
 * layer and creates the throne music player; after that, each frame animates the dialogue panel,
 * then draws map, status, silhouette and dialogue in that order. surfaceDestroyed clears the
 * thread field and joins the thread, and release frees the layers, which the loop's null checks
 * then skip.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.talk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemEffects;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.MapRenderer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.PlayerData;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.StatusDrawer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.FrameTimer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

public class TalkView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    /**
     * The layers share this view's player data and the screen scale. All of them are created in
     * initLayers and loaded on the render thread.
     */
    public ItemEffects mainLayer;
    MapRenderer overlayLayer;
    StatusDrawer infoLayer;
    KingSilhouette silhouette;
    DialogueBox dialogueBox;
    PlayerData playerData;

    private SurfaceHolder surfaceHolder;
    /**
     * Loop condition for run. It is volatile so the render thread sees the null that
     * surfaceDestroyed writes on the UI thread.
     */
    private volatile Thread renderThread;
    /**
     * Hold the ScreenScaler scale factors read at construction, not pixel sizes.
     */
    float screenWidth, screenHeight;
    private Context context;
    private Rect surfaceRect;
    private int phase;

    /**
     * Set true by surfaceCreated once the render thread has started.
     */
    public boolean ready;

    private SoundPool soundPool;
    private Vibrator vibrator;

    Handler uiHandler = new Handler();

    /**
     * True from construction until the render thread's first pass has loaded every layer.
     */
    private boolean initPending;
    private boolean finished;

    private int soundStreamId;

    private MediaPlayer throneMusic;

    /**
     * Every constructor calls initLayers. The extra int arguments are not passed on, except
     * defStyle in the four-argument form.
     */
    public TalkView(final Context context, final int defStyle) {
        super(context);
        this.initLayers(context);
    }

    public TalkView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.initLayers(context);
    }

    public TalkView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs);
        this.initLayers(context);
    }

    public TalkView(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
        super(context, attrs, defStyle);
        this.initLayers(context);
    }

    /**
     * Creates objects only. Bitmaps and music are loaded later in run, after surfaceCreated has
     * set the screen scale.
     */
    private void initLayers(final Context context) {
        vibrator = (Vibrator) this.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        this.screenWidth = ScreenScaler.getInstance().getScale().x;
        this.screenHeight = ScreenScaler.getInstance().getScale().y;
        this.context = context;
        this.playerData = new PlayerData(context);
        this.overlayLayer = new MapRenderer(context);
        this.infoLayer = new StatusDrawer(context, this);
        this.silhouette = new KingSilhouette(context, this);
        this.mainLayer = new ItemEffects(context, this);
        this.dialogueBox = new DialogueBox(context, this);
        this.initPending = true;
        this.ready = false;
        this.surfaceHolder = this.getHolder();
        this.surfaceHolder.addCallback(this);
        this.surfaceHolder.setFixedSize(this.getWidth(), this.getHeight());
        this.phase = 0;
        this.finished = false;
    }

    /**
     * Each layer is nulled after it is freed, so the render loop's null checks skip it.
     * TickHandler also checks getPlayerData() for null.
     */
    public final void release() {
        if (this.soundPool != null) {
            this.soundPool.stop(this.soundStreamId);
            this.soundPool.release();
        }
        if (this.overlayLayer != null) {
            this.overlayLayer.release();
            this.overlayLayer = null;
        }
        if (this.silhouette != null) {
            this.silhouette.recycle();
            this.silhouette = null;
        }
        if (this.infoLayer != null) {
            this.infoLayer = null;
        }
        if (this.dialogueBox != null) {
            this.dialogueBox.recycle();
            this.dialogueBox = null;
        }
        if (this.playerData != null) {
            this.playerData.clearItems();
            this.playerData = null;
        }
        this.stopThroneMusic();
    }

    /**
     * A second call does nothing, because the player is nulled after it is released.
     */
    final void stopThroneMusic() {
        if (this.throneMusic != null) {
            if (this.throneMusic.isPlaying()) {
                this.throneMusic.stop();
            }
            this.throneMusic.release();
            this.throneMusic = null;
        }
    }

    public final PlayerData getPlayerData() {
        return this.playerData;
    }

    public final KingSilhouette getSilhouette() {
        return this.silhouette;
    }

    public final DialogueBox getDialogueBox() {
        return this.dialogueBox;
    }

    /**
     * Frame loop. It runs until renderThread is null or lockCanvas returns null.
     */
    @Override
    public void run() {
        Canvas lockCanvas = null;
        final FrameTimer syncBaseTime = new FrameTimer();
        while (this.renderThread != null) {
            try {
                // Loading happens here, on the render thread, in this order. DialogueBox.prepare
                // also shows the first line, using the auto-save flag that TalkActivity set.
                if (this.initPending) {
                    this.playerData.initPlayer();
                    this.overlayLayer.loadResources();
                    this.infoLayer.updateScale();
                    this.silhouette.loadBitmap();
                    this.mainLayer.loadPrefs();
                    this.dialogueBox.prepare();
                    this.overlayLayer.selectImage(0);
                    // Any previous music player is freed before a new one is created.
                    this.stopThroneMusic();
                    this.throneMusic = MediaPlayer.create(this.getContext(), R.raw.throne);
                    this.throneMusic.setOnPreparedListener(new LoopingPreparedListener(this));
                    this.initPending = false;
                }
                // Marks the start of the frame; isFrameDue measures against this time below.
                syncBaseTime.syncBaseTime(System.currentTimeMillis());
                lockCanvas = null;
                // lockCanvas returns null when the surface is not available, and the check after
                // the try block then ends the loop.
                lockCanvas = this.surfaceHolder.lockCanvas();
                if (this.playerData != null) {
                    final PlayerData stateManager = this.playerData;
                }
                if (this.overlayLayer != null) {
                    MapRenderer.reset();
                }
                if (this.infoLayer != null) {
                    final StatusDrawer infoLayer = this.infoLayer;
                }
                if (this.silhouette != null) {
                    final KingSilhouette silhouette = this.silhouette;
                }
                if (this.dialogueBox != null) {
                    // The panel moves before drawing, so this frame shows its new height.
                    this.dialogueBox.animatePanel();
                }
                // Later draws cover earlier ones: the map is drawn first and the dialogue box ends
                // up on top.
                if (this.overlayLayer != null) {
                    this.overlayLayer.draw(lockCanvas);
                }
                if (this.infoLayer != null) {
                    this.infoLayer.drawStatus(lockCanvas, 4);
                }
                if (this.playerData != null) {
                    final PlayerData stateManager = this.playerData;
                }
                if (this.silhouette != null) {
                    this.silhouette.draw(lockCanvas);
                }
                if (this.dialogueBox != null) {
                    this.dialogueBox.draw(lockCanvas);
                }
            } catch (Throwable ex) {
                // If the canvas was locked, it is posted and the frame wait runs before the
                // throwable is rethrown and ends the thread. If the failure came before the lock,
                // the thread simply returns.
                if (lockCanvas != null) {
                    this.surfaceHolder.unlockCanvasAndPost(lockCanvas);
                    while (!syncBaseTime.isFrameDue(System.currentTimeMillis())) {
                        try {
                            Thread.sleep(1L);
                            this.uiHandler.post(new TalkEmptyRunnable(
                                    this
                            ));
                        } catch (InterruptedException ex1) {
                            ex1.printStackTrace();
                        }
                    }
                    throw ex;
                }
                return;
            }
            if (lockCanvas == null) {
                break;
            }
            // The canvas is posted every frame, which releases the lock and shows the drawing.
            this.surfaceHolder.unlockCanvasAndPost(lockCanvas);
            // Sleeps in 1 ms steps until the frame is due, posting a TalkEmptyRunnable to the UI
            // thread on each step.
            while (!syncBaseTime.isFrameDue(System.currentTimeMillis())) {
                try {
                    Thread.sleep(1L);
                    this.uiHandler.post(new TalkEmptyRunnable(
                            this
                    ));
                } catch (InterruptedException ex2) {
                    ex2.printStackTrace();
                }
            }
        }
    }

    @Override
    public void surfaceChanged(final SurfaceHolder surfaceHolder, final int n, final int n2, final int n3) {
    }

    @Override
    public void surfaceCreated(final SurfaceHolder surfaceHolder) {
        // The bounds, taken in the parent's coordinates, go to ScreenScaler before the thread
        // starts, so every scale-dependent load in run sees them.
        this.surfaceRect = new Rect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
        this.getContext();
        ScreenScaler.getInstance().updateScale(this.surfaceRect);
        (this.renderThread = new Thread(this)).start();
        this.ready = true;
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder surfaceHolder) {
        // The loop notices this at its next check. This method waits for the thread to finish.
        final Thread thread = this.renderThread;
        this.renderThread = null;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException ex) {
                // Restores the interrupt flag, which join cleared when it threw.
                Thread.currentThread().interrupt();
            }
        }
    }

}

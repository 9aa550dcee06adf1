/*
 * Surface view that draws the tutorial shop on its own render thread. surfaceCreated updates the
 * screen scale and starts the thread. run loads character and panel resources once, then each
 * frame clears to black and draws, in order, the two overlapping mode buttons with alpha from
 * TutorialShopCharacters, the characters, the message panel and the current currency. hitCloseArea
 * flips jewelMode between Jewel and DarkPoint, swapping button bitmaps and showing a line from the
 * matching character. surfaceDestroyed stops and joins the thread; release recycles the bitmaps
 * and belongs after that.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.shop.ShopItemCatalog;
import jp.co.selnovex.satbox.DarkKnightStory_Official.shop.ShopItemCatalog2;
import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main.PlayerStatus;
import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main.TutorialItemHandler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.FrameTimer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

public class Tutorial_ShopView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private SurfaceHolder surfaceHolder;
    /**
     * Written on the UI thread by the surface callbacks and read by the render loop each frame;
     * volatile makes a cleared value visible to the loop without locking.
     */
    private volatile Thread renderThread;
    private Context appContext;
    private Rect viewBounds;
    /**
     * True until the first render thread has loaded resources; a thread started for a recreated
     * surface finds it false and reuses them.
     */
    private boolean needsInit;
    public boolean surfaceReady;

    private PlayerStatus game;
    private TutorialShopCharacters fader;
    private TutorialShopMessage dialogBox;
    public TutorialItemHandler mainHelper;
    public ShopItemCatalog2 shopState;
    public ShopItemCatalog shopModel;

    private Bitmap normalButton;
    private Bitmap normalButtonSub;
    private Bitmap reverseButton;
    private Bitmap reverseButtonSub;

    private Sprite toggleButton;
    private Sprite reverseToggleButton;

    /**
     * True selects Jewel, showing getGold with the Jw suffix; false selects DarkPoint, showing
     * getCrystals with Dp. The bitmaps set in initialize match true.
     */
    public boolean jewelMode;
    private boolean touched;

    private ShopViewCallback callback;
    private ShopViewListener listener;

    private BitmapFactory.Options decodeOptions;

    /**
     * Built with the view, so it posts to the constructing thread's looper; the render loop posts
     * empty tasks to it while waiting.
     */
    Handler handler = new Handler();
    float screenWidth;
    float screenHeight;

    /**
     * Every constructor hands the application context to SurfaceView and initialize, so the view
     * and its helpers receive the application context rather than the caller's.
     */
    public Tutorial_ShopView(Context context, int unused) {
        super(context.getApplicationContext());
        initialize(context.getApplicationContext());
    }

    public Tutorial_ShopView(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        initialize(context.getApplicationContext());
    }

    public Tutorial_ShopView(Context context, AttributeSet attrs, int defStyle) {
        super(context.getApplicationContext(), attrs);
        initialize(context.getApplicationContext());
    }

    public Tutorial_ShopView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context.getApplicationContext(), attrs, defStyle);
        initialize(context.getApplicationContext());
    }

    private void initialize(Context context) {
        screenWidth = ScreenScaler.getInstance().getScale().x;
        screenHeight = ScreenScaler.getInstance().getScale().y;

        appContext = context.getApplicationContext();
        decodeOptions = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel and no alpha channel, halving memory against ARGB_8888;
        // the buttons' translucency comes from the Paint alpha set in run.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        needsInit = true;
        surfaceReady = false;
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFixedSize(getWidth(), getHeight());

        game = new PlayerStatus(appContext, this);
        mainHelper = new TutorialItemHandler(appContext);
        fader = new TutorialShopCharacters(appContext, this);
        dialogBox = new TutorialShopMessage(appContext, this);
        shopState = new ShopItemCatalog2();
        shopModel = new ShopItemCatalog();
        game.initStatus();

        if (normalButton == null) {
            normalButton = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.shop_normal_bt, decodeOptions);
        }
        if (normalButtonSub == null) {
            normalButtonSub = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.shop_normal_bt_sub, decodeOptions);
        }
        if (reverseButton == null) {
            reverseButton = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.shop_reverse_bt, decodeOptions);
        }
        if (reverseButtonSub == null) {
            reverseButtonSub = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.shop_reverse_bt_sub, decodeOptions);
        }

        // The starting pair, normal sub and full reverse, is the pair hitCloseArea sets when
        // entering jewel mode, matching jewelMode = true below.
        toggleButton = new Sprite(normalButtonSub, 345, 360, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        toggleButton.setScale(0.6f);

        reverseToggleButton = new Sprite(reverseButton, 345, 360, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        reverseToggleButton.setScale(0.6f);

        jewelMode = true;
        touched = false;
    }

    /**
     * Recycles and nulls the fader, message box, sprites and bitmaps, and clears the game items.
     * Call it only after surfaceDestroyed has joined the render thread, because drawing a recycled
     * bitmap throws.
     */
    public final void release() {
        if (fader != null) {
            fader.recycle();
            fader = null;
        }
        if (game != null) {
            game.clearItems();
            game = null;
        }
        if (dialogBox != null) {
            dialogBox.recycle();
            dialogBox = null;
        }
        if (toggleButton != null) {
            toggleButton.recycle();
            toggleButton = null;
        }
        if (reverseToggleButton != null) {
            reverseToggleButton.recycle();
            reverseToggleButton = null;
        }
        if (normalButton != null) {
            normalButton.recycle();
            normalButton = null;
        }
        if (normalButtonSub != null) {
            normalButtonSub.recycle();
            normalButtonSub = null;
        }
        if (reverseButton != null) {
            reverseButton.recycle();
            reverseButton = null;
        }
        if (reverseButtonSub != null) {
            reverseButtonSub.recycle();
            reverseButtonSub = null;
        }
    }

    public final void setShopViewListener(ShopViewListener l) {
        listener = l;
    }

    public final void setShopViewCallback(ShopViewCallback cb) {
        callback = cb;
    }

    /**
     * Changes only the flag; the bitmaps keep whatever hitCloseArea last set.
     */
    public final void setJewelMode(boolean mode) {
        jewelMode = mode;
    }

    /**
     * Hit test on the toggle sprite's rectangle, edges included: with the sprite at x 200 and
     * width 100, x 300 hits and x 301 misses. A hit flips jewelMode, swaps both bitmaps, shows the
     * old man's line when leaving jewel mode or the fairy's when entering it, and returns true. A
     * miss only clears touched.
     */
    public final boolean hitCloseArea(int x, int y) {
        if (x >= toggleButton.getPosition().x && x <= toggleButton.getPosition().x + toggleButton.getSize().width &&
                y >= toggleButton.getPosition().y && y <= toggleButton.getPosition().y + toggleButton.getSize().height) {
            touched = true;
            if (jewelMode) {
                jewelMode = false;
                toggleButton.setBitmap(normalButton);
                reverseToggleButton.setBitmap(reverseButtonSub);
                dialogBox.showMessage(appContext.getString(R.string.chara_old_man), appContext.getString(R.string.shop_old_man_serif1));
            } else {
                jewelMode = true;
                toggleButton.setBitmap(normalButtonSub);
                reverseToggleButton.setBitmap(reverseButton);
                dialogBox.showMessage(appContext.getString(R.string.chara_fairy), appContext.getString(R.string.shop_fairy_serif1));
            }
            return true;
        }
        touched = false;
        return false;
    }

    public final TutorialItemHandler getItemTable() {
        return mainHelper;
    }

    public final ShopItemCatalog2 getDpShop() {
        return shopState;
    }

    public final ShopItemCatalog getJwShop() {
        return shopModel;
    }

    final PlayerStatus getPlayer() {
        return game;
    }

    final TutorialShopMessage getTutorialShopMessage() {
        return dialogBox;
    }

    public final boolean isJewelMode() {
        return jewelMode;
    }

    public final TutorialShopCharacters getTutorialShopCharacters() {
        return fader;
    }

    /**
     * Runs until surfaceDestroyed clears renderThread, a newer thread replaces this one, or
     * lockCanvas returns null.
     */
    public void run() {
        // Declared outside the try so the catch can tell whether this frame locked a canvas that
        // must be posted back.
        Canvas canvas = null;
        FrameTimer frameTimer = new FrameTimer();

        while (renderThread == Thread.currentThread()) {
            try {
                if (needsInit) {
                    fader.loadResources();
                    dialogBox.loadPanel();
                    needsInit = false;
                }

                // Each frame hands the current time to the frame timer; the wait loops below poll
                // it with later times until it reports the frame due.
                frameTimer.syncBaseTime(System.currentTimeMillis());
                // Reset before locking so the catch never posts the previous frame's already
                // posted canvas a second time.
                canvas = null;
                canvas = surfaceHolder.lockCanvas();

                if (fader != null) {
                    fader.update();
                }
                if (dialogBox != null) {
                    dialogBox.updatePanel();
                }

                float sx = ScreenScaler.getInstance().getScale().x;
                float sy = ScreenScaler.getInstance().getScale().y;

                // One Paint serves the clear and both buttons. Color.rgb gives alpha 255, so the
                // buttons draw opaque when fader is null.
                Paint paint = new Paint();
                paint.setColor(Color.rgb(0, 0, 0));
                // Clears the whole canvas to black each frame.
                canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);

                // Draw order decides which button lies on top: in jewel mode toggleButton is drawn
                // last and covers the reverse one where they overlap; otherwise the reverse button
                // comes last.
                if (jewelMode) {
                    if (reverseToggleButton != null) {
                        if (fader != null) {
                            paint.setAlpha(fader.getFairyAlpha());
                        }
                        reverseToggleButton.drawWithPaint(canvas, paint);
                    }
                    if (toggleButton != null) {
                        if (fader != null) {
                            paint.setAlpha(fader.getManAlpha());
                        }
                        toggleButton.drawWithPaint(canvas, paint);
                    }
                } else {
                    if (toggleButton != null) {
                        if (fader != null) {
                            paint.setAlpha(fader.getManAlpha());
                        }
                        toggleButton.drawWithPaint(canvas, paint);
                    }
                    if (reverseToggleButton != null) {
                        if (fader != null) {
                            paint.setAlpha(fader.getFairyAlpha());
                        }
                        reverseToggleButton.drawWithPaint(canvas, paint);
                    }
                }

                if (fader != null) {
                    fader.draw(canvas);
                }
                if (dialogBox != null) {
                    dialogBox.draw(canvas);
                }

                // Text size 30 is in raw pixels, while the position (30, 90) is scaled; with scale
                // 1.5 the line starts at (45, 135).
                Paint currencyPaint = new Paint();
                currencyPaint.setColor(Color.WHITE);
                currencyPaint.setAntiAlias(true);
                currencyPaint.setTextSize(30);

                if (game != null) {
                    String currencyText = jewelMode
                            ? "Jewel：" + game.getGold() + " Jw"
                            : "DarkPoint：" + game.getCrystals() + " Dp";
                    canvas.drawText(currencyText, 30 * sx, 90 * sy, currencyPaint);
                }
            } catch (Throwable error) {
                // キャンバス取得後の例外はキャンバスを返してから再送出し、取得前なら描画を終了する
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                    // The frame wait is kept even on failure before the error is rethrown, which
                    // ends this thread.
                    while (!frameTimer.isFrameDue(System.currentTimeMillis())) {
                        try {
                            Thread.sleep(1L);
                            handler.post(new ShopViewRedrawTask(this));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    throw error;
                }
                return;
            }
            if (canvas == null) {
                break;
            }
            surfaceHolder.unlockCanvasAndPost(canvas);
            // Sleeps in 1 ms steps until the frame is due, posting an empty task each step. An
            // InterruptedException is only printed and the wait goes on, so interrupting the
            // thread does not stop rendering; only clearing renderThread does.
            while (!frameTimer.isFrameDue(System.currentTimeMillis())) {
                try {
                    Thread.sleep(1L);
                    handler.post(new ShopViewRedrawTask(this));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * The scale is updated from the layout bounds before the thread starts, so the first frame
     * uses it. renderThread is assigned before start, so the new loop's identity check passes from
     * its first pass.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        viewBounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
        getContext();
        ScreenScaler.getInstance().updateScale(viewBounds);

        renderThread = new Thread(this);
        renderThread.start();
        surfaceReady = true;
    }

    /**
     * The loop exits after its current frame. The thread is joined here.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The field is cleared first so the identity check fails, then join waits out the frame in
        // progress, since the surface must not be drawn on after this callback returns. An
        // interrupted join restores the interrupt flag and returns without waiting.
        Thread oldThread = renderThread;
        renderThread = null;
        if (oldThread != null) {
            try {
                oldThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}

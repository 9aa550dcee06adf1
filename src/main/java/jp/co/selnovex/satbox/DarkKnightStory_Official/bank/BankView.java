/*
 * Draws a bank logo centred on a black background from its own drawing thread, and holds the
 * PlayerData and ItemEffects that the bank screen works with. init sets up decoding options and
 * both game objects and loads the player. surfaceCreated refreshes the shared ScreenScaler and
 * starts the thread. run decodes the logo once, then draws and posts one frame per FrameTimer
 * tick. surfaceDestroyed clears the thread field and joins the old thread, which ends the loop.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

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
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemEffects;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.PlayerData;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.FrameTimer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

public class BankView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    private SurfaceHolder holder;

    /**
     * RGB_565 decodes to 16 bits per pixel with no alpha, half the memory of ARGB_8888.
     */
    private BitmapFactory.Options decodeOptions;

    /**
     * The logo is decoded lazily on the drawing thread during its first frame, not in init.
     */
    private boolean logoPending;

    private Context context;
    public ItemEffects itemEffects;

    private PlayerData loader;

    /**
     * Set true in surfaceCreated once the drawing thread has started.
     */
    public boolean ready;

    private volatile Thread thread;

    private Rect surfaceRect;

    Sprite logo;
    /**
     * Copied from ScreenScaler in init, so they hold the scale from before surfaceCreated calls
     * updateScale.
     */
    float scaleX, scaleY;

    Handler handler=new Handler();

    public BankView(Context context, int defStyle)
    {
        // Every constructor hands the application context to both super and init.
        super(context.getApplicationContext());

        this.init(context.getApplicationContext());
    }

    public BankView(Context context, AttributeSet attrs)
    {
        super(context.getApplicationContext(), attrs);

        this.init(context.getApplicationContext());
    }

    public BankView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context.getApplicationContext(), attrs);

        this.init(context.getApplicationContext());
    }

    public BankView(Context context, AttributeSet attrs, int defStyle, int defStyle2)
    {
        super(context.getApplicationContext(), attrs, defStyle);

        this.init(context.getApplicationContext());
    }

    private void init(Context context)
    {

        scaleX = ScreenScaler.getInstance().getScale().x;

        scaleY = ScreenScaler.getInstance().getScale().y;

        this.context = context.getApplicationContext();

        this.decodeOptions = new BitmapFactory.Options();
        this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        this.logoPending = true;

        this.ready = false;

        this.holder = getHolder();
        this.holder.addCallback(this);
        // getWidth and getHeight report the view's size as laid out when init runs.
        this.holder.setFixedSize(getWidth(), getHeight());

        // Both objects receive this view; initPlayer runs only after both have been constructed.
        this.loader = new PlayerData(this.context, this);
        this.itemEffects = new ItemEffects(this.context, this);

        this.loader.initPlayer();


    }

    public final ItemEffects getItemEffects()
    {
        return this.itemEffects;
    }
    
    public final PlayerData getPlayer()
    {
        return this.loader;
    }

    @Override
    public void run()
    {
        // A new timer is created for each thread started by surfaceCreated.
        FrameTimer timer = new FrameTimer();

        // Loops until surfaceDestroyed sets thread to null or a newer thread replaces this one.
        while (this.thread == Thread.currentThread()) {
            Canvas canvas = null;
            try {
                if (this.logoPending) {
                    final Bitmap logoBitmap = BitmapFactory.decodeResource(
                            this.context.getResources(),
                            R.drawable.bank_logo,
                            this.decodeOptions);

                    this.logo = new Sprite(logoBitmap, 0, 0, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
                    // Centres the logo horizontally and keeps its y. For example, a right edge of
                    // 480 and a logo width of 200 give x = 240 - 100 = 140.
                    this.logo.setPosition(this.getRight() / 2 - this.logo.getWidth() / 2, (int) this.logo.getPosition().y);
                    this.logoPending = false;
                }

                // Marks the start of this frame; isFrameDue below measures the wait from here.
                timer.syncBaseTime(System.currentTimeMillis());

                canvas = this.holder.lockCanvas();

                final Paint blackPaint = new Paint();
                blackPaint.setColor(Color.rgb(0, 0, 0));

                // Clears the previous frame over the whole canvas.
                canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), blackPaint);


                if (this.logo != null)
                {
                    this.logo.draw(canvas);
                }
            }
            finally
            {
                // Without a locked canvas the drawing thread ends quietly
                if (canvas == null)
                {
                    return;
                }
                this.holder.unlockCanvasAndPost(canvas);

                // Waits in 1 ms sleeps until the timer says the next frame is due. Each pass posts
                // a NoopRunnable to the handler of the thread that built the view. An interrupt is
                // only printed and the wait continues.
                while (!timer.isFrameDue(System.currentTimeMillis()))
                {
                    try {
                        Thread.sleep(1);
                        handler.post(new NoopRunnable(this));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // Uses the view's bounds in its parent's coordinates.
        this.surfaceRect = new Rect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());

        // The scale is updated before the thread starts, so the logo sprite is built with the new
        // scale.
        ScreenScaler.getInstance().updateScale(this.surfaceRect);

        this.thread = new Thread(this);
        this.thread.start();
        this.ready = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // The thread stops at its next loop check, or when lockCanvas returns null, and is
        // joined here so it no longer draws once the surface is gone.
        final Thread oldThread = this.thread;
        this.thread = null;
        if (oldThread != null) {
            try {
                oldThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that join cleared.
                Thread.currentThread().interrupt();
            }
        }
    }


}

/*
 * Draws the elf sprite on a SurfaceView from its own render thread. Every constructor calls init,
 * which registers the view as its own surface callback and creates the ElfSpriteRenderer and the
 * PlayerData that the activity reads and updates. surfaceCreated updates the shared ScreenScaler
 * and starts run, which clears each frame to black, lets the renderer draw and paces frames with a
 * FrameTimer. surfaceDestroyed ends the loop by clearing renderThread and waits for it to finish.
 * After releaseScene, getElfSpriteRenderer returns null.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.elf;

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
 * 描画Window
 */
public class IndexElfView extends SurfaceView implements SurfaceHolder.Callback, Runnable
{
	private SurfaceHolder holder;
	/**レンダリングスレッド*/
	private volatile Thread renderThread;
	private Context context;
    ElfSpriteRenderer elfSpriteRenderer;
	/**
	 * Stays false until surfaceCreated has started the render thread.
	 */
	public boolean isReady;
	/**
	 * Makes the first pass of run call loadScreenScale again, after surfaceCreated has updated
	 * ScreenScaler for the real surface bounds.
	 */
	private boolean needsInit;
	private Rect surfaceRect;
	private PlayerData playerStatus;

    Handler handler = new Handler();
    
    /**
     * ElfView
     * @param context context
     * @param defStyle defStyle
     */
	public IndexElfView(Context context, int defStyle)
	{
		super(context);
		init(context);
	}
	
	/**
	 * ElfView
	 * @param context context
	 * @param attrs attrs
	 */
	public IndexElfView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	/**
	 * ElfView
	 * @param context context
	 * @param attrs attrs
	 * @param defStyle defStyle
	 */
	public IndexElfView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs);
		init(context);
	}
	/**
	 * ElfView
	 * @param context context
	 * @param attrs attrs
	 * @param defStyle defStyle
	 * @param defStyleRes defStyleRes
	 */
	public IndexElfView(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
	{
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * 初期化
	 * @param context
	 */
	private void init(Context context)
	{
		this.context = context;		
        needsInit = true;
        isReady = false;
        holder = getHolder();
        holder.addCallback(this);
        holder.setFixedSize(getWidth(), getHeight());
        elfSpriteRenderer = new ElfSpriteRenderer(context, this);
        // Starts with fresh stats; IndexElfActivity.onStart overwrites them from preferences.
        playerStatus = new PlayerData(context, (byte)0);
        elfSpriteRenderer.loadScreenScale();
	}
	
	/**
	 * 描画準備
	 * @param canvas
	 */
	private synchronized void drawFrame(Canvas canvas)
	{
        // A black rectangle the size of the canvas clears the previous frame before the scene is
        // drawn on top.
        Paint paint = new Paint();
        paint.setColor(Color.rgb(0, 0, 0));
        Rect bg = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
		canvas.drawRect(bg, paint);
        if(elfSpriteRenderer != null)
        {
            elfSpriteRenderer.draw(canvas);
        }
	}
	
	/**
	 * データクリア
	 */
	public static void clearStaticState()
	{
	}
	
	/**
	 * 素材の開放
	 */
	public final void releaseScene()
	{
		if (elfSpriteRenderer != null)
		{
			elfSpriteRenderer.release();
			elfSpriteRenderer = null;
		}
	}

    final ElfSpriteRenderer getElfSpriteRenderer()
	{
		return elfSpriteRenderer;
	}

    final PlayerData getPlayerStatus()
    {
    	return playerStatus;
    }
	
	/**
	 * 画面描画ループ
	 */
	public void run()
	{
		Canvas canvas = null;
		FrameTimer frameTimer = new FrameTimer();
		// Runs while renderThread is set. surfaceDestroyed clears it, so the loop stops after the
		// frame in progress.
		while (renderThread != null)
		{
			try
			{
				if (needsInit)
				{
                    elfSpriteRenderer.loadScreenScale();
					needsInit = false;
				}
				// Marks the start of this frame so that isFrameDue below can tell when the next
				// frame may begin.
				frameTimer.syncBaseTime(System.currentTimeMillis());
				canvas = null;
				// lockCanvas can return null, for example once the surface is gone.
				canvas = holder.lockCanvas();
                if(elfSpriteRenderer != null)
                {
                    ElfSpriteRenderer.clearStatic();
                }
				drawFrame(canvas);
            }
			finally
			{
				// The canvas is posted only when it was locked; the thread then waits in 1 ms
				// sleeps until the timer reports the next frame is due. With no canvas the else
				// branch returns, which ends the thread, and because it returns from finally it
				// also discards any exception thrown in the try.
				if (canvas != null)
				{
					holder.unlockCanvasAndPost(canvas);
					while (!frameTimer.isFrameDue(System.currentTimeMillis()))
					{
						try
						{
							Thread.sleep(1);
							handler.post(new NoOpRunnable(this));
						}
						catch (InterruptedException ignore)
						{
							ignore.printStackTrace();
						}
					}
				}
				else
				{
					//キャンバスが取得できない場合は描画ループを終了する
					return;
				}
			}
		}
	}
	
	/**
	 * サーフェス生成時のイベント
	 */
	public void surfaceCreated(SurfaceHolder holder)
	{
		// Uses the view's layout bounds, not the surface size, to update the shared ScreenScaler
		// before the thread starts drawing.
		surfaceRect = new Rect(getLeft(), getTop(), getRight(), getBottom());
		getContext();
		ScreenScaler.getInstance().updateScale(surfaceRect);
		// A new thread is started on each surface creation; the previous one has already been
		// joined by surfaceDestroyed.
		renderThread = new Thread(this);
		renderThread.start();
		isReady = true;
	}

	/**
	 * サーフェス更新時のイベント
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	/**
	 * サーフェス破棄設定
	 */
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// Clearing the field stops run() after its current frame. The thread is joined before returning.
		Thread thread = renderThread;
		renderThread = null;
		if (thread != null)
		{
			try
			{
				// Blocks until run returns, so no frame is drawn after this callback hands the
				// surface back.
				thread.join();
			}
			catch (InterruptedException e)
			{
				// Restores the interrupt flag; in this case the render thread may still be
				// finishing its last frame.
				Thread.currentThread().interrupt();
			}
		}
	}	
}

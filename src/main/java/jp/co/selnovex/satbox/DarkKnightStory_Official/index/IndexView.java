/*
 * Draws the boss list screen on a SurfaceView and holds the PlayerData, IndexBossImage and
 * StageInfoPanel that IndexActivity reads through the package getters. Every constructor calls
 * init, which creates those three objects and registers the view as its own surface callback.
 * surfaceCreated updates the shared ScreenScaler with the view bounds before starting the draw
 * thread, so the first frame already sees the new scale. run loads settings once, then for each
 * frame locks the canvas, refreshes both parts, draws, posts, and sleeps in 1 ms steps until
 * FrameTimer says the next frame is due.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index;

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
 * Surface for the boss list screen. A thread started in surfaceCreated redraws indexBossImage and stageInfoPanel
 * each frame until surfaceDestroyed clears drawThread.
 */
public class IndexView extends SurfaceView implements SurfaceHolder.Callback, Runnable
{
	private Context			context;	// Activity
	private volatile Thread	drawThread;	// 描画スレッド

	private SurfaceHolder	holder;		// SurfaceHolder
	private Rect			surfaceRect;// サーフェスのRect
	/**
	 * Stays true until the draw thread's first pass has called loadSettings and load; only init
	 * sets it, so a recreated surface on the same view does not reload.
	 */
	private boolean			needsInit;	// 初期化必要

	public boolean			surfaceReady;

	/** 背景とかいろいろ */
	IndexBossImage		indexBossImage;
	StageInfoPanel		stageInfoPanel;
	private PlayerData	playerData;

	/**
	 * Created on the constructing thread, so anything posted to it runs on that thread's looper.
	 */
	Handler uiHandler = new Handler();
	
	public IndexView(Context context, int x)
	{
		super(context);
		init(context);
	}

	public IndexView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public IndexView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs);
		init(context);
	}

	public IndexView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * 初期化
	 * 
	 * @param context コンテキスト
	 */
	private void init(Context context)
	{
		this.context = context;

		needsInit = true;
		surfaceReady = false;

		// holderを取得
		this.holder = getHolder();
		this.holder.addCallback(this);
		// サイズを指定
		this.holder.setFixedSize(getWidth(), getHeight());

		indexBossImage = new IndexBossImage(context, this);
		stageInfoPanel = new StageInfoPanel(context, this);
		playerData = new PlayerData(context, (byte) 0);
	}

	/**
	 * 描画
	 * 
	 * @param canvas 描画先
	 */
	synchronized private void drawFrame(Canvas canvas)
	{
		Paint paint = new Paint();
		paint.setColor(Color.rgb(0, 0, 0));
		// Clears the whole canvas to black. indexBossImage is drawn before stageInfoPanel, so stageInfoPanel stays
		// on top.
		canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
		
		if (indexBossImage != null)
		{
			indexBossImage.draw(canvas);
		}

		if (stageInfoPanel != null)
		{
			stageInfoPanel.draw(canvas);
		}
	}

	/**
	 * 静的リソースの解放
	 */
	public static void releaseStatic()
	{
	}

	/**
	 * リソースの解放
	 */
	public final void release()
	{
		// Sets both parts to null; drawFrame and the per-frame init and prepare calls check for
		// null and skip a released part.
		if (indexBossImage != null)
		{
			indexBossImage.release();
			indexBossImage = null;
		}

		if (stageInfoPanel != null)
		{
			stageInfoPanel.release();
			stageInfoPanel = null;
		}
	}

	final IndexBossImage getIndexBossImage()
	{
		return indexBossImage;
	}

	final StageInfoPanel getStageInfoPanel()
	{
		return stageInfoPanel;
	}

	final PlayerData getPlayerData()
	{
		return playerData;
	}
	
	/**
	 * 描画ループ
	 */
	@Override
	public void run()
	{
		Canvas canvas = null;
		FrameTimer frameTimer = new FrameTimer();

		while (drawThread != null)
		{
			try
			{
				if (needsInit)
				{
					indexBossImage.loadSettings();
					stageInfoPanel.load();
					needsInit = false;
				}
				
				frameTimer.syncBaseTime(System.currentTimeMillis());
				canvas = null;
				// lockCanvas can return null, and in that case the finally block ends the loop
				// instead of waiting for the next frame.
				canvas = holder.lockCanvas();

				if (indexBossImage != null)
				{
					indexBossImage.init();
				}

				if (stageInfoPanel != null)
				{
					stageInfoPanel.prepare();
				}
				
				drawFrame(canvas);	// 描画処理
			}
			finally
			{
				if (canvas != null)
				{
					holder.unlockCanvasAndPost(canvas);
					while (true)
					{
						// Waits in 1 ms sleeps until FrameTimer, measured from the time synced at
						// the start of this frame, reports the next frame as due.
						if (frameTimer.isFrameDue(System.currentTimeMillis()) == true)
						{
							break;
						}
						else
						{
							try
							{
								Thread.sleep(1);
								
								uiHandler.post(new Runnable() {
									@Override
									public void run() {
									}
								});
							} catch (InterruptedException e)
							{
								e.printStackTrace();
							}
						}
					}
				}
				else
				{
					break;
				}
			}
		}
	}

	/**
	 * サーフェス変更時に呼び出される
	 * 
	 * @param holder
	 * @param format
	 * @param width
	 * @param height
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	/**
	 * サーフェス生成時に呼び出される
	 * 
	 * @param holder
	 */
	public void surfaceCreated(SurfaceHolder holder)
	{
		// ゲーム画面サイズのRctを保持
		surfaceRect = new Rect(getLeft(), getTop(), getRight(), getBottom());

		getContext();
		// ScreenScalerの中身を更新
		ScreenScaler.getInstance().updateScale(surfaceRect);

		drawThread = new Thread(this);
		drawThread.start();
		surfaceReady = true;
	}

	/**
	 * サーフェス破棄時に呼び出される
	 *
	 * @param holder
	 */
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// Clearing the reference is what stops run(). The thread is joined, so its current frame
		// is finished before this returns.
		Thread thread = drawThread;
		drawThread = null;
		if (thread != null)
		{
			try
			{
				thread.join();
			}
			catch (InterruptedException e)
			{
				// Restores the interrupt flag instead of dropping it, so the calling thread can
				// still see the interruption.
				Thread.currentThread().interrupt();
			}
		}
	}
}

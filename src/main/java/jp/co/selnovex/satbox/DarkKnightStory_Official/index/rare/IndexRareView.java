/*
 * Draws the rare boss screen on a SurfaceView with its own render thread. Construction builds the
 * boss image layer, the info panel and a fresh PlayerData; surfaceCreated measures the view,
 * updates the shared ScreenScaler and starts the thread, and surfaceDestroyed stops and joins it.
 * Each frame locks the canvas, calls init and reset on the two layers, paints black, draws the
 * image and then the panel on top, and waits for the FrameTimer before the next frame.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.rare;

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

public class IndexRareView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	private SurfaceHolder surfaceHolder;
	/**
	 * Doubles as the loop condition of run: the loop continues only while this is non-null, and
	 * volatile makes the UI thread's clearing visible to the render thread.
	 */
	private volatile Thread renderThread;
	public boolean surfaceReady;
	
	private Context context;
	
	// プレイヤーデータ
	private PlayerData playerData;
	
	// 描画レイヤー参照
	RareBossImage rareBossImage;
	RareBossInfoPanel rareBossInfoPanel;
	
	/**
	 * Set in initialize and cleared by the first frame, so the layers load once at construction
	 * and again on the render thread after surfaceCreated has updated the ScreenScaler.
	 */
	private boolean needsInit;
	
	private Rect viewRect;
	
	/**
	 * Built on the thread that constructs the view, so tasks posted from the render thread run
	 * there.
	 */
	Handler mainHandler = new Handler();
	
	public IndexRareView(Context context, int defStyle) {
		super(context);
		initialize(context);
	}

	public IndexRareView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public IndexRareView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		initialize(context);
	}


	public IndexRareView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle);
		initialize(context);
	}


	// 初期化
	private void initialize(Context context) {
		
		this.context = context;
		
		needsInit = true;
		this.surfaceReady = false;
		this.surfaceHolder = getHolder();
		this.surfaceHolder.addCallback(this);
		this.surfaceHolder.setFixedSize(this.getWidth(), this.getHeight());
				
		// 描画オブジェクトを生成
		rareBossImage = new RareBossImage(context, this);

		rareBossInfoPanel = new RareBossInfoPanel (context, this);

		// プレイヤーデータインスタンスを作成
		playerData = new PlayerData(context, (byte)0);

		rareBossImage.loadScaleAndPrefs();
		rareBossInfoPanel.loadLayout();
	}

	
	// フレーム描画
	private synchronized void drawFrame(Canvas canvas) {

		// Layers that release has set to null are skipped, so a frame drawn after release shows
		// only the black fill.
		Paint memoryPaint = new Paint();
		
		// 背景を黒で塗りつぶす
		memoryPaint.setColor(Color.rgb(0, 0, 0));
		canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), memoryPaint);

		// オブジェクトの描画
		if(this.rareBossImage != null) {

			// ボス画面を描画
			rareBossImage.draw(canvas);
		}
		
		if(this.rareBossInfoPanel != null) {
			
			rareBossInfoPanel.draw(canvas);
		}

	}
		
	
	final PlayerData getPlayerData() {
		
		return this.playerData;
	}

	
	final RareBossImage getRareBossImage() {
		
		return this.rareBossImage;
	}


	final RareBossInfoPanel getRareBossInfoPanel() {
		
		return this.rareBossInfoPanel;
	}

	
	// 画像解放
	public final void release() {
		
		// Clears both layer fields after releasing them so drawFrame and run skip them afterwards.
		if(rareBossImage != null) {
			rareBossImage.release();
			rareBossImage = null;
		}
		if(rareBossInfoPanel != null) {
			rareBossInfoPanel.release();
			rareBossInfoPanel = null;
		}
	}
	
	public static void clearStatics() {
	}
	
	
	public void run() {
		
		Canvas canvas = null;
		final FrameTimer frameTmr = new FrameTimer();
		
		while(this.renderThread != null) {
			
			try {

				// 初回のみ描画オブジェクトを再設定
				if(needsInit) {
					this.rareBossImage.loadScaleAndPrefs();
					rareBossInfoPanel.loadLayout();
					
					needsInit = false;
				}

				
				// フレーム描画タイミング調整
				frameTmr.syncBaseTime(System.currentTimeMillis());
				
				// 描画
				canvas = null;
				// If lockCanvas returns null, the finally block below sees no canvas and breaks
				// out, ending the thread.
				canvas = this.surfaceHolder.lockCanvas();
				if(rareBossImage != null) {
					rareBossImage.init();
				}
				if(rareBossInfoPanel != null) {
					rareBossInfoPanel.reset();
				}
				
				drawFrame(canvas);
				
			}
			finally {

				if(canvas != null) {
					this.surfaceHolder.unlockCanvasAndPost(canvas);
						
						// フレーム描画タイミング調整
						while(!frameTmr.isFrameDue(System.currentTimeMillis())) {
							try {
								Thread.sleep(1);
								// Posts one IdleViewTask to the main thread for every 1 ms slept,
								// so a 5 ms wait for the next frame queues about five tasks.
								mainHandler.post(new IdleViewTask(this));
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
				}
				else {
					break;
				}
				
			}
			
		}
		
	}

	
	public void surfaceChanged(SurfaceHolder p1, int p2, int p3, int p4) {
		
	}
	
	
	public void surfaceCreated(SurfaceHolder holder) {
		
		// 表示領域を取得
		viewRect = new Rect(getLeft(), getTop(), getRight(), getBottom());
		
		getContext();
		// Bounds come from getLeft, getTop, getRight and getBottom, which are relative to the
		// parent, and feed the shared scaler before the thread starts drawing.
		ScreenScaler.getInstance().updateScale(viewRect);

		renderThread = new Thread(this);
		renderThread.start();
		surfaceReady = true;
	}


	public void surfaceDestroyed(SurfaceHolder holder) {
		
		// Clearing this field is the only stop signal. The thread is joined, so its current frame
		// finishes before this returns.
		Thread thread = renderThread;
		renderThread = null;
		if(thread != null) {
			try {
				// If interrupted while waiting, the interrupt status is restored and the method
				// returns without the thread having ended.
				thread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	
}

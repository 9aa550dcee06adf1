/*
 * Hosts the fairy screen as a SurfaceView with its own draw thread. surfaceCreated updates the
 * shared ScreenScaler and starts the thread. Each pass of run locks the canvas, paints a black
 * background and then the renderer's fairy, posts the frame, and sleeps in 1 ms steps until the
 * frame timer reports the next frame is due. surfaceDestroyed clears drawThread and waits for the
 * loop to end. The view also owns the PlayerData object that the exit listener and the message
 * handler read and heal.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.fairy;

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

public class IndexFairyView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	
    private SurfaceHolder holder;
    /**
     * volatile so the draw thread sees the null written by surfaceDestroyed and leaves its loop.
     */
    private volatile Thread drawThread;
    private Context context;
    private PlayerData playerStats;
    
    FairyRenderer renderer;
    
    public boolean surfaceReady;
    /**
     * Starts true so the draw thread reloads the renderer settings once, after surfaceCreated has
     * updated the screen scale.
     */
    private boolean needsInit;
    
    private Rect surfaceRect;
    
    Handler uiHandler = new Handler();

    public IndexFairyView(Context c, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(c, attrs, defStyle);
        init(c);
    }

    /**
     * defStyle is not passed on; this constructor builds the view from the context and attributes
     * only.
     */
    public IndexFairyView(Context c, AttributeSet attrs, int defStyle) {
        super(c, attrs);
        init(c);
    }

    public IndexFairyView(Context c, AttributeSet attrs) {
        super(c, attrs);
        init(c);
    }

    public IndexFairyView(Context c, int defStyle) {
        super(c);
        init(c);
    }

    private void init(Context c) {
        context = c;
        // 一番最初のアイテム読み込みを行います。
        needsInit = true;
        surfaceReady = false;
        holder = getHolder();
        // SurfaceHolder.Callback が呼ばれるように登録します。
        holder.addCallback(this);
        
	    // キャンバスサイズの設定
	    holder.setFixedSize(this.getWidth(), this.getHeight());
	    renderer = new FairyRenderer(c, this);
        playerStats = new PlayerData(c, (byte) 0);
        // Loads settings now so the renderer works before the draw thread starts; run loads them
        // again on its first pass.
        renderer.loadSettings();
        
    }
    
    /**
     * Paints the whole canvas black, then the fairy; renderer is null after release.
     */
    private synchronized void drawFrame(Canvas canvas){
        // 背景の描画
		Paint paint = new Paint();
		paint.setColor(Color.rgb(0, 0, 0));
		canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
    	
    	// 妖精の描画
        if(renderer != null) { renderer.draw(canvas); }
    }
    
    public static void warmUp(){
    	// ここにはなにもありません。
    }
    
    public final void release(){
        // Nulls the renderer after freeing its images; drawFrame checks for null, but getRenderer
        // then returns null to its callers.
        if(renderer != null) {
        	renderer.release();
        	renderer = null;
        }
    }
    
    final FairyRenderer getRenderer(){
    	return renderer;
    }
    
    final PlayerData getPlayerStats(){
    	return playerStats;
    }
    
	@Override
	public void run() {
		Canvas canvas = null;
		FrameTimer timer = new FrameTimer();
		// Loops until surfaceDestroyed sets drawThread to null; the finally block also ends the
		// loop whenever no canvas was obtained.
		while(drawThread != null) {
			try {
				if(needsInit) {
				    renderer.loadSettings();
					needsInit = false;
				}
				// Gives the timer the start time of this frame; the wait below polls isFrameDue
				// with later times.
				timer.syncBaseTime(System.currentTimeMillis());
				
				// キャンバスロック
				canvas = null;
				// lockCanvas returns null when the surface is unavailable. drawFrame then throws,
				// but the break in finally discards that exception and ends the thread.
				canvas = holder.lockCanvas();
				if(renderer != null) { FairyRenderer.prepare(); }
				drawFrame(canvas);
			}finally{
				// 最後に画面に表示する部分です。
				if(canvas != null){
					holder.unlockCanvasAndPost(canvas);
					// Waits in 1 ms sleeps and posts an IdleRunnable to the UI thread on each
					// pass; an interrupt is printed and the wait goes on.
					while(!timer.isFrameDue(System.currentTimeMillis())){
						// ここで寝ます。
						try {
							Thread.sleep(1);
							// アイドルタイムに特別行う処理を記述します。
							uiHandler.post(new IdleRunnable(this));
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}else{
					break;
				}
			}
		}
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// 初め最初に一穏表示した時点で、window内の座標を設定できます
		surfaceRect = new Rect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
		ScreenScaler.getInstance().updateScale(surfaceRect);
		// スレッド作成も行います
		drawThread = new Thread(this);
		drawThread.start();
		surfaceReady = true;
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clears drawThread first so run's loop condition fails, then joins until the thread ends;
		// an interrupt during the wait is remembered and restored afterwards so the caller still
		// sees it.
		Thread t = drawThread;
		drawThread = null;
		if(t != null) {
			boolean interrupted = false;
			while(true) {
				try {
					t.join();
					break;
				} catch (InterruptedException e) {
					interrupted = true;
				}
			}
			if(interrupted) { Thread.currentThread().interrupt(); }
		}
	}
	
}

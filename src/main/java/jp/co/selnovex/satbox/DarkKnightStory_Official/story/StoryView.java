/*
 * SurfaceView that owns the story's drawing thread and both layers. Construction builds and loads
 * the background and text layers. surfaceCreated updates the screen scale and starts the thread,
 * whose loop reloads the layers on its first frame. Each frame then advances the background fades
 * and text timing, draws black, background and text in that order, and posts the canvas.
 * surfaceDestroyed clears the thread field and joins, which ends the loop, and release frees the
 * layers.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.story;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.util.FrameTimer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

/**
 * ストーリー画面の描画スレッドを持つSurfaceView
 *
 */
public class StoryView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	/** 画面の大きさ(0,0 〜 x,y) */
	private Rect bounds;

	/** Main::Thread */
	private volatile Thread thread;

	/** 始めの描画の場合トリガ **/
	private boolean firstFrame;

	public boolean surfaceReady;

	/** 背景担当(Image) */
	BackgroundLayer backgroundLayer;

	   /** テキスト関連 */
    StoryTextLayer textLayer;

	/** イメージ描写担当 */
	private SurfaceHolder holder;

	private Context appContext;
	   /**
	    * Created with the Looper of the thread that constructs the view; the drawing thread posts
	    * RedrawTask instances to it.
	    */
	   Handler handler = new Handler();
	/*********************************************************
	 * コンストラクタ
	 *********************************************************/
	public StoryView(Context context,AttributeSet attr){
		// Every constructor passes the application context to both the superclass and the layers.
		super(context.getApplicationContext(),attr);
		init(context.getApplicationContext());
	}

	/** コンストラクタ */
	public StoryView(Context context,AttributeSet attr,int def_style){
		super(context.getApplicationContext(),attr);
		init(context.getApplicationContext());
	}

	/** コンストラクタ */
	public StoryView(Context context,AttributeSet attr,int def_style,int def_sres){
		super(context.getApplicationContext(),attr,def_style);
		init(context.getApplicationContext());
	}

	/** コンストラクタ */
	public StoryView(Context context,int style){
		super(context.getApplicationContext());
		init(context.getApplicationContext());
	}


	/** 初期処理 */
	private void init(Context context) {

		appContext = context.getApplicationContext();
		firstFrame = true;
		surfaceReady = false;

		holder = getHolder();
		// Registering the callback is what lets surfaceCreated and surfaceDestroyed start and stop
		// the drawing thread.
		holder.addCallback(this);

		holder.setFixedSize(getWidth(), getHeight());

		/** レイヤ作成(Image) **/
		backgroundLayer = new BackgroundLayer(appContext, this);
		/** レイヤ作成 **/
		textLayer = new StoryTextLayer(appContext, this);

		// Loading here gives the layers state before the surface exists; the thread repeats load
		// and setup on its first frame, after surfaceCreated has updated the scale.
		backgroundLayer.load();
		textLayer.setup();

	}

	// ---------------------------------------------------------------------------
	/** 画面イメージ作成 <P>
	 * @param canvas 画像描画
	 * **************************************************************************/
	private synchronized void drawFrame(Canvas canvas) {
		// Paints a black rectangle over the whole canvas before the layers are drawn,
		// hiding the previous frame.
		Paint pt = new Paint();
		pt.setColor(Color.rgb(0, 0, 0));
		canvas.drawRect(new Rect(0,0,canvas.getWidth(),canvas.getHeight()), pt);
		
		// The background is drawn before the text so that captions appear on top.
		if (backgroundLayer != null) {
			backgroundLayer.draw(canvas);
		}
		if (textLayer != null) {
			textLayer.draw(canvas);
		}
	}

	public static void prepare() {
	}
	
	public final void release() {
		if (backgroundLayer != null) {
			backgroundLayer.release();
			backgroundLayer = null;
		}
		if (textLayer != null) {
			textLayer.release();
			textLayer = null;
		}
		if (textLayer != null) {
			textLayer.release();
			textLayer = null;
		}
	}

	/**
	 * 背景イメージバッファを取得
	 * 		@return BackgroundLayer
	 */
	final BackgroundLayer getBackgroundLayer() {
		return backgroundLayer;
	}

	// ---------------------------------------------------------------------------
	/** イメージ描画スレッド
	 * **************************************************************************/
	@Override
	public void run(){
		
    
		Canvas c = null;
		FrameTimer timer = new FrameTimer();

		// thread is volatile, so this loop sees the null written by surfaceDestroyed on another
		// thread and exits.
		while(thread != null){
			try{

				if(firstFrame) {
					backgroundLayer.load();
					textLayer.setup();
					firstFrame = false;
				}
				timer.syncBaseTime(System.currentTimeMillis());
				c = null;
				// lockCanvas can return null when the surface is unavailable, and the finally
				// block then leaves the loop.
				c = holder.lockCanvas();

					/** update layer **/
				if(backgroundLayer != null) backgroundLayer.fadeIn();
				// Both layers are stepped once per frame before drawing, so fade speeds and delays
				// are counted in frames.
				if(textLayer != null) textLayer.update();
				drawFrame(c);
				
			}finally{
				if(c != null){
					// The canvas is posted before waiting. The loop then idles until the timer
					// reports the next frame due, checking every millisecond and posting an empty
					// RedrawTask on each check.
					holder.unlockCanvasAndPost(c);

					while(!timer.isFrameDue(System.currentTimeMillis())) {
						try {
							Thread.sleep(1);
							handler.post(new RedrawTask(this));
						} catch(InterruptedException e) {
							e.printStackTrace();
						}
					}
					
				}else{
					break;
				}
			}
		}

	}


	// ---------------------------------------------------------------------------
	/**  Surfaceの変更時に呼び出される <P>
	 * @param holder SurfaceHolder
	 * @param format フォーマット情報(Pixel)
	 * @param w SurfaceView幅
	 * @param h SurfaceView高さ
	 * @see SurfaceHolder.Callback#surfaceChanged(SurfaceHolder, int, int, int)
	 * **************************************************************************/
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
	{
	}

	// ---------------------------------------------------------------------------
	/**  Surfaceが生成される<P>
	 * @param holder SurfaceHolder
	 * @see SurfaceHolder.Callback#surfaceCreated(SurfaceHolder)
	 * **************************************************************************/
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		/** スクリーンスケール設定 */
		bounds = new Rect(getLeft(), getTop(), getRight(), getBottom());

		Context context = getContext();
		ScreenScaler scaler = ScreenScaler.getInstance();
	    scaler.updateScale(bounds);

		/** 描画スレッド開始 **/
		thread = new Thread(this);
		// The scale is updated before the thread starts, so its first-frame load and setup use the
		// new bounds.
		thread.start();
		surfaceReady = true;
	}

	// ---------------------------------------------------------------------------
	/**  Surfaceが破棄される<P>
	 * @param holder SurfaceHolder
	 * @see SurfaceHolder.Callback#surfaceDestroyed(SurfaceHolder)
	 * **************************************************************************/
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		Thread t = thread;
		// Clearing the field first ends the loop, and joining waits until the drawing thread has
		// finished its current frame.
		thread = null;
		if (t != null) {
			try {
				t.join();
			} catch (InterruptedException e) {
				// Restores the interrupt flag rather than discarding it.
				Thread.currentThread().interrupt();
			}
		}
	}

}

/*
 * Draws the event dungeon scene on a SurfaceView from a background thread and turns the scene's
 * touch actions into calls on a BattleStateListener. surfaceCreated scales the screen and starts
 * the thread; run loads images once, then updates, draws and paces frames; stopRendering or
 * surfaceDestroyed end the loop by clearing renderThread. onTouchEvent passes each event to the
 * scene, then maps the action it reports to a listener call, storing the mode first for actions 3
 * to 8 so the activity can read it through getMode.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_dungeon_capture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.battle.BattleStateListener;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.FrameTimer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

/**
 * イベントダンジョン画面の描画クラス
 *
 * タッチイベント情報をScene要素に伝達
 */

public class EventDungeonCaptureView extends SurfaceView implements SurfaceHolder.Callback, Runnable{

	/** 描画フラグ　**/
	private boolean drawing;

	/** リソースのロード状態保持 **/
	private boolean loaded;

	/** 描画シーン **/
	private DungeonCaptureScreen scene;

	private SurfaceHolder holder;

	private volatile Thread renderThread;

	private BattleStateListener listener;

	private Context appContext;

	private Rect bounds;

	private ScreenScaler resources;

	private int mode;


	public EventDungeonCaptureView(Context context, AttributeSet attrs) {
		super(context.getApplicationContext(), attrs);

		initialize(context.getApplicationContext());
	}


	public EventDungeonCaptureView(Context context, AttributeSet attrs, int defStyle) {
		super(context.getApplicationContext(), attrs, defStyle);

		initialize(context.getApplicationContext());
	}


	/** コンストラクタ処理 **/
	public EventDungeonCaptureView(Context context) {
		super(context);
		initialize(context.getApplicationContext());
	}


	/**
	 * Builds the scene from the application context; its images are loaded later by the render
	 * thread on its first pass.
	 */
	private void initialize(Context context){

		this.appContext = context.getApplicationContext();

		// サーフェスホルダー
		this.holder = getHolder();
//		サーフェスホルダーにコールバックを登録
		holder.addCallback(this);

//		サーフェスサイズ設定
		holder.setFixedSize(getWidth(), getHeight());

		this.loaded = false;
		this.drawing = false;

		this.resources = ScreenScaler.getInstance();

		this.scene = new DungeonCaptureScreen(appContext);

		this.mode = 0;


	}

	/**
	 * 0 until an action from 3 to 8 arrives; the activity uses it to choose a ranking number and
	 * dialog title.
	 */
	public final int getMode(){

		return mode;
	}


	/**
	 * The long values are cast to int here, so values beyond the int range wrap before reaching
	 * the scene.
	 */
	public final void showResults(String s, long songScore, long mcScore,
	                              long level, long rank, int singleNum, int killNum)
	{
		this.scene.setRanking(s, (int)songScore, (int)mcScore, (int)level, (int)rank, singleNum, killNum);
	}


	public final void setListener(BattleStateListener listener) {

		this.listener = listener;
	}


	/**
	 * Clearing renderThread makes run() leave its loop at the next check; the thread is joined
	 * before the scene is recycled.
	 */
	public final void stopRendering(){

		Thread thread = this.renderThread;
		if(thread != null){

			this.renderThread = null;
			try{
				thread.join();
			}
			catch(InterruptedException e){
				Thread.currentThread().interrupt();
			}
		}

		if(this.scene != null) {

			this.scene.recycle();
		}

		this.drawing = false;
	}


	@Override
	public boolean onTouchEvent(MotionEvent event){

		this.scene.onTouch(event);
		// Actions: 1 shows help, 2 exits, 3 to 8 set the mode and start the status check; any
		// other value is consumed with no call. Example: action 5 sets mode 5, and onStart2 then
		// leads to ranking 68.
		switch(this.scene.consumeAction()){

			case 1:

				this.listener.onResume2();
				return true;
			case 2:

				this.listener.onFinish();
				return true;

			case 3:
				mode = 3;
				this.listener.onStart2();
				return true;
			case 4:
				mode = 4;
				this.listener.onStart2();
				return true;
			case 5:
				mode = 5;
				this.listener.onStart2();
				return true;
			case 6:
				mode = 6;
				this.listener.onStart2();
				return true;
			case 7:
				mode = 7;
				this.listener.onStart2();
				return true;
			case 8:
				mode = 8;
				this.listener.onStart2();
				return true;
		}
		return true;
	}


	@Override
	public void run() {

		Canvas canvas = null;
		FrameTimer frameTimer = new FrameTimer();

		// Locks on the thread running this method. Changing the field later does not
		// affect this lock.
		final Thread current = Thread.currentThread();
		synchronized(current){

			// The loop continues only while renderThread still refers to this thread. Both
			// stopRendering and surfaceDestroyed clear it, and surfaceCreated replaces it.
			while(renderThread == current){

				try{

					// リソースが読み込まれていなければロードする
					if(!this.loaded){

						if(this.scene != null){

							this.scene.loadImages();
						}

						this.drawing = true;
						this.loaded = true;
					}

					// The frame's start time is set before drawing so isFrameDue below measures
					// from here.
					frameTimer.syncBaseTime(System.currentTimeMillis());
					// キャンバスのロック
					canvas = null;
					// lockCanvas can return null when the surface is not available; the finally
					// block then returns, which ends the thread.
					canvas = holder.lockCanvas();

					if(this.scene != null){

						this.scene.update();

					}

					if(this.drawing){

						// 背景を黒に設定する
						Paint bgPaint = new Paint();
						bgPaint.setColor(Color.BLACK);
						Rect bgRect = new Rect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
						canvas.drawRect(bgRect, bgPaint);

						if(this.scene != null){

							this.scene.draw(canvas);
						}
					}

				}
				finally{

					// キャンバスを取得できなければ描画を終了する
					if(canvas == null){

						return;
					}

					holder.unlockCanvasAndPost(canvas);

					// フレームレートを調整する
					while(!frameTimer.isFrameDue(System.currentTimeMillis())){

						try{

							Thread.sleep(1);
						}
						catch(InterruptedException e){

							e.printStackTrace();
						}
					}
				}
			}//end while
		}//end synchronaized
	}


	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
	                           int height)
	{
	}


	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// The bounds are taken once the surface exists and passed to the shared ScreenScaler.
		this.bounds = new Rect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
		this.getContext();
		ScreenScaler.getInstance().updateScale(this.bounds);

		// Each new surface gets a new thread; assigning it makes any older loop stop, since a loop
		// only runs while renderThread is its own thread.
		this.renderThread = new Thread(this);
		this.renderThread.start();
	}


	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		// Clears the field without joining, so the loop exits at its next check while this
		// callback returns at once.
		this.renderThread = null;
	}

}//end class

package jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem;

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
 * The thread field doubles as the run flag: the render loop continues only while it refers to the
 * running thread.
 */
public class EventMissionEmblemView extends SurfaceView implements 
			SurfaceHolder.Callback, Runnable {

	private Context context;

	private volatile Thread thread;
	private SurfaceHolder holder;

	private Rect bounds;
	private boolean initialized;
	private boolean drawing;
	private ScreenScaler displayManager;

	private EmblemMissionScreen scene;
	private BattleStateListener listener;

	private int  selectedEmblem;

	/**
	 * 選択中のエンブレムを返却する.
	 *
	 * @return  选択中のエンブレムに対応する整数値.
	 */
	public final int getSelectedEmblem() {
		return selectedEmblem;
	}
	/**
	 * Each long is narrowed to int, so values outside the int range wrap; for example, 4294967297L
	 * becomes 1.
	 */
	public final void setBattleResult(long achievedValue1, long achievedValue2,
			long achievedValue3, long achievedValue4){
		scene.setAchievedValues((int)achievedValue1,(int)achievedValue2,(int)achievedValue3, 
				(int)achievedValue4);
	}

	/**
	 * バトル中の遷移リスナ.
	 * 
	 * @param listener
	 */
	public final void setListener(BattleStateListener listener) {
		this.listener = listener;
	}


	/**
	 * 描画を停止し、画面を解放する.
	 *
	 */
	public final void stop(){
		// The loop checks this field on each pass, so nulling it ends rendering after the current
		// frame.
		Thread renderThread = thread;
		if (thread != null){
			thread = null;
		}
		if (renderThread != null){
			try {
				renderThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}

		if (scene != null){
			scene.release();
		}
		drawing = false;
	}

	/**
	 * Constructor. 
	 * 
	 * @param context 
	 */
	public EventMissionEmblemView(Context context) {
		super(context);
		// Uses the application context so that the view and its scene do not hold the Activity.
		init(context.getApplicationContext());
	}

	/**
	 * Constructor. 
	 * 
	 * @param context 
	 */
	public EventMissionEmblemView(Context context, AttributeSet attrs) {
		super(context.getApplicationContext(), attrs);
		init(context.getApplicationContext());
	}

	/**
	 * Constructor. 
	 * 
	 * @param context 
	 */
	public EventMissionEmblemView(Context context, AttributeSet attrs, int defStyle) {
		super(context.getApplicationContext(), attrs, defStyle);
		init(context.getApplicationContext());
	}

	/**
	 * 初期化処理.
	 * 
	 * @param context
	 */
	private void init(Context context) {
		this.context = context.getApplicationContext();

		holder = getHolder();
		holder.addCallback(this);
		holder.setFixedSize(getWidth(), getHeight());

		initialized = false;
		drawing = false;

		displayManager = ScreenScaler.getInstance();

		scene = new EmblemMissionScreen(this.context);
		scene.loadBitmaps();

		selectedEmblem = 0;
	}

	/*
	 * This method is called immediately after any structural changes 
	 * (format or size) have been made to the surface.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	/*
	 * This method is called immediately after the surface is first created.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Scale is updated from the view bounds before the thread starts, so the first frame
		// already uses it.
		bounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
		ScreenScaler.getInstance().updateScale(bounds);

		//Start the Thread
		thread = new Thread(this);
		thread.start();
	}

	/*
	 * This method is called immediately before a surface is being destroyed. 
	 * After returning from this call, you should no longer try to access this surface. 
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		thread = null;
	}

	/*
	 * Call back when the screen is touched.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// consumeSelection codes: 1 shows help, 2 finishes, 3 to 6 choose an emblem.
		// selectedEmblem is stored before onStart2 because showEmblemDialog reads it.
		scene.handleTouch( event );

		int selectedItem = scene.consumeSelection();
		switch(selectedItem){
			case 1:
				listener.onResume2();
				break;
			case 2:
				listener.onFinish();
				break;
			case 3:
				selectedEmblem = 3;
				listener.onStart2();
				break;
			case 4:
				selectedEmblem = 4;
				listener.onStart2();
				break;
	
			case 5:
				selectedEmblem = 5;
				listener.onStart2();
				break;
			case 6:
				selectedEmblem = 6;
				listener.onStart2();
				break;
			default:
				break;
		}

		return true;
	}

	/*
	 * This method is where the heart of the animation loop will be.
	 * [SurfaceViewに対してdrawする場合,draw()をオーバライドして対応するのではなく,SurfaceViewからCanvasを取得して各種描画を実施する必要有.] 
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		Canvas canvas = null;
		FrameTimer timer = new FrameTimer();

		synchronized (Thread.currentThread()) {
			while (thread == Thread.currentThread()) {
				try {
					if (!initialized) {
						drawing = true;
						initialized = true;
					}

					timer.syncBaseTime(System.currentTimeMillis());

					// lockCanvas returns null when no surface is available. The loop then ends,
					// either at the break below or in the catch block.
					canvas = null;
					canvas = holder.lockCanvas();

					//state update
					if (scene != null) {
						scene.update();
					}

					//rendering
					if (drawing) {
						Rect rect = new Rect(getLeft(), getTop(), getRight(), getBottom());
						Paint paint = new Paint();
						paint.setColor( Color.BLACK );
						canvas.drawRect(rect, paint);
						if(scene != null){
							scene.draw(canvas);

						}
					}
				} catch (Throwable e) {
					// Posts a locked canvas so the surface is not left locked, waits out the
					// frame, then rethrows. With no canvas it just returns.
					if (canvas != null) {
						holder.unlockCanvasAndPost(canvas);
						// FPS制御
						while (! timer.isFrameDue(System.currentTimeMillis())) {
							try {
								Thread.sleep(1);
							} catch (InterruptedException e2) {
								e2.printStackTrace();
							}
						}
						throw e;
					}

					return;
				}

				if (canvas == null) {
					break;
				}

				holder.unlockCanvasAndPost(canvas);

				// [FPS制御.]
				while (! timer.isFrameDue(System.currentTimeMillis())) {
					try {
						Thread.sleep(1);
					} catch (InterruptedException e2) {
						e2.printStackTrace();
					}
				}

			}
		}
	}
}

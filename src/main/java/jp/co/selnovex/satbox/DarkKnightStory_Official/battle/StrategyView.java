/*
 * Placement screen showing a 3×3 grid of number icons, a StrategyBoard of draggable units set up
 * at the grid centres, BattleControls buttons and a help icon. A touch goes to the board first,
 * then to the buttons, then to the help-icon hit test. A thread started in surfaceCreated loads
 * the bitmaps on its first frame. After that, each frame moves dragged units, updates the buttons,
 * counts down the help blink and draws everything. release and surfaceDestroyed stop that thread
 * through stopThread.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.FrameTimer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Size;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Vector2F;

public class StrategyView
extends SurfaceView
implements SurfaceHolder.Callback, Runnable {
	private Context context;
	private SurfaceHolder holder;
	/**
	 * Written from the UI thread and read by the drawing loop, which runs while it is non-null.
	 */
	private volatile Thread thread;
	private Rect bounds;
	private boolean started;
	/**
	 * true from the first load until release, and gates all drawing.
	 */
	private boolean ready;
	private BattleNumberIcons numberIcons;
	private StrategyBoard iconPanel;
	private BattleControls dragger;
	private ScreenScaler screenScale;
	private BattleStateListener listener;
	/**
	 * Set once placement is confirmed, so later touches do nothing until unlockInput.
	 */
	private boolean actionDone;

	private Sprite cursor;
	private Bitmap normalIcon;
	private Bitmap highlightIcon;
	/**
	 * Frames left showing the highlight bitmap; touches are ignored while it is positive.
	 */
	private int blinkFrames;

	public StrategyView(Context context) {
		super(context);
		init(context.getApplicationContext());
	}

	public StrategyView(Context context, AttributeSet attrs) {
		super(context.getApplicationContext(), attrs);
		init(context.getApplicationContext());
	}

	public StrategyView(Context context, AttributeSet attrs, int defStyle) {
		super(context.getApplicationContext(), attrs, defStyle);
		init(context.getApplicationContext());
	}

	private void init(Context context) {
		this.context = context.getApplicationContext();
		this.holder = this.getHolder();
		this.holder.addCallback(this);
		this.holder.setFixedSize(this.getWidth(), this.getHeight());
		this.started = false;
		this.ready = false;
		this.numberIcons = new BattleNumberIcons(this.context);
		// The board is set up from these grid centres and the 80% icon size, so units and icons
		// share one layout. run repeats the same loading on its first frame.
		this.numberIcons.loadIcons(55, 80, 125, 0.8f);
		this.iconPanel = new StrategyBoard(this.context);
		this.iconPanel.setup(this.numberIcons.getCenters(), this.numberIcons.getIconSize());
		this.dragger = new BattleControls(this.context);
		this.dragger.loadButtons();
		this.screenScale = ScreenScaler.getInstance();
		this.actionDone = false;
		this.blinkFrames = 0;
	}

	public final void unlockInput() {
		this.actionDone = false;
	}

	public final void setListener(BattleStateListener listener) {
		this.listener = listener;
	}

	/**
	 * After release, touches return false and drawing skips the nulled parts. The thread is
	 * stopped and waited for before anything is recycled.
	 */
	public final void release() {
		if(this.thread != null) {
			this.stopThread();
		}
		if(this.numberIcons != null) {
			this.numberIcons.recycle();
			this.numberIcons = null;
		}
		if(this.iconPanel != null) {
			this.iconPanel.releaseUnits();
			this.iconPanel = null;
		}
		if(this.cursor != null) {
			this.cursor.recycle();
			this.cursor = null;
		}
		if(this.normalIcon != null) {
			this.normalIcon.recycle();
			this.normalIcon = null;
		}
		if(this.highlightIcon != null) {
			this.highlightIcon.recycle();
			this.highlightIcon = null;
		}
		this.ready = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = true;
		// Touches during a blink or after confirmation are consumed with no effect. After release
		// the board is null and touches return false.
		if(this.blinkFrames <= 0) {
			if(!this.actionDone) {
				if(this.iconPanel == null) {
					ret = false;
				} else {
					this.iconPanel.handleTouch(event);
					// Button 0 resets the board and button 1 confirms; any other result is
					// ignored.
					final int pressedButton = this.dragger.hitTestButtons(event);
					switch(pressedButton) {
						case 0:
							// Reset button
							this.iconPanel.reset();
							break;
						case 1: {
							// Done button
							if(this.iconPanel.getRemainingPlacements() > 0) {
								this.listener.onPause2();
							} else {
								this.iconPanel.saveStrategy();
								this.listener.onStart2();
								this.actionDone = true;
							}
							break;}
						default:
							//何もしない
							break;
					}
					final Vector2F cursorPos = new Vector2F(event.getX(), event.getY());
					// The touch is treated as a 30×30 box and tested for overlap with the help
					// icon, edges inclusive. With the icon at (395, 640) and 100 wide, a touch at
					// x 370 hits, since 400 ≥ 395 and 370 ≤ 495.
					final Size cursorSize = new Size(30, 30);
					boolean hit = false;
					if(this.cursor != null) {
						final Vector2F helpPos = this.cursor.getPosition();
						final Size helpSize = this.cursor.getSize();
						//ヘルプボタンにカーソルが重なった場合、ヘルプ画面へ遷移
						if(cursorPos.x + cursorSize.width >= helpPos.x && cursorPos.x <= helpPos.x + helpSize.width &&
							cursorPos.y + cursorSize.height >= helpPos.y && cursorPos.y <= helpPos.y + helpSize.height) {
							hit = true;
						}
						if(hit) {
							this.cursor.setBitmap(this.highlightIcon);
							// The highlight lasts 30 frames, during which touches are ignored; run
							// restores the normal bitmap when the count reaches 0.
							this.blinkFrames = 30;
							this.listener.onResume2();
						}
					}
				}
			}
		}
		return ret;
	}

	@Override
	public void run() {
		FrameTimer frameTimer = new FrameTimer();
		Canvas canvas = null;
		while(this.thread != null) {
			try {
				if(!this.started) {
					this.numberIcons.loadIcons(55, 80, 125, 0.8f);
					this.iconPanel.setup(this.numberIcons.getCenters(), this.numberIcons.getIconSize());
					this.dragger.loadButtons();
					this.normalIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.battle_help_no_icon);
					this.highlightIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.battle_help_no_icon_r);
					// The help icon sits at (395, 640) with the current scale factors and is drawn
					// at 0.7 size.
					this.cursor = new Sprite(this.normalIcon, 395, 640, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
					this.cursor.setScale(0.7f);
					this.ready = true;
					this.blinkFrames = 0;
					this.started = true;
				}
				frameTimer.syncBaseTime(System.currentTimeMillis());
				canvas = null;
				canvas = this.holder.lockCanvas();
				if(this.numberIcons != null) {
					final BattleNumberIcons icons = this.numberIcons;
				}
				if(this.iconPanel != null) {
					this.iconPanel.moveDraggedUnits();
				}
				if(this.dragger != null) {
					this.dragger.updateButtons();
				}
				// The count is decremented once per frame, and at zero the normal bitmap is put
				// back.
				if(this.blinkFrames > 0) {
					--this.blinkFrames;
					if(this.blinkFrames == 0) {
						if(this.cursor != null) {
							this.cursor.setBitmap(this.normalIcon);
						}
					}
				}
				if(this.ready) {
					final Paint clearPaint = new Paint();
					clearPaint.setColor(Color.BLACK);
					final int left = this.getLeft();
					final int top = this.getTop();
					final int right = this.getRight();
					final int bottom = this.getBottom();
					final Rect screenRect = new Rect(left, top, right, bottom);
					canvas.drawRect(screenRect, clearPaint);
					if(this.numberIcons != null) {
						this.numberIcons.draw(canvas);
					}
					if(this.iconPanel != null) {
						this.iconPanel.draw(canvas);
					}
					if(this.dragger != null) {
						this.dragger.draw(canvas);
					}
					final Paint textPaint = new Paint();
					textPaint.setTextSize(24);
					textPaint.setAntiAlias(true);
					textPaint.setColor(Color.WHITE);
					// The prompt text depends on startStrategy, and its position (20, 50) is
					// multiplied by the screen scale.
					if(BattleState.startStrategy) {
						canvas.drawText("防御側アイコンを配置してください。", 20 * this.screenScale.getScale().x, 50 * this.screenScale.getScale().y, textPaint);
					} else {
						canvas.drawText("攻撃側アイコンを配置してください。", 20 * this.screenScale.getScale().x, 50 * this.screenScale.getScale().y, textPaint);
					}
					if(this.cursor != null) {
						this.cursor.draw(canvas);
					}
				}
			} finally {
				// Without a canvas the surface is gone, so the loop ends
				if(canvas == null) {
					return;
				}
				this.holder.unlockCanvasAndPost(canvas);
				while(!frameTimer.isFrameDue(System.currentTimeMillis())) {
					try {
						Thread.sleep(1L);
					} catch(final InterruptedException exception) {
						exception.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// 何もしない
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.bounds = new Rect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
		ScreenScaler.getInstance().updateScale(this.bounds);
		this.thread = new Thread(this);
		this.thread.start();
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.stopThread();
	}

	/**
	 * Clearing the field ends the loop after its current frame. The join is skipped when the
	 * drawing thread itself calls this, since a thread joining itself would wait forever. On
	 * interrupt the flag is restored.
	 */
	private void stopThread() {
		final Thread old = this.thread;
		this.thread = null;
		if(old != null && old != Thread.currentThread()) {
			try {
				old.join();
			} catch(final InterruptedException exception) {
				Thread.currentThread().interrupt();
			}
		}
	}
}

/*
 * Draws the icon placement screen of a Bluetooth match on a SurfaceView and handles its touches.
 * surfaceCreated caches the view bounds, updates the shared ScreenScaler and starts a thread
 * running run(); surfaceDestroyed clears th and joins that thread. Touches arrive on the UI
 * thread, go to the StrategyBoard and then to the buttons and help sprite, and are reported to the
 * BattleStateListener. touchAbleFrame and the help sprite's bitmap are shared by both threads and
 * changed only while holding this view's monitor.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.content.Context;
import android.content.SharedPreferences;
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
import jp.co.selnovex.satbox.DarkKnightStory_Official.battle.BattleControls;
import jp.co.selnovex.satbox.DarkKnightStory_Official.battle.BattleNumberIcons;
import jp.co.selnovex.satbox.DarkKnightStory_Official.battle.BattleState;
import jp.co.selnovex.satbox.DarkKnightStory_Official.battle.BattleStateListener;
import jp.co.selnovex.satbox.DarkKnightStory_Official.battle.StrategyBoard;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.FrameTimer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Size;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Vector2F;

public class BluetoothStrategyView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private ScreenScaler mScreenCnf;
    private Context mContext;
    private SurfaceHolder mHolder;
    /**
     * The render loop runs only while this is non-null; it is volatile so that clearing it on the
     * UI thread is seen by the render thread at its next loop check.
     */
    private volatile Thread th;
    private Rect mClientRect;
    /**
     * False until the render thread's first pass reloads icons, board, buttons and help bitmaps;
     * nothing here resets it, so a later surface skips that pass.
     */
    private boolean mInitializeFlag;
    /**
     * Frames are filled and drawn only while this is true; the first render pass sets it and
     * release clears it.
     */
    private boolean drawFlag;


    private Bitmap helpImg, helpRImg;     // 操作説明画像
    private Sprite helpSp;

    // タッチ処理・数字配置の処理
    private BattleControls BtlController;
    private BattleNumberIcons BtlNum;
    private StrategyBoard BtlNLB;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    /**
     * Guarded by this view's monitor: a help tap sets it to 30, each frame lowers it by one, and
     * touches are ignored until it is 0.
     */
    private int touchAbleFrame;// タッチ操作を無効にする残りフレーム数

    // 配置完了などを通知するリスナ
    private BattleStateListener battleStartListener;
    /**
     * Set after a start request so later touches are dropped until clearInputLock runs.
     */
    private boolean inputDisable;

    // コンストラクタ type1
    public BluetoothStrategyView(Context context) {
        super(context);
        initMembers(context.getApplicationContext());
    }

    // コンストラクタ type2
    public BluetoothStrategyView(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        initMembers(context.getApplicationContext());
    }

    // コンストラクタ type3
    public BluetoothStrategyView(Context context, AttributeSet attrs, int defStyle) {
        super(context.getApplicationContext(), attrs, defStyle);
        initMembers(context.getApplicationContext());
    }

    private void initMembers(Context context) {

        // mContextを初期化。
        this.mContext = context.getApplicationContext();


        //ここからセーブ・記憶

        sp = mContext.getSharedPreferences("prefkey", Context.MODE_PRIVATE);  // "prefkey"はxmlファイルの名前。
        editor = sp.edit();


        // Copies the stored "BattleStatus" value into the static BattleState.rankPoints, using 100
        // when nothing has been saved.
        BattleState.rankPoints = sp.getInt("BattleStatus", 100);


        mHolder = getHolder();
        mHolder.addCallback(this);
        mHolder.setFixedSize(getWidth(), getHeight());


        // インスタンスを初期化。
        this.mInitializeFlag = false;
        this.drawFlag = false;

        // 画像の読み込み・表示するArrayListを初期化相当
        BtlNum = new BattleNumberIcons(mContext);
        BtlNum.loadIcons(55, 80, 125, 0.8f);

        BtlNLB = new StrategyBoard(mContext);
        // The board is set up from the icon centers and size, so it must follow loadIcons; the
        // render thread repeats these calls on its first pass.
        BtlNLB.setup(BtlNum.getCenters(), BtlNum.getIconSize());

        BtlController = new BattleControls(mContext);
        BtlController.loadButtons();

        mScreenCnf = ScreenScaler.getInstance();

        // 前回のタッチ処理を未実行状態に
        inputDisable = false;

        touchAbleFrame = 0;
    }

    /**
     * 外の受信処理完了後、タッチ処理をできるようにする。
     */
    public final void clearInputLock() {
        inputDisable = false;
    }

    public final void setBattleListener(BattleStateListener m) {
        this.battleStartListener = m;
    }

    /**
     * リソースを解放する
     */
    public final void release() {

        // Dropping the reference makes the render loop exit at its next check; unlike
        // surfaceDestroyed, release does not wait for the thread.
        if (th != null)
            th = null;

        if (BtlNum != null) {
            BtlNum.recycle();
            BtlNum = null;
        }

        if (BtlNLB != null) {
            BtlNLB.releaseUnits();
            BtlNLB = null;
        }

        if (helpSp != null) {
            helpSp.recycle();
            helpSp = null;
        }

        if (helpImg != null) {
            helpImg.recycle();
            helpImg = null;
        }

        if (helpRImg != null) {
            helpRImg.recycle();
            helpRImg = null;
        }

        drawFlag = false;
    }


    /**
     * 指定範囲内に含まれるか
     *
     * @param p1   　左上範囲（指さき）
     * @param size 　矩形サイズ（指さき）
     * @param p2   　座標（ボタンなど)
     * @param sz2  矩形サイズ（ボタンなど)
     * @return 含まれれば true
     */
    private boolean isRange(Vector2F p1, Size size, Vector2F p2, Size sz2) {
        // Boxes overlap when each far edge reaches the other's near edge on both axes, touching
        // edges included. Example: a 30x30 box at (100,100) and a 50x50 box at (120,90) give
        // 130>=120, 100<=170, 130>=90, 100<=140, so true.
        return ((p1.x + size.width >= p2.x) && (p1.x <= p2.x + sz2.width)) &&
                ((p1.y + size.height >= p2.y) && (p1.y <= p2.y + sz2.height));
    }

    /**
     * Returns true in every case so the view keeps receiving the gesture; while not connected,
     * touches are consumed and ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent eventData) {

        // 接続中でなければ実行しない。
        if (BluetoothConnectionState.connected) {
            //　フレーム数が0になるまでタッチ操作をしても何も起こらない。

            synchronized (this) {
                // Read under the monitor because the render thread counts it down; while positive
                // the touch is swallowed.
                if (touchAbleFrame > 0) return true;
            }

            if (!inputDisable) {


                {//先にStrategyBoardに、タッチの情報を流す。
                    // Every event reaches the board before buttons are tested, so board handling
                    // proceeds even when the touch also hits a button.
                    BtlNLB.handleTouch(eventData);

                    //以降はそれ以外の部分を処理。
                    // コントローラーにタッチの情報を教えて、表示させる。
                    switch (BtlController.hitTestButtons(eventData)) {
                        case 0:
                            // リセット
                            BtlNLB.reset();
                            break;

                        case 1:
                            // 未配置がある場合。
                            if (BtlNLB.getRemainingPlacements() > 0) {
                                // ポーズ
                                battleStartListener.onPause2();
                            } else {
                                // 開始（未配置がない場合。）
                                BtlNLB.saveStrategy();
                                battleStartListener.onStart2();
                                // Blocks further touches until clearInputLock, so a repeated tap
                                // cannot send a second start.
                                inputDisable = true;
                            }
                            break;

                        default:
                            break;
                    }

                    // 3つ目のボタン。操作説明（Help Button。）
                    Vector2F touchPos = new Vector2F(eventData.getX(), eventData.getY());
                    // The touch is a 30x30 box whose top-left corner is the touch point, tested
                    // against the help sprite's bounds.
                    Size touchSize = new Size(30, 30);
                    if (helpSp != null) {
                        if (isRange(touchPos, touchSize, helpSp.getPosition(), helpSp.getSize())) {
                            synchronized (this) {
                                helpSp.setBitmap(helpRImg);
                                // Shows the pressed bitmap and blocks touch for 30 frames; the
                                // render loop restores helpImg when the count reaches 0.
                                touchAbleFrame = 30;
                            }
                            battleStartListener.onResume2();
                        }
                    }
                }
            }

            return true;
        } else {
            return true;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int fmt, int w, int h) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // スクリーンのサイズをキャッシュ。
        this.mClientRect = new Rect(getLeft(), getTop(), getRight(), getBottom());

        getContext();
        final ScreenScaler ss = ScreenScaler.getInstance();
        // The scaler is updated before the render thread starts, so its first pass reads the
        // current scale.
        ss.updateScale(mClientRect);

        th = new Thread(this);
        th.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clears th so the loop ends, then joins so no frame is drawn after the surface is gone;
        // an interrupt during the wait is restored.
        Thread t = th;
        th = null;
        if (t != null) {
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void run() {

        // フレーム間のタイミングを調整して、一定のフレームレートに保つクラス。
        final FrameTimer timer = new FrameTimer();
        Canvas canvas = null;
        while (th != null) {
            try {


                // Runs once on the render thread: reloads icons, board and buttons, decodes the
                // normal and pressed help bitmaps, places the help sprite with the scaler's scale,
                // then enables drawing.
                if (mInitializeFlag == false) {


                    BtlNum.loadIcons(55, 80, 125, 0.8f);
                    BtlNLB.setup(BtlNum.getCenters(), BtlNum.getIconSize());
                    BtlController.loadButtons();


                    helpImg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.battle_help_no_icon);
                    helpRImg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.battle_help_no_icon_r);
                    helpSp = new Sprite(helpImg, 395, 640, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
                    helpSp.setScale(0.7f);

                    // 描画フラグをオンに
                    drawFlag = true;
                    touchAbleFrame = 0;
                    mInitializeFlag = true;
                }

                // 次フレーム開始時間取得
                timer.syncBaseTime(System.currentTimeMillis());

                canvas = null;
                // キャンバスをロック。
                canvas = mHolder.lockCanvas();


                // 各要素の更新。
                if (BtlNum != null) {
                    BattleNumberIcons icons = BtlNum;
                }

                if (BtlNLB != null) {
                    BtlNLB.moveDraggedUnits();
                }

                if (BtlController != null) {
                    BtlController.updateButtons();
                }

                synchronized (this) {
                    // Example: a help tap sets 30, so the pressed bitmap shows for 30 frames and
                    // helpImg returns in the frame that reaches 0.
                    if (touchAbleFrame > 0) {
                        touchAbleFrame--;
                        if (touchAbleFrame == 0) {
                            helpSp.setBitmap(helpImg);
                        }
                    }
                }

                if (drawFlag) {

                    Paint pt = new Paint();
                    {
                        pt.setColor(Color.BLACK);
                        int fLeft;
                        int fRight;
                        int fTop;
                        int fBottom;

                        fLeft = this.getLeft();
                        fTop = this.getTop();
                        fRight = this.getRight();
                        fBottom = this.getBottom();
                        Rect rect = new Rect(fLeft, fTop, fRight, fBottom);
                        // Fills the view's bounds with black to cover the previous frame.
                        canvas.drawRect(rect, pt);
                    }

                    // 画像を表示。
                    if (BtlNum != null) {
                        BtlNum.draw(canvas);
                    }

                    if (BtlNLB != null) {
                        BtlNLB.draw(canvas);
                    }

                    // 操作ボタンの表示。
                    if (BtlController != null) {
                        BtlController.draw(canvas);
                    }

                    // テキストを表示。

                    pt.setTextSize(24);
                    pt.setAntiAlias(true);
                    pt.setColor(Color.WHITE);
                    // Position scales with the screen: 20 and 50 times the scaler's x and y
                    // factors.
                    canvas.drawText("アイコンを配置してください。", 20 * this.mScreenCnf.getScale().x, 50 * this.mScreenCnf.getScale().y, pt);

                    // 操作説明ボタンの表示。

                    if (helpSp != null) {
                        // Drawn under the monitor because the UI thread may swap the sprite's
                        // bitmap at the same time.
                        synchronized (this) {
                            helpSp.draw(canvas);
                        }
                    }
                }

                // キャンバスが取得できなければ終了。
                if (canvas == null) {
                    break;
                }

            } catch (Throwable ex) {
                // キャンバス未取得での例外は終了のみ
                if (canvas == null) {
                    return;
                }
                throw ex;
            } finally {

                // Only a locked canvas is posted; the thread then sleeps in 1 ms steps until the
                // timer says the next frame is due.
                if (canvas != null) {
                    // Canvasをシステムに復帰。
                    mHolder.unlockCanvasAndPost(canvas);

                    // 次のフレームまで待機
                    while (!timer.isFrameDue(System.currentTimeMillis())) {
                        try {
                            Thread.sleep(1);

                        } catch (InterruptedException ex) {
                            // An interrupted sleep is printed and waiting continues; only clearing
                            // th stops the loop.
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
    }


}

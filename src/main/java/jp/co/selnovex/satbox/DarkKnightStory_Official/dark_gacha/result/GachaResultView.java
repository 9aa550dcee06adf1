/*
 * A SurfaceView that shows the gacha result. When the surface is created, it records its bounds in
 * ScreenScaler and starts a render thread that executes run(). The first pass of that loop reloads
 * both panels and reads the prize from SharedPreferences, then shows it and records costume
 * ownership. While GachaPresentFlg is set, that pass also appends the prize to the stored item
 * list. Each later frame locks the canvas, clears it to black, and draws the item panel and then
 * the frame panel on top. It then posts the canvas and waits on FrameTimer; surfaceDestroyed stops
 * the loop by clearing renderThread and joining the thread.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.result;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.FrameTimer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

public class GachaResultView extends SurfaceView implements SurfaceHolder.Callback,Runnable{

  	private Rect surfaceRect;

  	private SurfaceHolder holder;
  	/**
  	 * This field is volatile so that the null written by surfaceDestroyed on the UI thread is seen
  	 * by the loop test in run().
  	 */
  	private volatile Thread renderThread;

    /**
     * Set in init and cleared only after the one-time load block in run, so that block runs once
     * per view instance.
     */
    private boolean needsLoad;
    Handler handler;
    public boolean surfaceReady;
    private Context context;

    ResultFramePanel framePanel;
    GachaItemPanel itemPanel;
    /**
     * Every constructor creates its Handler on the calling thread's Looper before init.
     */
    public GachaResultView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs);

      handler = new Handler();

      init(context);
    }

    public GachaResultView(Context context, AttributeSet attrs) {
        super(context, attrs);

        handler = new Handler();

        init(context);
    }

    public GachaResultView(Context context,int i) {
        super(context);

        handler = new Handler();

        init(context);
    }

    public GachaResultView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle);

        handler = new Handler();

        init(context);
    }
    /**
     * Size changes after creation do not update ScreenScaler; only surfaceCreated does.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

      // The bounds come from the view's layout position and are pushed into the shared
      // ScreenScaler before the panels reload on the render thread.
      surfaceRect = new Rect(getLeft(),getTop(),getRight(),getBottom());

      // スケール初期化
      ScreenScaler.getInstance().updateScale(surfaceRect);

      renderThread = new Thread(this);
      renderThread.start();

      surfaceReady = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
      // Clearing the field ends run()'s loop at its next check. The thread is joined here.
      Thread oldThread = renderThread;
      renderThread = null;
      if(oldThread != null) {
          try {
              oldThread.join();
          } catch ( InterruptedException e ) {
              Thread.currentThread().interrupt();
          }
      }
    }

    /**
  	 * 実際の処理を行うスレッド
  	 */
  	@Override
  	public void run() {
  		Canvas canvas = null;
  		FrameTimer timer = new FrameTimer();			// フレームタイマー
  		// The loop keeps running only while this thread is still the one held in renderThread;
  		// when surfaceDestroyed sets the field to null, the loop ends.
  		while(renderThread == Thread.currentThread()) {

  			try {

          // 初期化
          if(needsLoad) {

              // The panels are reloaded here because init loaded them before surfaceCreated had
              // updated the scale.
              itemPanel.load();
              framePanel.load();

              SharedPreferences prefs = context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
              String item  = prefs.getString("GachaItem", "錆びた槍");
              // When GachaKind is nonzero, the price is column 8 of the item's itemParams row;
              // otherwise it is 500, which never qualifies for the price < 100 bonus.
              int price;
              // 商品価値
              if(prefs.getInt("GachaKind",0) != 0)
                price = ItemTable.itemParams[ItemTable.getItemId(item)][8];
              else
                price = 500;

              Log.d("aaa","price" + price);
              // アイテム表示
              itemPanel.showItem(item, price);
              // All writes go to this editor, and it is committed only inside the GachaPresentFlg
              // branch, so the costume flags persist only when that branch runs.
              SharedPreferences.Editor editor = prefs.edit();

              // コスチュームならアイテムリストに加えない処理
              boolean IsCostume = false;

              // Each costume name sets its own FairyCosHaveFlgN and selects costume N; for
              // example, ダークラビ sets FairyCosHaveFlg4 and sets FairyCostume to 4.
              if(item.equals("ムーンゴシック")) {
                  editor.putBoolean("FairyCosHaveFlg1", true);
                  editor.putInt("FairyCostume",1);
                  IsCostume = true;
              }
              if(item.equals("ヴァイスフリル")) {
                  editor.putBoolean("FairyCosHaveFlg2", true);
                  editor.putInt("FairyCostume",2);
                  IsCostume = true;
              }
              if(item.equals("ナチュラルエメリー")) {
                  editor.putBoolean("FairyCosHaveFlg3", true);
                  editor.putInt("FairyCostume",3);
                  IsCostume = true;
              }
              if(item.equals("ダークラビ")) {
                  editor.putBoolean("FairyCosHaveFlg4", true);
                  editor.putInt("FairyCostume",4);
                  IsCostume = true;
              }
              if(item.equals("ローズラビ")) {
                  editor.putBoolean("FairyCosHaveFlg5", true);
                  editor.putInt("FairyCostume",5);
                  IsCostume = true;
              }
              if(item.equals("ストロベリーサンデー")) {
                  editor.putBoolean("FairyCosHaveFlg6", true);
                  editor.putInt("FairyCostume",6);
                  IsCostume = true;
              }
              if(item.equals("キューティビキニ（青）")) {
                  editor.putBoolean("FairyCosHaveFlg7", true);
                  editor.putInt("FairyCostume",7);
                  IsCostume = true;
              }
              if(item.equals("キューティビキニ（赤）")) {
                  editor.putBoolean("FairyCosHaveFlg8", true);
                  editor.putInt("FairyCostume",8);
                  IsCostume = true;
              }

              // The default is true, so a missing flag counts as a prize that is still pending.
              if(prefs.getBoolean("GachaPresentFlg", true)) {
                  List<String> items = new ArrayList<String>();

                  final int itemCount  = prefs.getInt("ItemNum", 0);
                  // With no stored items, the list starts from six equipped "E " entries and three
                  // ヒューマンブラッド.
                  if(itemCount == 0) {
                      items.add("E 始まりのツルギ");
                      items.add("E 始まりの盾");
                      items.add("E 始まりの兜");
                      items.add("E 始まりの鎧");
                      items.add("E 始まりの小手");
                      items.add("E 始まりのブーツ");

                      items.add("ヒューマンブラッド");
                      items.add("ヒューマンブラッド");
                      items.add("ヒューマンブラッド");
                  } else {
                      // Otherwise the list is rebuilt from the keys Item0 to Item(ItemNum-1).
                      for(int index = 0; index < itemCount; index++) {
                          items.add(prefs.getString("Item"+String.valueOf(index), null));
                      }
                  }

                  // Costumes are not added to the list, and 闘争の証セット（大） expands into 13 separate
                  // 闘争の証 entries.
                  if(IsCostume == false) {
                      // ガチャ結果が大のセット
                      if (prefs.getString("GachaItem", "錆びた槍").equals("闘争の証セット（大）")) {
                          for (int index = 0; index < 13; index++) {
                              items.add("闘争の証");
                          }
                      } else {
                          // ガチャの結果を追加
                          items.add(prefs.getString("GachaItem", "錆びた槍"));
                      }
                  }

                  // 値段が100未満ならアイテム追加処理
                  if(price < 100) {
                      items.add("闘争の証");
                  }

                  // 新しいアイテムリストを作成
                  ItemList.items = new ArrayList<String>(items);

                  // The list never holds fewer entries than the stored ItemNum, so rewriting Item0
                  // onward replaces every earlier key.
                  for (int index = 0; index < ItemList.items.size(); index++) {
                      editor.putString("Item" + String.valueOf(index), ItemList.items.get(index));
                  }

                  editor.putInt("ItemNum", ItemList.items.size());

                  // The flag is cleared so that a later load does not add the same prize again;
                  // commit writes synchronously.
                  editor.putBoolean("GachaPresentFlg", false);

                  editor.commit();
              }

              needsLoad = false;
          }
  				// The frame timer's base time is reset at the start of each frame, before drawing.
  				timer.syncBaseTime(System.currentTimeMillis());

  				canvas = null;
  				// キャンバスをロック
  				canvas = holder.lockCanvas();

              if(itemPanel != null) {
              }
              if(framePanel != null) {
              }

              /* 描画処理 */
				  drawFrame(canvas);
				  // If lockCanvas yields no canvas, the thread ends without posting.
				  if(canvas == null) {
					  return;
				  }
  			} catch( Throwable t ) {
				// If the canvas was already locked when the error occurred, it is still posted and
				// the frame wait still runs before the throwable is rethrown. Without a locked
				// canvas, the thread simply returns.
				if(canvas != null) {
					holder.unlockCanvasAndPost(canvas);
					while(!timer.isFrameDue(System.currentTimeMillis())) {
						try {
							Thread.sleep(1);
							handler.post(new NoOpRunnable(this));
						} catch ( InterruptedException e ) {
							e.printStackTrace();
						}
					}
					throw t;
				}
				return;
			}
			// After posting, the thread sleeps in 1 ms steps until FrameTimer reports the next
			// frame is due, and posts a no-op to the Handler on each step.
			holder.unlockCanvasAndPost(canvas);
			while(!timer.isFrameDue(System.currentTimeMillis())) {
				try {
					Thread.sleep(1);
					handler.post(new NoOpRunnable(this));
				} catch ( InterruptedException e ) {
					e.printStackTrace();
				}
			}
  		}
    }

    /**
     * Called from every constructor; the panels are created and loaded before the surface exists,
     * and run loads them again once the surface is ready.
     */
    private void init(Context context) {

      this.context = context;

      needsLoad = true;
      surfaceReady = false;

      // サーフェイスにコールバック登録
      holder = getHolder();
      holder.addCallback(this);
      holder.setFixedSize(getWidth(), getHeight());

      // パネルを作成
      itemPanel = new GachaItemPanel(context, this);
      framePanel = new ResultFramePanel(context, this);

      // リソース読み込み
      itemPanel.load();
      framePanel.load();
    }

    /**
  	 * 現在のフレームの盤面をキャンバスに描画します。
  	 * @param canvas キャンバス
  	 */
  	private synchronized void drawFrame(Canvas canvas) {
  		// The whole canvas is filled black first, so the panels draw over a cleared background.
  		Paint paint = new Paint();
  		paint.setColor(Color.rgb(0, 0, 0));
  		canvas.drawRect(new Rect(0,0,canvas.getWidth(),canvas.getHeight()), paint);
  		// アイテムパネルの描画
  		if(itemPanel != null) itemPanel.draw(canvas);
      // 枠パネルの描画
      if(framePanel != null) framePanel.draw(canvas);
  	}

  	/**
  	 * Each panel is released and then nulled; drawFrame checks for null, so it skips released
  	 * panels.
  	 */
  	public final void  release() {
  		if(itemPanel != null) {
          itemPanel.release();
          itemPanel = null;
      }
      if(framePanel != null) {
          framePanel.release();
          framePanel = null;
      }
  	}
    /**
     * GachaItemPanel.showItem uses this to reach the message box.
     */
    final ResultFramePanel getFramePanel() {
        return framePanel;
    }
}

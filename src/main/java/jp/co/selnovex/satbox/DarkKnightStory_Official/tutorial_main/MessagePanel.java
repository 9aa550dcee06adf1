/*
 * Keeps a log of at most three text lines on a bottom panel sprite, opens and closes that panel,
 * and fires turn callbacks on the view based on stage and enemy state. addMessage places lines one
 * row apart; a fourth line drops the oldest and queues a three-step upward scroll. updatePanel
 * turns queued steps into velocities and resizes the panel, while draw applies the velocities and
 * fades lines in. init must run before draw or updatePanel, and updateStory sets the visibility
 * and countdown that updatePanel acts on.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Vector2F;

public final class MessagePanel
{
    // 変数定義
    private Tutorial_MainView view;
    
    private Context appContext;
    
    private BitmapFactory.Options decodeOptions;
    
    // パネル
    private Sprite panel;
    
    // パネルの位置情報
    private Rect panelRect;
    
    //　パネルの上端と下端
    private int topLimit;
    /**
     * Limits for panelRect.bottom: bottomLimit is the sprite's full-height bottom and topLimit its
     * top, so the panel opens and closes by moving only its bottom edge between them.
     */
    private int bottomLimit;
    
    // メッセージリスト
    private ArrayList messages;
    
    // 状態
    private int state;
    
    // メッセージの書き始めY座標
    private float panelY;
    
    // 行数
    private int lineCount;
    
    // スクロール距離
    private int scrollSteps;
    
    // 表示中
    private boolean visible;
    
    // メッセージ消去時にターン開始を呼ぶか
    private boolean closeWhenDone;
    
    // 表示終了タイマー変数
    private int timer;
    
    //　ゲームがポーズ中ならtrue
    private boolean paused;
    
    //　ターン開始を一度だけ呼ぶためのフラグ
    private boolean openedOnce;
    
    //　画面拡縮用変数
    private float scaleX;
    /**
     * Scales are copied in init; until then they are 0, so addMessage would put every line at x 0
     * and stack them all at y 620.
     */
    private float scaleY;
    
    //コンストラクタ 最初にこれが呼ばれる
    public MessagePanel(Context context, Tutorial_MainView view) {
        // Starting row used only until init replaces it with 530 scaled by scaleY.
        this.panelY 				=	620.0f;

    	//　MainViewをもつ
        this.view = view;
        
        // application context
        appContext = context.getApplicationContext();
        
        //　初期時点では0とする
        lineCount = 0;
        
        // Pending upward scroll steps, each 8 * scaleY; three are queued whenever the log drops
        // its oldest line.
        scrollSteps = 0;
        
        visible = false;
        
        // Counts updatePanel calls after the panel is hidden: while it is above 0 the panel stays
        // open, and at 2 the log is cleared.
        timer = 0;
        
        // When true, the countdown ends by calling view.onTurnStart; updateStory overwrites it on
        // every call.
        closeWhenDone = false;
        
        // utility
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        
        // メッセージを保持するリストを用意
        messages = new ArrayList();
    }
    
    //　メッセージ消し
    private void clearMessages() {
        // Replaces the list, so lineCount and scrollSteps must be reset with it or new lines would
        // be placed below empty rows.
        if (messages != null) {
            messages.clear();
            messages = null;
        }
        if (messages != null) {
            messages.clear();
            messages = null;
        }

        // メッセージを保持するリストを用意
        messages = new ArrayList();
        lineCount = 0;
        scrollSteps = 0;
    }
    
    /**
     * Must run before draw or updatePanel, because updatePanel uses panelRect and panel without a
     * null check.
     */
    public final void init() {
		// 2D向けスケール取得
    	scaleX = ScreenScaler.getInstance().getScale().x;
    	scaleY = ScreenScaler.getInstance().getScale().y;
    	// メッセージの書き始めY座標
    	this.panelY = 530.0f * scaleY;
    	
        // waku_bottom.pngを読み込む
        Bitmap bitmap = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.waku_bottom, decodeOptions);
        
		// スケール取得
		float scaleX = ScreenScaler.getInstance().getScale().x;
		float scaleY = ScreenScaler.getInstance().getScale().y;
		
        // Sprite placed at base (0, 480) and scaled with the screen; its destination rectangle is
        // what updatePanel grows and shrinks.
        panel = new Sprite(
				bitmap,					// bitmap
				0, 480,					// x, y
				scaleX, scaleY			// widthScale, heightScale 
		);

        
        // スプライトのRectを取得しておく
        panelRect = panel.getDestRect();

        // パネルを閉じた状態にする
        bottomLimit = panelRect.bottom;
        topLimit    = panelRect.top;
        // Collapses the panel to zero height, so it starts closed and opens only after visible is
        // set.
        panelRect.bottom = topLimit;
    }
    
    // 状態の保持
    public final void setState(int state) {
        // Only state 1 is tested, in updateStory, to allow the one-time onTurnStart.
        this.state = state;
    }

    /**
     * メッセージを描画する
     * @param canvas
     */
    public final synchronized void draw(Canvas canvas) {
    	
        // The panel is drawn first so the text lands on top; it is null before init and after
        // release.
        if (panel != null) panel.draw(canvas);

        // メッセージを描画
        if (messages != null) {
            // Each line's alpha rises by 20 per draw from 0 and is capped at 255, so a new line is
            // fully opaque on its 13th draw (20 * 13 = 260, capped).
            for (int i=0; i < messages.size(); i++) {
                
            	// フェードイン
                if (((ItemSlotData)messages.get(i)).count < 255) {
                    ((ItemSlotData)messages.get(i)).count += 20;
                    if (((ItemSlotData)messages.get(i)).count > 255) {
                        ((ItemSlotData)messages.get(i)).count = 255;
                    }
                }
                
                // 移動
                
                ItemSlotData itemSlotData = (ItemSlotData) messages.get(i);
                // The velocity set by updatePanel or addMessage is applied here once per draw, so
                // scroll speed follows the draw rate.
                itemSlotData.first.y += itemSlotData.second.y;
                messages.set(i, itemSlotData);
                
                
                // The text size of 24 is not scaled, unlike the 24 * scaleY line spacing used in
                // addMessage.
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                paint.setTextSize(24.0f);
                paint.setAntiAlias(true);

                // 透明度設定
                if (messages.get(i) != null) {
	                paint.setAlpha(((ItemSlotData)messages.get(i)).count);
	                
	                canvas.drawText(((ItemSlotData)messages.get(i)).name,((ItemSlotData)messages.get(i)).first.x,((ItemSlotData)messages.get(i)).first.y,paint);
                }
            }
        }
    }
	
    //　ヒストリーに情報を追加
    //  引数に表示する文字列を受け取る
    public final void addMessage(String string) {
        
    	// ポーズ中ならダメ
    	if (!paused) {
    		
    		//　スクロールステップ分だけ移動
    		while (scrollSteps > 0) {
    			
    			// messagesを回す
    			for (int i=0; i < messages.size(); i++) {
		            // Finishes any pending scroll at once, moving every line up 8 * scaleY per
		            // remaining step, so the new line's row from lineCount lines up with the older
		            // lines.
		            ItemSlotData itemSlotData = (ItemSlotData) messages.get(i);
		            itemSlotData.second = new Vector2F(0,-8 * scaleY);
		            itemSlotData.first.y += itemSlotData.second.y;
		            messages.set(i, itemSlotData);
    			}
    			
    			scrollSteps--;
    		}
    		
	        //　メッセージ追加
	        ItemSlotData message = new ItemSlotData();
	        
	        //　文字列
	        message.name = string;
	        
	        //　メッセージの書き始め座標
	        message.first = new Vector2F(
	                  30 * scaleX,				//　ｘ
	                  panelY + lineCount * (24 * scaleY)	//　ｙ
	                );
	        
	        //　移動量
	        message.second = new Vector2F(0,0);
	        
	        //　不透明値 0だから完全に透明
	        message.count = 0;
	        
	        // Lines added at lineCount 0, 1 and 2 sit at panelY, +24 and +48 (times scaleY). A
	        // fourth goes at +72; then the oldest is removed, lineCount goes 2 then 3, and three 8
	        // * scaleY steps lift everything one row.
	        messages.add(message);
	        
	        //　もし行数が４になったら
	        if (lineCount >= (4 - 1)) {
	        	//　行数を２に変える
	           lineCount = (4 - 2);
	           
	           //　スクロールステップ３分だけスクロール
	           scrollSteps = 4 - 1;
	        
	           //　１つ目のデータを削除する
	           messages.remove(0);
	        }
	        
	        //　行数プラス
	        lineCount++;
    	} else {
    		// While paused, each call empties the log and the string is not shown.
    		clearMessages();
    	}
    }
    
    /**
     * closeWhenDone is set before any branch. isLinked only forces the panel visible and skips
     * every check below.
     */
    final void updateStory(boolean isLinked, boolean isTurnEnd) {
    	
        closeWhenDone = isTurnEnd;
        if (isLinked) {
            visible = true;
        } else {
        	
        	//　進行度が背景IDに達したか
        	if (view.getStageInfo().getArea() >= view.getBackgroundId()) {
        		
        		// With stage -1 the turn is not ended; the panel hides and starts the 20-call
        		// countdown instead.
        		if (view.getStageInfo().getStage() != -1) {
        			view.onTurnEnd();
        		//　次がなければ消してクローズへ
        		} else {
        			visible = false;
        			timer = 20;
        		}
                
            } else if (state == 1) {
                // openedOnce is never cleared in this class, so this onTurnStart fires at most
                // once per panel.
                if (!openedOnce) {
                	view.onTurnStart();
                    openedOnce = true;
                }
            } else {
                timer = 20;
                visible = false;
            }
            
            String AttackName[] = { "ライル",
            						"エリー",
            						"オリアナ",
            						"ギレアン",
        							"リース",
        							"レイア",
        							"ビアン",
        							"アマデオ",
        							"クラリッサ",
        							"アルフレード",
        							"ブデアム",
        							"サクラ",
        							"カルディナ",
        							"ハーロルト",
        							"カロンディーヌ",
        							"エルヴァルス" ,
            						"修羅爺",
            						};
            
            // A defeated enemy whose name is in the list triggers onAction with its index; 200
            // marks no match, which no index of this short list can equal.
            if (view.getTutorialEnemy().getHp()<=0) {
            	int actionNumber = 200;
            	for (int i=0; i < AttackName.length; i++) {
            		if (view.getTutorialEnemy().getMonsterName().equals(AttackName[i])) {
            			actionNumber = i;
            			break;
            		}
            	}
            	if (actionNumber != 200) view.onAction(actionNumber);
            }
            
       
            // Same lookup against a second list, reported through onSecondAction; the two lookups
            // are independent of each other.
            String StoryBoss[] = {"幻黒魔獣サイクロプス",
            					"幻黒魔獣ワイバーン",
            					"幻黒魔獣ユニコーン",
            					"幻黒魔獣キマイラ",
            					"幻黒魔獣アックスタイガー",
            					"幻黒魔獣グリフォン",};
            int secondActionNumber = 200;
            if (view.getTutorialEnemy().getHp()<=0) {
            	for (int i=0; i < StoryBoss.length; i++) {
            		if (view.getTutorialEnemy().getMonsterName().equals(StoryBoss[i])) {
            			secondActionNumber = i;
            			break;
            		}
            	}
            	if (secondActionNumber != 200) view.onSecondAction(secondActionNumber);
            }
            
            // This check does not depend on the enemy's HP.
            if (view.getTutorialEnemy().getMonsterName().equals("魔王")) {
            	view.onTurnEnd();
            }
        }
    }
    
    public final void updatePanel() {
    	
    	// Each call uses one step by giving every line an upward velocity of 8 * scaleY. With one
    	// draw per call, three calls move the lines one row, and the next call sets the velocity
    	// back to 0.
    	if (scrollSteps > 0) {
	    	
	    	scrollSteps--;
	    	
	    	for (int i=0; i < messages.size(); i++) {
		        ItemSlotData itemSlotData = (ItemSlotData) messages.get(i);
		        itemSlotData.second = new Vector2F(0,-8 * scaleY);
	
		        messages.set(i, itemSlotData);
	    	}
    	} else {
    		
    		scrollSteps = 0;
    		for (int i=0; i < messages.size(); i++) {
    	        ItemSlotData itemSlotData = (ItemSlotData) messages.get(i);
    	        itemSlotData.second = new Vector2F(0,0);
    	        messages.set(i, itemSlotData);
    		}
    	}
    	
        // The bottom edge moves 20 unscaled pixels per call and is clamped to its limit.
        if (visible) {
        	
        	// パネルの下端を所定の位置まで広げる
        	if (panelRect.bottom < bottomLimit) {
        		panelRect.bottom += 20;
	        	
	        	if (panelRect.bottom > bottomLimit) {
	        		panelRect.bottom = bottomLimit;
	        	}
        	}
        } else {
        	if (timer <= 0) {
        		if (panelRect.bottom > topLimit) {
        			panelRect.bottom -= 20;

        			if (panelRect.bottom < topLimit) {
        				panelRect.bottom = topLimit;
        			}
        		}
        	} else {
        		// Starting from timer 20, the log is cleared on the 19th call (timer 2), the
        		// countdown reaches 0 on the 20th, and the panel starts shrinking on the 21st.
        		if (timer == 2) {
        			
         		   clearMessages();
         		   
                   if (closeWhenDone) {
                	   view.onTurnStart();
                   }
        		}
        		
        		timer--;
        	}
        }
        
        // 位置を表示に送る
        panel.setDestRect(panelRect);
    }
    
    /**
     * リソース解放
     */
    public final void release() {
        // After release, draw still returns without error, but updatePanel and addMessage need the
        // list and the sprite, so they must not be called.
        if (panel != null) {
            panel.recycle();
            panel = null;
        }

        if (messages != null) {
            messages.clear();
            messages = null;
        }
    }
    
    /**
     * show and hide change only the flag; the panel edge follows on later updatePanel calls.
     */
    final void show() {
    	visible = true;
    }
    final void hide() {
    	visible = false;
    }
    final void clear() {
    	clearMessages();
    }
    
    /**
     * Remaining close countdown set by updateStory; updatePanel decrements it only while the panel
     * is hidden.
     */
    final int getTimer() {
    	return timer;
    }
    
    public final void pause() {
    	
        // Clears before setting the flag, so no lines stay on screen during the pause.
        clearMessages();
        paused = true;
    }

    public final void resume() {
    	
    	// Only re-enables adding; lines dropped while paused are not restored.
    	paused = false;
    }

}

/*
 * Draws a text panel for the selected item onto a Canvas, using stats from the view's tutorial
 * item handler and the player's current values. Entry 0 of the stats array picks the layout. Type
 * 0 shows HP and MP with a recovery amount, and types 9 and 10 show a single label. Any other type
 * shows five totals, each with the change that equipping the item would make against the item in
 * the matching slot. loadScale must run before drawItemInfo because every position and text size
 * is multiplied by the scales it sets.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

public final class ItemInfoPanel {
    
    /**
     * Owning view; it supplies the player, the item handler and the slot contents on every draw.
     */
    private Tutorial_MainView view;
	
    /**
     * Applications context.
     */
    private Context				appContext;
    
    private BitmapFactory.Options	decodeOptions;

    //表示するアイテムの名前
    private String itemName;
    //画面拡縮用変数
    private float	scaleX;
    /**
     * Both scales stay 0 until loadScale runs, so drawing before that puts every label at the
     * origin with a zero text size.
     */
    private float	scaleY;
    
    /**
     * アイテム情報パネルを生成する
     * @param context 
     */
    public ItemInfoPanel(Context context, Tutorial_MainView view) {
    	//　MainViewをもつ
        this.view = view;
        
        // アプリケーションコンテキスト
        appContext = context.getApplicationContext();
        
        // Utility.
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
      
        // Default selection, so a draw before any setItemName call still has a name to look up;
        // its "+20" entry in the list below sits in the HP row.
        itemName = "ヒューマンブラッド";
        
    }
    
  //ラベルを表示する
    private void drawLabel(String label, Canvas canvas) {
    	// Draws one white heading at base position (250, 70), scaled like the panel rows; used for
    	// the type codes that carry no stats.
    	Paint p = new Paint();
    	p.setColor(Color.WHITE);
    	p.setAntiAlias(true);
    	p.setTextSize(28.0f * scaleX);
    	canvas.drawText(label, 250 * scaleX, 70 * scaleY, p);
    }
    
    
	/**
	 * Caches the 2D scale factors; run it again if the screen scale changes, since drawItemInfo
	 * reads only these copies.
	 */
	public final void loadScale() {
		// 2D向けスケール取得
	    scaleX = ScreenScaler.getInstance().getScale().x;
	    scaleY = ScreenScaler.getInstance().getScale().y;
	}  
    public final void drawItemInfo(Canvas canvas) {
		
		// May be null: the recovery layout then shows zeros and the stat layout draws nothing.
		PlayerStatus player = view.getPlayer();
	
		// A null name draws nothing at all.
		if(itemName == null){
			//以降のメソッド利用禁止
		}else{
			// Index 0 is a type code and indices 2 to 6 are the stat bonuses added below; index 1
			// is not read here.
			int[] loadStatus = view.getTutorialItemHandler().getItemStats(itemName);
			if(loadStatus[0]==0){
				//回復アイテム：HPとMPの現在値／最大値を表示する
				int lifeMax=0;
				// These stay 0 unless a player exists, so without one the rows read "0/0".
				int mpMax=0;
				int hplimit=0;
				int mplimit=0;
				if (player!=null) {
					lifeMax = player.getMaxHp();
					mpMax = player.getMpMax();
					hplimit=player.getHp();
					mplimit=player.getMp();
				}
				// 描画用のPaint
		        Paint paint = new Paint();
		        paint.setColor(Color.WHITE);
		        paint.setAntiAlias(true);
		        
		        // アイテム解説
		        paint.setTextSize(32.0f * scaleX);
		        // Base layout shared by both stat layouts: the title sits at y 90, then rows are
		        // 35 apart from y 135, with labels at x 250.
		        canvas.drawText("ItemData", 240 * scaleX, 90 * scaleY, paint);
		        
		        paint.setTextSize(28.0f * scaleX);
		        
		        // ステータス
		        
		        canvas.drawText("Hp", 250 * scaleX, 135 * scaleY, paint);
		        canvas.drawText("Mp", 250 * scaleX, 170 * scaleY, paint);
		        
		        // hpとmpの現在値／最大値
		        canvas.drawText(hplimit + "/" + lifeMax , 300 * scaleX, 135 * scaleY, paint);
		        canvas.drawText(mplimit + "/" + mpMax , 300 * scaleX, 170 * scaleY, paint);
		        
		        //itemNameがnullのとき、回復量を表示しない
		        if(itemName != null){
			        //回復アイテムの時の回復量表示
			        paint.setColor(Color.MAGENTA);
			
			        // Each known name puts its amount in the HP row (y 135), the MP row (y 170) or
			        // both; a name not in this list gets no amount.
			        if (itemName.equals("ヒューマンブラッド")) {
			            canvas.drawText("+20", 410 * scaleX, 135 * scaleY, paint);
			        }
			        if (itemName.equals("ドラゴンブラッド")) {
			            canvas.drawText("+60", 410 * scaleX, 135 * scaleY, paint);
			        }
			        if (itemName.equals("デーモンブラッド")) {
			            canvas.drawText("+80", 410 * scaleX, 135 * scaleY, paint);
			        }
			        if (itemName.equals("キマイラブラッド")) {
			            canvas.drawText("Full", 410 * scaleX, 135 * scaleY, paint);
			        }
			        if (itemName.equals("ヒューマンブレイン")) {
			            canvas.drawText("+10", 410 * scaleX, 170 * scaleY, paint);
			        }
			        if (itemName.equals("ドラゴンブレイン")) {
			            canvas.drawText("+30", 410 * scaleX, 170 * scaleY, paint);
			        }
			        if (itemName.equals("デーモンブレイン")) {
			            canvas.drawText("+50", 410 * scaleX, 170 * scaleY, paint);
			        }
			        if (itemName.equals("キマイラブレイン")) {
			            canvas.drawText("Full", 410 * scaleX, 170 * scaleY, paint);
			        }
			        if (itemName.equals("フェアリーティア")) {
			            canvas.drawText("+30", 410 * scaleX, 135 * scaleY, paint);
			            canvas.drawText("+30", 410 * scaleX, 170 * scaleY, paint);
			        }
		        }
		     
			}else if(loadStatus[0]==9){//プレゼント用
				// Types 9 and 10 show only a label and no numbers.
				drawLabel("プレゼント用", canvas);
				
			}else if(loadStatus[0]==10){//鑑定品用
				drawLabel("鑑定品", canvas);
				
			}else{//カスタムアイテムかノーマルアイテムの場合
				int def,mdef,agi,matk,atk;
				//カスタムアイテムなら、取りだすアイテム名を変える
				if(loadStatus[0]==100){
					//カスタムアイテムなので
					loadStatus=view.getTutorialItemHandler().getItemStats(TutorialItemHandler.stripPrefix(itemName));
				}
				// From here on, for a type 100 item, loadStatus holds the stats looked up under
				// the name stripPrefix returns, including that item's own type code.
				Log.d("select1",""+itemName);
					// Without a player the stat layout draws nothing, not even its row labels.
					if (player!=null) {
						Log.d("select2",""+itemName);
					  // Each total is the player's current total plus the selected item's bonus;
					  // getTotalStatOne pairs with index 2, and so on through getTotalStatFive
					  // with index 6.
					  def = player.getTotalStatOne()+loadStatus[2];
				      mdef= player.getTotalStatTwo()+loadStatus[3];
				      matk = player.getTotalStatThree()+loadStatus[4];
				      atk = player.getTotalStatFour()+loadStatus[5];
				      agi = player.getTotalStatFive()+loadStatus[6];
				      
				      //つけているアイテムと比較する
				      switch(loadStatus[0]){
				      // Type codes 1 to 7 replace loadStatus with the stats of the item in that
				      // slot. Any other code leaves the selected item's stats, so the subtraction
				      // below cancels its bonus and every difference comes out 0.
				      case 1:
				    	//スロット１
				    	//スロットからアイテムの情報を取り出す
				    	  loadStatus=view.getTutorialItemHandler().getItemStats(view.getPlayer().getSlotOne());
				          break;
				      case 2:
				    	//スロット２
				          loadStatus=view.getTutorialItemHandler().getItemStats(view.getPlayer().getSlotTwo());
				          break;
				      case 3:
				    	//スロット３
				    	  loadStatus=view.getTutorialItemHandler().getItemStats(view.getPlayer().getSlotThree());
				          break;
				      case 4:
				    	//スロット４
				    	  loadStatus=view.getTutorialItemHandler().getItemStats(view.getPlayer().getSlotFour());
				          break;
				      case 5:
				    	//スロット５
				    	  loadStatus=view.getTutorialItemHandler().getItemStats(view.getPlayer().getSlotFive());
				          break;
				      case 6:
				    	//スロット６
				    	  loadStatus=view.getTutorialItemHandler().getItemStats(view.getPlayer().getSlotSix());
				          break;
				      case 7:
				    	//スロット７
				    	  loadStatus=view.getTutorialItemHandler().getItemStats(view.getPlayer().getSlotSeven());
				          break;
				      }
				      
				      //つけているアイテムの分を差し引く
				      if(loadStatus[0]!=100){//カスタムでなければ
				      // Removes the equipped item's bonus. If that item is type 100, nothing is
				      // removed, so each difference equals the selected item's bonus alone.
				      def = def-loadStatus[2];
				      mdef= mdef-loadStatus[3];
				      matk = matk-loadStatus[4];
				      atk = atk-loadStatus[5];
				      agi = agi-loadStatus[6];
				      }
				      
					        // 描画用のPaint
					        Paint paint = new Paint();
					        paint.setColor(Color.WHITE);
					        paint.setAntiAlias(true);
					        
					        // アイテム解説
					        paint.setTextSize(32.0f * scaleX);
					        canvas.drawText("ItemData", 240 * scaleX, 90 * scaleY, paint);
					        
					        paint.setTextSize(28.0f * scaleX);
					        
					        // ステータス
					        canvas.drawText("Atk", 250 * scaleX, 135 * scaleY, paint);
					        // Rows pair by y position: Atk at 135 shows getTotalStatOne and def,
					        // Def at 170 Two and mdef, Magic at 205 Three and matk, MDef at 240
					        // Four and atk, Speed at 275 Five and agi.
					        canvas.drawText("Def", 250 * scaleX, 170 * scaleY, paint);
					        canvas.drawText("Magic", 250 * scaleX, 205 * scaleY, paint);
					        canvas.drawText("MDef", 250 * scaleX, 240 * scaleY, paint);
					        canvas.drawText("Speed", 250 * scaleX, 275 * scaleY, paint);
					        
					        // Current totals are drawn in white before any difference changes the
					        // paint color.
					        canvas.drawText("" + view.getPlayer().getTotalStatOne(), 340 * scaleX, 135 * scaleY, paint);
					        canvas.drawText("" + view.getPlayer().getTotalStatTwo(), 340 * scaleX, 170 * scaleY, paint);
					        canvas.drawText("" + view.getPlayer().getTotalStatThree(), 340 * scaleX, 205 * scaleY, paint);
					        canvas.drawText("" + view.getPlayer().getTotalStatFour(), 340 * scaleX, 240 * scaleY, paint);
					        canvas.drawText("" + view.getPlayer().getTotalStatFive(), 340 * scaleX, 275 * scaleY, paint);
					        
					        //上昇と下降を別の色にする
					        int valuePlus = Color.MAGENTA;
					        int valueMinus = Color.RED;
					      //アイテムによる量の差
					        String differ = null;
					        // Only the selected bonus minus the equipped bonus remains. For
					        // example, with total 40, selected index 2 = 12 and equipped index 2 =
					        // 5: 40 + 12 - 5 = 47, minus 40 gives 7, drawn as "↑7" in magenta at y
					        // 135.
					        def = def - player.getTotalStatOne();
					        mdef= mdef- player.getTotalStatTwo();
					        matk = matk-player.getTotalStatThree() ;
					        atk = atk-player.getTotalStatFour();
					        agi = agi-player.getTotalStatFive();
					        
					        // A negative difference keeps its minus sign in the text, so -3 is
					        // drawn as "↓-3" in red.
					        if (def > 0) {
					        	//差が出ているとき矢印をつける
					            differ = "↑" + def;
					            paint.setColor(valuePlus);
					        } else if (def < 0) {
					            differ = "↓" + def;
					            paint.setColor(valueMinus);
					        }
					       
					        // A zero difference draws nothing; differ and the paint color carry
					        // over unchanged to the next row.
					        if (def != 0) {
					            canvas.drawText(differ, 400 * scaleX, 135 * scaleY, paint);
					        }

					        if (mdef > 0) {
					            differ = "↑" + mdef;
					            paint.setColor(valuePlus);
					        } else if (mdef < 0) {
					            differ = "↓" + mdef;
					            paint.setColor(valueMinus);
					        }

					        if (mdef != 0) {
					            canvas.drawText(differ, 400 * scaleX, 170 * scaleY, paint);
					        }

					        if (matk > 0) {
					            differ = "↑" + matk;
					            paint.setColor(valuePlus);
					        } else if (matk < 0) {
					            differ = "↓" + matk;
					            paint.setColor(valueMinus);
					        }

					        if (matk != 0) {
					            canvas.drawText(differ, 400 * scaleX, 205 * scaleY, paint);
					        }

					        if (atk > 0) {
					            differ = "↑" + atk;
					            paint.setColor(valuePlus);
					        } else if (atk < 0) {
					            differ = "↓" + atk;
					            paint.setColor(valueMinus);
					        }

					        if (atk != 0) {
					            canvas.drawText(differ, 400 * scaleX, 240 * scaleY, paint);
					        }

					        if (agi > 0) {
					            differ = "↑" + agi;
					            paint.setColor(valuePlus);
					        } else if (agi < 0) {
					            differ = "↓" + agi;
					            paint.setColor(valueMinus);
					        }

					        if (agi != 0) {
					            canvas.drawText(differ, 400 * scaleX, 275 * scaleY, paint);
					        }
					}
			} 
		}
	}
	
	/**
	 * アイテム名を更新する
	 */
	public final void setItemName(String Name){
		// Takes effect on the next drawItemInfo call; null makes the panel draw nothing.
		this.itemName = Name;
		
	}
}

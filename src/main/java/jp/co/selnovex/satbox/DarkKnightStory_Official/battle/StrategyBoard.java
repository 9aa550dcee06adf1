/*
 * Runs a placement board where the player drags unit icons from a four-unit tray into nine slots,
 * then saves the layout. setup supplies the sprites, slot points and screen scale that the other
 * methods read. handleTouch picks a unit on ACTION_DOWN, follows the finger on ACTION_MOVE and
 * drops the unit into a free slot on ACTION_UP. moveDraggedUnits eases placed units toward their
 * slots on each call, and draw paints the tray, the moving units and the counts. saveStrategy
 * packs the nine slot contents into one decimal number.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Size;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Vector2F;

public final class StrategyBoard
{
	/**
	 * True from an ACTION_DOWN that picked a unit until the following ACTION_UP. While it is set,
	 * a new ACTION_DOWN is ignored.
	 */
	private boolean dragging;			// ドラッグ中フラグ
	/**
	 * Number of leading dragPositions entries that sit in a slot. The entry at this index is the
	 * one being dragged, which is why ACTION_MOVE writes to index placedCount.
	 */
	private int placedCount;			// 盤面に設置したユニット数
	/**
	 * dragPositions, selectedIndices and placedSlots are kept aligned by index. Entry i holds a
	 * unit's draw position and its type, plus its slot number once the unit is placed.
	 */
	private ArrayList dragPositions;	// 選択したユニットの座標
	private ArrayList selectedIndices;	// 選択したユニットの種類
	private ArrayList placedSlots;		// 設置したスロットの位置
	private Context context;			// コンテキスト
	/**
	 * Stock for each of the four tray unit types. setup and reset set each to 2, a pick takes one,
	 * and a failed drop gives it back.
	 */
	private int[] remainingCounts;		// 盤面せっちかのうユニットの残数
	/**
	 * -1 marks an empty slot. Any other value is the type index of the unit placed there.
	 */
	private int[] slotOccupants;		// スロットごとの設置ユニットの種類
	/**
	 * Top-left draw points for the slots, computed in setup from the given centers minus half a
	 * unit sprite's size.
	 */
	private Vector2F[] slotPositions;	// スロットの座標
	private Size boardSize;				// 盤面のサイズ
	/**
	 * Starts at 5 plus one for each rank threshold reached, and drops by one on each successful
	 * drop.
	 */
	private int remainingPlacements;	// 残り設置可能数
	private ScreenScaler screenInfo;	//(画面情報)
	private float scaleX;				// 画面の横方向スケール
	private float scaleY;				// 画面の縦方向スケール

	// 画像読み込み設定
	private BitmapFactory.Options bitmapOptions;

	// ユニット画像
	private Sprite[] unitSprites;

	// 残数切れユニットの描画に使う Paint オブジェクト
	private Paint paint;

	/**
	 * @param context コンテキスト
	 */
	public StrategyBoard(Context context)
	{
		this.context = context;

		// 画像読み込みの際に、メモリを抑えて読み込むディスプレイ設定
		this.bitmapOptions = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel and has no alpha channel, halving memory compared with
		// ARGB_8888.
		this.bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		
		this.unitSprites = new Sprite[5];	// 最大5つのユニット
		this.paint = new Paint();

		dragPositions = new ArrayList();
		selectedIndices = new ArrayList();
		placedSlots = new ArrayList();
		
		//(画面情報)
		screenInfo=ScreenScaler.getInstance();
		remainingCounts = new int[4];
		slotOccupants = new int[9];
		slotPositions = new Vector2F[9];
		boardSize = new Size(0, 0);
		remainingPlacements = 5;
		
		//RankPoints数値でのユニットの設置可能数の調整
		// 140以上で6, 180以上で7, 220以上で8に
		if (BattleState.rankPoints >= 140)
		{
			// Example: rankPoints 200 passes the 140 and 180 checks but not 220, so the limit is 5
			// + 2 = 7.
			remainingPlacements++;
		}
		if(BattleState.rankPoints >= 180){
			remainingPlacements++;
		}
		if(BattleState.rankPoints >= 220){
			remainingPlacements++;
		}
	}
	/**
	 * 矩形がぶつかっているかの判定用
	 */
	private static boolean overlaps(Vector2F pos1, Size size1, Vector2F pos2, Size size2)
	{
		// Inclusive test on rectangles given as a top-left corner plus a size, so rectangles that
		// only touch count as overlapping. For example, x 0 with width 10 and x 10 with width 5
		// overlap, because 0 + 10 >= 10.
		return (
			   pos1.x + size1.width >= pos2.x
			&& pos1.x <= pos2.x + size2.width
			&& pos1.y + size1.height >= pos2.y
			&& pos1.y <= pos2.y + size2.height
		);
	}
	
	/**
	 * (設置済みユニットをスロットの位置へ近づける)
	 */
	public final void moveDraggedUnits()
	{
		synchronized (dragPositions)
		{
			for (int i = 0; i < dragPositions.size(); ++i)
			{
				// Only placed entries move. Each call closes 10% of the remaining distance, so a
				// unit 100 px from its slot moves 10, then 9, then 8.1 px.
				if (i < placedCount)
				{
					((Vector2F)dragPositions.get(i)).x += 0.1f * (slotPositions[((Integer)placedSlots.get(i)).intValue()].x - ((Vector2F)dragPositions.get(i)).x);
					((Vector2F)dragPositions.get(i)).y += 0.1f * (slotPositions[((Integer)placedSlots.get(i)).intValue()].y - ((Vector2F)dragPositions.get(i)).y);
				}
			}
		}
	}

	/**
	 * (作戦ボードの描画)
	 */
	public synchronized final void draw(Canvas canvas)
	{
		// ユニットを描画(残数0のユニットは半透明)
		for (int i = 0; i < 4; ++i)
		{
			// Tray units with no stock left are drawn with the alpha-80 paint set in setup, so
			// they appear faded.
			if(remainingCounts[i] <= 0 ){
				if (unitSprites[i] != null)
				{
					unitSprites[i].drawWithPaint(canvas, paint);
				}
			}else{
				if (unitSprites[i] != null)
					{
						unitSprites[i].draw(canvas);
					}
			}				
		}

		// 選択・設置したユニットを描画
		synchronized (selectedIndices)
		{
			// There is one Sprite per type, so two selected units of the same type share an
			// object. Setting its position and drawing it right away lets each copy appear at its
			// own spot.
			for (int i = 0; i < selectedIndices.size(); ++i)
			{	
			
				if (unitSprites[((Integer)selectedIndices.get(i)).intValue()] != null)
				{
					unitSprites[((Integer)selectedIndices.get(i)).intValue()].setPosition2((int)(((Vector2F)dragPositions.get(i)).x), (int)(((Vector2F)dragPositions.get(i)).y));
				}
				if (unitSprites[((Integer)selectedIndices.get(i)).intValue()] != null)
				{
					unitSprites[((Integer)selectedIndices.get(i)).intValue()].draw(canvas);
				}				
			}
		}
		//----------------------------------------------------------------------
		// ユニット画像の位置を画面下に戻す
		if(unitSprites !=null) 
		for (int i = 0; i < unitSprites.length; ++i) {
			// Moves every sprite back to its tray spot (x = 40 + 112·i, y = 510), because the loop
			// above left shared sprites at board positions and the tray loop would otherwise draw
			// them there on the next call.
			if(unitSprites[i] != null) 
				unitSprites[i].setPosition(i * 112 + 40, 510.0F);
		}
		
		Paint paint2 = new Paint();
		paint2.setTextSize(24);
		paint2.setAntiAlias(true);
		paint2.setColor(Color.WHITE);
		//(画面補正演算の入った盤面回りテキスト)
		canvas.drawText("あなたの残り設置可能数： " + remainingPlacements, 20*scaleX, 490*scaleY, paint2);
		paint2.setTextSize(34);				
		// Count labels follow the tray's 112 px spacing, shifted 35 px right, and use the scale
		// stored in setup. For example, unit 2's label sits at x = (2·112 + 75)·scaleX =
		// 299·scaleX.
		for (int i = 0; i < 4; ++i)
		{
			//(画面補正演算の入った盤面回りテキスト)
			canvas.drawText("x" + remainingCounts[i], (i * 112 + 75 ) *scaleX, 590*scaleY, paint2);
		}
		//----------------------------------------------------------------------	
	}

	/**
	 * (拠点選択時の処理)
	 */
	public final void handleTouch(MotionEvent event)
	{
		int i;
		switch (event.getAction())
		{
			// タッチ開始時の処理
			case MotionEvent.ACTION_DOWN:
				if (dragging)
				{
					break;
				}
				Vector2F p1 = new Vector2F(event.getX(), event.getY());
				// The touch is treated as a 40x40 box scaled to the screen and hit-tested against
				// each tray sprite.
				Size s1 = new Size((int)(screenInfo.getScale().x*40f), (int)(screenInfo.getScale().y*40f));
				for (i = 0; i < 4; i++)
				{
					// A unit is picked only while both the placement limit and its type's stock
					// remain. Its stock is taken now and returned if the drop fails.
					if (unitSprites[i] != null && overlaps(p1, s1, unitSprites[i].getPosition(), unitSprites[i].getSize()) && remainingPlacements > 0 && remainingCounts[i] > 0 )
					{
						selectedIndices.add(i);
						// The drag point lies half a sprite left of and above the finger, plus a
						// further 90 scaled px up, so the unit shows above the fingertip.
						dragPositions.add(new Vector2F(event.getX() - unitSprites[i].getWidth() / 2, event.getY() - unitSprites[i].getHeight() / 2 - (int)(screenInfo.getScale().y*90f)));
						dragging = true;
						remainingCounts[i]--;
					}
				}
				break;

			// タッチ終了時の処理
			case MotionEvent.ACTION_UP:
				if (!dragging)
				{
					break;
				}
				// The drop test applies the same 90 px lift as the drag and uses a fixed 20x20
				// box.
				Vector2F p2 = new Vector2F(event.getX(), event.getY() - (int)(screenInfo.getScale().y*90f));
				Size s2 = new Size(20, 20);
				boolean placed = false;
				for (i = 0; i < 9; ++i)
				{
					// Each slot's hit area is a board-sized box whose corner is the slot point
					// shifted up and left by a quarter of the board size.
					Vector2F point = new Vector2F(slotPositions[i]);
					point.x -= boardSize.width / 4;
					point.y -= boardSize.height / 4;
					// スロットに重なっていない、または設置済みなら次のスロットへ
					if (!overlaps(p2, s2, point, new Size(boardSize))||slotOccupants[i] != (-1) )
					{
						continue;
					}	
					// The first free, overlapped slot in index order takes the most recently
					// selected unit type.
					placed = true;
					dragging = false;
					slotOccupants[i] = (Integer)selectedIndices.get(selectedIndices.size() - 1);
					
					placedSlots.add(i);
					// placedSlots and placedCount grow together, keeping placedSlots aligned by
					// index with dragPositions for moveDraggedUnits.
					placedCount++;
					remainingPlacements--;
					break;
				}
				// 設置できなかった場合はユニットを戻す
				if (!placed)
				{
					// Undoes the pick: the type's stock is restored and the last entries are
					// removed from both lists, keeping them aligned.
					dragging = false;
					remainingCounts[(Integer)selectedIndices.get(selectedIndices.size() - 1)]++;
					selectedIndices.remove(selectedIndices.size() - 1);
					dragPositions.remove(dragPositions.size() - 1);
				}
				break;

			// タッチ中の処理
			case MotionEvent.ACTION_MOVE:
				// ユニットを移動させる
				if (!dragging || unitSprites[0] == null)
				{
					break;
				}
				((Vector2F)dragPositions.get(placedCount)).set(event.getX() - unitSprites[0].getWidth() / 2, event.getY() - unitSprites[0].getHeight() / 2 - (int)(screenInfo.getScale().y*90f));
				break;
		}
	}

	/**
	 * (ユニット画像・スロット位置のセット)
	 */
	public final void setup(Vector2F[] array, Size size)
	{
		// ユニット画像のリソースID
		int[] unitIDs = {
				R.drawable.battle_icon_sword,R.drawable.battle_icon_ax,R.drawable.battle_icon_spear,
				R.drawable.battle_icon_shield,R.drawable.battle_icon_hand
		};
		// Loads five icons. Their array order defines the type indices stored in slotOccupants and
		// in the saved layout.
		for (int i = 0; i < unitIDs.length; ++i)
		{
			//(リソースの読み込み=Bitmapのセット)
			unitSprites[i] = new Sprite(BitmapFactory.decodeResource(context.getResources(), unitIDs[i], bitmapOptions), 40 + 112 * i, 510,ScreenScaler.getInstance().getScale().x,ScreenScaler.getInstance().getScale().y);
			unitSprites[i].setScale(0.5f * 0.50f);//(値０．２５にサイズ調整)
		}
		// Alpha 80 of 255 is the fade used for tray icons that are out of stock.
		paint.setAlpha(80);//(残数0のユニット用の半透明設定)

		for (int j = 0; j < slotPositions.length; ++j)
		{
			// Copies each given center, then subtracts half of sprite 0's size to get a top-left
			// draw point. array must hold at least nine points.
			slotPositions[j] = new Vector2F(array[j]);
			if (unitSprites[0] != null ) {
				slotPositions[j].x -= unitSprites[0].getSize().width / 2;
				slotPositions[j].y -= unitSprites[0].getSize().height / 2;
			}
		}
		boardSize.width = size.width;
		boardSize.height = size.height;

		// 変数の設定
		for (int i = 0; i < 4; ++i)
		{
			// The same state reset as in reset() follows, so each setup starts with an empty
			// board.
			remainingCounts[i] = 2;
		}
		for (int i = 0; i < 9; ++i)
		{
			slotOccupants[i] = -1;
		}
		dragPositions.clear();
		selectedIndices.clear();
		placedSlots.clear();
		dragging = false;
		placedCount = 0;
		remainingPlacements = 5;
		
		//RankPoints数値でのユニットの設置可能数の調整
		// 140以上で6, 180以上で7, 220以上で8に
		if (BattleState.rankPoints >= 140)
		{
			remainingPlacements++;
		}
		if(BattleState.rankPoints >= 180){
			remainingPlacements++;
		}
		if(BattleState.rankPoints >= 220){
			remainingPlacements++;
		}
		//----------------------------------------------------------
		// 画面スケールの保持
		float scaleXValue=screenInfo.getScale().x;
		// The scale is read once here, so draw keeps using it until setup runs again.
		scaleX= new Float(scaleXValue);
		float scaleYValue=screenInfo.getScale().y;
		scaleY= new Float(scaleYValue);
		//----------------------------------------------------------
	}

	/**
	 * (変数類の初期化)
	 */
	public final void reset()
	{
		// 変数の設定
		for (int i = 0; i < 4; ++i)
		{
			// Clears every placement without reloading sprites or slot points. The placement limit
			// is recomputed from the current rankPoints.
			remainingCounts[i] = 2;
		}
		for (int i = 0; i < 9; ++i)
		{
			slotOccupants[i] = -1;
		}
		dragPositions.clear();
		selectedIndices.clear();
		placedSlots.clear();
		dragging = false;
		placedCount = 0;
		remainingPlacements = 5;
		
		//RankPoints数値でのユニットの設置可能数の調整
		// 140以上で6, 180以上で7, 220以上で8に
		if (BattleState.rankPoints >= 140)
		{
			remainingPlacements++;
		}
		if(BattleState.rankPoints >= 180){
			remainingPlacements++;
		}
		if(BattleState.rankPoints >= 220){
			remainingPlacements++;
		}
	}
	
	/**
	 * (Bitmap[ユニット画像]の端末側recycle解放処理)
	 */
	public final void releaseUnits(){
		// Recycles and nulls all five sprites. draw and ACTION_DOWN skip null sprites, so the
		// units stay hidden until setup loads them again.
		for (int i = 0; i < 5; ++i){
			if (unitSprites[i] != null){
				unitSprites[i].recycle();
				unitSprites[i] = null;
			}
		}
	}

	/**
	 * 設置戦略データの保存
	 * (ユニットの配置をSharedPreferenceに保存)
	 */
	public final void saveStrategy()
	{
		// Empty slots are rewritten as 4 in slotOccupants itself, so after saving the board no
		// longer treats them as free until reset or setup runs.
		for (int i = 0; i < 9; i++)
		{
			// 未設置のスロットは 4 として扱う
			if (slotOccupants[i] == -1)
			{
				slotOccupants[i] = 4;
			}
		}

		// 各スロットの値を10進数の各桁に詰めて保存
		long num = 0L;
		// Slot 0 becomes the most significant digit. For example, occupants 1,0,2,3,4,4,4,4,4 give
		// 102344444. When slot 0 holds 0, the number has fewer than nine digits.
		num += slotOccupants[0];
		num = num * 10L + slotOccupants[1];
		num = num * 10L + slotOccupants[2];
		num = num * 10L + slotOccupants[3];
		num = num * 10L + slotOccupants[4];
		num = num * 10L + slotOccupants[5];
		num = num * 10L + slotOccupants[6];
		num = num * 10L + slotOccupants[7];
		num = num * 10L + slotOccupants[8];
		// Stored as a long under StrategyTable in the private prefkey file; commit writes
		// synchronously.
		SharedPreferences.Editor editor = context.getSharedPreferences("prefkey", Context.MODE_PRIVATE).edit();
		editor.putLong("StrategyTable", num);
		editor.commit();
	}	
	/**
	 * 残り設置可能数を返す
	 * @return int
	 */
	public final int getRemainingPlacements(){
		return this.remainingPlacements;
	}
}

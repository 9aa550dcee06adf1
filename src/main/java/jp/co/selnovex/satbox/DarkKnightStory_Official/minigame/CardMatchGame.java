/*
 * Runs a four-by-two pairs game that its host drives by calling update each frame, draw to paint
 * and onTouch for input, after startGame has decoded the card images and shuffled the pairing
 * list. These three methods share per-card arrays indexed 0–7, a two-slot record of the cards just
 * flipped, and counters for matches and misses. Cards are dealt by a countdown. Taps are taken
 * once it reaches -5, and each pair of flipped cards is judged after a short delay. Four matches
 * or two misses end the game and store MiniGamePlayState 2, and release frees the images and
 * sounds.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.minigame;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Size;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Vector2F;

/**
 * 神経衰弱ミニゲーム
 * 4列×2行の神経衰弱を実装 \n
 */
public final class CardMatchGame {

	//-----------------------------------------------------------------------------
	//		定数定義
	//-----------------------------------------------------------------------------
	// カード状態
	/**	裏面待ち状態	*/
	private static final int CARD_WAIT		= 0;
	/**	表アニメーション状態	*/
	private static final int CARD_OPENING	= 1;
	/**	表状態	*/
	private static final int CARD_OPEN		= 2;
	/**	裏アニメーション状態	*/
	private static final int CARD_CLOSING	= 3;
	/**	裏状態	*/
	private static final int CARD_CLOSE		= 4;
	/**	アニメーション完了状態	*/
	private static final int CARD_DONE		= 5;

	//-----------------------------------------------------------------------------
	//		フィールド定義
	//-----------------------------------------------------------------------------
	/** コンテキスト */
	private	Context 			context;
	/** デコードオプション */
	private	BitmapFactory.Options	decodeOptions;
	/**	カードスプライト	*/
	private	Sprite[]			cards;
	/**	カードの状態	*/
	private	int[]				cardStates;
	/**	カードの基準矩形	*/
	private	Rect[]				targetRects;
	/**	カードリスト	*/
	private	List				cardList;

	/**	めくったカードの配列	*/
	private	int[]				flippedIndexes;
	/**	めくったカードの数	*/
	private	int					flippedCount;
	/**	マッチングしたペアの数	*/
	private	int					matchedPairs;
	/**	失敗カウント	*/
	private	int					failCount;

	/**	タップカウント	*/
	private int					tapCount;
	
	/**	アニメーション用配列	*/
	private Vector2F[]			cardPositions;
	/**	アニメーション用配列	*/
	private Vector2F[]			targetPositions;
	/**	カウントダウン	*/
	private int					countdown;
	/**	カウントダウン用タイマー	*/
	private	int					tickTimer;
	
	/**	カード表画像ビットマップ	 */
	private	Bitmap darkElf1Bitmap,darkElf2Bitmap;
	/**	カード表画像ビットマップ	 */
	private	Bitmap fairy1Bitmap,fairy2Bitmap;
	/**	カード表画像ビットマップ	 */
	private	Bitmap rare1Bitmap,rare2Bitmap;
	/**	カード表画像ビットマップ	 */
	private	Bitmap etc1Bitmap,etc2Bitmap;
	/**	カード裏画像ビットマップ	 */
	private	Bitmap				cardBackBitmap;
	/**	枠スプライト	 */
	private	Sprite				frameSprite;

	/** メッセージウインドウ */
	private	MessageBox			messageWindow;

	/** ペア判定までのウェイト */
	private	int					matchDelay;
	/**	画面スケーラー	 */
	private	ScreenScaler		display;
	/**	カードスライド量	 */
	private int					slideStep;
	/**	クリアフラグ	 */
	private boolean				cleared;

	// プレファレンス
	/** プレファレンス */
	private SharedPreferences prefs;
	/** プレファレンス（エディタ） */
	private SharedPreferences.Editor prefsEditor;

	/** SE */
	private SoundPool				soundPool;
	/**
	 * Sample ids in the order of the constructor's resource array: index 0 plays on deals and
	 * flips, 1 on a match and 2 on a miss.
	 */
	private int[]					soundIds;
	
	//----------------------------------------------------------------------------
	//    プロセス定義
	//----------------------------------------------------------------------------
	public CardMatchGame(Context context,MiniGameView view){

		this.context = context;
		
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

		display = ScreenScaler.getInstance();

		cards = new Sprite[8];
		cardStates = new int[8];
		targetRects = new Rect[8];
		cardList = new ArrayList();
		flippedIndexes = new int[2];
		cardPositions = new Vector2F[8];
		targetPositions = new Vector2F[8];

		// メッセージをつける
		messageWindow = new MessageBox(context,view);
		
		// プレファレンスインスタンスを取得する
		prefs = this.context.getSharedPreferences(
				"prefkey",
				Context.MODE_PRIVATE);
		
		// プレファレンスエディタを取得する
		prefsEditor = prefs.edit();

		final int[]	soundResIds = {
				R.raw.casino_se_card,
				R.raw.recovery,
				R.raw.battle_weak,
				R.raw.battle_open_icon
		};
		
		soundIds = new int[soundResIds.length];
		
		// One stream per loaded resource, so up to four samples can sound at once; play must be
		// given the ids that load returns, not the resource ids.
		soundPool = new SoundPool(
				soundResIds.length,
				AudioManager.STREAM_MUSIC,
				0
			);
		
		for( int i=0; i < soundResIds.length;i++ ){
			soundIds[i] = soundPool.load(this.context,soundResIds[i],1);
		}

	}

	/** ゲームを初期化する */
	public final void startGame(){

		cardBackBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.minigame_card_back,decodeOptions);
		darkElf1Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.minigame_card_darkelf_1, decodeOptions);
		darkElf2Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.minigame_card_darkelf_2, decodeOptions);
		fairy1Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.minigame_card_fairy_1, decodeOptions);
		fairy2Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.minigame_card_fairy_2, decodeOptions);
		rare1Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.minigame_card_rare_1, decodeOptions);
		rare2Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.minigame_card_rare_2, decodeOptions);
		etc1Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.minigame_card_etc_1, decodeOptions);
		etc2Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.minigame_card_etc_2, decodeOptions);

		cardList.clear();

		for (int i = 0; i < 8; i++) {
			cards[i] = new Sprite(cardBackBitmap,20, 150, display.getScale().x, display.getScale().y);
			cardPositions[i] = new Vector2F(20,150);
			targetRects[i] = new Rect(cards[i].getDestRect());
			// Grid slot: column i%4 at a spacing of 112 and row i/4 at a spacing of 200, so card 5
			// goes to (132,350); every card starts stacked at (20,150).
			targetPositions[i] = new Vector2F((i % 4) * 112 + 20,
					(i / 4) * 200 + 150);
			cardStates[i] = CARD_WAIT;
			targetRects[i] = new Rect(cards[i].getDestRect());
			// i/2 gives 0 to indexes 0 and 1, 1 to indexes 2 and 3, and so on up to 3, so the
			// eight entries carry four pair numbers.
			cardList.add(new TouchPoint(i,i/2));
		}

		// Pixels each edge moves per update in the flip animation, scaled to the screen; at scale
		// 1.5 this is 12.
		slideStep = (int)(8 * display.getScale().x);

		// Only the list is shuffled, not the sprites, so slot i keeps its grid place while its
		// image and pair come from whichever entry now sits at position i.
		Collections.shuffle(cardList);
		
		if( frameSprite == null )
			frameSprite = new Sprite(BitmapFactory.decodeResource(context.getResources(), R.drawable.waku_bottom,decodeOptions),0,558,display.getScale().x,display.getScale().y);
		
		flippedCount = matchedPairs = failCount = matchDelay = 0;
		flippedIndexes[0] = flippedIndexes[1] = 0;
		tapCount = 0;
		// countdown falls from 8 to -5 while cards are dealt; tickTimer 1 makes the first step
		// happen on the first update.
		countdown = 8;
		tickTimer = 1;

		cleared = false;

		if( messageWindow != null){
			messageWindow.load();
			messageWindow.show(context.getString(R.string.chara_reception_girl),"神経衰弱のミニゲームです。\n頑張って下さいね。");			
		}
		
	}

	/**
	 * 描画処理を行う
	 * @param canvas キャンバス
	 */
	public final void draw(Canvas canvas){
		
		// カード
		for (int i = 0; i < 8; i++) {
			if (cards[i] != null)
				cards[i].draw(canvas);
		}

		// 枠
		if( frameSprite != null )
			frameSprite.draw(canvas);

		// メッセージ
		if( messageWindow != null )
			messageWindow.draw(canvas);
		
		// ステータス
		Paint textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(24);
		textPaint.setAntiAlias(true);

		// The notice stays until countdown reaches -5, the same point at which onTouch starts
		// taking taps.
		if( countdown > -5 )
			canvas.drawText("waiting...", 200 * display.getScale().x, 330 * display.getScale().y, textPaint);

		Paint seekPaint = new Paint();
		seekPaint.setColor(Color.BLACK);
		seekPaint.setAlpha(128);

		canvas.drawRect(0 * display.getScale().x, 25 * display.getScale().y,
				480 * display.getScale().x, 80 * display.getScale().y, seekPaint);

		canvas.drawText("[　　　　　　　　]", 130 * display.getScale().x, 60 * display.getScale().y, textPaint);

		// 進行状況を表示する
		if (matchedPairs >= 4)
			canvas.drawText("ミニゲーム成功", 150 * display.getScale().x, 60 * display.getScale().y, textPaint);
		else if (failCount < 2) {
			// failCount is 0 or 1 here, so this reads attempt 1 or 2; the success text is checked
			// first and wins.
			canvas.drawText("挑戦" + (failCount + 1) + "回目", 180 * display.getScale().x, 60 * display.getScale().y, textPaint);
		} else {
			canvas.drawText("ミニゲーム失敗", 148 * display.getScale().x, 60 * display.getScale().y, textPaint);
		}

	}

	/**
	 * タッチ時の処理を行う
	 */
	public final boolean onTouch( MotionEvent event){

		// Returns true only after dealing has finished, with fewer than two misses and fewer than
		// two cards awaiting judgement, so the caller can tell whether the game took the touch.
		boolean ret = false;
		
		// After two misses only lift events are counted, and the message shows on exactly the 20th
		// tap, since tapCount keeps rising past it.
		if (failCount >= 2){

			if( event.getAction() == MotionEvent.ACTION_UP ){
				
				tapCount++;
				
				if (tapCount == 20) {
					messageWindow.show(context.getString(R.string.chara_reception_girl),"・・・もう今日は遊べませんよ？");
				}
			}
		
		}else{

			// flippedCount stays at 2 while a pair waits for judgement, so taps are ignored until
			// update resets it.
			if( countdown <= -5 && flippedCount < 2 ){

				// タッチ情報を取得
				Vector2F tp = new Vector2F(event.getX(),event.getY());
				Size  ts = new Size(15,15);

				boolean	hit;
				Vector2F cardPos;
				Size cardSize;

				for( int i=0;i<8;i++ ){
	
					// Cards whose list entry is already pressed (face up or matched) are skipped.
					if( event.getAction() == MotionEvent.ACTION_UP && !((TouchPoint)cardList.get(i)).pressed ){
						
						cardPos = cards[i].getPosition();
						cardSize = cards[i].getSize();
						
						// The touch is widened into a 15×15 box reaching right and down, and any
						// overlap counts: a card at x 132 and width 100 is hit by x 120, since
						// 120+15 ≥ 132 and 120 ≤ 232.
						hit = tp.x + ts.width >= cardPos.x &&
							tp.x <= cardPos.x + cardSize.width &&
							tp.y + ts.height >= cardPos.y &&
							tp.y <= cardPos.y + cardSize.height;
							
						if( hit ){
							
							// The first accepted tap moves the state from 0 to 1; update sets it
							// to 2 on a clear or on the second miss.
							if( prefs.getInt("MiniGamePlayState",0) == 0){
								prefsEditor.putInt("MiniGamePlayState",1);
								prefsEditor.commit();
							}

							// 効果音を再生する
							if( prefs.getBoolean("SeKey",true) )
								soundPool.play(soundIds[0],1,1,0,0,1);
							
							cardStates[i] = CARD_OPENING;
							((TouchPoint)cardList.get(i)).pressed = true;
							flippedIndexes[flippedCount] = i;
							flippedCount++;
								
							// Stops at the first hit, so one tap flips at most one card even when
							// the widened box touches two.
							break;
							
						}
					}
				}

				// カード配布後のタッチは常に処理済みとする
				ret = true;
			}
		}

		return ret;
	}

	/**
	 * 更新処理を行う
	 */
	public final void update(){

		// カードアニメーション処理
		for( int i=0;i<8;i++ ){

			// カウントタイマーの状態に合わせてカードを移動する
			if( countdown > -5 ){
				// Cards are dealt from the highest index down: at countdown 7 only card 7 moves,
				// at 6 cards 6 and 7 move, and card 0 joins at -1.
				if( countdown < i ){
					// Each update closes 20% of the remaining gap, so card 7 heading from x 20 to
					// x 356 moves to 87.2, then to 140.96.
					cardPositions[i].x += (targetPositions[i].x - cardPositions[i].x ) * 0.2f;
					cardPositions[i].y += (targetPositions[i].y - cardPositions[i].y ) * 0.2f;
					cards[i].setPosition(cardPositions[i].x,cardPositions[i].y);
				}

				// カウントダウンループ
				if( tickTimer > 0 ){
					tickTimer--;
					if( tickTimer <= 0 ){
						
						countdown--;
						tickTimer = 50;
						// A deal sound plays for the steps that land on 7 through 0, eight in all,
						// one as each card starts to move.
						if( countdown >= 0 ){
							
							if( prefs.getBoolean("SeKey",true) )
								soundPool.play(soundIds[0],1,1,0,0,1);
							
						}
					}
				}

				// 基準矩形を更新する
				targetRects[i] = new Rect(cards[i].getDestRect());
			}
				
			// スライド状態によって処理を分岐
			switch( cardStates[i] ){
			
			// Both edges move inward by slideStep, changing the Rect from getDestRect in place; a
			// 96-pixel card with slideStep 8 collapses after 6 frames (96/16).
			case CARD_OPENING:
				
				// カードを裏返していく
				cards[i].getDestRect().left += slideStep;
				cards[i].getDestRect().right -= slideStep;
				
				if( cards[i].getDestRect().left >= cards[i].getDestRect().right ){
					
					cardStates[i] = CARD_OPEN;
					
					// At zero width the face image is picked by the entry's x value; a value
					// outside 0–7 leaves the back image showing.
					switch( ((TouchPoint)cardList.get(i)).x ){

					case 0:
						cards[i].setBitmap(darkElf1Bitmap);
						break;
					case 1:
						cards[i].setBitmap(darkElf2Bitmap);
						break;
					case 2:
						cards[i].setBitmap(fairy1Bitmap);
						break;
					case 3:
						cards[i].setBitmap(fairy2Bitmap);
						break;
					case 4:
						cards[i].setBitmap(rare1Bitmap);
						break;
					case 5:
						cards[i].setBitmap(rare2Bitmap);
						break;
					case 6:
						cards[i].setBitmap(etc1Bitmap);
						break;
					case 7:
						cards[i].setBitmap(etc2Bitmap);
						break;
					
					}
				}
				break;
				
			// Widens back to targetRects, which update copied from the sprite every frame during
			// dealing, so the card returns to its dealt rectangle.
			case CARD_OPEN:

				if( cards[i].getDestRect().left > targetRects[i].left )
					cards[i].getDestRect().left -= slideStep;
				else
					cards[i].getDestRect().left = targetRects[i].left;

				// If two cards are face up when the right edge is restored, the 15-update delay is
				// set again, so judgement waits for whichever card of the pair finishes last.
				if( cards[i].getDestRect().right < targetRects[i].right )
					cards[i].getDestRect().right += slideStep;
				else{
					// 矩形を回復させる
					cards[i].getDestRect().right = targetRects[i].right;
					// 展開完了とみなしカード状態を完了状態に変更する
					cardStates[i] = CARD_DONE;
								
					// フリップカウンタが2つたまっている場合遅延を設定して判定させる
					if( flippedCount >= 2 )
						matchDelay = 15;
				}
				break;
				
			// Closing moves at twice slideStep, so a card turns face down in about half the frames
			// that opening takes.
			case CARD_CLOSING:
				
				// 通常より早いスピードでカードを伏せる
				cards[i].getDestRect().left += slideStep * 2;
				cards[i].getDestRect().right -= slideStep * 2;

				// カードを伏せきったらカードの裏を表示するよう変更する
				if( cards[i].getDestRect().left >= cards[i].getDestRect().right ){
					cardStates[i] = CARD_CLOSE;
					cards[i].setBitmap(cardBackBitmap);
				}
				break;
				
			// The card ends DONE with its back showing; its entry was already unpressed, so it can
			// be tapped again.
			case CARD_CLOSE:
				
				if( cards[i].getDestRect().left > targetRects[i].left )
					cards[i].getDestRect().left -= slideStep * 2;
				else
					cards[i].getDestRect().left = targetRects[i].left;

				if( cards[i].getDestRect().right < targetRects[i].right )
					cards[i].getDestRect().right += slideStep *2;
				else{
					// 矩形を回復させる
					cards[i].getDestRect().right = targetRects[i].right;
					// カードを伏せ終えたと判定しカード状態を完了状態に変更する
					cardStates[i] = CARD_DONE;
				}
				break;
				
			}
		}
	
		// 判定ディレイ経過後にペアを判定する
		if ( matchDelay > 0 ) {
			// The pair is judged on the update where matchDelay reaches 0, which is 15 updates
			// after the later card finished opening.
			matchDelay--;
			if ( matchDelay <= 0 ) {
	
				// Two cards match when their list entries share the same y value; x only picks the
				// face image.
				if (((TouchPoint)cardList.get(flippedIndexes[0])).y == ((TouchPoint)cardList.get(flippedIndexes[1])).y) {

					// Resetting the count reopens taps, while matched cards keep pressed true so
					// they cannot be flipped again.
					flippedCount = 0;

					// 効果音を再生する
					if( prefs.getBoolean("SeKey",true) )
						soundPool.play(soundIds[1],1,1,0,0,1);

					// matchedPairs still holds the count before this match, so case 3 is the
					// fourth and final pair.
					switch( matchedPairs ){
					case 0:
						messageWindow.show(context.getString(R.string.chara_reception_girl),"1組目が揃いましたね。\nこの調子です。");			
						break;
					case 1:
						messageWindow.show(context.getString(R.string.chara_reception_girl),"2組目です。\nあと半分ですね！");			
						break;
					case 2:
						messageWindow.show(context.getString(R.string.chara_reception_girl),"3組目を揃えれました！\nクリアは目の前ですね。");			
						break;
					case 3:
						messageWindow.show(context.getString(R.string.chara_reception_girl),"ミニゲームクリアです。\nおめでとうございます！");			
						prefsEditor.putInt("MiniGamePlayState",2);
						prefsEditor.commit();
						cleared = true;
						break;
					}

					matchedPairs++;

				} else {
					
					// 効果音を再生する
					if( prefs.getBoolean("SeKey",true) )
						soundPool.play(soundIds[2],0.8f,0.8f,0,0,1);
					
					// 失敗
					((TouchPoint)cardList.get(flippedIndexes[0])).pressed = false;
					((TouchPoint)cardList.get(flippedIndexes[1])).pressed = false;

					// カードを伏せる
					cardStates[flippedIndexes[0]] = CARD_CLOSING;
					cardStates[flippedIndexes[1]] = CARD_CLOSING;

					flippedCount = 0;

					// failCount holds the earlier misses, so case 1 is the second miss, which ends
					// the game.
					switch( failCount ){
					case 0:
						messageWindow.show(context.getString(R.string.chara_reception_girl),"はずれちゃいましたね・・・。\nまだチャンスはあります！");			
						break;
					case 1:
						messageWindow.show(context.getString(R.string.chara_reception_girl),"失敗しちゃいました・・・。\nまた明日挑戦してくださいね。");			
						prefsEditor.putInt("MiniGamePlayState",2);
						prefsEditor.commit();
						
						// Every card still marked pressed, matched pairs included, is turned face
						// down and released, so the board ends showing all backs.
						for( int i=0;i<8;i++ ){
							if( ((TouchPoint)cardList.get(i)).pressed ){
								cardStates[i] = CARD_CLOSING;
								((TouchPoint)cardList.get(i)).pressed = false;
							}
							
						}
						break;
						
					}

					failCount++;
				}
			}
		}
	
	}
	
	/**
	 * クリアフラグを取得し、リセットする
	 */
	public final boolean consumeCleared(){
		
		// Returns true at most once per clear, because reading the flag also lowers it.
		boolean ret = false;

		if( cleared ){
			cleared = false;
			ret = true;
		}
		
		return ret;
	}
	
	/** リソースの開放を行う */
	public final void release(){

		// Each image is recycled and nulled, so a second release skips it and the next startGame
		// decodes fresh copies.
		if( cardBackBitmap != null ){
			cardBackBitmap.recycle();
			cardBackBitmap = null;
		}

		if( darkElf1Bitmap != null ){
			darkElf1Bitmap.recycle();
			darkElf1Bitmap = null;
		}

		if( darkElf2Bitmap != null ){
			darkElf2Bitmap.recycle();
			darkElf2Bitmap = null;
		}

		if( fairy1Bitmap != null ){
			fairy1Bitmap.recycle();
			fairy1Bitmap = null;
		}

		if( fairy2Bitmap != null ){
			fairy2Bitmap.recycle();
			fairy2Bitmap = null;
		}

		if( rare1Bitmap != null ){
			rare1Bitmap.recycle();
			rare1Bitmap = null;
		}

		if( rare2Bitmap != null ){
			rare2Bitmap.recycle();
			rare2Bitmap = null;
		}

		if( etc1Bitmap != null ){
			etc1Bitmap.recycle();
			etc1Bitmap = null;
		}

		if( etc2Bitmap != null ){
			etc2Bitmap.recycle();
			etc2Bitmap = null;
		}

		if( messageWindow != null )
			messageWindow.release();
		
		if( frameSprite != null ){
			frameSprite.recycle();
			frameSprite = null;
		}

		for( int i=0;i<8;i++ ){
			if( cards[i] != null ){
				cards[i].recycle();
				cards[i] = null;
			}
		}

		// startGame does not recreate the pool, so update and onTouch must not run after release,
		// since their sound calls go through soundPool.
		if (soundPool != null){
			soundPool.release();
			soundPool = null;
		}
		
	}

}

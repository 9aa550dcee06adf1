/*
 * Runs the tutorial's stage-select map screen. The constructor decodes the map, text window, fairy
 * and seven area icons into sprites. reloadCostumeSprites rebuilds those sprites with the saved
 * fairy costume and also creates the stage markers and the twelve path dots. Each tick, update
 * advances the fairy's flap and bob, the dot and marker fades and the icon highlight countdowns;
 * draw then paints everything in a fixed back-to-front order, and findStageAt turns a touch into a
 * 1-based area number gated by progress. The characters array is only allocated in
 * reloadCostumeSprites, so that call must come before update; release recycles the bitmaps, after
 * which reloadCostumeSprites can rebuild them.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_mapselect;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.AnimatedTextRenderer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

//====================================================
//
//    チュートリアル用マップセレクト画面（兼、各押下ボタン）
//
//====================================================

 public final class TutorialMapSelectScene {

 //         <<< クラス用の変数宣言 >>>

  // 準備OKかどうか
   private boolean ready;         // 準備OKかどうか

  // システム的な何か
   private Tutorial_MapSelectView view;     // プレビュー画面
   /**
    * Application context; every resource decode in this class goes through it, while prefs is
    * opened from the context passed to the constructor.
    */
   private Context context;              // プログラム上のコンテキスト
   /**
    * Public so callers can reach the text window directly; showMessage configures it, and draw
    * paints it last so the text sits above every sprite.
    */
   public AnimatedTextRenderer messageWindow;                // ポップアップウィンドウ

   /**
    * Story progress, compared against the thresholds 4, 8, 12 and 16 that unlock stage 2, stage 3,
    * stage 4 and the king area in draw, findStageAt and reloadCostumeSprites.
    */
   private int progress;  // 進捗管理

  // BMPのオプション
   private BitmapFactory.Options decodeOptions;        // BMPのオプション

  // 画像関係の変数宣言
   private Sprite mapSprite;        // マップBG
   private Sprite fairySprite;      // 妖精キャラ
   /**
    * The first of two wing frames; update swaps fairySprite between this one and fairyBitmapAlt.
    */
   private Bitmap fairyBitmap;     // 妖精用BMP
   private Bitmap fairyBitmapAlt;
   private Sprite windowSprite;     // ウィンドウ
   /**
    * Counts 0 to 2 between wing-frame swaps, so the fairy changes frame on every third update.
    */
   int tickCounter;        // タイマー処理用

   private Sprite stage1Sprite;  // ステージ１アイコン
   private Sprite stage2Sprite;          // ステージ２アイコン
   private Sprite stage3Sprite;          // ステージ３アイコン
   private Sprite stage4Sprite;          // ステージ４アイコン
   private Sprite kingSprite;         // 魔王辺境エリアアイコン
   private Sprite casinoSprite;       // カジノエリアアイコン
   private Sprite endlessSprite;      // エンドレス鏡エリアアイコン

  // ステージ到達の目印用
   private Sprite stageMarkers[] = new Sprite[6];

   /**
    * Screen scale factors from ScreenScaler, used by showMessage to scale the text padding.
    */
   float scaleX;                    // X:横軸
   float scaleY;                    // Y:縦軸

  // ステージアイコンの光り用
   int highlightTimers[] = new int[7];
   /**
    * Normal icon resources in the same order as the sprite arrays built in update and findStageAt
    * (stage 1 to 4, king, casino, endless); highlightTimers and highlightIconIds share this index.
    */
   int iconIds[] = { R.drawable.stage1_icon , R.drawable.stage2_icon ,
                           R.drawable.stage3_icon , R.drawable.stage4_icon ,
                           R.drawable.king_icon , R.drawable.casino_icon ,
                           R.drawable.endless_icon  };
   /**
    * Pressed-look variants indexed like iconIds; findStageAt swaps one in, and update swaps the
    * normal icon back when that icon's timer runs out.
    */
   int highlightIconIds[] = { R.drawable.stage1_icon_sub , R.drawable.stage2_icon_sub ,
                           R.drawable.stage3_icon_sub , R.drawable.stage4_icon_sub ,
                           R.drawable.king_icon_sub , R.drawable.casino_icon_sub ,
                           R.drawable.endless_icon_sub  };

  // 位置をちょっと上下させるような用
   float bobPhase;     // ふわふわ状態を数値化
   /**
    * Phase added per update; at 0.2 the phase passes 6 after about 30 updates and wraps back to 0.
    */
   float bobSpeed;     // ふわふわのスピード指定用

  // 点滅するキャラ関係の変数
   MapSelectState characters[];
   /**
    * Alpha for the blinking reached-stage marker, bounced between 0 and 100 by update in steps of
    * fadeStep.
    */
   private int fadeAlpha;   // 目印の点滅の透明度用
   private int fadeStep;    // フェードの間隔指定用
   /**
    * Which frame the next swap in update installs: 0 means fairyBitmap next, 1 means
    * fairyBitmapAlt next.
    */
   int fairyFrame;  // 妖精キャラのコマ送り用

  // セーブデータ用インスタンス生成
   SharedPreferences prefs;

 //////////////////////////////////////////////////////
 //                                                  //
 //   【　コンストラクタ　】 ＝＝＝＝＝＝           //
 //                                                  //
 //////////////////////////////////////////////////////

   public TutorialMapSelectScene(Context context, Tutorial_MapSelectView view) {

  //セーブデータ・インスタンス生成
   prefs = context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);

  //ステージセレクト画面の参照の登録
   this.view = view;

  //アプリケーションのコンテキストなどを退避
   this.context = context.getApplicationContext();

  //準備完了
   ready = true;

  //表示する画面全体に掛けるサイズ比
   scaleX = ScreenScaler.getInstance().getScale().x;
   scaleY = ScreenScaler.getInstance().getScale().y;

  //BMPのオプションの処理用
   decodeOptions = new BitmapFactory.Options();
   decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565; // メモリ節約形式(デフォルトは32bitフルカラー)

  //ステージアイコンの光り用の変数
   for (int i=0; i< highlightTimers.length; i++){
    highlightTimers[i] = 0;
   }

  //下の四角窓に文章専用の関数
   messageWindow = new AnimatedTextRenderer(view);

  //妖精のBMP読み込み（２つ：パタパタ動いてるようにしたいから）
   fairyBitmap    = BitmapFactory.decodeResource( this.context.getResources(), R.drawable.map_fairy , decodeOptions);
   // The constructor always loads the default costume; reloadCostumeSprites loads the saved
   // costume only when these fields are null.
   fairyBitmapAlt = BitmapFactory.decodeResource( this.context.getResources(), R.drawable.map_fairy2 , decodeOptions);

	/////////////////////////////////////////////////////////////////////////
  //              各画像関係の宣言
  /////////////////////////////////////////////////////////////////////////

   //BMPの読み込み
   Bitmap  jBitmap = BitmapFactory.decodeResource( this.context.getResources(), R.drawable.stagemap , decodeOptions);

   // Sprite 作成宣言
   mapSprite = new Sprite(jBitmap
      ,0 , 0
      , ScreenScaler.getInstance().getScale().x
      , ScreenScaler.getInstance().getScale().y
   );

   // Sprite 作成宣言
   fairySprite = new Sprite(fairyBitmap
      ,380 , 525
      , ScreenScaler.getInstance().getScale().x
      , ScreenScaler.getInstance().getScale().y
   );

   // Bmp の読み込み（ウィンドウ画像）
   jBitmap = BitmapFactory.decodeResource( this.context.getResources(), R.drawable.map_window , this.decodeOptions);

   //各サイズを適用
   windowSprite = new Sprite(jBitmap
      , 0 , 560
      , ScreenScaler.getInstance().getScale().x
      , ScreenScaler.getInstance().getScale().y
   );

   // Bmp の読み込み（ステージ１用のアイコン）
   jBitmap = BitmapFactory.decodeResource( this.context.getResources(), R.drawable.stage1_icon , this.decodeOptions);

   //サイズを適用
   stage1Sprite = new Sprite(jBitmap
      , 230 , 500
      ,ScreenScaler.getInstance().getScale().x
      ,ScreenScaler.getInstance().getScale().y
   );

   // Bmp の読み込み（ステージ２用のアイコン）
   jBitmap = BitmapFactory.decodeResource( this.context.getResources(), R.drawable.stage2_icon , this.decodeOptions);

   //サイズを適用
   stage2Sprite = new Sprite(jBitmap
      , 165 , 350
      , ScreenScaler.getInstance().getScale().x
      , ScreenScaler.getInstance().getScale().y
   );

   // Bmp の読み込み（ステージ３用のアイコン）
   jBitmap = BitmapFactory.decodeResource( this.context.getResources(), R.drawable.stage3_icon , this.decodeOptions);

   //サイズを適用
   stage3Sprite = new Sprite(jBitmap
      , 200 , 240
      , ScreenScaler.getInstance().getScale().x
      , ScreenScaler.getInstance().getScale().y
   );

   // Bmp の読み込み（ステージ４用のアイコン）
   jBitmap = BitmapFactory.decodeResource( this.context.getResources(), R.drawable.stage4_icon , this.decodeOptions);

   //サイズを適用
   stage4Sprite = new Sprite(jBitmap
      , 260 , 60
      , ScreenScaler.getInstance().getScale().x
      ,ScreenScaler.getInstance().getScale().y
   );

   // Bmp の読み込み（キング画像）
   jBitmap = BitmapFactory.decodeResource( this.context.getResources(), R.drawable.king_icon , this.decodeOptions);

   //各サイズを適用
   kingSprite = new Sprite(jBitmap
      , 40 , 70
      , ScreenScaler.getInstance().getScale().x
      ,ScreenScaler.getInstance().getScale().y
   );

   // Bmp の読み込み（カジノ画像）
   jBitmap = BitmapFactory.decodeResource( this.context.getResources(), R.drawable.casino_icon , this.decodeOptions);

   //各サイズを適用
   casinoSprite = new Sprite(jBitmap
      , 20 , 110
      , ScreenScaler.getInstance().getScale().x
      , ScreenScaler.getInstance().getScale().y
   );

   // Bmp の読み込み（エンドレス画像）
   jBitmap = BitmapFactory.decodeResource( this.context.getResources(), R.drawable.endless_icon , this.decodeOptions);

   //各サイズを適用
   endlessSprite = new Sprite(jBitmap
      , 20 , 150
      , ScreenScaler.getInstance().getScale().x
      , ScreenScaler.getInstance().getScale().y
   );

   //Bmp の読み込み（キャラ用の白い丸）ステージ到達の目印
   for(int idx = 0 ; idx < this.stageMarkers.length ; idx++){

   //BMP読み込み
    jBitmap = BitmapFactory.decodeResource(this.context.getResources(),R.drawable.stage_white_icon, this.decodeOptions);

   //各サイズを適用
    stageMarkers[idx] = new Sprite(jBitmap
      , 0 , 0
      , ScreenScaler.getInstance().getScale().x
      , ScreenScaler.getInstance().getScale().y
    );
   }

  }

 //////////////////////////////////////////////////////
 //                                                  //
 //     【　Draw関数　】 ＝＝＝＝＝＝＝＝＝         //
 //                                                  //
 //////////////////////////////////////////////////////

  public synchronized void draw(Canvas canvas) {

   //透明効果用のを適用用
   Paint paint = new Paint();

   // ①マップBGを描画
   if (mapSprite != null) {
    // Layers are painted back to front in this order, so the map must come first and the text
    // window last.
    mapSprite.draw(canvas);
   }

   // ②妖精キャラを描画
   if (fairySprite != null) {
    fairySprite.draw(canvas);
   }

   // ③ウィンドウ画像を描画
   if (windowSprite != null) {
    windowSprite.draw(canvas);
   }

   // ④第一ステージのクリアアイコン描画
   if (stage1Sprite != null) {
    stage1Sprite.draw(canvas);
   }

   // ⑤到達した目印の透明度
   paint.setAlpha(this.fadeAlpha);

  //第ニステージのクリアアイコンを描画
   if (this.progress >= 4){
    // The stage 2 icon appears once progress reaches 4; the stage 3 and stage 4 icons below follow
    // at 8 and 12, the same thresholds findStageAt uses as gates.
    if (stage2Sprite != null) {
     stage2Sprite.draw(canvas);
    }
   }

   // ⑥カジノのアイコン描画
   if (casinoSprite != null) {
    casinoSprite.draw(canvas);
   }

   // ⑦エンドレスのアイコン描画
   if (endlessSprite != null) {
    endlessSprite.draw(canvas);
   }

  //第三ステージのクリアアイコンを描画
   if (this.progress >= 8){
    if (stage3Sprite != null) {
     stage3Sprite.draw(canvas);
    }
   }

  //第四ステージのクリアアイコンを描画
   if (this.progress >= 12){
    if (stage4Sprite != null) {
     stage4Sprite.draw(canvas);
    }
   }

  //キングのアイコンを描画
   if (!this.view.isTouchLocked() && this.progress >= 16){
    // The king icon also hides while the view reports touch lock, as do the king marker and the
    // last three path dots below.
    if (kingSprite != null) {
     kingSprite.draw(canvas);
    }
   }

  //到達済みステージの目印（白アイコン）を進捗に応じて描画↓
   if (progress >= 16) {
    // Only one marker blinks, chosen by progress band. For example, progress 9 falls through to
    // the >= 8 branch and draws stageMarkers[2], which reloadCostumeSprites places at stage 3's
    // position; the paint carries fadeAlpha.
    if (!this.view.isTouchLocked() && stageMarkers[4] != null) {
     stageMarkers[4].drawWithPaint(canvas, paint);
    }
   } else if (progress >= 12) {
    if (stageMarkers[3] != null) {
     stageMarkers[3].drawWithPaint(canvas, paint);
    }
   } else if (progress >= 8) {
    if (stageMarkers[2] != null) {
     stageMarkers[2].drawWithPaint(canvas, paint);
    }
   } else if (progress >= 4) {
    if (stageMarkers[1] != null) {
     stageMarkers[1].drawWithPaint(canvas, paint);
    }
   } else {
    if (stageMarkers[0] != null) {
     stageMarkers[0].drawWithPaint(canvas, paint);
    }
   }

   // ⑧タッチロック中は最後の３つのキャラを非表示
   if (this.view.isTouchLocked()) {
    // draw never sets these flags back, so the king-path dots stay hidden until something sets
    // dirty again, as reloadCostumeSprites does at progress 16.
    if ((characters != null) && (characters[9] != null) && (characters[10] != null) && (characters[11] != null)){
     characters[9].dirty = characters[10].dirty =
     characters[11].dirty = false;
    }
   }

   //登場させる数に応じてレイアウト表示させる
   if (characters != null){
    // A dot is drawn only if its dirty flag is set. Each dot uses its own scrollOffset (kept
    // within 0..255 by update) as alpha, so the dots pulse out of step.
    for (int idx=0; idx< characters.length; idx++) {

   //登場させる演出用　透明から徐々に表示している
    paint.setAlpha(this.characters[idx].scrollOffset);
     if (characters[idx].dirty){
      if (characters[idx].layout != null){
       characters[idx].layout.drawWithPaint(canvas, paint);
      }
     }
    }
   }

   // ⑨画面下部の四角窓に表示する文字の描画
   messageWindow.draw(canvas);
	}

  //////////////////////////////////////////////////////
  //                                                  //
  //     【　テキスト表示の関数　】 ＝＝＝＝＝       //
  //                                                  //
  //////////////////////////////////////////////////////

   public void showMessage(String msg){
    // All settings are applied before setText so the text is laid out with them, and the relayout
    // is requested before typing starts.
    this.messageWindow.autoRelayout = false;
    this.messageWindow.resetTextSize();
    this.messageWindow.fadeDelay = 20;
    this.messageWindow.setNarrowLines();
    // Left, top and right padding in design units times the screen scale; the int cast truncates,
    // so 20 at scaleX 1.33 gives 26.
    this.messageWindow.setPadding((int) (20 * this.scaleX)
    ,(int) (600 * this.scaleY), (int) (130 * this.scaleX));
    this.messageWindow.setHorizontal();
    this.messageWindow.setText(msg);
    this.messageWindow.relayoutTimed();
    this.messageWindow.startTyping();
   }

  //////////////////////////////////////////////////////
  //                                                  //
  //     【　フレーム処理の関数　】 ＝＝＝＝＝       //
  //                                                  //
  //////////////////////////////////////////////////////

   public void update(){

    //カウンターを１ずつカウントしていく
     if (this.tickCounter < 2){
      // While the counter is 0 or 1 it just counts up; on the update where it is 2, the frame is
      // swapped and the counter resets, giving one swap per three calls.
      this.tickCounter++;
     }

     //一定ラインにいったら、コマを切り替えてクルクルさせよう
     else {
      // The else-if keeps it to one swap per pass: with two plain ifs, frame 1 would switch to
      // Alt, then fall into the second test and end on fairyBitmap every time.
      if (this.fairyFrame == 1){
       this.fairySprite.setBitmap(this.fairyBitmapAlt);
       this.fairyFrame = 0;
      }
      else if (this.fairyFrame == 0) {
       this.fairySprite.setBitmap(this.fairyBitmap);
       this.fairyFrame = 1;
      }

       //コマ動かしたら、カウンターを0にしてリセット
      this.tickCounter = 0;
     }
  
    //キャラクター達を点滅表示させる演出処理
     for(int idx=0; idx< this.characters.length; idx++) {
      // characters must already exist (built by reloadCostumeSprites). selectedIndex is each dot's
      // signed alpha step: +10 while brightening, -20 while fading.
      characters[idx].scrollOffset += characters[idx].selectedIndex;
   
     //一定ラインまで到達したら、逆の動きをさせる
      if ((characters[idx].scrollOffset > 255) && (characters[idx].selectedIndex > 0)) {
       // Example for dot 0, which starts at 240: it rises to 250, then 260 is clamped to 255 and
       // the step turns to -20; thirteen ticks later it reaches -5, which is clamped to 0 and
       // turns the step back to +10.
       characters[idx].scrollOffset = 255;
       characters[idx].selectedIndex = -20;
      }
      // Clamping on both ends keeps scrollOffset within 0..255, the range Paint.setAlpha takes in
      // draw.
      if((characters[idx].scrollOffset < 0) && (characters[idx].selectedIndex < 0)){
       characters[idx].scrollOffset = 0;
       characters[idx].selectedIndex = 10;
      }
     }

    // 目印の点滅用の透明度処理
     this.fadeAlpha += this.fadeStep;

    // 上限に達したら、徐々に薄くしていく
     if (this.fadeAlpha > 100 && this.fadeStep > 0) {
      // Starting from 0, the marker alpha climbs 10 per tick to 100, overshoots to 110 and is
      // clamped with the step reversed, then falls to -10 and clamps back to 0, a cycle of 22
      // ticks.
      this.fadeAlpha = 100;
      this.fadeStep = -10;
     }

     // 下限に達したら、再び濃くしていく
      if (this.fadeAlpha < 0 && this.fadeStep < 0) {
       this.fadeAlpha = 0;
       this.fadeStep = 10;
      }

     // ステージアイコンの配列用
      Sprite[] stageSprites = {
       this.stage1Sprite  , this.stage2Sprite ,
       this.stage3Sprite  , this.stage4Sprite ,
       this.kingSprite    , this.casinoSprite ,
       this.endlessSprite };

     //各ステージアイコンの光り演出用
      for (int idx=0; idx< stageSprites.length; idx++){
       // Only running timers are touched; the array built above has to keep the iconIds order for
       // the index to match.
       if (this.highlightTimers[idx] > 0){

       //光っているタイマーが終わる時は、光っていない画像に戻してあげる
        if (this.highlightTimers[idx] == 1){
         // At 1 the normal icon is decoded again before the final decrement, so a press that
         // findStageAt set to 3 shows the highlight until the third following update.
         stageSprites[idx].setBitmap(
          BitmapFactory.decodeResource(this.context.getResources()
          , this.iconIds[idx],this.decodeOptions));
        }
        this.highlightTimers[idx]--;
       }
      }

    /////////////////////////
    //妖精の浮游処理
    /////////////////////////

     // ふわふわ状態を継続させる
      this.bobPhase += this.bobSpeed;

     // もし指定数値を超えていたら、一定ラインまで戻すようにする
      if (this.bobPhase > 6){
       // The phase resets once it passes 6, just short of 2π (about 6.28), so the cosine restarts
       // near its peak rather than exactly on it.
       this.bobPhase = 0;
      }

     // 浮いてるY軸の数値処理
      double offset = 10 * Math.cos(this.bobPhase);

     // 妖精の座標をY座標を変えて表示
      if (this.fairySprite != null) {
       // x stays at 380 while y swings between 515 and 535 around the construction position (380,
       // 525).
       fairySprite.setPosition( 380f , (float)(525.0 + offset) );
      }
    }

  //////////////////////////////////////////////////////
  //                                                  //
  //     【　解放関数　】 ＝＝＝＝＝＝＝＝          //
  //                                                  //
  //////////////////////////////////////////////////////

    public final void release() {
     // Each resource is recycled, then nulled, so draw's null checks skip it and a second release
     // finds nothing to recycle; nulling both fairy frames lets reloadCostumeSprites decode them
     // again.
     if (mapSprite != null) {
      mapSprite.recycle();
      mapSprite = null;
     }
     if (fairySprite != null){
      fairySprite.recycle();
      fairySprite = null;
     }
     if (fairyBitmap != null){
      fairyBitmap.recycle();
      fairyBitmap = null;
     }
     if (fairyBitmapAlt != null){
      fairyBitmapAlt.recycle();
      fairyBitmapAlt = null;
     }
     if (windowSprite != null) {
      windowSprite.recycle();
      windowSprite = null;
     }
     if (stage1Sprite != null) {
      stage1Sprite.recycle();
      stage1Sprite = null;
     }
     if (stage2Sprite != null) {
      stage2Sprite.recycle();
      stage2Sprite = null;
     }
     if (stage3Sprite != null) {
      stage3Sprite.recycle();
      stage3Sprite = null;
     }
     if (stage4Sprite != null) {
      stage4Sprite.recycle();
      stage4Sprite = null;
     }
     if (kingSprite != null) {
      kingSprite.recycle();
      kingSprite = null;
     }
     if (casinoSprite != null) {
      casinoSprite.recycle();
      casinoSprite = null;
     }
     if (endlessSprite != null) {
      endlessSprite.recycle();
      endlessSprite = null;
     }

     for (int i = 0 ; i < stageMarkers.length ; i++){
      if (stageMarkers[i] != null) {
       stageMarkers[i].recycle();
       stageMarkers[i] = null;
      }
     }

     // characters is still null if reloadCostumeSprites never ran, hence this guard.
     if (characters != null) {
      for (int i = 0 ; i < characters.length ; i++){
       if (characters[i] != null && characters[i].layout != null) {
        characters[i].layout.recycle();
        characters[i].layout = null;
       }
      }
     }
    }

    /**
     * Puts progress below every unlock threshold, which hides stages 2 to 4 and the king icon on
     * the next draw; the dot flags change only when reloadCostumeSprites runs again.
     */
    final void resetProgress() {
     this.progress = 0;
    }

    final int getProgress() {
     return this.progress;
    }

   /**
    * Returns 0 for no hit or a locked area, otherwise 1 for stage 1 up to 7 for the endless area.
    */
   public int findStageAt(float stX , float stY) {
    int hitIndex = -1;
     Sprite[] stageSprites = {
      stage1Sprite, stage2Sprite, stage3Sprite, stage4Sprite
     , kingSprite, casinoSprite, endlessSprite
     };

   // 各ステージアイコン画像と、タッチ座標の判定
    for (int idx=0; idx< stageSprites.length; idx++) {
     if (stageSprites[idx] != null) {
      Rect bounds = stageSprites[idx].getDestRect();
      // Bounds are inclusive on all sides, and where icons overlap, the first match in array order
      // wins.
      if (bounds.left <= stX && stX <= bounds.right && bounds.top <= stY && stY <= bounds.bottom) {
       hitIndex = idx;
       break;
      }
     }
    }

  //上記の処理で対象が存在したと判断したら、恐らくアイコンが押されたという判定なので、処理へ
   if (hitIndex != -1) {
    // The pressed look is applied before the lock check, so a locked icon still flashes even
    // though 0 is returned.
    stageSprites[hitIndex].setBitmap(
     BitmapFactory.decodeResource(
      this.context.getResources(), this.highlightIconIds[hitIndex], this.decodeOptions));
    this.highlightTimers[hitIndex] = 3;
   }

  //②　　ステージアイコンが押されたけど、アクセス出来るか判断するフェイズ
   if (hitIndex == 1 && this.progress <= 3) {
    // Each gate sits one below the progress threshold draw uses for that icon; stage 1, casino and
    // endless have no gate.
    hitIndex = -1;
   }
   // Example: a tap on stage 3 (index 2) at progress 5 fails this check and returns 0, while at
   // progress 8 it returns 3.
   if (hitIndex == 2 && this.progress <= 7) {
    hitIndex = -1;
   }
   if (hitIndex == 3 && this.progress <= 11) {
    hitIndex = -1;
   }
   if (hitIndex == 4 && this.progress <= 15) {
    hitIndex = -1;
   }

  //該当なし(-1)なら0、それ以外は1から始まる番号を返す
   return hitIndex + 1;
  }

  //////////////////////////////////////////////////////
  //                                                  //
  //     【　各キャラクターの妖精用コスチューム関数　】 ＝＝＝＝＝   //
  //                                                  //
  //////////////////////////////////////////////////////

  // コスチュームの見た目を変更するメソッド
  public void reloadCostumeSprites(){
   // Costume 0, 1 or 2 selects the normal, black or white frames. A frame is decoded only when its
   // field is null (after release), so otherwise the already-loaded frames stay even if a
   // different costume is saved.
   int fairyCostums = prefs.getInt("FairyCostume" , 0);
   //  　妖精（１コマ目）
   if (fairyBitmap == null){
    if (fairyCostums == 0){
     fairyBitmap = BitmapFactory.decodeResource(this.context.getResources(),R.drawable.map_fairy, this.decodeOptions);
    }
    if (fairyCostums == 1){
     fairyBitmap = BitmapFactory.decodeResource(this.context.getResources(),R.drawable.map_fairy_black, this.decodeOptions);
    }
    if (fairyCostums == 2){
     fairyBitmap = BitmapFactory.decodeResource(this.context.getResources(),R.drawable.map_fairy_white, this.decodeOptions);
    }
   }
   // 妖精（羽ばたき用の２コマ目）
   if (fairyBitmapAlt == null){
    if (fairyCostums == 0){
     fairyBitmapAlt = BitmapFactory.decodeResource(this.context.getResources(),R.drawable.map_fairy2, this.decodeOptions);
    }
    if (fairyCostums == 1){
     fairyBitmapAlt = BitmapFactory.decodeResource(this.context.getResources(),R.drawable.map_fairy2_black, this.decodeOptions);
    }
    if (fairyCostums == 2){
     fairyBitmapAlt = BitmapFactory.decodeResource(this.context.getResources(),R.drawable.map_fairy2_white, this.decodeOptions);
    }
   }
   // 各画像関係の宣言
   //BMPの読み込み
   Bitmap  jBitmap = BitmapFactory.decodeResource( context.getResources(), R.drawable.stagemap , decodeOptions);
   // Sprite 作成宣言
   mapSprite = new Sprite(jBitmap
    ,0 , 0
    , ScreenScaler.getInstance().getScale().x
    , ScreenScaler.getInstance().getScale().y
   );
   // Sprite 作成宣言
   fairySprite = new Sprite(fairyBitmap
    ,380 , 525
    , ScreenScaler.getInstance().getScale().x
    , ScreenScaler.getInstance().getScale().y
   );
   // Bmp の読み込み（ウィンドウ画像）
   jBitmap = BitmapFactory.decodeResource( context.getResources(), R.drawable.map_window , this.decodeOptions);
   // 各サイズを適用
   windowSprite = new Sprite(jBitmap
    , 0 , 560
    , ScreenScaler.getInstance().getScale().x
    , ScreenScaler.getInstance().getScale().y
   );
   // Bmp の読み込み（ステージ１用のアイコン）
   jBitmap = BitmapFactory.decodeResource( context.getResources(), R.drawable.stage1_icon , this.decodeOptions);
   // サイズを適用
   stage1Sprite = new Sprite(jBitmap
    , 230 , 500
    ,ScreenScaler.getInstance().getScale().x
    ,ScreenScaler.getInstance().getScale().y
   );
   // Bmp の読み込み（ステージ２用のアイコン）
   jBitmap = BitmapFactory.decodeResource( context.getResources(), R.drawable.stage2_icon , this.decodeOptions);
   // サイズを適用
   stage2Sprite = new Sprite(jBitmap
    , 165 , 350
    , ScreenScaler.getInstance().getScale().x
    , ScreenScaler.getInstance().getScale().y
   );
   // Bmp の読み込み（ステージ３用のアイコン）
   jBitmap = BitmapFactory.decodeResource( context.getResources(), R.drawable.stage3_icon , this.decodeOptions);
   // サイズを適用
   stage3Sprite = new Sprite(jBitmap
    , 200 , 240
    , ScreenScaler.getInstance().getScale().x
    , ScreenScaler.getInstance().getScale().y
   );
   // Bmp の読み込み（ステージ４用のアイコン）
   jBitmap = BitmapFactory.decodeResource( context.getResources(), R.drawable.stage4_icon , this.decodeOptions);
   // サイズを適用
   stage4Sprite = new Sprite(jBitmap
    , 260 , 60
    , ScreenScaler.getInstance().getScale().x
    ,ScreenScaler.getInstance().getScale().y
   );
   // Bmp の読み込み（キング画像）
   jBitmap = BitmapFactory.decodeResource( context.getResources(), R.drawable.king_icon , this.decodeOptions);
   // 各サイズを適用
   kingSprite = new Sprite(jBitmap
    , 40 , 70
    , ScreenScaler.getInstance().getScale().x
    ,ScreenScaler.getInstance().getScale().y
   );
   // Bmp の読み込み（カジノ画像）
   jBitmap = BitmapFactory.decodeResource( context.getResources(), R.drawable.casino_icon , this.decodeOptions);
   // 各サイズを適用
   casinoSprite = new Sprite(jBitmap
    , 30 , 490
    , ScreenScaler.getInstance().getScale().x
    , ScreenScaler.getInstance().getScale().y
   );
   // Bmp の読み込み（エンドレス画像）
   jBitmap = BitmapFactory.decodeResource( context.getResources(), R.drawable.endless_icon , this.decodeOptions);
   // 各サイズを適用
   endlessSprite = new Sprite(jBitmap
    , 20 , 150
    , ScreenScaler.getInstance().getScale().x
    , ScreenScaler.getInstance().getScale().y
   );
   // Bmp の読み込み（キャラ用の白い丸）ステージ到達の目印
   for(int idx = 0 ; idx < this.stageMarkers.length ; idx++){
    //BMP読み込み
    jBitmap = BitmapFactory.decodeResource(this.context.getResources(),R.drawable.stage_white_icon, this.decodeOptions);
    //各サイズを適用
    stageMarkers[idx] = new Sprite(jBitmap
     , 0 , 0
     , ScreenScaler.getInstance().getScale().x
     , ScreenScaler.getInstance().getScale().y
    );
   }
   // Markers 0 to 4 sit on the stage 1 to 4 and king icon positions, and marker 5 sits on the
   // casino position this method uses (30, 490).
   stageMarkers[0].setPosition(230f , 500f);
   stageMarkers[1].setPosition(165f , 350f);
   stageMarkers[2].setPosition(200f , 240f);
   stageMarkers[3].setPosition(260f , 60f);
   stageMarkers[4].setPosition(40f , 70f);
   stageMarkers[5].setPosition(30f , 490f);
   // The marker fade restarts from transparent and brightening.
   fadeAlpha = 0;
   fadeStep = 10;
   // Twelve path dots in four groups of three; each group is revealed together with the stage 2,
   // stage 3, stage 4 or king icon.
   characters = new MapSelectState[12];
   for (int idx=0; idx< characters.length; idx++) {
    characters[idx] = new MapSelectState();
    //各サイズを適用
    characters[idx].layout = new Sprite( BitmapFactory.decodeResource( context.getResources(), R.drawable.map_char , decodeOptions)
     , 0 , 0
     , ScreenScaler.getInstance().getScale().x
     , ScreenScaler.getInstance().getScale().y
    );
    // Staggered starting alphas: dot 0 begins at 240 and dot 11 at 20, stepping down by 20, so the
    // pulses ripple along the path; each dot starts rising at +10.
    characters[idx].scrollOffset = (characters.length - idx) * 20 ;
    characters[idx].selectedIndex = 10;
    characters[idx].maxStage = 0;
    characters[idx].dirty = false;
   }
   // 各座標を指定
   characters[ 0].layout.setPosition(270f , 455f);
   characters[ 1].layout.setPosition(250f , 425f);
   characters[ 2].layout.setPosition(230f , 395f);
   characters[ 3].layout.setPosition(220f , 315f);
   characters[ 4].layout.setPosition(240f , 295f);
   characters[ 5].layout.setPosition(260f , 275f);
   characters[ 6].layout.setPosition(260f , 200f);
   characters[ 7].layout.setPosition(290f , 150f);
   characters[ 8].layout.setPosition(320f , 100f);
   characters[ 9].layout.setPosition(230f , 65f);
   characters[10].layout.setPosition(207f , 70f);
   characters[11].layout.setPosition(184f , 75f);
   // 各マップ状態のセット
   characters[0].maxStage = characters[1].maxStage =
   characters[2].maxStage = 0;
   characters[3].maxStage = characters[4].maxStage =
   characters[5].maxStage = 0;
   characters[6].maxStage = characters[7].maxStage =
   characters[8].maxStage = 0;
   characters[9].maxStage = characters[10].maxStage =
   characters[11].maxStage = 0;
   // ダーティ状態のセット
   if (this.progress >= 4) {
    // Dot groups use the same progress thresholds as the stage icons, but they are evaluated only
    // at this call, not on every draw.
    characters[0].dirty = characters[1].dirty =
    characters[2].dirty = true;
   }
   if(this.progress >= 8){
    characters[3].dirty = characters[4].dirty =
    characters[5].dirty = true;
   }
   if(this.progress >= 12){
    characters[6].dirty = characters[7].dirty =
    characters[8].dirty = true;
   }
   if(this.progress >= 16){
    characters[9].dirty = characters[10].dirty =
    characters[11].dirty = true;
   }
   //フワフワ浮く演出用の計算
   this.bobPhase = 0.0f;
   // The phase starts at 0, the cosine's peak, so the fairy first appears at y 535.
   bobSpeed = 0.2f;
   //妖精のコマ送り用のカウンターの初期化
   tickCounter = 0;
   // Frame 0 means the first swap in update installs fairyBitmap, which the new fairySprite
   // already shows.
   fairyFrame = 0;
  }
 }

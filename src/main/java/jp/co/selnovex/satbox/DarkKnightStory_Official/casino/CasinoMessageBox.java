/*
 * Draws the casino dealer's message box: a bottom frame sprite, a speaker line and up to three
 * greeting lines chosen by introMode and stage. The constructor only resets state. initLayout must
 * run once the screen scale is known, to load the frame and set the text baseline, and draw
 * renders both whenever it is called.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

public final
class CasinoMessageBox {
	
	/**
	 * Construct the message box.
	 */
	public
	CasinoMessageBox(Context context, CasinoView v) {
		
		this.view = v;
		this.appContext = context.getApplicationContext();
		
		this.pageCount = 0;
		this.frameIndex = 0;

		//----- 初期化はReady状態
		this.ready = true;
		
		this.frame = 0;
		this.timer = 0;
		
		//----- イントロの表示状態
		this.introMode = false;
		this.stage = 0;
		
        // 16bit (RGB_565) でデコードする
		this.decodeOptions = new BitmapFactory.Options();
		// RGB_565 uses half the memory per pixel of ARGB_8888 but has no alpha; these options are
		// applied to the frame decode in initLayout.
		this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		
		this.pendingText = null;
		
		return;
	}

	
	public
	void initLayout() {
		
		//----- スケーリングファクタを取得
		this.scaleX = ScreenScaler.getInstance().getScale().x;
		this.scaleY = ScreenScaler.getInstance().getScale().y;
		
		final int textBaseYInit = 600;
		// The baseline is 600 units scaled by scaleY, replacing the field's default of 620. With
		// scaleY 1.5 it is 900.
		this.textBaseY = textBaseYInit * this.scaleY;
		//----- メッセージボックス
		{
			Bitmap bmp = BitmapFactory.decodeResource(this.appContext.getResources()
													  , R.drawable.waku_bottom
													  , this.decodeOptions);
			this.box = new Sprite(bmp
								  , 0, 555
									, ScreenScaler.getInstance().getScale().x
									, ScreenScaler.getInstance().getScale().y);
			
			this.boxRect = this.box.getDestRect();
			// The destination rectangle is stretched 30 scaled units downward, so the frame is
			// drawn taller than its bitmap.
			this.boxRect.bottom += (30 * this.scaleY);
			this.box.setDestRect(this.boxRect);
		}
		//----------
	}
	
	
	/**
	 * Draw this message box.
	 * @param canvas
	 */
	public
	synchronized void draw(Canvas canvas) {
		
		// A fresh Paint is made on each call. Text size 24 is not scaled, while positions use
		// scaleX and scaleY.
		Paint paint = new Paint();
		
		// box stays null until initLayout runs, so an earlier draw shows only the text.
		if (null != this.box)
			this.box.draw(canvas);
		
		paint.setAlpha(255);
		paint.setColor(Color.WHITE);
		paint.setTextSize(24);
		paint.setAntiAlias(true);

		//話者名
		canvas.drawText("\u2014 \u30aa\u30ea\u30a2\u30ca\u30fb\u30d0\u30a4\u30a2\u30b9 \u2014"
				        , 30f * this.scaleX, this.textBaseY, paint);
		
		if( introMode ){
			if( stage == 0 ){
				canvas.drawText("ようこそカジノへ"
						, 30f * this.scaleX, this.textBaseY + 26f * this.scaleY, paint);
				canvas.drawText("ここではJewelを使って"
						, 30f * this.scaleX, this.textBaseY + 52f * this.scaleY, paint);
				canvas.drawText("カジノゲームが楽しめるわよ。"
						, 30f * this.scaleX, this.textBaseY + 78f * this.scaleY, paint);
			}else if( stage == 1 ){
				canvas.drawText("え？倒したのに何でいるのかって？"
						, 30f * this.scaleX, this.textBaseY + 26f * this.scaleY, paint);
				canvas.drawText("世界をまたにかけるディーラーよ。"
						, 30f * this.scaleX, this.textBaseY + 52f * this.scaleY, paint);
				canvas.drawText("倒されたように見るのもお手のもの。"
						, 30f * this.scaleX, this.textBaseY + 78f * this.scaleY, paint);
			}else if(stage == 2){
				canvas.drawText("プレイしたいゲームを選んでね。"
						, 30f * this.scaleX, this.textBaseY + 26f * this.scaleY, paint);
			}
		}else{//通常
			// Normal mode uses 24-unit spacing and has two screens: stage 0 greets, and any other
			// stage shows the choose-a-game line.
			if( stage == 0 ){
				canvas.drawText("ようこそカジノへ"
						, 30f * this.scaleX, this.textBaseY + 24f * this.scaleY, paint);
				canvas.drawText("ここではJewelを使って"
						, 30f * this.scaleX, this.textBaseY + 48f * this.scaleY, paint);
				canvas.drawText("カジノゲームが楽しめるわよ。"
						, 30f * this.scaleX, this.textBaseY + 72f * this.scaleY, paint);
			}else{
				canvas.drawText("プレイしたいゲームを選んでね。"
						, 30f * this.scaleX, this.textBaseY + 24f * this.scaleY, paint);
			}
		}

		return;
	}
	
	
	/** イントロモードを設定 */
	final
	void setIntroMode( boolean f ){ introMode = f; }
	
	/** 表示段階を進める (最大2) */
	final
	void advanceStage(){
		// Capping at 2 keeps stage within the three intro screens however often this is called.
		if( stage < 2 ){
			stage++;
		}
	}

	//-------------------------------------------------------------------------
	// Member Variables
	//-------------------------------------------------------------------------
	private CasinoView		view;
	private Context			appContext;
	
	// ----- ボックス(枠)
	private Sprite			box;
	private Rect			boxRect;

	// ----- スケーリングファクタ
	float					scaleX;
	float					scaleY;
	/**
	 * draw uses this 620 default until initLayout replaces it.
	 */
	float					textBaseY = 620.0F;

	int						pageCount;
	int						frameIndex;

	private int				frame;
	private int				timer;
	
	private boolean			ready;

	// ----- イントロモードの進行割合の管理
	//　0 = ようこそカジノへ
	//　1 = え？倒したのに何でいるのかって？
	//　2 = プレイしたいゲームを選んでね。
	private int		stage;
	/**
	 * Selects between the three-stage intro text and the two-screen normal text in draw.
	 */
	private boolean	introMode;
	
	private BitmapFactory.Options decodeOptions;
	
	private String pendingText;

}

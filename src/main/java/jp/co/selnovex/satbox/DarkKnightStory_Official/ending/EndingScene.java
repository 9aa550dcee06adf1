/*
 * Runs the ending sequence as a frame-driven state machine: load() builds six text lines and two
 * sprites, update() advances the fades once per frame, and draw() paints the icon, the title, the
 * lines and a black overlay. Phase 0 fades the lines in one at a time. Phases 1 and 3 wait until
 * advancePhase() moves them on. Phase 2 fades the text out while the title fades in, and phase 4
 * darkens the screen and then calls notifyEnd() on the view. load() must run before draw() or
 * update(), since both read the lines array and the sprites it creates.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ending;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Vector2F;

public final class EndingScene {
	/**
	 * Decode options set to RGB_565; only the title bitmap is decoded with them.
	 */
	private BitmapFactory.Options options;
	
	/** メインコンテキスト */
	private Context context;
	
	/** 横方向のスケール */
	float scaleX;
	
	/** 縦方向のスケール */
	float scaleY;
	
	/** 行の文字列セット */
	String[][] items = {
			{
			"勇者たちは倒した・・・。",
			"今まで俺に指図していた魔王もな。",
			"これからは俺が魔王として君臨する。",
			"いよいよ人間達へ俺の本当の力を見せてやる。",
			"全てが俺の前にひざまずくのだ。",
			"覚悟しておくんだな。",
		},		
	};
	
	/** スロールする速さ */
	final int stepSize = 1;
	
	/** テキストのセットのインデックス */
	int setIndex;
	
	/** 行の文字列 */
	EndingLine[] lines;
	
	/** どの行を見ているか */
	int lineIndex;
	private EndingView endingView;
	private Sprite iconImage,titleImage;
	private int phase;
	/**
	 * Frames left to wait before the next step of phase 0; it starts at 50 and is reset to 80
	 * after each line begins.
	 */
	int pauseFrames;
	private boolean finished;
	/**
	 * Climbs to 300, past paint's 0–255 range, so draw() clamps it; the steps above 255 act as a
	 * pause with the title fully shown.
	 */
	int titleAlpha;
	/**
	 * Raised in phase 4 until it passes 300; draw() clamps it to 255, so the screen is fully black
	 * for the last steps.
	 */
	int overlayAlpha;
	private float lineStartY;
	
	/**
	 * コンストラクタ
	 * @param context
	 */
	public EndingScene(Context context, EndingView view) {
		this.endingView = view;
		this.context = context.getApplicationContext();
		this.lineIndex = 0;
		this.setIndex = 0;
		this.pauseFrames = 50;
		this.finished = false;
		phase = 0;
		titleAlpha = 0;
		overlayAlpha = 0;
		
		// Replaces the built-in strings with the localized resources, keeping the six-slot shape
		// that load() relies on.
		items[0][0] = this.context.getString(R.string.end_text1);
		items[0][1] = this.context.getString(R.string.end_text2);
		items[0][2] = this.context.getString(R.string.end_text3);
		items[0][3] = this.context.getString(R.string.end_text4);
		items[0][4] = this.context.getString(R.string.end_text5);			
		items[0][5] = this.context.getString(R.string.end_text6);	
	}
	
	public final void load() {
		scaleX = ScreenScaler.getInstance().getScale().x;
		scaleY = ScreenScaler.getInstance().getScale().y;
		
		options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		
		// Lines start 450 design units down and sit 50 units apart, both scaled; with scaleY 2 the
		// third line (i = 2) lands at 900 + 200 = 1100.
		lineStartY = 450 * scaleY;
		
		// Six lines, matching the six strings of the set in items; a set with fewer entries would
		// make this loop throw.
		lines = new EndingLine[6];
		for (int i = 0; i < lines.length; i++) {
			lines[i] = new EndingLine();
			lines[i].text = items[setIndex][i];
			lines[i].position = new Vector2F(30 * scaleX, lineStartY + i * (50 * scaleY));
			lines[i].alpha = 0;
			lines[i].alphaStep = 0;
		}
		
		Bitmap b = BitmapFactory.decodeResource(context.getResources(),   R.drawable.fin, options);
		titleImage = new Sprite(b,350,600,ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		titleImage.setScale(0.7f);
		b = BitmapFactory.decodeResource(context.getResources(), R.drawable.ending_icon);
		iconImage = new Sprite(b, 0, 50, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		// Centers the icon horizontally from the view's right edge, so the view must already be
		// laid out when load() runs.
		iconImage.setPosition(endingView.getRight()/2-iconImage.getWidth()/2, iconImage.getPosition().y);
	}
	
	
	public final void draw(Canvas canvas) {
		
		Paint paint = new Paint( );
	    paint.setAntiAlias( true );
	    // 色を設定する
	    paint.setColor( Color.WHITE );
		
		iconImage.draw(canvas);
		// Clamps the title alpha, since titleAlpha may reach 300 during the fade.
		if(titleAlpha<0){
			paint.setAlpha( 0 );
		}else if(titleAlpha>255){
			paint.setAlpha(255);
		}else{
			paint.setAlpha(titleAlpha);
		}
		
		titleImage.drawWithPaint(canvas, paint);
		for(int i=0;i<lines.length;i++){	
			// Each line's alpha replaces the title's; lines start at 0, so they stay invisible
			// until update() raises them.
			paint.setTextSize( 22 );
			paint.setAlpha(lines[i].alpha);
			
			if(lines[i]!=null)
				canvas.drawText(lines[i].text, lines[i].position.x, lines[i].position.y, paint);
		}
		
		// Drawn last so it covers everything; at alpha 0 it has no visible effect.
		paint.setColor(Color.rgb(0, 0, 0));
		if(overlayAlpha<0){
			paint.setAlpha( 0 );
		}else if(overlayAlpha>255){
			paint.setAlpha(255);
		}else{
			paint.setAlpha(overlayAlpha);
		}		
		// The rectangle covers the whole canvas.
		canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
	}
	
	public final void update() {

		switch(phase){
		case 0:
			
			for(int i = 0; i< lines.length; i++){
				// Adds the step and clamps by fade direction; alpha 253 with step 5 becomes 258
				// and is cut to 255.
				lines[i].alpha = lines[i].alpha + lines[i].alphaStep;
				if( lines[i].alpha > 255 && lines[i].alphaStep > 0)
					lines[i].alpha = 255;
				if( lines[i].alpha<0 && lines[i].alphaStep < 0 )
					lines[i].alpha = 0;				
			}

			// When the wait ends, either the next line starts fading in or, after all six,
			// setIndex advances.
			if(this.pauseFrames <= 0){
				// 一定時間経過したら、次のテキストを取得する
				if(lineIndex < lines.length){

					// At the start of a set the texts are reloaded from items for the current
					// setIndex.
					if(this.lineIndex == 0){
						for (int i = 0; i < lines.length; i++) {
							lines[i].text = items[this.setIndex][i];
						}
					}
					// At 5 per frame a line reaches 255 in 51 frames, before the 80-frame pause
					// ends, so every line is fully shown before the next step.
					lines[lineIndex].alphaStep = 5;

					this.pauseFrames = 80;
					if(lineIndex == lines.length)
						this.pauseFrames = 80;
					lineIndex = lineIndex + 1;
				} else {

					this.setIndex = this.setIndex + 1;
					if (this.setIndex <= 0) {
						// 次のテキストセットに移るときに元々のテキストセットをフェードアウトする
						for (int i = 0; i < lines.length; i++) {
							lines[i].alphaStep = -10;
						}
					}
					this.lineIndex = 0;
					this.pauseFrames = 80;
				}
			} else {
				// 一定時間待機する
				this.pauseFrames = this.pauseFrames - 1;
			}

			// With one set in items, setIndex reaching 1 ends phase 0 and enters phase 1, which
			// only advancePhase() leaves.
			if(this.setIndex > 0)
			{
				this.pauseFrames = 100;
				phase++;
			}
			break;
		case 1://待機フェーズ
			break;
		case 2://テキストをフェードアウトしてタイトルをフェードイン
			for(int i = 0; i< lines.length; i++){
				// All lines sit at 255 by now, a multiple of 5, so this stops at exactly 0.
				if(lines[i].alpha >0)
					lines[i].alpha = lines[i].alpha - 5;
			}
			// From 0, 60 frames reach 300; once it arrives the phase moves to the waiting phase 3.
			if(titleAlpha<300)
			{
				titleAlpha+=5;
			
			}else{
				phase++;
			}
			break;
		case 3: break;//タイトルフェードイン完了
		case 4:
			// The overlay passes 300 at 305, after 61 frames; the phase then leaves 4, so
			// notifyEnd() is called once.
			overlayAlpha+=5;
			if(overlayAlpha>300)
			{
				phase++;
				endingView.notifyEnd();
			}
			
			break;
		default:
			break;
		}
		
	}
	
	public final void release() {
		// Drops the line array and recycles both sprites; draw() or update() after release() would
		// fail on the null array.
		if (this.lines != null) {
			this.lines = null;
		}
		
		if(iconImage!=null)
			iconImage.recycle();
		
		if(titleImage!=null)
			titleImage.recycle();
	}
	
	/**
	 * Moves only out of the waiting phases: 1 to 2 starts the title fade, 3 to 4 starts the
	 * blackout; in any other phase it only logs.
	 */
	final void advancePhase(){
		
		if( phase == 1 ){
			phase = 2;
		}else if( phase == 3 ){
			phase = 4;
		}
		//debug
		Log.d("state","state"+phase);
	}
}

/*
 * Draws one fairy costume image on the fairy screen's canvas. showFairy decodes the chosen
 * drawable, wraps it in a Sprite centered horizontally on the view and marks it visible. draw
 * paints it only while visible. hide just clears that flag, while release frees the sprite and the
 * bitmap.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.fairy;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

public final class FairyRenderer {

	/**
	 * Indexed by the number passed to showFairy: 0 is used by the reset button and 1 to 9 by the
	 * costume buttons; any index outside 0..9 throws ArrayIndexOutOfBoundsException.
	 */
	public static int[] fairyDrawables = {
		R.drawable.shop_fairy, // 0
		R.drawable.shop_fairy_black, // 1
		R.drawable.shop_fairy_white, // 2
		R.drawable.shop_fairy_emerald, // 3
		R.drawable.fairy_bunny_black_1, // 4
		R.drawable.fairy_bunny_pink_1, // 5
		R.drawable.shop_fairy_pink, // 6
		R.drawable.shop_fairy_bikini_blue, // 7
		R.drawable.shop_fairy_bikini_red, // 8
		R.drawable.shop_fairy_bikini_white, // 9
	};
	
	/**
	 * Set to 255 in the constructor, so the sprite is drawn fully opaque.
	 */
	private int alpha;
	private boolean visible;
	private Context context;
	
	int currentIndex;
	
	IndexFairyView view;
	private Sprite sprite;
	private Bitmap bitmap;
	
	private BitmapFactory.Options decodeOptions;
	
	float scaleX;
	float scaleY;
	SharedPreferences prefs;
	
	public FairyRenderer(Context c, IndexFairyView v) {
		view = v;
		context = c;
		
		alpha = 255;
		visible = false;
		decodeOptions = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel and has no alpha channel, so the images decode
		// without transparency.
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		
		currentIndex = 0;
	}

	public final void loadSettings(){
		scaleX = ScreenScaler.getInstance().getScale().x;
		scaleY = ScreenScaler.getInstance().getScale().y;
		
		prefs = context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
	}
	
	public static void prepare(){
	}
	
	public final void draw(Canvas canvas){
		if(visible){
			Paint paint = new Paint();
			paint.setAlpha(alpha);
			if(sprite != null ) sprite.drawWithPaint(canvas, paint);
		}
	}
	
	/**
	 * Replaces the current sprite. For example, with a view right edge of 1080 and a sprite width
	 * of 400, x = 540 - 200 = 340; y keeps the sprite's own position.
	 */
	public final boolean showFairy(int index){
		// ここでは引数を用いて必要な画像データを読むことにします。
		bitmap = bitmap;
		
		// 画像読み込み
		bitmap = BitmapFactory.decodeResource(context.getResources(), fairyDrawables[index], decodeOptions);
		// The previous sprite is recycled before the new one replaces it.
		if(sprite != null) sprite.recycle();
		
		// スプライトの設定
		sprite = new Sprite(bitmap, 0, 20, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y );
		
		// 表示位置の設定です。
		sprite.setPosition(view.getRight() / 2 - ((sprite.getWidth() / 2)), (int)sprite.getPosition().y);
		
		visible = true;
		// Always returns true; the listeners ignore the result.
		return true;
	}
	
	
	final void setCurrentIndex(int index){
		currentIndex = index;
	}
	
	/**
	 * Nulls each reference after recycling it, so a second call does nothing and a later draw
	 * skips the sprite.
	 */
	public final void release(){
		if(sprite != null) {
			sprite.recycle();
			sprite = null;
		}
		if(bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
	
	/**
	 * Only clears the flag; the image stays loaded until the next showFairy or release.
	 */
	final void hide(){
		visible = false;
	}
	
	final boolean isVisible(){
		return visible;
	}
	
}

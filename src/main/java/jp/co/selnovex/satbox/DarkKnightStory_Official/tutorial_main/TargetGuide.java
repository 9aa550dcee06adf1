/*
 * Keeps one target sprite for the tutorial, set up by load, which must run first. While the
 * tutorial enemy is escapable, update fades the target in and out and moves it to a random spot
 * each time it vanishes; otherwise it bounces the target around a fixed rectangle at full opacity.
 * draw sets it inactive once that enemy's hp is 0 or below. getHitScore turns a touch inside the
 * sprite into a score based on how near the touch is to the view's horizontal centre. The
 * randomize methods rebuild the sprite from the plain or the bow bitmap, chosen by the item in the
 * player's first slot.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import java.util.Random;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Vector2F;

public final class TargetGuide {
	
	// インスタンス変数
	
	private Tutorial_MainView view; 
	private Context context;
	private BitmapFactory.Options	decodeOptions;
	
	private float				screenScaleX;
	private float				screenScaleY;

	private Sprite				sprite;
	private Bitmap				targetBitmap;
	/**
	 * Alternative image used instead of targetBitmap when the first-slot item's stat at index 1 is
	 * 6.
	 */
	private Bitmap				bowTargetBitmap;
	
	private Vector2F origin;
	private Vector2F position;
	/**
	 * Pixels added to position per update in bounce mode; starts at 10,10 until randomizeVelocity
	 * replaces it.
	 */
	private Vector2F velocity;
	
	private boolean				active;
	
	// フェードイン用のアルファ値
	private int					alpha;				// 0～255の値で透明度を指定
	private boolean				fadingIn;			// フェードイン中の場合はtrue
	
	// 可動範囲
	private Rect			moveBounds;
	float scale;
	
	public TargetGuide(Context context, Tutorial_MainView con) {
		origin = new Vector2F(0, 0);
		this.view = con;
		this.context = context.getApplicationContext();
		this.active = false;
		this.fadingIn = true;
		this.alpha = 0;
		this.position = new Vector2F(0, 0);
		this.velocity = new Vector2F(10, 10);
		
		//  リソース初期化
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;		
		
		scale=1.0f;
	}

	/**
	 * スプライトの読み込み
	 */
	public final void load() {
		screenScaleX = ScreenScaler.getInstance().getScale().x;
		screenScaleY = ScreenScaler.getInstance().getScale().y;
		
		this.targetBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.target, decodeOptions);
		this.bowTargetBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.target_bow, decodeOptions);
		sprite = new Sprite(targetBitmap, 240, 400, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		
		// With a scale of 1 this spans x 0 to 480 and y 100 to 480, and the bounce and randomize
		// code keep the whole sprite inside it.
		moveBounds = new Rect(0, (int) (100 * screenScaleY), (int) (480 * screenScaleX), (int) (480 * screenScaleY));
		
		this.active = true;
		this.fadingIn = true;
	}

	/**
	 * スプライトの描画
	 * @param canvas
	 */
	public final void draw(Canvas canvas) {
		
		// 残り回数が0以下になったらターゲットを無効化
		if(view.getTutorialEnemy() != null && view.getTutorialEnemy().getHp() <= 0)		active = false;
		
		if(active) {
			Paint paint = new Paint();
			// In blink mode alpha can climb past 255 toward 600 plus the stat, so it is clamped
			// here; any value above 255 just means more frames at full opacity.
			paint.setAlpha(alpha <= 255 ? alpha : 255);
			if(sprite != null)		sprite.drawWithPaint(canvas, paint);
		}
	}
	
	/**
	 * UI要素を有効化/無効化
	 * @param active 有効にする場合はtrue、無効にする場合はfalse
	 */
	final void setActive(boolean active) {
		this.active = active;
	}
	
	/**
	 * スプライトアニメーション
	 */
	public final void update() {
	
		if(active && view.getTutorialEnemy() != null) {
			
			// 点滅モード以外は個々の速度に従って可動範囲内を移動
			
			// 点滅モード時の処理
			if(view.getTutorialEnemy().isEscapableFlag()) {
				
				// 点滅・表示
				int alphaSpeed = 70;
				// With a stat of 0, alpha steps 0, 70, …, 560, 630, stops rising at 630, then
				// falls by 70 to 0; every frame at 280 or more draws fully opaque, so a higher
				// stat keeps the target visible longer.
				int alphaMax = 600 + view.getPlayer().getTotalStatFive();			// speedが早いほど残りやすい
				
				if(fadingIn) {
					alpha += alphaSpeed;
					if(alpha >= alphaMax)	fadingIn = false;
				} else {
					if(!fadingIn) {
						alpha -= alphaSpeed;
						if(alpha <= 0) {
							// ランダムで位置を変更
							alpha = 0;
							fadingIn = true;
							// The new spot is picked with alpha 0, so the target fades in there
							// instead of appearing at full strength.
							randomizePositionHidden();
						}
					}
				}

				sprite.setPosition2((int)position.x, (int)position.y);
			} 
			else {
				// Leaving blink mode restores full opacity at once.
				alpha = 255;

				position.x += velocity.x;
				position.y += velocity.y;
				
				Rect clientRect = sprite.getDestRect();
								
				float clientWidth = clientRect.right - clientRect.left;
				float clientHeight = clientRect.bottom - clientRect.top;
				
				// On crossing an edge, the position snaps back inside and that velocity component
				// flips sign; with a right bound of 480 and a 60-wide sprite, x snaps to 420.
				if(sprite.getDestRect().left < moveBounds.left) {
					position.x = moveBounds.left;
					velocity.x *= -1;
				}
				if(sprite.getDestRect().right > moveBounds.right) {
					position.x = moveBounds.right - clientWidth;
					velocity.x *= -1;
				}
				if(sprite.getDestRect().top < moveBounds.top) {
					position.y = moveBounds.top;
					velocity.y *= -1;
				}
				if(sprite.getDestRect().bottom > moveBounds.bottom) {
					position.y = moveBounds.bottom - clientHeight;
					velocity.y *= -1;
				}
				
				sprite.setPosition2((int)position.x, (int)position.y);
			}
		}
	}
	
	public void randomizePosition() {
		Random r = new Random();
		Rect clientRect = sprite.getDestRect();
		
		float clientWidth = clientRect.right - clientRect.left;
		float clientHeight = clientRect.bottom - clientRect.top;
		
		// nextInt needs a positive bound, so moveBounds must be wider and taller than the sprite
		// or this throws IllegalArgumentException; with scale 1 and an 80-high sprite, y is
		// nextInt(300) + 100, so 100 to 399.
		int x = r.nextInt((int) (moveBounds.right - clientWidth));
		int y = r.nextInt((int) (moveBounds.bottom - moveBounds.top - clientHeight)) + moveBounds.top;
		
		position.x = x;
		position.y = y;
		alpha = 255;
		
		active = true;
		fadingIn = true;
		
		// 種別が6の場合は弓用のターゲットに変更
		if(view.getTutorialItemHandler().getItemStats(view.getPlayer().getSlotOne())[1] == 6) {
			showBowTarget();
		} else {
			showTarget();
		}
	}
	
	/**
	 * Same as randomizePosition, except alpha starts at 0 so the blink cycle fades the target in.
	 */
	public void randomizePositionHidden() {
		Random r = new Random();
		Rect clientRect = sprite.getDestRect();
		
		float clientWidth = clientRect.right - clientRect.left;
		float clientHeight = clientRect.bottom - clientRect.top;
		
		int x = r.nextInt((int) (moveBounds.right - clientWidth));
		int y = r.nextInt((int) (moveBounds.bottom - moveBounds.top - clientHeight)) + moveBounds.top;
		
		position.x = x;
		position.y = y;
		alpha = 0;

		active = true;
		fadingIn = true;
		
		// 種別が6の場合は弓用のターゲットに変更
		if(view.getTutorialItemHandler().getItemStats(view.getPlayer().getSlotOne())[1] == 6) {
			showBowTarget();
		} else {
			showTarget();
		}
	}
	
	/**
	 * 速度をランダムに変更
	 */
	void randomizeVelocity() {
		
		int triesX = 0;
		float minX = 4.0f;
		
		int triesY = 0;
		float minY = 4.0f;
		
		// A higher stat narrows the range: velocity falls between -(18 - speed/2) and 36 - speed -
		// (18 - speed/2), so a stat of 200 gives speed 20 and a range of -8 to 8.
		int speed = view.getPlayer().getTotalStatFive() / 10;
		if(speed > 30) speed = 30;
		
		Log.d("speed", "" + view.getPlayer().getTotalStatFive());
		
		// Values within 4 of zero are redrawn up to 100 extra times, after which the last draw
		// stands; at the cap of 30 the range is -3 to 3, so every draw is under 4 and the 101st is
		// kept.
		do {
			velocity.x = (float) Math.random() * (36 - speed) - (18 - speed / 2);			

		} while(++triesX <= 100 && (velocity.x < minX && velocity.x > -minX));
		do {
			velocity.y = (float) Math.random() * (36 - speed) - (18 - speed / 2);
		} while(++triesY <= 100 && (velocity.y < minY && velocity.y > -minY));
	}
	
	public void showTarget() {
		// Replacing the sprite at the current position is how the randomize methods move the
		// target and switch its image.
		sprite = new Sprite(targetBitmap, (int) position.x, (int) position.y, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
	}
	
	public void showBowTarget() {
		sprite = new Sprite(bowTargetBitmap, (int) position.x, (int) position.y, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
	}
	
	/**
	 * ターゲットをヒットした際の処理
	 * @param x 現在のタッチ座標のX座標
	 * @param y 現在のタッチ座標のY座標
	 * @return 成否度数（0～1）
	 */
	public float getHitScore(float x, float y) {
		float result = 0.0f;
		
		if(active) {
			// ターゲットのRectを取得
			Rect clientRect = sprite.getDestRect();
			
			// タッチの位置がターゲットのRect(四角形)入っているか判定
			if(clientRect.left <= x && x <= clientRect.right &&
				clientRect.top <= y && y <= clientRect.bottom) {

				// タッチされたらアルファ値をリセット
				alpha = 0;
				
				// 横方向の画面中心からの距離を計算し、距離が大きいほど失敗度数も上がる
				// 中心に近いほど成功度数が上がる
				int centerX = view.getWidth() / 2;
				// Score is 1 minus the squared horizontal distance from the centre over the
				// squared half-width: width 480 and x 360 give 1 - 14400/57600 = 0.75, the centre
				// gives 1 and the edges 0. A miss or an inactive target returns 0.
				result = 1.0f - (0.0f + (x - centerX) * (x - centerX)) / ((view.getWidth() / 2) * (view.getWidth() / 2));
				
			}
		}
		
		return result;
	}
	
	// ゲッター/セッター
	final Sprite getSprite() { return sprite; }
	
	
	
	/**
	 * リソースの解放
	 */
	public final void release() {
		// After this, load must run again before update or the randomize methods, since they use
		// the sprite and bitmaps.
		if (sprite != null) {
			sprite.recycle();
			sprite = null;
		}

		if(targetBitmap != null) {
			targetBitmap.recycle();
			targetBitmap = null;
		}
		
		if(bowTargetBitmap != null) {
			bowTargetBitmap.recycle();
			bowTargetBitmap = null;
		}
	}
	

}

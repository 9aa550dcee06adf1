/*
 * Draws a stage map that wipes in from the left, then the stage icons the player has unlocked, and
 * turns a touch on one of those icons into a stage number. loadSprites must run before draw or
 * getTouchedStage, because both read the sprites and the reveal rectangle it sets up. setActive
 * picks the direction of the wipe. update advances the wipe each frame, along with an alpha pulse
 * and the pressed-icon timers, while draw cycles one alpha of its own. The seven icon sprites keep
 * one index order across getTouchedStage, update and the two resource-id arrays.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

public final class StageSelectGuide {
	
	// インスタンス変数
	private Context			context;
	private BitmapFactory.Options	decodeOptions;
	
	private float				screenScaleX;
	private float				screenScaleY;
	
	private Sprite				background;
	
	/**
	 * Highlight markers placed at the same spots as the first six icons; draw shows at most one of
	 * them per frame.
	 */
	private Sprite[] whiteIcons		= new Sprite[6];
	
	/**
	 * Bitmap ids for the unpressed icons, in the same order as the icons array built in
	 * getTouchedStage and update, so index i names the same stage in all of them.
	 */
	int[] normalIconIds = {R.drawable.stage1_icon, R.drawable.stage2_icon, R.drawable.stage3_icon, R.drawable.stage4_icon, R.drawable.king_icon, R.drawable.casino_icon, R.drawable.endless_icon};
	int[] selectedIconIds = {R.drawable.stage1_icon_sub, R.drawable.stage2_icon_sub, R.drawable.stage3_icon_sub, R.drawable.stage4_icon_sub, R.drawable.king_icon_sub, R.drawable.casino_icon_sub, R.drawable.endless_icon_sub};
	/**
	 * Calls of update left before icon i gets its normal bitmap back; 0 means the icon is not
	 * shown pressed.
	 */
	private int[] iconTimers = new int[7];

	private Sprite stage1Icon	= null;
	private Sprite stage2Icon	= null;
	private Sprite stage3Icon	= null;
	private Sprite stage4Icon	= null;
	private Sprite kingIcon		= null;
	private Sprite casinoIcon	= null;
	private Sprite endlessIcon	= null;
	
	
	private Tutorial_MainView view;
	
	// Rectの値を徐々に変化させて表示
	private Rect				revealRect;
	/**
	 * Full right edge of the background, captured in loadSprites; the wipe counts as finished only
	 * when the reveal rectangle's right edge equals it.
	 */
	private int					revealMaxRight;
	
	/**
	 * Alpha for the highlight marker, swung between 0 and 100 by pulseStep in update.
	 */
	private int					pulseAlpha;
	private int					pulseStep;
	
	/**
	 * When true, update widens the map reveal; when false, it narrows it back to zero.
	 */
	private boolean				active;
	
	/**
	 * Toggled between rising by 30 and falling by 20 in draw, on each frame the map is fully
	 * revealed.
	 */
	private int					fadeAlpha;
	private boolean				fadingIn;
	
	public StageSelectGuide(Context context, Tutorial_MainView view) {
		this.view = view;
		this.context = context.getApplicationContext();
		this.active = false;
		this.fadeAlpha = 0;
		this.fadingIn = true;
		
		
		//  リソース初期化
		decodeOptions = new BitmapFactory.Options();
		// RGB_565 stores no alpha channel and uses two bytes per pixel, so the decoded images
		// carry no per-pixel transparency.
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		
		// エフェクトのタイマー初期化
		for(int i = 0; i < iconTimers.length; i++) {
			iconTimers[i] = 0;
		}
	}

	/**
	 * タッチされたステージIDを判定（選択可能なアイコンだけ判定される）
	 * @param x X座標
	 * @param y Y座標
	 * @return 選択されたアイコン番号+1（選択されてない場合は0）
	 */
	public final int getTouchedStage(float x, float y) {
		// Stays -1 when no icon contains the touch, which makes the return value 0.
		int stageId = -1;
		
		Sprite[] icons = { 
				this.stage1Icon, 
				this.stage2Icon, 
				this.stage3Icon, 
				this.stage4Icon, 
				this.kingIcon,
				this.casinoIcon,
				this.endlessIcon 
				}; 
		
		// Edges count as inside, and if rectangles overlap, the first icon in array order that
		// holds the point wins.
		for(int i = 0; i < icons.length; i++) {
			Rect destRect = icons[i].getDestRect();
			if (destRect.left <= x && x <= destRect.right &&
				destRect.top <= y && y <= destRect.bottom) {
				stageId = i;
				break;
			}
		}
		
		// The pressed bitmap is swapped in before the lock checks, so even a locked icon shows the
		// press; update restores the normal bitmap on its third call after this.
		if(stageId != -1) {
			// 選択効果
			Bitmap dropResource = BitmapFactory.decodeResource(context.getResources(), selectedIconIds[stageId], decodeOptions);
			icons[stageId].setBitmap(dropResource);
			iconTimers[stageId] = 3;
		}

		// 未開放のステージはタッチされても無視
		if(stageId == 1 && view.getPlayer().getStageProgress() <= 3) {
			// Stage 2 (index 1) counts only once progress reaches 4; the checks below use 8, 12
			// and 16 for indices 2, 3 and 4, and casino and endless (5 and 6) are never refused
			// here.
			stageId = -1;
		}
		if(stageId == 2 && view.getPlayer().getStageProgress() <= 7) {
			stageId = -1;
		}
		if(stageId == 3 && view.getPlayer().getStageProgress() <= 11) {
			stageId = -1;
		}
		if(stageId == 4 && view.getPlayer().getStageProgress() <= 15) {
			stageId = -1;
		}
		
		// A touch on the stage 3 icon with progress 9 gives index 2 and returns 3; with progress 7
		// it returns 0.
		return stageId + 1;
	}
	
	/**
	 * スプライトの読み込み
	 */
	public final void loadSprites() {
		// Cached because update scales the wipe step by the horizontal factor.
		screenScaleX = ScreenScaler.getInstance().getScale().x;
		screenScaleY = ScreenScaler.getInstance().getScale().y;
		
		Bitmap bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.stagemap, decodeOptions);
		background = new Sprite(bg, 0, 0, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		
		// ステージアイコン読み込み（マップ画像上の座標指定）
		Bitmap icon1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.stage1_icon, decodeOptions);
		// Positions are given in the map's unscaled layout and passed to the Sprite together with
		// the screen scale.
		stage1Icon = new Sprite(icon1, 230, 500, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		
		Bitmap icon2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.stage2_icon, decodeOptions);
		stage2Icon = new Sprite(icon2, 165, 350, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		
		Bitmap icon3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.stage3_icon, decodeOptions);
		stage3Icon = new Sprite(icon3, 200, 240, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		
		Bitmap icon4 = BitmapFactory.decodeResource(context.getResources(), R.drawable.stage4_icon, decodeOptions);
		stage4Icon = new Sprite(icon4, 260, 60, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);

		Bitmap icon5 = BitmapFactory.decodeResource(context.getResources(), R.drawable.king_icon, decodeOptions);
		kingIcon = new Sprite(icon5, 40, 70, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		
		Bitmap icon6 = BitmapFactory.decodeResource(context.getResources(), R.drawable.casino_icon, decodeOptions);
		casinoIcon = new Sprite(icon6, 30, 490, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		
		Bitmap icon7 = BitmapFactory.decodeResource(context.getResources(), R.drawable.endless_icon, decodeOptions);
		endlessIcon = new Sprite(icon7, 20, 150, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		
		
		// 白アイコンをロードして座標をセットアップ
		for(int i = 0; i < whiteIcons.length; i++) {
			// Each marker gets its own decoded bitmap, so release can recycle each sprite
			// separately.
			Bitmap white = BitmapFactory.decodeResource(context.getResources(), R.drawable.stage_white_icon, decodeOptions);
			whiteIcons[i] = new Sprite(white, 0, 0, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		}
		// These six points repeat the positions of the stage 1–4, king and casino icons.
		whiteIcons[0].setPosition(230.0f, 500.0f);
		whiteIcons[1].setPosition(165.0f, 350.0f);
		whiteIcons[2].setPosition(200.0f, 240.0f);
		whiteIcons[3].setPosition(260.0f, 60.0f);
		whiteIcons[4].setPosition(40.0f, 70.0f);
		whiteIcons[5].setPosition(30.0f, 490.0f);
		
		pulseAlpha = 0;
		pulseStep = 10;
		
		revealRect	= background.getDestRect();
		revealMaxRight = revealRect.right;
		// The map starts fully hidden; update widens it by moving this right edge toward
		// revealMaxRight.
		revealRect.right = 0;
	}
	
	/**
	 * スプライトの描画
	 * @param canvas
	 */
	public final void draw(Canvas canvas) {
		if (background != null)		background.draw(canvas);
		
		// 背景描画が完了するまでアイコンは描画しない
		if(revealRect.right == revealMaxRight) {
			// Icons and markers wait until the wipe has reached full width; once setActive(false)
			// starts narrowing it, they stop drawing on the first frame.
			Paint paint = new Paint();
			paint.setAlpha(fadeAlpha);
			
			if (stage1Icon != null)		stage1Icon.draw(canvas);
			// The marker below is drawn with the pulsing alpha.
			paint.setAlpha(pulseAlpha);
			
			// 進行度に応じて開放済みのステージアイコンを描画
			if(view.getPlayer() != null) {
				// Each icon appears at the progress threshold that getTouchedStage uses to accept
				// it (4, 8, 12 and 16); stage 1, casino and endless show at any progress.
				if (view.getPlayer().getStageProgress() >= 4) {
					if (stage2Icon != null)		stage2Icon.draw(canvas);
				}
				if (casinoIcon != null)		casinoIcon.draw(canvas);
				if (endlessIcon != null)	endlessIcon.draw(canvas);
				
				if (view.getPlayer().getStageProgress() >= 8) {
					if (stage3Icon != null)		stage3Icon.draw(canvas);
				}
				if (view.getPlayer().getStageProgress() >= 12) {
					if (stage4Icon != null)		stage4Icon.draw(canvas);
				}
				
				if (view.getPlayer().getStageProgress() >= 16) {
					if (kingIcon != null)		kingIcon.draw(canvas);
				}
				
				
				// 次のステージの位置に白アイコンを表示
				// キングのステージがクリア済みなら5番目の白アイコンは表示しない
				if(view.getPlayer().getStageProgress() >= 16) {
					// Only one marker shows, at the highest unlocked stage: progress 9 marks stage
					// 3's spot and progress 2 marks stage 1's; at 16 or more the king's spot is
					// marked until the king is cleared, then no marker shows.
					if(!view.getPlayer().isKingCleared() && whiteIcons[4] != null)	whiteIcons[4].drawWithPaint(canvas, paint);
				} else if(view.getPlayer().getStageProgress() >= 12) {
					if(whiteIcons[3] != null)	whiteIcons[3].drawWithPaint(canvas, paint);
				} else if(view.getPlayer().getStageProgress() >= 8) {
					if(whiteIcons[2] != null)	whiteIcons[2].drawWithPaint(canvas, paint);
				} else if(view.getPlayer().getStageProgress() >= 4) {
					if(whiteIcons[1] != null)	whiteIcons[1].drawWithPaint(canvas, paint);
				} else {
					if(whiteIcons[0] != null)	whiteIcons[0].drawWithPaint(canvas, paint);
				}
			}
			
			// Rising from 0 by 30 reaches 240, then clamps at 255; one more frame flips direction,
			// and falling by 20 ends clamped at 0.
			if(fadingIn) {
				if(fadeAlpha < 255) {
					fadeAlpha += 30;
					if(fadeAlpha > 255)	fadeAlpha = 255;
				} else {
					fadingIn = false;
				}
			} else {
				if(fadeAlpha > 0) {
					fadeAlpha -= 20;
					if(fadeAlpha < 0)	fadeAlpha = 0;
				} else {
					fadingIn = true;
				}
			}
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
		// Does nothing before loadSprites or after release, because both leave background null.
		if(background != null) {
			// 画像の表示をRectで徐々に広げていく
			if(this.active) {
				
				// The wipe moves 80 scaled pixels per call; with a scale of 1 and a full width of
				// 480 it opens in six calls, and the last step is clamped to the edge.
				if(revealRect.right < revealMaxRight) {
					revealRect.right += 80.0f * screenScaleX;
					if(revealRect.right > revealMaxRight)	revealRect.right = revealMaxRight;
				}

				
			} else {
				
				if(revealRect.right > 0) {
					revealRect.right -= 80.0f * screenScaleX;
					if(revealRect.right < 0)	revealRect.right = 0;
				}
			}
			
			// With a step of 10 the alpha climbs to 110, is clamped to 100 and turns down, then
			// falls to -10, is clamped to 0 and turns up.
			pulseAlpha += pulseStep;
			if(pulseAlpha > 100 && pulseStep > 0) {
				pulseAlpha = 100;
				pulseStep = -10;
			}
			if(pulseAlpha < 0 && pulseStep < 0) {
				pulseAlpha = 0;
				pulseStep = 10;
			}

			background.setDestRect(revealRect);
			
			
			Sprite[] icons = {
					stage1Icon,
					stage2Icon,
					stage3Icon,
					stage4Icon,
					kingIcon,
					casinoIcon,
					endlessIcon
			};
			
			// A timer set to 3 by a touch counts 3, 2, 1; the call that sees 1 decodes and
			// restores the normal bitmap, and the timer reaches 0.
			for(int i = 0; i < icons.length; i++) {
				if(iconTimers[i] > 0) {
					if(iconTimers[i] == 1) {
						// 一定時間選択状態になったら元に戻す
						Bitmap dropResource = BitmapFactory.decodeResource(context.getResources(), normalIconIds[i], decodeOptions);
						icons[i].setBitmap(dropResource);
					}
					iconTimers[i]--;
				}
			}

		}

	}
	
	/**
	 * リソースの解放
	 */
	public final void release() {
		// Each sprite is recycled and then nulled, so a second release call skips it.
		if (background != null) {
			background.recycle();
			background = null;
		}
		
		if (stage1Icon != null) {
			stage1Icon.recycle();
			stage1Icon = null;
		}
		
		if (stage2Icon != null) {
			stage2Icon.recycle();
			stage2Icon = null;
		}
		
		if (stage3Icon != null) {
			stage3Icon.recycle();
			stage3Icon = null;
		}
		
		if (stage4Icon != null) {
			stage4Icon.recycle();
			stage4Icon = null;
		}
		
		if (kingIcon != null) {
			kingIcon.recycle();
			kingIcon = null;
		}
		
		if (casinoIcon != null) {
			casinoIcon.recycle();
			casinoIcon = null;
		}
		
		if (endlessIcon != null) {
			endlessIcon.recycle();
			endlessIcon = null;
		}
		
		for (int i = 0; i < whiteIcons.length; i++) {
			if (whiteIcons[i] != null) {
				whiteIcons[i].recycle();
				whiteIcons[i] = null;
			}
		}
		
		normalIconIds = null;
		selectedIconIds = null;
	}
	
	// ゲッター/セッター
	final boolean isActive() { return active; }
}

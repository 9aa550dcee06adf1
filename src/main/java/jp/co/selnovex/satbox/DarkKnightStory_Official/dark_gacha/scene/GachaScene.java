/*
 * Scene that drives the shared GachaRenderer. draw renders it once loaded, update advances it each
 * frame, and touch-down changes its state. In state 0, a tap inside the gacha box starts it and
 * hides the banner; in state 2, a tap moves it to 3. Each of these plays a sound unless the SeKey
 * preference is false. When the renderer reaches state 5, the scene raises pendingEvent and moves
 * the renderer to 6, so the event is reported once.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.scene;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha.GameGlobals;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.render.GachaRenderer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.texture.SoundManager;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.util.Vec2;

/**
 * Gacha scene that drives the gacha renderer and touch input.
 */
public final class GachaScene extends BaseScene {

	private GachaRenderer gachaGame;
	private SharedPreferences prefs;
	private Context appContext;
	
	public GachaScene(Context context) {
		super(context);
		this.appContext = context;
	}

	@Override
	public final void load() {
		this.gachaGame = GachaRenderer.getInstance();
		
		this.gachaGame.init();
		// SeKey is read with default true, so sound plays unless the key is stored as false.
		this.prefs  = this.appContext.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
	}

	@Override
	public final void draw(GL10 gl) {
		// orthographic projection matrix（サンプルではプロジェクション）
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// クリッピングレンジ
		float orthoRange = 1.5f;
		gl.glOrthof(-orthoRange, orthoRange, -2.0f, 2.0f, 0.5f, -0.5f);
		// model view モデルビュー
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		
		// ブレンド
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		if(loaded) {
			this.gachaGame.draw();
		}
		// Logs the loaded flag under tag loadflg on every frame.
		Log.d("loadflg", ""+loaded);
		// ブレンド解除
		gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public final boolean onKeyEvent(KeyEvent event) {
		switch(event.getAction()) {
			case KeyEvent.ACTION_UP:
				break;
		}
		return false;
	}

	@Override
	public final synchronized boolean onTouchDown(MotionEvent event) {
		if(!finished) {
			// 変換
			float touchX = event.getX() / screenWidth * 3.0f - 1.5f;
			float touchY = event.getY() / screenHeight * -4.0f + 2.0f;
			Vec2 x = new Vec2(touchX, touchY);
			Vec2 padding = new Vec2(0.01f,0.01f);
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if(gachaGame != null){
					//ガチャ状態=0ならバナー類を消す
					if (gachaGame.getState() == 0) {
						//ガチャかどうかを判定
						boolean isHit = false;
						// The hit box is x -0.7 to 0.7 and y -1.25 to 0.15, shrunk by the 0.01
						// padding on every side. A touch at (0, -0.5) passes all four tests; a
						// point within 0.01 of an edge fails.
						if (x.x - padding.x >= -0.7f)
							if (x.x + padding.x <= 0.7f)
								if (x.y - padding.y >= -1.25f)
									if (x.y + padding.y <= 0.14999998f)
										isHit = true;

						if (isHit) {
							gachaGame.start();
							gachaGame.hideBanner();
							if( this.prefs.getBoolean("SeKey", true) ){
								SoundManager.getInstance(GameGlobals.appContext).play(1);
							}
						}
					}
					//ガチャ状態=2なら=3に
					if (gachaGame.getState() == 2) {
						gachaGame.setState(3);
						if( this.prefs.getBoolean("SeKey", true) ){
							SoundManager.getInstance(GameGlobals.appContext).play(0);
						}
					}
				}
			}
		}
		// Returns true for every event, including after finished is set.
		return true;
	}

	@Override
	public final void update() {
		//タッチと状態に応じて処理
		if (loaded) {
			// gachaGame is used without a null check, so load must have run before loaded becomes
			// true.
			gachaGame.update();
			if (gachaGame.getState() == 5) {
				pendingEvent = true;
				// Moving to 6 at once stops the state 5 test from raising pendingEvent again on
				// the next frame.
				gachaGame.setState(6);
			}
		}
	}

	@Override
	public final boolean isPendingEvent() {
		// Reading the flag clears it, so each raised event returns true only once.
		if (pendingEvent) {
			pendingEvent = false;
			return true;
		}
		return false;
	}

	@Override
	public final void start() {
		super.start();
		loaded = true;
		this.app.gameState.active = true;
		interactive = true;
		stateCode = 0;
	}
	
}

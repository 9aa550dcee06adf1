/*
 * GL scene that draws the banner texture as a background with three sprites cut from it, and
 * finishes on the first touch-up. Drawing and touch handling are gated by loaded, which starts
 * from the shared gameState.active flag and is forced true by start. A touch-up while loaded and
 * not finished sets finished, interactive, sceneType 2 and stateCode 2, and callers read these
 * through the BaseScene getters.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.scene;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha.GameGlobals;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.texture.IdMap;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.util.SpriteDrawer;

/**
 * Scene that renders the gacha banner artwork.
 */
public final class BannerScene extends BaseScene {

	private int bannerTexture;

	public BannerScene(Context context) {
		super(context);
		this.sceneType = 1;
		// The scene begins loaded only if the shared app gameState.active flag is already true;
		// otherwise start has to run before anything is drawn or touched.
		this.loaded = this.app.gameState.active;
	}

	@Override
	public final void load() {
		IdMap.getInstance();
		// getInstance is called before the static lookup; its returned instance is not kept.
		this.bannerTexture = IdMap.get(R.drawable.gacha_banner);
	}

	@Override
	public final void draw(GL10 gl) {
		// orthographic projection matrix（サンプルではプロジェクション）
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// クリッピングレンジ
		float orthoRange = 1.5f;
		// The view spans x -1.5 to 1.5 and y -2 to 2, a 3 by 4 box. Near 0.5 and far -0.5 put z =
		// 0 between them.
		gl.glOrthof(-orthoRange, orthoRange, -2.0f, 2.0f, 0.5f, -0.5f);
		// model view モデルビュー
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		
		// ブレンド
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Blending is enabled and disabled whether or not loaded is set, so GL state is the same
		// after every call.
		if(this.loaded) {
			SpriteDrawer.drawBackground(GameGlobals.gl,
					bannerTexture);
			// The first texture value steps 0, 0.1875, 0.375 across the three sprites. Each step
			// equals the third texture value of the sprite before it.
			SpriteDrawer.drawSprite(GameGlobals.gl, -0.7f,
					-1.7f, 1.2f, 0.5f,
					bannerTexture,
					0.0f, 0.8125f, 0.1875f, 0.09375f,
					1.0f, 1.0f, 1.0f, 1.0f);
			SpriteDrawer.drawSprite(GameGlobals.gl, 0.75f,
					-1.7f, 1.2f, 0.5f,
					bannerTexture,
					0.1875f, 0.8125f, 0.1875f,
					0.09375f, 1.0f, 1.0f, 1.0f, 1.0f);
			SpriteDrawer.drawSprite(GameGlobals.gl, 0.0f,
					1.3f, 2.6f, 0.7f,
					bannerTexture,
					0.375f, 0.8125f, 0.625f,
					0.1875f, 1.0f, 1.0f, 1.0f, 1.0f);
		}
		// ブレンド解除
		gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public final boolean onKeyEvent(KeyEvent event) {
		switch(event.getAction()) {
			case KeyEvent.ACTION_UP:
				break;
		}
		// Keys are never consumed: the ACTION_UP case is empty, so every event returns false.
		return false;
	}

	@Override
	public final void update() {
	}

	@Override
	public final void onTouchUp(MotionEvent e) {
		if(this.loaded) {
			if(!this.finished) {
				e.getX();
				e.getY();
				// Setting finished first makes this branch run at most once per scene.
				this.finished = true;
				// sceneType 2 and stateCode 2 are read back through SceneManager.getSceneType and
				// getStateCode.
				this.sceneType = 2;
				this.interactive = true;
				this.stateCode = 2;
			}
			
		}
	}

	@Override
	public final void start() {
		super.start();
		loaded = true;
		// Setting the shared flag lets a BannerScene built later start out loaded from its
		// constructor.
		this.app.gameState.active = true;
		interactive = true;
		stateCode = 0;
	}

	@Override
	public final boolean isFinished() {
		return this.finished;
	}
	
	@Override
	public final boolean isReady(){
		return this.ready;
	}
	
	@Override
	public final boolean isInteractive() {
		return this.interactive;
	}

	@Override
	public final boolean isLoaded() {
		return this.loaded;
	}
}

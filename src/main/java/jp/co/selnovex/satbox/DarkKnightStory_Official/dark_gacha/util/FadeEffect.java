/*
 * Slides two black-tinted copies of the fade texture over the screen, one from above and one from
 * below, easing each toward the centre by a tenth of the remaining distance per update call. start
 * parks them at y = ±3 and sets state 1, update moves them until they settle and then returns
 * state to 0, and draw renders both with blending; isRunning reports any non-zero state.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.util;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha.GameGlobals;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.texture.IdMap;

public final class FadeEffect {
	private Context context;
	private int state;
	private Vec2 upper;
	private Vec2 lower;
	
	public FadeEffect(Context ctx) {
		this.context = ctx;
		this.state = 0;
		this.upper = new Vec2(0.0f, 1.5f);
		this.lower = new Vec2(0.0f, -1.5f);
	}
	
	public final void start() {
		this.state = 1;
		this.upper.set(0.0f, 3.f);
		this.lower.set(0.0f, -3.f);
	}
	
	public final void update() {
		switch (this.state) {
			case 1:
				// Closing stops once upper.y falls below 1.48; from 3 the first step gives 3 +
				// (1.475 − 3) × 0.1 = 2.8475, and 3-tall bars centred at ±1.475 overlap the middle
				// by 0.025.
				if (this.upper.y >= 1.48f) {
					this.upper.y += (1.475f - this.upper.y) * 0.1f;
					this.lower.y += (-1.475f - this.lower.y) * 0.1f;
				}
				else {
					this.state = 0;
				}
				break;
			case 2:
				if (this.upper.y <= 3.08f) {
					this.upper.y += (3.1f - this.upper.y) * 0.1f;
					this.lower.y += (-3.1f - this.lower.y) * 0.1f;
				}
				else {
					this.state = 0;
				}
				break;
			default:
		}
	}
	
	public final void draw() {
		GameGlobals.gl.glMatrixMode(GL10.GL_PROJECTION);
		GameGlobals.gl.glLoadIdentity();
		// The view spans x from −2 to 2 and y from −1.5 to 1.5, so bars centred at ±3 start just
		// outside it.
		GameGlobals.gl.glOrthof(-2.0f, 2.0f, -1.5f, 1.5f, 0.5f, -0.5f);
		GameGlobals.gl.glMatrixMode(GL10.GL_MODELVIEW);
		GameGlobals.gl.glLoadIdentity();

		GameGlobals.gl.glEnable(GL10.GL_BLEND);
		GameGlobals.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		SpriteDrawer.drawSprite(GameGlobals.gl,
				this.upper.x, this.upper.y, 4.f, 3.f,
				IdMap.getInstance().get(R.drawable.fade),
				0.f, 0.f, 1.f, 1.f,
				0.f, 0.f, 0.f, 1.f);
		SpriteDrawer.drawSprite(GameGlobals.gl,
				this.lower.x, this.lower.y, 4.f, 3.f,
				IdMap.getInstance().get(R.drawable.fade),
				0.f, 0.f, 1.f, 1.f,
				0.f, 0.f, 0.f, 1.f);
		
		GameGlobals.gl.glDisable(GL10.GL_BLEND);
	}
	
	public final boolean isRunning() {
		return this.state != 0;
	}
	
}

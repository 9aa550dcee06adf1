/*
 * Animates and draws the gacha scene with OpenGL through a lazily created singleton. init picks
 * textures from the GachaKind preference and places nine balls; update advances one frame of ball
 * physics, spin and a numbered state machine; draw renders the frame from the same fields. The
 * balls stay frozen until start is called and the spin reaches -70. At that point one of the first
 * two balls is removed and 9999 frames of pairwise collisions begin. Callers poll getState,
 * advance the sequence with setState, and hide the pulsing banner with hideBanner.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.render;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha.GameGlobals;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.texture.IdMap;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.texture.SoundManager;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.util.SpriteDrawer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.util.Vec2;

public final class GachaRenderer {
	/**
	 * Creates the instance on the first call. The constructor reads GameGlobals.appContext, so
	 * that must be set before this runs.
	 */
	public static GachaRenderer getInstance() {
		if (instance == null)
			instance = new GachaRenderer();
		return instance;
	}

	private GachaRenderer() {
		bodyPos = new Vec2();
		bodyScale = new Vec2();
		flashScale = new Vec2();
		bannerPos = new Vec2();
		prefs = GameGlobals.appContext.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
		sprites = new ArrayList();
	}

	/**
	 * Each call widens the flash and raises its alpha by 0.02 until flashAlpha reaches 0.8, about
	 * 40 calls from zero; after that the flash stays fixed.
	 */
	private void updateFlash() {
		if (flashAlpha < 0.8f) {
			flashScale.x += 0.06f;
			flashScale.y += 0.08f;
			flashAlpha += 0.02f;
		}
	}

	/**
	 * update never assigns 3, so calling this is how the flash sequence in states 3 and 4 begins.
	 */
	public final void setState(int s) {
		state = s;
	}

	/**
	 * Resets every animation value so the scene can be replayed. A GachaKind of 0 (also the
	 * default) selects the normal machine and flash textures; any other value selects the rare
	 * pair.
	 */
	public final void init() {
		IdMap.getInstance();
		bannerTexture = IdMap.get(R.drawable.gacha_banner);
		if (prefs.getInt("GachaKind", 0) == 0) {
			IdMap.getInstance();
			gachaTexture = IdMap.get(R.drawable.dark_gacha);
			IdMap.getInstance();
			flashTexture = IdMap.get(R.drawable.flash_white);
		} else {
			IdMap.getInstance();
			gachaTexture = IdMap.get(R.drawable.dark_gacha_rare);
			IdMap.getInstance();
			flashTexture = IdMap.get(R.drawable.flash);
		}
		collisionTimer = 0;
		alpha = 1.0f;
		spinAngle = 0.0f;
		started = false;
		bodyPos.set(0.75f, -0.6f);
		bodyScale.set(0.69f, 0.69f);
		stateTicks = 0;
		spinTicks = 0;
		pendingCount = 0;
		spinSpeed = 0.0f;
		state = 0;
		flashScale.set(3.0f, 4.0f);
		flashAlpha = 0.0f;
		bannerPos.set(0.0f, 0.0f);
		bannerScale = 1.0f;
		bannerAtMin = false;
		showBanner = true;
		upperBob = 0.16f;
		lowerBob = 0.16f;
		// The list is rebuilt under its own lock because draw iterates it under the same lock. The
		// nine balls get fixed positions, with the lowest two resting on the -0.4 floor.
		synchronized (sprites) {
			sprites.clear();
			for (int i = 0; i < 9; i++)
				sprites.add(new Ball());

			((Ball) sprites.get(0)).position.set(-0.4722607f, -0.39999992f);
			((Ball) sprites.get(1)).position.set(0.46809983f, -0.39999992f);
			((Ball) sprites.get(2)).position.set(-0.00208046f, -0.26204902f);
			((Ball) sprites.get(3)).position.set(-0.48306897f, 0.08988087f);
			((Ball) sprites.get(4)).position.set(0.352606f, 0.07619457f);
			((Ball) sprites.get(5)).position.set(-0.061041683f, 0.33886465f);
			((Ball) sprites.get(6)).position.set(0.44990167f, 0.5798307f);
			((Ball) sprites.get(7)).position.set(-0.49007836f, 0.5798307f);
			((Ball) sprites.get(8)).position.set(0.036190562f, 0.8191207f);
		}
	}

	public final void update() {
		// 球の移動処理
		for(int i = 0; i < sprites.size(); i++ ){
			// A ball counts one bounce only after it has both hit a wall and collided since the
			// last count; both flags are then reset.
			if( ((Ball)sprites.get(i)).hitWall ){
				if( ((Ball)sprites.get(i)).collided ){
					((Ball)sprites.get(i)).hitWall = false;
					((Ball)sprites.get(i)).collided = false;
					((Ball)sprites.get(i)).bounceCount++;
				}
			}
			Ball b = (Ball)sprites.get(i);
			
			// A ball moves only while it is active and has at most 50 counted bounces, so a ball
			// that keeps bumping eventually freezes in place.
			if(b.active && b.bounceCount <= 50){
				//上向きの速度が大きい時は移動量を小さくする
				if(b.velocity.y > 0.0005f){
					b.velocity.x *= 0.003f;
					b.velocity.y *= 0.003f;					
				}
				
				// The position moves by last frame's velocity. Horizontal speed then decays by
				// 10%, and gravity accumulates in verticalSpeed, which is added to velocity.y.
				// After three airborne frames verticalSpeed is -0.00009, and the y velocity has
				// lost 0.00018.
				b.position.x += b.velocity.x;
				b.position.y += b.velocity.y;
				b.velocity.x *= 0.9f;
				b.verticalSpeed -= b.gravity;
				b.velocity.y += b.verticalSpeed;
				// Rotation follows horizontal motion; for example, an x velocity of 0.001 turns
				// the ball by -0.2 degrees.
				b.angle -= b.velocity.x * 200.0f;
				// A ball that sinks below floorY is snapped to the floor, its vertical speed is
				// reversed and scaled by 0.001, and the accumulated gravity is cleared, so it
				// settles instead of rebounding.
				if (b.position.y < b.floorY) {
					b.position.y = b.floorY;
					b.velocity.y = -b.velocity.y;
					b.velocity.y *= 0.001f;
					b.verticalSpeed = 0.0f;
				}
				// Wall contacts clamp x and damp the reversed speed the same way, and set hitWall
				// for the bounce counter above.
				if (b.position.x < -0.49f) {
					b.position.x = -0.49f;
					b.velocity.x = -b.velocity.x;
					b.velocity.x *= 0.001f;
					b.hitWall = true;
				}
				if (b.position.x > 0.48f) {
					b.position.x = 0.48f;
					b.velocity.x = -b.velocity.x;
					b.velocity.x *= 0.001f;
					b.hitWall = true;
				}
			}
		}

		// 球の衝突判定用処理
		if (collisionTimer > 1) {
			// Collisions run only while collisionTimer is above 1. Setting it to 10000 at spin -70
			// gives 9999 frames of collision handling.
			collisionTimer--;
			// Each unordered pair is tested once because j starts after i.
			for (int i = 0; i < sprites.size() - 1; i++) {
				Ball obj1 = (Ball) sprites.get(i);
				for (int j = i + 1; j < sprites.size(); j++) {
					Ball obj2 = (Ball) sprites.get(j);
					// The touch distance is twice ball i's radius, which is 0.49 with the default
					// radius.
					float combinedRadius = obj1.radius + obj1.radius;
					float dx = obj2.position.x - obj1.position.x;
					float dy = obj2.position.y - obj1.position.y;
					double distance = Math.sqrt(dx * dx + dy * dy);

					if (distance < combinedRadius) {
						
						// A ball already flagged as collided gains a bounce for each further
						// overlap, so lasting contact soon passes the 50-bounce limit.
						if (((Ball) sprites.get(i)).collided) {
							((Ball) sprites.get(i)).bounceCount++;
						} else {
							((Ball) sprites.get(i)).collided = true;
						}
						if (((Ball) sprites.get(j)).collided) {
							((Ball) sprites.get(j)).bounceCount++;
						} else {
							((Ball) sprites.get(j)).collided = true;
						}

						// Projects from ball i toward ball j by the touch distance. The gap from
						// that point to j's centre is the push added to velocity below.
						double collisionAngle = Math.atan2(dy, dx);

						
						double collisionBoundaryX = obj1.position.x + Math.cos(collisionAngle) * combinedRadius;
						double collisionBoundaryY = obj1.position.y + Math.sin(collisionAngle) * combinedRadius;
						double forceX = (collisionBoundaryX - obj2.position.x) * 1.0;
						double forceY = (collisionBoundaryY - obj2.position.y) * 1.0;
						double invDistance = 1.0 / distance;
						float normalizedDx = (float) (dx * invDistance);
						float normalizedDy = (float) (dy * invDistance);

						// Each ball moves half the overlap along the normal; for example, centres
						// 0.39 apart give 0.05 each. Ball i moves only when it is at or above j;
						// otherwise only j is shifted.
						double displacement = (combinedRadius - distance) / 2.0;
						if (((Ball) sprites.get(i)).position.y >= ((Ball) sprites
								.get(j)).position.y) {
							((Ball) sprites.get(i)).position.x -= normalizedDx*displacement;
							((Ball) sprites.get(i)).position.y -= normalizedDy*displacement;
						}
						((Ball) sprites.get(j)).position.x += normalizedDx*displacement;
						((Ball) sprites.get(j)).position.y +=  normalizedDy*displacement;

						// Velocities receive the boundary gap in the same pattern: j always, and i
						// only when it is at or above j.
						if (collisionTimer > 0) {
							if (((Ball) sprites.get(i)).position.y >= ((Ball) sprites
									.get(j)).position.y) {
								((Ball) sprites.get(i)).velocity.x -= forceX;
								((Ball) sprites.get(i)).velocity.y -= forceY;
							}
							((Ball) sprites.get(j)).velocity.x += forceX;
							((Ball) sprites.get(j)).velocity.y += forceY;
						} else {
							((Ball) sprites.get(i)).active = false;
							((Ball) sprites.get(j)).active = false;
						}

						
					}
				}
			}
		} else {
			// Outside the collision window, every ball is deactivated each frame. Before the spin
			// reaches -70 they stay frozen at their init positions, and once the window ends they
			// stop.
			for (int i = 0; i < sprites.size(); i++) {
				Ball obj1 = (Ball) sprites.get(i);
				obj1.active = false;
			}
		}

		if (started) {
			// The spin moves -1 per frame for frames 1 to 30 (reaching -30), pauses for frames 31
			// to 50, then moves -5 per frame. It reaches -70 at frame 58 and stops at -180 at
			// frame 80, because -175 still passes the check.
			if (spinAngle >= -175.0f) {
				spinTicks++;
				if (spinTicks <= 30)
					spinAngle -= 1.0f;
				else if (spinTicks > 50)
					spinAngle -= 5.0f;
			} else {
				// The states advance only after the spin ends. States 2 and 5 are left alone until
				// setState changes them.
				switch (state) {
				case 0:
					// The body falls with growing speed. At -1.2 it rebounds at 43% of that speed,
					// so it settles with shrinking bounces.
					spinSpeed -= 0.0015f;
					bodyPos.y += spinSpeed;
					if (bodyPos.y <= -1.2f) {
						bodyPos.y = -1.2f;
						spinSpeed *= -1.0f;
						spinSpeed *= 0.43f;
					}
					stateTicks++;
					// Sound 2 plays once, 30 frames into state 0, if the SeKey preference (default
					// true) allows.
					if (stateTicks == 30
							&& prefs.getBoolean("SeKey", true))
						SoundManager.getInstance(GameGlobals.appContext).play(2);
					if (stateTicks > 100) {
						state = 1;
						stateTicks = 0;
					}
					break;

				case 1:
					// Each frame closes 5% of the gap between the position and the origin, and 10%
					// for scale, the body offsets and the fade of alpha toward 0; for example, x
					// goes from 0.75 to 0.7125. After 100 frames the banner returns and state 2
					// waits.
					bodyPos.x += (0.0f - bodyPos.x) * 0.05f;
					bodyPos.y += (0.0f - bodyPos.y) * 0.05f;
					bodyScale.x += (2.2f - bodyScale.x) * 0.1f;
					bodyScale.y += (2.0f - bodyScale.y) * 0.1f;
					upperBob += (0.482f - upperBob) * 0.1f;
					lowerBob += (0.482f - lowerBob) * 0.1f;
					alpha += (0.0f - alpha) * 0.1f;
					stateTicks++;
					if (stateTicks > 100) {
						state = 2;
						stateTicks = 0;
						showBanner = true;
					}
					break;

				case 2:
				default:
					break;

				case 3:
					// Each frame widens the flash and closes 4% of each body offset's gap to 2.8.
					// The state passes to 4 once the upper offset exceeds 2.5.
					updateFlash();
					upperBob += (2.8f - upperBob) * 0.04f;
					lowerBob += (2.8f - lowerBob) * 0.04f;
					if (upperBob > 2.5D)
						state = 4;
					break;

				case 4:
					// Keeps widening the flash for 100 more frames, then moves to state 5.
					stateTicks++;
					if (stateTicks > 100) {
						state = 5;
						stateTicks = 0;
					}
					updateFlash();
					break;
				}
			}

			// Exact float equality works because the spin only takes whole-number values, and it
			// equals -70 for a single frame. That frame reactivates the balls, clears their bounce
			// counts, removes ball 0 or 1 at random and opens the collision window.
			if(spinAngle == -70.0f){
				synchronized (sprites) {
					for (int i = 0; i < sprites.size(); i++) {
						((Ball)sprites.get(i)).active = true;
						((Ball)sprites.get(i)).bounceCount = 0;
					}
					
					if (sprites.size() >= 2) {
						int n = GameGlobals.random.nextInt(2);
						sprites.remove(n);
					}
				}
				collisionTimer = 10000;
			}
		}
		// The banner pulses down by 0.015 per frame to 0.3, then up by 0.01 to 1.0. In the frame
		// that hits 0.3 the growth block also runs, so growth resumes from 0.31. One cycle is
		// about 47 frames down and 70 up.
		if (!bannerAtMin) {
			bannerScale -= 0.015f;
			if (bannerScale < 0.3f) {
				bannerScale = 0.3f;
				bannerAtMin = true;
			}
		}
		if (bannerAtMin) {
			bannerScale += 0.01f;
			if (bannerScale > 1.0f) {
				bannerScale = 1.0f;
				bannerAtMin = false;
			}
		}
	}

	/**
	 * Draws back to front from the fields update sets, so later sprites cover earlier ones. Each
	 * glBlendFunc(770, 1) section is switched back to (770, 771) before normal layers continue.
	 */
	public final void draw() {
		GameGlobals.gl.glBlendFunc(770, 1);
		SpriteDrawer.drawSprite(GameGlobals.gl, 0.0f, 0.14f, 3.01f, 2.92f, gachaTexture, 0.0f, 0.0f, 0.5f, 0.625f, 1.0f,
				1.0f, 1.0f, alpha);
		GameGlobals.gl.glBlendFunc(770, 771);
		SpriteDrawer.drawSprite(GameGlobals.gl, 0.0f, 0.42f, 2.2f, 2.0f, gachaTexture, 0.5625f,
				0.0f, 0.375f, 0.4375f, 1.0f, 1.0f, 1.0f, alpha);
		// The balls are drawn under the list lock, which init and the -70 removal also take. Each
		// ball gets its own pushed matrix, so its translation and rotation do not carry over to
		// later draws.
		synchronized (sprites) {
			int count = sprites.size();
			for (int i = 0; i < count; i++) {
				GameGlobals.gl.glPushMatrix();
				GameGlobals.gl.glTranslatef(((Ball) sprites.get(i)).position.x, ((Ball) sprites.get(i)).position.y,
						0.0f);
				GameGlobals.gl.glRotatef(((Ball) sprites.get(i)).angle, 0.0f, 0.0f, 1.0f);
				SpriteDrawer.drawSprite(GameGlobals.gl, 0.0f, 0.0f, 0.69f, 0.69f, gachaTexture,
						0.3125f, 0.6875f, 0.25f, 0.25f, 1.0f, 1.0f, 1.0f, alpha);
				GameGlobals.gl.glPopMatrix();
			}

		}
		SpriteDrawer.drawSprite(GameGlobals.gl, -0.02f, 0.55f, 1.85f, 1.7f, gachaTexture, 0.0f,
				0.625f, 0.3125f, 0.375f, 1.0f, 1.0f, 1.0f, alpha);
		GameGlobals.gl.glBlendFunc(770, 1);
		GameGlobals.gl.glEnable(3042);
		SpriteDrawer.drawSprite(GameGlobals.gl, 0.0f, 0.0f, flashScale.x, flashScale.y, flashTexture,
				0.0f, 0.0f, 0.6875f, 0.6875f, 1.0f, 1.0f, 1.0f, flashAlpha);
		GameGlobals.gl.glBlendFunc(770, 771);
		// The two body halves are offset by upperBob and lowerBob. They pass a fixed 1.0 where
		// other draws pass alpha, so the state-1 fade does not change them.
		SpriteDrawer.drawSprite(GameGlobals.gl, bodyPos.x, bodyPos.y + upperBob, bodyScale.x, bodyScale.y / 2.0f,
				gachaTexture, 0.3125f, 0.6875f, 0.25f, 0.125f, 1.0f, 1.0f, 1.0f, 1.0f);
		SpriteDrawer.drawSprite(GameGlobals.gl, bodyPos.x, bodyPos.y - lowerBob, bodyScale.x, bodyScale.y / 2.0f,
				gachaTexture, 0.3125f, 0.8125f, 0.25f, 0.125f, 1.0f, 1.0f, 1.0f, 1.0f);
		SpriteDrawer.drawSprite(GameGlobals.gl, 0.0f, -0.5f, 2.95f, 1.2f, gachaTexture, 0.5f, 0.4375f,
				0.5f, 0.25f, 1.0f, 1.0f, 1.0f, alpha);
		// The spin sprite is turned by spinAngle about (0, -0.55).
		GameGlobals.gl.glPushMatrix();
		GameGlobals.gl.glTranslatef(0.0f, -0.55f, 0.0f);
		GameGlobals.gl.glRotatef(spinAngle, 0.0f, 0.0f, 1.0f);
		SpriteDrawer.drawSprite(GameGlobals.gl, 0.0f, 0.0f, 1.0f, 1.0f, gachaTexture, 0.8125f, 0.75f,
				0.1875f, 0.1875f, 1.0f, 1.0f, 1.0f, alpha);
		GameGlobals.gl.glPopMatrix();
		// The banner is drawn only in states 0 and 2 while showBanner is set. bannerScale goes in
		// the argument position where other draws pass alpha.
		if ((state == 0 || state == 2) && showBanner) {
			GameGlobals.gl.glBlendFunc(770, 1);
			SpriteDrawer.drawSprite(GameGlobals.gl, bannerPos.x, bannerPos.y, 2.8f, 0.3f,
					bannerTexture, 0.0f, 0.0f, 1.0f, 0.15625f, 1.0f, 1.0f, 1.0f, bannerScale);
			GameGlobals.gl.glBlendFunc(770, 771);
		}
	}

	/**
	 * Before this is called, update runs only the banner pulse and deactivates the balls each
	 * frame.
	 */
	public final void start() {
		started = true;
	}

	public final int getState() {
		return state;
	}

	/**
	 * Stays in effect until state 1 ends, which sets showBanner again.
	 */
	public final void hideBanner() {
		showBanner = false;
	}

	private static GachaRenderer instance;
	private Vec2 bodyPos;
	private boolean started;
	private int gachaTexture;
	private int bannerTexture;
	private float upperBob;
	private float lowerBob;
	private int state;
	private int stateTicks;
	private int pendingCount;
	private float spinSpeed;
	private int spinTicks;
	private Vec2 flashScale;
	private int flashTexture;
	private float flashAlpha;
	private Vec2 bannerPos;
	private float bannerScale;
	private boolean bannerAtMin;
	private boolean showBanner;
	private SharedPreferences prefs;
	private Vec2 bodyScale;
	private float alpha;
	private int collisionTimer;
	/**
	 * Holds Ball objects. init, draw and the ball removal synchronize on the list itself.
	 */
	private ArrayList sprites;
	private float spinAngle;
}

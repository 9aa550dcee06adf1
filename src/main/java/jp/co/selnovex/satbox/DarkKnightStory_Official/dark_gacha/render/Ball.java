/*
 * Mutable state for one gacha ball, read and written directly by GachaRenderer's physics and
 * drawing. A new ball starts active with zero velocity, radius 0.245, a random angle in [0, 360),
 * a random sprite index from 0 to 4, gravity of 0.00003 per update and a floor at -0.4.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.render;

import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha.GameGlobals;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.util.Vec2;

public final class Ball {

	public boolean active;
	public Vec2 position;
	public Vec2 velocity;
	public float radius;
	public float scale;
	public float angle;
	public int spriteIndex;
	public float verticalSpeed;
	public float gravity;
	public float floorY;
	public boolean hitWall;
	public boolean collided;
	public int bounceCount;

	public Ball() {
		position = new Vec2();
		velocity = new Vec2();
		radius = 0.245f;
		scale = 1.0f;
		angle = GameGlobals.random.nextFloat() * 360.0f;
		spriteIndex = GameGlobals.random.nextInt(5);
		verticalSpeed = 0.0f;
		gravity = 0.00003f;
		floorY = -0.4f;
		active = true;
		hitWall = false;
		collided = false;
		bounceCount = 0;
	}

}

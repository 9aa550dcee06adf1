/*
 * Mutable pair of floats with public fields; FadeEffect changes y in place on every update instead
 * of creating new vectors.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.util;

/**
 * @class Vec2
 * @brief ベクトルクラス
 */
public final class Vec2 {
	public float x;
	public float y;
	
	public Vec2() {
		this.x = 0.0f;
		this.y = 0.0f;
	}
	
	public Vec2(float x, float y) {
		this.x = x;
		this.y = y;
	}
	
	public final void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

}

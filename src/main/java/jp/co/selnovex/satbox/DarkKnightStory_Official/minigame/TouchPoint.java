/*
 * Mutable pixel position with a pressed flag that starts out false.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.minigame;

public final class TouchPoint {
	public int x;
	public int y;
	public boolean pressed;

	public TouchPoint(int x, int y) {
		this.x = x;
		this.y = y;
		pressed = false;
	}
}

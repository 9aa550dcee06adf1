/*
 * Mutable pair of horizontal and vertical scale factors, starting at 0.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.util;

public final class ScaleFactor
{
    public float x;
    public float y;

	public ScaleFactor()
	{
		super();
		this.x = 0.0f;
		this.y = 0.0f;
	}
}

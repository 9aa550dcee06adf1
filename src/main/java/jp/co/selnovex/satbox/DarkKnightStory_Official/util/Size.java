/*
 * Holds a width and height pair; the second constructor copies both values from another Size.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.util;

public final class Size {
	public int width  = 0;
	public int height = 0;
	public Size(int width, int height) {
        this.width  = width;
        this.height = height;
    }
    public Size(Size copyFrom) {
        this.width  = copyFrom.width;
        this.height = copyFrom.height;
    }
}

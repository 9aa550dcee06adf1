/*
 * Mutable float point; the copy constructor and set(Vector2F) copy the coordinates, so the two
 * vectors stay independent afterwards.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.util;

public final class Vector2F
{   
    public float x;
    public float y;

	public Vector2F(float x, float y)
	{
		super();
		this.x = x;
		this.y = y;
	}
	
	public Vector2F(Vector2F position)
	{
		super();
		this.x = position.x;
		this.y = position.y;
	}

	public final void set(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public final void set(Vector2F set)
	{
		this.x = set.x;
		this.y = set.y;
	}


}

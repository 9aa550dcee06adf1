/*
 * Draws a bitmap into a destination rectangle sized as the bitmap's pixel size times the scale
 * factors given at construction, while the source rectangle stays the whole bitmap. The position
 * and scale setters rebuild the destination rectangle and copy its top-left into position. draw
 * renders only while visible and when the canvas, bitmap and rectangles are non-null.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class Sprite
{   
    protected float x;
    protected float y;
    protected float scaleX;
    protected float scaleY;
    protected Size size;
    protected Rect srcRect;
    protected Rect dstRect;
    protected Vector2F position;
    protected Bitmap bitmap;
	protected boolean visible;

	public Sprite(Bitmap bitmap, int posx, int posy, float scalex, float scaley)
	{
		super();

		this.bitmap = bitmap;
		this.scaleX = scalex;
		this.scaleY = scaley;
		this.x = posx;
		this.y = posy;
		
		size = new Size((int)(this.bitmap.getWidth() * scaleX), (int)(this.bitmap.getHeight() * scaleY));

		srcRect = new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());

		// The position is scaled too: x 100 with scaleX 1.5 and a 200-wide bitmap gives left 150
		// and right 450.
		dstRect = new Rect((int)(x * scaleX), (int)(y * scaleY), (int)(x * scaleX + size.width), (int)(y * scaleY + size.height));

		position = new Vector2F(dstRect.left, dstRect.top);
		visible = true;
	}
	
	public final int getWidth()
	{
		return size.width;
	}
	
	public final void setScale(float zoomRatio)
	{
		// zoomRatio multiplies the construction scale and keeps the top-left fixed; a 200-wide
		// bitmap at scaleX 1.5 and zoom 2 becomes 600 wide.
		size.width = (int)(bitmap.getWidth() * zoomRatio * scaleX);
		size.height = (int)(bitmap.getHeight() * zoomRatio * scaleY);
		dstRect.set(dstRect.left, dstRect.top, dstRect.left + size.width, dstRect.top + size.height);
		position.set(dstRect.left, dstRect.top);
	}
	
	public final void setScaleXY(float rationX, float rationY)
    {
        size.width = (int)(bitmap.getWidth() * rationX * scaleX);
        size.height = (int)(bitmap.getHeight() * rationY * scaleY);
        dstRect.set(dstRect.left, dstRect.top, dstRect.left + size.width, dstRect.top + size.height);
        position.set(dstRect.left, dstRect.top);
    }

	public final void setPosition(float positionX, float positionY)
	{		
		x = positionX;
		y = positionY;
		dstRect.set((int)(x * scaleX), (int)(y * scaleY), (int)(x * scaleX + size.width), (int)(y * scaleY + size.height));
		position.set(dstRect.left, dstRect.top);
	}
	
	/**
	 * Integer coordinates are raw canvas pixels without the scale factors, so the argument type
	 * decides where the sprite lands.
	 */
	public final void setPosition(int positionX, int positionY)
    {      
        x = positionX;
        y = positionY;
        dstRect.set((int)(x), (int)(y), (int)(x + size.width), (int)(y + size.height));
        position.set(dstRect.left, dstRect.top);
    }
	
	/**
	 * Places the sprite exactly as setPosition(int, int) does.
	 */
	public final void setPosition2(int positionX, int positionY)
	{		
		x = positionX;
		y = positionY;
		dstRect.set((int)(x), (int)(y), (int)(x + size.width), (int)(y + size.height));
		position.set(dstRect.left, dstRect.top);
	}
	
    public final void setDestRect(Rect dstRect)
    {
        // Keeps the caller's Rect itself, so later setters write into it, and position is not
        // updated here.
        this.dstRect = dstRect;
    }
    
    public final void setBitmap(Bitmap bitmap)
    {
        // size and srcRect still match the previous bitmap's dimensions.
        this.bitmap = bitmap;
    }
	
	public final void draw(Canvas canvas)
	{
		if(canvas != null)
		{
			if(visible == true)
			{       
				if(bitmap != null && srcRect != null && dstRect != null)
				{
					//描画開始
					canvas.drawBitmap(bitmap, srcRect, dstRect, null);
					//描画終了
				}
			}
		}
	}
	/**
	 * Unlike draw, this ignores visible and does not check the canvas or rectangles for null.
	 */
	public final void drawWithPaint(Canvas canvas, Paint paint)
	{
		//描画開始
		if(bitmap != null)
			canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
		//描画終了
	}
	
	/**
	 * Hides the sprite, so draw skips it once its bitmap is recycled.
	 */
	public final void kill()
	{
		visible = false;
	}
	
	public final void recycle()
	{
		// The reference is kept after recycling, so the bitmap null checks in both draw methods
		// still pass.
		if(bitmap != null)
			bitmap.recycle();
	}
	
	public final Rect getDestRect()
	{
		return dstRect;
	}
	
	public final Size getSize()
	{
		return size;
	}

	public final int getHeight()
	{
		return size.height;
	}
	
	/**
	 * Returns the live object that the setters overwrite, not a copy.
	 */
	public final Vector2F getPosition()
	{
		return position;
	}
}

/*
 * Draws one element in one of two ways picked by kind: kind 1 copies srcRect of the bitmap to a
 * box at left/top, sized by fixedWidth/fixedHeight when fixedSize is 1 and by width/height
 * otherwise.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.minigame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

final class DrawItem {

	public int		kind;
	public float	rotation;
	public int		layer;
	public float	textScaleX;
	public float	textScaleY;
	protected Rect		srcRect;
	protected Rect		dstRect;
	protected Bitmap	bitmap;
	public String	text;
	protected int		fixedSize;
	protected int		fixedWidth;
	protected int		fixedHeight;


	public final void draw(Canvas canvas,int x,int y,int left,int top,int width,int height,Paint paint){
		if( kind == 1 ){
			if( fixedSize == 1 )
				dstRect.set(left, top, left + fixedWidth,top + fixedHeight);
			else
				dstRect.set(left, top, left + width,top + height);
			canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
		}else{
			try{
				canvas.save();
				if( rotation != 0 )
					canvas.rotate(rotation,x,y);
				// Any other kind draws text offset by a fraction of the box, so x 10, width 100
				// and textScaleX 0.5 start it at x 60; restore in finally undoes the rotation.
				canvas.drawText(text, x + width * textScaleX, y + height * textScaleY, paint);
			}finally{
				canvas.restore();
			}
		}
	}

}

/*
 * Holds an ordered list of ListItem entries with a current index. layout numbers the entries and
 * totals their character counts, and draw paints a background bitmap only in the matching
 * selection state.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.minigame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

final class ScrollList {

	protected int			offset;
	protected int			currentIndex;
	protected int			totalSize;
	protected Bitmap		image;
	protected boolean	imageIsAlt;
	protected Rect		srcRect;
	protected Paint		paint;
	protected ArrayList	items;
	final RubyTextView parent;
	
	public ScrollList (RubyTextView parent){
		this.parent = parent;
		items = new ArrayList();
		srcRect = new Rect();
		paint = new Paint();
		currentIndex = 0;
	}
	
	public final int getCurrentIndex(){
		return currentIndex;
	}
	
	public final void layout(int offset) {
		this.offset = offset;
		int  max = items.size();
		
		totalSize = 0;

		int index;

		// 各アイテムにインデックスを振り、合計サイズを求める
		for (index = 0; index < max; index++) {
			ListItem child = ((ListItem)items.get(index));
			// Each child is told its index, and charCount is summed, so children of 3 and 5
			// characters give totalSize 8; offset is only stored.
			child.setWidth(index);
			totalSize += child.charCount;
		}
	}
	
	public final void draw(Canvas canvas,boolean selected,Rect rcList) {
		
		// The image is drawn only when selected equals imageIsAlt, so one image shows for either
		// the selected or the unselected state, never both.
		if( image != null)
			if((selected && imageIsAlt) || (!selected && !imageIsAlt ))
				canvas.drawBitmap(image, srcRect, rcList, paint);

	}

	public final void add(ListItem items){
		this.items.add(items);
	}
	
	public final void reset(){
		currentIndex = 0;
	}
	
	public final ListItem getCurrent(){
		// Throws IndexOutOfBoundsException on an empty list, since reset leaves currentIndex at 0.
		return (ListItem)items.get(currentIndex);
	}

	public final int size(){
		return items.size();
	}
	
	public boolean active;
	public boolean highlighted;
}

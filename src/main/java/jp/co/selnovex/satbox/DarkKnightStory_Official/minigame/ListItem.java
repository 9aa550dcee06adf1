/*
 * Holds the TextLines of one item. setWidth stores the width and recounts charCount as the total
 * text length of those lines.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.minigame;

import java.util.ArrayList;

final class ListItem {
	protected int width;
	protected int charCount;
	public ArrayList lines;
	final RubyTextView owner;
	
	public ListItem(RubyTextView owner)
	{
		this.owner = owner;
		this.lines = new ArrayList();
	}
	
	public final int getCharCount()
	{
		return this.charCount;
	}
	
	/**
	 * charCount is only updated here, so lines must be filled before this is called.
	 */
	public final void setWidth(int width)
	{
		this.width = width;
		int i = this.lines.size();
		this.charCount = 0;
		for (int j = 0; j < i; j++) {
			this.charCount += ((TextLine)this.lines.get(j)).text.length();
		}
	}
}

/*
 * Reads a list of TextSegments one character at a time as if they were one string, and keeps a
 * start and an end mark between reads. Call markStart before reading a stretch and markEnd after
 * it, then addTo gives the marked characters to a TextLine as one run per segment touched.
 * segIndex, charPos and current are the read position that all three methods share.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.minigame;

import java.util.ArrayList;

final class LayoutCursor {
	public ArrayList segments;
	public int segIndex;
	public int segTotal;
	public int charPos;
	public TextSegment current;
	public TextSegment previous;
	public int startSeg;
	public int startChar;
	public int endSeg;
	public int endChar;
	public int readCount;
	final RubyTextView owner;
	
	public LayoutCursor(RubyTextView owner)
	{
		this.owner = owner;
		this.segments = new ArrayList(10000);
	}

/**
 * Returns the character at charPos as a one-character string, or "" for an empty segment, then
 * steps forward. At the end of a segment it moves to the next one. After the last segment, current
 * becomes null and later calls return null.
 */
public final String next() {
		String str = null;
		if (this.current == null) {
			return null;
		} else {
			if (this.current.length > 0) {
				str = this.current.text.substring(this.charPos, this.charPos + 1); 
			} else{
				str = "";
			}
			charPos++;
			readCount++;
			if (charPos >= (current.length)){
				if (segIndex + 1 >= segTotal) {
					current = null;
				} else {
					previous = current;
					current = (TextSegment) (segments.get(++segIndex));
					charPos = 0;
				}	
			}	
		}
		return str;
	}
	
	/**
	 * Both end positions are inclusive. For example, startSeg 0 and char 3 with endSeg 2 and char
	 * 1 give three runs: segment 0 from 3 to its last index, all of segment 1, and segment 2 from
	 * 0 to 1.
	 */
	public final void addTo(TextLine line)
	{
		if (this.startSeg == this.endSeg) {
			line.addRun((TextSegment)this.segments.get(this.startSeg), this.startChar, this.endChar);
		} else {
			for (int i = this.startSeg; i <= this.endSeg; i++) {
				TextSegment segment = (TextSegment)this.segments.get(i);
				if (i == this.startSeg) {
					line.addRun(segment, this.startChar, segment.length - 1);
				} else if (i == this.endSeg) {
					line.addRun(segment, 0, this.endChar);
				} else {
					line.addRun(segment, 0, segment.length - 1);
				}
			}
		}
	}
	
	public final void markStart()
	{
		this.startSeg = this.segIndex;
		this.startChar = this.charPos;
		this.endSeg = this.segIndex;
		this.endChar = this.charPos;
	}
	
	/**
	 * Sets the end to the character just before the cursor. When charPos is 0, that character is
	 * the last one of the previous segment. At the very start the end falls back to segment 0,
	 * character 0.
	 */
	public final void markEnd()
	{
		if (this.charPos == 0)
		{
			if (this.segIndex > 0)
			{
				this.endSeg = (this.segIndex - 1);
				this.endChar = (((TextSegment)this.segments.get(this.endSeg)).length - 1);
			}
			else
			{
				this.endSeg = 0;
				this.endChar = 0;
			}
		}
		else
		{
			this.endSeg = this.segIndex;
			this.endChar = (this.charPos - 1);
		}
	}
}

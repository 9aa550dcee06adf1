/*
 * Links an inclusive range of a TextSegment, for example start 2 to end 5 with count 4, to a
 * TextLine. The constructor adds the run to the segment's runs, and TextLine.addRun sets lineStart
 * and lineEnd.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.minigame;

final class TextRun {
	public int lineStart;
	public int lineEnd;
	public int rangeStart;
	public int rangeEnd;
	public int count;
	public TextSegment segment;
	public TextLine line;
	final RubyTextView owner;
	
	public TextRun(RubyTextView owner, TextSegment segment, TextLine line, int start, int end)
	{
		this.owner = owner;
		this.segment = segment;
		this.rangeStart = start;
		this.rangeEnd = end;
		this.count = (end - start + 1);
		this.line = line;
		segment.runs.add(this);
	}
}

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
	
	/**
	 * Range bounds are inclusive, so count is end - start + 1; a range of 3..5 gives 3. The run
	 * registers itself in the segment's runs.
	 */
	public TextRun(RubyTextView paramRubyTextView, TextSegment paramTextSegment, TextLine paramTextLine, int paramInt1, int paramInt2)
	{
		this.owner = paramRubyTextView;
		this.segment = paramTextSegment;
		this.rangeStart = paramInt1;
		this.rangeEnd = paramInt2;
		this.count = (paramInt2 - paramInt1 + 1);
		this.line = paramTextLine;
		paramTextSegment.runs.add(this);
	}
}

/*
 * Holds where one run's text sits on its TextLine: start x and y, end y, summed and largest size,
 * and the substring. TextSegment.collectItems fills it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.minigame;

final class RubyItem {
	public int width;
	public int height;
	public int x;
	public int y;
	public int endY;
	public String text;
	public TextLine line;
	public TextRun run;
	final RubyTextView owner;
	
	public RubyItem(RubyTextView owner, TextLine line, TextRun run)
	{
		this.owner = owner;
		this.line = line;
		this.run = run;
	}
}

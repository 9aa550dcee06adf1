package jp.co.selnovex.satbox.DarkKnightStory_Official.minigame;

import java.util.ArrayList;

/**
 * A piece of source text. runs holds the TextRuns that place its characters on lines, in the order
 * they were created.
 */
final class TextSegment {
	public String text;
	public int length;
	public int flags;
	public ArrayList pending;
	public ArrayList runs;
	final RubyTextView owner;
	
	public TextSegment(RubyTextView paramRubyTextView, String paramString, int paramInt)
	{
		this.owner = paramRubyTextView;
		this.flags = 0;
		this.pending = null;
		this.runs = new ArrayList();
		this.text = paramString;
		this.length = this.text.length();
		this.flags |= paramInt;
	}
	
	/**
	 * Clears paramArrayList and fills it with one RubyItem per run. Each item gets the run's
	 * summed length along the line and the largest size across it. Returns that summed length over
	 * all runs: heights for horizontal lines, widths for vertical ones.
	 */
	public final int collectItems(ArrayList paramArrayList)
	{
		int i = this.runs.size();
		paramArrayList.clear();
		int m = 0;
		for (int j = 0; j < i; j++)
		{
			int k = 0;
			TextRun localTextRun = (TextRun)this.runs.get(j);
			RubyItem localRubyItem = new RubyItem(this.owner, localTextRun.line, localTextRun);
			paramArrayList.add(localRubyItem);
			localRubyItem.x = localRubyItem.line.xs[localTextRun.lineStart];
			localRubyItem.y = localRubyItem.line.ys[localTextRun.lineStart];
			localRubyItem.endY = (localRubyItem.line.ys[localTextRun.lineStart] + localRubyItem.line.offsets[localTextRun.lineStart]);
			// lineEnd is inclusive, hence the +1.
			localRubyItem.text = localRubyItem.line.text.substring(localTextRun.lineStart, localTextRun.lineEnd + 1);
			int n;
			int i2;
			if (localRubyItem.line.orientation == 0)
			{
				for (n = localTextRun.lineStart; n <= localTextRun.lineEnd; n++)
				{
					localRubyItem.height += localRubyItem.line.heights[n];
					i2 = localRubyItem.line.widths[n];
					if (k < i2) {
						k = localRubyItem.line.widths[n];
					}
					m += localRubyItem.line.heights[n];
				}
				localRubyItem.width = k;
			}
			else
			{
				for (n = localTextRun.lineStart; n <= localTextRun.lineEnd; n++)
				{
					localRubyItem.width += localRubyItem.line.widths[n];
					i2 = localRubyItem.line.heights[n];
					if (k < i2) {
						k = localRubyItem.line.heights[n];
					}
					m += localRubyItem.line.widths[n];
				}
				localRubyItem.height = k;
			}
		}
		return m;
	}
}

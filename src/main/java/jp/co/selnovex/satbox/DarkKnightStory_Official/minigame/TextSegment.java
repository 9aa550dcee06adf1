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
	
	public TextSegment(RubyTextView owner, String text, int flags)
	{
		this.owner = owner;
		this.flags = 0;
		this.pending = null;
		this.runs = new ArrayList();
		this.text = text;
		this.length = this.text.length();
		this.flags |= flags;
	}
	
	/**
	 * Clears items and fills it with one RubyItem per run. Each item gets the run's
	 * summed length along the line and the largest size across it. Returns that summed length over
	 * all runs: heights for horizontal lines, widths for vertical ones.
	 */
	public final int collectItems(ArrayList items)
	{
		int i = this.runs.size();
		items.clear();
		int m = 0;
		for (int j = 0; j < i; j++)
		{
			int k = 0;
			TextRun run = (TextRun)this.runs.get(j);
			RubyItem item = new RubyItem(this.owner, run.line, run);
			items.add(item);
			item.x = item.line.xs[run.lineStart];
			item.y = item.line.ys[run.lineStart];
			item.endY = (item.line.ys[run.lineStart] + item.line.offsets[run.lineStart]);
			// lineEnd is inclusive, hence the +1.
			item.text = item.line.text.substring(run.lineStart, run.lineEnd + 1);
			int n;
			int size;
			if (item.line.orientation == 0)
			{
				for (n = run.lineStart; n <= run.lineEnd; n++)
				{
					item.height += item.line.heights[n];
					size = item.line.widths[n];
					if (k < size) {
						k = item.line.widths[n];
					}
					m += item.line.heights[n];
				}
				item.width = k;
			}
			else
			{
				for (n = run.lineStart; n <= run.lineEnd; n++)
				{
					item.width += item.line.widths[n];
					size = item.line.heights[n];
					if (k < size) {
						k = item.line.heights[n];
					}
					m += item.line.widths[n];
				}
				item.height = k;
			}
		}
		return m;
	}
}

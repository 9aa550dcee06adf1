/*
 * Holds one laid-out line of text. set copies each character's offset, extent and height, derives
 * widths as extent minus offset, and computes the line's total and span. xs and ys are allocated
 * as zeros by set. addRun records, in line order, which inclusive range of which TextSegment fills
 * each stretch of the line.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.minigame;

import java.util.ArrayList;

final class TextLine {
	public String text;
	public int length;
	public int[] xs;
	public int[] ys;
	public int[] offsets;
	public int[] extents;
	public int[] widths;
	public int[] heights;
	public int total;
	public int span;
	public int gap;
	public int orientation;
	public int weight;
	public ArrayList cache;
	public ArrayList runs;
	final RubyTextView owner;
	
	public TextLine(RubyTextView owner, int orientation)
	{
		this.owner = owner;
		this.weight = 1;
		this.runs = new ArrayList();
		this.orientation = orientation;
	}
	
	/**
	 * For orientation 0, total sums heights along the line, and span is the widest character plus
	 * lineGap, rubyHeight and rubyGap. Widths 10 and 12 with gaps 4, 8 and 2 give a span of 26.
	 * The other orientation swaps these roles.
	 */
	private void computeSize(int lineGap, int rubyHeight, int rubyGap)
	{
		if (this.orientation == 0)
		{
			this.total = 0;
			for (int j = 0; j < this.length; j++) {
				this.total += this.heights[j];
			}
			int k = 0;
			for (int j = 0; j < this.length; j++) {
				if (k < this.widths[j]) {
					k = this.widths[j];
				}
			}
			this.span = (k + (lineGap + rubyHeight) + rubyGap);
		}
		else
		{
			int k = 0;
			for (int j = 0; j < this.length; j++) {
				if (k < this.heights[j]) {
					k = this.heights[j];
				}
			}
			this.total = (k + (lineGap + rubyHeight) + rubyGap);
			
			this.span = 0;
			for (int j = 0; j < this.length; j++) {
				this.span += this.widths[j];
			}
		}
	}
	
	/**
	 * Each source array must hold at least as many entries as the text has characters, or
	 * arraycopy throws. Offset 3 with extent 15 gives width 12.
	 */
	public final void set(String text, int[] srcOffsets, int[] srcExtents, int[] srcHeights, int lineGap, int rubyHeight, int rubyGap)
	{
		this.text = new String(text);
		this.length = this.text.length();
		this.offsets = new int[this.length];
		this.extents = new int[this.length];
		this.widths = new int[this.length];
		this.heights = new int[this.length];
		this.xs = new int[this.length];
		this.ys = new int[this.length];
		System.arraycopy(srcOffsets, 0, this.offsets, 0, this.length);
		System.arraycopy(srcExtents, 0, this.extents, 0, this.length);
		System.arraycopy(srcHeights, 0, this.heights, 0, this.length);
		for (int i = 0; i < this.length; i++) {
			this.widths[i] = (-1 * this.offsets[i] + this.extents[i]);
		}
		computeSize(lineGap, rubyHeight, rubyGap);
	}
	
	/**
	 * lineStart is the sum of the counts of the earlier runs, so runs must be added in line order.
	 * After runs of 3 and 4 characters, a run of 2 gets lineStart 7 and lineEnd 8.
	 */
	public final void addRun(TextSegment segment, int start, int end)
	{
		TextRun run = new TextRun(this.owner, segment, this, start, end);
		int j = this.runs.size();
		int i = 0;
		for (int k = 0; k < j; k++) {
			i += ((TextRun)this.runs.get(k)).count;
		}
		run.lineStart = i;
		run.lineEnd = (i + run.count - 1);
		this.runs.add(run);
	}
}

package jp.co.selnovex.satbox.DarkKnightStory_Official.minigame;

import java.util.ArrayList;

/**
 * One laid-out line. The per-character arrays all have length entries, and runs lists the TextRuns
 * placed on it in order.
 */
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
	
	public TextLine(RubyTextView paramRubyTextView, int paramInt)
	{
		this.owner = paramRubyTextView;
		this.weight = 1;
		this.runs = new ArrayList();
		this.orientation = paramInt;
	}
	
	/**
	 * Horizontal: total sums the character heights, and span is the widest character plus the
	 * three padding values. Vertical swaps the roles: total is the tallest character plus padding,
	 * and span sums the widths.
	 */
	private void computeSize(int paramInt1, int paramInt2, int paramInt3)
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
			this.span = (k + (paramInt1 + paramInt2) + paramInt3);
		}
		else
		{
			int k = 0;
			for (int j = 0; j < this.length; j++) {
				if (k < this.heights[j]) {
					k = this.heights[j];
				}
			}
			this.total = (k + (paramInt1 + paramInt2) + paramInt3);
			
			this.span = 0;
			for (int j = 0; j < this.length; j++) {
				this.span += this.widths[j];
			}
		}
	}
	
	public final void set(String paramString, int[] paramArrayOfInt1, int[] paramArrayOfInt2, int[] paramArrayOfInt3, int paramInt1, int paramInt2, int paramInt3)
	{
		this.text = new String(paramString);
		this.length = this.text.length();
		this.offsets = new int[this.length];
		this.extents = new int[this.length];
		this.widths = new int[this.length];
		this.heights = new int[this.length];
		this.xs = new int[this.length];
		this.ys = new int[this.length];
		// The three source arrays need at least length entries, or arraycopy throws.
		System.arraycopy(paramArrayOfInt1, 0, this.offsets, 0, this.length);
		System.arraycopy(paramArrayOfInt2, 0, this.extents, 0, this.length);
		System.arraycopy(paramArrayOfInt3, 0, this.heights, 0, this.length);
		for (int i = 0; i < this.length; i++) {
			// Width is extent minus offset; offset -2 and extent 10 give 12.
			this.widths[i] = (-1 * this.offsets[i] + this.extents[i]);
		}
		computeSize(paramInt1, paramInt2, paramInt3);
	}
	
	/**
	 * Places the new run directly after the runs already on this line. With existing counts of 4
	 * and 3, a 2-character range gets lineStart 7 and lineEnd 8.
	 */
	public final void addRun(TextSegment paramTextSegment, int paramInt1, int paramInt2)
	{
		TextRun localTextRun = new TextRun(this.owner, paramTextSegment, this, paramInt1, paramInt2);
		int j = this.runs.size();
		int i = 0;
		for (int k = 0; k < j; k++) {
			i += ((TextRun)this.runs.get(k)).count;
		}
		localTextRun.lineStart = i;
		localTextRun.lineEnd = (i + localTextRun.count - 1);
		this.runs.add(localTextRun);
	}
}

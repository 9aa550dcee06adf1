package jp.co.selnovex.satbox.DarkKnightStory_Official.minigame;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Measures and places each character of one text in a box. It is used in horizontal mode when
 * orientation is 0 and in vertical mode otherwise.
 */
final class RubyText {
	public String text;
	public int length;
	public int boxWidth;
	public int boxHeight;
	public int fontSize;
	public int orientation;
	public int textWidth;
	public int textHeight;
	public int[] xs;
	public int[] ys;
	public int[] ascents;
	public int[] descents;
	public int[] widths;
	public int[] heights;
	public HashMap lineBreaks;
	final RubyTextView owner;
	
	public RubyText(RubyTextView paramRubyTextView, int paramInt)
	{
		this.owner = paramRubyTextView;
		this.lineBreaks = new HashMap();
		this.orientation = paramInt;
	}
	
	/**
	 * Sets textWidth and textHeight. When the flag is set, the font size is fitted to the box and
	 * fresh metrics replace the passed ones. The returned metrics are the ones actually used for
	 * measuring.
	 */
	public final Paint.FontMetrics measure(String paramString, boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, Paint paramPaint, Paint.FontMetrics paramFontMetrics)
	{
		this.text = new String(paramString);
		this.length = this.text.length();
		this.boxWidth = paramInt1;
		this.boxHeight = paramInt2;
		if (paramBoolean)
		{
			if (this.orientation == 0) {
				this.fontSize = RubyTextView.fitFontSize(this.text, paramInt3, this.boxWidth, this.boxHeight, paramPaint);
			} else {
				this.fontSize = RubyTextView.fitCharFontSize(this.text, paramInt3, this.boxWidth, this.boxHeight, paramPaint);
			}
			// The paint keeps the fitted size, so later measureText calls on it measure at that
			// size.
			paramPaint.setTextSize(this.fontSize);
			paramFontMetrics = paramPaint.getFontMetrics();
		}
		else
		{
			this.fontSize = paramInt3;
		}
		float f;
		int i;
		if (this.orientation != 0)
		{
			// Vertical text stacks one cell per character, so the height is length × (-ascent +
			// descent). With ascent -15, descent 4 and 3 characters, that gives 57. The width is
			// the widest single character.
			f = -1.0F;
			f *= paramFontMetrics.ascent;
			i = (int)f;
			this.textHeight = 0;
			int k = 0;
			for (int j = 0; j < this.length; j++)
			{
				this.textHeight = (int)(this.textHeight + (i + paramFontMetrics.descent));
				int m = (int)paramPaint.measureText(this.text.substring(j, j + 1));
				if (k < m) {
					k = m;
				}
			}
			this.textWidth = k;
		}
		else
		{
			this.textWidth = ((int)paramPaint.measureText(this.text));
			float f1 = -1.0F;
			// Ascent is negative, so negating it gives the height above the baseline.
			this.textHeight = ((int)(f1 * paramFontMetrics.ascent + paramFontMetrics.descent));
		}
		return paramFontMetrics;
	}
	
	public final void layoutGlyphs(int paramInt1, int paramInt2, Paint paramPaint, Paint.FontMetrics paramFontMetrics)
	{
		this.xs = new int[this.length];
		this.ys = new int[this.length];
		this.ascents = new int[this.length];
		this.descents = new int[this.length];
		this.heights = new int[this.length];
		this.widths = new int[this.length];
		float f = -1.0F;
		// Per-character cell height, -ascent + descent, truncated to int.
		int i = (int)(f * paramFontMetrics.ascent + paramFontMetrics.descent);
		int k;
		int i1;
		if (this.orientation == 0)
		{
			int j = this.boxWidth;
			// Centres the text on the box. With textWidth 100 and boxWidth 60, x starts 20 to the
			// left of paramInt1.
			k = paramInt1 - (this.textWidth - j) / 2;
			for (int m = 0; m < this.length; m++)
			{
				this.xs[m] = k;
				this.ys[m] = paramInt2;
				i1 = (int)paramPaint.measureText(this.text.substring(m, m + 1));
				this.widths[m] = i1;
				this.heights[m] = i;
				this.ascents[m] = ((int)paramFontMetrics.ascent);
				this.descents[m] = ((int)paramFontMetrics.descent);
				k += i1;
			}
		}
		else
		{
			int n = this.boxHeight;
			float f1 = -1.0F;
			// Starts at the first baseline (top plus -ascent), centred the same way, then steps
			// one cell height per character.
			k = paramInt2 + (int)(f1 * paramFontMetrics.ascent) - (this.textHeight - n) / 2;
			for (int i2 = 0; i2 < this.length; i2++)
			{
				this.xs[i2] = paramInt1;
				this.ys[i2] = k;
				int i3 = (int)paramPaint.measureText(this.text.substring(i2, i2 + 1));
				this.widths[i2] = i3;
				this.heights[i2] = i;
				this.ascents[i2] = ((int)paramFontMetrics.ascent);
				this.descents[i2] = ((int)paramFontMetrics.descent);
				k += i;
			}
		}
	}
	
	/**
	 * For each base character of the run, records in lineBreaks the indices of this text's
	 * characters that end within that base character's bound. The key is the base index.
	 * paramArrayList is scratch and is cleared on each pass. toArray copies it, so reusing the
	 * list leaves stored entries unchanged.
	 */
	public final void assignLines(RubyItem paramRubyItem, ArrayList paramArrayList)
	{
		if (this.orientation == 0)
		{
			int lastLine = paramRubyItem.run.lineStart;
			int j = 0;int k = paramRubyItem.run.lineStart;
			while (k <= paramRubyItem.run.lineEnd)
			{
				int m = paramRubyItem.line.xs[k];
				int n = paramRubyItem.line.heights[k];
				int i1 = m + n;
				paramArrayList.clear();
				// The scan resumes after the last character already assigned, so each index is
				// stored under at most one base character.
				for (int i2 = j; i2 < this.length; i2++) {
					if (this.xs[i2] + this.widths[i2] <= i1)
					{
						paramArrayList.add(new Integer(i2));
						j = i2 + 1;
					}
				}
				if (paramArrayList.size() > 0)
				{
					this.lineBreaks.put(new Integer(k), paramArrayList.toArray());
					lastLine = k;
					k++;
				}
				else
				{
					k++;
				}
			}
			// characters that fit on no line are appended to the last line that got any, or to
			// the run's first line if none did
			if (j < this.length)
			{
				paramArrayList.clear();
				Object[] arr = (Object[])this.lineBreaks.get(lastLine);
				int i1 = arr == null ? 0 : arr.length;
				for (int i2 = 0; i2 < i1; i2++) {
					paramArrayList.add(new Integer(((Integer)arr[i2]).intValue()));
				}
				for (; j < this.length; j++) {
					paramArrayList.add(new Integer(j));
				}
				this.lineBreaks.put(new Integer(lastLine), paramArrayList.toArray());
			}
		}
		else
		{
			// Vertical counterpart: it compares y extents against the base line's ys plus widths.
			int lastLine = paramRubyItem.run.lineStart;
			int j = 0;int k = paramRubyItem.run.lineStart;
			while (k <= paramRubyItem.run.lineEnd)
			{
				int m = paramRubyItem.line.ys[k];
				int n = paramRubyItem.line.widths[k];
				int i1 = m + n;
				paramArrayList.clear();
				for (int i2 = j; i2 < this.length; i2++) {
					if (this.ys[i2] + this.heights[i2] <= i1)
					{
						paramArrayList.add(new Integer(i2));
						j = i2 + 1;
					}
				}
				if (paramArrayList.size() > 0)
				{
					this.lineBreaks.put(new Integer(k), paramArrayList.toArray());
					lastLine = k;
					k++;
				}
				else
				{
					k++;
				}
			}
			if (j < this.length)
			{
				paramArrayList.clear();
				Object[] arr = (Object[])this.lineBreaks.get(lastLine);
				int i1 = arr == null ? 0 : arr.length;
				for (int i2 = 0; i2 < i1; i2++) {
					paramArrayList.add(new Integer(((Integer)arr[i2]).intValue()));
				}
				for (; j < this.length; j++) {
					paramArrayList.add(new Integer(j));
				}
				this.lineBreaks.put(new Integer(lastLine), paramArrayList.toArray());
			}
		}
	}
}

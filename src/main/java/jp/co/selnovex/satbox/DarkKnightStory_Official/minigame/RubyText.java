/*
 * Measures a short string against a box and places each of its characters, either along x
 * (orientation 0) or down y (any other value). It then records which of its characters belong to
 * each base character of a TextRun. Calls must come in order: measure sets length, fontSize,
 * textWidth and textHeight; layoutGlyphs uses these to fill the per-character arrays; assignLines
 * reads those arrays into lineBreaks.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.minigame;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.HashMap;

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
	
	public RubyText(RubyTextView owner, int orientation)
	{
		this.owner = owner;
		this.lineBreaks = new HashMap();
		this.orientation = orientation;
	}
	
	/**
	 * With fitToBox, the font size comes from RubyTextView's fit helpers and is set on paint, and
	 * the given metrics are replaced by paint's. Otherwise the caller's metrics are used and paint
	 * is left unchanged, so it must already match textSize. The metrics returned are the ones
	 * layoutGlyphs should get.
	 */
	public final Paint.FontMetrics measure(String text, boolean fitToBox, int boxWidth, int boxHeight, int textSize, Paint paint, Paint.FontMetrics metrics)
	{
		this.text = new String(text);
		this.length = this.text.length();
		this.boxWidth = boxWidth;
		this.boxHeight = boxHeight;
		if (fitToBox)
		{
			if (this.orientation == 0) {
				this.fontSize = RubyTextView.fitFontSize(this.text, textSize, this.boxWidth, this.boxHeight, paint);
			} else {
				this.fontSize = RubyTextView.fitCharFontSize(this.text, textSize, this.boxWidth, this.boxHeight, paint);
			}
			paint.setTextSize(this.fontSize);
			metrics = paint.getFontMetrics();
		}
		else
		{
			this.fontSize = textSize;
		}
		float f;
		int i;
		// For vertical text, the height adds ascent magnitude plus descent for each character, and
		// the width is the widest character. With ascent -20 and descent 5, four characters give a
		// textHeight of 100.
		if (this.orientation != 0)
		{
			f = -1.0F;
			f *= metrics.ascent;
			i = (int)f;
			this.textHeight = 0;
			int k = 0;
			for (int j = 0; j < this.length; j++)
			{
				this.textHeight = (int)(this.textHeight + (i + metrics.descent));
				int m = (int)paint.measureText(this.text.substring(j, j + 1));
				if (k < m) {
					k = m;
				}
			}
			this.textWidth = k;
		}
		else
		{
			// Horizontal text is measured as one string, and its height is one line high.
			this.textWidth = ((int)paint.measureText(this.text));
			this.textHeight = ((int)(-metrics.ascent + metrics.descent));
		}
		return metrics;
	}
	
	public final void layoutGlyphs(int x, int y, Paint paint, Paint.FontMetrics metrics)
	{
		this.xs = new int[this.length];
		this.ys = new int[this.length];
		this.ascents = new int[this.length];
		this.descents = new int[this.length];
		this.heights = new int[this.length];
		this.widths = new int[this.length];
		// One line height, shared by every character.
		int i = (int)(-metrics.ascent + metrics.descent);
		int k;
		int charWidth;
		if (this.orientation == 0)
		{
			// Centres the text on the box. With textWidth 100 and boxWidth 60, the text starts 20
			// to the left of x.
			k = x - (this.textWidth - this.boxWidth) / 2;
			for (int m = 0; m < this.length; m++)
			{
				this.xs[m] = k;
				this.ys[m] = y;
				charWidth = (int)paint.measureText(this.text.substring(m, m + 1));
				this.widths[m] = charWidth;
				this.heights[m] = i;
				this.ascents[m] = ((int)metrics.ascent);
				this.descents[m] = ((int)metrics.descent);
				k += charWidth;
			}
		}
		else
		{
			// Begins at the first baseline, y plus ascent magnitude, and is shifted up by half the
			// extra height. With y 0, ascent -20 and descent 5, the step is 25. textHeight 75 in
			// boxHeight 50 then gives k = 0 + 20 - 12 = 8, so characters sit at 8, 33 and 58.
			k = y + (int)(-metrics.ascent) - (this.textHeight - this.boxHeight) / 2;
			for (int m = 0; m < this.length; m++)
			{
				this.xs[m] = x;
				this.ys[m] = k;
				int width = (int)paint.measureText(this.text.substring(m, m + 1));
				this.widths[m] = width;
				this.heights[m] = i;
				this.ascents[m] = ((int)metrics.ascent);
				this.descents[m] = ((int)metrics.descent);
				k += i;
			}
		}
	}
	
	/**
	 * For each base character of the run, records in lineBreaks the indices of this text's
	 * characters that end within that base character's bound. The key is the base index.
	 * scratch is cleared on each pass. toArray copies it, so reusing the
	 * list leaves stored entries unchanged.
	 */
	public final void assignLines(RubyItem base, ArrayList scratch)
	{
		if (this.orientation == 0)
		{
			int lastLine = base.run.lineStart;
			int j = 0;int k = base.run.lineStart;
			while (k <= base.run.lineEnd)
			{
				int m = base.line.xs[k];
				int n = base.line.heights[k];
				// limit is where base character k ends along the line, its x plus its heights
				// entry. A character of this text is assigned to k when its right edge reaches no
				// further than limit. j only moves forward, so each character is claimed at most
				// once in this loop.
				int limit = m + n;
				scratch.clear();
				for (int c = j; c < this.length; c++) {
					if (this.xs[c] + this.widths[c] <= limit)
					{
						scratch.add(new Integer(c));
						j = c + 1;
					}
				}
				// Base characters that claim nothing get no map entry, and lastLine stays at the
				// last one that did.
				if (scratch.size() > 0)
				{
					this.lineBreaks.put(new Integer(k), scratch.toArray());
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
				scratch.clear();
				// If lastLine has no entry, get returns null and the leftovers start a new list.
				// For example, with 5 characters where 0 to 2 went to base 4, the entry for 4
				// becomes [0, 1, 2, 3, 4].
				Object[] arr = (Object[])this.lineBreaks.get(lastLine);
				int count = arr == null ? 0 : arr.length;
				for (int c = 0; c < count; c++) {
					scratch.add(new Integer(((Integer)arr[c]).intValue()));
				}
				for (; j < this.length; j++) {
					scratch.add(new Integer(j));
				}
				this.lineBreaks.put(new Integer(lastLine), scratch.toArray());
			}
		}
		else
		{
			// Mirrors the branch above, comparing this text's ys and heights against the base
			// line's ys and widths.
			int lastLine = base.run.lineStart;
			int j = 0;int k = base.run.lineStart;
			while (k <= base.run.lineEnd)
			{
				int m = base.line.ys[k];
				int n = base.line.widths[k];
				int limit = m + n;
				scratch.clear();
				for (int c = j; c < this.length; c++) {
					if (this.ys[c] + this.heights[c] <= limit)
					{
						scratch.add(new Integer(c));
						j = c + 1;
					}
				}
				if (scratch.size() > 0)
				{
					this.lineBreaks.put(new Integer(k), scratch.toArray());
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
				scratch.clear();
				Object[] arr = (Object[])this.lineBreaks.get(lastLine);
				int count = arr == null ? 0 : arr.length;
				for (int c = 0; c < count; c++) {
					scratch.add(new Integer(((Integer)arr[c]).intValue()));
				}
				for (; j < this.length; j++) {
					scratch.add(new Integer(j));
				}
				this.lineBreaks.put(new Integer(lastLine), scratch.toArray());
			}
		}
	}
}

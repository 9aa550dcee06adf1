/*
 * Measures a string with an Android Paint and lays its characters out either in one row (mode 0)
 * or stacked in one column (any other mode), then groups the characters by the fragment columns
 * they fit into. measure has to run first: it stores the text, box size, font size, overall width
 * and lineHeight, and place reads these to center the text in the box. place then fills the
 * per-character position and metric arrays. wrap compares xs and widths, or ys and heights,
 * against the fragment's run coordinates and stores each column's index array in wrapCache.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.util;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.HashMap;

final class CharLayout {
    public int length;
    public int fontSize;
    /**
     * In mode 0 width is the whole string's measured width and lineHeight is one line's ascent
     * plus descent; in vertical mode width is the widest single character and lineHeight is the
     * height of all characters stacked.
     */
    public int width;
    public int lineHeight;
    public int boxWidth;
    public int boxHeight;
    /**
     * Per-character arrays, each sized to length by place; entry i belongs to the character at
     * index i of text.
     */
    public int[] heights;
    public int[] widths;
    public int[] xs;
    public int[] ys;
    public int[] ascents;
    public int[] descents;
    /**
     * 0 lays characters left to right; any other value stacks them top to bottom, and every method
     * here branches on it.
     */
    public int mode;
    public String text;
    /**
     * Maps a column index, as an Integer, to an Object[] of Integer character indexes; wrap only
     * adds or overwrites entries, so entries for columns that a later call doesn't reach remain in
     * the map.
     */
    public HashMap wrapCache;
    final AnimatedTextRenderer outer;

    public CharLayout(AnimatedTextRenderer outer, int mode) {
        this.outer = outer;
        this.wrapCache = new HashMap();
        this.mode = mode;
    }

    /**
     * When resize is true the font size is fitted to the box, written into drawPaint, and fresh
     * metrics are read from it and returned; otherwise baseSize is recorded and the metrics passed
     * in are used and returned unchanged, so they should already match drawPaint. Callers pass the
     * returned metrics on to place.
     */
    public final Paint.FontMetrics measure(String textValue, boolean resize, int boxWidth, int boxHeight, int baseSize, Paint drawPaint, Paint.FontMetrics metrics) {
        this.text = new String(textValue);
        this.length = this.text.length();
        this.boxWidth = boxWidth;
        this.boxHeight = boxHeight;
        if (resize) {
            if (this.mode == 0) {
                this.fontSize = AnimatedTextRenderer.fitTextSize(this.text, baseSize, this.boxWidth, this.boxHeight, drawPaint);
            } else {
                this.fontSize = AnimatedTextRenderer.fitTextSizeVertical(this.text, baseSize, this.boxWidth, this.boxHeight, drawPaint);
            }

            drawPaint.setTextSize((float) this.fontSize);
            metrics = drawPaint.getFontMetrics();
        } else {
            this.fontSize = baseSize;
        }

        if (this.mode != 0) {
            // Vertical text: stack every character and keep the widest one
            int ascentHeight = (int)((float) -1 * metrics.ascent);
            int totalHeight = 0;
            int maxWidth = 0;

            for(int index = 0; index < this.length; ++index) {
                totalHeight = (int)(totalHeight + (ascentHeight + metrics.descent));
                int charWidth = (int)drawPaint.measureText(this.text.substring(index, index + 1));
                if (maxWidth < charWidth) {
                    maxWidth = charWidth;
                }
            }

            this.lineHeight = totalHeight;
            this.width = maxWidth;
        } else {
            // Measured as one string, which can differ from the sum of the per-character widths
            // that place uses.
            this.width = (int)drawPaint.measureText(this.text);
            this.lineHeight = (int)((float) -1 * metrics.ascent + metrics.descent);
        }

        return metrics;
    }

    /**
     * Reads length, width, lineHeight and the box size from measure. Every character gets the same
     * height, ascent and descent from metrics; only the widths differ per character.
     */
    public final void place(int originX, int originY, Paint drawPaint, Paint.FontMetrics metrics) {
        this.xs = new int[this.length];
        this.ys = new int[this.length];
        this.ascents = new int[this.length];
        this.descents = new int[this.length];
        this.heights = new int[this.length];
        this.widths = new int[this.length];
        int charHeight = (int)((float) -1 * metrics.ascent + metrics.descent);
        if (this.mode == 0) {
            // Centers the row in the box: width 120 in boxWidth 200 gives x = originX + 40, while
            // text wider than the box starts left of originX.
            int x = originX - (this.width - this.boxWidth) / 2;

            for(int index = 0; index < this.length; ++index) {
                this.xs[index] = x;
                this.ys[index] = originY;
                int charWidth = (int)drawPaint.measureText(this.text.substring(index, index + 1));
                this.widths[index] = charWidth;
                this.heights[index] = charHeight;
                this.ascents[index] = (int)metrics.ascent;
                this.descents[index] = (int)metrics.descent;
                x += charWidth;
            }

        } else {
            // Starts at the first baseline, originY plus the ascent height, and centers the stack
            // the same way: lineHeight 150 in boxHeight 200 moves it down 25.
            int y = originY + (int)((float) -1 * metrics.ascent) - (this.lineHeight - this.boxHeight) / 2;

            for(int index = 0; index < this.length; ++index) {
                this.xs[index] = originX;
                this.ys[index] = y;
                int charWidth = (int)drawPaint.measureText(this.text.substring(index, index + 1));
                this.widths[index] = charWidth;
                this.heights[index] = charHeight;
                this.ascents[index] = (int)metrics.ascent;
                this.descents[index] = (int)metrics.descent;
                y += charHeight;
            }

        }
    }

    // Groups character indexes by the column of the fragment they fit into;
    // characters left over are appended to the last column that got any.
    public final void wrap(Fragment fragment, ArrayList outIndexes) {
        if (this.mode == 0) {
            // Starting at startX gives leftover characters a column even when no character fits
            // anywhere.
            int lastColumn = fragment.range.startX;
            int nextIndex = 0;

            for(int column = fragment.range.startX; column <= fragment.range.endX; ++column) {
                // The column's start coordinate plus its size from the run's arrays; a character
                // whose far edge reaches no further than this is counted in the column.
                int limit = fragment.run.charX[column] + fragment.run.heights[column];
                // outIndexes is reused as scratch; toArray copies its contents into a new array,
                // so clearing it for the next column leaves the stored entries intact.
                outIndexes.clear();

                // The scan runs to the end of the text rather than stopping at the first character
                // that doesn't fit; nextIndex moves past the last character added, and the next
                // column resumes scanning from there.
                for(int index = nextIndex; index < this.length; ++index) {
                    if (this.xs[index] + this.widths[index] <= limit) {
                        outIndexes.add(new Integer(index));
                        nextIndex = index + 1;
                    }
                }

                // Only non-empty columns get an entry and become lastColumn, so an empty column
                // has no key in wrapCache.
                if (outIndexes.size() > 0) {
                    this.wrapCache.put(new Integer(column), outIndexes.toArray());
                    lastColumn = column;
                }
            }

            // E.g. 10 characters where the last filled column took indexes 6 and 7, leaving
            // nextIndex at 8: that column's entry becomes [6, 7, 8, 9].
            if (nextIndex < this.length) {
                outIndexes.clear();

                // Uses the entry for lastColumn when any character fitted; the earlier indexes are
                // copied first so leftovers follow them in order.
                Object[] previous = nextIndex > 0 ? (Object[])this.wrapCache.get(new Integer(lastColumn)) : new Object[0];
                int previousCount = previous.length;

                for(int index = 0; index < previousCount; ++index) {
                    outIndexes.add(new Integer(((Integer)previous[index]).intValue()));
                }

                for(; nextIndex < this.length; ++nextIndex) {
                    outIndexes.add(new Integer(nextIndex));
                }

                // If no character fitted, nextIndex was 0 and previous is empty, so all characters
                // are stored under startX.
                this.wrapCache.put(new Integer(lastColumn), outIndexes.toArray());
            }

        } else {
            int lastColumn = fragment.range.startX;
            int nextIndex = 0;

            for(int column = fragment.range.startX; column <= fragment.range.endX; ++column) {
                // Same as above along the vertical axis, using charY and widths.
                int limit = fragment.run.charY[column] + fragment.run.widths[column];
                outIndexes.clear();

                for(int index = nextIndex; index < this.length; ++index) {
                    // The vertical test uses the character's y plus its height against the limit.
                    if (this.ys[index] + this.heights[index] <= limit) {
                        outIndexes.add(new Integer(index));
                        nextIndex = index + 1;
                    }
                }

                if (outIndexes.size() > 0) {
                    this.wrapCache.put(new Integer(column), outIndexes.toArray());
                    lastColumn = column;
                }
            }

            if (nextIndex < this.length) {
                outIndexes.clear();

                Object[] previous = nextIndex > 0 ? (Object[])this.wrapCache.get(new Integer(lastColumn)) : new Object[0];
                int previousCount = previous.length;

                for(int index = 0; index < previousCount; ++index) {
                    outIndexes.add(new Integer(((Integer)previous[index]).intValue()));
                }

                for(; nextIndex < this.length; ++nextIndex) {
                    outIndexes.add(new Integer(nextIndex));
                }

                this.wrapCache.put(new Integer(lastColumn), outIndexes.toArray());
            }

        }
    }


}

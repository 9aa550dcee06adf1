/*
 * Stores a run of text with per-character metric arrays, computes the run's extent, and gives
 * array positions to the character ranges added to it. setText copies the metrics in and derives
 * the widths and totals. addRange places each new range right after those already added, so ranges
 * take consecutive slices of the run's arrays in the order they are added.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.util;

import java.util.ArrayList;

final class TextRun {
    public int alignment;
    public int length;
    public int flags;
    public int vertical;
    public int totalWidth;
    public int totalHeight;
    public int[] widths;
    public int[] heights;
    public int[] ascents;
    public int[] advances;
    public int[] charX;
    public int[] charY;
    public String text;
    public ArrayList ranges;
    public ArrayList lines;
    final AnimatedTextRenderer outer;

    public TextRun(AnimatedTextRenderer outer, int mode) {
        this.outer = outer;
        this.alignment = 1;
        this.ranges = new ArrayList();
        // 0 or any other value chooses which arrays computeExtent and Paragraph.fillSpans sum and
        // which they take the maximum of.
        vertical = mode;
    }

    /**
     * For vertical 0 the heights are summed into totalWidth, and totalHeight is the largest width
     * plus the three paddings; otherwise the roles swap. E.g. heights 10 and 12, widths 8 and 9,
     * paddings 1, 1 and 2 give totalWidth 22 and totalHeight 13.
     */
    private void computeExtent(int padLeft, int padRight, int padTop) {
        int index;
        if (vertical == 0) {
            totalWidth = 0;

            for(index = 0; index < length; ++index) {
                totalWidth += heights[index];
            }

            int maxWidth = 0;

            for(index = 0; index < length; ++index) {
                if (maxWidth < widths[index]) {
                    maxWidth = widths[index];
                }
            }

            totalHeight = maxWidth + padLeft + padRight + padTop;
        } else {
            int maxHeight = 0;

            for(index = 0; index < length; ++index) {
                if (maxHeight < heights[index]) {
                    maxHeight = heights[index];
                }
            }

            totalWidth = maxHeight + padLeft + padRight + padTop;
            totalHeight = 0;

            for(index = 0; index < length; ++index) {
                totalHeight += widths[index];
            }
        }

    }

    /**
     * Each input array must hold at least value.length entries or arraycopy throws. charX and
     * charY start at zero and are not filled here.
     */
    public final void setText(String value, int[] advanceValues, int[] ascentValues, int[] heightValues, int padLeft, int padRight, int padTop) {
        this.text = new String(value);
        length = this.text.length();
        advances = new int[length];
        ascents = new int[length];
        widths = new int[length];
        heights = new int[length];
        charX = new int[length];
        charY = new int[length];
        System.arraycopy(advanceValues, 0, advances, 0, length);
        System.arraycopy(ascentValues, 0, ascents, 0, length);
        System.arraycopy(heightValues, 0, heights, 0, length);

        for(int i = 0; i < length; ++i) {
            // Each width is the ascent minus the advance; ascent 20 and advance 4 give 16.
            widths[i] = -1 * advances[i] + ascents[i];
        }

        computeExtent(padLeft, padRight, padTop);
    }

    /**
     * startX is the sum of the counts of earlier ranges: after ranges of 3 and 4 characters, a
     * range of 5 gets startX 7 and endX 11.
     */
    public final void addRange(Paragraph paragraph, int startIndex, int endIndex) {
        int accumulatedCount = 0;
        // The CharRange constructor also appends the range to the paragraph's ranges.
        CharRange range = new CharRange(this.outer, paragraph, this, startIndex, endIndex);
        int rangeCount = this.ranges.size();

        for(int i = 0; i < rangeCount; ++i) {
            accumulatedCount += ((CharRange)this.ranges.get(i)).count;
        }

        range.startX = accumulatedCount;
        range.endX = range.count + accumulatedCount - 1;
        this.ranges.add(range);
    }

}

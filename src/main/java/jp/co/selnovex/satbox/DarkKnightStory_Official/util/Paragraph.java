/*
 * Holds a paragraph's text and the character ranges registered against it, and turns those ranges
 * into Fragments for layout. fillSpans builds one Fragment per range, taking its start position
 * and substring from the range's run. It then sums the run's per-character sizes along the run's
 * direction and keeps the largest size across it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.util;

import java.util.ArrayList;

final class Paragraph {
    public ArrayList lines;
    public ArrayList ranges;
    public int flags;
    public int length;
    public String text;
    final AnimatedTextRenderer outer;

    public Paragraph(AnimatedTextRenderer outer, String text, int flags) {
        this.outer = outer;
        // Zeroed and then OR-ed with the argument, so flags ends equal to the value passed in.
        this.flags = 0;
        this.lines = null;
        // CharRange constructors append themselves to this list.
        this.ranges = new ArrayList();
        this.text = text;
        this.length = this.text.length();
        this.flags |= flags;
    }

    /**
     * Clears outFragments first and returns the total advance of all ranges, summed along each
     * run's direction; with no ranges it returns 0 and leaves the list empty.
     */
    public final int fillSpans(ArrayList outFragments) {
        int count = this.ranges.size();
        outFragments.clear();
        int total = 0;

        for(int i = 0; i < count; ++i) {
            CharRange range = (CharRange)this.ranges.get(i);
            Fragment fragment = new Fragment(outer, range.run, range);
            outFragments.add(fragment);
            fragment.x = fragment.run.charX[range.startX];
            fragment.y = fragment.run.charY[range.startX];
            fragment.right = fragment.run.charY[range.startX] + fragment.run.advances[range.startX];
            // endX is inclusive, hence the +1.
            fragment.part = fragment.run.text.substring(range.startX, range.endX + 1);
            int index;
            int maxSize;
            // For vertical 0, heights add up into advanceHeight and the largest width becomes
            // advanceWidth: heights 10 and 12 with widths 8 and 9 give advanceHeight 22 and
            // advanceWidth 9.
            if (fragment.run.vertical == 0) {
                index = range.startX;
                maxSize = 0;

                for(; index <= range.endX; ++index) {
                    fragment.advanceHeight += fragment.run.heights[index];
                    if (maxSize < fragment.run.widths[index]) {
                        maxSize = fragment.run.widths[index];
                    }

                    total += fragment.run.heights[index];
                }

                fragment.advanceWidth = maxSize;
            } else {
                index = range.startX;
                maxSize = 0;

                for(; index <= range.endX; ++index) {
                    fragment.advanceWidth += fragment.run.widths[index];
                    if (maxSize < fragment.run.heights[index]) {
                        maxSize = fragment.run.heights[index];
                    }

                    total += fragment.run.widths[index];
                }

                fragment.advanceHeight = maxSize;
            }
        }

        return total;
    }


}

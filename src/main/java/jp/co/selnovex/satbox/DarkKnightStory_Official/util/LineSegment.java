/*
 * Groups text runs into one segment whose width is counted in characters rather than pixels.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.util;

import java.util.ArrayList;

final class LineSegment {
    public ArrayList runs;
    final AnimatedTextRenderer owner;
    protected int offset;
    protected int width;

    public LineSegment(AnimatedTextRenderer owner) {
        this.owner = owner;
        this.runs = new ArrayList();
    }

    public final int getWidth() {
        return this.width;
    }

    /**
     * getWidth returns the value from the last call here, so this must run again after runs
     * change; runs of 3 and 4 characters give 7, and an empty segment gives 0.
     */
    public final void layout(int offset) {
        this.offset = offset;
        int count = this.runs.size();
        this.width = 0;

        // The segment width is the total number of characters in its runs
        for(int index = 0; index < count; ++index) {
            this.width += ((TextRun)this.runs.get(index)).text.length();
        }

    }


}

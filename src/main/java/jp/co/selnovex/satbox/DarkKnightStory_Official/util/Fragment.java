/*
 * Holds one range of a run as Paragraph.fillSpans computes it: start coordinates, substring and
 * summed advance sizes, which CharLayout.wrap reads through run and range.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.util;

final class Fragment {
    public int x;
    public int y;
    public int right;
    public int advanceWidth;
    public int advanceHeight;
    public TextRun run;
    public CharRange range;
    public String part;
    final AnimatedTextRenderer outer;

    public Fragment(AnimatedTextRenderer outer, TextRun run, CharRange range) {
        this.outer = outer;
        this.run = run;
        this.range = range;
    }
}

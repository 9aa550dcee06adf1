/*
 * Records an inclusive span, from through to, of one paragraph's characters and registers itself
 * in that paragraph's ranges when it is constructed.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.util;

final class CharRange {
    public TextRun run;
    public Paragraph paragraph;
    public int startX;
    public int endX;
    public int from;
    public int to;
    public int count;
    final AnimatedTextRenderer outer;

    public CharRange(AnimatedTextRenderer animatedTextRenderer, Paragraph paragraph, TextRun run, int from, int to) {
        this.outer = animatedTextRenderer;
        this.paragraph = paragraph;
        this.from = from;
        this.to = to;
        // From 3 to 7 gives count 5.
        this.count = to - from + 1;
        this.run = run;
        paragraph.ranges.add(this);
    }


}

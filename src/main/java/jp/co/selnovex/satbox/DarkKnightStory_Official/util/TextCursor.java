/*
 * Walks through a list of paragraphs one character at a time, tracking the paragraph and character
 * position. It records a selection between two positions, which collectRanges turns into ranges on
 * a run. paragraphs, paragraphCount and current must be set before nextChar is used.
 * markSelectionStart records the position of the next character to be read and
 * extendSelectionToEnd the position of the last one read, so calling them around nextChar calls
 * selects what was read in between.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.util;

import java.util.ArrayList;

final class TextCursor {
    public int charIndex;
    public int paragraphIndex;
    public int totalChars;
    public Paragraph current;
    public Paragraph previous;
    public ArrayList paragraphs;
    public int selStartPara;
    public int selStartChar;
    public int selEndPara;
    public int selEndChar;
    public int paragraphCount;
    final AnimatedTextRenderer outer;

    public TextCursor(AnimatedTextRenderer outer) {
        this.outer = outer;
        this.paragraphs = new ArrayList(10000);
    }

    /**
     * Returns null once the last paragraph is done, an empty string for an empty paragraph, and
     * otherwise one character; it then advances, moving to the next paragraph at the end of this
     * one.
     */
    public final String nextChar() {
        String character;
        if (this.current == null) {
            character = null;
        } else {
            character = "";
            // An empty paragraph still takes one step, yielding "", before the cursor moves on.
            if (this.current.length > 0) {
                character = this.current.text.substring(this.charIndex, this.charIndex + 1);
            }

            ++this.charIndex;
            ++this.totalChars;
            if (this.charIndex >= this.current.length) {
                // On the last paragraph current becomes null, while charIndex is left past the
                // end.
                if (this.paragraphIndex + 1 >= this.paragraphCount) {
                    this.current = null;
                } else {
                    this.previous = this.current;
                    ++this.paragraphIndex;
                    this.current = (Paragraph) this.paragraphs.get(this.paragraphIndex);
                    this.charIndex = 0;
                }
            }
        }

        return character;
    }

    /**
     * Adds one range per paragraph, inclusive at both ends; a selection from (0,5) to (2,3) adds
     * index 5 to the end of paragraph 0, all of paragraph 1, and 0 to 3 of paragraph 2.
     */
    public final void collectRanges(TextRun run) {
        int index;
        Paragraph paragraph;
        if (this.selStartPara == this.selEndPara) {
            paragraph = (Paragraph) this.paragraphs.get(this.selStartPara);
            run.addRange(paragraph, this.selStartChar, this.selEndChar);
        } else {
            for(index = this.selStartPara; index <= this.selEndPara; ++index) {
                paragraph = (Paragraph) this.paragraphs.get(index);
                if (index == this.selStartPara) {
                    run.addRange(paragraph, this.selStartChar, paragraph.length - 1);
                } else if (index == this.selEndPara) {
                    run.addRange(paragraph, 0, this.selEndChar);
                } else {
                    run.addRange(paragraph, 0, paragraph.length - 1);
                }
            }
        }

    }

    public final void markSelectionStart() {
        this.selStartPara = this.paragraphIndex;
        this.selStartChar = this.charIndex;
        this.selEndPara = this.paragraphIndex;
        this.selEndChar = this.charIndex;
    }

    public final void extendSelectionToEnd() {
        // At charIndex 0 the last character read belongs to the previous paragraph, so the end
        // moves to that paragraph's final index; at the very start it falls back to (0,0).
        if (this.charIndex == 0) {
            if (this.paragraphIndex > 0) {
                this.selEndPara = this.paragraphIndex - 1;
                this.selEndChar = ((Paragraph) this.paragraphs.get(this.selEndPara)).length - 1;
            } else {
                this.selEndPara = 0;
                this.selEndChar = 0;
            }
        } else {
            this.selEndPara = this.paragraphIndex;
            this.selEndChar = this.charIndex - 1;
        }

    }
}

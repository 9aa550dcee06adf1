/*
 * Turns a marked-up string into wrapped, paged runs of text in horizontal rows or right-to-left
 * vertical columns, optionally with ruby annotations, and draws the current segment of the current
 * page one character at a time. Setters change layout inputs and, when autoRelayout is set, call
 * relayoutTimed, which runs parseMarkup, then layoutParagraphs (measuring with measureGlyph), then
 * positionLinesHorizontal or positionLinesVertical page by page, then layoutRubies. startTyping
 * posts a reveal task, revealNextChar grows revealCount and invalidates the view, and draw renders
 * the page and calls drawLineRange, which moves state on once a segment is fully shown. The pages
 * list is the lock that keeps relayoutTimed and draw from running at the same time.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.regex.Pattern;

public final class AnimatedTextRenderer {

    /**
     * uiHandler carries only revealRunnable and fadeHandler only fadeRunnable, so the reveal and
     * the indicator pulse can be cancelled independently.
     */
    protected Handler uiHandler = new Handler();
    protected Handler fadeHandler = new Handler();
    protected Runnable revealRunnable;
    protected Runnable fadeRunnable;
    /**
     * 1 means no reveal is running, 2 means the cursor segment is being revealed, 3 means the
     * cursor segment is fully shown and the indicator is pulsing; startTyping and drawLineRange
     * make the transitions.
     */
    protected int state = 1;
    /**
     * Starts empty rather than null because setText calls equals on it.
     */
    protected String text = "";
    protected Paint textPaint = new Paint();
    /**
     * Cached from textPaint; it must be refreshed after any text size change, since
     * layoutParagraphs measures with this copy.
     */
    protected Paint.FontMetrics fontMetrics;
    /**
     * Paints the indicator in draw, using textPaint's RGB with overlayAlpha as alpha.
     */
    protected Paint overlayPaint = new Paint();
    protected View view;
    /**
     * Insets from bounds; they set both the wrap width and the starting position of the first line
     * or column.
     */
    protected int paddingLeft = 40;
    protected int paddingRight = 40;
    protected int paddingTop = 40;
    protected int paddingBottom = 40;
    /**
     * Passed to every run's setText; setNarrowLines changes it to 3.
     */
    protected int lineWidth = 20;
    protected int overlayAlpha = 0;
    protected int defaultRatio = 1;
    /**
     * Number of characters shown on the cursor segment; revealNextChar clamps it to that segment's
     * getWidth, and draw turns it into the progress fraction.
     */
    protected int revealCount = 0;
    /**
     * Holds the sum of run lengths returned by layoutParagraphs.
     */
    protected int contentHeight = 0;
    /**
     * Taken from the view size when bounds are unset; the translate transforms in draw shift by
     * these.
     */
    protected int canvasWidth = 0;
    protected int canvasHeight = 0;
    /**
     * View centre, used as the pivot for the scale and rotate transforms in draw.
     */
    protected Point origin = new Point();
    protected int pageIndex = 0;
    /**
     * When false, relayoutTimed uses a width of 65535, so lines end only at markup breaks.
     */
    protected boolean wrapEnabled = true;
    /**
     * A character in this set is kept on the same line as the character before it:
     * layoutParagraphs adds its advance before deciding whether the preceding character still
     * fits.
     */
    protected HashSet breakChars = new HashSet();
    /**
     * Holds the laid-out pages and is also the monitor shared by relayoutTimed and draw.
     */
    protected ArrayList pages = new ArrayList();
    protected SceneListener listener = null;
    /**
     * Maps a one-character string to a DrawCell that is measured and drawn in place of the font
     * glyph.
     */
    protected HashMap glyphMap = new HashMap();
    /**
     * When true, every setter that affects layout triggers relayoutTimed straight away.
     */
    public boolean autoRelayout = true;
    /**
     * 0 lays text out in rows; any other value lays it out in columns placed from right to left.
     */
    protected int orientation = 0;
    /**
     * Size of the indicator and its inset from the bounds corner, in pixels.
     */
    public int indicatorWidth = 30;
    public int indicatorHeight = 30;
    public int indicatorMargin = 10;
    /**
     * When null, draw paints an oval instead of the bitmap.
     */
    protected Bitmap indicatorBitmap = null;
    protected Rect indicatorSrc = new Rect();
    protected RectF indicatorDst = new RectF();
    /**
     * parseMarkup compares single characters of the text against this value to end a paragraph
     * with flag 4.
     */
    public final String lineSeparator;
    /**
     * When false, relayoutTimed zeroes rubyLineHeight and rubySpacing, so positioning leaves no
     * room above or beside lines.
     */
    protected boolean rubyEnabled = false;
    protected int rubyTextSize;
    /**
     * -1 asks relayoutTimed to derive the height from the ruby font.
     */
    protected int rubyLineHeight;
    protected int rubySpacing;
    protected boolean rubyCentered;
    /**
     * Three markers read by parseMarkup: [0] ends a plain paragraph, [1] ends base text (flag 8),
     * [2] ends ruby text attached to the preceding paragraph (flag 16).
     */
    protected String[] delimiters;
    /**
     * When true, parseMarkup starts a new paragraph wherever the text switches between CJK
     * ideographs and other characters.
     */
    protected boolean cjkBreak;
    protected Paint rubyPaint;
    protected Paint.FontMetrics rubyMetrics;
    /**
     * Delay in milliseconds before startTyping's first reveal task runs.
     */
    public int fadeDelay = 50;
    public boolean fadeEnabled = true;
    /**
     * Bit set selecting the scale, translate, skew and rotate effects that draw applies to the
     * cursor segment.
     */
    public int transformFlags = 0;
    /**
     * When true, the two most recently revealed characters are drawn dimmed.
     */
    public boolean trailFade = true;
    /**
     * When true, draw clips the cursor segment and its transforms to bounds.
     */
    public boolean clipEnabled = true;
    /**
     * Drawing area; an all-zero rectangle makes relayoutTimed adopt the view's current size.
     */
    protected Rect bounds = new Rect();

    public AnimatedTextRenderer(View view) {
		this.cjkBreak = false;
        this.delimiters = new String[3];
		this.rubyPaint = new Paint();
		this.rubyLineHeight = -1;
		this.rubySpacing = 0;
		this.rubyCentered = false;
        this.view = view;
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(Color.WHITE);
		this.rubyPaint.setAntiAlias(true);
		this.rubyPaint.setColor(Color.WHITE);
        this.overlayPaint.setAntiAlias(true);
        // Metrics have to be cached before any layout, since measureGlyph reads them instead of
        // the paint.
        this.updateFontMetrics();
		this.rubyMetrics = this.rubyPaint.getFontMetrics();
		this.lineSeparator = System.getProperty("line.separator");

		// Filled so parseMarkup can call equals on every delimiter without meeting null.
		for (int i = 0; i < this.delimiters.length; ++i) {
			this.delimiters[i] = "";
		}

		// The ruby text size starts at the paint's default size until changed.
		this.rubyTextSize = (int) this.rubyPaint.getTextSize();
    }

    /**
     * Walks the cursor one character at a time, appending to the current run until its advance
     * passes maxWidth or a paragraph flag closes it, and returns the total character count of all
     * runs. The three int arrays are scratch metrics indexed by glyphIndex, which restarts at 0
     * for each run.
     */
    private int layoutParagraphs(int maxWidth, TextCursor cursor, ArrayList runs) {
        StringBuilder textBuilder = new StringBuilder(2048);
        int[] ascents = new int[2048];
        int[] descents = new int[2048];
        int[] widths = new int[2048];
        TextRun run = null;
        boolean needNewRun = true;
        int totalChars = 0;
        int glyphIndex = 0;
        int segmentWidth = 0;
        // Rewinds the cursor so a fresh layout always starts from the first paragraph.
        cursor.totalChars = 0;
        cursor.charIndex = 0;
        cursor.paragraphIndex = 0;
        cursor.previous = null;
        cursor.paragraphCount = cursor.paragraphs.size();
        if(cursor.paragraphs.size() == 0) {
            cursor.current = null;
        } else {
            cursor.current = (Paragraph)cursor.paragraphs.get(0);
        }
        cursor.markSelectionStart();
        String nextChar = cursor.nextChar();
        boolean overflow;
        while(nextChar != null) {
            // Runs are created lazily, so the last character closing a run leaves no empty run
            // behind.
            if(needNewRun) {
                run = new TextRun(this, this.orientation);
                runs.add(run);
                textBuilder.setLength(0);
                segmentWidth = 0;
                glyphIndex = 0;
                needNewRun = false;
            }
            // An empty string from the cursor is stored as a space and closes the run with the
            // current paragraph's flags.
            if(nextChar.equals("")) {
                textBuilder.append(" ");
                measureGlyph(run, nextChar, this.textPaint, this.orientation, this.fontMetrics, this.glyphMap, ascents, descents, widths, glyphIndex);
                cursor.extendSelectionToEnd();
                run.flags |= cursor.current.flags;
                run.setText(textBuilder.toString(), ascents, descents, widths, this.lineWidth, this.rubyLineHeight, this.rubySpacing);
                cursor.collectRanges(run);
                totalChars += run.length;
                needNewRun = true;
                cursor.markSelectionStart();
            } else {
                textBuilder.append(nextChar);
                segmentWidth += measureGlyph(run, nextChar, this.textPaint, this.orientation, this.fontMetrics, this.glyphMap, ascents, descents, widths, glyphIndex);
                // Example: maxWidth 100 and 30-pixel glyphs give 30, 60, 90, then 120 on the
                // fourth, which overflows.
                overflow = segmentWidth > maxWidth;
                // The lookahead is skipped when already overflowing, and at the first character
                // after a paragraph with flag 1, 2 or 4, because that case closes the run below
                // anyway.
                if(!overflow && (cursor.charIndex != 0 || cursor.previous == null || (cursor.previous.flags & 7) == 0)) {
                    // Looks ahead at the next character of the current paragraph; past its end the
                    // lookahead is null.
                    String nextNextChar = "";
                    if(cursor.current == null) {
                        nextNextChar = null;
                    } else if(cursor.current.length > 0) {
                        if(cursor.current.length > cursor.charIndex) {
                            nextNextChar = cursor.current.text.substring(cursor.charIndex, cursor.charIndex + 1);
                        } else {
                            nextNextChar = null;
                        }
                    }

                    // Example: segment 90 of maxWidth 100 and a 20-pixel break character next
                    // gives 110, so the current character moves to the next line with it.
                    if(this.breakChars.contains(nextNextChar)) {
                        overflow = measureGlyph(run, nextNextChar, this.textPaint, this.orientation, this.fontMetrics, this.glyphMap, ascents, descents, widths, glyphIndex + 1) + segmentWidth > maxWidth;
                    }
                }

                // The overflowing character is dropped from this run and the cursor steps back one
                // so nextChar yields it again for the next run; a run of one character is kept
                // even if too wide, otherwise the same character would be retried forever.
                if(overflow && textBuilder.length() > 1) {
                    textBuilder.setLength(textBuilder.length() - 1);
                    run.setText(textBuilder.toString(), ascents, descents, widths, this.lineWidth, this.rubyLineHeight, this.rubySpacing);
                    cursor.collectRanges(run);
                    totalChars += run.length;
                    needNewRun = true;
                    if(cursor.charIndex > 0) {
                        --cursor.charIndex;
                        --cursor.totalChars;
                    } else if(cursor.paragraphIndex > 0) {
                        --cursor.paragraphIndex;
                        --cursor.totalChars;
                        cursor.current = (Paragraph)cursor.paragraphs.get(cursor.paragraphIndex);
                        if(cursor.current.length > 0) {
                            cursor.charIndex = cursor.current.length - 1;
                        } else {
                            cursor.charIndex = 0;
                        }
                    }

                    cursor.markSelectionStart();
                } else {
                    cursor.extendSelectionToEnd();
                    // At the start of a paragraph whose predecessor has flag 1, 2 or 4 set, the
                    // run is closed here and takes those flags in its own flags. Later, bit 1 ends a page
                    // and bit 2 ends a segment.
                    if(cursor.charIndex == 0 && cursor.previous != null && (cursor.previous.flags & 7) != 0) {
                        run.flags |= cursor.previous.flags;
                        run.setText(textBuilder.toString(), ascents, descents, widths, this.lineWidth, this.rubyLineHeight, this.rubySpacing);
                        cursor.collectRanges(run);
                        totalChars += run.length;
                        needNewRun = true;
                        cursor.markSelectionStart();
                    }
                }
            }

            nextChar = cursor.nextChar();
            ++glyphIndex;
        }

        // A run still open at the end takes the flags of the final paragraph.
        if(!needNewRun && run != null) {
            run.flags |= ((Paragraph)cursor.paragraphs.get(cursor.paragraphs.size() - 1)).flags;
            run.setText(textBuilder.toString(), ascents, descents, widths, this.lineWidth, this.rubyLineHeight, this.rubySpacing);
            cursor.collectRanges(run);
            totalChars += run.length;
        }

        return totalChars;
    }

    /**
     * Tries sizes from startSize down by one until the text's single-line width and
     * ascent-plus-descent height both fit, returning that size and leaving paint set to it.
     * Example: if 30 is too wide but 24 fits, it returns 24; if nothing down to 2 fits it returns
     * 2.
     */
    public static final int fitTextSize(String text, int startSize, int maxWidth, int maxHeight, Paint paint) {
        int size = startSize;
        Paint.FontMetrics fontMetrics = null;

        while(size >= 2) {
            paint.setTextSize((float)size);
            fontMetrics = paint.getFontMetrics();
            int textWidth = (int)paint.measureText(text);
            int textHeight = (int)(fontMetrics.descent + fontMetrics.ascent * -1.0F);
            if(textHeight <= maxHeight && textWidth <= maxWidth) {
                return size;
            }

            --size;
        }

        return 2;
    }

    /**
     * Places runs as columns from right to left, starting at xpos, until one would cross the left
     * limit "right". A run with flags bit 1 ends the page after itself. Returns the index of the
     * last run placed, or total - 1 once every run is used.
     */
    private static int positionLinesVertical(ArrayList runs, int total, int run, int xpos, int right, int y, int totalRubyHeight, int rubySpacing) {
        int totalWidth = 0;

        for(; run < total; ++run) {
            TextRun textRun = (TextRun)runs.get(run);
            // totalWidth is the left edge this column would have; it is compared against the left
            // limit.
            totalWidth = xpos - textRun.totalWidth;
            if(totalWidth < right && run > 0) {
                --run;
                break;
            }

            // Characters stack downward from y, each advancing by its widths entry.
            int pos = y;
            int count = textRun.length;

            for(int i = 0; i < count; ++i) {
                // alignment comes from measureGlyph's cell slot and picks the cross-axis placement:
                // 1 centres, 2 aligns to one side, and any other value aligns to the other. Every
                // position is shifted by the ruby height plus spacing.
                switch(textRun.alignment) {
                case 1:
                    textRun.charX[i] = totalWidth + (textRun.totalWidth - textRun.heights[i]) / 2 - totalRubyHeight - rubySpacing;
                    break;
                case 2:
                    textRun.charX[i] = totalWidth - totalRubyHeight - rubySpacing;
                    break;
                default:
                    textRun.charX[i] = totalWidth + textRun.totalWidth - textRun.heights[i] - totalRubyHeight - rubySpacing;
                }

                textRun.charY[i] = pos;
                pos += textRun.widths[i];
            }

            // The next column starts to the left of this one.
            xpos -= textRun.totalWidth;
            if((textRun.flags & 1) != 0) {
                break;
            }
        }

        // Reaching total means every run was placed, so the last valid index is returned.
        return run == total?total - 1:run;
    }

    /**
     * Fills the metrics for one glyph at charIndex and returns its advance along the line: the
     * width when horizontal, the height when vertical. A registered cell with mode 1 and sizeMode
     * 1 supplies its own size and sets run.alignment, which positionLines uses.
     */
    private static int measureGlyph(TextRun run, String text, Paint paint, int orientation, Paint.FontMetrics metrics, HashMap glyphs, int[] ascents, int[] descents, int[] widths, int charIndex) {
        int result = 0;
        if(orientation == 0) {
            DrawCell cell = (DrawCell)glyphs.get(text);
            int mode = -1;
            int sizeMode = 0;
            if(cell != null) {
                mode = cell.mode;
                sizeMode = cell.sizeMode;
            }

            if(mode == 1 && sizeMode == 1) {
                ascents[charIndex] = (int)metrics.ascent;
                // The cell spans cell.height from the font ascent down; example: ascent -20 and
                // height 32 give descent 12.
                descents[charIndex] = cell.height + (int)metrics.ascent;
                widths[charIndex] = cell.width;
                run.alignment = cell.slot;
                result = cell.width;
            } else {
                ascents[charIndex] = (int)metrics.ascent;
                descents[charIndex] = (int)metrics.descent;
                widths[charIndex] = (int)paint.measureText(text);
                result = widths[charIndex];
            }
        } else {
            DrawCell cell = (DrawCell)glyphs.get(text);
            int mode = -1;
            int sizeMode = 0;
            if(cell != null) {
                mode = cell.mode;
                sizeMode = cell.sizeMode;
            }

            if(mode == 1 && sizeMode == 1) {
                ascents[charIndex] = (int)metrics.ascent;
                descents[charIndex] = cell.height + (int)metrics.ascent;
                widths[charIndex] = cell.width;
                run.alignment = cell.slot;
                result = cell.height;
            } else {
                ascents[charIndex] = (int)metrics.ascent;
                descents[charIndex] = (int)metrics.descent;
                widths[charIndex] = (int)paint.measureText(text);
                // Every font glyph advances a column by the same line height; example: ascent -20
                // and descent 6 give 26.
                result = (int)(metrics.ascent * -1.0F + metrics.descent);
            }
        }

        return result;
    }

    /**
     * Draws segments startLineIndex to endLineIndex of the current page. On the cursor segment it
     * stops at revealCount characters and dims the newest ones, and once a segment is fully drawn
     * it updates state and the timers.
     */
    private void drawLineRange(Canvas canvas, int startLineIndex, int endLineIndex) {
        TextLine currentPage = this.currentPage();
        // Index of the page's last segment.
        int totalLines = currentPage.size() - 1;
        int cursorLineIndex = currentPage.getCursor();

        for(int lineIndex = startLineIndex; lineIndex <= endLineIndex; ++lineIndex) {
            LineSegment line = (LineSegment)currentPage.segments.get(lineIndex);
            boolean isCursorLine = lineIndex == cursorLineIndex;
            boolean lineDrawn = true;
            int runCount = line.runs.size();
            int charOffset = 0;

            for(int runIndex = 0; runIndex < runCount && lineDrawn; ++runIndex) {
                TextRun run = (TextRun)line.runs.get(runIndex);
                int runLength = run.text.length();

                for(int i = 0; i < runLength; ++i) {
                    // The first unrevealed character ends the run, and lineDrawn false also skips
                    // the remaining runs.
                    if(isCursorLine && this.revealCount < charOffset + i + 1) {
                        lineDrawn = false;
                        break;
                    }

                    String glyph = run.text.substring(i, i + 1);
                    if(isCursorLine) {
                        // The distance from revealCount picks the alpha: with revealCount 10,
                        // character 10 gets 85, character 9 gets 170 and earlier ones 255.
                        int fadeThreshold = 255;
                        if(this.state == 2 && this.trailFade) {
                            if(this.revealCount - (charOffset + i + 1) == 1) {
                                fadeThreshold = 170;
                            }

                            if(this.revealCount - (charOffset + i + 1) == 0) {
                                fadeThreshold = 85;
                            }
                        }

                        this.textPaint.setAlpha(fadeThreshold);
						if (this.rubyEnabled) {
							this.rubyPaint.setAlpha(fadeThreshold);
						}
					}
					
					// The baseline point passed to drawGlyph is shifted along the line by the
					// character's advances entry.
					drawGlyph(glyph, this.glyphMap, canvas, run.charX[i], run.charY[i], run.charX[i], run.charY[i] + run.advances[i], run.heights[i], run.widths[i], this.textPaint);
					
					// Ruby layouts attached by layoutRubies; the array stored under base index i
					// lists the ruby characters drawn alongside that base character.
					if (run.lines != null) {
						int fragment_count = run.lines.size();
						for (int l = 0; l < fragment_count; ++l) {
							CharLayout fragment = (CharLayout) run.lines.get(l);
							this.rubyPaint.setTextSize(fragment.fontSize);
							Object[] segments = (Object[]) fragment.wrapCache.get(i);
							if (segments != null) {
								for (Object segment : segments) {
									int rubyIndex = (Integer) segment;
									drawGlyph(fragment.text.substring(rubyIndex, rubyIndex + 1), this.glyphMap, canvas, fragment.xs[rubyIndex], fragment.ys[rubyIndex], fragment.xs[rubyIndex], fragment.ys[rubyIndex] + fragment.ascents[rubyIndex], fragment.heights[rubyIndex], fragment.widths[rubyIndex], this.rubyPaint);
								}
							}
						}
					}

					// Restores full alpha so later characters and segments are not drawn dimmed.
					if(isCursorLine) {
                        this.textPaint.setAlpha(255);
						if (this.rubyEnabled) {
							this.rubyPaint.setAlpha(255);
						}
					}
                }

                charOffset += runLength;
            }

            // lineDrawn still true means every character of the segment is visible.
            if(lineDrawn) {
                // Finishing the last segment of the page marked hidden (the last page) ends the
                // reveal: state 1, with both timers cancelled.
                if(lineIndex == totalLines && currentPage.hidden) {
                    if(this.pages.size() != 0 && this.state != 1) {
                        this.currentPage().getCurrent();
                        this.state = 1;
                        this.uiHandler.removeCallbacks(this.revealRunnable);
                        this.cancelFadeOut();
                    }
                } else if(lineIndex == cursorLineIndex && this.pages.size() != 0 && this.state != 3 && this.state != 1) {
                    if(this.fadeEnabled) {
                        this.fadeHandler.removeCallbacks(this.fadeRunnable);
                        this.fadeRunnable = new PulseTask(this);
                        this.fadeHandler.postDelayed(this.fadeRunnable, 50L);
                    }

                    this.view.invalidate();
                    this.state = 3;
                    this.uiHandler.removeCallbacks(this.revealRunnable);
                    this.currentPage().getCurrent();
                }
            }
        }

    }

    /**
     * Splits the ruby text among fragments in proportion to each fragment's share of totalSize
     * (advanceHeight in rows, advanceWidth in columns). Example: 5 characters over two fragments
     * of 30 out of 60 gives 3 and 3 after rounding, then the correction trims the last to 2.
     */
    private static void splitRubyText(String text, int orientation, int totalSize, ArrayList fragments) {
        int pos = 0;
        int fragLen = fragments.size();
        if(fragLen != 1) {
            float[] sizes = new float[fragLen];
            int[] lengths = new int[fragLen];
            int totalLen = text.length();
            int total = 0;

            for(int i = 0; i < fragLen; ++i) {
                if(orientation == 0) {
                    sizes[i] = (float)((Fragment)fragments.get(i)).advanceHeight / (float)totalSize;
                } else {
                    sizes[i] = (float)((Fragment)fragments.get(i)).advanceWidth / (float)totalSize;
                }

                lengths[i] = Math.round((float)totalLen * sizes[i]);
                total += lengths[i];
            }

            // Correct rounding so the parts add up to the whole text
            int excess = total - totalLen;

            // A surplus is taken from the last fragments backwards, skipping empty ones; a
            // shortfall is added from the first forwards.
            while(excess != 0) {
                if(excess > 0) {
                    for(int i = fragLen - 1; i >= 0; --i) {
                        if(lengths[i] > 0) {
                            --lengths[i];
                            if(--excess == 0) {
                                break;
                            }
                        }
                    }
                }

                if(excess < 0) {
                    for(int i = 0; i < fragLen; ++i) {
                        ++lengths[i];
                        if(++excess == 0) {
                            break;
                        }
                    }
                }
            }

            // Fragments get consecutive slices in order; one that ends up with no characters gets
            // a null part and no ruby layout.
            for(int i = 0; i < fragLen; ++i) {
                if(lengths[i] > 0) {
                    ((Fragment)fragments.get(i)).part = text.substring(pos, pos + lengths[i]);
                    pos += lengths[i];
                } else {
                    ((Fragment)fragments.get(i)).part = null;
                }
            }

        } else {
            ((Fragment)fragments.get(0)).part = text;
        }
    }

    /**
     * A registered cell draws itself from both points and its size; any other text is drawn at the
     * offset point with paint.
     */
    private static void drawGlyph(String text, HashMap map, Canvas canvas, int offsetX, int offsetY, int baseX, int baseY, int height, int width, Paint paint) {
        DrawCell cell = (DrawCell)map.get(text);
        if(cell != null) {
            cell.draw(canvas, offsetX, offsetY, baseX, baseY, height, width, paint);
        } else {
            canvas.drawText(text, (float)offsetX, (float)offsetY, paint);
        }

    }

    /**
     * For each paragraph with flag 8, spreads the text of its first attached ruby paragraph over
     * the runs that fillSpans reports, and adds one CharLayout per non-empty part to that run's
     * lines.
     */
    private void layoutRubies(ArrayList paragraphs) {
        ArrayList fragments = new ArrayList();
        // One cache list is shared by every wrap call in this pass.
        ArrayList fragCache = new ArrayList();
        int paraCount = paragraphs.size();

        for(int paraIndex = 0; paraIndex < paraCount; ++paraIndex) {
            Paragraph para = (Paragraph)paragraphs.get(paraIndex);
            if((para.flags & 8) != 0) {
                String rubyText = ((Paragraph)para.lines.get(0)).text;
                // The returned total is the denominator splitRubyText uses for its proportions.
                int totalSize = para.fillSpans(fragments);
                splitRubyText(rubyText, this.orientation, totalSize, fragments);
                int n = fragments.size();

                for(int i = 0; i < n; ++i) {
                    Fragment fragment = (Fragment)fragments.get(i);
                    if(fragment.part != null) {
                        if(fragment.run.lines == null) {
                            fragment.run.lines = new ArrayList();
                        }

                        CharLayout layout = new CharLayout(this, this.orientation);
                        // In rows the ruby sits advanceWidth plus rubySpacing above the fragment's
                        // y; in columns it sits advanceHeight plus rubySpacing to the right of its
                        // x.
                        if(this.orientation == 0) {
                            Paint.FontMetrics metrics = layout.measure(fragment.part, this.rubyCentered, fragment.advanceHeight, this.rubyLineHeight, this.rubyTextSize, this.rubyPaint, this.rubyMetrics);
                            layout.place(fragment.x, fragment.y - fragment.advanceWidth - this.rubySpacing, this.rubyPaint, metrics);
                        } else {
                            Paint.FontMetrics metrics = layout.measure(fragment.part, this.rubyCentered, this.rubyLineHeight, fragment.advanceWidth, this.rubyTextSize, this.rubyPaint, this.rubyMetrics);
                            layout.place(fragment.x + fragment.advanceHeight + this.rubySpacing, fragment.right, this.rubyPaint, metrics);
                        }

                        layout.wrap(fragment, fragCache);
                        fragment.run.lines.add(layout);
                    }
                }
            }
        }

    }

    // Splits the text into paragraphs; "$p" sets flag 1, "$g" flag 2, a line separator flag 4
    private void parseMarkup(TextCursor cursor) {
        int length = this.text.length();
        StringBuilder textBuilder = new StringBuilder(1024);
        // Compiled only when CJK breaking is on, once per parse.
        Pattern cjkPattern = null;
        if(this.cjkBreak) {
            cjkPattern = Pattern.compile("\\p{InCJKUnifiedIdeographs}");
        }

        int pos = 0;
        Paragraph paragraph = null;
        // Counts characters buffered since the last paragraph was closed.
        int pending = 0;

        while(pos < length) {
            String ch = this.text.substring(pos, pos + 1);
            // delimiters[0] is consumed even when nothing is buffered, so repeated markers create
            // no empty paragraphs.
            if(ch.equals(this.delimiters[0])) {
                if(pending > 0) {
                    paragraph = new Paragraph(this, textBuilder.toString(), 0);
                    cursor.paragraphs.add(paragraph);
                    textBuilder.setLength(0);
                    pending = 0;
                }

                ++pos;
                continue;
            }

            // With nothing buffered, delimiters[1] falls through and is treated as ordinary text.
            if(ch.equals(this.delimiters[1]) && pending > 0) {
                paragraph = new Paragraph(this, textBuilder.toString(), 8);
                cursor.paragraphs.add(paragraph);
                textBuilder.setLength(0);
                ++pos;
                pending = 0;
                continue;
            }

            // Ruby text is attached to the last paragraph's lines instead of the paragraph list,
            // so it never flows as body text.
            if(ch.equals(this.delimiters[2]) && pending > 0 && paragraph != null) {
                Paragraph ruby = new Paragraph(this, textBuilder.toString(), 16);
                if(paragraph.lines == null) {
                    paragraph.lines = new ArrayList();
                }

                paragraph.lines.add(ruby);
                textBuilder.setLength(0);
                int next;
                // A line separator right after the ruby marker ends the base paragraph with flag 4
                // and is skipped.
                if(++pos < length && this.text.substring(pos, pos + 1).equals(this.lineSeparator)) {
                    paragraph.flags |= 4;
                    next = pos + 1;
                } else {
                    next = pos;
                }

                // A $p or $g right after the ruby marker adds flag 1 or 2 to the base paragraph
                // and skips both characters.
                if(pos + 1 < length) {
                    String marker = this.text.substring(pos, pos + 1);
                    String command = this.text.substring(pos + 1, pos + 2);
                    if(marker.equals("$") && command.equals("p")) {
                        paragraph.flags |= 1;
                        next += 2;
                        pos = next;
                        pending = 0;
                        continue;
                    }

                    if(marker.equals("$") && command.equals("g")) {
                        paragraph.flags |= 2;
                        next += 2;
                        pos = next;
                        pending = 0;
                        continue;
                    }
                }

                pos = next;
                pending = 0;
                continue;
            }

            if(ch.equals(this.lineSeparator)) {
                paragraph = new Paragraph(this, textBuilder.toString(), 4);
                cursor.paragraphs.add(paragraph);
                textBuilder.setLength(0);
                ++pos;
                pending = 0;
                continue;
            }

            // $p and $g close a paragraph even with nothing buffered, giving an empty paragraph
            // that carries the flag; a $ before any other character stays as text.
            if(ch.equals("$") && pos + 1 < length) {
                String command = this.text.substring(pos + 1, pos + 2);
                if(command.equals("p")) {
                    paragraph = new Paragraph(this, textBuilder.toString(), 1);
                    cursor.paragraphs.add(paragraph);
                    textBuilder.setLength(0);
                    pos += 2;
                    pending = 0;
                    continue;
                }

                if(command.equals("g")) {
                    paragraph = new Paragraph(this, textBuilder.toString(), 2);
                    cursor.paragraphs.add(paragraph);
                    textBuilder.setLength(0);
                    pos += 2;
                    pending = 0;
                    continue;
                }
            }

            // Start a new paragraph where the text switches between CJK ideographs and other characters
            if(this.cjkBreak && pending > 0) {
                // Compares the incoming character with the last buffered one.
                String previous = textBuilder.substring(pending - 1, pending);
                boolean isCjk = cjkPattern.matcher(ch).find();
                boolean wasCjk = cjkPattern.matcher(previous).find();
                if(isCjk != wasCjk) {
                    if(wasCjk) {
                        // Text closed because it ended in CJK gets flag 32.
                        paragraph = new Paragraph(this, textBuilder.toString(), 32);
                    } else {
                        paragraph = new Paragraph(this, textBuilder.toString(), 0);
                    }

                    cursor.paragraphs.add(paragraph);
                    textBuilder.setLength(0);
                    pending = 0;
                }
            }

            textBuilder.append(ch);
            ++pos;
            ++pending;
        }

        // Text left after the last marker becomes a final paragraph with no flags.
        if(pending > 0) {
            Paragraph last = new Paragraph(this, textBuilder.toString(), 0);
            cursor.paragraphs.add(last);
        }
    }

    /**
     * Tries sizes from startSize down until a column of all characters fits maxHeight and every
     * single character's width fits maxWidth. Example: 10 characters with line height 26 need 260
     * pixels of height; if nothing fits it returns 2.
     */
    public static final int fitTextSizeVertical(String text, int startSize, int maxWidth, int maxHeight, Paint paint) {
        int length = text.length();

        for(int size = startSize; size >= 2; --size) {
            paint.setTextSize((float)size);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            int ascent = (int)(fontMetrics.ascent * -1.0F);
            int columnHeight = 0;
            boolean tooLarge = false;

            for(int i = 0; i < length; ++i) {
                columnHeight = (int)(columnHeight + (ascent + fontMetrics.descent));
                if(maxHeight < columnHeight) {
                    tooLarge = true;
                    break;
                }
            }

            if(!tooLarge) {
                for(int i = 0; i < length; ++i) {
                    if(paint.measureText(text.substring(i, i + 1)) > maxWidth) {
                        tooLarge = true;
                        break;
                    }
                }

                if(!tooLarge) {
                    return size;
                }
            }
        }

        return 2;
    }

    /**
     * Places runs as rows downward from ypos until one would pass bottom, advancing each character
     * rightwards by its heights entry; a run with flag 1 ends the page after itself.
     */
    private static int positionLinesHorizontal(ArrayList runs, int total, int run, int ypos, int bottom, int x, int rubyLineHeight, int totalRubyHeight) {
        int totalHeight = 0;

        for(; run < total; ++run) {
            TextRun textRun = (TextRun)runs.get(run);
            totalHeight = ypos + textRun.totalHeight;
            if(totalHeight > bottom && run > 0) {
                --run;
                break;
            }

            int pos = x;
            int count = textRun.length;

            for(int i = 0; i < count; ++i) {
                switch(textRun.alignment) {
                case 1:
                    // The rubyLineHeight plus totalRubyHeight shift leaves room above each row for
                    // ruby; alignment 1 centres within the row, 2 aligns to the row's far edge,
                    // others to its near edge.
                    textRun.charY[i] = ypos + (textRun.totalHeight - textRun.widths[i]) / 2 + rubyLineHeight + totalRubyHeight;
                    break;
                case 2:
                    textRun.charY[i] = ypos + textRun.totalHeight - textRun.widths[i] + rubyLineHeight + totalRubyHeight;
                    break;
                default:
                    textRun.charY[i] = ypos + rubyLineHeight + totalRubyHeight;
                }

                textRun.charX[i] = pos;
                pos += textRun.heights[i];
            }

            ypos += textRun.totalHeight;
            if((textRun.flags & 1) != 0) {
                break;
            }
        }

        // Returns the index of the last run placed, or total - 1 once all runs are used.
        return run == total?total - 1:run;
    }

    private TextLine currentPage() {
        // Null when nothing is laid out; draw only reaches drawLineRange when pages is non-empty.
        return this.pages.size() != 0?(TextLine)this.pages.get(this.pageIndex):null;
    }

    private void updateFontMetrics() {
        this.fontMetrics = this.textPaint.getFontMetrics();
    }

    private void cancelFadeOut() {
        this.fadeHandler.removeCallbacks(this.fadeRunnable);
    }

    public final void setHorizontal() {
        // Relayout happens only on an actual change of orientation.
        if(this.orientation != 0) {
            this.orientation = 0;
            if(this.autoRelayout) {
                this.relayoutTimed();
            }
        }

    }

    public final void setPadding(int left, int top, int right) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        // This call always resets bottom padding to 0.
        this.paddingBottom = 0;
        if(this.autoRelayout) {
            this.relayoutTimed();
        }

    }

    /**
     * Draws the whole page unclipped, then with bounds clipping and the progress transforms draws
     * the page again and the cursor segment, then restores and draws the earlier segments
     * untransformed, and finally the indicator in state 3.
     */
    public final void draw(Canvas canvas) {
        if(this.pages.size() != 0) {
            synchronized (this.pages) {
                TextLine currentPage = (TextLine) this.pages.get(this.pageIndex);
                LineSegment line = currentPage.getCurrent();
                int cursorLineIndex = currentPage.getCursor();
                currentPage.draw(canvas, false, this.bounds);

                try {
                    canvas.save();
                    if (this.clipEnabled) {
                        canvas.clipRect(this.bounds);
                    }

                    // Example: revealCount 5 of a 20-wide segment gives 0.25, so flag 1 scales x
                    // by 0.25 around origin.
                    float progress = (float) this.revealCount / (float) line.getWidth();
                    if (this.listener != null) {
                        this.currentPage().getCurrent();
                    }

                    // Several bits may be set; their operations compound on the canvas matrix in
                    // the order listed.
                    if (this.transformFlags != 0) {
                        if ((this.transformFlags & 1) != 0) {
                            canvas.scale(progress, 1.0F, (float) this.origin.x, (float) this.origin.y);
                        }

                        if ((this.transformFlags & 2) != 0) {
                            canvas.scale(1.0F, progress, (float) this.origin.x, (float) this.origin.y);
                        }

                        if ((this.transformFlags & 4) != 0) {
                            canvas.scale(progress, progress, (float) this.origin.x, (float) this.origin.y);
                        }

                        if ((this.transformFlags & 8) != 0) {
                            canvas.translate((float) this.canvasWidth * (1.0F - progress), 1.0F);
                        }

                        if ((this.transformFlags & 16) != 0) {
                            canvas.translate(1.0F, (float) this.canvasHeight * (1.0F - progress));
                        }

                        if ((this.transformFlags & 32) != 0) {
                            canvas.translate((float) this.canvasWidth * (1.0F - progress), (float) this.canvasHeight * (1.0F - progress));
                        }

                        if ((this.transformFlags & 64) != 0) {
                            canvas.skew(1.0F - progress, 1.0F);
                        }

                        if ((this.transformFlags & 128) != 0) {
                            canvas.skew(1.0F, 1.0F - progress);
                        }

                        if ((this.transformFlags & 256) != 0) {
                            canvas.skew(1.0F - progress, 1.0F - progress);
                        }

                        if ((this.transformFlags & 512) != 0) {
                            canvas.rotate(360.0F * progress, (float) this.origin.x, (float) this.origin.y);
                        }
                    }

                    currentPage.draw(canvas, true, this.bounds);
                    this.drawLineRange(canvas, cursorLineIndex, cursorLineIndex);
                } finally {
                    canvas.restore();
                }

                // Earlier segments are drawn outside the clip and transforms; when the cursor is
                // on segment 0 this range is empty.
                this.drawLineRange(canvas, 0, cursorLineIndex - 1);
                if (this.state == 3 && this.fadeEnabled) {
                    this.overlayPaint.setColor(Color.argb(this.overlayAlpha, Color.red(this.textPaint.getColor()), Color.green(this.textPaint.getColor()), Color.blue(this.textPaint.getColor())));
                    if (this.orientation == 0) {
                        // Rows put the indicator in the bottom-right corner, columns in the
                        // bottom-left. Example: right 480, bottom 800, size 30, margin 10 gives
                        // 440, 760, 470, 790.
                        this.indicatorDst.set((float) (this.bounds.right - this.indicatorWidth - this.indicatorMargin), (float) (this.bounds.bottom - this.indicatorHeight - this.indicatorMargin), (float) (this.bounds.right - this.indicatorMargin), (float) (this.bounds.bottom - this.indicatorMargin));
                        if (this.indicatorBitmap == null) {
                            canvas.drawOval(this.indicatorDst, this.overlayPaint);
                        } else {
                            canvas.drawBitmap(this.indicatorBitmap, this.indicatorSrc, this.indicatorDst, this.overlayPaint);
                        }
                    } else {
                        this.indicatorDst.set((float) (this.bounds.left + this.indicatorMargin), (float) (this.bounds.bottom - this.indicatorHeight - this.indicatorMargin), (float) (this.bounds.left + this.indicatorWidth + this.indicatorMargin), (float) (this.bounds.bottom - this.indicatorMargin));
                        if (this.indicatorBitmap == null) {
                            canvas.drawOval(this.indicatorDst, this.overlayPaint);
                        } else {
                            canvas.drawBitmap(this.indicatorBitmap, this.indicatorSrc, this.indicatorDst, this.overlayPaint);
                        }
                    }
                }

            }
        }
    }

    public final void setText(String text) {
        if(!this.text.equals(text)) {
            // Relayout runs only when the text actually changed.
            this.text = new String(text);
            if(this.autoRelayout) {
                this.relayoutTimed();
            }
        }

    }

    public final void resetTextSize() {
        // Metrics must be refreshed before relayout because measureGlyph uses the cached copy.
        this.textPaint.setTextSize(24.0F);
        this.updateFontMetrics();
        if(this.autoRelayout) {
            this.relayoutTimed();
        }

    }

    public final void setNarrowLines() {
        if(this.lineWidth != 3) {
            this.lineWidth = 3;
            if(this.autoRelayout) {
                this.relayoutTimed();
            }
        }

    }

    /**
     * Rebuilds pages from text and returns how many milliseconds layout took, or 0 when the text
     * is empty or yields no runs.
     */
    public final long relayoutTimed() {
        if(this.text.length() == 0) {
            return 0L;
        } else {
            long startTime = SystemClock.uptimeMillis();
            synchronized (this.pages) {
                // An all-zero bounds rectangle adopts the view's current size and centres origin.
                if (this.bounds.left == 0 && this.bounds.right == 0 && this.bounds.top == 0 && this.bounds.bottom == 0) {
                    int width = this.view.getWidth();
                    int height = this.view.getHeight();
                    this.bounds.set(0, 0, width, height);
                    this.canvasWidth = width;
                    this.canvasHeight = height;
                    this.origin.x = this.canvasWidth / 2;
                    this.origin.y = this.canvasHeight / 2;
                }

                this.contentHeight = 0;
                this.pages.clear();
                ArrayList runs = new ArrayList(1000);
                int maxWidth = 65535;
                if (this.wrapEnabled) {
                    if (this.orientation == 0) {
                        // Example: width 480 with padding 40 and 40 wraps at 400.
                        maxWidth = this.bounds.right - this.bounds.left - (this.paddingLeft + this.paddingRight);
                    } else {
                        maxWidth = this.bounds.bottom - this.bounds.top - (this.paddingTop + this.paddingBottom);
                    }
                }

                if (this.rubyEnabled) {
                    this.rubyPaint.setTextSize((float) this.rubyTextSize);
                    this.rubyMetrics = this.rubyPaint.getFontMetrics();
                    // Columns measure a sample character's width; rows use the ruby font's
                    // ascent-plus-descent.
                    if (this.rubyLineHeight == -1) {
                        if (this.orientation == 0) {
                            this.rubyLineHeight = (int) (this.rubyMetrics.ascent * -1.0F + this.rubyMetrics.descent);
                        } else {
                            this.rubyLineHeight = (int) this.rubyPaint.measureText("あ");
                        }
                    }
                } else {
                    this.rubyLineHeight = 0;
                    this.rubySpacing = 0;
                }

                TextCursor cursor = new TextCursor(this);
                this.parseMarkup(cursor);
                this.contentHeight = this.layoutParagraphs(maxWidth, cursor, runs);
                int total = runs.size();
                if (total == 0) {
                    return 0L;
                } else {
                    int run = 0;
                    int xpos = 0;
                    int right = 0;
                    int y = 0;
                    if (this.orientation == 0) {
                        // In rows xpos carries the top edge, right the bottom limit and y the left
                        // edge; in columns they are the right edge, left limit and top edge.
                        xpos = this.bounds.top + this.paddingTop;
                        right = this.bounds.bottom - this.paddingBottom;
                        y = this.bounds.left + this.paddingLeft;
                    } else {
                        xpos = this.bounds.right - this.paddingRight;
                        right = this.bounds.left + this.paddingLeft;
                        y = this.bounds.top + this.paddingTop;
                    }

                    int pageNumber = 0;

                    // Each pass builds one page starting at run, until every run is placed.
                    while (true) {
                        int lastRun;
                        if (this.orientation == 0) {
                            lastRun = positionLinesHorizontal(runs, total, run, xpos, right, y, this.rubyLineHeight, this.rubySpacing);
                        } else {
                            lastRun = positionLinesVertical(runs, total, run, xpos, right, y, this.rubyLineHeight, this.rubySpacing);
                        }

                        TextLine page = new TextLine(this);
                        boolean needNewSegment = true;
                        LineSegment line = null;

                        for (int i = run; i <= lastRun; ++i) {
                            if (needNewSegment) {
                                line = new LineSegment(this);
                                needNewSegment = false;
                            }

                            TextRun textRun = (TextRun) runs.get(i);
                            line.runs.add(textRun);
                            // flags bit 2 closes a segment. A segment left open at the end of the
                            // page is still added.
                            if ((textRun.flags & 2) != 0) {
                                page.addSegment(line);
                                needNewSegment = true;
                            }
                        }

                        if (!needNewSegment) {
                            page.addSegment(line);
                        }

                        page.layout(pageNumber);
                        this.pages.add(page);
                        ++pageNumber;
                        run = lastRun + 1;
                        // After the last page, the first is marked wrapped and the last hidden,
                        // which lets drawLineRange end the reveal there; rubies are laid out only
                        // once all runs have positions.
                        if (run == total) {
                            ((TextLine) this.pages.get(0)).wrapped = true;
                            ((TextLine) this.pages.get(this.pages.size() - 1)).hidden = true;
                            if (this.rubyEnabled) {
                                this.layoutRubies(cursor.paragraphs);
                            }

                            return SystemClock.uptimeMillis() - startTime;
                        }
                    }
                }
            }
        }
    }

    public final void startTyping() {
        if(this.pages.size() != 0) {
            // Restarts from the first page with a zeroed count and no pulse, then posts the first
            // reveal step after fadeDelay.
            this.pageIndex = 0;
            this.currentPage().reset();
            if(this.pages.size() != 0) {
                this.cancelFadeOut();
                this.revealCount = 0;
                this.state = 2;
                this.uiHandler.removeCallbacks(this.revealRunnable);
                this.revealRunnable = new SpriteRedrawTask(this);
                this.uiHandler.postDelayed(this.revealRunnable, this.fadeDelay);
            }
        }

    }

    /**
     * Only acts in state 2; the clamp keeps revealCount at the segment's width so drawLineRange
     * can detect completion.
     */
    protected final void revealNextChar() {
        if(this.state == 2) {
            ++this.revealCount;
            TextLine currentPage = this.currentPage();
            if(currentPage != null) {
                int totalCount = currentPage.getCurrent().getWidth();
                if(this.revealCount > totalCount) {
                    this.revealCount = totalCount;
                }

                this.view.invalidate();
            }
        }

    }

    /**
     * True while the current line is still being revealed (state 2).
     */
    public final boolean isTyping() {
        return this.state == 2;
    }

    /**
     * Stops the pending reveal and fade steps, so nothing redraws the view after its owner is
     * released.
     */
    public final void release() {
        this.uiHandler.removeCallbacks(this.revealRunnable);
        this.cancelFadeOut();
    }

    /**
     * Characters that used cells fall back to font metrics, so a relayout is needed.
     */
    public final void clearGlyphs() {
        this.glyphMap.clear();
        if(this.autoRelayout) {
            this.relayoutTimed();
        }

    }
}

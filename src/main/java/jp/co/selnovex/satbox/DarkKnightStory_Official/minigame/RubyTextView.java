/*
 * Lays out marked-up text, optionally with ruby annotations, and reveals it character by character
 * on an Android Canvas, either in horizontal rows or in vertical columns filled from the right
 * edge. relayout is the central step after any setting changes: parseMarkup splits the text into
 * flagged segments, layoutLines wraps them into lines against the available width or height,
 * placeRows or placeColumns gives every glyph coordinates and cuts the lines into pages, and
 * buildRuby attaches reading text to the placed lines. startReveal then posts the reveal ticker,
 * advanceReveal moves scrollPos forward, and draw paints the current page through drawLines, which
 * also moves the state on as items finish. The pages list is the shared result, and relayout and
 * draw both lock it while they work.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.minigame;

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

/**
 * Wraps a host View: it reads the View's width and height when no bounds are set and invalidates
 * the View as the reveal advances, while draw paints onto whatever Canvas it is given.
 */
public final class RubyTextView {
    /**
     * Size that resetTextSize applies to the main paint.
     */
    public static final int DEFAULT_TEXT_SIZE = 24;
    /**
     * Reveal states: TEXTVIEW_TEXT_SCROLL while the ticker runs, TEXTVIEW_REACHED_BOTTOM once the
     * active item is fully shown and the indicator pulses, and TEXTVIEW_UP when idle or after the
     * last item of the last page completes.
     */
    public static final int TEXTVIEW_UP = 0x01;
    public static final int TEXTVIEW_TEXT_SCROLL = 0x02;
    public static final int TEXTVIEW_REACHED_BOTTOM = 0x03;
    /**
     * Bit flags OR-ed together in TextSegment.flags and TextLine.gap, so a line can carry
     * CHR_LINEBREAK | CHR_GATHER (0x06); CHR_GATHER closes a ListItem in relayout and
     * CHR_PARABREAK closes a page during placement.
     */
    public static final int CHR_NORMAL = 0x00;
    public static final int CHR_PARABREAK = 0x01;
    public static final int CHR_GATHER = 0x02;
    public static final int CHR_LINEBREAK = 0x04;
    public static final int CHR_RUBYBREAK = 0x08;
    public static final int CHR_RUBY = 0x10;
    public static final int CHR_CJK = 0x20;
    /**
     * Bits of transformMode; draw tests each one separately, so several can be combined and are
     * applied in the order they are tested, all driven by the reveal progress of the active item.
     */
    public static final int TRANSFORM_NONE = 0x0000;
    public static final int TRANSFORM_X_SLIDE_FROM_LEFT = 0x0001;
    public static final int TRANSFORM_Y_SLIDE_FROM_TOP = 0x0002;
    public static final int TRANSFORM_BOTH_SLIDE_FROM_UPPERLEFT = 0x0004;
    public static final int TRANSFORM_X_SLIDE_FROM_RIGHT = 0x0008;
    public static final int TRANSFORM_Y_SLIDE_FROM_BOTTOM = 0x0010;
    public static final int TRANSFORM_BOTH_SLIDE_FROM_LOWERRIGHT = 0x0020;
    public static final int TRANSFORM_X_SKEW_FROM_LEFT = 0x0040;
    public static final int TRANSFORM_Y_SKEW_FROM_TOP = 0x0080;
    public static final int TRANSFORM_BOTH_SKEW_FROM_UPPERLEFT = 0x0100;
    public static final int TRANSFORM_ROTATE = 0x0200;

    /**
     * Read once from the system property; parseMarkup compares it against single characters, both
     * as a plain break and right after a ruby reading.
     */
    public final String lineSeparator;
    // action listener
    protected MiniGameMarker listener = null;
    /**
     * One ScrollList per screenful, rebuilt by relayout; the list also serves as the lock shared
     * by relayout and draw.
     */
    protected ArrayList pages = new ArrayList();

    protected int textSize;
    /**
     * Maps a one-character string to a DrawItem drawn in place of font text; measureGlyph and
     * drawGlyph both look glyphs up by that key.
     */
    protected HashMap glyphs = new HashMap();

    protected int paddingLeft = 40;
    protected int paddingRight = 40;
    protected int paddingTop = 40;
    protected int paddingBottom = 40;
    /**
     * Passed to TextLine.set for every line that layoutLines closes.
     */
    protected int lineGap = 20;

    /**
     * uiHandler carries the reveal ticker (revealTask) and animHandler the indicator pulse
     * (fadeTask), so either can be cancelled without touching the other.
     */
    protected Handler uiHandler = new Handler();
    protected Handler animHandler = new Handler();
    protected int state = TEXTVIEW_UP;
    protected String text = "";
    protected Paint paint = new Paint();
    protected Paint indicatorPaint = new Paint();
    protected Paint.FontMetrics fontMetrics;
    /**
     * Alpha for the indicator color in draw, combined with the main paint's RGB.
     */
    protected int indicatorAlpha = 0;
    protected int lineLimit = 1;
    /**
     * Characters of the active item revealed so far; drawLines shows the n-th character of the
     * item, counting from 1, once scrollPos is at least n.
     */
    protected int scrollPos = 0;
    /**
     * Sum of line.length over all lines, as returned by layoutLines.
     */
    protected int renderedLines = 0;
    protected int viewWidth = 0;
    protected int viewHeight = 0;
    /**
     * Midpoint of the view size, used as the pivot for the scale and rotate transforms in draw.
     */
    protected Point center = new Point();
    /**
     * Page that draw shows; startReveal resets it to 0.
     */
    protected int pageIndex = 0;

    // оправмление текст для размер окна
    protected boolean fitToView = true;

    // задержка
    public int revealDelay = 50;

    /**
     * When false, draw shows no indicator and drawLines starts no pulse task.
     */
    public boolean fadeEnabled = true;
    /**
     * Pulse and reveal tasks are replaced rather than reused: each start removes the previous
     * callback before posting a new instance.
     */
    protected Runnable fadeTask;
    protected Runnable revealTask;

    /**
     * Size of the indicator rectangle in pixels, inset from the bounds corner by indicatorMargin.
     */
    public int indicatorWidth = 30;
    public int indicatorHeight = 30;

    /**
     * Drawing area; while all four sides are 0, relayout fills it from the host View's size.
     */
    protected Rect bounds = new Rect();

    /**
     * When true, the clip set in draw limits the second scroll.draw and the active item to bounds;
     * earlier items and the indicator are drawn after restore and are not clipped.
     */
    public boolean clipToBounds = true;

    public int transformMode = TRANSFORM_NONE;

    /**
     * Dims the two newest glyphs while text is scrolling, which gives the reveal a trailing fade.
     */
    public boolean fadeTrail = true;

    /**
     * When true, each setter here calls relayout as soon as it changes layout input; when false,
     * the caller must call relayout before draw reflects the change.
     */
    public boolean autoRelayout = true;

    /**
     * Makes parseMarkup start a new segment wherever the text switches between CJK ideographs and
     * other characters.
     */
    protected boolean cjkBreak;

    protected View view;
    /**
     * 0 lays text out in horizontal rows; any other value lays it out in vertical columns filled
     * from the right edge leftwards.
     */
    protected int orientation = 0;

    /**
     * When set, it is drawn from indicatorSrc into indicatorDst; when null, draw paints an oval
     * instead.
     */
    protected Bitmap indicatorBitmap = null;
    protected Rect indicatorSrc = new Rect();
    protected RectF indicatorDst = new RectF();
    public int indicatorMargin = 10;

    protected boolean rubyEnabled = false;
    /**
     * Three one-character markers: [0] opens a ruby base, [1] ends the base text and [2] ends the
     * reading, as handled in parseMarkup.
     */
    protected String[] rubyMarkers = new String[3];
    protected Paint rubyPaint = new Paint();
    protected Paint.FontMetrics rubyMetrics;
    /**
     * -1 means it is computed from rubyPaint on the next relayout with ruby enabled; any other
     * value is kept as it is.
     */
    protected int rubyHeight = -1;
    protected int rubyGap = 0;
    protected boolean rubyOnTop = false;

    /**
     * One-character strings that layoutLines keeps from starting a line, by breaking one character
     * earlier when both would not fit.
     */
    protected HashSet noBreakChars = new HashSet();

    /**
     * Sets up the three paints and caches font metrics; nothing is laid out until relayout runs,
     * either directly or through a setter.
     */
    public RubyTextView(View view) {
        this.view = view;
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        rubyPaint.setAntiAlias(true);
        rubyPaint.setColor(Color.WHITE);
        indicatorPaint.setAntiAlias(true);
        updateFontMetrics();
        rubyMetrics = rubyPaint.getFontMetrics();
        this.lineSeparator = System.getProperty("line.separator");
        for (int i = 0; i < rubyMarkers.length; i++) {
            rubyMarkers[i] = "";
        }
        // textSize starts as the ruby paint's default size and is applied to rubyPaint on each
        // relayout with ruby enabled.
        textSize = (int) rubyPaint.getTextSize();
    }

    /**
     * fontMetrics is a cached copy that measureGlyph reads during layout, so it must be refreshed
     * after any change to the main paint's text size.
     */
    private void updateFontMetrics() {
        fontMetrics = paint.getFontMetrics();
    }

    /**
     * Removes any pending indicator pulse callback from animHandler.
     */
    private void cancelReveal() {
        animHandler.removeCallbacks(fadeTask);
    }

    /**
     * Switches to horizontal rows; relayout runs only when the orientation actually changes.
     */
    public final void setHorizontal() {
        if (orientation != 0) {
            orientation = 0;
            if (autoRelayout)
                relayout();
        }
    }

    /**
     * Sets the left and top padding and zeroes the right and bottom, so the line limit in relayout
     * becomes the full width minus px for rows, or the height minus py for columns.
     */
    public final void setPadding(int px, int py) {
        paddingLeft = px;
        paddingTop = py;
        paddingRight = 0;
        paddingBottom = 0;
        if (autoRelayout)
            relayout();
    }

    /**
     * Paints the current page in layers: the active item through the transform driven by its
     * reveal progress, then all earlier items without transform, and finally the indicator once
     * the active item is done.
     */
    public final void draw(Canvas canvas) {
        ListItem item;
        ScrollList scroll;
        int activeItem;

        // Nothing is drawn until relayout has produced pages.
        if (pages.size() == 0) {
            return;
        }

        // Holding the pages lock keeps relayout from replacing the list in the middle of a frame.
        synchronized (pages) {
            scroll = (ScrollList) pages.get(pageIndex);
            item = scroll.getCurrent();
            activeItem = scroll.getCurrentIndex();

            // The page is drawn once with false, before the clip and transform, and once with true
            // inside them.
            scroll.draw(canvas, false, bounds);

            try {
                canvas.save();

                // обвод
                if (clipToBounds) {
                    canvas.clipRect(bounds);
                }
                // Fraction of the active item revealed: scrollPos 5 of 20 characters gives 0.25,
                // which feeds every transform below.
                float progress = (float) scrollPos / item.getCharCount();
                if (listener != null) {
                    currentPage().getCurrent();
                }
                if (transformMode != TRANSFORM_NONE) {
                    // Scales horizontally about the center, so at 0.25 the active text has a
                    // quarter of its width and grows to full size as the reveal finishes.
                    if ((transformMode & TRANSFORM_X_SLIDE_FROM_LEFT) != 0) {
                        canvas.scale(progress, 1, center.x, center.y);
                    }
                    if ((transformMode & TRANSFORM_Y_SLIDE_FROM_TOP) != 0) {
                        canvas.scale(1, progress, center.x, center.y);
                    }
                    if ((transformMode & TRANSFORM_BOTH_SLIDE_FROM_UPPERLEFT) != 0) {
                        canvas.scale(progress, progress, center.x, center.y);
                    }
                    if ((transformMode & TRANSFORM_X_SLIDE_FROM_RIGHT) != 0) {
                        // Slides in from the right: at progress 0.25 with viewWidth 480 the text
                        // is shifted 360 pixels right, and the shift reaches 0 at the end.
                        canvas.translate(viewWidth * (1 - progress), 1);
                    }
                    if ((transformMode & TRANSFORM_Y_SLIDE_FROM_BOTTOM) != 0) {
                        canvas.translate(1, viewHeight * (1 - progress));
                    }
                    if ((transformMode & TRANSFORM_BOTH_SLIDE_FROM_LOWERRIGHT) != 0) {
                        canvas.translate(viewWidth * (1 - progress), viewHeight * (1 - progress));
                    }
                    if ((transformMode & TRANSFORM_X_SKEW_FROM_LEFT) != 0) {
                        canvas.skew(1 - progress, 0);
                    }
                    if ((transformMode & TRANSFORM_Y_SKEW_FROM_TOP) != 0) {
                        canvas.skew(0, 1 - progress);
                    }
                    if ((transformMode & TRANSFORM_BOTH_SKEW_FROM_UPPERLEFT) != 0) {
                        canvas.skew(1 - progress, 1 - progress);
                    }
                    if ((transformMode & TRANSFORM_ROTATE) != 0) {
                        // One full turn over the reveal, so progress 0.25 rotates 90 degrees about
                        // the center.
                        canvas.rotate(360 * progress, center.x, center.y);
                    }
                }
                scroll.draw(canvas, true, bounds);
                // Only the active item is drawn inside save and restore, so only it is affected by
                // the clip and transform.
                drawLines(canvas, activeItem, activeItem);
            } finally {
                canvas.restore();
            }

            // Earlier items of the page are already complete and are drawn after restore without
            // transform; with activeItem 0 the range is 0 to -1 and nothing is drawn.
            drawLines(canvas, 0, activeItem - 1);

            // The indicator reuses the text paint's RGB with indicatorAlpha, so it pulses as
            // indicatorAlpha changes.
            if (state == TEXTVIEW_REACHED_BOTTOM && fadeEnabled) {
                indicatorPaint.setColor(Color.argb(indicatorAlpha, Color.red(paint.getColor()), Color.green(paint.getColor()), Color.blue(paint.getColor())));
                if (orientation == 0) {
                    // Rows end at the bottom-right corner: with bounds (0,0,480,800), size 30 and
                    // margin 10 the rectangle is (440,760)-(470,790).
                    indicatorDst.set(bounds.right - indicatorWidth - indicatorMargin, bounds.bottom - indicatorHeight
                            - indicatorMargin, bounds.right - indicatorMargin, bounds.bottom - indicatorMargin);
                    if (indicatorBitmap == null) {
                        canvas.drawOval(indicatorDst, indicatorPaint);
                    } else {
                        canvas.drawBitmap(indicatorBitmap, indicatorSrc, indicatorDst, indicatorPaint);
                    }
                } else {
                    // Columns end at the left, so the indicator sits in the bottom-left corner
                    // instead.
                    indicatorDst.set(bounds.left + indicatorMargin, bounds.bottom - indicatorHeight - indicatorMargin, bounds.left
                            + indicatorWidth + indicatorMargin, bounds.bottom - indicatorMargin);
                    if (indicatorBitmap == null) {
                        canvas.drawOval(indicatorDst, indicatorPaint);
                    } else {
                        canvas.drawBitmap(indicatorBitmap, indicatorSrc, indicatorDst, indicatorPaint);
                    }
                }
            }
        }
    }

    /**
     * Copies the text and lays it out again only when it differs from the current text.
     */
    public final void setText(String text) {
        if (!this.text.equals(text)) {
            this.text = new String(text);
            if (autoRelayout)
                relayout();
        }
    }

    /**
     * Font metrics are refreshed before relayout, because layout measures with the cached
     * fontMetrics.
     */
    public final void resetTextSize() {
        paint.setTextSize(DEFAULT_TEXT_SIZE);
        updateFontMetrics();
        if (autoRelayout)
            relayout();
    }

    /**
     * Sets a fixed line gap of 3 pixels and lays out again only when that changes it.
     */
    public final void setLineGap() {
        if (lineGap != 3) {
            lineGap = 3;
            if (autoRelayout)
                relayout();
        }
    }

    /**
     * Finds the largest size, from maxFontSize down to 2, at which the whole string fits on one
     * line: measured width within maxWidth and ascent plus descent within maxHeight. Sizes are
     * tried one at a time, so a fit at 24 from a maximum of 30 takes seven tries. paint is left at
     * the last size tried, and 2 is returned when no size fits.
     */
    public final static int fitFontSize(String text, int maxFontSize, int maxWidth, int maxHeight, Paint paint) {
        int fontSize = maxFontSize;
        boolean fits;
        Paint.FontMetrics fontMetrics;
        int h, w;

        while (fontSize >= 2) {
            fits = true;
            paint.setTextSize(fontSize);
            fontMetrics = paint.getFontMetrics();

            w = (int) paint.measureText(text);
            h = (int) ((-1 * fontMetrics.ascent) + fontMetrics.descent);
            // cek panjang & lebar
            if (maxHeight < h || maxWidth < w)
                fits = false;

            // found
            if (fits)
                return fontSize;
            fontSize--;
        }
        return 2;
    }

    /**
     * Same search as fitFontSize, but for a string stacked one character per row: the height is
     * the sum of per-character line heights and the width is that of the widest single character.
     */
    public final static int fitCharFontSize(String text, int maxFontSize, int maxWidth, int maxHeight, Paint paint) {
        int fontSize = maxFontSize;
        boolean fits;
        Paint.FontMetrics fontMetrics;
        int len = text.length();
        int ascent, h, i, w;

        while (fontSize >= 2) {
            fits = true;
            paint.setTextSize(fontSize);
            fontMetrics = paint.getFontMetrics();
            ascent = (int) (-1 * fontMetrics.ascent);

            h = 0;
            for (i = 0; i < len; i++) {
                // Height grows by ascent plus descent for each character and is truncated at each
                // step; 3 characters with ascent 20 and descent 5 give 75, and the loop stops as
                // soon as the height exceeds maxHeight.
                h = (int) (h + (ascent + fontMetrics.descent));
                if (maxHeight < h) {
                    fits = false;
                    break;
                }
            }

            // cek panjang & lebar
            for (i = 0; i < len; i++) {
                // A single character wider than maxWidth rejects this size.
                w = (int) paint.measureText(text.substring(i, i + 1));
                if (maxWidth < w) {
                    fits = false;
                    break;
                }
            }

            // found
            if (fits)
                return fontSize;
            fontSize--;
        }
        return 2;
    }

    /**
     * Rebuilds pages from text, bounds and the current settings, and returns how long that took in
     * milliseconds.
     */
    public final long relayout() {
        long start = SystemClock.uptimeMillis();
        int startX, startY, endY;
        int limit = 0;
        TextLine line;
        ArrayList lineList;
        int startItem;
        ListItem item;
        ScrollList scroll;
        int lineCount;
        boolean newParse;
        int i;
        LayoutCursor cursor;
        int endItem;

        // With empty text nothing runs, and the existing pages are left as they are.
        if (text.length() == 0) {
            return 0;
        }

        synchronized (pages) {
            // Bounds fall back to the view's full size only while they are unset; after that they
            // are kept across calls.
            if (bounds.left == 0 && bounds.right == 0 && bounds.top == 0 && bounds.bottom == 0) {
                viewWidth = view.getWidth();
                viewHeight = view.getHeight();
                bounds.set(0, 0, viewWidth, viewHeight);
                viewWidth -= 0;
                viewHeight -= 0;
                center.x = 0 + (viewWidth / 2);
                center.y = 0 + (viewHeight / 2);
            }

            renderedLines = 0;
            pages.clear();
            lineList = new ArrayList(1000);
            // Line length limit along the writing direction: a width of 480 with padding 40 on
            // each side gives 400 for rows.
            if (fitToView) {
                if (orientation == 0) {
                    limit = bounds.right - bounds.left - (paddingLeft + paddingRight);
                } else {
                    limit = bounds.bottom - bounds.top - (paddingTop + paddingBottom);
                }
            } else {
                // Without fitToView the limit is 0xFFFF, so lines break only at markup.
                limit = 0xFFFF;
            }

            // ruby setup
            if (rubyEnabled) {
                rubyPaint.setTextSize(textSize);
                rubyMetrics = rubyPaint.getFontMetrics();
                // Ruby band thickness: the line height of rubyPaint for rows, and the advance of
                // one kana for columns.
                if (rubyHeight == -1) {
                    if (orientation == 0) {
                        rubyHeight = (int) ((-1 * rubyMetrics.ascent) + rubyMetrics.descent);
                    } else {
                        rubyHeight = (int) (rubyPaint.measureText("あ"));
                    }
                }
            } else {
                // Without ruby, no space is reserved above or beside the lines.
                rubyHeight = 0;
                rubyGap = 0;
            }

            // Parsing and wrapping share one cursor: parseMarkup fills its segments and
            // layoutLines walks through them.
            cursor = new LayoutCursor(this);
            parseMarkup(cursor);
            renderedLines = layoutLines(limit, cursor, lineList);

            lineCount = lineList.size();
            // No lines means no pages; pages was already cleared above.
            if (lineCount == 0) {
                return 0;
            }
            startItem = 0;
            // Rows run top to bottom from the top padding; columns run from the right padding edge
            // towards the left padding edge, starting at the top padding.
            if (orientation == 0) {
                startY = bounds.top + paddingTop;
                endY = bounds.bottom - paddingBottom;
                startX = bounds.left + paddingLeft;
            } else {
                startY = bounds.right - paddingRight;
                endY = bounds.left + paddingLeft;
                startX = bounds.top + paddingTop;
            }
            // Each pass places as many lines as fit on one page, takes the index of the last line
            // placed, and turns those lines into one ScrollList.
            for (;;) {
                if (orientation == 0) {
                    endItem = placeRows(lineList, lineCount, startItem, startY, endY, startX, rubyHeight, rubyGap);
                } else {
                    endItem = placeColumns(lineList, lineCount, startItem, startY, endY, startX, rubyHeight, rubyGap);
                }
                scroll = new ScrollList(this);
                newParse = true;
                item = null;
                // Lines are grouped into ListItems; a line whose gap includes CHR_GATHER closes
                // its item, so the reveal treats every line up to it as one unit.
                for (i = startItem; i <= endItem; i++) {
                    if (newParse) {
                        item = new ListItem(this);
                        newParse = false;
                    }
                    line = (TextLine) lineList.get(i);
                    item.lines.add(line);
                    if ((line.gap & CHR_GATHER) != 0) {
                        scroll.add(item);
                        newParse = true;
                    }
                }
                // Lines after the last gather on the page still form a final item.
                if (!newParse) {
                    scroll.add(item);
                }
                // The page index is passed before the page is appended, so the first page gets 0.
                scroll.layout(pages.size());
                pages.add(scroll);
                startItem = endItem + 1;
                if (startItem == lineCount) {
                    break;
                }
            }
            ((ScrollList) pages.get(0)).active = true;
            ((ScrollList) pages.get(pages.size() - 1)).highlighted = true;

            // Ruby is attached only now, once placement has written every line's glyph positions.
            if (rubyEnabled) {
                buildRuby(cursor.segments);
            }
        }
        return (SystemClock.uptimeMillis() - start);
    }

    /**
     * Wraps the cursor's segments into TextLines, breaking before any character that would carry a
     * line past limitPx along the writing direction; it appends the lines to lineList and returns
     * the total of line.length. Per-glyph metrics go into the three caches, indexed by position
     * within the current line, and line.set copies them out when the line is closed.
     */
    private int layoutLines(int limitPx, LayoutCursor cursor, ArrayList lineList) {
        TextLine line = null;
        int lines = 0;
        StringBuilder lineText = new StringBuilder(2048);
        int charInLine = 0;
        int width = 0;
        boolean start = true;
        boolean overflow;
        int[] ascentCache = new int[2048];
        int[] descentCache = new int[2048];
        int[] widthCache = new int[2048];

        // Resets the cursor to the first segment, so each relayout walks the segments from the
        // start.
        cursor.readCount = 0;
        cursor.charPos = 0;
        cursor.segIndex = 0;
        cursor.previous = null;
        cursor.segTotal = cursor.segments.size();
        if (cursor.segments.size() == 0) {
            cursor.current = null;
        } else {
            cursor.current = (TextSegment) cursor.segments.get(0);
        }
        cursor.markStart();
        String itemText = cursor.next();

        while (itemText != null) {
            // A new line starts after every break, and its caches are overwritten from index 0.
            if (start) {
                line = new TextLine(this, orientation);
                lineList.add(line);
                lineText.setLength(0);
                start = false;
                charInLine = 0;
                width = 0;
            }
            // Empty item text closes the line at once: a space stands in for it in lineText, and
            // the line inherits the current segment's flags.
            if (itemText.equals("")) {
                lineText.append(" ");
                measureGlyph(line, itemText, paint, orientation, fontMetrics, glyphs, ascentCache, descentCache, widthCache,
                        charInLine);
                cursor.markEnd();
                line.gap |= cursor.current.flags;
                line.set(lineText.toString(), ascentCache, descentCache, widthCache, lineGap, rubyHeight, rubyGap);
                start = true;
                cursor.addTo(line);
                lines += line.length;
                cursor.markStart();
            } else {
                lineText.append(itemText);
                width += measureGlyph(line, itemText, paint, orientation, fontMetrics, glyphs, ascentCache, descentCache, widthCache,
                        charInLine);

                // Overflow is judged after this character is added, so a line may reach limitPx
                // exactly but never go past it.
                overflow = width > limitPx;

                // a character that may not begin a line is kept with this one if it still fits
                if (!overflow && (cursor.charPos != 0 || cursor.previous == null
                        || (cursor.previous.flags & (CHR_PARABREAK | CHR_GATHER | CHR_LINEBREAK)) == 0)) {
                    itemText = null;
                    if (cursor.current == null) {
                        itemText = null;
                    } else if (cursor.current.length > 0) {
                        if (cursor.current.length > cursor.charPos) {
                            itemText = cursor.current.text.substring(cursor.charPos, cursor.charPos + 1);
                        }
                    } else {
                        itemText = "";
                    }
                    // The next character is measured into the following cache slot; if it is a
                    // no-break character and the two would not fit together, the current character
                    // counts as overflowing and moves to the next line with the no-break character
                    // after it. With limit 400, width 390 and a next width of 20, 410 > 400 breaks
                    // here.
                    if (noBreakChars.contains(itemText)) {
                        overflow = measureGlyph(line, itemText, paint, orientation, fontMetrics, glyphs, ascentCache, descentCache,
                                widthCache, charInLine + 1) + width > limitPx;
                    }
                }

                // charInLine > 0 keeps at least one character on each line, so a glyph wider than
                // the limit gets a line of its own instead of being pushed back forever.
                if (overflow && charInLine > 0) {
                    // The overflowing character is cut from this line, and the cursor steps back
                    // one character, into the previous segment when needed, so that character is
                    // read again as the first of the next line.
                    lineText.setLength(lineText.length() - 1);
                    line.set(lineText.toString(), ascentCache, descentCache, widthCache, lineGap, rubyHeight, rubyGap);
                    cursor.addTo(line);
                    lines += line.length;
                    start = true;

                    if (cursor.charPos > 0) {
                        cursor.charPos--;
                        cursor.readCount--;
                    } else if (cursor.segIndex > 0) {
                        cursor.segIndex--;
                        cursor.readCount--;
                        cursor.current = (TextSegment) cursor.segments.get(cursor.segIndex);
                        if (cursor.current.length > 0) {
                            cursor.charPos = cursor.current.length - 1;
                        } else {
                            cursor.charPos = 0;
                        }
                    }
                    cursor.markStart();
                } else {
                    cursor.markEnd();

                    // With the cursor at position 0 and a previous segment that carries a
                    // paragraph, gather or line break flag, the line ends here and keeps those
                    // flags.
                    if (cursor.charPos == 0 && cursor.previous != null
                            && (cursor.previous.flags & (CHR_PARABREAK | CHR_GATHER | CHR_LINEBREAK)) != 0) {
                        line.gap |= cursor.previous.flags;
                        line.set(lineText.toString(), ascentCache, descentCache, widthCache, lineGap, rubyHeight, rubyGap);
                        cursor.addTo(line);
                        lines += line.length;
                        start = true;
                        cursor.markStart();
                    }
                }
            }
            itemText = cursor.next();
            charInLine++;
        }
        // A trailing unfinished line is closed with the flags of the last segment.
        if (!start && line != null) {
            line.gap |= ((TextSegment) cursor.segments.get(cursor.segments.size() - 1)).flags;
            line.set(lineText.toString(), ascentCache, descentCache, widthCache, lineGap, rubyHeight, rubyGap);
            cursor.addTo(line);
            lines += line.length;
        }
        return lines;
    }

    /**
     * Draws items startLine to numLines of the current page, both bounds inclusive. In the active
     * item only the first scrollPos characters appear, and when an item turns out complete this
     * method also moves the reveal to its next state.
     */
    private void drawLines(Canvas canvas, int startLine, int numLines) {
        final ScrollList scroll = currentPage();
        final int itemCount = scroll.size() - 1;
        final int startItem = scroll.getCurrentIndex();

        for (int i = startLine; i <= numLines; i++) {
            final ListItem item = (ListItem) scroll.items.get(i);
            final boolean active = (i == startItem);
            final int lineCount = item.lines.size();
            int itemProgress = 0;
            boolean complete = true;
            for (int j = 0; j < lineCount; j++) {
                final TextLine line = (TextLine) item.lines.get(j);
                final int glyphs = line.text.length();
                for (int k = 0; k < glyphs; k++) {
                    if (active) {
                        // Glyph k of a line is character itemProgress + k + 1 of the item; for
                        // example, lines of 6 and 8 characters with scrollPos 10 draw all of the
                        // first line and the first 4 glyphs of the second.
                        if (scrollPos < (itemProgress + k + 1)) {
                            complete = false;
                            break;
                        }
                    }
                    String subText = line.text.substring(k, k + 1);
                    if (active) {
                        int a = 255;

                        // Trail: the newest glyph is drawn at alpha 85 and the one before it at
                        // 170, which in the example above are glyphs 3 and 2 of the second line.
                        if ((state == TEXTVIEW_TEXT_SCROLL) && fadeTrail) {
                            if (scrollPos - (itemProgress + k + 1) == 1) {
                                a = 170; // 2/3 opaque
                            }
                            if (scrollPos - (itemProgress + k + 1) == 0) {
                                a = 85; // 1/3 opaque
                            }
                        }
                        // Ruby drawn with this glyph shares its alpha.
                        paint.setAlpha(a);
                        if (rubyEnabled) {
                            rubyPaint.setAlpha(a);
                        }
                    }
                    drawGlyph(subText, this.glyphs, canvas, line.xs[k], line.ys[k], line.xs[k], line.ys[k] + line.offsets[k], line.heights[k],
                            line.widths[k], paint);

                    if (line.cache != null) {
                        int rubyCount = line.cache.size();
                        for (int y = 0; y < rubyCount; y++) {
                            RubyText ruby = (RubyText) line.cache.get(y);
                            rubyPaint.setTextSize(ruby.fontSize);
                            // lineBreaks maps a base glyph index to the indices of the ruby
                            // characters drawn with it, so ruby appears as its base is revealed.
                            Object[] refArray = (Object[]) ruby.lineBreaks.get(k);
                            if (refArray != null) {
                                for (int z = 0; z < refArray.length; z++) {
                                    final int index = ((Integer) refArray[z]).intValue();
                                    drawGlyph(ruby.text.substring(index, index + 1), this.glyphs, canvas, ruby.xs[index], ruby.ys[index],
                                            ruby.xs[index], ruby.ys[index] + ruby.ascents[index], ruby.widths[index], ruby.heights[index], rubyPaint);
                                }
                            }
                        }
                    }
                    // Alpha goes back to 255 after each glyph, so non-active items drawn later are
                    // fully opaque.
                    if (active) {
                        paint.setAlpha(255);
                        if (rubyEnabled) {
                            rubyPaint.setAlpha(255);
                        }
                    }
                }
                // Once a line stops early, the rest of the item is skipped.
                if (!complete) {
                    break;
                }
                itemProgress += line.text.length();
            }
            if (complete) {
                // Completing the last item of the page marked highlighted in relayout, the last
                // page, ends the reveal: state becomes TEXTVIEW_UP and both pending callbacks are
                // removed.
                if ((i == itemCount) && scroll.highlighted) {
                    if ((pages.size() != 0) && state != TEXTVIEW_UP) {
                        currentPage().getCurrent();
                        state = TEXTVIEW_UP;

                        uiHandler.removeCallbacks(revealTask);
                        cancelReveal();
                    }
                } else if ((i == startItem) && (pages.size() != 0) && (state != TEXTVIEW_REACHED_BOTTOM) && (state != TEXTVIEW_UP)) {
                    if (fadeEnabled) {
                        animHandler.removeCallbacks(fadeTask);
                        fadeTask = new PulseAnimationRunnable(this);
                        animHandler.postDelayed(fadeTask, 50);
                    }
                    view.invalidate();
                    state = TEXTVIEW_REACHED_BOTTOM;

                    uiHandler.removeCallbacks(revealTask);

                    currentPage().getCurrent();
                }
            }
        }
    }

    /**
     * Starts the reveal on the first page with no characters shown, and does nothing until
     * relayout has produced pages. Any running reveal or pulse is cancelled first, then a new
     * revealTask is posted after revealDelay milliseconds.
     */
    public final void startReveal() {
        if (pages.size() == 0) {
            return;
        }
        pageIndex = 0;
        currentPage().reset();
        if (pages.size() != 0) {
            // start cycling the ticker
            cancelReveal();
            scrollPos = 0;
            state = TEXTVIEW_TEXT_SCROLL;
            uiHandler.removeCallbacks(revealTask);
            revealTask = new PeriodicRefreshRunnable(this);
            uiHandler.postDelayed(revealTask, revealDelay);
        }
    }

    /**
     * Reveals one more character of the active item and requests a redraw; it has no effect unless
     * the state is TEXTVIEW_TEXT_SCROLL.
     */
    protected final void advanceReveal() {
        if (state == TEXTVIEW_TEXT_SCROLL) {
            scrollPos++;
            ScrollList scroll = currentPage();
            if (scroll != null) {
                int length = scroll.getCurrent().getCharCount();
                // Clamped to the item length: with 12 characters scrollPos stays at 12, and the
                // next draw finds the item complete.
                if (scrollPos > length) {
                    scrollPos = length;
                }
                view.invalidate();
            }
        }
    }

    /**
     * Removes all custom glyphs, so text is then measured and drawn with the paint and the layout
     * is rebuilt.
     */
    public final void clearGlyphs() {
        glyphs.clear();
        if (autoRelayout) {
            relayout();
        }
    }

    /**
     * Draws the registered DrawItem for this character if there is one, and otherwise the
     * character as text with its baseline at (x, y).
     */
    private static void drawGlyph(String glyph, HashMap glyphs, Canvas canvas, int x, int y, int bgX, int bgY, int bgWidth, int bgHeight,
            Paint paint) {
        final DrawItem item = (DrawItem) glyphs.get(glyph);
        if (item != null) {
            item.draw(canvas, x, y, bgX, bgY, bgWidth, bgHeight, paint);
        } else {
            canvas.drawText(glyph, x, y, paint);
        }
    }

    /**
     * Fills the three caches at index currentGlyph and returns the advance along the writing
     * direction. A DrawItem of kind 1 with fixedSize 1 uses its fixed size and sets line.weight
     * from its layer; anything else uses the font metrics and paint.measureText.
     */
    private static final int measureGlyph(TextLine line, String text, Paint paint, int orientation, Paint.FontMetrics fontMetrics, HashMap glyphs,
            int[] ascentCache, int[] descentCache, int[] widthCache, int currentGlyph) {
        int advanceSize = 0;
        DrawItem item;
        int glyphType = -1;
        int re;

        if (orientation == 0) {
            item = (DrawItem) glyphs.get(text);
            if (item != null) {
                glyphType = item.kind;
                re = item.fixedSize;
            } else {
                re = 0;
            }
            if ((glyphType == 1) && (re == 1)) {
                ascentCache[currentGlyph] = (int) fontMetrics.ascent;
                // The bottom is stored relative to the baseline: ascent -20 with fixedHeight 32
                // stores 12.
                descentCache[currentGlyph] = (int) fontMetrics.ascent + item.fixedHeight;
                widthCache[currentGlyph] = item.fixedWidth;
                line.weight = item.layer;
                advanceSize = item.fixedWidth;
            } else {
                ascentCache[currentGlyph] = (int) fontMetrics.ascent;
                descentCache[currentGlyph] = (int) fontMetrics.descent;
                widthCache[currentGlyph] = (int) paint.measureText(text);
                advanceSize = widthCache[currentGlyph];
            }
        } else {
            // Columns fill the same caches, but their advance is a height: the fixed height, or
            // ascent plus descent for font text.
            item = (DrawItem) glyphs.get(text);
            if (item != null) {
                glyphType = item.kind;
                re = item.fixedSize;
            } else {
                re = 0;
            }
            if ((glyphType == 1) && (re == 1)) {
                ascentCache[currentGlyph] = (int) fontMetrics.ascent;
                descentCache[currentGlyph] = (int) fontMetrics.ascent + item.fixedHeight;
                widthCache[currentGlyph] = item.fixedWidth;
                line.weight = item.layer;
                advanceSize = item.fixedHeight;
            } else {
                ascentCache[currentGlyph] = (int) fontMetrics.ascent;
                descentCache[currentGlyph] = (int) fontMetrics.descent;
                widthCache[currentGlyph] = (int) paint.measureText(text);
                // Ascent -20 and descent 5 give an advance of 25 per character.
                advanceSize = (int) ((-1.0f * fontMetrics.ascent) + fontMetrics.descent);
            }
        }
        return advanceSize;
    }

    /**
     * Returns null only while relayout has not yet produced pages.
     */
    private ScrollList currentPage() {
        if (pages.size() != 0) {
            return (ScrollList) pages.get(pageIndex);
        } else {
            return null;
        }
    }

    /**
     * Gives coordinates to lines from startLine down the page, each line taking line.span of
     * vertical space, and returns the index of the last line placed. It stops before a line that
     * would cross endY, and after a line flagged CHR_PARABREAK, which therefore ends its page.
     */
    private final static int placeRows(ArrayList lines, int maxLines, int startLine, int startY, int endY, int startX, int rubyHeight, int rubyGap) {
        int i;
        TextLine line;
        int j, activeX;
        int yPos;
        int y;
        int width;

        yPos = startY;
        for (i = startLine; i < maxLines; i++) {
            line = (TextLine) lines.get(i);
            width = line.span;
            if ((yPos + width) > endY && i > startLine) {
                return i - 1;
            }
            activeX = startX;

            for (j = 0, y = line.length; j < y; j++) {
                // line.weight sets the alignment across the row: CHR_PARABREAK centers (span 60
                // and glyph width 40 give an offset of 10), CHR_GATHER aligns to the bottom, and
                // any other value to the top; rubyHeight plus rubyGap is added in each case to
                // leave room for the ruby band above.
                switch (line.weight) {
                case CHR_PARABREAK:
                    line.ys[j] = yPos + ((width - line.widths[j]) / 2) + rubyHeight + rubyGap;
                    break;
                case CHR_GATHER:
                    line.ys[j] = yPos + width - line.widths[j] + rubyHeight + rubyGap;
                    break;
                default:
                    line.ys[j] = yPos + rubyHeight + rubyGap;
                    break;
                }
                line.xs[j] = activeX;
                activeX += line.heights[j];
            }
            if ((line.gap & CHR_PARABREAK) != 0) {
                return i;
            }
            yPos += line.span;
        }
        return maxLines - 1;
    }

    /**
     * Column version of placeRows, called with the right edge, the left edge and the top. Columns
     * are placed right to left, each taking line.total of horizontal space, and their glyphs run
     * down from the top, advancing by widths[j].
     */
    private final static int placeColumns(ArrayList lines, int maxLines, int startLine, int startX, int endX, int startY, int rubyHeight, int rubyGap) {
        int i;
        TextLine line;
        int j, activeY;
        int xPos;
        int x;

        xPos = startX;
        for (i = startLine; i < maxLines; i++) {
            line = (TextLine) lines.get(i);
            if ((xPos - line.total) < endX && i > 0) {
                return i - 1;
            }
            activeY = startY;

            for (j = 0, x = line.length; j < x; j++) {
                switch (line.weight) {
                case CHR_PARABREAK:
                    // Alignment within the column mirrors placeRows: centered for CHR_PARABREAK,
                    // left edge for CHR_GATHER and right edge otherwise, always shifted left by
                    // rubyHeight plus rubyGap so the ruby band sits on the right.
                    line.xs[j] = (xPos - line.total) + ((line.total - line.heights[j]) / 2) - rubyHeight - rubyGap;
                    break;
                case CHR_GATHER:
                    line.xs[j] = (xPos - line.total) - rubyHeight - rubyGap;
                    break;
                default:
                    line.xs[j] = (xPos - line.total) + (line.total - line.heights[j]) - rubyHeight - rubyGap;
                    break;
                }
                line.ys[j] = activeY;
                activeY += line.widths[j];
            }
            // A paragraph break ends the page after this column.
            if ((line.gap & CHR_PARABREAK) != 0) {
                return i;
            }
            xPos -= line.total;
        }
        return maxLines - 1;
    }

    /**
     * Attaches ruby to each base segment flagged CHR_RUBYBREAK. segment.collectItems splits the
     * base into pieces, distributeRuby shares the reading among them, and each piece that gets
     * text receives a RubyText stored in its line's cache, where drawLines finds it.
     */
    private void buildRuby(ArrayList segmentList) {
        TextSegment segment;
        String ruby;
        ArrayList items = new ArrayList();
        ArrayList toBreak = new ArrayList();
        int baseWidth;
        RubyText rubyItem;
        RubyItem rubyEntry;
        int segmentCount = segmentList.size();

        for (int i = 0; i < segmentCount; i++) {
            segment = (TextSegment) segmentList.get(i);
            if ((segment.flags & RubyTextView.CHR_RUBYBREAK) == 0) {
                continue;
            }
            // parseMarkup stores the reading as the first pending segment of the base.
            ruby = ((TextSegment) segment.pending.get(0)).text;
            baseWidth = segment.collectItems(items);
            distributeRuby(ruby, orientation, baseWidth, items);
            int itemCount = items.size();
            for (int j = 0; j < itemCount; j++) {
                rubyEntry = (RubyItem) items.get(j);
                // Pieces that received no characters are skipped.
                if (rubyEntry.text == null) {
                    continue;
                }
                if (rubyEntry.line.cache == null) {
                    rubyEntry.line.cache = new ArrayList();
                }
                rubyItem = new RubyText(this, orientation);
                // Rows put the reading above the base, rubyGap away from its top; columns put it
                // to the right of the base.
                if (orientation == 0) {
                    Paint.FontMetrics metrics = rubyItem.measure(rubyEntry.text, rubyOnTop, rubyEntry.width, rubyHeight, textSize, rubyPaint, rubyMetrics);
                    rubyItem.layoutGlyphs(rubyEntry.x, rubyEntry.y - rubyEntry.height - rubyGap, rubyPaint, metrics);
                } else {
                    Paint.FontMetrics metrics = rubyItem.measure(rubyEntry.text, rubyOnTop, rubyHeight, rubyEntry.height, textSize, rubyPaint, rubyMetrics);
                    rubyItem.layoutGlyphs(rubyEntry.x + rubyEntry.width + rubyGap, rubyEntry.endY, rubyPaint, metrics);
                }
                rubyItem.assignLines(rubyEntry, toBreak);
                rubyEntry.line.cache.add(rubyItem);
            }
        }
    }

    /**
     * Splits the ruby text over the base pieces in proportion to their size along the writing
     * direction, with a single piece getting all of it; pieces left with zero characters get null
     * text.
     */
    private final static void distributeRuby(String text, int orientation, int baseSize, ArrayList items) {
        float[] ratios;
        int[] counts;
        RubyItem rubyItem;
        int i;
        int baseChars;
        int cursor;
        final int itemCount = items.size();
        int excess;

        if (itemCount == 1) {
            rubyItem = (RubyItem) items.get(0);
            rubyItem.text = text;
            return;
        }
        ratios = new float[itemCount];
        counts = new int[itemCount];
        baseChars = text.length();
        cursor = 0;

        for (i = 0; i < itemCount; i++) {
            if (orientation == 0) {
                ratios[i] = (float) ((RubyItem) items.get(i)).width / (float) baseSize;
            } else {
                ratios[i] = (float) ((RubyItem) items.get(i)).height / (float) baseSize;
            }
            // Rounded share: 5 characters over widths 30 and 70 of 100 give round(1.5) = 2 and
            // round(3.5) = 4, one character too many.
            counts[i] = Math.round(baseChars * ratios[i]);
            cursor += counts[i];
        }

        // Rounding errors are corrected one character at a time: a surplus is taken from the last
        // pieces first, skipping empty ones, and a shortage is added from the first. In the
        // example the second piece drops to 3, giving 2 + 3 = 5.
        excess = cursor - baseChars;
        while (excess != 0) {
            if (excess > 0) {
                for (i = itemCount - 1; i >= 0; i--) {
                    if (counts[i] > 0) {
                        counts[i]--;
                        if ((--excess) == 0) {
                            break;
                        }
                    }
                }
            }

            if (excess < 0) {
                for (i = 0; i < itemCount; i++) {
                    counts[i]++;
                    if ((++excess) == 0) {
                        break;
                    }
                }
            }
        }

        // Pieces take consecutive substrings in order, so the reading keeps its character order
        // across line breaks.
        cursor = 0;
        for (i = 0; i < itemCount; i++) {
            if (counts[i] > 0) {
                rubyItem = ((RubyItem) items.get(i));
                rubyItem.text = text.substring(cursor, cursor + counts[i]);
                cursor += counts[i];
            } else {
                rubyItem = ((RubyItem) items.get(i));
                rubyItem.text = null;
            }
        }
    }

    /**
     * Splits text into TextSegments in cursor.segments, one character at a time, with lineLength
     * counting the characters in buffer. Plain line separators, $p and $g end a segment with
     * CHR_LINEBREAK, CHR_PARABREAK or CHR_GATHER; the three ruby markers cut out a base segment
     * and attach its reading; and with cjkBreak, changes of script also cut segments.
     */
    private void parseMarkup(LayoutCursor cursor) {
        int len = text.length();
        int lineLength = 0;
        String chr;
        TextSegment segment = null;
        int i;
        StringBuilder buffer = new StringBuilder(1024);
        Pattern cjkPattern = null;
        // Matches one CJK unified ideograph.
        if (cjkBreak) {
            cjkPattern = Pattern.compile("\\p{InCJKUnifiedIdeographs}");
        }
        String previousChr;

        for (i = 0; i < len; i++) {
            chr = text.substring(i, i + 1);
            // Open marker: pending text is closed as a plain segment so the base starts fresh, and
            // the marker itself is dropped.
            if (chr.equals(rubyMarkers[0])) {
                if (lineLength > 0) {
                    segment = new TextSegment(this, buffer.toString(), CHR_NORMAL);
                    cursor.segments.add(segment);
                    buffer.setLength(0);
                    lineLength = 0;
                }
                continue;
            }

            // The base-end marker closes the pending text as the base segment; with no pending
            // text, the character falls through to the checks below.
            if (chr.equals(rubyMarkers[1])) {
                if (lineLength > 0) {
                    segment = new TextSegment(this, buffer.toString(), CHR_RUBYBREAK);
                    cursor.segments.add(segment);
                    buffer.setLength(0);
                    lineLength = 0;
                    continue;
                }
            }

            // Reading-end marker: pending text becomes the reading and is added to the pending
            // list of the most recent segment, which is the base when the markers come in order.
            if (chr.equals(rubyMarkers[2])) {
                if (lineLength > 0 && segment != null) {
                    TextSegment rubySegment = new TextSegment(this, buffer.toString(), CHR_RUBY);
                    if (segment.pending == null) {
                        segment.pending = new ArrayList();
                    }
                    segment.pending.add(rubySegment);
                    buffer.setLength(0);
                    lineLength = 0;
                    // i now points past the marker; a line separator there flags the base with
                    // CHR_LINEBREAK and is skipped.
                    i++;
                    int next = i;
                    if ((i < len) && text.substring(i, i + 1).equals(lineSeparator)) {
                        segment.flags |= CHR_LINEBREAK;
                        next = i + 1; // skip line separator
                    }
                    // A $p or $g at that same position flags the base and is skipped as well. For
                    // example, a marker at 10 with $p at 11 and 12 leaves next at 13, and setting
                    // i to 12 lets the loop continue at 13.
                    if ((i + 1) < len) {
                        chr = text.substring(i, i+1);
                        if (chr.equals("$")) {
                            chr = text.substring(i + 1, i+2);
                            if (chr.equals("p")) {
                                segment.flags |= CHR_PARABREAK;
                                next += 2;
                            } else if (chr.equals("g")) {
                                segment.flags |= CHR_GATHER;
                                next += 2;
                            }
                        }
                    }
                    // the loop increment moves on to next
                    i = next - 1;
                    continue;
                }
            }

            // A separator closes the segment even when the buffer is empty, so blank lines produce
            // empty segments; layoutLines closes a line whenever it reads empty item text.
            if (chr.equals(lineSeparator)) {
                segment = new TextSegment(this, buffer.toString(), CHR_LINEBREAK);
                cursor.segments.add(segment);
                buffer.setLength(0);
                lineLength = 0;
                continue;
            }

            // Only $p and $g are markup; a $ before any other character, or at the very end, is
            // kept as text.
            if (chr.equals("$") && ((i + 1) < len)) {
                chr = text.substring(i + 1, i + 1+1);
                if (chr.equals("p")) {
                    segment = new TextSegment(this, buffer.toString(), CHR_PARABREAK);
                    cursor.segments.add(segment);
                    buffer.setLength(0);
                    lineLength = 0;
                    i++;
                    continue;
                } else if (chr.equals("g")) {
                    segment = new TextSegment(this, buffer.toString(), CHR_GATHER);
                    cursor.segments.add(segment);
                    buffer.setLength(0);
                    lineLength = 0;
                    i++;
                    continue;
                }
            }

            // When the text changes between ideographs and other characters, the run so far
            // becomes a segment, flagged CHR_CJK if that run was ideographs.
            if (cjkBreak && lineLength > 0) {
                previousChr = buffer.substring(lineLength - 1, lineLength);
                boolean isCJK = (cjkPattern.matcher(chr).find());
                boolean previousWasCJK = (cjkPattern.matcher(previousChr).find());
                if (isCJK != previousWasCJK) {
                    if (previousWasCJK) {
                        segment = new TextSegment(this, buffer.toString(),CHR_CJK);
                    } else {
                        segment = new TextSegment(this, buffer.toString(), CHR_NORMAL);
                    }
                    cursor.segments.add(segment);
                    buffer.setLength(0);
                    lineLength = 0;
                }
            }

            buffer.append(chr);
            lineLength++;
        }
        // Any remaining text becomes the final plain segment.
        if (lineLength > 0) {
            segment = new TextSegment(this, buffer.toString(), CHR_NORMAL);
            cursor.segments.add(segment);
        }
    }
}

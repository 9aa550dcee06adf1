/*
 * Shows the king's scripted lines, one line per call, in a panel at the bottom of the talk scene.
 * TalkView's render thread calls prepare once, which loads the panel and shows the first line.
 * After that the render thread calls animatePanel and draw on every frame, while TalkActivity
 * calls nextKingSerif or nextEndSerif on each tap. Both scripts advance the same serifIndex, so
 * the method that prepare picks sets the script for the whole session. AnimatedTextRenderer lays
 * out the text and types it out.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.talk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.AnimatedTextRenderer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

public final class DialogueBox {
    private Context context;
    private Sprite panel;
    private Rect panelRect;
    /**
     * openBottom is the panel's full bottom edge and closedBottom its top edge. animatePanel moves
     * panelRect.bottom between the two, so at closedBottom the panel has zero height.
     */
    private int openBottom;
    private int closedBottom;
    private boolean opening;
    private int holdFrames;
    private String speakerName;
    /**
     * Position in the current script. It goes up by one after each shown line, and nextKingSerif
     * and nextEndSerif both use it.
     */
    private int serifIndex;
    /**
     * RGB_565 stores two bytes per pixel and has no alpha channel, which halves the decoded size
     * compared with ARGB_8888.
     */
    private BitmapFactory.Options decodeOptions;
    private TalkView talkView;
    float scaleX, scaleY;
    public AnimatedTextRenderer textBox;
    /**
     * Baseline of the speaker name. The 620 default only holds until prepare sets it to 524 times
     * the vertical scale.
     */
    float textY = 620.0f;
    int startIndex, endIndex;

    public DialogueBox(final Context context, final TalkView talkView) {
        this.talkView = talkView;
        this.context = context;
        this.startIndex = 0;
        this.endIndex = 0;
        this.opening = true;
        this.holdFrames = 0;
        this.serifIndex = 0;
        (this.decodeOptions = new BitmapFactory.Options()).inPreferredConfig = Bitmap.Config.RGB_565;
        this.speakerName = null;
        this.textBox = new AnimatedTextRenderer(this.talkView);
    }

    /**
     * Resets the renderer's size and spacing before each line, so every line starts from the same
     * layout. Text starts 30 scaled px from the left and 24 scaled px below the name baseline. For
     * example, with scaleY 1.5, textY is 786 and the second setPadding argument is 822.
     */
    private void showLine(final String speakerName, final String text) {
        this.speakerName = speakerName;
        this.textBox.autoRelayout = false;
        this.textBox.resetTextSize();
        this.textBox.fadeDelay = 50;
        this.textBox.setNarrowLines();
        this.textBox.setPadding((int) (30.0f * this.scaleX), (int) (this.textY + 24.0f * this.scaleY), 0);
        this.textBox.setHorizontal();
        this.textBox.setText(text);
        this.textBox.relayoutTimed();
        this.textBox.startTyping();
    }

    /**
     * Must run after ScreenScaler holds the surface scale, because textY, the panel sprite and the
     * text padding all use it. It runs on the render thread and shows the first line straight
     * away, so serifIndex is already 1 before the first tap.
     */
    public final void prepare() {
        this.scaleX = ScreenScaler.getInstance().getScale().x;
        this.scaleY = ScreenScaler.getInstance().getScale().y;
        this.textY = 524.0f * this.scaleY;
        final Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.waku_bottom, this.decodeOptions);
        final float scaleX = ScreenScaler.getInstance().getScale().x;
        final float scaleY = ScreenScaler.getInstance().getScale().y;
        this.panel = new Sprite(bitmap, 0, 480, scaleX, scaleY);
        this.panelRect = this.panel.getDestRect();
        // Collapses the panel to zero height, so animatePanel can grow it open downward from its
        // top edge.
        this.openBottom = this.panelRect.bottom;
        this.closedBottom = this.panelRect.top;
        this.panelRect.bottom = this.closedBottom;
        // The auto-save flag picks the script; TalkActivity.onStart loads it from the KingFlg
        // preference. When the flag is cleared the six king lines play, and when it is set the
        // five end lines play.
        if (!this.talkView.getPlayerData().isAutoSave()) {
            this.nextKingSerif();
        } else {
            this.nextEndSerif();
        }
    }

    /**
     * Synchronized on this box. After recycle the panel is skipped, but the name and the text are
     * still drawn. The name's text size is a fixed 20.
     */
    public final synchronized void draw(final Canvas canvas) {
        if (this.panel != null) {
            this.panel.draw(canvas);
        }
        final Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(20);
        paint.setAntiAlias(true);
        canvas.drawText("\u2014 " + this.speakerName + " \u2014", 30.0f * this.scaleX, this.textY, paint);
        this.textBox.draw(canvas);
    }

    public final boolean nextKingSerif() {
        boolean finished = false;
        if (this.serifIndex < 6) {
            switch (this.serifIndex) {
            case 0: {
                this.showLine(this.context.getString(R.string.chara_king), this.context.getString(R.string.king_talk_serif1));
                break;
            }
            case 1: {
                this.showLine(this.context.getString(R.string.chara_king), this.context.getString(R.string.king_talk_serif2));
                break;
            }
            case 2: {
                this.showLine(this.context.getString(R.string.chara_king), this.context.getString(R.string.king_talk_serif3));
                break;
            }
            case 3: {
                this.showLine(this.context.getString(R.string.chara_king), this.context.getString(R.string.king_talk_serif4));
                break;
            }
            case 4: {
                this.showLine(this.context.getString(R.string.chara_king), this.context.getString(R.string.king_talk_serif5));
                break;
            }
            case 5: {
                this.showLine(this.context.getString(R.string.chara_king), this.context.getString(R.string.king_talk_serif6));
                break;
            }
            }
            ++this.serifIndex;
        } else {
            finished = true;
        }
        return finished;
    }

    /**
     * Works like nextKingSerif over five end lines. prepare shows the first line, four taps show
     * the rest, and the fifth tap returns true.
     */
    public final boolean nextEndSerif() {
        boolean finished = false;
        if (this.serifIndex < 5) {
            switch (this.serifIndex) {
            case 0: {
                this.showLine(this.context.getString(R.string.chara_king), this.context.getString(R.string.king_talk_end_serif1));
                break;
            }
            case 1: {
                this.showLine(this.context.getString(R.string.chara_king), this.context.getString(R.string.king_talk_end_serif2));
                break;
            }
            case 2: {
                this.showLine(this.context.getString(R.string.chara_king), this.context.getString(R.string.king_talk_end_serif3));
                break;
            }
            case 3: {
                this.showLine(this.context.getString(R.string.chara_king), this.context.getString(R.string.king_talk_end_serif4));
                break;
            }
            case 4: {
                this.showLine(this.context.getString(R.string.chara_king), this.context.getString(R.string.king_talk_end_serif5));
                break;
            }
            }
            ++this.serifIndex;
        } else {
            finished = true;
        }
        return finished;
    }

    /**
     * Called once per frame before drawing. While opening, the panel grows by 50 px per frame and
     * is clamped at openBottom; for example, a 120 px panel steps 50, 100, then 150 clamped to
     * 120. While closing, it shrinks by 20 px per frame once holdFrames has counted down to zero.
     */
    public final void animatePanel() {
        if (this.opening) {
            if (this.panelRect.bottom < this.openBottom) {
                this.panelRect.bottom += 50;
                if (this.panelRect.bottom > this.openBottom) {
                    this.panelRect.bottom = this.openBottom;
                }
            }
        } else if (this.holdFrames <= 0) {
            if (this.panelRect.bottom > this.closedBottom) {
                this.panelRect.bottom -= 20;
                if (this.panelRect.bottom < this.closedBottom) {
                    this.panelRect.bottom = this.closedBottom;
                }
            }
        } else {
            --this.holdFrames;
        }
        // Passes the rect to the sprite on every frame, in every branch.
        this.panel.setDestRect(this.panelRect);
    }

    /**
     * Nulls the panel after freeing it, so draw skips it and a second call does nothing.
     */
    public final void recycle() {
        if (this.panel != null) {
            this.panel.recycle();
            this.panel = null;
        }
    }
}

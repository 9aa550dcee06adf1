/*
 * Draws an event ranking screen of four team rows, each with a frame, an emblem, a growing bar and
 * a point label, plus the player's stats, a scrolling text line and three buttons. loadBitmaps
 * must run first: it builds the sprites and copies the full meter rectangle that setRankData uses
 * to turn points into bar lengths. setRankData stores the data and starts the animation. Each
 * update call then eases the bars and labels toward their targets, counts down button highlights
 * and scrolls the text, and draw paints the current state. onTouch records a button release that
 * consumePressedButton hands out once, and release recycles the bitmaps so that loadBitmaps can
 * rebuild them.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_battle_match;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Size;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Vector2F;

public final class EventBattleMatchView2 {
    private BitmapFactory.Options decodeOptions;
    private ScreenScaler scaler;
    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private String marqueeText;
    private Sprite backFrame;
    private Sprite titleBanner;
    private Sprite emblem1Sprite;
    private Sprite emblem2Sprite;
    private Sprite emblem3Sprite;
    private Sprite emblem4Sprite;
    private Sprite graphMeter;
    private Sprite backButton;
    private Sprite helpButton;
    private Sprite rankButton;
    /**
     * Read once from preferences in the constructor; setRankData derives nextBonusThreshold from
     * it and draw shows it in the stats block.
     */
    private int personPoint;
    /**
     * Frames left to hold a button's pressed image after a release; while any of the three timers
     * is above zero, onTouch ignores all input.
     */
    private int pressTimerBack;
    private int pressTimerHelp;
    private int pressTimerRank;
    /**
     * Frames the scrolling text waits at its start position before it moves; set back to 15
     * whenever the text wraps.
     */
    private int marqueePause;
    private int myRank;
    /**
     * Code of the last released button: 0 for none, 1 for help, 2 for back, 3 for rank;
     * consumePressedButton clears it.
     */
    private int pressedButton;
    /**
     * Win count shown as the next personal reward; 1001 is the marker that draw treats as every
     * reward reached.
     */
    private int nextBonusThreshold;
    /**
     * Set to 1 by setRankData; update does nothing while it is 0.
     */
    private int animating;
    private int unusedCounter;
    private float marqueeX;
    /**
     * Largest team point seen so far; it only ever grows, so a later, smaller data set keeps the
     * older, larger scale.
     */
    private float maxPoint;
    /**
     * Bar lengths in pixels as currently drawn; update eases them toward barTargets.
     */
    private float[] barWidths;
    private float[] barTargets;
    private float[] rankPoints;
    private float[] rankPointsCopy;
    /**
     * Label x positions in unscaled units; they start off to the right and ease toward 300, so the
     * labels slide in.
     */
    private float[] labelX;
    private float[] labelY;
    /**
     * Copy of the meter's full destination rectangle, taken in loadBitmaps before draw narrows the
     * meter to each bar's width; its width is the bar length that the scale in setRankData is
     * built on.
     */
    private Rect rankingRect;
    private Bitmap emblem1Bitmap;
    private Bitmap emblem2Bitmap;
    private Bitmap emblem3Bitmap;
    private Bitmap emblem4Bitmap;
    private Bitmap backButtonBitmap;
    private Bitmap backButtonPressedBitmap;
    private Bitmap helpButtonBitmap;
    private Bitmap helpButtonPressedBitmap;
    private Bitmap rankButtonBitmap;
    private Bitmap rankButtonPressedBitmap;
    private boolean showStats;

    public EventBattleMatchView2(Context context) {
        this.context = context;

        // SharedPreferences初期化
        this.prefs = context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
        this.prefsEditor = prefs.edit();
        // The saved win count defaults to 0 when the key is absent.
        this.personPoint = prefs.getInt("event_dark_battle_person_point_num_no_4", 0);

        // BitmapFactoryオプション
        this.decodeOptions = new BitmapFactory.Options();
        // RGB_565 stores no alpha channel and uses two bytes per pixel, half of ARGB_8888.
        this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        // スコア系配列
        this.barWidths = new float[4];
        this.barTargets = new float[4];
        this.rankPoints = new float[4];
        this.rankPointsCopy = new float[4];
        this.labelX = new float[4];
        this.labelY = new float[4];
        for (int k = 0; k < 4; k++) {
            barWidths[k] = 0;
            barTargets[k] = 0;
            rankPoints[k] = 0;
            rankPointsCopy[k] = 0;
        }

        // Labels start between 550 and 700, later rows further right, and slide toward 300 once
        // update runs.
        labelX[0] = 550;
        labelX[1] = 600;
        labelX[2] = 650;
        labelX[3] = 700;
        labelY[0] = 550;
        labelY[1] = 600;
        labelY[2] = 650;
        labelY[3] = 700;

        this.maxPoint = 0;
        this.scaler = ScreenScaler.getInstance();
        this.pressedButton = 0;
        // The text starts 15 units in and waits 15 frames before it begins to scroll.
        this.marqueeX = 15;
        this.marqueePause = 15;
        this.animating = 0;
        this.unusedCounter = 0;
        this.marqueeText = "";
        // -1 means no rank; draw then shows the unranked line instead of a number.
        this.myRank = -1;
        this.showStats = false;
        // 10 is the first reward step; setRankData moves the threshold along the ladder 10, 30,
        // 100, 500, 1000.
        this.nextBonusThreshold = 10;
    }

    /**
     * Axis-aligned box test with inclusive edges, so boxes that only share an edge still count.
     * Example: a at x 0 with width 30 and b at x 30 with width 10 overlap, because 0 + 30 >= 30.
     */
    private static boolean overlaps(Vector2F a, Size sa, Vector2F b, Size sb) {
        return (a.x + sa.width >= b.x && a.x <= b.x + sb.width &&
                a.y + sa.height >= b.y && a.y <= b.y + sb.height);
    }

    /**
     * Each sprite is built only while its field is null, so repeat calls keep the existing sprites
     * and a call after release rebuilds them. This must run before setRankData, which needs
     * rankingRect.
     */
    public final void loadBitmaps() {
        if (this.titleBanner == null) {
            Bitmap b = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_data_title_banner, this.decodeOptions);
            this.titleBanner = new Sprite(b, 14, 5, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        }
        if (this.backFrame == null) {
            Bitmap b = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_data_back_frame, this.decodeOptions);
            this.backFrame = new Sprite(b, 14, 110, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
            // One frame sprite serves all four rows; draw moves it to y 110, 215, 320 and 425 in
            // turn.
            this.backFrame.setScaleXY(1.0f, 0.8f);
        }
        if (this.emblem1Sprite == null) {
            // The emblem and button bitmaps are kept in fields, unlike the banner, frame and
            // meter, because release recycles them directly and onTouch swaps the button images.
            this.emblem1Bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_emblem1, this.decodeOptions);
            this.emblem1Sprite = new Sprite(this.emblem1Bitmap, 25, 120, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
            this.emblem1Sprite.setScaleXY(0.8f, 0.8f);
        }
        if (this.emblem2Sprite == null) {
            this.emblem2Bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_emblem2, this.decodeOptions);
            this.emblem2Sprite = new Sprite(this.emblem2Bitmap, 25, 225, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
            this.emblem2Sprite.setScaleXY(0.8f, 0.8f);
        }
        if (this.emblem3Sprite == null) {
            this.emblem3Bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_emblem3, this.decodeOptions);
            this.emblem3Sprite = new Sprite(this.emblem3Bitmap, 25, 330, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
            this.emblem3Sprite.setScaleXY(0.8f, 0.8f);
        }
        if (this.emblem4Sprite == null) {
            this.emblem4Bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_emblem4, this.decodeOptions);
            this.emblem4Sprite = new Sprite(this.emblem4Bitmap, 25, 435, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
            this.emblem4Sprite.setScaleXY(0.8f, 0.8f);
        }
        if (this.graphMeter == null) {
            Bitmap b = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_data_graph_mater, this.decodeOptions);
            // A single meter sprite is reused for all four bars; draw repositions it and narrows
            // its width for each row.
            this.graphMeter = new Sprite(b, 65, 120, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
            this.graphMeter.setScaleXY(1.1f, 0.8f);
        }
        if (this.backButton == null) {
            this.backButtonBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_back_button, this.decodeOptions);
            this.backButtonPressedBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_back_button_r, this.decodeOptions);
            this.backButton = new Sprite(this.backButtonBitmap, 240, 675, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        }
        if (this.helpButton == null) {
            this.helpButtonBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_help_button, this.decodeOptions);
            this.helpButtonPressedBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_help_button_r, this.decodeOptions);
            this.helpButton = new Sprite(this.helpButtonBitmap, 0, 675, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        }
        if (this.rankButton == null) {
            this.rankButtonBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_knight_rank_button, this.decodeOptions);
            this.rankButtonPressedBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_knight_rank_button_r, this.decodeOptions);
            this.rankButton = new Sprite(this.rankButtonBitmap, 250, 540, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
            this.rankButton.setScaleXY(0.9f, 0.9f);
        }

        Rect graphDest = this.graphMeter.getDestRect();
        // Copied before any draw narrows the meter, so rankingRect keeps the full meter width.
        this.rankingRect = new Rect(graphDest);

        // Points are zeroed here, so calling this after setRankData blanks the point labels until
        // new data arrives, while the bar targets keep their values.
        this.rankPoints[0] = 0;
        this.rankPoints[1] = 0;
        this.rankPoints[2] = 0;
        this.rankPoints[3] = 0;
        this.rankPointsCopy[0] = 0;
        this.rankPointsCopy[1] = 0;
        this.rankPointsCopy[2] = 0;
        this.rankPointsCopy[3] = 0;
    }

    /**
     * Null sprites, before loadBitmaps or after release, are skipped, but the point labels, the
     * stats and the scrolling text are still drawn.
     */
    public final void draw(Canvas canvas) {
        if (this.titleBanner != null) {
            this.titleBanner.draw(canvas);
        }
        if (this.backFrame != null) {
            this.backFrame.setPosition(14f, 110f);
            this.backFrame.draw(canvas);
        }
        if (this.backFrame != null) {
            this.backFrame.setPosition(14f, 215f);
            this.backFrame.draw(canvas);
        }
        if (this.backFrame != null) {
            this.backFrame.setPosition(14f, 320f);
            this.backFrame.draw(canvas);
        }
        if (this.backFrame != null) {
            this.backFrame.setPosition(14f, 425f);
            this.backFrame.draw(canvas);
        }
        if (this.graphMeter != null) {
            this.graphMeter.setPosition(110f, 138f);
            // The right edge is set to left plus the animated width, so the bar grows from the
            // left; a width of 0 gives an empty rectangle.
            this.graphMeter.setDestRect(new Rect(this.graphMeter.getDestRect().left, this.graphMeter.getDestRect().top, (int)(this.graphMeter.getDestRect().left + this.barWidths[0]), this.graphMeter.getDestRect().bottom));
            this.graphMeter.draw(canvas);
        }
        if (this.graphMeter != null) {
            this.graphMeter.setPosition(110f, 245f);
            this.graphMeter.setDestRect(new Rect(this.graphMeter.getDestRect().left, this.graphMeter.getDestRect().top, (int)(this.graphMeter.getDestRect().left + this.barWidths[1]), this.graphMeter.getDestRect().bottom));
            this.graphMeter.draw(canvas);
        }
        if (this.graphMeter != null) {
            this.graphMeter.setPosition(110f, 350f);
            this.graphMeter.setDestRect(new Rect(this.graphMeter.getDestRect().left, this.graphMeter.getDestRect().top, (int)(this.graphMeter.getDestRect().left + this.barWidths[2]), this.graphMeter.getDestRect().bottom));
            this.graphMeter.draw(canvas);
        }
        if (this.graphMeter != null) {
            this.graphMeter.setPosition(110f, 455f);
            this.graphMeter.setDestRect(new Rect(this.graphMeter.getDestRect().left, this.graphMeter.getDestRect().top, (int)(this.graphMeter.getDestRect().left + this.barWidths[3]), this.graphMeter.getDestRect().bottom));
            this.graphMeter.draw(canvas);
        }
        if (this.emblem1Sprite != null) {
            this.emblem1Sprite.draw(canvas);
        }
        if (this.emblem2Sprite != null) {
            this.emblem2Sprite.draw(canvas);
        }
        if (this.emblem3Sprite != null) {
            this.emblem3Sprite.draw(canvas);
        }
        if (this.emblem4Sprite != null) {
            this.emblem4Sprite.draw(canvas);
        }

        Paint tp = new Paint();
        tp.setTextSize(20);
        tp.setAntiAlias(true);
        tp.setColor(Color.WHITE);
        // Points are truncated to int for display. x slides with labelX while y stays fixed, with
        // rows 105 units apart; both are multiplied by the screen scale.
        canvas.drawText((int)this.rankPoints[0] + " Point", this.labelX[0] * this.scaler.getScale().x, 200 * this.scaler.getScale().y, tp);
        canvas.drawText((int)this.rankPoints[1] + " Point", this.labelX[1] * this.scaler.getScale().x, 305 * this.scaler.getScale().y, tp);
        canvas.drawText((int)this.rankPoints[2] + " Point", this.labelX[2] * this.scaler.getScale().x, 410 * this.scaler.getScale().y, tp);
        canvas.drawText((int)this.rankPoints[3] + " Point", this.labelX[3] * this.scaler.getScale().x, 515 * this.scaler.getScale().y, tp);

        if (this.showStats) {
            // %1$5d right-aligns the number in five characters, so counts up to 99999 line up with
            // the lines below.
            String label1 = "現在　　　　 " + String.format("%1$5d", this.personPoint) + " 勝";
            canvas.drawText(label1, 15 * this.scaler.getScale().x, 580 * this.scaler.getScale().y, tp);

            // Only the 1001 marker from setRankData exceeds 1000, and it selects the all-reached
            // line.
            if (this.nextBonusThreshold > 1000) {
                canvas.drawText("次の個人報酬 全達成！", 15 * this.scaler.getScale().x, 600 * this.scaler.getScale().y, tp);
            } else {
                String label2 = "次の個人報酬 " + String.format("%1$5d", this.nextBonusThreshold) + " 勝";
                canvas.drawText(label2, 15 * this.scaler.getScale().x, 600 * this.scaler.getScale().y, tp);
            }

            if (this.myRank == -1) {
                canvas.drawText("総合　　　　 ランク外", 15 * this.scaler.getScale().x, 620 * this.scaler.getScale().y, tp);
            } else {
                String label3 = "総合　　　　 " + String.format("%1$5d", this.myRank) + " 位";
                canvas.drawText(label3, 15 * this.scaler.getScale().x, 620 * this.scaler.getScale().y, tp);
            }
        }

        Paint sp = new Paint();
        sp.setTextSize(2);
        sp.setColor(Color.WHITE);

        Paint mp = new Paint();
        mp.setTextSize(13);
        mp.setAntiAlias(true);
        mp.setColor(Color.WHITE);

        // Two copies are drawn, the second offset by length × 22 units, so the second follows as
        // the first scrolls off the left. Example: 10 characters give an offset of 220. marqueeX
        // is cast to int before scaling, so the text moves in whole units.
        canvas.drawText(this.marqueeText, (int)this.marqueeX * this.scaler.getScale().x, 665 * this.scaler.getScale().y, tp);
        canvas.drawText(this.marqueeText, (int)(this.marqueeX + this.marqueeText.length() * 22) * this.scaler.getScale().x, 665 * this.scaler.getScale().y, tp);

        if (this.backButton != null) {
            this.backButton.draw(canvas);
        }
        if (this.helpButton != null) {
            this.helpButton.draw(canvas);
        }
        if (this.rankButton != null) {
            this.rankButton.draw(canvas);
        }
    }

    /**
     * Stores the four team points and the player's rank, then sets bar targets so the largest
     * point fills 200/205 of the meter. maxPoint keeps the largest value seen since construction.
     * Example: max 400 gives a scale of 410; on a 410 px meter that is 1 px per point, so a 400 bar
     * is 400 px.
     */
    public final void setRankData(String name, int point1, int point2, int point3, int point4, int myRank) {
        // The name becomes the scrolling text line, and its length sets the wrap distance in
        // update.
        this.marqueeText = name;
        this.rankPoints[0] = point1;
        this.rankPoints[1] = point2;
        this.rankPoints[2] = point3;
        this.rankPoints[3] = point4;
        this.myRank = myRank;

        for (int i = 0; i < 4; i++) {
            if (this.rankPoints[i] > this.maxPoint) {
                this.maxPoint = new Integer((int)this.rankPoints[i]).intValue();
            }
        }
        // The floor of 1 keeps the division defined when every point is 0, which gives targets of
        // 0.
        float scaledMax = Math.max(this.maxPoint * (205f / 200f), 1f);

        // If loadBitmaps has not run, rankingRect is null and each target keeps its old value.
        if (this.rankingRect != null) {
            this.barTargets[0] = ((float)(this.rankingRect.right - this.rankingRect.left) / scaledMax) * this.rankPoints[0];
        }
        if (this.rankingRect != null) {
            this.barTargets[1] = ((float)(this.rankingRect.right - this.rankingRect.left) / scaledMax) * this.rankPoints[1];
        }
        if (this.rankingRect != null) {
            this.barTargets[2] = ((float)(this.rankingRect.right - this.rankingRect.left) / scaledMax) * this.rankPoints[2];
        }
        if (this.rankingRect != null) {
            this.barTargets[3] = ((float)(this.rankingRect.right - this.rankingRect.left) / scaledMax) * this.rankPoints[3];
        }

        // The checks run in rising order, so the last one met wins. Example: 45 wins passes 10 and
        // 30, which leaves 100. 1000 or more gives the 1001 marker, and below 10 the threshold
        // stays at 10. personPoint is read only in the constructor, so this reflects that value.
        if (this.personPoint >= 10) {
            this.nextBonusThreshold = 30;
        }
        if (this.personPoint >= 30) {
            this.nextBonusThreshold = 100;
        }
        if (this.personPoint >= 100) {
            this.nextBonusThreshold = 500;
        }
        if (this.personPoint >= 500) {
            this.nextBonusThreshold = 1000;
        }
        if (this.personPoint >= 1000) {
            this.nextBonusThreshold = 1001;
        }

        // Starts the animation in update and makes draw show the player's stats block.
        this.animating = 1;
        this.showStats = true;
    }

    /**
     * Input is ignored until all three press timers have run out and the sprites exist. A release
     * starts a 3-frame timer, so the lockout lasts until update has counted it down. Always
     * returns true.
     */
    public final boolean onTouch(MotionEvent event) {
        if (this.pressTimerBack <= 0 && this.pressTimerHelp <= 0 && this.pressTimerRank <= 0 &&
                this.backButton != null && this.helpButton != null &&
                this.emblem1Sprite != null && this.emblem2Sprite != null && this.emblem3Sprite != null && this.emblem4Sprite != null) {

            Vector2F touchPos = new Vector2F(event.getX(), event.getY());
            // The touch is treated as a 30×30 box whose top-left corner is the touch point, which
            // widens the hit area to the right and down.
            Size touchSize = new Size(30, 30);

            if (overlaps(touchPos, touchSize, this.backButton.getPosition(), this.backButton.getSize())) {
                this.backButton.setBitmap(this.backButtonPressedBitmap);
                // A press is registered on release over the button.
                // Moving over it only shows the pressed image.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    this.pressTimerBack = 3;
                    this.pressedButton = 2;
                }
            } else if (this.pressTimerBack <= 0) {
                this.backButton.setBitmap(this.backButtonBitmap);
            }

            // Help and rank only react while the back timer is zero, so a back release in this
            // same event suppresses them. If the touch box covers several buttons, the later check
            // overwrites pressedButton: rank over help over back.
            if (overlaps(touchPos, touchSize, this.helpButton.getPosition(), this.helpButton.getSize()) && this.pressTimerBack <= 0) {
                this.helpButton.setBitmap(this.helpButtonPressedBitmap);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    this.pressTimerHelp = 3;
                    this.pressedButton = 1;
                }
            } else if (this.pressTimerHelp <= 0) {
                this.helpButton.setBitmap(this.helpButtonBitmap);
            }

            if (overlaps(touchPos, touchSize, this.rankButton.getPosition(), this.rankButton.getSize()) && this.pressTimerBack <= 0) {
                this.rankButton.setBitmap(this.rankButtonPressedBitmap);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    this.pressTimerRank = 3;
                    this.pressedButton = 3;
                }
            } else if (this.pressTimerRank <= 0) {
                this.rankButton.setBitmap(this.rankButtonBitmap);
            }

            overlaps(touchPos, touchSize, this.emblem1Sprite.getPosition(), this.emblem1Sprite.getSize());
            overlaps(touchPos, touchSize, this.emblem2Sprite.getPosition(), this.emblem2Sprite.getSize());
            overlaps(touchPos, touchSize, this.emblem3Sprite.getPosition(), this.emblem3Sprite.getSize());
            overlaps(touchPos, touchSize, this.emblem4Sprite.getPosition(), this.emblem4Sprite.getSize());
        }
        return true;
    }

    /**
     * Until setRankData sets animating, this returns at once, so the bars, labels, press timers
     * and scrolling text all stay still.
     */
    public final void update() {
        if (this.animating == 0) {
            return;
        }

        for (int i = 0; i < 4; i++) {
            // Each step closes 7.5% of the remaining gap. Example: a target of 400 from 0 gives
            // 30, then 57.75, and the width approaches 400 without landing on it exactly.
            this.barWidths[i] += (this.barTargets[i] - this.barWidths[i]) * 0.075f;
        }
        for (int i = 0; i < 4; i++) {
            // Row i closes 15% + 5i% of its gap toward 300, so lower rows move faster. Example:
            // label 0 goes from 550 to 512.5 on the first step; label 3 goes from 700 to 580.
            this.labelX[i] += (300 - this.labelX[i]) * (0.15f + 0.05f * i);
        }
        for (int i = 0; i < 4; i++) {
            this.labelY[i] += (150 - this.labelY[i]) * (0.15f + 0.05f * i);
        }

        if (this.pressTimerBack > 0) {
            this.pressTimerBack--;
            // When the timer reaches zero the normal image is restored, which ends the highlight
            // set in onTouch.
            if (this.pressTimerBack == 0) {
                this.backButton.setBitmap(this.backButtonBitmap);
            }
        }
        if (this.pressTimerHelp > 0) {
            this.pressTimerHelp--;
            if (this.pressTimerHelp == 0) {
                this.helpButton.setBitmap(this.helpButtonBitmap);
            }
        }
        if (this.pressTimerRank > 0) {
            this.pressTimerRank--;
            if (this.pressTimerRank == 0) {
                this.rankButton.setBitmap(this.rankButtonBitmap);
            }
        }

        // While paused the text stays still; the return also skips the scroll step.
        if (this.marqueePause > 0) {
            this.marqueePause--;
            return;
        }
        this.marqueeX -= 1.0f;
        // Wraps once the text has moved its own width, length × 22, left of the start. Example: 10
        // characters wrap when x reaches -205, 220 frames after leaving 15. With empty text the
        // limit is 15, so the text resets after every single step.
        if (this.marqueeX <= -(this.marqueeText.length() * 22 - 15)) {
            this.marqueeX = 15;
            this.marqueePause = 15;
        }
    }

    /**
     * Recycles the bitmaps and nulls the sprites, so draw skips them and loadBitmaps can rebuild
     * them. The banner, frame and meter go through Sprite.recycle; the emblems and buttons recycle
     * their own bitmap fields, the normal and the pressed ones.
     */
    public final void release() {
        if (this.titleBanner != null) {
            this.titleBanner.recycle();
            this.titleBanner = null;
        }
        if (this.backFrame != null) {
            this.backFrame.recycle();
            this.backFrame = null;
        }
        if (this.emblem1Sprite != null) {
            if (this.emblem1Bitmap != null) {
                this.emblem1Bitmap.recycle();
                this.emblem1Bitmap = null;
            }
            this.emblem1Sprite = null;
        }
        if (this.emblem2Sprite != null) {
            if (this.emblem2Bitmap != null) {
                this.emblem2Bitmap.recycle();
                this.emblem2Bitmap = null;
            }
            this.emblem2Sprite = null;
        }
        if (this.emblem3Sprite != null) {
            if (this.emblem3Bitmap != null) {
                this.emblem3Bitmap.recycle();
                this.emblem3Bitmap = null;
            }
            this.emblem3Sprite = null;
        }
        if (this.emblem4Sprite != null) {
            if (this.emblem4Bitmap != null) {
                this.emblem4Bitmap.recycle();
                this.emblem4Bitmap = null;
            }
            this.emblem4Sprite = null;
        }
        if (this.graphMeter != null) {
            this.graphMeter.recycle();
            this.graphMeter = null;
        }
        if (this.backButton != null) {
            if (this.backButtonBitmap != null) {
                this.backButtonBitmap.recycle();
                this.backButtonBitmap = null;
            }
            if (this.backButtonPressedBitmap != null) {
                this.backButtonPressedBitmap.recycle();
                this.backButtonPressedBitmap = null;
            }
            this.backButton = null;
        }
        if (this.helpButton != null) {
            if (this.helpButtonBitmap != null) {
                this.helpButtonBitmap.recycle();
                this.helpButtonBitmap = null;
            }
            if (this.helpButtonPressedBitmap != null) {
                this.helpButtonPressedBitmap.recycle();
                this.helpButtonPressedBitmap = null;
            }
            this.helpButton = null;
        }
        if (this.rankButton != null) {
            if (this.rankButtonBitmap != null) {
                this.rankButtonBitmap.recycle();
                this.rankButtonBitmap = null;
            }
            if (this.rankButtonPressedBitmap != null) {
                this.rankButtonPressedBitmap.recycle();
                this.rankButtonPressedBitmap = null;
            }
            this.rankButton = null;
        }
    }

    /**
     * Returns the pending button code once and clears it, so each release is acted on a single
     * time; a code outside 0–3 returns 0 and stays stored.
     */
    public final int consumePressedButton() {
        int result = 0;
        switch (this.pressedButton) {
            case 0:
                result = this.pressedButton;
                break;
            case 1:
                this.pressedButton = 0;
                result = 1;
                break;
            case 2:
                this.pressedButton = 0;
                result = 2;
                break;
            case 3:
                this.pressedButton = 0;
                result = 3;
                break;
            default:
                break;
        }
        return result;
    }
}

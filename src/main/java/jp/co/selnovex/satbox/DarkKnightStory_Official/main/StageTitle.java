/*
 * Holds the current stage, floor number and area progress counters, and draws a stage title on a
 * canvas. drawTitle builds a label from stage and floor and paints it twice, first as a shadow and
 * then as the main text, but only while titleVisible is true. loadMetrics must run before drawing,
 * because textX and textY start at 0 and scale every coordinate. addFloor advances the floor
 * together with the matching progress counters.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

public final class StageTitle
{
    private Context context;
    private float textX;
    private float textY;
    private boolean titleVisible;
    private BitmapFactory.Options options;
    private int floor;
    private int stage;
    private boolean normalArea;
    private int worldProgress;
    private int endlessProgress;
    private int eventProgress;
    
    /**
     * The application context is kept rather than the caller's; the title starts hidden and
     * normalArea starts true, while stage and floor start at 0.
     */
    public StageTitle(final Context context) {
        this.context = context.getApplicationContext();
        this.titleVisible = false;
        (this.options = new BitmapFactory.Options()).inPreferredConfig = Bitmap.Config.RGB_565;
        this.normalArea = true;
    }
    
    public final void loadMetrics() {
        this.textX = ScreenScaler.getInstance().getScale().x;
        this.textY = ScreenScaler.getInstance().getScale().y;
    }
    
    final void setAreaNumber(final int floor) {
        this.floor = floor;
    }
    
    public final void drawTitle(final Canvas canvas) {
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(34.0f);
        String s = null;
        // Stages -10 and -1 are checked before the ranges because both are at most 4 and would
        // otherwise get the Gate label; each later limit covers the stages above the previous one.
        if (this.stage == -10) {
            s = "\u3010Death Tower\u3011";
        }
        else if (this.stage == -1) {
            s = "\u3010Dungeon\u3011";
        }
        else if (this.stage <= 4) {
            s = "\u3010Gate\u3011";
        }
        else if (this.stage <= 8) {
            s = "\u3010Garden\u3011";
        }
        else if (this.stage <= 12) {
            s = "\u3010Tower\u3011";
        }
        else if (this.stage <= 16) {
            s = "\u3010Castle\u3011";
        }
        else if (this.stage <= 104) {
            s = "\u3010\u30cb\u30ef\u30fc\u30c8\u3011";
        }
        else if (this.stage <= 108) {
            s = "\u3010\u30b7\u30e5\u30ea\u30f3\u30af\u3011";
        }
        // n is the 1-to-4 position of a positive stage within its group of four. Example: stage 6
        // gives 2, and stage 8 gives 0, which becomes 4; stage 6 on floor 3 reads as the Garden
        // label, Area2, a separator, then 3.
        int n = this.stage % 4;
        if (n == 0) {
            n = 4;
        }
        if (this.titleVisible) {
            paint.setStyle(Paint.Style.FILL);
            String shadowText;
            // The shadow is drawn first, 1.5 * textX to the right of the title and 1 + textY above
            // it, so the title painted next covers most of it; in each mode the shadow uses a
            // different color from the title.
            if (this.stage == -10) {
                paint.setColor(Color.WHITE);
                shadowText = String.valueOf(s) + "Floor" + this.floor;
            }
            else if (this.stage == -1) {
                paint.setColor(Color.BLACK);
                shadowText = String.valueOf(s) + "Area" + this.floor;
            }
            else {
                paint.setColor(Color.GRAY);
                shadowText = String.valueOf(s) + "Area" + n + "\u2010" + this.floor;
            }
            canvas.drawText(shadowText, 1.5f * this.textX + 10.0f * this.textX,
                    140.0f * this.textY - (1.0f + this.textY), paint);
            paint.setStyle(Paint.Style.FILL);
            String titleText;
            if (this.stage == -10) {
                paint.setColor(Color.BLACK);
                titleText = String.valueOf(s) + "Floor" + this.floor;
            }
            else if (this.stage == -1) {
                paint.setColor(Color.WHITE);
                titleText = String.valueOf(s) + "Area" + this.floor;
            }
            else {
                paint.setColor(Color.BLACK);
                titleText = String.valueOf(s) + "Area" + n + "\u2010" + this.floor;
            }
            canvas.drawText(titleText, 10.0f * this.textX, 140.0f * this.textY, paint);
        }
    }
    
    /**
     * Sets titleVisible, which drawTitle checks before painting anything.
     */
    final void setGaugeVisible(final boolean titleVisible) {
        this.titleVisible = titleVisible;
    }
    
    final int getStage() {
        return this.stage;
    }
    
    final void setNormalArea(final boolean normalArea) {
        this.normalArea = normalArea;
    }
    
    final void setWorldArea(final int worldProgress) {
        this.worldProgress = worldProgress;
    }
    
    final int getAreaNumber() {
        return this.floor;
    }
    
    final void setEndlessArea(final int endlessProgress) {
        this.endlessProgress = endlessProgress;
    }
    
    final int getWorldArea() {
        return this.worldProgress;
    }
    
    final void setEventArea(final int eventProgress) {
        this.eventProgress = eventProgress;
    }
    
    final int getEndlessArea() {
        return this.endlessProgress;
    }
    
    final void setStage(final int stage) {
        this.stage = stage;
    }
    
    final int getEventArea() {
        return this.eventProgress;
    }
    
    /**
     * floor always moves; endlessProgress or eventProgress moves only on stage -1 or -10, and
     * worldProgress also moves whenever normalArea is false. Example: on stage -1 outside a normal
     * area, addFloor(1) raises floor, endlessProgress and worldProgress by 1 each.
     */
    final void addFloor(final int n) {
        this.floor += n;
        if (this.stage == -1) {
            this.endlessProgress += n;
        }
        else if (this.stage == -10) {
            this.eventProgress += n;
        }
        if (!this.normalArea) {
            this.worldProgress += n;
        }
    }
    
    final boolean isNormalArea() {
        return this.normalArea;
    }
}

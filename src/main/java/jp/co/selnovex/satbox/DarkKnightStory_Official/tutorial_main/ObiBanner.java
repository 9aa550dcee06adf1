/*
 * Shows a horizontal banner image on a canvas, holding it fully visible and then fading it out.
 * load must run before update, because update reads the sprite position. setHolding(true) sets
 * full opacity and 15 hold frames, so the banner stays for 16 update calls: 15 countdowns plus the
 * call that ends the hold. Fading then takes alpha from 255 down by 30 per call (255, 225, … 15),
 * and the ninth call sets it to 0 and moves the sprite back off screen. release recycles the
 * sprite, and draw then shows nothing.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

public final class ObiBanner {
    private float scrollX;
    private int startX;
    private int alpha;
    private boolean holding;
    private Context context;
    private Sprite obiSprite;
    private int obiY;
    private int holdFrames;
    /**
     * RGB_565 stores no alpha channel, so fading is applied through the Paint alpha in draw.
     */
    private BitmapFactory.Options decodeOptions;
    private float screenWidth;
    private float screenHeight;

    public ObiBanner(Context context) {
        this.context = context.getApplicationContext();
        this.holding = false;
        this.alpha = 0;
        this.holdFrames = 0;
        this.obiY = 200;
        this.scrollX = 0.0f;
        this.decodeOptions = new BitmapFactory.Options();
        this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
    }

    public final void load() {
        this.screenWidth = ScreenScaler.getInstance().getScale().x;
        this.screenHeight = ScreenScaler.getInstance().getScale().y;

        Bitmap obiBmp = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.battle_obi, this.decodeOptions);
        this.obiSprite = new Sprite(obiBmp, 0, this.obiY, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);

        // 画面左外に配置
        this.startX = -this.obiSprite.getWidth();
        this.obiSprite.setPosition((float) this.startX, (float) this.obiY);
    }

    /**
     * A fresh Paint carries the current alpha, so each frame uses the latest fade value; before
     * load the sprite is null and nothing is drawn.
     */
    public final void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAlpha(this.alpha);
        if (this.obiSprite != null) {
            this.obiSprite.drawWithPaint(canvas, paint);
        }
    }

    /**
     * Both branches set alpha to 255; only the true branch restarts the 15-frame hold.
     */
    public final void setHolding(boolean holding) {
        if (holding) {
            this.holding = true;
            this.alpha = 255;
            this.holdFrames = 15;
        } else {
            this.holding = false;
            this.alpha = 255;
        }
    }

    public final void update() {
        // Reads the real sprite x so this frame's position follows on from the last one.
        this.scrollX = this.obiSprite.getPosition().x;

        if (this.holding) {
            if (this.holdFrames > 0) {
                this.holdFrames--;
            } else {
                setHolding(false);
            }
            // While holding, the banner slides right by 100 per call while it is far left of the
            // scaled threshold; otherwise it snaps to x = 0.
            if (this.scrollX < -100.0f * this.screenWidth) {
                this.obiSprite.setPosition(this.scrollX + 100.0f, this.obiY);
            } else {
                this.obiSprite.setPosition(0.0f, this.obiY);
            }
        } else {
            // Subtracting 30 from 255 leaves 15 after eight steps; the next call clamps to 0 and
            // returns the sprite to startX.
            if (this.alpha >= 30) {
                this.alpha -= 30;
            } else {
                this.alpha = 0;
                this.obiSprite.setPosition((float) this.startX, (float) this.obiY);
            }
        }
    }

    public final void release() {
        if (this.obiSprite != null) {
            this.obiSprite.recycle();
            this.obiSprite = null;
        }
    }
}

/*
 * Holds and draws the stage backdrop in three layers: a black fill, a stage sprite chosen by
 * index, and a frame bitmap stretched over the screen rectangle from ScreenScaler. loadStage must
 * run before changeStage or nextEndlessBackground. It decodes the frame, creates the stage sprite,
 * and shows the current endless background. changeStage replaces the sprite with one for a
 * numbered stage, and nextEndlessBackground cycles through the nine endless images using the
 * shared endlessIndex. release recycles the frame, the sprite and the current bitmap, and leaves
 * draw painting only black.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

public final class StageBackground {
    public static void doNothing() {
    }
    /**
     * Index into backgroundIds for endless mode. It starts at 0 by default and wraps to 0 after
     * the last entry.
     */
    private int endlessIndex;
    private Context context;
    private Sprite stageSprite;
    private Bitmap frameBitmap;
    private Bitmap currentBitmap;
    /**
     * Reused for every frame draw; loadStage fills them, so draw allocates no Rect for the frame.
     */
    private Rect srcRect;
    private Rect dstRect;
    private BitmapFactory.Options decodeOptions;
    private float offsetX;
    private float offsetY;
    /**
     * Nine endless backgrounds; the array length decides where nextEndlessBackground wraps.
     */
    public static int[] backgroundIds = {
        R.drawable.endless0, R.drawable.endless1, R.drawable.endless2,
        R.drawable.endless3, R.drawable.endless4, R.drawable.endless5,
        R.drawable.endless6, R.drawable.endless7, R.drawable.endless8,
    };

    /**
     * Keeps the application context, so this object does not hold the caller's Activity alive.
     */
    public StageBackground(Context context) {
        this.context = context.getApplicationContext();
        this.decodeOptions = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel and has no alpha channel.
        this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        this.srcRect = new Rect(0, 0, 0, 0);
        this.dstRect = new Rect(0, 0, 0, 0);
    }

    public final void loadStage() {
        this.offsetX = ScreenScaler.getInstance().getScale().x;
        this.offsetY = ScreenScaler.getInstance().getScale().y;

        // The frame is decoded only once; later loadStage calls reuse it.
        if (this.frameBitmap == null) {
            this.frameBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.waku, this.decodeOptions);
        }
        // The source covers the whole frame bitmap and the destination the whole screen rectangle,
        // so the frame is scaled to fill the screen.
        this.srcRect.set(0, 0, this.frameBitmap.getWidth(), this.frameBitmap.getHeight());
        this.dstRect.set(ScreenScaler.getInstance().getScreenRect());

        this.currentBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.throne, this.decodeOptions);

        // The sprite is built only on the first load; later loads just swap its bitmap below.
        if (this.stageSprite == null) {
            this.stageSprite = new Sprite(this.currentBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        }

        // Replaces the throne image with the endless background at the current index; for example,
        // index 2 shows endless2.
        this.currentBitmap = BitmapFactory.decodeResource(this.context.getResources(), backgroundIds[this.endlessIndex]);
        this.stageSprite.setBitmap(this.currentBitmap);
    }

    /**
     * Maps stageIndex to a drawable. -1 gives the current endless background, 0 to 16 give the
     * stage images, and 100 and 200 give two extra screens. Any other value matches no case and
     * reuses whatever currentBitmap already held.
     */
    public final void changeStage(int stageIndex) {
        switch (stageIndex) {
            case -1:
                this.currentBitmap = BitmapFactory.decodeResource(this.context.getResources(), backgroundIds[this.endlessIndex]);
                break;
            case 0:
                this.currentBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.throne, this.decodeOptions);
                break;
            case 1:
                this.currentBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.gate1, this.decodeOptions);
                break;
            case 2:
                this.currentBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.gate2, this.decodeOptions);
                break;
            case 3:
                this.currentBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.gate3, this.decodeOptions);
                break;
            case 4:
                this.currentBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.gate4, this.decodeOptions);
                break;
            case 5:
                this.currentBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.garden1, this.decodeOptions);
                break;
            case 6:
                this.currentBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.garden2, this.decodeOptions);
                break;
            case 7:
                this.currentBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.garden3, this.decodeOptions);
                break;
            case 8:
                this.currentBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.garden4, this.decodeOptions);
                break;
            case 9:
                this.currentBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.tower1, this.decodeOptions);
                break;
            case 10:
                this.currentBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.tower2, this.decodeOptions);
                break;
            case 11:
                this.currentBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.tower3, this.decodeOptions);
                break;
            case 12:
                this.currentBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.tower4, this.decodeOptions);
                break;
            case 13:
                this.currentBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.castle1, this.decodeOptions);
                break;
            case 14:
                this.currentBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.castle2, this.decodeOptions);
                break;
            case 15:
                this.currentBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.castle3, this.decodeOptions);
                break;
            case 16:
                this.currentBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.castle4, this.decodeOptions);
                break;
            case 100:
                this.currentBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.black, this.decodeOptions);
                break;
            case 200:
                this.currentBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.reception, this.decodeOptions);
                break;
        }
        // A new Sprite is built on every call instead of swapping the bitmap, using the same 0,
        // 100 placement and screen scale as loadStage.
        this.stageSprite = new Sprite(this.currentBitmap, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
    }

    /**
     * Fills the whole canvas black first, so areas the sprite leaves uncovered stay black. The
     * stage sprite goes next, and the frame is drawn last on top. The null checks let draw run
     * before loadStage or after release.
     */
    public final void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.rgb(0, 0, 0));
        canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);

        if (this.stageSprite != null) {
            this.stageSprite.draw(canvas);
        }
        if (this.frameBitmap != null && this.srcRect != null && this.dstRect != null) {
            canvas.drawBitmap(this.frameBitmap, this.srcRect, this.dstRect, null);
        }
    }

    /**
     * With nine entries, index 8 steps to 9, which is not below the length, so it wraps to 0.
     * stageSprite must already exist, which means loadStage has to run first.
     */
    public final void nextEndlessBackground() {
        this.endlessIndex++;
        if (this.endlessIndex >= backgroundIds.length) {
            this.endlessIndex = 0;
        }
        this.currentBitmap = BitmapFactory.decodeResource(this.context.getResources(), backgroundIds[this.endlessIndex]);
        this.stageSprite.setBitmap(this.currentBitmap);
    }

    /**
     * Each holder is recycled and set to null, so a second call does nothing more.
     */
    public final void release() {
        if (this.frameBitmap != null) {
            this.frameBitmap.recycle();
            this.frameBitmap = null;
        }
        if (this.stageSprite != null) {
            this.stageSprite.recycle();
            this.stageSprite = null;
        }
        if (this.currentBitmap != null) {
            this.currentBitmap.recycle();
            this.currentBitmap = null;
        }
    }

    public final int getEndlessIndex() {
        return this.endlessIndex;
    }

    /**
     * Only the index is reset; the image on screen changes on the next loadStage, changeStage(-1)
     * or nextEndlessBackground.
     */
    public final void resetEndlessIndex() {
        this.endlessIndex = 0;
    }
}

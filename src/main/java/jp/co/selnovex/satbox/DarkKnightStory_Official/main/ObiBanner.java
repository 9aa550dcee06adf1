package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

/**
 * Battle obi banner class..
 */
public final class ObiBanner {
    private Context context;
    private float scaleX, scaleY;
    private jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite sprite;
    private BitmapFactory.Options decodeOptions;
    private boolean scrolling; // <- Flag for whether or not the banner is scrolling
    private int alpha; // <- Alpha value of banner image
    /**
     * Counts down the remaining scrolling updates; setScrolling(true) sets it to 15.
     */
    int frames; // <- How long the banner has been scrolling - used for timing purposes

    /**
     * bannerY stays at 200 in unscaled units; startOffset is filled in by start().
     */
    private int bannerY, startOffset; // <- Position in the viewport where the object is placed
    private float spriteX;

    /**
     * Constructor.
     *
     * @param context The parent activity's context
     */
    public ObiBanner(Context context){
        // Keeps the application context, so the banner holds no reference to the activity.
        this.context = context.getApplicationContext();
        // Initialize boolean to false
        scrolling = false;
        // Initialize alpha to 0 (invisible)
        alpha = 0;
        // Init incrementor
        frames = 0;
        // Init Y coord
        bannerY = 200;
        // Init X float to 0
        spriteX = 0.0f;
        // Initialize decodeOptions
        decodeOptions = new BitmapFactory.Options();
        // RGB_565 has no alpha channel, so the fade comes from the paint alpha, not the bitmap.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
    }

    /**
     * Loads the banner and places it offscreen to the left.
     */
    public final void start(){
        // Get the scaling factors for the screens
        scaleX = ScreenScaler.getInstance().getScale().x;
        // start() must run before update(), which reads sprite directly; startOffset is minus the
        // sprite width, so the banner starts fully left of the screen.
        scaleY = ScreenScaler.getInstance().getScale().y;

        // Create the sprite and put the banner bitmap on it
        // Load the bitmap
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.battle_obi, decodeOptions);
        // Make the sprite
        sprite = new jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite(bitmap, 0, bannerY, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        // Offscreen X offset
        startOffset = -sprite.getWidth();
        // Set initial position
        sprite.setPosition((float)startOffset, (float)bannerY);
    }

    /**
     * Draws the banner.
     *
     * @param c Canvas to draw upon
     */
    public final void draw(Canvas c){
        // Create alpha paint
        Paint alphaPaint = new Paint();
        // setScrolling(false) sets alpha to 255 and each later update cuts 30: 255, 225, ..., 15,
        // then 0 on the ninth, when the banner returns offscreen.
        alphaPaint.setAlpha(alpha);

        // Before start() or after release() sprite is null and nothing is drawn.
        if (sprite != null){
            sprite.drawWithPaint(c, alphaPaint);
        }
    }

    /**
     * Resets the scrolling flag.
     *
     * @param value The new value for the flag
     */
    public final void setScrolling(boolean value){
        // Are we setting the scrolling flag to true?
        if (value){
            // Set flag
            scrolling = true;
            // Set alpha
            alpha = 255;
            // Set incrementor to 15 frames
            frames = 15;
        } else{
            // Set flag
            scrolling = false;
            // Set alpha to full before fading out
            alpha = 255;
        }
    }

    /**
     * Performs the position/animation update for the banner.
     */
    public final void update(){
        // Get sprite position
        spriteX = sprite.getPosition().x;
        // If we are scrolling right now
        if (scrolling){
            // Check incrementor
            if (frames > 0){
                // With frames at 15 the banner moves for 16 updates: 15 decrements, then the
                // update that turns scrolling off.
                frames--;
            } else{
                // Turn off scrolling
                setScrolling(false);
            }
            // Slide right by 100px per update until the banner reaches the left edge
            if (spriteX < (-100.0f * scaleX)){
                sprite.setPosition((spriteX + 100.0f), bannerY);
            } else{
                // Within 100 * scaleX of the left edge the banner snaps to x 0 rather than
                // stepping past it.
                sprite.setPosition(0.0f, bannerY);
            }
        } else{
            // Fade out the banner
            if (alpha >= 30){
                // Reduce alpha
                alpha -= 30;
                // Check if we've bottomed out
            } else{
                // Set invisible
                alpha = 0;
                // Reset position
                sprite.setPosition(startOffset, bannerY);
            }
        }
    }

    /**
     * Releases all resources allocated to the banners.
     */
    public final void release(){
        // Delete items
        if (sprite != null){
            sprite.recycle();
            // update() must not run again until start() has built a new sprite.
            sprite = null;
        }
    }
}

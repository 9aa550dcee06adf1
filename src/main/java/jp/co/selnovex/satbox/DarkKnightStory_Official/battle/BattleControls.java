/*
 * Two tappable sprite buttons, reset and OK, that look pressed for a few frames after a tap.
 * loadButtons must run before the other methods, because it builds both sprites at fixed scaled
 * positions. hitTestButtons turns a touch-down into a button index and starts that button's
 * counter. updateButtons, called once per frame, counts the counter down and shows the pressed
 * bitmap while it is above zero, and draw paints both sprites.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Size;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Vector2F;

public final class BattleControls
{
    /**
     * Box overlap test with inclusive edges, so boxes that only touch count as overlapping; each
     * box spans from its position to its position plus its size.
     */
    private static boolean intersects(Vector2F pos1, Size size1, Vector2F pos2, Size size2)
    {
        return pos1.x + (float)size1.width >= pos2.x && pos1.x <= pos2.x + (float)size2.width && pos1.y + (float)size1.height >= pos2.y && pos1.y <= pos2.y + (float)size2.height;
    }

    public BattleControls(Context context)
    {
        this.context = context;
        decodeOptions = new android.graphics.BitmapFactory.Options();
    }

    public final int hitTestButtons(MotionEvent motionevent)
    {
        int result;
        switch (motionevent.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            {
                // The touch becomes a 30 by 30 box with the touch point at its top-left, so a tap
                // up to 30 pixels left of or above a button still hits it.
                Vector2F vector2f = new Vector2F(motionevent.getX(), motionevent.getY());
                Size size = new Size(30, 30);
                // Reset is tested first, so when the touch overlaps both buttons, reset wins with
                // 0; OK returns 1.
                if(intersects(vector2f, size, resetButton.getPosition(), resetButton.getSize()))
                {
                    // Five frames of pressed look, counted down by updateButtons.
                    resetPressFrames = 5;
                    result = 0;
                    break;
                }
                if(intersects(vector2f, size, okButton.getPosition(), okButton.getSize()))
                {
                    okPressFrames = 5;
                    result = 1;
                    break;
                }
            }
            // A press that misses both buttons falls through to "no button".
        default:
            // -1 means a miss or any action other than ACTION_DOWN.
            result = -1;
            break;
        }
        return result;
    }

    public final void loadButtons()
    {
        // Bitmaps are decoded only on the first call; later calls reuse them but still rebuild the
        // sprites and zero both counters.
        if(resetBitmap == null)
            resetBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.battle_reset_button, decodeOptions);
        if(resetPressedBitmap == null)
            resetPressedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.battle_reset_button_r, decodeOptions);
        if(okBitmap == null)
            okBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.battle_ok_button, decodeOptions);
        if(okPressedBitmap == null)
            okPressedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.battle_ok_button_r, decodeOptions);
        resetButton = new Sprite(resetBitmap, 120, 620, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        resetButton.setScale(0.375F);
        okButton = new Sprite(okBitmap, 120, 690, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        okButton.setScale(0.375F);
        resetPressFrames = 0;
        okPressFrames = 0;
    }

    public final synchronized void draw(Canvas canvas)
    {
        resetButton.draw(canvas);
        okButton.draw(canvas);
    }

    public final void updateButtons()
    {
        if(resetPressFrames > 0)
        {
            resetPressFrames--;
            resetButton.setBitmap(resetPressedBitmap);
        } else
        {
            resetButton.setBitmap(resetBitmap);
        }
        if(okPressFrames > 0)
        {
            okPressFrames--;
            okButton.setBitmap(okPressedBitmap);
        } else
        {
            okButton.setBitmap(okBitmap);
        }
    }

    private Context context;
    private BitmapFactory.Options decodeOptions;
    private Sprite resetButton;
    private Bitmap resetPressedBitmap;
    private Bitmap resetBitmap;
    private int resetPressFrames;
    private Sprite okButton;
    private Bitmap okPressedBitmap;
    private Bitmap okBitmap;
    private int okPressFrames;
}

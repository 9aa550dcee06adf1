/*
 * Draws the bottom frame image with the animated message box over it. load decodes waku_bottom and
 * places its sprite at y 582 using the current ScreenScaler scale. draw paints the sprite and then
 * the message box, but only when a result view was supplied. release frees the sprite and bitmap
 * and clears the message glyphs. The message text itself is set by GachaItemPanel.showItem, which
 * reaches this panel through GachaResultView.getFramePanel.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.result;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.AnimatedTextRenderer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

public final class ResultFramePanel{

    float screenHeight;
    float screenWidth;
    private Sprite sprite;
    public AnimatedTextRenderer messageBox;
    GachaResultView resultView;
    private Bitmap bitmap;
    private Context context;
    private BitmapFactory.Options options;
    public ResultFramePanel(Context context,GachaResultView resultView) {

        this.resultView = resultView;

        this.context = context;

        options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        // The message box is created in the constructor rather than in load, so it exists before
        // load runs and stays the same object across reloads.
        messageBox = new AnimatedTextRenderer(this.resultView);
    }

    public void load() {
        screenWidth = jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler.getInstance().getScale().x;
        screenHeight = jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler.getInstance().getScale().y;

        bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.waku_bottom, options);
        this.sprite = new Sprite(bitmap,0,582,jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler.getInstance().getScale().x,
                jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler.getInstance().getScale().y);
        // ここで座標を調整
        Rect rect = sprite.getDestRect();
        sprite.setDestRect(rect);
    }

    /**
     * 画面の描画を行います。
     */
    public void draw(Canvas canvas) {

        // A null resultView skips all drawing, including the message box.
        if(this.resultView != null) {
            // スクリーンの描画
            if(sprite != null) {
                sprite.draw(canvas);
            }
            if(messageBox != null)
            messageBox.draw(canvas);
        }
    }

    public void release() {
        if(sprite != null) {
            sprite.recycle();
            sprite = null;
        }
        if(this.bitmap != null)
        {
            bitmap.recycle();
            bitmap = null;
        }

        // release clears the message box's glyphs but keeps the object, so it can be given new
        // text later.
        messageBox.clearGlyphs();
    }


}

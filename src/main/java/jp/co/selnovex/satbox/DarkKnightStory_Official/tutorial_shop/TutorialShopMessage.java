/*
 * Shows the tutorial shop's bottom speech panel: a frame sprite that unfolds from zero height, the
 * speaker's name, and an AnimatedTextRenderer that types out each line. loadPanel() reads the
 * screen scale, builds and collapses the frame, and shows the opening line chosen by the mode
 * passed to setMode(), so setMode() has to be called first. After that, each nextMessage() call
 * steps through a fixed script of string resources. updatePanel() moves the panel's bottom edge
 * one step per call, and draw() paints the frame, the name and the text.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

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

public final class TutorialShopMessage {
    private Tutorial_ShopView view;
    private Context appContext;

    public AnimatedTextRenderer messageBox;
    private Sprite frameSprite;

    private Rect panelRect;
    /**
     * historyPrev holds the panel's full bottom and historyCurr its top. These are the two limits
     * between which updatePanel() moves panelRect.bottom.
     */
    private int panelHeight;
    /**
     * While true, updatePanel() grows the panel. When false, the panel shrinks, but only after
     * hideTimer has counted down to 0.
     */
    private boolean panelVisible;
    private int hideTimer;

    private String speakerName;
    private int historyPrev;
    private int historyCurr;

    /**
     * The next script step for nextMessage(), starting at 0.
     */
    private int messageIndex;
    private int tutorialMode;
    /**
     * The baseline y of the speaker name and the reference for the text's top padding. It stays
     * 620 until loadPanel() replaces it with 544 × scaleY (816 when scaleY is 1.5).
     */
    float messageY;

    private BitmapFactory.Options decodeOptions;
    private boolean tutorialFinished;

    int offsetX;
    int offsetY;

    float scaleX, scaleY;

    public TutorialShopMessage(Context ctx, Tutorial_ShopView View) {
        messageY = 620.0f;

        view = View;
        appContext = ctx.getApplicationContext();
        offsetX = 0;
        offsetY = 0;
        panelVisible = true;
        hideTimer = 0;
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        speakerName = null;
        messageBox = new AnimatedTextRenderer(view);
        // isActive() reports this flag in the scripted mode 1; nextMessage() clears it at step 14.
        tutorialFinished = true;
    }

    public final void loadPanel() {
        Context context = appContext;
        scaleX = ScreenScaler.getInstance().getScale().x;

        context = appContext;
        scaleY = ScreenScaler.getInstance().getScale().y;

        messageY = 544.0f * scaleY;

        Bitmap bitmap = BitmapFactory.decodeResource(
            appContext.getResources(), R.drawable.waku_bottom, decodeOptions
        );

        context = appContext;
        float scaleXVal = ScreenScaler.getInstance().getScale().x;

        context = appContext;
        float scaleYVal = ScreenScaler.getInstance().getScale().y;

        // The frame is placed at base y 500. Its destination rect supplies both the unfolded
        // bottom and the collapsed height.
        frameSprite = new Sprite(bitmap, 0, 500, scaleXVal, scaleYVal);
        panelRect = frameSprite.getDestRect();
        historyPrev = panelRect.bottom;
        historyCurr = panelRect.top;
        // The panel starts collapsed and unfolds in updatePanel()
        panelRect.bottom = historyCurr;

        // In mode 1, the opening line is main_tutorial66, and nextMessage() continues from
        // main_tutorial67. Any other mode shows a single shop line.
        if (tutorialMode == 1) {
            String spName = appContext.getString(R.string.chara_fairy);
            String msg = appContext.getString(R.string.main_tutorial66);
            showMessage(spName, msg);
        } else {
            String spName2 = appContext.getString(R.string.chara_fairy);
            String msg2 = appContext.getString(R.string.shop_fairy_serif1);
            showMessage(spName2, msg2);
        }
    }

    /**
     * The mode is read by loadPanel() and isActive(), so it must be set before loadPanel() for the
     * right opening line to appear.
     */
    public final void setMode(int mode) {
        tutorialMode = mode;
    }

    /**
     * Resets the flag that step 14 of nextMessage() clears, so isActive() reports true again in
     * mode 1.
     */
    public final void activate() {
        tutorialFinished = true;
    }

    public final boolean isActive() {
        return tutorialMode == 1 && tutorialFinished;
    }

    /**
     * The renderer is configured before setText(), and relayoutTimed() runs before startTyping().
     * Padding is 30 scaled units at left and right, and 24 scaled units below messageY at the top.
     * For example, with scaleX 1.5 the side padding is 45 px.
     */
    public final void showMessage(String name, String text) {
        speakerName = name;
        messageBox.autoRelayout = false;
        messageBox.resetTextSize();
        messageBox.fadeDelay = 50;
        messageBox.setNarrowLines();

        int padX = (int) (scaleX * 30.0f);
        int padY = (int) (messageY + 24.0f * scaleY);
        int padR = (int) (scaleX * 30.0f);
        messageBox.setPadding(padX, padY, padR);

        messageBox.setHorizontal();
        messageBox.setText(text);
        messageBox.relayoutTimed();
        messageBox.startTyping();
    }

    /**
     * After this call, draw() skips the frame but still draws the name and the message.
     * updatePanel() keeps adjusting panelRect.
     */
    public final void recycle() {
        if (frameSprite != null) {
            frameSprite.recycle();
            frameSprite = null;
        }
        messageBox.clearGlyphs();
    }

    /**
     * For steps 0 to 14, it shows main_tutorial67 to main_tutorial81 (step 8 is spoken by the old
     * man), advances the index and returns false. From step 15 on, the index stays put, so each
     * call shows main_tutorial81 again with the dark elf as speaker and returns true.
     */
    public final boolean nextMessage() {
        boolean result = false;

        switch (messageIndex) {
            case 0:
                String s0a = appContext.getString(R.string.chara_fairy);
                String s0b = appContext.getString(R.string.main_tutorial67);
                showMessage(s0a, s0b);
                break;
            case 1:
                String s1a = appContext.getString(R.string.chara_fairy);
                String s1b = appContext.getString(R.string.main_tutorial68);
                showMessage(s1a, s1b);
                break;
            case 2:
                String s2a = appContext.getString(R.string.chara_fairy);
                String s2b = appContext.getString(R.string.main_tutorial69);
                showMessage(s2a, s2b);
                break;
            case 3:
                String s3a = appContext.getString(R.string.chara_fairy);
                String s3b = appContext.getString(R.string.main_tutorial70);
                showMessage(s3a, s3b);
                break;
            case 4:
                String s4a = appContext.getString(R.string.chara_fairy);
                String s4b = appContext.getString(R.string.main_tutorial71);
                showMessage(s4a, s4b);
                break;
            case 5:
                String s5a = appContext.getString(R.string.chara_fairy);
                String s5b = appContext.getString(R.string.main_tutorial72);
                showMessage(s5a, s5b);
                break;
            case 6:
                String s6a = appContext.getString(R.string.chara_fairy);
                String s6b = appContext.getString(R.string.main_tutorial73);
                showMessage(s6a, s6b);
                break;
            case 7:
                String s7a = appContext.getString(R.string.chara_fairy);
                String s7b = appContext.getString(R.string.main_tutorial74);
                showMessage(s7a, s7b);
                break;
            case 8:
                String s8a = appContext.getString(R.string.chara_old_man);
                String s8b = appContext.getString(R.string.main_tutorial75);
                showMessage(s8a, s8b);
                break;
            case 9:
                String s9a = appContext.getString(R.string.chara_fairy);
                String s9b = appContext.getString(R.string.main_tutorial76);
                showMessage(s9a, s9b);
                break;
            case 10:
                String s10a = appContext.getString(R.string.chara_fairy);
                String s10b = appContext.getString(R.string.main_tutorial77);
                showMessage(s10a, s10b);
                break;
            case 11:
                String s11a = appContext.getString(R.string.chara_fairy);
                String s11b = appContext.getString(R.string.main_tutorial78);
                showMessage(s11a, s11b);
                break;
            case 12:
                String s12a = appContext.getString(R.string.chara_fairy);
                String s12b = appContext.getString(R.string.main_tutorial79);
                showMessage(s12a, s12b);
                break;
            case 13:
                String s13a = appContext.getString(R.string.chara_fairy);
                String s13b = appContext.getString(R.string.main_tutorial80);
                showMessage(s13a, s13b);
                break;
            case 14:
                String s14a = appContext.getString(R.string.chara_fairy);
                String s14b = appContext.getString(R.string.main_tutorial81);
                showMessage(s14a, s14b);
                tutorialFinished = false;
                break;
            default:
                result = true;
                String s15a = appContext.getString(R.string.chara_dark_elf);
                String s15b = appContext.getString(R.string.main_tutorial81);
                showMessage(s15a, s15b);
                break;
        }

        if (!result) {
            messageIndex++;
        }
        return result;
    }

    /**
     * Unfolding adds 50 per call and folding removes 20, both clamped to the limits. For example,
     * a 200 px panel opens in 4 calls and would take 10 calls to close.
     */
    public final void updatePanel() {
        if (panelVisible) {
            if (panelRect.bottom < historyPrev) {
                panelRect.bottom += 50;

                if (panelRect.bottom > historyPrev) {
                    panelRect.bottom = historyPrev;
                }
            }
        } else if (hideTimer > 0) {
            hideTimer--;
        } else if (panelRect.bottom > historyCurr) {
            panelRect.bottom -= 20;

            if (panelRect.bottom < historyCurr) {
                panelRect.bottom = historyCurr;
            }
        }

        if (frameSprite != null) {
            // The rect is pushed to the sprite on every call, so draw() always uses the latest
            // height.
            frameSprite.setDestRect(panelRect);
        }
    }

    /**
     * Synchronized on this instance. The name is drawn at the messageY baseline in opaque white
     * at a fixed, unscaled 20 px size.
     */
    public final synchronized void draw(Canvas canvas) {
        if (frameSprite != null) {
            frameSprite.draw(canvas);
        }

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(20.0f);

        paint.setAntiAlias(true);

        // The name is wrapped in em dashes. Before any showMessage() call, string concatenation
        // prints speakerName as "null".
        String nameText = "\u2014 " + speakerName + " \u2014";
        float nameX = scaleX * 30.0f;
        float nameY = messageY;

        canvas.drawText(nameText, nameX, nameY, paint);

        // The message text is drawn last, so it sits above the frame and the name.
        messageBox.draw(canvas);
    }
}

/*
 * Draws the shop's speech panel: a bottom frame sprite, the speaker's name and an
 * AnimatedTextRenderer that types out the message. setup must run after construction to build the
 * frame and say the opening line. update moves the frame's bottom edge each frame, draw paints
 * frame, name and text, and release frees the sprite and glyphs.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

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

public final class ShopFairySerif {
    /** スプライトの幅のスケール */
    float scaleX;
    /** スプライトの高さのスケール */
    float scaleY;
    int posX, posY;
    /** セリフ説明欄 */
    public AnimatedTextRenderer serifBox;
    /** セリフ説明欄のy方向オフセット */
    float textY = 620f;
    /** 説明欄を開くかどうか */
    private boolean opening;
    /** 説明欄保持フレームカウンタ */
    private int holdFrames;
    /** 説明欄枠 */
    private Sprite panel;
    private Rect panelRect;
    /** 説明欄枠スライドアニメ用 ↑開 ↓閉*/
    private int shownBottom, hiddenBottom;
    private Context context;
    private BitmapFactory.Options decodeOptions;
    /** 表示中の話者名 */
    private String speakerName;
    private ShopView shopView;


    /** セリフ用座標アジャスト */
    static class SerifPrm {
        static final float TEXT_BASE_Y = 544f;
    }


    public ShopFairySerif(Context ctx, ShopView sv) {
        shopView = sv;
        // The application context is kept instead of the given one, so this helper does not hold
        // on to an activity.
        context = ctx.getApplicationContext();
        posX = posY = 0;
        opening = true;
        holdFrames = 0;
        decodeOptions = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel and has no alpha, so the frame bitmap is decoded
        // opaque.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        speakerName = null;
        this.serifBox = new AnimatedTextRenderer(sv);
    }


    /** セリフ表示の準備 */
    public final void setup() {
        scaleX = ScreenScaler.getInstance().getScale().x;
        scaleY = ScreenScaler.getInstance().getScale().y;
        // Example: with scaleY 1.5 the name baseline is 544 × 1.5 = 816 px, and say starts the
        // message 24 × 1.5 = 36 px below it.
        this.textY = SerifPrm.TEXT_BASE_Y * scaleY;
        final Bitmap bmp1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.waku_bottom, this.decodeOptions); // 喋り枠
        // 説明欄のスプライトを作成
        panel = new Sprite(bmp1, 0, 500,
                ScreenScaler.getInstance().getScale().x,
                ScreenScaler.getInstance().getScale().y);
        // スライドアニメ用に矩形を準備
        panelRect = panel.getDestRect();
        // The full rectangle's bottom becomes the open position and its top the closed one.
        // Collapsing bottom onto top gives the panel zero height at first, and update then grows
        // it.
        shownBottom = panelRect.bottom;
        hiddenBottom = panelRect.top;
        panelRect.bottom = hiddenBottom;
        // 初期メッセージを設定
        if (!shopView.getShopScene().specialMode) {
            // Normal mode uses the fairy name and greeting from resources; specialMode uses a
            // fixed speaker and message.
            say(context.getString(R.string.chara_fairy),
                    context.getString(R.string.shop_fairy_serif1));
        } else {
            say("サキュバス",
                    "いらっしゃ〜い。\n"+
                    "ここでは主に衣装を扱っているわ。");
        }
    }


    public final synchronized void draw(Canvas canvas) {
        // 説明欄枠
        if (panel != null) {
            panel.draw(canvas);
        }
        // 話者名
        final Paint name = new Paint();
        name.setColor(Color.WHITE);
        name.setTextSize(20f);
        name.setAntiAlias(true);
        canvas.drawText("— " + speakerName + " —",
                30f * scaleX, this.textY,
                name);
        // 説明欄
        this.serifBox.draw(canvas);
    }


    public final void say(String spk, String msg) {
        speakerName = spk;
        serifBox.autoRelayout = false;
        serifBox.resetTextSize();
        serifBox.fadeDelay = 50;
        serifBox.setNarrowLines();
        // Text starts 30 px (scaled) from the left and just below the name line. The layout
        // settings come before setText and relayoutTimed so the new text is laid out with them,
        // and typing starts only afterwards.
        serifBox.setPadding((int)(30f * scaleX),
                (int)(textY + 24*scaleY), 0);
        serifBox.setHorizontal();
        // テキストを設定
        serifBox.setText(msg);
        serifBox.relayoutTimed();
        // タイピングを開始
        serifBox.startTyping();
    }


    public final void update() {
        if (opening) {
            // 開いている最中
            if (this.panelRect.bottom < this.shownBottom) {
                panelRect.bottom += 50;
                if (panelRect.bottom > this.shownBottom) {
                    panelRect.bottom = shownBottom;
                }
            }
        } else {
            // 閉じている最中
            if (holdFrames > 0) {
                // まだ維持フレーム分のカウンタが残っている
                holdFrames--;
            } else {
                // 閉じた位置へ移動
                if (panelRect.bottom > this.hiddenBottom) {
                    panelRect.bottom -= 20;
                    if (panelRect.bottom < hiddenBottom) {
                        panelRect.bottom = hiddenBottom;
                    }
                }
            }
        }

        // 説明欄スプライトに矩形を伝達
		if (panel != null) {
            // The sprite gets the edited rectangle every update; without this the slide would not
            // show on screen.
            panel.setDestRect(panelRect);
        }
    }


    public final void release() {
        if (panel != null) {
            // After release panel is null, so draw and update skip the frame until setup builds a
            // new one.
            panel.recycle();
            panel = null;
        }
        serifBox.clearGlyphs();
    }

}

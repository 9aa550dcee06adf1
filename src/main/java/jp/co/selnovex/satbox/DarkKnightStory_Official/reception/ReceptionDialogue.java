/*
 * Draws and animates the reception's bottom message panel: a frame sprite that slides open and
 * shut, a speaker-name line, and body text typed out by an AnimatedTextRenderer. setStep must come
 * before setupStep, which scales the layout, loads the frame collapsed and picks the step's
 * opening message; updateAnimation must follow setupStep because it uses panelRect directly. The
 * button listeners read isWaiting and call advanceScript to walk the intro script that step 1
 * starts, and use hideMessage to blank the text and to open or close the panel.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reception;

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

/**
 * 受付画面のダイアログ描画クラス
 */
public final class ReceptionDialogue {

    /** 画像の拡大率(X軸) */
    float scaleX;
    /** 画像の拡大率(Y軸) */
    float scaleY;
    /** メッセージ表示Y座標 */
    float messageY = 620f;

    /** 吹き出しフレーム */
    private Sprite frame;
    /** フレーム矩形 */
    private Rect panelRect;
    /** 表示時のY座標 */
    private int shownBottom;
    /** 非表示時のY座標 */
    private int hiddenBottom;
    /** 終了フラグ */
    private boolean finished;
    /** カーソルX */
    int cursorX;
    /** カーソルY */
    int cursorY;

    /** 描画処理の親クラス */
    private ReceptionView view;
    /** アプリケーションコンテキスト */
    private Context context;

    /** スライドイン中フラグ */
    private boolean slidingIn;
    /** スライドアウト待機時間 */
    private int slideDelay;
    /** 表示ステップ */
    private int step;
    /** スクリプト進行インデックス */
    private int scriptIndex;

    /** スクリプト待機フラグ */
    private boolean waiting;

    /** メッセージの透明度 */
    private int alpha;
    /** 透明度変化量 */
    private int alphaStep;

    /** Bitmapオプション */
    private BitmapFactory.Options decodeOptions;

    /** 表示テキスト */
    private String text;
    /** テキストアニメーションレンダラー */
    public AnimatedTextRenderer textWriter;

    public ReceptionDialogue(Context context, ReceptionView view) {
        this.view = view;
        this.context = context.getApplicationContext();

        cursorX = 0;
        cursorY = 0;

        slidingIn = true;
        slideDelay = 0;

        step = 0;
        scriptIndex = 0;
        waiting = false;

        // alpha starts at 255 and falls by 20 each update until updateAnimation reverses it.
        alpha = 255;
        alphaStep = -20;

        // Bitmapオプション
        decodeOptions = new BitmapFactory.Options();
        // RGB_565 decodes at two bytes per pixel with no alpha channel, so the frame image is
        // drawn opaque.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        text = null;

        textWriter = new AnimatedTextRenderer(this.view);
    }

    /**
     * ステップに応じた初期化
     */
    public void setupStep() {
        // 画像の拡大率の取得
        scaleX = ScreenScaler.getInstance().getScale().x;
        // scaleX and scaleY stay 0 until this runs, so a showMessage call before setupStep would
        // place the body at x 0 and y 620.
        scaleY = ScreenScaler.getInstance().getScale().y;

        // The name line's baseline scales from 524 on the reference layout; for example, scaleY
        // 1.5 gives 786.
        messageY = 524.0F * scaleY;

        // フレーム読み込み
        final Bitmap frameImg = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.waku_bottom, decodeOptions);
        final float frameScaleX = ScreenScaler.getInstance().getScale().x;
        final float frameScaleY = ScreenScaler.getInstance().getScale().y;
        // The frame sits at (0, 480), scaled like the rest of the screen; its rect's bottom and
        // top become the open and closed positions.
        frame = new Sprite(frameImg, 0, 480, frameScaleX, frameScaleY);
        panelRect = frame.getDestRect();
        shownBottom = panelRect.bottom;
        hiddenBottom = panelRect.top;

        // フレームを非表示位置から開始
        panelRect.bottom = hiddenBottom;

        // ステップごとの表示
        switch (step) {
            // Steps 0 and 4 give the same greeting, normal face and voice 0; step 1 shows only an
            // ellipsis and sets no face; steps 2 and 3 pair their message with the good or sad
            // face.
            case 0:
                showMessage(context.getString(R.string.chara_reception_girl),
                        "ようこそコロシアムへ。");
                view.getReceptionGirl().showNormalFace();
                view.playVoice(0);
                break;

            case 1:
                showMessage(context.getString(R.string.chara_reception_girl),
                        "・・・");
                break;

            case 2:
                showMessage(context.getString(R.string.chara_reception_girl),
                        "勝利おめでとうございます。\nこの調子で行きましょう。");
                view.getReceptionGirl().showGoodFace();
                view.playVoice(9);
                break;

            case 3:
                showMessage(context.getString(R.string.chara_reception_girl),
                        "負けちゃったみたいですね。\n" + "ドンマイです。");
                view.getReceptionGirl().showSadFace();
                view.playVoice(10);
                break;

            case 4:
                showMessage(context.getString(R.string.chara_reception_girl),
                        "ようこそコロシアムへ。");
                view.getReceptionGirl().showNormalFace();
                view.playVoice(0);
                break;
        }

        // Step 5 shows no message and only refills the PlayerData's HP and MP.
        if (step == 5) {
            // Both values are set straight to their maxima from PlayerData, whatever they were
            // before.
            view.getPlayerData().setHp(view.getPlayerData().getMaxHp());
            view.getPlayerData().setMp(view.getPlayerData().getMaxMp());
        }

        // ステップ1ではスクリプト待機
        if (step == 1) {
            // Only step 1 turns waiting on; while it is true, each reception button passes its tap
            // to advanceScript instead of doing its own action.
            waiting = true;
        }
    }

    /** ステップを設定 */
    void setStep(int step) {
        // setupStep reads step only once, so a step set after it has no effect until setupStep
        // runs again.
        this.step = step;
    }

    /**
     * 描画処理
     */
    public synchronized void draw(Canvas canvas) {
        final Paint paint = new Paint();

        // フレーム描画
        if (frame != null) {
            frame.draw(canvas);
        }

        // テキストパラメータ設定
        paint.setAlpha(alpha);
        paint.setAlpha(255);
        paint.setColor(Color.WHITE);

        // テキスト描画
        paint.setTextSize(20f);
        paint.setAntiAlias(true);
        if (text != null) {
            canvas.drawText(text,
                    30f * scaleX,
                    this.messageY,
                    paint);
        }

        // 文字列アニメーション描画
        textWriter.draw(canvas);
    }

    /**
     * メッセージ表示
     */
    public void showMessage(String senderName, String message) {
        // The speaker name goes to the plain text line and the message goes to textWriter, padded
        // 24*scaleY below the name's baseline; at scale 1 the name sits at y 524 and the body
        // starts at y 548.
        text = "— " + senderName + " —";

        textWriter.autoRelayout = false;
        textWriter.resetTextSize();
        textWriter.fadeDelay = 50;

        textWriter.setNarrowLines();

        textWriter.setPadding((int) (30f * scaleX),
                (int) (messageY + (24f * scaleY)),
                0);

        textWriter.setHorizontal();
        textWriter.setText(message);
        textWriter.relayoutTimed();
        textWriter.startTyping();
    }

    /**
     * メッセージ非表示
     * @param animate trueならフレームを表示、falseなら待機後にフレームを隠す
     */
    void hideMessage(final boolean animate) {
        // Uses the same layout as showMessage but types a single space, replacing the previous
        // body, and also sets the name line to a space.
        text = " ";

        textWriter.autoRelayout = false;
        textWriter.resetTextSize();
        textWriter.fadeDelay = 50;

        textWriter.setNarrowLines();

        textWriter.setPadding((int) (30f * scaleX),
                (int) (messageY + (24f * scaleY)),
                0);

        textWriter.setHorizontal();
        textWriter.setText(" ");
        textWriter.relayoutTimed();
        textWriter.startTyping();

        if (animate) {
            slidingIn = true;
        } else {
            // With animate false the panel waits 10 updates and then shrinks 20 pixels per update;
            // a 200-pixel-high panel therefore closes after 10 more updates, 20 in all.
            slidingIn = false;
            slideDelay = 10;
        }
    }

    /**
     * スクリプト進行
     * @return スクリプトが終了した場合true
     */
    public boolean advanceScript() {
        boolean ended = false;

        // Calls one to eight show the lines for scriptIndex 0 to 7 and return false; the ninth
        // call and any later one clear waiting, show the closing line and return true.
        if (scriptIndex < 8) {
            switch (scriptIndex) {
                case 0:
                    showMessage(context.getString(R.string.chara_reception_girl),
                            "はじめまして、\n本日からコロシアムの担当になりました。");
                    view.getReceptionGirl().showNormalFace();
                    break;
                case 1:
                    showMessage(context.getString(R.string.chara_reception_girl),
                            "よろしくお願いします。");
                    view.getReceptionGirl().showNormalFace();
                    break;
                case 2:
                    showMessage(context.getString(R.string.chara_reception_girl),
                            "ここでは世界中の人と\nオンライン対戦や、");
                    view.getReceptionGirl().showNormalFace();
                    break;
                case 3:
                    showMessage(context.getString(R.string.chara_reception_girl),
                            "近くの友達とBuluetoothで\n対戦が出来ます。");
                    view.getReceptionGirl().showNormalFace();
                    break;
                case 4:
                    showMessage(context.getString(R.string.chara_reception_girl),
                            "詳しい説明は\n下のHelpをご覧ください。");
                    view.getReceptionGirl().showNormalFace();
                    break;
                case 5:
                    showMessage(context.getString(R.string.chara_reception_girl),
                            "あとは・・・");
                    view.getReceptionGirl().showSlightSadFace();
                    break;
                case 6:
                    showMessage(context.getString(R.string.chara_reception_girl),
                            "Roomボタンから\n着せ替えやMiniGameが出来ます。");
                    view.getReceptionGirl().showSlightSmile();
                    break;
                case 7:
                    showMessage(context.getString(R.string.chara_reception_girl),
                            "何かプレゼントしてくれると嬉しいです。");
                    view.getReceptionGirl().showGoodFace();
                    break;
            }
            scriptIndex++;
        } else {
            // スクリプト終了
            waiting = false;
            showMessage(context.getString(R.string.chara_reception_girl),
                    "それでは対戦頑張って下さい。");
            view.getReceptionGirl().showNormalFace();
            ended = true;
        }

        return ended;
    }

    /**
     * 更新処理
     */
    public void updateAnimation() {
        // ウィンドウのアニメーション
        if (slidingIn) {
            // ウィンドウを表示
            if (panelRect.bottom < shownBottom) {
                // Opens 50 pixels per update and clamps at shownBottom; from a bottom of 480
                // toward 690 it goes 530, 580, 630, 680, then 730 clamped to 690, so it takes five
                // updates.
                panelRect.bottom += 50; // 超えている場合があるので確認
                if ((panelRect.bottom) > shownBottom) {
                    panelRect.bottom = shownBottom;
                }
            }
        } else {
            // 待機が終わってから隠す
            if (slideDelay <= 0) {
                // ウィンドウを非表示
                if ((panelRect.bottom) > (hiddenBottom)) {
                    panelRect.bottom -= 20;
                    if ((panelRect.bottom) < (hiddenBottom)) {
                        panelRect.bottom = hiddenBottom;
                    }
                }
            } else {
                // The delay counts down by one per update, and only while slidingIn is false.
                slideDelay--;
            }
        }
        if (frame != null) {
            // panelRect is handed back to the sprite on every update, so draw uses the current
            // height.
            frame.setDestRect(panelRect);
        }

        // 文字の点滅
        alpha += alphaStep;
        if (alpha > 255 && alphaStep > 0) {
            alpha = 255;
            alphaStep *= -1;
        }
        if (alpha < 0 && alphaStep < 0) {
            alpha = 0;
            alphaStep *= -1;
        }
    }

    /**
     * 解放
     */
    public void release() {
        // frame is set to null after recycle, so a second call skips it, but textWriter.release
        // runs on every call.
        if (frame != null) {
            frame.recycle();
            frame = null;
        }
        textWriter.release();
    }

    /** 待機中か（ReceptionActivityから参照） */
    boolean isWaiting() {
        // Each reception button's click listener checks this before anything else.
        return waiting;
    }

    /** 終了済みか */
    boolean isFinished() {
        return finished;
    }
}

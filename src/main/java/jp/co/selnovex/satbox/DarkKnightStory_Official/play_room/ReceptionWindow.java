/*
 * Runs the reception speaker's message box at the bottom of the play room: a frame sprite that
 * slides open and shut, a caption with the speaker's name, and body text typed out by the
 * AnimatedTextRenderer. runScript must run before animate and before say lays out text, since it
 * reads the screen scale, builds the frame and collapses it to zero height. Until then scaleX and
 * scaleY are 0 and frameRect is null. The scene set through setState picks runScript's greeting,
 * face and voice, advance steps through a fixed introduction one line per call, and animate is the
 * per-frame tick.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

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

public final class ReceptionWindow {
    /**
     * Baseline of the caption; it is 620 until runScript sets it to 524 scaled pixels.
     */
    float textY;
    private Rect frameRect;
    /**
     * Full and collapsed positions of the frame's bottom edge; animate moves frameRect.bottom
     * between them.
     */
    private int frameBottom;
    private int frameTop;
    private int alpha;
    /**
     * Signed change of alpha per animate call, reversed at 0 and 255.
     */
    private int alphaStep;
    int offsetX;
    int offsetY;
    /**
     * True grows the frame toward frameBottom. False shrinks it toward frameTop once holdTimer
     * runs out.
     */
    private boolean opening;
    /**
     * animate calls still to pass before a closing frame starts to shrink.
     */
    private int holdTimer;
    /**
     * Scene for runScript: 0 to 4 pick a greeting, 5 refills HP and MP, and 1 also sets the input
     * wait. Any other value does nothing.
     */
    private int state;
    /**
     * Index of the next introduction line for advance.
     */
    private int step;
    /**
     * Reported by isBusy. runScript sets it in scene 1, and the last introduction step clears it.
     */
    private boolean awaitingInput;
    private boolean finished;
    private Sprite frame;
    private String text;

    public AnimatedTextRenderer textBox;
    private PlayRoomView view;
    private Context context;
    float scaleX;
    float scaleY;
    private BitmapFactory.Options decodeOptions;

    public ReceptionWindow(Context ctx, PlayRoomView view) {
        this.textY = 620.0f;
        this.view = view;
        this.context = ctx.getApplicationContext();
        this.offsetX = 0;
        this.offsetY = 0;
        this.opening = true;
        this.holdTimer = 0;
        this.state = 0;
        this.step = 0;
        this.awaitingInput = false;
        this.alpha = 255;
        this.alphaStep = -20;
        this.decodeOptions = new BitmapFactory.Options();
        this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        this.text = null;
        this.textBox = new AnimatedTextRenderer(view);
    }

    public final void runScript() {
        this.scaleX = ScreenScaler.getInstance().getScale().x;
        this.scaleY = ScreenScaler.getInstance().getScale().y;
        // Example: scaleY 1.5 puts the caption at 786 and the body text at 786 + 36 = 822.
        this.textY = 524.0f * this.scaleY;
        Bitmap bmp = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.waku_bottom, this.decodeOptions);
        this.frame = new Sprite(bmp, 0, 480,
                ScreenScaler.getInstance().getScale().x,
                ScreenScaler.getInstance().getScale().y);
        Rect r = this.frame.getDestRect();
        this.frameRect = r;
        this.frameBottom = r.bottom;
        this.frameTop = this.frameRect.top;
        // Setting bottom to top gives the frame no height, so animate opens it from nothing.
        this.frameRect.bottom = this.frameTop;
        switch (this.state) {
        case 0:
            say(this.context.getString(R.string.chara_reception_girl), "何をしましょうか。");
            this.view.getCharacterPanel().showNormalFace();
            this.view.playVoice(1);
            break;
        case 1:
            say(this.context.getString(R.string.chara_reception_girl), "・・・");
            break;
        case 2:
            say(this.context.getString(R.string.chara_reception_girl), "勝利おめでとうございます。\nこの調子で行きましょう。");
            this.view.getCharacterPanel().showGoodFace();
            this.view.playVoice(9);
            break;
        case 3:
            say(this.context.getString(R.string.chara_reception_girl), "負けちゃったみたいですね。\nドンマイです。");
            this.view.getCharacterPanel().showSadFace();
            this.view.playVoice(10);
            break;
        case 4:
            say(this.context.getString(R.string.chara_reception_girl), "ようこそコロシアムへ。");
            this.view.getCharacterPanel().showNormalFace();
            this.view.playVoice(0);
            break;
        }
        // Scene 5 shows no line; it only restores HP and MP to their maxima.
        if (this.state == 5) {
            this.view.getPlayerData().setHp(this.view.getPlayerData().getMaxHp());
            this.view.getPlayerData().setMp(this.view.getPlayerData().getMaxMp());
        }
        if (this.state == 1) {
            this.awaitingInput = true;
        }
    }

    public final void say(String line, String line2) {
        // The caption is the speaker name between dashes. line2 is the body text typed out below
        // it.
        this.text = "— " + line + " —";
        this.textBox.autoRelayout = false;
        this.textBox.resetTextSize();
        this.textBox.fadeDelay = 50;
        this.textBox.setNarrowLines();
        // Body text starts 30 scaled pixels from the left and 24 scaled pixels below the caption
        // baseline.
        int pad0 = (int) ((float) 30 * this.scaleX);
        int pad1 = (int) (this.textY + (float) 24 * this.scaleY);
        this.textBox.setPadding(pad0, pad1, 0);
        this.textBox.setHorizontal();
        this.textBox.setText(line2);
        this.textBox.relayoutTimed();
        this.textBox.startTyping();
    }

    /**
     * Blanks the caption and body text, then opens the frame or schedules it to close. With open
     * false, ten animate calls pass before it shrinks.
     */
    final void setTalking(boolean open) {
        this.text = " ";
        this.textBox.autoRelayout = false;
        this.textBox.resetTextSize();
        this.textBox.fadeDelay = 50;
        this.textBox.setNarrowLines();
        int pad0 = (int) ((float) 30 * this.scaleX);
        int pad1 = (int) (this.textY + (float) 24 * this.scaleY);
        this.textBox.setPadding(pad0, pad1, 0);
        this.textBox.setHorizontal();
        this.textBox.setText(" ");
        this.textBox.relayoutTimed();
        this.textBox.startTyping();
        this.opening = open;
        if (!open) {
            this.opening = false;
            this.holdTimer = 10;
        } else {
            this.opening = true;
        }
    }

    final void setState(int val) {
        this.state = val;
    }
    // The listeners' names for setState, isBusy, advance and say.
    final void startScene(int val) { setState(val); }
    final boolean isTalking() { return isBusy(); }
    final void hideMessage() { advance(); }
    final void showMessage(String line, String line2) { say(line, line2); }

    final boolean isBusy() {
        return this.awaitingInput;
    }

    // Shows the next line of the introduction; returns true once all lines have been shown.
    public final boolean advance() {
        switch (this.step) {
        case 0:
            say(this.context.getString(R.string.chara_reception_girl), "はじめまして、\n本日からコロシアムの担当になりました。");
            this.view.getCharacterPanel().showNormalFace();
            break;
        case 1:
            say(this.context.getString(R.string.chara_reception_girl), "よろしくお願いします。");
            this.view.getCharacterPanel().showNormalFace();
            break;
        case 2:
            say(this.context.getString(R.string.chara_reception_girl), "ここでは世界中の人と\nオンライン対戦や、");
            this.view.getCharacterPanel().showNormalFace();
            break;
        case 3:
            say(this.context.getString(R.string.chara_reception_girl), "近くの友達とBuluetoothで\n対戦が出来ます。");
            this.view.getCharacterPanel().showNormalFace();
            break;
        case 4:
            say(this.context.getString(R.string.chara_reception_girl), "詳しい説明は\n下のHelpをご覧ください。");
            this.view.getCharacterPanel().showNormalFace();
            break;
        case 5:
            say(this.context.getString(R.string.chara_reception_girl), "あとは・・・");
            this.view.getCharacterPanel().showLittleSadFace();
            break;
        case 6:
            say(this.context.getString(R.string.chara_reception_girl), "Presentボタンから\n私の名前募集ページに飛べます。");
            this.view.getCharacterPanel().showLittleGoodFace();
            break;
        case 7:
            say(this.context.getString(R.string.chara_reception_girl), "よかったら私の名前を\n投稿してくださいね");
            this.view.getCharacterPanel().showGoodFace();
            break;
        // From step 8 on, each call shows the closing line and returns true without advancing. The
        // ninth call is the first to return true, and later calls repeat that line.
        default:
            this.awaitingInput = false;
            say(this.context.getString(R.string.chara_reception_girl), "それでは対戦頑張って下さい。");
            this.view.getCharacterPanel().showNormalFace();
            return true;
        }
        this.step = step + 1;
        return false;
    }

    public final synchronized void draw(Canvas canvas) {
        Paint paint = new Paint();
        if (this.frame != null) {
            this.frame.draw(canvas);
        }
        // The caption is drawn opaque white at a fixed, unscaled 20 px size, over the frame and
        // under the typed body text.
        paint.setAlpha(this.alpha);
        paint.setAlpha(255);
        paint.setColor(Color.WHITE);
        paint.setTextSize(20.0f);
        paint.setAntiAlias(true);
        if (this.text != null) {
            canvas.drawText(this.text, (float) 30 * this.scaleX, this.textY, paint);
        }
        this.textBox.draw(canvas);
    }

    /**
     * Example with a 200 px frame: opening takes four calls (50, 100, 150, 200). Closing waits ten
     * calls, then takes ten more at 20 per call.
     */
    public final void animate() {
        if (this.opening) {
            if (this.frameRect.bottom < this.frameBottom) {
                this.frameRect.bottom += 50;
                if (this.frameRect.bottom > this.frameBottom) {
                    this.frameRect.bottom = this.frameBottom;
                }
            }
        } else if (this.holdTimer > 0) {
            this.holdTimer--;
        } else if (this.frameRect.bottom > this.frameTop) {
            this.frameRect.bottom -= 20;
            if (this.frameRect.bottom < this.frameTop) {
                this.frameRect.bottom = this.frameTop;
            }
        }
        if (this.frame != null) {
            this.frame.setDestRect(this.frameRect);
        }
        // alpha bounces between 0 and 255 in steps of 20. From 255 it reaches -5 on the 13th call,
        // clamps to 0 and turns upward.
        this.alpha += this.alphaStep;
        if (this.alpha > 255 && this.alphaStep > 0) {
            this.alpha = 255;
            this.alphaStep *= -1;
        }
        if (this.alpha < 0 && this.alphaStep < 0) {
            this.alpha = 0;
            this.alphaStep *= -1;
        }
    }

    final boolean isPanelOpen() {
        return this.finished;
    }

    /**
     * Recycles the frame and clears the text glyphs. runScript must run again to rebuild the frame
     * before animate is called.
     */
    public final void release() {
        if (this.frame != null) {
            this.frame.recycle();
            this.frame = null;
        }
        this.textBox.clearGlyphs();
    }

}

/*
 * Draws the tutorial's dialogue frame and speaker line on the throne screen and steps through the
 * scripted conversation. setStage picks the entry point, then initStage loads the frame bitmap and
 * shows the first line. Each call to advance shows the next line, changes the throne layer's mood
 * and moves state, which the tap listener reads. tapEnabled is cleared at fixed steps and
 * enableTap sets it again. updateAnimation slides the frame and pulses textAlpha once per frame,
 * and draw paints the result.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.content.Context;
import android.content.res.Resources;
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
 * 演出・会話オーバーレイ
 * 玉座でのイベントや会話を描画
 */
public final class TutorialThroneOverlay
{
	private Context context;

    private boolean ready;
    private boolean busy;
    /**
     * stage selects the entry point in initStage, and step is the index of the next line advance
     * shows.
     */
    private int stage;
    private int step;

    float scaleX;
    float scaleY;

    /** 話者名を描く基準のY座標 */
    float textBaseY = 620f;

    int cursorOffset;
    int cursorIndex;

    /**
     * frameOpening picks which way updateAnimation moves the frame, and frameHoldFrames counts the
     * calls to wait before closing starts.
     */
    private boolean frameOpening;
    private int frameHoldFrames;

    /**
     * textAlpha pulses between 0 and 255, changing by alphaStep on each call.
     */
    private int textAlpha;
    private int alphaStep;

    private BitmapFactory.Options decodeOptions;

    private Rect frameRect;
    private Sprite frame;

    /**
     * Bottom edges of the fully open and fully closed frame; the closed value equals the frame's
     * top, which gives zero height.
     */
    private int frameOpenBottom;
    private int frameClosedBottom;

    private String currentText;

    public AnimatedTextRenderer messageBox;

    /**
     * Current tutorial step, read by TutorialTapListener to choose what a tap does while taps are
     * off.
     */
    private TutorialThroneStep state;

    /**
     * When true, the tap listener passes taps to the activity; advance clears it at fixed steps.
     */
    private boolean tapEnabled;

    private Tutorial_ThroneView view;

    /** コンストラクタ */
    public TutorialThroneOverlay(Context context, Tutorial_ThroneView view)
    {
    	this.view = view;
        // Only the application context is kept, so the overlay holds no reference to the activity.
        this.context = context.getApplicationContext();

        cursorIndex = 0;
        cursorOffset = 0;
        frameOpening = true;
        frameHoldFrames = 0;

        stage = 0;
        step = 0;
        busy = false;
        textAlpha = 255;
        // The pulse starts at full alpha and goes down.
        alphaStep = -20;

        decodeOptions = new BitmapFactory.Options();
        // RGB_565 decodes the frame bitmap at 16 bits per pixel with no alpha, which takes half
        // the memory of ARGB_8888.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        currentText = null;

        messageBox = new AnimatedTextRenderer(view);

        state = TutorialThroneStep.S_KING;

        tapEnabled = true;
    }

    /** ステージを読み込む */
    public final void initStage()
    {
        Resources resources;
        Bitmap bitmap;

        // スケール
        scaleX = ScreenScaler.getInstance().getScale().x;
        scaleY = ScreenScaler.getInstance().getScale().y;
        // The speaker line sits at 524 in the base layout, scaled to the screen, and this replaces
        // the 620 default.
        textBaseY = 524f * scaleY;

        resources = context.getResources();

        bitmap = BitmapFactory.decodeResource(resources,
                R.drawable.waku_bottom,
                decodeOptions);

        // フレーム
        frame = new Sprite(bitmap,
        		0, 480,
        		ScreenScaler.getInstance().getScale().x,
        		ScreenScaler.getInstance().getScale().y);

        // 開閉フレームの座標
        frameRect = frame.getDestRect();
        // The sprite is placed at (0, 480) in base coordinates. Its scaled rectangle gives the
        // open bottom, and its top gives the closed bottom.
        frameOpenBottom = frameRect.bottom;
        frameClosedBottom = frameRect.top;
        // The frame starts closed at zero height, so it stays hidden until updateAnimation opens
        // it.
        frameRect.bottom = frameClosedBottom;

        // stage must be set with setStage before this call. Stage 0 starts the talk at step 0,
        // stage 1 jumps to step 38 in the quest step, and stage 2 shows only the closing line in
        // the end step. Other stages show no line.
        switch (stage) {

        case 0:
            showSpeech(context.getString(R.string.chara_dark_elf),
                    		 context.getString(R.string.tutorial_1));
            view.getThroneLayer().showGoodMood();
            state = TutorialThroneStep.S_KING;
            break;

        case 1:
            showSpeech(context.getString(R.string.chara_dark_elf),
            				context.getString(R.string.tutorial_40));
            view.getThroneLayer().showGoodMood();
            // After tutorial_40 here, the next advance call shows tutorial_41 from case 38.
            step = 38;
            state = TutorialThroneStep.S_QUEST;
            break;

        case 2:
            showSpeech(context.getString(R.string.chara_dark_elf),
            				context.getString(R.string.throne_serif_3));
            view.getThroneLayer().updateMood();
            state = TutorialThroneStep.S_END;
            break;

            default:
        }

        // Stage 5 also refills the player's HP and MP to their maximum.
        if (stage == 5) {

            view.getPlayer().setHp(
            	view.getPlayer().getMaxHp());

            view.getPlayer().setMp(
                view.getPlayer().getMpMax());
        }
    }

    /** ステージを設定する */
    final void setStage(final int value)
    {
        // Only initStage reads this, so a change takes effect the next time initStage runs.
        this.stage = value;
    }

    /** 描画 */
    public synchronized final void draw(Canvas canvas)
    {
    	Paint paint = new Paint();

        if (frame != null) {
            frame.draw(canvas);
        }

        paint.setAlpha(textAlpha);
        paint.setAlpha(255);
        paint.setColor(Color.WHITE);
        paint.setTextSize(20.0f);
        paint.setAntiAlias(true);

        // The speaker line is drawn at a fixed, unscaled 20-pixel text size, 30 base units from
        // the left.
        canvas.drawText(currentText, 30 * scaleX, textBaseY, paint);

        // The message box draws the dialogue text below the speaker line.
        messageBox.draw(canvas);

    }

    /** 話者名と台詞を表示する */
    public final void showSpeech(String name, String message)
    {
        // The speaker name is framed by em dashes, so a name X gives "— X —".
        currentText = "\u2014 " + name + " \u2014";

        messageBox.autoRelayout = false;
        messageBox.resetTextSize();
        messageBox.fadeDelay = 20;
        messageBox.setNarrowLines();
        // The left and right margins are 30 base units, and the text starts 24 base units below
        // the speaker line.
        messageBox.setPadding((int) (30 * scaleX), (int) (textBaseY + (24.0f * scaleY)), (int) (30 * scaleX));
        messageBox.setHorizontal();
        messageBox.setText(message);
        messageBox.relayoutTimed();
        messageBox.startTyping();
    }

    /** 会話を消し、フレームを開く(true)か少し待って閉じる(false) */
    final void setFrameOpen(boolean flag)
    {
        // A single space blanks both the speaker line and the dialogue.
        currentText = " ";

        messageBox.autoRelayout = false;
        messageBox.resetTextSize();
        // fadeDelay is 50 here against 20 in showSpeech, and the right padding is 0.
        messageBox.fadeDelay = 50;
        messageBox.setNarrowLines();
        messageBox.setPadding((int) (30 * scaleX), (int) (textBaseY + (24.0f * scaleY)), 0);
        messageBox.setHorizontal();
        messageBox.setText(" ");
        messageBox.relayoutTimed();
        messageBox.startTyping();

        // Opening starts at once; closing first waits through 10 calls of updateAnimation.
        if (flag) {
            frameOpening = true;
        } else {
            frameOpening = false;
            frameHoldFrames = 10;
        }
    }

    /** 会話を進める */
    public final boolean advance()
    {
        boolean result;

        // Steps 0 to 49 each show one line and step 50 only ends the talk; every call in this
        // branch returns false.
        if (step < 51) {

            result = false;

            // Up to step 37 each step shows tutorial_(step + 2), and from step 38 it shows
            // tutorial_(step + 3), because initStage shows tutorial_40 for stage 1.
            switch (step) {
            case  0:

                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_2));
                break;

            case  1:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				 context.getString(R.string.tutorial_3));
                view.getThroneLayer().updateMood();
                break;

            case  2:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_4));
                break;

            case  3:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_5));
                break;

            case  4:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_6));
                break;

            case  5:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_7));
                break;

            case  6:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_8));
                break;

            case  7:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_9));
                state = TutorialThroneStep.S_KING;
                break;

            case  8:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_10));
                // Taps stop reaching the activity after this line, and in S_KING the tap listener
                // then does nothing until enableTap is called.
                tapEnabled = false;
                break;

            case  9:
                // Steps 9, 10 and 12 are the king's lines; the others in this range are the dark
                // elf's.
                showSpeech(context.getString(R.string.chara_king),
                				  context.getString(R.string.tutorial_11));
                break;

            case 10:
                showSpeech(context.getString(R.string.chara_king),
                				  context.getString(R.string.tutorial_12));
                break;

            case 11:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_13));
                view.getThroneLayer().showGoodMood();
                break;

            case 12:
                showSpeech(context.getString(R.string.chara_king),
                				  context.getString(R.string.tutorial_14));
                break;

            case 13:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_15));
                view.getThroneLayer().updateMood();
                // Moves to S_CHECK, and step 15 then turns taps off.
                state = TutorialThroneStep.S_CHECK;
                break;

            case 14:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_16));
                break;

            case 15:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_17));
                tapEnabled = false;
                break;

            case 16:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_18));
                break;

            case 17:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_19));
                break;

            case 18:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_20));
                break;

            case 19:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_21));
                break;

            case 20:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_22));
                // In S_ACHIEVE, a tap still calls onPhaseEnd in the tap listener while taps are
                // off.
                state = TutorialThroneStep.S_ACHIEVE;
                break;

            case 21:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_23));
                break;

            case 22:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_24));
                tapEnabled = false;
                break;

            case 23:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_25));
                // S_PRESENT, like S_ACHIEVE, lets the tap listener call onPhaseEnd even while taps
                // are off.
                state = TutorialThroneStep.S_PRESENT;
                break;

            case 24:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_26));
                break;

            case 25:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_27));
                view.getThroneLayer().showGoodMood();
                break;

            case 26:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_28));
                tapEnabled = false;
                break;

            case 27:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_29));
                view.getThroneLayer().updateMood();
                // S_COLLECT has no case in the tap listener, so once step 28 turns taps off, taps
                // do nothing until enableTap.
                state = TutorialThroneStep.S_COLLECT;
                break;

            case 28:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_30));
                tapEnabled = false;
                break;

            case 29:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_31));
                break;

            case 30:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_32));
                break;

            case 31:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_33));
                break;

            case 32:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_34));
                // In S_QUEST, a tap while taps are off opens the map select tutorial.
                state = TutorialThroneStep.S_QUEST;
                break;

            case 33:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_35));
                break;

            case 34:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_36));
                break;

            case 35:
                // The only line spoken by the fairy.
                showSpeech(context.getString(R.string.chara_fairy),
                				  context.getString(R.string.tutorial_37));
                break;

            case 36:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_38));
                view.getThroneLayer().showGoodMood();
                break;

            case 37:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_39));
                // Taps turn off here, just before step 38, where stage 1 also starts.
                tapEnabled = false;
                break;

            case 38:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_41));
                view.getThroneLayer().updateMood();
                break;

            case 39:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_42));
                break;

            case 40:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_43));
                break;

            case 41:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_44));
                break;

            case 42:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_45));
                break;

            case 43:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_46));
                break;

            case 44:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_47));
                break;

            case 45:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_48));
                break;

            case 46:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_49));
                break;

            case 47:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_50));
                view.getThroneLayer().showGoodMood();
                break;

            case 48:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_51));
                break;

            case 49:
                showSpeech(context.getString(R.string.chara_dark_elf),
                				  context.getString(R.string.tutorial_52));
                break;

            case 50:
                // Step 50 shows no new line. It only ends the talk and turns taps off, so
                // tutorial_52 from step 49 stays on screen.
                state = TutorialThroneStep.S_END;
                tapEnabled = false;
                break;
            }

            // step grows by one per call up to 51, and after that the else branch runs on each
            // call.
            step++;

        } else {
            // Every later call repeats the closing line and sets her face back to her mood again.
            result = true;
            state = TutorialThroneStep.S_END;
            showSpeech(context.getString(R.string.chara_dark_elf),
            					 context.getString(R.string.first_serif_9));
            view.getThroneLayer().updateMood();
        }

        // advance returns true only once step has passed 50.
        return result;
    }

    /** フレームの開閉と文字の点滅を1フレーム進める */
    public final void updateAnimation()
    {
        // Opening adds 50 pixels to the bottom edge per call, and closing takes 20 away after the
        // hold, each clamped to its limit. A frame 120 pixels tall opens in 3 calls (50, 100, 120)
        // and closes in 6 (100, 80, 60, 40, 20, 0).
        if (frameOpening) {
            if (frameRect.bottom < frameOpenBottom) {

                frameRect.bottom += 50;

                if (frameRect.bottom > frameOpenBottom) {
                    frameRect.bottom = frameOpenBottom;
                }
            }
        } else {

            if (frameHoldFrames <= 0) {

                if (frameRect.bottom > frameClosedBottom) {

                    frameRect.bottom -= 20;

                    if (frameRect.bottom < frameClosedBottom) {
                        frameRect.bottom = frameClosedBottom;
                    }
                }
            } else {
                // During the hold each call only counts down, and the frame stays where it is.
                frameHoldFrames--;
            }
        }

        if (frame != null) {
            // The rectangle is pushed back into the sprite on each call so the drawn height
            // follows frameRect.
            frame.setDestRect(frameRect);
        }

        // With a step of 20 the value runs 255, 235, ... 15; then -5 is clamped to 0 and the step
        // flips to +20. On the way up, 260 is clamped to 255 and the step flips back, about 13
        // calls each way.
        textAlpha += alphaStep;

        if (textAlpha > 255 && alphaStep > 0) {
            textAlpha = 255;
            alphaStep *= -1;
        }

        if (textAlpha < 0 && alphaStep < 0) {
            textAlpha = 0;
            alphaStep *= -1;
        }

    }

    /**
     *リソースを解放する
     */
    public final void release()
    {
    	// Recycling frees the bitmap's pixels, and nulling frame makes draw and updateAnimation
    	// skip it afterwards.
    	if (frame != null) {
    		frame.recycle();
    		frame = null;
        }

    	// Also clears the message box glyphs.
    	messageBox.clearGlyphs();
    }

    final boolean isBusy()
    {
        return busy;
    }

    final boolean isReady()
    {
        return ready;
    }

    public final void enableTap()
    {
        // Undoes the tapEnabled = false that advance sets at fixed steps.
        tapEnabled = true;
    }

    public final boolean isTapEnabled()
    {
        return tapEnabled;
    }

	/**
	 * TutorialTapListener reads this while taps are off to choose between onPhaseEnd, map select
	 * or nothing.
	 */
	public final TutorialThroneStep getState() {
		return state;
	}

}

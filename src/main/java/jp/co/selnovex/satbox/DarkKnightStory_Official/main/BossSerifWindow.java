/*
 * Shows a boss's dialogue one line at a time. advanceDialogue picks the line set for the current
 * stage from MainView, and showLine hands each line to an AnimatedTextRenderer that types it out.
 * draw paints the speaker's name above the typed text on every frame, and isFinished reports when
 * typing has stopped so the caller knows it can advance. updateScale should run before the first
 * line is shown, since showLine and draw place everything from scaleX, scaleY and textY.
 * serifIndex is the only progress state and only ever goes up in this class, so one instance walks
 * through one dialogue.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.AnimatedTextRenderer;

public final class BossSerifWindow {

    /**
     * Application context, used only to look up the dialogue string resources in advanceDialogue.
     */
    private Context context;
    private int frameCount;
    /**
     * Number of lines already shown. Line n of the current set is element n + 1 of the array,
     * because element 0 holds the speaker.
     */
    private int serifIndex;
    /**
     * Name drawn above the text box. It stays empty until the first showLine, so draw shows only
     * the two dashes before then.
     */
    private String speakerName;
    /**
     * Each window keeps its own MainView.
     */
    private MainView mainView = null;
    /**
     * Built on the shared MainView. It is configured again for every line in showLine.
     */
    private AnimatedTextRenderer textBox;
    /**
     * Baseline of the speaker name, and the base of the text box's top padding. It is 620 until
     * updateScale replaces it with 524 times scaleY.
     */
    float textY = 620.0F;
    /**
     * Both scale factors stay 0 until updateScale runs, which would put the name and text padding
     * at the left edge.
     */
    private float scaleX;
    private float scaleY;
    public BossSerifWindow(Context context, MainView mainView) {
        this.mainView = mainView;
        // The application context is stored rather than the given one, so this window does not
        // hold on to the caller's context.
        this.context = context.getApplicationContext();


        frameCount = 0;
        serifIndex = 0;
        speakerName = "";

        textBox = new AnimatedTextRenderer(this.mainView);
    }
    // 1行ずつ表示開始
    private void showLine(String speaker, String line) {
        // The name is stored for draw to paint on later frames, while the line itself goes
        // straight to the text box.
        speakerName = speaker;
        // テキストを設定してタイピングアニメを開始
        textBox.autoRelayout = false;
        textBox.resetTextSize();

        textBox.fadeDelay = 50;

        textBox.setNarrowLines();
        // Left padding is 30 scaled units. Top padding sits 24 scaled units below the name
        // baseline, so the text starts under the name. With scaleY 1.5, textY is 786 and the top
        // padding is 822.
        textBox.setPadding((int)(30 * scaleX), (int)(textY + 24 * scaleY), 0);
        textBox.setHorizontal();
        // The text is set first, then laid out, then typing starts, so the layout and the typing
        // both work on this line.
        textBox.setText(line);
        textBox.relayoutTimed();
        textBox.startTyping();
    }
    // スケールを更新する
    public final void updateScale() {
        // Both factors are read from the same scaler so they match. textY is derived from scaleY
        // so that the name and the text move together on other screen sizes.
        scaleX = jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler.getInstance().getScale().x;
        scaleY = jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler.getInstance().getScale().y;
        textY = 524.0F * scaleY;
    }
    /**
     * Synchronized so that a frame is drawn without overlapping another synchronized call on this
     * window. A new white, anti-aliased Paint is made on every frame, and its text size of 20 is
     * not scaled.
     */
    public final synchronized void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAlpha(255);
        paint.setColor(Color.WHITE);
        paint.setTextSize(20);
        paint.setAntiAlias(true);
        // スピーカー名
        canvas.drawText("— " + speakerName + " —", 30 * scaleX, textY, paint);
        textBox.draw(canvas);
    }
    // 表示中のセリフを打ち終えていれば true を返す
    final boolean isFinished() {
        // True whenever the renderer is not typing, including before any line has started.
        return !textBox.isTyping();
    }
    // 次のセリフを表示し、セリフが終わっていれば true を返す
    public final boolean advanceDialogue() {
        // セリフ配列
        String[] boss1Lines = {"盗賊ライル", context.getString(R.string.boss1_serif_0),
                context.getString(R.string.boss1_serif_1), context.getString(R.string.boss1_serif_2),
                context.getString(R.string.boss1_serif_3)};
        // In each array, element 0 is the speaker and the rest are lines in order. The arrays are
        // rebuilt on every call, so the player message inserted into some lines is read fresh each
        // time.
        String[] boss2Lines = {"魔法使い見習いエリー", context.getString(R.string.boss2_serif_0), context.getString(R.string.boss2_serif_1), context.getString(R.string.boss2_serif_2)};
        String[] boss3Lines = {"富豪オリアナ", context.getString(R.string.boss3_serif_0), context.getString(R.string.boss3_serif_1), context.getString(R.string.boss3_serif_2)};
        String[] boss4Lines = {"騎士ギレアン", context.getString(R.string.boss4_serif_0) + mainView.getPlayer().getMessage() + context.getString(R.string.boss4_serif_1), context.getString(R.string.boss4_serif_2), context.getString(R.string.boss4_serif_3)};
        String[] boss5Lines = {"傭兵リース", context.getString(R.string.boss5_serif_0) + mainView.getPlayer().getMessage() + context.getString(R.string.boss5_serif_1), context.getString(R.string.boss5_serif_2), context.getString(R.string.boss5_serif_3)};
        String[] boss6Lines = {"魔法使いレイア", context.getString(R.string.boss6_serif_0), context.getString(R.string.boss6_serif_1), context.getString(R.string.boss6_serif_2)};
        String[] boss7Lines = {"エルフ\u3000ビアン", context.getString(R.string.boss7_serif_0), context.getString(R.string.boss7_serif_1), context.getString(R.string.boss7_serif_2)};
        String[] boss8Lines = {"ボラナ領主\u3000アマデオ", context.getString(R.string.boss8_serif_0), context.getString(R.string.boss8_serif_1)};
        String[] boss9Lines = {"盗賊\u3000クラリッサ", context.getString(R.string.boss9_serif_0), context.getString(R.string.boss9_serif_1), context.getString(R.string.boss9_serif_2)};
        String[] boss10Lines = {"武人\u3000アルフレード", context.getString(R.string.boss10_serif_0), context.getString(R.string.boss10_serif_1), context.getString(R.string.boss10_serif_2)};
        String[] boss11Lines = {"豪商\u3000ブデアム", context.getString(R.string.boss11_serif_0), context.getString(R.string.boss11_serif_1), context.getString(R.string.boss11_serif_2)};
        String[] boss12Lines = {"ジレン姫\u3000サクラ", context.getString(R.string.boss12_serif_0), context.getString(R.string.boss12_serif_1), context.getString(R.string.boss12_serif_2)};
        String[] boss13Lines = {"騎士団長\u3000カルディナ", context.getString(R.string.boss13_serif_0), context.getString(R.string.boss13_serif_1), context.getString(R.string.boss13_serif_2)};
        String[] boss14Lines = {"親衛隊長\u3000ハーロルト", context.getString(R.string.boss14_serif_0), context.getString(R.string.boss14_serif_1)};
        String[] boss15Lines = {"聖騎士\u3000カロンディーヌ", context.getString(R.string.boss15_serif_0), context.getString(R.string.boss15_serif_1), context.getString(R.string.boss15_serif_2)};
        String[] boss16Lines = {"王子\u3000エルヴァルス", context.getString(R.string.boss16_serif_0), mainView.getPlayer().getMessage() + context.getString(R.string.boss16_serif_1), context.getString(R.string.boss16_serif_2), context.getString(R.string.boss16_serif_3)};
        // The sets for stages 101 to 104 use literal text instead of string resources, but they
        // follow the same layout of speaker first.
        String[] boss17Lines = {"騎士ギレアン", "ついに攻め込んできたか。", "あの時は油断したが\nここではそうはいかんぞ。", "お前の力も魔国外では\n本領を発揮できないだろう！"};
        String[] boss18Lines = {"騎士レイディナ", "あなたが噂の" + mainView.getPlayer().getMessage() + "ね。", "姉のカルディナから\n話は聞いてるわ。", "これ以上先には進ませないわ！"};
        String[] boss19Lines = {"騎士団長\u3000カルディナ", "あの時はこちらの力が魔国内で\n抑えられていたけど、", "ここでは一味違うわよ！\n覚悟しなさい！"};
        String[] boss20Lines = {"女王フラリネス", "一人で我が騎士団を倒すとは・・・。", "ただ、それもここまでです。", "女王である私、\n自らが相手になりましょう。", "これ以上我が国内で\n勝手な振る舞いは許しません！"};
        // セリフを pLines にセットしてcount_ を取得する
        String[] pLines = new String[10];
        int count_ = 0;
        // Stages 1 to 16 map to the first sixteen sets and 101 to 104 map to the last four. Any
        // other stage leaves count_ at 0, so the test below fails and the call returns true at
        // once.
        switch (mainView.getArea().getStage()) {
            case 1:
                count_ = boss1Lines.length;
                pLines = new String[boss1Lines.length];
                System.arraycopy(boss1Lines, 0, pLines, 0, boss1Lines.length);
                break;
            case 2:
                count_ = boss2Lines.length;
                pLines = new String[boss2Lines.length];
                System.arraycopy(boss2Lines, 0, pLines, 0, boss2Lines.length);
                break;
            case 3:
                count_ = boss3Lines.length;
                pLines = new String[boss3Lines.length];
                System.arraycopy(boss3Lines, 0, pLines, 0, boss3Lines.length);
                break;
            case 4:
                count_ = boss4Lines.length;
                pLines = new String[boss4Lines.length];
                System.arraycopy(boss4Lines, 0, pLines, 0, boss4Lines.length);
                break;
            case 5:
                count_ = boss5Lines.length;
                pLines = new String[boss5Lines.length];
                System.arraycopy(boss5Lines, 0, pLines, 0, boss5Lines.length);
                break;
            case 6:
                count_ = boss6Lines.length;
                pLines = new String[boss6Lines.length];
                System.arraycopy(boss6Lines, 0, pLines, 0, boss6Lines.length);
                break;
            case 7:
                count_ = boss7Lines.length;
                pLines = new String[boss7Lines.length];
                System.arraycopy(boss7Lines, 0, pLines, 0, boss7Lines.length);
                break;
            case 8:
                count_ = boss8Lines.length;
                pLines = new String[boss8Lines.length];
                System.arraycopy(boss8Lines, 0, pLines, 0, boss8Lines.length);
                break;
            case 9:
                count_ = boss9Lines.length;
                pLines = new String[boss9Lines.length];
                System.arraycopy(boss9Lines, 0, pLines, 0, boss9Lines.length);
                break;
            case 10:
                count_ = boss10Lines.length;
                pLines = new String[boss10Lines.length];
                System.arraycopy(boss10Lines, 0, pLines, 0, boss10Lines.length);
                break;
            case 11:
                count_ = boss11Lines.length;
                pLines = new String[boss11Lines.length];
                System.arraycopy(boss11Lines, 0, pLines, 0, boss11Lines.length);
                break;
            case 12:
                count_ = boss12Lines.length;
                pLines = new String[boss12Lines.length];
                System.arraycopy(boss12Lines, 0, pLines, 0, boss12Lines.length);
                break;
            case 13:
                count_ = boss13Lines.length;
                pLines = new String[boss13Lines.length];
                System.arraycopy(boss13Lines, 0, pLines, 0, boss13Lines.length);
                break;
            case 14:
                count_ = boss14Lines.length;
                pLines = new String[boss14Lines.length];
                System.arraycopy(boss14Lines, 0, pLines, 0, boss14Lines.length);
                break;
            case 15:
                count_ = boss15Lines.length;
                pLines = new String[boss15Lines.length];
                System.arraycopy(boss15Lines, 0, pLines, 0, boss15Lines.length);
                break;
            case 16:
                count_ = boss16Lines.length;
                pLines = new String[boss16Lines.length];
                System.arraycopy(boss16Lines, 0, pLines, 0, boss16Lines.length);
                break;
            case 101:
                count_ = boss17Lines.length;
                pLines = new String[boss17Lines.length];
                System.arraycopy(boss17Lines, 0, pLines, 0, boss17Lines.length);
                break;
            case 102:
                count_ = boss18Lines.length;
                pLines = new String[boss18Lines.length];
                System.arraycopy(boss18Lines, 0, pLines, 0, boss18Lines.length);
                break;
            case 103:
                count_ = boss19Lines.length;
                pLines = new String[boss19Lines.length];
                System.arraycopy(boss19Lines, 0, pLines, 0, boss19Lines.length);
                break;
            case 104:
                count_ = boss20Lines.length;
                pLines = new String[boss20Lines.length];
                System.arraycopy(boss20Lines, 0, pLines, 0, boss20Lines.length);
                break;

            default:
                break;
        }
        boolean result = false;
        // count_ - 1 is the number of lines, because element 0 is the speaker. Take a set of 3
        // elements: calls one and two show elements 1 and 2 and return false, and call three
        // returns true.
        if (serifIndex < count_ - 1) {
            // The cases cover serifIndex 0 to 4, which allows up to five lines. The longest set
            // shown has four lines, so at most cases 0 to 3 are reached.
            switch (serifIndex) {
                case 0:
                    showLine(pLines[0], pLines[1]);
                    break;
                case 1:
                    showLine(pLines[0], pLines[2]);
                    break;
                case 2:
                    showLine(pLines[0], pLines[3]);
                    break;
                case 3:
                    showLine(pLines[0], pLines[4]);
                    break;
                case 4:
                    showLine(pLines[0], pLines[5]);
                    break;
                default:
                    break;
            }
            // The index is advanced only when a line was shown. Once the lines run out, every
            // later call returns true.
            serifIndex++;
        } else {
            // 次のセリフがない

            result = true;
        }
        return result;
    }
}

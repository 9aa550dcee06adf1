/*
 * Builds, shows and draws the stage information panel for the index screen. The constructor fills
 * the static name, home and fail text arrays from string resources, sized to match profiles at 22
 * entries, indexed 0 to 15 for normal stages and 16 to 21 for bosses. Because the arrays are
 * static, every new panel rewrites them for all users. load() must run before show() or draw(). It
 * sets the scale used for text padding, decodes the frame sprite that draw() paints, and reads the
 * cleared-stage count that show() checks. show(stage) picks the texts, joins them into four lines
 * and starts the typing animation on textBox. draw() paints only while the parent view's stage
 * image is visible, and release() frees the bitmaps and the text glyphs.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.AnimatedTextRenderer;

/*
 * ★ ステージ情報パネルクラス ★
 * ステージ情報パネルを表示するための制御用クラス
 */
public final class StageInfoPanel {
   /**
     * 親ビュークラスの参照
     */
    IndexView view;

    /**
     * コンテキスト
     */
    private Context context;

    /**
     * ★ プロフィール ★
     */
    public static String[] profiles = {"Age:18  BloodType:A", "Age:15  BloodType:O",
            "Age:26  BloodType:AB", "Age:29  BloodType:A", "Age:28  BloodType:A", "Age:23  BloodType:O",
            "Age:17  BloodType:B", "Age:35  BloodType:?", "Age:24  BloodType:B", "Age:32  BloodType:AB",
            "Age:?   BloodType:O", "Age:22  BloodType:A", "Age:24  BloodType:?", "Age:26  BloodType:A",
            "Age:28  BloodType:AB", "Age:20  BloodType:O", "Gateエリア付近に出現。",
            "Gardenエリア付近に出現。",
            "Towerエリア付近に出現。",
            "Castleエリア付近に出現。",
            "無限ダンジョンに出現。",
            "無限ダンジョンに出現。"};

    /**
     * ★ ステージ名 ★
     */
    public static String[] stageNames = new String[profiles.length];

    /**
     * ★ ホームテキスト ★
     */
    public static String[] homeTexts = new String[profiles.length];

    /**
     * ★ 詳細テキスト ★
     */
    public static String[] failTexts = new String[profiles.length];

    /**
     * ステージ名の文字列。
     */
    String title;

    /**
     * プロフィールの文字列。
     */
    String info;
    
    /**
     * ホームテキストの文字列
     */
    String homeText;

    /**
     * 詳細テキストの文字列
     */
    String failText;


    /**
     * ★ 枠の画像リソース ★
     */
    private Bitmap frameBitmap;

    /**
     * 枠の表示用スケール率X。
     */
    float scaleX;

    /**
     * 枠の表示用スケール率Y。
     */
    float scaleY;


    /**
     * 画像読込時のオプション
     */
    private BitmapFactory.Options decodeOptions;

    /**
     *  ★ 枠オブジェクト ★
     */
    private Sprite frame;

    /**
     * ★ テキスト描画用のテキストボックス ★
     */
    public AnimatedTextRenderer textBox;

    /**
     * クリアされたステージの番号
     */
    int clearedStage;

    /**
     * 設定領域
     */
    SharedPreferences prefs ;

    /**
     * 可視フラグ
     */
    private boolean visible;

    /**
     * コンストラクタ。
     *
     * @param context コンテキスト
     * @param view 親ビュー
     */
    public StageInfoPanel(Context context, IndexView view) {
        // The parent view is kept for draw(), which asks it whether the stage image is showing,
        // and it is also handed to the text renderer below.
        this.view = view;
        this.context = context;
        visible = false;

        // デコードオプションを初期化する
        decodeOptions = new BitmapFactory.Options();
        // RGB_565 stores each pixel in 16 bits with no alpha channel, half the memory of
        // ARGB_8888, so the frame image loses any transparency.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        // テキストボックスを生成
         textBox = new AnimatedTextRenderer(this.view);
         // Each index here must match the same index in profiles, homeTexts and failTexts, because
         // show() reads all four arrays with the one stage number. Slots 16 to 21 take the boss
         // strings, in order boss_1 to boss_6.
         stageNames[0] = this.context.getString(R.string.index_name_0);
         stageNames[1] = this.context.getString(R.string.index_name_1);
         stageNames[2] = this.context.getString(R.string.index_name_2);
         stageNames[3] = this.context.getString(R.string.index_name_3);
         stageNames[4] = this.context.getString(R.string.index_name_4);
         stageNames[5] = this.context.getString(R.string.index_name_5);
         stageNames[6] = this.context.getString(R.string.index_name_6);
         stageNames[7] = this.context.getString(R.string.index_name_7);
         stageNames[8] = this.context.getString(R.string.index_name_8);
         stageNames[9] = this.context.getString(R.string.index_name_9);
         stageNames[10] = this.context.getString(R.string.index_name_10);
         stageNames[11] = this.context.getString(R.string.index_name_11);
         stageNames[12] = this.context.getString(R.string.index_name_12);
         stageNames[13] = this.context.getString(R.string.index_name_13);
         stageNames[14] = this.context.getString(R.string.index_name_14);
         stageNames[15] = this.context.getString(R.string.index_name_15);
         stageNames[16] = this.context.getString(R.string.index_name_boss_1);
         stageNames[17] = this.context.getString(R.string.index_name_boss_2);
         stageNames[18] = this.context.getString(R.string.index_name_boss_3);
         stageNames[19] = this.context.getString(R.string.index_name_boss_4);
         stageNames[20] = this.context.getString(R.string.index_name_boss_5);
         stageNames[21] = this.context.getString(R.string.index_name_boss_6);

         // Same index layout as stageNames, with normal stages at 0 to 15 and bosses at 16 to 21.
         homeTexts[0] = this.context.getString(R.string.index_home_0);
         homeTexts[1] = this.context.getString(R.string.index_home_1);
         homeTexts[2] = this.context.getString(R.string.index_home_2);
         homeTexts[3] = this.context.getString(R.string.index_home_3);
         homeTexts[4] = this.context.getString(R.string.index_home_4);
         homeTexts[5] = this.context.getString(R.string.index_home_5);
         homeTexts[6] = this.context.getString(R.string.index_home_6);
         homeTexts[7] = this.context.getString(R.string.index_home_7);
         homeTexts[8] = this.context.getString(R.string.index_home_8);
         homeTexts[9] = this.context.getString(R.string.index_home_9);
         homeTexts[10] = this.context.getString(R.string.index_home_10);
         homeTexts[11] = this.context.getString(R.string.index_home_11);
         homeTexts[12] = this.context.getString(R.string.index_home_12);
         homeTexts[13] = this.context.getString(R.string.index_home_13);
         homeTexts[14] = this.context.getString(R.string.index_home_14);
         homeTexts[15] = this.context.getString(R.string.index_home_15);
         homeTexts[16] = this.context.getString(R.string.index_home_boss_1);
         homeTexts[17] = this.context.getString(R.string.index_home_boss_2);
         homeTexts[18] = this.context.getString(R.string.index_home_boss_3);
         homeTexts[19] = this.context.getString(R.string.index_home_boss_4);
         homeTexts[20] = this.context.getString(R.string.index_home_boss_5);
         homeTexts[21] = this.context.getString(R.string.index_home_boss_6);

         // Same index layout again. A missing entry would leave a null that show() would join into
         // the text as "null".
         failTexts[0] = this.context.getString(R.string.index_proufail_0);
         failTexts[1] = this.context.getString(R.string.index_proufail_1);
         failTexts[2] = this.context.getString(R.string.index_proufail_2);
         failTexts[3] = this.context.getString(R.string.index_proufail_3);
         failTexts[4] = this.context.getString(R.string.index_proufail_4);
         failTexts[5] = this.context.getString(R.string.index_proufail_5);
         failTexts[6] = this.context.getString(R.string.index_proufail_6);
         failTexts[7] = this.context.getString(R.string.index_proufail_7);
         failTexts[8] = this.context.getString(R.string.index_proufail_8);
         failTexts[9] = this.context.getString(R.string.index_proufail_9);
         failTexts[10] = this.context.getString(R.string.index_proufail_10);
         failTexts[11] = this.context.getString(R.string.index_proufail_11);
         failTexts[12] = this.context.getString(R.string.index_proufail_12);
         failTexts[13] = this.context.getString(R.string.index_proufail_13);
         failTexts[14] = this.context.getString(R.string.index_proufail_14);
         failTexts[15] = this.context.getString(R.string.index_proufail_15);
         failTexts[16] = this.context.getString(R.string.index_proufail_boss_1);
         failTexts[17] = this.context.getString(R.string.index_proufail_boss_2);
         failTexts[18] = this.context.getString(R.string.index_proufail_boss_3);
         failTexts[19] = this.context.getString(R.string.index_proufail_boss_4);
         failTexts[20] = this.context.getString(R.string.index_proufail_boss_5);
         failTexts[21] = this.context.getString(R.string.index_proufail_boss_6);
        
    }

    /**
     * 何もしない。
     */
    public static void prepare() {}
   
    /**
     * ★ ステージ情報パネルを読み込む ★
     */
    public final void load() {
        /*
         * 枠の読み込み。
         */
        scaleX = ScreenScaler.getInstance().getScale().x;
        // The scale is kept in fields so that show() can turn its base padding values into screen
        // pixels without asking ScreenScaler again.
        scaleY = ScreenScaler.getInstance().getScale().y;
        frameBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.waku_bottom, decodeOptions);
        // The frame sprite is placed at x 0 and y 440, with the same screen scale passed along,
        // and it keeps the decoded bitmap for drawing.
        frame = new Sprite(frameBitmap, 0, 440,
              ScreenScaler.getInstance().getScale().x,
              ScreenScaler.getInstance().getScale().y);
        // The destination rectangle is read, changed and written back, so the frame's drawn size
        // no longer follows the bitmap's own height.
        Rect rect = frame.getDestRect();
        // The bottom edge moves down by 50 base units, scaled to the screen. For example, a scaleY
        // of 1.5 makes the frame 75 pixels taller.
        rect.bottom += 50 * scaleY;
        frame.setDestRect(rect);
    
        // タイトルを設定
        title = null;
        
        // 情報を設定
        info = null;
    
        // ホームテキストを設定
        homeText = null;
        
        // 詳細テキストをセット
        failText = null;

        // クリアされたステージ情報を取得
        prefs = context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
        // If no clear has been saved, the default 0 hides every normal stage. The value is read
        // only here, so show sees it as of the last load().
        clearedStage = prefs.getInt("ClearStage", 0);
    }

    /**
     * ★ 特定のステージに関するウィンドウを表示 ★
     */
    public final void show(int stage ) {

        // 選択ステージの属性値と名前を読み込む（ボスは常に表示）
        if ((stage == 16)||
            (stage == 17)||
            (stage == 18)||
            (stage == 19)||
            (stage == 20)||
            (stage == 21)) {
           // Boss stages 16 to 21 always show their full texts, whatever clearedStage holds.
           title = stageNames[stage];
           info = profiles[stage];
           homeText = homeTexts[stage];
           failText = failTexts[stage];
        }
        else {
            // A normal stage is revealed only when clearedStage is greater than its number. For
            // example, with clearedStage at 3, stages 0 to 2 show their texts, while stage 3 and
            // above show "???" with blank lines.
            if (clearedStage <= stage) {
               title = "???";
               info = " ";
               homeText = " ";
               failText = " ";
            }
            else {
               title = stageNames[stage];
               info = profiles[stage];
               homeText = homeTexts[stage];
               failText = failTexts[stage];
            }
        }

        // ステージウィンドウを表示状態にする
        visible = true;

        // 表示テキストを組み立てる
        String text = title + "\n" + info + "\n" + homeText + "\n" + failText;
        
        // テキストボックスの自動リレイアウトを無効にする
        textBox.autoRelayout = false;
        // Size, delay, line width, padding and direction are all set before setText, and the
        // single relayoutTimed call follows them. The layout is therefore built with these
        // settings rather than with an automatic relayout part way through.
        textBox.resetTextSize();
         textBox.fadeDelay = 5;
        
        // テキストボックスの折り返し位置を設定
        textBox.setNarrowLines();

        // 表示位置を指定
        textBox.setPadding((int) (30.0f * scaleX), (int) (495.0f * scaleY), 0);

        // 横書き設定を行う
        textBox.setHorizontal();

        // テキストを設定
        textBox.setText(text);

        // リレイアウトを実行
        textBox.relayoutTimed();

        // タイピングを開始
        textBox.startTyping();

    }

    /**
     * ★ 描画を行う ★
     *
     * @param canvas キャンバス
     */
    public final void draw(Canvas canvas) {
        // A null view skips drawing. Otherwise the panel's visibility follows the parent's stage
        // image, not the visible flag that show() sets.
        if (view != null && view.getIndexBossImage().isVisible()) {
            // The frame is drawn first so that the typed text appears on top of it.
            frame.draw(canvas);
            textBox.draw(canvas);
        }
    }

    /**
     * パネルの解放処理を行う。
     */
    public final void release() {
        // The null checks and resets let release() run more than once without recycling twice.
        // After a release, load() must run again before draw() can paint the frame.
        if (frame != null) {
            frame.recycle();
            frame = null;
        }
        if (frameBitmap != null) {
            frameBitmap.recycle();
            frameBitmap = null;
        }

        // Only the text glyphs are cleared; the textBox object itself is kept.
        textBox.clearGlyphs();
    }

}

/*
 * Draws and animates an event-mission screen with four achievement rows, each with an emblem
 * button, a horizontal bar, a percentage label and a title, plus back and help buttons and a
 * scrolling remark line. loadImages decodes the bitmaps and copies the graph sprite's rectangle as
 * the full bar size. setAchievements then turns four raw counts into percentages and bar target
 * widths and switches animation on. On each frame, update eases bars and labels toward their
 * targets, counts down button-press timers and advances the scroll, and draw paints everything at
 * positions multiplied by the ScreenScaler factors. handleTouch records a released button, which
 * the caller reads once through takeSelectedButton; recycleImages frees the bitmaps so loadImages
 * can build them again.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem_no2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Size;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Vector2F;

public final class EventMissionEmblemView {
    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    
    // Images
    private Bitmap backButtonBitmap;
    /**
     * Normal and pressed bitmaps are kept as fields, apart from the sprites, so handleTouch and
     * update can swap a button's image with setBitmap and recycleImages can free both.
     */
    private Bitmap backButtonPressedBitmap;
    private Bitmap helpButtonBitmap;
    private Bitmap helpButtonPressedBitmap;
    private Bitmap emblem1Bitmap;
    private Bitmap emblem1PressedBitmap;
    private Bitmap emblem2Bitmap;
    private Bitmap emblem2PressedBitmap;
    private Bitmap emblem3Bitmap;
    private Bitmap emblem3PressedBitmap;
    private Bitmap emblem4Bitmap;
    private Bitmap emblem4PressedBitmap;
    
    /**
     * One options object serves every decode in loadImages; RGB_565 stores each pixel in 2 bytes
     * and has no alpha channel.
     */
    private BitmapFactory.Options decodeOptions;
    
    // スプライト
    private Sprite bannerSprite;           // バナー画像
    private Sprite backFrameSprite;        // バックフレーム
    /**
     * A single sprite serves all four bars: draw moves it and narrows its destination rectangle
     * once per row.
     */
    private Sprite graphMaterSprite;       // グラフマター
    
    // ボタン
    private Sprite backButtonSprite;
    private Sprite helpButtonSprite;
    private Sprite emblem1Sprite;
    private Sprite emblem2Sprite;
    private Sprite emblem3Sprite;
    private Sprite emblem4Sprite;
    
    // 画面設定
    private ScreenScaler screenScaler;
    
    // 棒グラフ用変数
    private float[] displayedBarWidths;    // 現在表示している各バーの長さ (0-3)
    /**
     * Both arrays are in the same pixel units as the width of graphBounds; update moves each
     * displayed width part of the way toward its target on each call.
     */
    private float[] targetBarWidths;       // 各バーの目標長さ (0-3)
    
    // 達成率表示用
    private float[] achievementRates;
    
    // 達成率テキスト位置
    private float[] rateLabelX;
    
    // メダル名テキスト位置
    private float[] titleLabelX;
    
    /**
     * Copied once in loadImages; its width is the full bar length, reached at 150% of a row's
     * goal.
     */
    private Rect graphBounds;  // グラフの境界矩形
    
    // アニメーションタイマー
    private int backPressTimer;
    /**
     * Press timers count update calls: handleTouch sets one to 3 on release, update decrements it,
     * and while any is above zero handleTouch ignores all input.
     */
    private int helpPressTimer;
    private int emblem1PressTimer;
    private int emblem2PressTimer;
    private int emblem3PressTimer;
    private int emblem4PressTimer;
    
    // スクロールテキスト関連
    private float scrollX;
    private int scrollPauseTimer; // テキストスクロールの一時停止タイマー
    
    // 達成状況データ
    private float[] achievedValues;
    
    // 選択されたボタン番号
    private int selectedButton;
    
    // 棒グラフアニメーション
    private int barsActive;
    
    // 選択されているエンブレムのインデックス
    private int selectedEmblemIndex;
    
    /**
     * Set by setAchievements and empty until then.
     */
    private String scrollText;
    
    /**
     * Only allocates arrays and sets start values; no bitmap is decoded here, so loadImages must
     * run before draw shows sprites or setAchievements can size the bars.
     */
    public EventMissionEmblemView(Context context) {
        this.context = context;
        
        prefs = this.context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        
        decodeOptions = new BitmapFactory.Options(); 
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        
        // 変数初期化
        displayedBarWidths = new float[4];  // 現在表示している各バーの長さ (0-3)
        targetBarWidths = new float[4];     // 各バーの目標長さ (0-3)
        achievedValues = new float[4];      // 達成状況値
        achievementRates = new float[4];    // 達成率
        
        rateLabelX = new float[4];  // 達成率テキスト位置
        titleLabelX = new float[4]; // メダル名テキスト位置
        
        // 初期化
        for (int i = 0; i < 4; i++) {
            displayedBarWidths[i] = 0.0f;
            targetBarWidths[i] = 0.0f;
            achievedValues[i] = 0.0f;
            achievementRates[i] = 0.0f;
        }
        
        // Labels start off to the right at 550 to 700, and update slides each toward x 150, so the
        // rows arrive staggered.
        rateLabelX[0] = 550.0f;
        rateLabelX[1] = 600.0f;
        rateLabelX[2] = 650.0f;
        rateLabelX[3] = 700.0f;
        
        // タイトルテキストの位置
        titleLabelX[0] = 550.0f;
        titleLabelX[1] = 600.0f;
        titleLabelX[2] = 650.0f;
        titleLabelX[3] = 700.0f;
        
        screenScaler = ScreenScaler.getInstance();
        
        selectedButton = 0;
        // The scroll starts 15 units in from the left and holds for 15 update calls before it
        // moves.
        scrollX = 15.0f;
        scrollPauseTimer = 15; // テキストスクロールの一時停止タイマー初期値
        
        barsActive = 0;
        
        // handleTouch sets this to a zero-based index from 0 to 3 when an emblem is released.
        selectedEmblemIndex = 0; // 初期値はエンブレム1
        scrollText = "";
    }
    
    // テクスチャの重なり判定 2Dの四角形を判定
    private static boolean overlaps(Vector2F p1, Size s1, Vector2F p2, Size s2) {
        float left1 = p1.x;
        float right1 = p1.x + s1.width;
        float top1 = p1.y;
        float bottom1 = p1.y + s1.height;

        float left2 = p2.x;
        float right2 = p2.x + s2.width;
        float top2 = p2.y;
        float bottom2 = p2.y + s2.height;

        if (right1 >= left2 &&
                left1 <= right2 &&
                bottom1 >= top2 &&
                top1 <= bottom2) {
            return true;
        }

        return false;
    }
    
    // 画像リソース読み込み
    public final void loadImages() {
        // バナー画像
        if (bannerSprite == null) {
            // Each sprite is built only while its field is null, so a repeat call keeps existing
            // sprites and recreates only those that recycleImages cleared.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_data_title_banner, decodeOptions);
            bannerSprite = new Sprite(bitmap, 14, 5, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        }
        
        // バックフレーム
        if (backFrameSprite == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_data_back_frame, decodeOptions);
            backFrameSprite = new Sprite(bitmap, 14, 110, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        }
        
        // エンブレム1ボタン
        if (emblem1Sprite == null) {
            // Both the normal and the pressed image are decoded; the sprite starts with the normal
            // one.
            emblem1Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_emblem1, decodeOptions);
            emblem1PressedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_emblem1_r, decodeOptions);
            // The four emblems stack 130 units apart at y 120, 250, 380 and 510, matching the four
            // rows.
            emblem1Sprite = new Sprite(emblem1Bitmap, 25, 120, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        }
        
        // エンブレム2ボタン
        if (emblem2Sprite == null) {
            emblem2Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_emblem2, decodeOptions);
            emblem2PressedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_emblem2_r, decodeOptions);
            emblem2Sprite = new Sprite(emblem2Bitmap, 25, 250, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        }
        
        // エンブレム3ボタン
        if (emblem3Sprite == null) {
            emblem3Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_emblem3, decodeOptions);
            emblem3PressedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_emblem3_r, decodeOptions);
            emblem3Sprite = new Sprite(emblem3Bitmap, 25, 380, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        }
        
        // エンブレム4ボタン
        if (emblem4Sprite == null) {
            emblem4Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_emblem4, decodeOptions);
            emblem4PressedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_emblem4_r, decodeOptions);
            emblem4Sprite = new Sprite(emblem4Bitmap, 25, 510, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        }
        
        // グラフマター
        if (graphMaterSprite == null) {
            // This sprite's starting rectangle, before any draw has narrowed it, is what gets
            // copied into graphBounds below.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_data_graph_mater, decodeOptions);
            graphMaterSprite = new Sprite(bitmap, 65, 120, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        }
        
        // 戻るボタン
        if (backButtonSprite == null) {
            backButtonBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_back_button, decodeOptions);
            backButtonPressedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_back_button_r, decodeOptions);
            // Back sits at x 240 and help at x 0, both at y 675, below the last row.
            backButtonSprite = new Sprite(backButtonBitmap, 240, 675, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        }
        
        // ヘルプボタン
        if (helpButtonSprite == null) {
            helpButtonBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_help_button, decodeOptions);
            helpButtonPressedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_help_button_r, decodeOptions);
            helpButtonSprite = new Sprite(helpButtonBitmap, 0, 675, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        }
        
        // グラフの境界を取得
        Rect rect = graphMaterSprite.getDestRect();
        // new Rect copies the values, so graphBounds keeps the load-time width even after draw
        // gives the sprite narrower rectangles.
        graphBounds = new Rect(rect);
        

        // 達成状況値の初期設定
        achievedValues[0] = 0.0f;   
        achievedValues[1] = 0.0f;
        achievedValues[2] = 0.0f;
        achievedValues[3] = 0.0f;
        
        // 達成率も初期化
        achievementRates[0] = 0.0f;
        achievementRates[1] = 0.0f;
        achievementRates[2] = 0.0f;
        achievementRates[3] = 0.0f;
    }
    
    // 描画処理
    public final void draw(Canvas canvas) {
        
        // バナー
        if (bannerSprite != null) {
            bannerSprite.draw(canvas);
        }
        
        // バックフレーム (一列目)
        if (backFrameSprite != null) {
            // The one frame sprite is drawn four times, moved to y 110, 240, 370 and 500, one per
            // row.
            backFrameSprite.setPosition(14.0f, 110.0f);
            backFrameSprite.draw(canvas);
        }
        
        // バックフレーム (二列目)
        if (backFrameSprite != null) {
            backFrameSprite.setPosition(14.0f, 240.0f);
            backFrameSprite.draw(canvas);
        }
        
        // バックフレーム (三列目)
        if (backFrameSprite != null) {
            backFrameSprite.setPosition(14.0f, 370.0f);
            backFrameSprite.draw(canvas);
        }
        
        // バックフレーム (四列目)
        if (backFrameSprite != null) {
            backFrameSprite.setPosition(14.0f, 500.0f);
            backFrameSprite.draw(canvas);
        }
        
        // グラフ表示
        if (graphMaterSprite != null) {
            // 一列目のバー
            graphMaterSprite.setPosition(125.0f, 150.0f);
            // The right edge becomes the rectangle's left plus the animated width, truncated to
            // int, while left, top and bottom are read back from the sprite after setPosition; for
            // example, a displayed width of 48.37 yields a 48-pixel bar.
            graphMaterSprite.setDestRect(new Rect(graphMaterSprite.getDestRect().left, graphMaterSprite.getDestRect().top,
                    (int) (graphMaterSprite.getDestRect().left + displayedBarWidths[0]),
                    graphMaterSprite.getDestRect().bottom));
            graphMaterSprite.draw(canvas);
        }
        
        if (graphMaterSprite != null) {
            // 二列目のバー
            graphMaterSprite.setPosition(125.0f, 277.0f);
            graphMaterSprite.setDestRect(new Rect(graphMaterSprite.getDestRect().left, graphMaterSprite.getDestRect().top,
                    (int) (graphMaterSprite.getDestRect().left + displayedBarWidths[1]),
                    graphMaterSprite.getDestRect().bottom));
            graphMaterSprite.draw(canvas);
        }
        
        if (graphMaterSprite != null) {
            // 三列目のバー
            graphMaterSprite.setPosition(125.0f, 410.0f);
            graphMaterSprite.setDestRect(new Rect(graphMaterSprite.getDestRect().left, graphMaterSprite.getDestRect().top,
                    (int) (graphMaterSprite.getDestRect().left + displayedBarWidths[2]),
                    graphMaterSprite.getDestRect().bottom));
            graphMaterSprite.draw(canvas);
        }
        
        if (graphMaterSprite != null) {
            // 四列目のバー
            graphMaterSprite.setPosition(125.0f, 539.0f);
            graphMaterSprite.setDestRect(new Rect(graphMaterSprite.getDestRect().left, graphMaterSprite.getDestRect().top,
                    (int) (graphMaterSprite.getDestRect().left + displayedBarWidths[3]),
                    graphMaterSprite.getDestRect().bottom));
            graphMaterSprite.draw(canvas);
        }
        
        // エンブレムボタン
        if (emblem1Sprite != null) emblem1Sprite.draw(canvas);
        if (emblem2Sprite != null) emblem2Sprite.draw(canvas);
        if (emblem3Sprite != null) emblem3Sprite.draw(canvas);
        if (emblem4Sprite != null) emblem4Sprite.draw(canvas);
        
        // ペイント初期化
        Paint paint = new Paint();
        paint.setTextSize(20);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        
        // 達成率テキスト表示
        canvas.drawText("達成率:" + String.format("%.2f", achievementRates[0]) + "%", rateLabelX[0] * screenScaler.getScale().x, 223 * screenScaler.getScale().y, paint);
        canvas.drawText("達成率:" + String.format("%.2f", achievementRates[1]) + "%", rateLabelX[1] * screenScaler.getScale().x, 350 * screenScaler.getScale().y, paint);
        canvas.drawText("達成率:" + String.format("%.2f", achievementRates[2]) + "%", rateLabelX[2] * screenScaler.getScale().x, 483 * screenScaler.getScale().y, paint);
        canvas.drawText("達成率:" + String.format("%.2f", achievementRates[3]) + "%", rateLabelX[3] * screenScaler.getScale().x, 610 * screenScaler.getScale().y, paint);
        
        // メダル名表示
        canvas.drawText("鋭翼騎団", titleLabelX[0] * screenScaler.getScale().x, 140 * screenScaler.getScale().y, paint);
        canvas.drawText("双槍乃団", titleLabelX[1] * screenScaler.getScale().x, 269 * screenScaler.getScale().y, paint);
        canvas.drawText("闇十字団", titleLabelX[2] * screenScaler.getScale().x, 400 * screenScaler.getScale().y, paint);
        canvas.drawText("灼炎魔団", titleLabelX[3] * screenScaler.getScale().x, 531 * screenScaler.getScale().y, paint);
        
        // グラフの目盛線
        Paint linePaint = new Paint();
        linePaint.setTextSize(2);
        linePaint.setColor(Color.WHITE);
        // Three vertical reference lines at unscaled x 330, 380 and 430 span y 130 to 625 across
        // all rows; their labels are drawn at y 125, 15 units left of each line.
        canvas.drawLine(330 * screenScaler.getScale().x, 130 * screenScaler.getScale().y,
                330 * screenScaler.getScale().x, 625 * screenScaler.getScale().y, linePaint);
        canvas.drawLine(380 * screenScaler.getScale().x, 130 * screenScaler.getScale().y,
                380 * screenScaler.getScale().x, 625 * screenScaler.getScale().y, linePaint);
        canvas.drawLine(430 * screenScaler.getScale().x, 130 * screenScaler.getScale().y,
                430 * screenScaler.getScale().x, 625 * screenScaler.getScale().y, linePaint);
        
        // 目盛テキスト
        Paint scalePaint = new Paint();
        scalePaint.setTextSize(13);
        scalePaint.setAntiAlias(true);
        scalePaint.setColor(Color.WHITE);
        canvas.drawText("100%", 315 * screenScaler.getScale().x, 125 * screenScaler.getScale().y, scalePaint);
        canvas.drawText("125%", 365 * screenScaler.getScale().x, 125 * screenScaler.getScale().y, scalePaint);
        canvas.drawText("150%", 415 * screenScaler.getScale().x, 125 * screenScaler.getScale().y, scalePaint);

        // 下部スクロールテキスト
        canvas.drawText(scrollText, (int) (scrollX) * screenScaler.getScale().x, 665 * screenScaler.getScale().y, paint);
        canvas.drawText(scrollText, (int) (scrollX + (scrollText.length() * 22)) * screenScaler.getScale().x, 665 * screenScaler.getScale().y, paint);
        
        // ボタン表示
        if (backButtonSprite != null) backButtonSprite.draw(canvas);
        if (helpButtonSprite != null) helpButtonSprite.draw(canvas);
    }
    
    
    /**
     * Stores raw counts and turns them into rates and bar targets, with goals of 11000, 4000, 9000
     * and 13000 for rows 0 to 3; if loadImages has not set graphBounds yet, the targets keep their
     * old values.
     */
    public final void setAchievements(String remarks, int value0, int value1, int value2, int value3) {
    	scrollText = remarks;

    	achievedValues[0] = value0;
        achievedValues[1] = value1;  
        achievedValues[2] = value2;
        achievedValues[3] = value3;
        
        // 達成率計算
        achievementRates[0] = (achievedValues[0] / 11000.0f) * 100.0f; 
        achievementRates[1] = (achievedValues[1] / 4000.0f) * 100.0f; 
        achievementRates[2] = (achievedValues[2] / 9000.0f) * 100.0f; 
        achievementRates[3] = (achievedValues[3] / 13000.0f) * 100.0f; 
        
        // 各達成状況値の制限設定
        if (achievedValues[0] > 16500.0f) achievedValues[0] = 16500.0f; 
        // Each cap is 1.5 times that row's 100% mark, for example 4000 × 1.5 = 6000.
        if (achievedValues[1] > 6000.0f) achievedValues[1] = 6000.0f;  
        if (achievedValues[2] > 13500.0f) achievedValues[2] = 13500.0f;  
        if (achievedValues[3] > 19500.0f) achievedValues[3] = 19500.0f;  
        
        // 目標値の設定 - グラフの仕様に基づいて設定
        if (graphBounds != null) {
            // Piecewise scale: up to the goal the bar fills 67.5% of the graph width linearly, and
            // the next half of the goal fills the remaining 32.5%, so the cap lands exactly on
            // full width. With a 400-pixel graph, 5500 gives 135, 13750 gives 270 + 65 = 335 and
            // 16500 gives 400. Negative counts are not clamped and give a negative width.
            if (achievedValues[0] <= 11000.0f) {
                targetBarWidths[0] = ((graphBounds.right - graphBounds.left) * 0.675f / 11000.0f) * achievedValues[0];
            } else {
                targetBarWidths[0] = ((graphBounds.right - graphBounds.left) * 0.675f) + (((graphBounds.right - graphBounds.left) * 0.325f / 5500.0f) * (achievedValues[0] - 11000.0f));
            }
        }
        if (graphBounds != null) {
            // Row 1 has the same shape with goal 4000 and an upper span of 2000; for example, 5000
            // gives 0.675W + 0.325W × 0.5 = 0.8375W.
            if (achievedValues[1] <= 4000.0f) {
                targetBarWidths[1] = ((graphBounds.right - graphBounds.left) * 0.675f / 4000.0f) * achievedValues[1];
            } else {
                targetBarWidths[1] = ((graphBounds.right - graphBounds.left) * 0.675f) + (((graphBounds.right - graphBounds.left) * 0.325f / 2000.0f) * (achievedValues[1] - 4000.0f));
            }
        }
        if (graphBounds != null) {
            if (achievedValues[2] <= 9000.0f) {
                targetBarWidths[2] = ((graphBounds.right - graphBounds.left) * 0.675f / 9000.0f) * achievedValues[2];
            } else {
                targetBarWidths[2] = ((graphBounds.right - graphBounds.left) * 0.675f) + (((graphBounds.right - graphBounds.left) * 0.325f / 4500.0f) * (achievedValues[2] - 9000.0f));
            }
        }
        if (graphBounds != null) {
            if (achievedValues[3] <= 13000.0f) {
                targetBarWidths[3] = ((graphBounds.right - graphBounds.left) * 0.675f / 13000.0f) * achievedValues[3];
            } else {
                targetBarWidths[3] = ((graphBounds.right - graphBounds.left) * 0.675f) + (((graphBounds.right - graphBounds.left) * 0.325f / 6500.0f) * (achievedValues[3] - 13000.0f));
            }
        }
        
        // バーアニメーションを開始
        barsActive = 1;
    }
        
    // タッチ処理
    public final boolean handleTouch(MotionEvent event) {
        // 全てのボタンが押されていない状態の場合のみボタン処理を行う
        if (backPressTimer <= 0 && helpPressTimer <= 0 && 
            emblem1PressTimer <= 0 && emblem2PressTimer <= 0 &&
            emblem3PressTimer <= 0 && emblem4PressTimer <= 0) {
            
            // Touches are ignored unless all six button sprites exist, that is, after loadImages
            // and before recycleImages.
            if (backButtonSprite != null && helpButtonSprite != null && 
                emblem1Sprite != null && emblem2Sprite != null &&
                emblem3Sprite != null && emblem4Sprite != null) {
                
                // The touch is a 30×30 box whose top-left corner is the touch point, so a touch up
                // to 30 pixels above or left of a button still hits it.
                Vector2F touch_position = new Vector2F(event.getX(), event.getY());
                Size touch_size = new Size(30, 30);
                
                // Back button handling
                if (overlaps(touch_position, touch_size, backButtonSprite.getPosition(), backButtonSprite.getSize())) {
                    // タッチされている状態の画像に変更
                    backButtonSprite.setBitmap(backButtonPressedBitmap);
                    
                    // カウントダウン開始
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Any action over the button swaps in the pressed image, but only
                        // ACTION_UP starts the 3-update timer and records the choice; moving off
                        // the button before release brings back the normal image through the else
                        // branch.
                        backPressTimer = 3;
                        // Setting backPressTimer here makes every later check in this call, all of
                        // which need it at zero, fail, so the other buttons show their normal
                        // image and cannot be selected by the same event.
                        selectedButton = 2; // Back button selected
                    }
                } else if (backPressTimer <= 0) {
                    // 非タッチ状態の画像に戻す
                    backButtonSprite.setBitmap(backButtonBitmap);
                }
                
                // Help button handling
                if (overlaps(touch_position, touch_size, helpButtonSprite.getPosition(), helpButtonSprite.getSize()) && backPressTimer <= 0) {
                    // タッチされている状態の画像に変更
                    helpButtonSprite.setBitmap(helpButtonPressedBitmap);
                    
                    // カウントダウン開始
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        helpPressTimer = 3;
                        selectedButton = 1; // Help button selected
                    }
                } else if (helpPressTimer <= 0) {
                    // 非タッチ状態の画像に戻す
                    helpButtonSprite.setBitmap(helpButtonBitmap);
                }
                
                // Emblem1 button handling
                if (overlaps(touch_position, touch_size, emblem1Sprite.getPosition(), emblem1Sprite.getSize()) && backPressTimer <= 0) {
                    emblem1Sprite.setBitmap(emblem1PressedBitmap);
                    
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // If the touch box overlaps two buttons, the check that runs later
                        // overwrites selectedButton and selectedEmblemIndex.
                        emblem1PressTimer = 3;
                        selectedButton = 3; // Emblem1 selected
                        selectedEmblemIndex = 0; // Set to emblem 1
                    }
                } else if (emblem1PressTimer <= 0) {
                    emblem1Sprite.setBitmap(emblem1Bitmap);
                }
                
                // Emblem2 button handling
                if (overlaps(touch_position, touch_size, emblem2Sprite.getPosition(), emblem2Sprite.getSize()) && backPressTimer <= 0) {
                    emblem2Sprite.setBitmap(emblem2PressedBitmap);
                    
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        emblem2PressTimer = 3;
                        selectedButton = 4; // Emblem2 selected
                        selectedEmblemIndex = 1; // Set to emblem 2
                    }
                } else if (emblem2PressTimer <= 0) {
                    emblem2Sprite.setBitmap(emblem2Bitmap);
                }
                
                // Emblem3 button handling
                if (overlaps(touch_position, touch_size, emblem3Sprite.getPosition(), emblem3Sprite.getSize()) && backPressTimer <= 0) {
                    emblem3Sprite.setBitmap(emblem3PressedBitmap);
                    
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        emblem3PressTimer = 3;
                        selectedButton = 5; // Emblem3 selected
                        selectedEmblemIndex = 2; // Set to emblem 3
                    }
                } else if (emblem3PressTimer <= 0) {
                    emblem3Sprite.setBitmap(emblem3Bitmap);
                }
                
                // Emblem4 button handling
                if (overlaps(touch_position, touch_size, emblem4Sprite.getPosition(), emblem4Sprite.getSize()) && backPressTimer <= 0) {
                    emblem4Sprite.setBitmap(emblem4PressedBitmap);
                    
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        emblem4PressTimer = 3;
                        selectedButton = 6; // Emblem4 selected
                        selectedEmblemIndex = 3; // Set to emblem 4
                    }
                } else if (emblem4PressTimer <= 0) {
                    emblem4Sprite.setBitmap(emblem4Bitmap);
                }
            }
        }
        
        // Reports the event as handled even when it was ignored.
        return true;
    }
    
    // 更新処理
    public final void update() {
        // Nothing advances until setAchievements sets barsActive: no bar or label motion, no
        // press-timer countdown and no scrolling.
        if (barsActive != 0) {
            // Recalculate target positions if needed
            if (graphBounds != null) {
                // Targets are recomputed on each call with the same formula as setAchievements, so
                // they follow any later change to achievedValues or graphBounds, such as the reset
                // in loadImages.
                if (achievedValues[0] <= 11000.0f) {
                    targetBarWidths[0] = ((graphBounds.right - graphBounds.left) * 0.675f / 11000.0f) * achievedValues[0];
                } else {
                    targetBarWidths[0] = ((graphBounds.right - graphBounds.left) * 0.675f) + (((graphBounds.right - graphBounds.left) * 0.325f / 5500.0f) * (achievedValues[0] - 11000.0f));
                }
            }
            if (graphBounds != null) {
                if (achievedValues[1] <= 4000.0f) {
                    targetBarWidths[1] = ((graphBounds.right - graphBounds.left) * 0.675f / 4000.0f) * achievedValues[1];
                } else {
                    targetBarWidths[1] = ((graphBounds.right - graphBounds.left) * 0.675f) + (((graphBounds.right - graphBounds.left) * 0.325f / 2000.0f) * (achievedValues[1] - 4000.0f));
                }
            }
            if (graphBounds != null) {
                if (achievedValues[2] <= 9000.0f) {
                    targetBarWidths[2] = ((graphBounds.right - graphBounds.left) * 0.675f / 9000.0f) * achievedValues[2];
                } else {
                    targetBarWidths[2] = ((graphBounds.right - graphBounds.left) * 0.675f) + (((graphBounds.right - graphBounds.left) * 0.325f / 4500.0f) * (achievedValues[2] - 9000.0f));
                }
            }
            if (graphBounds != null) {
                if (achievedValues[3] <= 13000.0f) {
                    targetBarWidths[3] = ((graphBounds.right - graphBounds.left) * 0.675f / 13000.0f) * achievedValues[3];
                } else {
                    targetBarWidths[3] = ((graphBounds.right - graphBounds.left) * 0.675f) + (((graphBounds.right - graphBounds.left) * 0.325f / 6500.0f) * (achievedValues[3] - 13000.0f));
                }
            }
            
            // 各バーのアニメーション進行
            for (int i = 0; i < 4; i++) {
                // Each bar closes 7.5% of its remaining gap per call, easing out and approaching
                // the target without landing on it exactly; for example, a target of 335 from 0
                // gives 25.13, then 48.37.
                displayedBarWidths[i] += (targetBarWidths[i] - displayedBarWidths[i]) * 0.075f;
            }
            
            // 達成率表示テキストアニメーション
            for (int i = 0; i < 4; i++) {
                // Labels ease toward x 150 with factors 0.15, 0.20, 0.25 and 0.30, so lower rows
                // settle faster; for example, row 0 from 550 moves to 490, then 439.
                rateLabelX[i] += (150.0f - rateLabelX[i]) * (0.15f + (i * 0.05f));
            }
            
            // タイトルテキストのアニメーション
            for (int i = 0; i < 4; i++) {
                titleLabelX[i] += (150.0f - titleLabelX[i]) * (0.15f + (i * 0.05f));
            }
            
            // ボタンアニメーションの更新
            if (backPressTimer > 0) {
                // When a timer reaches zero the normal image returns, and once every timer is zero
                // handleTouch accepts input again.
                backPressTimer--;
                if (backPressTimer == 0) {
                    backButtonSprite.setBitmap(backButtonBitmap);
                }
            }
            
            if (helpPressTimer > 0) {
                helpPressTimer--;
                if (helpPressTimer == 0) {
                    helpButtonSprite.setBitmap(helpButtonBitmap);
                }
            }
            
            if (emblem1PressTimer > 0) {
                emblem1PressTimer--;
                if (emblem1PressTimer == 0) {
                    emblem1Sprite.setBitmap(emblem1Bitmap);
                }
            }
            
            if (emblem2PressTimer > 0) {
                emblem2PressTimer--;
                if (emblem2PressTimer == 0) {
                    emblem2Sprite.setBitmap(emblem2Bitmap);
                }
            }
            
            if (emblem3PressTimer > 0) {
                emblem3PressTimer--;
                if (emblem3PressTimer == 0) {
                    emblem3Sprite.setBitmap(emblem3Bitmap);
                }
            }
            
            if (emblem4PressTimer > 0) {
                emblem4PressTimer--;
                if (emblem4PressTimer == 0) {
                    emblem4Sprite.setBitmap(emblem4Bitmap);
                }
            }
            
            // スクロール処理の一時停止と終端処理
            if (scrollPauseTimer > 0) {
                // While the pause count runs the text stays put; after that it moves one unscaled
                // unit left per call.
                scrollPauseTimer--;
            } else {
                scrollX -= 1.0f;
                
                // 文字列が終端に達したかチェック
                if (scrollX <= -(scrollText.length() * 22 - 15.0f)) {
                    scrollX = 15.0f;
                    scrollPauseTimer = 15; // テキストスクロールの一時停止タイマー初期値
                }
            }
            
        }
    }
    
    /**
     * Frees bitmaps and nulls the sprite fields so a later loadImages rebuilds them; banner, frame
     * and graph sprites free through Sprite.recycle, while button sprites are dropped after both
     * their normal and pressed bitmaps are recycled directly.
     */
    public final void recycleImages() {
        if (bannerSprite != null) { bannerSprite.recycle(); bannerSprite = null; }
        if (backFrameSprite != null) { backFrameSprite.recycle(); backFrameSprite = null; }
        if (emblem1Sprite != null) { 
            if (emblem1Bitmap != null) { emblem1Bitmap.recycle(); emblem1Bitmap = null; }
            if (emblem1PressedBitmap != null) { emblem1PressedBitmap.recycle(); emblem1PressedBitmap = null; }
            emblem1Sprite = null; 
        }
        if (emblem2Sprite != null) { 
            if (emblem2Bitmap != null) { emblem2Bitmap.recycle(); emblem2Bitmap = null; }
            if (emblem2PressedBitmap != null) { emblem2PressedBitmap.recycle(); emblem2PressedBitmap = null; }
            emblem2Sprite = null; 
        }
        if (emblem3Sprite != null) { 
            if (emblem3Bitmap != null) { emblem3Bitmap.recycle(); emblem3Bitmap = null; }
            if (emblem3PressedBitmap != null) { emblem3PressedBitmap.recycle(); emblem3PressedBitmap = null; }
            emblem3Sprite = null; 
        }
        if (emblem4Sprite != null) { 
            if (emblem4Bitmap != null) { emblem4Bitmap.recycle(); emblem4Bitmap = null; }
            if (emblem4PressedBitmap != null) { emblem4PressedBitmap.recycle(); emblem4PressedBitmap = null; }
            emblem4Sprite = null; 
        }
        if (graphMaterSprite != null) { graphMaterSprite.recycle(); graphMaterSprite = null; }
        if (backButtonSprite != null) { 
            if (backButtonBitmap != null) { backButtonBitmap.recycle(); backButtonBitmap = null; }
            if (backButtonPressedBitmap != null) { backButtonPressedBitmap.recycle(); backButtonPressedBitmap = null; }
            backButtonSprite = null; 
        }
        if (helpButtonSprite != null) { 
            if (helpButtonBitmap != null) { helpButtonBitmap.recycle(); helpButtonBitmap = null; }
            if (helpButtonPressedBitmap != null) { helpButtonPressedBitmap.recycle(); helpButtonPressedBitmap = null; }
            helpButtonSprite = null; 
        }
    }
    
    // 選択中のボタン取得
    public final int takeSelectedButton() {
    	// Returns the pending choice once and clears it, so each release is reported to only one
    	// caller: 1 for help, 2 for back, 3 to 6 for emblems 1 to 4, and 0 for none.
    	switch (selectedButton) {
        case 0:
            break;
        case 1:
            selectedButton = 0;
            return 1; // Help button selected
        case 2:
            selectedButton = 0;
            return 2; // Back button selected
        case 3:
            selectedButton = 0;
            return 3; // Emblem1 selected
        case 4:
            selectedButton = 0;
            return 4; // Emblem2 selected
        case 5:
            selectedButton = 0;
            return 5; // Emblem3 selected
        case 6:
            selectedButton = 0;
            return 6; // Emblem4 selected
    	}
    	
        return 0; // No button selected
    }

}

/*
 * Renders a screen of four rows, each with a frame, an emblem button, a horizontal bar and two
 * text labels, plus a scrolling ticker line and back and help buttons. setProgress stores four
 * counts and derives percentages and target bar widths. Each frame, update eases the drawn widths
 * and the sliding labels toward their targets, and draw paints everything from those arrays,
 * scaled by the shared ScreenScaler. handleTouch shows pressed bitmaps and, on release, records a
 * choice code that consumePendingSelection hands out once. loadResources must run before
 * setProgress, because it creates the graph rectangle the widths are measured against and zeroes
 * the stored counts; release recycles the bitmaps so a later loadResources decodes them again.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem_no3;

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

/**
 * Emblem Mission画面
 */
public final class EmblemMissionScreen {
	
	// 表示要素
	private Sprite titleBanner;           // タイトルバナー
	/**
	 * One sprite serves all four rows: draw moves it to each row's y before painting it.
	 */
	private Sprite backFrame;             // 背景フレーム
	private Sprite emblem1Button;         // Emblemボタン1 (event_emblem1.png)
	/**
	 * The normal-state bitmap is kept beside the pressed one so handleTouch and update can swap
	 * the button back after the pressed image. release recycles both bitmaps directly; the same
	 * pattern holds for the other emblems and for the back and help buttons.
	 */
	private Bitmap emblem1Bitmap;
	private Bitmap emblem1PressedBitmap;  // emblem1押下時Bitmap (event_emblem1_r.png)
	private Sprite emblem2Button;         // Emblemボタン2 (event_emblem2.png)
	private Bitmap emblem2Bitmap;
	private Bitmap emblem2PressedBitmap;  // emblem2押下時Bitmap (event_emblem2_r.png)
	private Sprite emblem3Button;         // Emblemボタン3 (event_emblem3.png)
	private Bitmap emblem3Bitmap;
	private Bitmap emblem3PressedBitmap;  // emblem3押下時Bitmap (event_emblem3_r.png)
	private Sprite emblem4Button;         // Emblemボタン4 (event_emblem4.png)
	private Bitmap emblem4Bitmap;
	private Bitmap emblem4PressedBitmap;  // emblem4押下時Bitmap (event_emblem4_r.png)
	/**
	 * One sprite is reused for all four bars, and draw rewrites its dest rect's right edge for
	 * each row.
	 */
	private Sprite graphPanel;            // グラフパネル（event_data_graph_mater.png）
	/**
	 * A copy of the panel's dest rect, made in loadResources, whose width is the full width that
	 * target bar widths are fractions of. It stays null until then, and both width calculations
	 * skip their work while it is null.
	 */
	private Rect graphRect;               // グラフワーク用矩形
	private Bitmap backButtonBitmap;
	private Bitmap backButtonPressedBitmap;  // 押下時用Bitmap（event_back_button_r.png）
	private Sprite backButton;            // Backボタン
	private Bitmap helpButtonBitmap;
	private Bitmap helpButtonPressedBitmap;
	private Sprite helpButton;            // Helpボタン
	
	private Context context;
	private SharedPreferences prefs;      // prefs、prefkey
	private SharedPreferences.Editor prefsEditor;
	private BitmapFactory.Options decodeOptions;
	
	// 4部隊分の値
	private float[] barWidths;            // barWidth0-3 (表示幅スムージング用)
	/**
	 * Recomputed from rawValues; barWidths chases these values a fraction per frame in update.
	 */
	private float[] targetBarWidths;      // barWidth0-3 (目標値)
	/**
	 * Holds the counts after capping at 165000, while ratePercents is taken from the uncapped
	 * input.
	 */
	private float[] rawValues;            // 設定値（上限165000）
	private float[] ratePercents;         // 達成率（%）
	/**
	 * Unscaled x positions that start at 550 to 700 and slide toward 150 in update.
	 */
	private float[] rateLabelX;           // 達成率ラベルX座標アニメーション
	private float[] nameLabelX;           // 部隊名ラベルX座標アニメーション
	
	private ScreenScaler scaler;
	
	// 状態管理
	private int pendingSelection;         // 遷移先選択
	/**
	 * Unscaled x of the first ticker copy, lowered by one per scrolling frame.
	 */
	private float tickerOffset;           // ティッカースクロール
	/**
	 * Number of update frames to wait before the ticker starts or restarts scrolling.
	 */
	private int tickerPause;
	/**
	 * Frames left showing the pressed image after a release. While this or any other press timer
	 * is above zero, handleTouch ignores input, and only update counts it down.
	 */
	private int backPressTimer;           // backボタン押下時間
	private int helpPressTimer;           // helpボタン押下時間
	private int emblem1PressTimer;        // emblem1押下時間
	private int emblem2PressTimer;        // emblem2押下時間
	private int emblem3PressTimer;        // emblem3押下時間
	private int emblem4PressTimer;        // emblem4押下時間
	/**
	 * Stays 0 until setProgress runs; while it is 0, update returns at once, so press timers and
	 * the ticker are frozen too.
	 */
	private int hasProgress;              // 値設定済みフラグ
	/**
	 * Zero-based index of the last emblem released, set together with pendingSelection codes 3 to
	 * 6.
	 */
	private int selectedEmblem;           // 選択したEmblem
	
	private String tickerText;
	
	public EmblemMissionScreen(Context ctx) {
		this.context = ctx;
		
		// SharedPreferencesの初期化
		this.prefs = this.context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
		this.prefsEditor = this.prefs.edit();
		
		this.decodeOptions = new BitmapFactory.Options();
		
		// Decodes every resource as RGB_565, which uses 2 bytes per pixel instead of 4 for
		// ARGB_8888 and has no alpha channel.
		this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		
		// 配列の初期化
		this.barWidths = new float[4];
		this.targetBarWidths = new float[4];
		this.rawValues = new float[4];
		this.ratePercents = new float[4];
		this.rateLabelX = new float[4];
		this.nameLabelX = new float[4];
		
		
		// すべての値を初期化
		for (int i = 0; i < 4; i++) {
			this.barWidths[i] = 0f;
			this.targetBarWidths[i] = 0f;
			this.rawValues[i] = 0f;
			this.ratePercents[i] = 0f;
		}
		
		// ラベルの初期位置
		this.rateLabelX[0] = 550f;
		// Starts are staggered 50 units apart, and each row also eases at its own speed, so the
		// rows slide in at different times.
		this.rateLabelX[1] = 600f;
		this.rateLabelX[2] = 650f;
		this.rateLabelX[3] = 700f;
		
		this.nameLabelX[0] = 550f;
		this.nameLabelX[1] = 600f;
		this.nameLabelX[2] = 650f;
		this.nameLabelX[3] = 700f;
		
		// Used in draw to turn the unscaled layout coordinates into screen pixels.
		this.scaler = ScreenScaler.getInstance();
		this.pendingSelection = 0;
		// The ticker text begins 15 units from the left and holds there for 15 update frames
		// before scrolling.
		this.tickerOffset = 15f;
		this.tickerPause = 15;
		this.hasProgress = 0;
		this.selectedEmblem = 0;
		this.tickerText = "";
	}
	
	// 当たり判定計算
	private static boolean intersects(Vector2F pos1, Size size1, 
			Vector2F pos2, Size size2) {
		
		// Inclusive box-overlap test on both axes, so rectangles whose edges only touch still
		// count. Example: pos1 (100,100) 30x30 against pos2 (130,110) 40x40 gives 130>=130,
		// 100<=170, 130>=110 and 100<=150, so the result is true.
		return (pos1.x + size1.width >= pos2.x && pos1.x <= pos2.x + size2.width
				&& pos1.y + size1.height >= pos2.y && pos1.y <= pos2.y + size2.height);
		
	}
	
	/**
	 * リソース読み込み
	 */
	public final void loadResources() {
		
		// Each sprite is built only while its field is null, so repeated calls keep existing
		// bitmaps and calls after release decode them again. Positions are unscaled and go to
		// Sprite with the current scale factors.
		if (this.titleBanner == null) {
			final Bitmap b = BitmapFactory.decodeResource(this.context.getResources(),
					R.drawable.event_data_title_banner, this.decodeOptions);
			this.titleBanner = new Sprite(b, 14, 5, 
					ScreenScaler.getInstance().getScale().x, 
					ScreenScaler.getInstance().getScale().y);
			
		}
		
		if (this.backFrame == null) {
			final Bitmap b = BitmapFactory.decodeResource(this.context.getResources(),
					R.drawable.event_data_back_frame, this.decodeOptions);
			this.backFrame = new Sprite(b, 14, 110, 
					ScreenScaler.getInstance().getScale().x, 
					ScreenScaler.getInstance().getScale().y);
			
		}
		
		// The emblem buttons stack at x 25 and y 120, 250, 380 and 510, which is 130 units per
		// row.
		if (this.emblem1Button == null) {
			
			this.emblem1Bitmap = BitmapFactory.decodeResource(this.context.getResources(),
					R.drawable.event_emblem1, this.decodeOptions);
			this.emblem1PressedBitmap = BitmapFactory.decodeResource(this.context.getResources(),
					R.drawable.event_emblem1_r, this.decodeOptions);
			
			this.emblem1Button = new Sprite(this.emblem1Bitmap, 25, 120, 
					ScreenScaler.getInstance().getScale().x, 
					ScreenScaler.getInstance().getScale().y);
		}
		
		if (this.emblem2Button == null) {
			
			this.emblem2Bitmap = BitmapFactory.decodeResource(this.context.getResources(),
					R.drawable.event_emblem2, this.decodeOptions);
			this.emblem2PressedBitmap = BitmapFactory.decodeResource(this.context.getResources(),
					R.drawable.event_emblem2_r, this.decodeOptions);
			
			this.emblem2Button = new Sprite(this.emblem2Bitmap, 25, 250, 
					ScreenScaler.getInstance().getScale().x, 
					ScreenScaler.getInstance().getScale().y);
		}
		
		if (this.emblem3Button == null) {
			
			this.emblem3Bitmap = BitmapFactory.decodeResource(this.context.getResources(),
					R.drawable.event_emblem3, this.decodeOptions);
			this.emblem3PressedBitmap = BitmapFactory.decodeResource(this.context.getResources(),
					R.drawable.event_emblem3_r, this.decodeOptions);
			
			this.emblem3Button = new Sprite(this.emblem3Bitmap, 25, 380, 
					ScreenScaler.getInstance().getScale().x, 
					ScreenScaler.getInstance().getScale().y);
		}
		
		if (this.emblem4Button == null) {
			
			this.emblem4Bitmap = BitmapFactory.decodeResource(this.context.getResources(),
					R.drawable.event_emblem4, this.decodeOptions);
			
			this.emblem4PressedBitmap = BitmapFactory.decodeResource(this.context.getResources(),
					R.drawable.event_emblem4_r, this.decodeOptions);
			
			this.emblem4Button = new Sprite(this.emblem4Bitmap, 25, 510, 
					ScreenScaler.getInstance().getScale().x, 
			ScreenScaler.getInstance().getScale().y);
		}
		
		if (this.graphPanel == null) {
			
			Bitmap b = BitmapFactory.decodeResource(this.context.getResources(),
					R.drawable.event_data_graph_mater, this.decodeOptions);
			
			this.graphPanel = new Sprite(b, 65, 120, 
					ScreenScaler.getInstance().getScale().x, 
					ScreenScaler.getInstance().getScale().y);
		}
		
		if (this.backButton == null) {
			
			this.backButtonBitmap = BitmapFactory.decodeResource(this.context.getResources(),
					R.drawable.event_back_button, this.decodeOptions);
			this.backButtonPressedBitmap = BitmapFactory.decodeResource(this.context.getResources(),
					R.drawable.event_back_button_r, this.decodeOptions);
			
			this.backButton = new Sprite(this.backButtonBitmap, 240, 675, 
					ScreenScaler.getInstance().getScale().x, 
					ScreenScaler.getInstance().getScale().y);
		}
		
		if (this.helpButton == null) {
			
			this.helpButtonBitmap = BitmapFactory.decodeResource(this.context.getResources(),
					R.drawable.event_help_button, this.decodeOptions);
			this.helpButtonPressedBitmap = BitmapFactory.decodeResource(this.context.getResources(),
					R.drawable.event_help_button_r, this.decodeOptions);
			
			this.helpButton = new Sprite(this.helpButtonBitmap, 0, 675, 
					ScreenScaler.getInstance().getScale().x, 
					ScreenScaler.getInstance().getScale().y);
		}
		
		// getDestRect is used without a null check, so this step relies on the graphPanel block
		// above having built the sprite.
		Rect r1 = this.graphPanel.getDestRect(); // グラフ表示位置
		this.graphRect = new Rect(r1);
		// Zeroes counts and percentages on every call. A call after setProgress therefore shrinks
		// the bars' targets, which update recomputes from these counts, to zero and resets the
		// rate labels, while tickerText and hasProgress keep their values.
		this.rawValues[0] = 0f;
		this.rawValues[1] = 0f;
		this.rawValues[2] = 0f;
		this.rawValues[3] = 0f;
		
		this.ratePercents[0] = 0f;
		this.ratePercents[1] = 0f;
		this.ratePercents[2] = 0f;
		this.ratePercents[3] = 0f;
	}
	
	/**
	 * 描画
	 * @param canvas 描画キャンバス
	 */
	public final void draw(Canvas canvas) {
		
		if (this.titleBanner != null) {
			this.titleBanner.draw(canvas);
		}
		
		if (this.backFrame != null) {
			// The same frame sprite is moved and drawn at y 110, 240, 370 and 500, once per row.
			this.backFrame.setPosition(14.0F, 110.0F);
			this.backFrame.draw(canvas);
		}
		
		if (this.backFrame != null) {
			this.backFrame.setPosition(14.0F, 240.0F);
			this.backFrame.draw(canvas);
		}
		
		if (this.backFrame != null) {
			this.backFrame.setPosition(14.0F, 370.0F);
			this.backFrame.draw(canvas);
		}
		if (this.backFrame != null) {
			this.backFrame.setPosition(14.0F, 500.0F);
			this.backFrame.draw(canvas);
		}
		
		// ▼グラフバー▼
		if (this.graphPanel != null) {
			
			// The bars sit at y 150, 277, 410 and 539. For each one the panel is moved, then its
			// right edge is set to left plus barWidths[i] truncated to int, so the drawn length
			// follows update's smoothed value and a width of 0 gives an empty rect.
			this.graphPanel.setPosition(125.0F, 150.0F);
			this.graphPanel.setDestRect(new Rect(
					this.graphPanel.getDestRect().left, 
					this.graphPanel.getDestRect().top,
					(int)(this.graphPanel.getDestRect().left + this.barWidths[0]), 
					this.graphPanel.getDestRect().bottom
					));
			this.graphPanel.draw(canvas);
		}
		
		if (this.graphPanel != null) {
			
			this.graphPanel.setPosition(125.0F, 277.0F);
			this.graphPanel.setDestRect(new Rect(
					this.graphPanel.getDestRect().left, 
					this.graphPanel.getDestRect().top,
					(int)(this.graphPanel.getDestRect().left + this.barWidths[1]), 
					this.graphPanel.getDestRect().bottom
					));
			this.graphPanel.draw(canvas);
		}
		
		if (this.graphPanel != null) {
			
			this.graphPanel.setPosition(125.0F, 410.0F);
			this.graphPanel.setDestRect(new Rect(
					this.graphPanel.getDestRect().left, 
					this.graphPanel.getDestRect().top,
					(int)(this.graphPanel.getDestRect().left + this.barWidths[2]), 
					this.graphPanel.getDestRect().bottom
					));
			this.graphPanel.draw(canvas);
		}
		
		if (this.graphPanel != null) {
			
			this.graphPanel.setPosition(125.0F, 539.0F);
			this.graphPanel.setDestRect(new Rect(
					this.graphPanel.getDestRect().left, 
					this.graphPanel.getDestRect().top,
					(int)(this.graphPanel.getDestRect().left + this.barWidths[3]), 
					this.graphPanel.getDestRect().bottom
					));
			this.graphPanel.draw(canvas);
		}
		
		// Emblems are drawn after the bars so they appear on top of them.
		if (this.emblem1Button != null) {
			this.emblem1Button.draw(canvas);
		}
		
		if (this.emblem2Button != null) {
			this.emblem2Button.draw(canvas);
		}
		
		if (this.emblem3Button != null) {
			this.emblem3Button.draw(canvas);
		}
		
		if (this.emblem4Button != null) {
			this.emblem4Button.draw(canvas);
		}
		
		// ▼達成率ラベル描画▼
		Paint textPaint = new Paint();
		
		// One paint is shared by the rate labels, the name labels and the ticker. Its 20-unit text
		// size is not multiplied by the scale, unlike the positions.
		textPaint.setTextSize(20.0F);
		
		textPaint.setAntiAlias(true);
		
		textPaint.setColor(Color.WHITE);
		// 達成率ラベル
		canvas.drawText("達成率:" + String.format("%.2f", this.ratePercents[0]) + "%", this.rateLabelX[0] * 
				this.scaler.getScale().x, 223.0F * this.scaler.getScale().y, textPaint);
		// Percentages are shown with two decimals, so 123456 shows as 123.46%. String.format uses
		// the default locale, so the decimal separator follows the device settings. x comes from
		// the row's sliding rateLabelX and y is fixed for each row.
		canvas.drawText("達成率:" + String.format("%.2f", this.ratePercents[1]) + "%", this.rateLabelX[1] * 
				this.scaler.getScale().x, 350.0F * this.scaler.getScale().y, textPaint);
		canvas.drawText("達成率:" + String.format("%.2f", this.ratePercents[2]) + "%", this.rateLabelX[2] * 
				this.scaler.getScale().x, 483.0F * this.scaler.getScale().y, textPaint);
		canvas.drawText("達成率:" + String.format("%.2f", this.ratePercents[3]) + "%", this.rateLabelX[3] * 
				this.scaler.getScale().x, 610.0F * this.scaler.getScale().y, textPaint);
		
		// 部隊名ラベル
		canvas.drawText("鋭翼騎団", nameLabelX[0] * 
				this.scaler.getScale().x, 140.0F * 
				this.scaler.getScale().y, textPaint);
		// Name labels slide on their own nameLabelX values and sit at y 140, 269, 400 and 531,
		// above each row's rate label.
		canvas.drawText("双槍乃団", nameLabelX[1] * 
				this.scaler.getScale().x, 269.0F * 
				this.scaler.getScale().y, textPaint);
		canvas.drawText("闇十字団", nameLabelX[2] * 
				this.scaler.getScale().x, 400.0F * 
				this.scaler.getScale().y, textPaint);
		canvas.drawText("灼炎魔団", nameLabelX[3] * 
				this.scaler.getScale().x, 531.0F * 
				this.scaler.getScale().y, textPaint);
		
		// ▼グラフX軸ライン▼
		Paint linePaint = new Paint();
		
		linePaint.setTextSize(2.0F);
		
		linePaint.setColor(Color.WHITE);
		// Three vertical guides run from y 130 to 625 at x 330, 380 and 430, under the 100%, 125%
		// and 150% labels. Their positions are fixed and not derived from graphRect.
		canvas.drawLine(330.0F * this.scaler.getScale().x, 130.0F * 
				this.scaler.getScale().y, 330.0F * 
				this.scaler.getScale().x, 625.0F * 
				this.scaler.getScale().y, linePaint);
		canvas.drawLine(380.0F * this.scaler.getScale().x, 130.0F * 
				this.scaler.getScale().y, 380.0F * 
				this.scaler.getScale().x, 625.0F * 
				this.scaler.getScale().y, linePaint);
		canvas.drawLine(430.0F * this.scaler.getScale().x, 130.0F * 
				this.scaler.getScale().y, 430.0F * 
				this.scaler.getScale().x, 625.0F * 
				this.scaler.getScale().y, linePaint);
		
		// Xラベル
		Paint labelPaint = new Paint();
		
		// Each axis label starts 15 units left of its guide line, in 13-unit text.
		labelPaint.setTextSize(13.0F);
		
		labelPaint.setAntiAlias(true);
		
		labelPaint.setColor(Color.WHITE);
		canvas.drawText("100%", 315.0F * this.scaler.getScale().x, 
				125.0F * this.scaler.getScale().y, labelPaint);
		canvas.drawText("125%", 365.0F * this.scaler.getScale().x, 
				125.0F * this.scaler.getScale().y, labelPaint);
		canvas.drawText("150%", 415.0F * this.scaler.getScale().x, 
				125.0F * this.scaler.getScale().y, labelPaint);
		// ▲ティッカー（スクロールテキスト）▲
		canvas.drawText(this.tickerText, 
				(int)this.tickerOffset * this.scaler.getScale().x, 
				665.0F * this.scaler.getScale().y, textPaint);
		// A second copy is drawn length*22 units to the right, treating 22 as one character's
		// width, so it trails the first copy as that one scrolls off. Example: 10 characters at
		// offset -100 put the copies at -100 and 120, unscaled. In the call above, the int cast
		// applies only to tickerOffset; here it applies to the sum.
		canvas.drawText(this.tickerText, 
				(int)(this.tickerOffset + this.tickerText.length() * 22) * 
				this.scaler.getScale().x, 665.0F * this.scaler.getScale().y, textPaint);
		
		// The back and help buttons are drawn last, on top of the ticker.
		if (this.backButton != null) {
			this.backButton.draw(canvas);
		}
		
		if (this.helpButton != null) {
			this.helpButton.draw(canvas);
		}
	}
	
	/**
	 * 達成率更新
	 * @param key ティッカーテキスト
	 * @param value1 部隊1の値
	 * @param value2 部隊2の値
	 * @param value3 部隊3の値
	 * @param value4 部隊4の値
	 */
	public final void setProgress(String key, int value1, int value2, int value3, int value4) {
		
		// key is used only as the ticker text; draw and update read its length for spacing and for
		// the reset point.
		this.tickerText = key;
		
		// 値を設定
		this.rawValues[0] = (float)value1;
		this.rawValues[1] = (float)value2;
		this.rawValues[2] = (float)value3;
		this.rawValues[3] = (float)value4;
		
		// 達成率（%）を計算 (100000で100%)
		this.ratePercents[0] = this.rawValues[0] / 100000.0F * 100.0F;
		// Percentages come from the uncapped counts with 100000 as 100%: 125000 gives 125.0, and
		// 200000 gives 200.0 even though its bar is capped.
		this.ratePercents[1] = this.rawValues[1] / 100000.0F * 100.0F;
		this.ratePercents[2] = this.rawValues[2] / 100000.0F * 100.0F;
		this.ratePercents[3] = this.rawValues[3] / 100000.0F * 100.0F;
		
		// 値をクランプ
		if (this.rawValues[0] > 165000.0F) this.rawValues[0] = 165000.0F;
		// Capping happens after the percentages are computed, so it limits only the bar length.
		if (this.rawValues[1] > 165000.0F) this.rawValues[1] = 165000.0F;
		if (this.rawValues[2] > 165000.0F) this.rawValues[2] = 165000.0F;
		if (this.rawValues[3] > 165000.0F) this.rawValues[3] = 165000.0F;
		
		// グラフの目標幅を計算
		// 0-100000: 0-67.5%の幅（左側）
		// 100000-150000: 67.5-100%の幅（右側）
		if (this.graphRect != null) {
			// Piecewise width with W as the graphRect width: counts up to 100000 fill 0 to 0.675W,
			// and each further 50000 adds 0.325W. With W=400, 50000 gives 135, 125000 gives
			// 270+65=335, and the 165000 cap gives 270+169=439, longer than W.
			if (this.rawValues[0] <= 100000.0F) {
				// 0-100000: 0-67.5%の幅に割り当て
				this.targetBarWidths[0] = (float)(this.graphRect.right - this.graphRect.left) * 0.675F / 100000.0F * this.rawValues[0];
			} else {
				// 100000超: 67.5%以降に割り当て
				this.targetBarWidths[0] = (float)(this.graphRect.right - this.graphRect.left) * 0.675F 
						+ (float)(this.graphRect.right - this.graphRect.left) * 0.325F / 50000.0F * (this.rawValues[0] - 100000.0F);
			}
		}
		
		if (this.graphRect != null) {
			if (this.rawValues[1] <= 100000.0F) {
				this.targetBarWidths[1] = (float)(this.graphRect.right - this.graphRect.left) * 0.675F / 100000.0F * this.rawValues[1];
			} else {
				this.targetBarWidths[1] = (float)(this.graphRect.right - this.graphRect.left) * 0.675F 
						+ (float)(this.graphRect.right - this.graphRect.left) * 0.325F / 50000.0F * (this.rawValues[1] - 100000.0F);
			}
		}
		
		if (this.graphRect != null) {
			if (this.rawValues[2] <= 100000.0F) {
				this.targetBarWidths[2] = (float)(this.graphRect.right - this.graphRect.left) * 0.675F / 100000.0F * this.rawValues[2];
			} else {
				this.targetBarWidths[2] = (float)(this.graphRect.right - this.graphRect.left) * 0.675F 
						+ (float)(this.graphRect.right - this.graphRect.left) * 0.325F / 50000.0F * (this.rawValues[2] - 100000.0F);
			}
		}
		
		if (this.graphRect != null) {
			if (this.rawValues[3] <= 100000.0F) {
				this.targetBarWidths[3] = (float)(this.graphRect.right - this.graphRect.left) * 0.675F / 100000.0F * this.rawValues[3];
			} else {
				this.targetBarWidths[3] = (float)(this.graphRect.right - this.graphRect.left) * 0.675F 
						+ (float)(this.graphRect.right - this.graphRect.left) * 0.325F / 50000.0F * (this.rawValues[3] - 100000.0F);
			}
		}
		
		// Turns on update's animation and timers; every earlier update call returned without doing
		// anything.
		this.hasProgress = 1;
	}
	
	/**
	 * Touchイベント処理
	 * @param event タップイベント
	 * @return 常にtrue
	 */
	public final boolean handleTouch(MotionEvent event) {
		
		// Input is dropped while any press timer runs. Timers only count down in update once
		// setProgress has run, so a release before setProgress blocks input until setProgress is
		// called.
		if (this.backPressTimer > 0 || this.helpPressTimer > 0 || 
				this.emblem1PressTimer > 0 || this.emblem2PressTimer > 0 || 
				this.emblem3PressTimer > 0 || this.emblem4PressTimer > 0) return true;
		
		// Touches are ignored, though still reported as handled, until all six buttons are loaded.
		if (this.backButton != null && this.helpButton != null && 
				this.emblem1Button != null && this.emblem2Button != null && 
				this.emblem3Button != null && this.emblem4Button != null) {
			
			// The touch becomes a 30x30 box whose top-left corner is the raw touch point, which
			// extends the hit area right and down from the finger.
			Vector2F touchPos = new Vector2F(event.getX(), event.getY());
			Size touchSize = new Size(30, 30);
			
			// Any action over the button, whether down, move or up, shows the pressed image, but
			// only ACTION_UP arms the 3-frame timer and sets the code. Sliding off before lifting
			// restores the normal image through the else branch.
			if (intersects(touchPos, touchSize, this.backButton.getPosition(), this.backButton.getSize())) {
				
				// ▼バックBitmap押下時（event_back_button_r）▼
				this.backButton.setBitmap(this.backButtonPressedBitmap);
				
				if (event.getAction() == MotionEvent.ACTION_UP) {
					
					this.backPressTimer = 3;
					this.pendingSelection = 2;
				}
			} else {
				if (this.backPressTimer <= 0) {
					this.backButton.setBitmap(this.backButtonBitmap);
				}
				
			}
			
			// backPressTimer is above zero here only if back was released in this same event, so
			// an overlapping help or emblem press cannot also fire. Among the other buttons, a
			// later overlapping check overwrites pendingSelection.
			if (intersects(touchPos, touchSize, this.helpButton.getPosition(), this.helpButton.getSize()) && this.backPressTimer <= 0) {
				// ▼ヘルプBitmap押下時▼
				this.helpButton.setBitmap(this.helpButtonPressedBitmap);
				if (event.getAction() == MotionEvent.ACTION_UP) {
					
					this.helpPressTimer = 3;
					this.pendingSelection = 1;
				}
			} else {
				if (this.helpPressTimer <= 0) {
					this.helpButton.setBitmap(this.helpButtonBitmap);
				}
			}
			
			if (intersects(touchPos, touchSize, this.emblem1Button.getPosition(), this.emblem1Button.getSize()) && this.backPressTimer <= 0) {
				// ▼emblem1Bitmap押下時（event_emblem1_r）▼
				this.emblem1Button.setBitmap(this.emblem1PressedBitmap);
				// Releases map as emblem 1 to code 3 and index 0, emblem 2 to 4 and 1, emblem 3 to
				// 5 and 2, and emblem 4 to 6 and 3.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					this.emblem1PressTimer = 3;
					this.pendingSelection = 3;
					this.selectedEmblem = 0;
				}
			} else {
				if (this.emblem1PressTimer <= 0) {
					this.emblem1Button.setBitmap(this.emblem1Bitmap);
				}
				
			}
			
			if (intersects(touchPos, touchSize, this.emblem2Button.getPosition(), this.emblem2Button.getSize()) && this.backPressTimer <= 0) {
				// ▼emblem2Bitmap押下時（event_emblem2_r）▼
				this.emblem2Button.setBitmap(this.emblem2PressedBitmap);
				if (event.getAction() == MotionEvent.ACTION_UP) {
					this.emblem2PressTimer = 3;
					this.pendingSelection = 4;
					this.selectedEmblem = 1;
				}
			} else {
				if (this.emblem2PressTimer <= 0) {
					this.emblem2Button.setBitmap(this.emblem2Bitmap);
				}
				
			}
			
			if (intersects(touchPos, touchSize, this.emblem3Button.getPosition(), this.emblem3Button.getSize()) && this.backPressTimer <= 0) {
				// ▼emblem3Bitmap押下時（event_emblem3_r）▼
				this.emblem3Button.setBitmap(this.emblem3PressedBitmap);
				if (event.getAction() == MotionEvent.ACTION_UP) {
					this.emblem3PressTimer = 3;
					this.pendingSelection = 5;
					this.selectedEmblem = 2;
				}
			} else {
				if (this.emblem3PressTimer <= 0) {
					this.emblem3Button.setBitmap(this.emblem3Bitmap);
				}
				
			}
			
			if (intersects(touchPos, touchSize, this.emblem4Button.getPosition(), this.emblem4Button.getSize()) && this.backPressTimer <= 0) {
				// ▼emblem4Bitmap押下時（event_emblem4_r）▼
				this.emblem4Button.setBitmap(this.emblem4PressedBitmap);
				if (event.getAction() == MotionEvent.ACTION_UP) {
					this.emblem4PressTimer = 3;
					this.pendingSelection = 6;
					this.selectedEmblem = 3;
				}
			} else {
				if (this.emblem4PressTimer <= 0) {
					this.emblem4Button.setBitmap(this.emblem4Bitmap);
				}
				
			}
		}
		
		return true;
	}
	
	/**
	 * アニメーション・状態の更新
	 */
	public final void update() {
		
		// Before setProgress, nothing animates and no press timer counts down.
		if (this.hasProgress == 0) return;
		
		// 目標幅を再計算
		if (this.graphRect != null) {
			// Same formula as in setProgress, repeated every frame so targets follow graphRect
			// once loadResources has created it and follow any later change to rawValues.
			if (this.rawValues[0] <= 100000.0F) {
				this.targetBarWidths[0] = (float)(this.graphRect.right - this.graphRect.left) * 0.675F / 100000.0F * this.rawValues[0];
			} else {
				this.targetBarWidths[0] = (float)(this.graphRect.right - this.graphRect.left) * 0.675F 
						+ (float)(this.graphRect.right - this.graphRect.left) * 0.325F / 50000.0F * (this.rawValues[0] - 100000.0F);
			}
		}
		
		if (this.graphRect != null) {
			if (this.rawValues[1] <= 100000.0F) {
				this.targetBarWidths[1] = (float)(this.graphRect.right - this.graphRect.left) * 0.675F / 100000.0F * this.rawValues[1];
			} else {
				this.targetBarWidths[1] = (float)(this.graphRect.right - this.graphRect.left) * 0.675F 
						+ (float)(this.graphRect.right - this.graphRect.left) * 0.325F / 50000.0F * (this.rawValues[1] - 100000.0F);
			}
		}
		
		if (this.graphRect != null) {
			if (this.rawValues[2] <= 100000.0F) {
				this.targetBarWidths[2] = (float)(this.graphRect.right - this.graphRect.left) * 0.675F / 100000.0F * this.rawValues[2];
			} else {
				this.targetBarWidths[2] = (float)(this.graphRect.right - this.graphRect.left) * 0.675F 
						+ (float)(this.graphRect.right - this.graphRect.left) * 0.325F / 50000.0F * (this.rawValues[2] - 100000.0F);
			}
		}
		
		if (this.graphRect != null) {
			if (this.rawValues[3] <= 100000.0F) {
				this.targetBarWidths[3] = (float)(this.graphRect.right - this.graphRect.left) * 0.675F / 100000.0F * this.rawValues[3];
			} else {
				this.targetBarWidths[3] = (float)(this.graphRect.right - this.graphRect.left) * 0.675F 
						+ (float)(this.graphRect.right - this.graphRect.left) * 0.325F / 50000.0F * (this.rawValues[3] - 100000.0F);
			}
		}
		
		int i;
		
		for (i = 0; i < 4; i++) {
			// Each frame closes 7.5% of the remaining gap. From 0 toward 200 the width goes 15,
			// then 28.875, and so on, nearing the target without passing it.
			this.barWidths[i] += (this.targetBarWidths[i] - this.barWidths[i]) * 0.075F;
		}
		
		for (i = 0; i < 4; i++) {
			
			// Row speeds are 0.15, 0.2, 0.25 and 0.3, so lower rows settle faster. Row 0 moves
			// from 550 to 490 after one frame, and every row converges on x 150.
			float Speed = 0.15F + (float)i * 0.05F;
			
			this.rateLabelX[i] += (150.0F - this.rateLabelX[i]) * Speed;
		}
		
		for (i = 0; i < 4; i++) {
			
			float Speed = 0.15F + (float)i * 0.05F;
			
			this.nameLabelX[i] += (150.0F - this.nameLabelX[i]) * Speed;
		}
		
		// ▼ボタン押下時間の更新▼
		
		if (this.backPressTimer > 0) {
			// Counts 3 frames after the release, then puts the normal bitmap back; the help and
			// emblem timers below work the same way.
			this.backPressTimer--;
			
			if (this.backPressTimer == 0) {
				// ▼押下時間が終わったら元の画像に戻す▼
				this.backButton.setBitmap(this.backButtonBitmap);
			}
		}
		
		if (this.helpPressTimer > 0) {
			this.helpPressTimer--;
			if (this.helpPressTimer == 0) {
				
				this.helpButton.setBitmap(this.helpButtonBitmap);
			}
		}
		
		if (this.emblem1PressTimer > 0) {
			this.emblem1PressTimer--;
			if (this.emblem1PressTimer == 0) {
				
				this.emblem1Button.setBitmap(this.emblem1Bitmap);
			}
		}
		
		if (this.emblem2PressTimer > 0) {
			this.emblem2PressTimer--;
			if (this.emblem2PressTimer == 0) {
				
				this.emblem2Button.setBitmap(this.emblem2Bitmap);
			}
		}
		
		if (this.emblem3PressTimer > 0) {
			this.emblem3PressTimer--;
			if (this.emblem3PressTimer == 0) {
				
				this.emblem3Button.setBitmap(this.emblem3Bitmap);
			}
		}
		
		if (this.emblem4PressTimer > 0) {
			this.emblem4PressTimer--;
			if (this.emblem4PressTimer == 0) {
				
				this.emblem4Button.setBitmap(this.emblem4Bitmap);
			}
		}
		
		// This check comes after the timers, so they keep counting during a ticker pause; only the
		// scroll step is skipped.
		if (this.tickerPause > 0) {
			this.tickerPause--;
			return;
		}
		
		this.tickerOffset--;
		
		// ▼テキストが左端を超えたらリセット▼
		if (this.tickerOffset <= -(this.tickerText.length() * 22 - 15.0F)) {
			this.tickerOffset = 15.0F;
			this.tickerPause = 15; // 次のループ前の待機
		}
	}
	
	/**
	 * リソース解放
	 */
	public final void release() {
		
		// 各種画像データインスタンス破棄
		if (this.titleBanner != null) {
			// The title, frame and graph sprites recycle themselves; button bitmaps are recycled
			// through their own fields below.
			this.titleBanner.recycle();
			this.titleBanner = null;
		}
		
		if (this.backFrame != null) {
			this.backFrame.recycle();
			this.backFrame = null;
		}
		
		if (this.emblem1Button != null) {
			// Both of the button's bitmaps are recycled and nulled. Nulling the button field makes
			// the next loadResources rebuild it.
			if (this.emblem1Bitmap != null) {
				this.emblem1Bitmap.recycle();
				this.emblem1Bitmap = null;
				
			}
			
			if (this.emblem1PressedBitmap != null) {
				this.emblem1PressedBitmap.recycle();
				this.emblem1PressedBitmap = null;
			}
			
			this.emblem1Button = null;
		}
		
		if (this.emblem2Button != null) {
			if (this.emblem2Bitmap != null) {
				this.emblem2Bitmap.recycle();
				this.emblem2Bitmap = null;
				
			}
			
			if (this.emblem2PressedBitmap != null) {
				this.emblem2PressedBitmap.recycle();
				this.emblem2PressedBitmap = null;
			}
			
			this.emblem2Button = null;
		}
		
		if (this.emblem3Button != null) {
			if (this.emblem3Bitmap != null) {
				this.emblem3Bitmap.recycle();
				this.emblem3Bitmap = null;
				
			}
			
			if (this.emblem3PressedBitmap != null) {
				this.emblem3PressedBitmap.recycle();
				this.emblem3PressedBitmap = null;
			}
			
			this.emblem3Button = null;
		}
		
		if (this.emblem4Button != null) {
			if (this.emblem4Bitmap != null) {
				this.emblem4Bitmap.recycle();
				this.emblem4Bitmap = null;
				
			}
			
			if (this.emblem4PressedBitmap != null) {
				this.emblem4PressedBitmap.recycle();
				this.emblem4PressedBitmap = null;
			}
			
			this.emblem4Button = null;
		}
		
		if (this.graphPanel != null) {
			this.graphPanel.recycle();
			this.graphPanel = null;
		}
		
		if (this.backButton != null) {
			if (this.backButtonBitmap != null) {
				this.backButtonBitmap.recycle();
				this.backButtonBitmap = null;
			}
			
			if (this.backButtonPressedBitmap != null) {
			this.backButtonPressedBitmap.recycle();
			this.backButtonPressedBitmap = null;
		}
		
		this.backButton = null;
	}
	
	if (this.helpButton != null) {
		if (this.helpButtonBitmap != null) {
			this.helpButtonBitmap.recycle();
			this.helpButtonBitmap = null;
		}
		
	if (this.helpButtonPressedBitmap != null) {
		this.helpButtonPressedBitmap.recycle();
		this.helpButtonPressedBitmap = null;
	}
		
		this.helpButton = null;
	}
}
	
/**
 * 取得したpendingSelection値を初期化し、遷移先番号を返す
 * @return 0=なし、1=ヘルプ、2=戻る、3～6=エンブレム1～4
 */
public final int consumePendingSelection() {
		
		// Hands out the stored code once and resets it to 0, so after a release on emblem 2 the
		// first call returns 4 and the next returns 0. A stored value outside 0 to 6 matches no
		// case, so the call returns 0 and leaves the value in place.
		int result = 0;
		
		switch (this.pendingSelection) {
		
		case 0: 
			
			result = this.pendingSelection;
			
			break;
		
		case 1: 
			
			this.pendingSelection = 0;
			
			result = 1;
			
			break;
		
		case 2: 
			
			this.pendingSelection = 0;
			
			result = 2;
			
			break;
		
		case 3: 
			
			this.pendingSelection = 0;
			
			result = 3;
			
			break;
		
		case 4: 
			
			this.pendingSelection = 0;
			
			result = 4;
			
			break;
		
		case 5: 
			
			this.pendingSelection = 0;
			
			result = 5;
			
			break;
		
		case 6: 
			
			this.pendingSelection = 0;
			
			result = 6;
			
			break;
		}
		
		return result;
	}
}

/*
 * Two touch buttons, back and help, are drawn over the mini game. load() decodes the normal and
 * pressed images and builds sprites at fixed positions scaled by ScreenScaler. onTouch() hit-tests
 * each event and swaps in the pressed image. On release it records one pending action and starts a
 * short cooldown. update(), called once per frame, counts the cooldown down and restores the
 * normal image. The owner polls consumeAction() to take the action, and recycle() frees the
 * images, after which load() can rebuild them.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.minigame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Size;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Vector2F;

/**
 * MiniGameViewクラスが制御するボタンクラスです
 */
public final class MiniGameButtons {
	private BitmapFactory.Options decodeOpts;
	private ScreenScaler screen;
	private Context context;

//	戻るボタンの情報
	private Bitmap backBitmap;
	private Bitmap backPressedBitmap;
	private Sprite backButton;
	private int backCooldown;
//	ヘルプボタンの情報
	private Bitmap helpBitmap;
	private Bitmap helpPressedBitmap;
	private Sprite helpButton;
	private int helpCooldown;

	private int pendingAction;

//	コンストラクタ
//	BitmapFactory.Options設定と、ScreenScaler取得
	public MiniGameButtons(Context context) {
	//	Contextをコピー
		this.context = context;
//	BitmapFactory設定
		decodeOpts = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel with no alpha, half the memory of ARGB_8888.
		decodeOpts.inPreferredConfig = Bitmap.Config.RGB_565;
//	画面スケール
		screen = ScreenScaler.getInstance();
	}

	/**
	 * Inclusive box test: boxes that only touch at an edge still count, e.g. x 100 with width 15
	 * reaches 115 and hits a box starting at 115.
	 */
	private static boolean overlaps(Vector2F position1, Size size1, Vector2F position2, Size size2) {
		return
				position1.x + size1.width >= position2.x &&
				position1.x <= position2.x + size2.width &&
				position1.y + size1.height >= position2.y &&
				position1.y <= position2.y + size2.height;
	}

//	リソースを読み込み
	public final void load() {
//	バックボタンスプライトの準備
		if (backButton == null) {
//	ボタン画像読み込み
			backBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.event_back_button, decodeOpts);
			backPressedBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.event_back_button_r, decodeOpts);
			// The base position 240, 675 is passed to Sprite together with the screen's scale
			// factors; the help button sits at 0, 675.
			backButton = new Sprite(backBitmap, 240, 675, screen.getScale().x, screen.getScale().y);
		}
//	ヘルプボタンスプライトの準備
		if (helpButton == null) {
//	ボタン画像読み込み
			helpBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.event_help_button, decodeOpts);
			helpPressedBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.event_help_button_r, decodeOpts);
			helpButton = new Sprite(helpBitmap, 0, 675, screen.getScale().x, screen.getScale().y);
		}
		// Any action left over from before a reload is dropped.
		pendingAction = Action.NONE;
	}

//	ボタンを描画
	public final void draw(Canvas c) {
		if (backButton != null) {
			backButton.draw(c);
		}
		if (helpButton != null) {
			helpButton.draw(c);
		}
	}

//	メニューの項目が選択されたとき、選択した項目とタッチ座標の矩形判定を行い、アクションをセットする
	public final boolean onTouch(MotionEvent e) {
		// While either button is cooling down, every touch is swallowed, so one release cannot
		// fire twice.
		if (backCooldown > 0 ||helpCooldown > 0) {
			return true;
		}
		// Before load() or after recycle() there is nothing to hit.
		if (backButton == null || helpButton == null) {
			return true;
		}
//	タッチ座標を取得
		Vector2F point = new Vector2F(e.getX(), e.getY());
//	ボタンタッチの大きさ
		Size pointSize = new Size(15, 15);
//			戻るボタンが押されたかどうかを調べる
		if (overlaps(point, pointSize, backButton.getPosition(), backButton.getSize())) {
			// The touch is a 15 by 15 box with its top-left corner at the touch point; any event
			// inside shows the pressed image, but only ACTION_UP sets the action.
			backButton.setBitmap(backPressedBitmap);
			if (e.getAction() == MotionEvent.ACTION_UP) {
				// 3 means three update() calls, that is three frames, before the normal image
				// returns and touches are accepted again.
				backCooldown = 3;
				pendingAction = MiniGameButtons.Action.START;
			}
		} else {
			// During the cooldown the pressed image stays even if the finger moves off.
			if (backCooldown <= 0)
				backButton.setBitmap(backBitmap);
		}
//			ヘルプ説明が押されたかどうかを調べる
		if (overlaps(point, pointSize, helpButton.getPosition(), helpButton.getSize()) && backCooldown <= 0) {
			// Help reacts only when back has no cooldown, so if one release hits both boxes, back
			// sets START and help is ignored.
			helpButton.setBitmap(helpPressedBitmap);
			if (e.getAction() == MotionEvent.ACTION_UP) {
				helpCooldown = 3;
				pendingAction = MiniGameButtons.Action.RETURN;
			}
		} else {
			if (helpCooldown <= 0)
				helpButton.setBitmap(helpBitmap);
		}
		return true;
	}


//	MiniGameButtonsが行うアクションの種類
//	アクションが無い場合0、ヘルプボタン1、戻るボタン2
	public static final class Action {
		public static final int NONE               = 0;
		/**
		 * Back maps to START and help to RETURN; MiniGameView turns START into start() and RETURN
		 * into stop().
		 */
		public static final int START			   = 2;
		public static final int RETURN             = 1;
	}

//	描画ループなどのアクセスはここから
	public final void update() {
		// Runs on the view's render thread each frame; when a count reaches 0 the matching normal
		// image is restored.
		if (backCooldown > 0) {
			backCooldown--;
			if (backCooldown == 0)
				backButton.setBitmap(backBitmap);
		}
		if (helpCooldown > 0) {
			helpCooldown--;
			if (helpCooldown == 0)
				helpButton.setBitmap(helpBitmap);
		}
	}

//	このクラスからして欲しい事を外部から聞くためのもの
	public final int consumeAction() {
		int action;
		// Reading the action clears it, so each release is delivered once; NONE and unknown values
		// return NONE.
		switch (pendingAction) {
	  case MiniGameButtons.Action.RETURN:
	  	pendingAction = MiniGameButtons.Action.NONE;
	  	action = MiniGameButtons.Action.RETURN;
	  	break;
	  case MiniGameButtons.Action.START:
	  	pendingAction = MiniGameButtons.Action.NONE;
	  	action = MiniGameButtons.Action.START;
	  	break;
		default:
			action = MiniGameButtons.Action.NONE;
			break;
		}
		return action;
	}

//	ボタンの画像を解放
	public final void recycle() {
		// Bitmaps are freed only while the sprite exists; nulling the sprite makes draw() skip it
		// and lets load() decode again.
		if (backButton != null) {
			if (backBitmap != null) {
			backBitmap.recycle();
			backBitmap = null;
		}
		if (backPressedBitmap != null) {
			backPressedBitmap.recycle();
			backPressedBitmap = null;
		}
			backButton = null;
  	}
		if (helpButton != null) {
			if (helpBitmap != null) {
			helpBitmap.recycle();
			helpBitmap = null;
		}
		if (helpPressedBitmap != null) {
			helpPressedBitmap.recycle();
			helpPressedBitmap = null;
		}
			helpButton = null;
  	}
	}
}

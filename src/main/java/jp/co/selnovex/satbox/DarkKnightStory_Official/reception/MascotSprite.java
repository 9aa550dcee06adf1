/*
 * Draws and animates one mascot costume on the reception view. initialize reads the screen scale,
 * loads two animation frames and places the sprite, and setMascot swaps the frame pair by costume
 * name. Each update alternates frames and moves the sprite along a figure-eight, while draw fades
 * it in. update animates only after draw has raised alpha above zero, and release recycles the
 * bitmaps so a later initialize reloads them.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reception;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.play_room.MascotCharacter;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

/**
 * マスコットキャラの描画を行う
 */
public final class MascotSprite {
	private Sprite sprite;
	private Context context;

	boolean[] loadedFlags;
	private boolean visible;
	boolean nameChanged;
	private int alpha;
	int baseX;
	int frameIndex;
	int frameTick;
	float scaleX;
	float scaleY;
	double bobX;
	double bobY;
	float phase;
	float phaseStep;
	private Bitmap frameA;
	private Bitmap frameB;

	/**
	 * RGB_565 decodes at 16 bits per pixel with no alpha channel, half the memory of ARGB_8888.
	 */
	private BitmapFactory.Options decodeOptions;

	String mascotName;
	ReceptionView view;

	public MascotSprite(Context context, ReceptionView receptionView) {
		view = receptionView;

		this.context = context.getApplicationContext();
		loadedFlags = new boolean[7];
		alpha = 0;
		visible = true;
		for (int i = 0; i < loadedFlags.length; i++) {
			loadedFlags[i] = false;
		}

		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

		nameChanged = false;
	}

	public final void initialize() {
		scaleX = ScreenScaler.getInstance().getScale().x;
		scaleY = ScreenScaler.getInstance().getScale().y;

		// Frames are decoded only when null, so they are reloaded after release; setMascot below
		// replaces them if mascotName names a known costume.
		if (frameA == null)
			frameA = BitmapFactory.decodeResource(context.getResources(), R.drawable.mascot_normal_1, decodeOptions);
		if (frameB == null)
			frameB = BitmapFactory.decodeResource(context.getResources(), R.drawable.mascot_normal_2, decodeOptions);

		sprite = new Sprite(frameA, 0, 100, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		// Centers the sprite on a quarter of the view width: with getRight() 1080 and a sprite
		// width of 200, x = 540 - 270 - 100 = 170.
		sprite.setPosition(view.getRight() / 2 - view.getRight()/4 - sprite.getWidth() / 2, (int) sprite.getPosition().y);
		baseX = view.getRight() / 2 - view.getRight() / 4 - sprite.getWidth() / 2;

		phase = 0.0f;
		phaseStep = 0.1f;

		frameTick = 0;
		frameIndex = 0;

		// mascotName must be set before this call, because setMascot calls equals on it.
		setMascot(this.mascotName);
	}

	public final void draw(Canvas canvas) {
		if (this.visible) {
			// Fades in by 30 per visible draw, clamped at 255: 30, 60, ..., 240, then 255 on the
			// ninth draw; hiding resets it to 0.
			alpha = alpha + 30;
			if (255 < alpha) {
				alpha = 255;
			}
			Paint p = new Paint();
			p.setAlpha(alpha);

			if (sprite != null)
				sprite.drawWithPaint(canvas, p);
		} else {
			alpha = 0;
		}
	}

	public final boolean hitTest(float x, float y) {
		boolean hit = false;

		if (this.visible)
			if (sprite != null) {
				Rect destRect = sprite.getDestRect();

				// Inclusive bounds check against the sprite's on-screen rectangle; returns false
				// when hidden or before initialize has created the sprite.
				if ((destRect.left <= x) && (x <= destRect.right)) {
					if ((destRect.top <= y) && (y <= destRect.bottom)) {
						hit = true;
					}
				}
			}

		return hit;
	}

	public final void update() {
		// Nothing animates until draw has raised alpha above zero.
		if (this.alpha > 0) {
			// frameTick counts 0, 1, 2, so the bitmap alternates between frameA and frameB on
			// every third call.
			if (this.frameTick < 2) {
				this.frameTick++;
			} else if (this.sprite != null) {
				if (this.frameIndex == 1) {
					this.sprite.setBitmap(this.frameB);
					this.frameIndex = 0;
				} else if (this.frameIndex == 0) {
					this.sprite.setBitmap(this.frameA);
					this.frameIndex = 1;
				}
				this.frameTick = 0;
			}

			// Phase steps by 0.1 and sin takes twice the phase, so the offsets trace a
			// figure-eight: at phase 0.1 and scale 1, bobX = 10cos(0.1) ≈ 9.95 and bobY =
			// 15sin(0.2) ≈ 2.98.
			this.phase += this.phaseStep;

			this.bobX = 10.0f * scaleX* Math.cos(this.phase);
			this.bobY = 15.0f * scaleY * Math.sin(2.0f * this.phase);

			if (sprite != null) {
				sprite.setPosition2((int) ((this.baseX + this.bobX) * scaleX), (int) ((140.0D + this.bobY) * scaleY));
			}
		}
	}

	/**
	 * Unknown names keep the current frames; the bitmap on screen changes only when update next
	 * swaps frames.
	 */
	public final void setMascot(String mascotName) {
		if (mascotName.equals("でびるスーツ")){
			this.frameA = BitmapFactory.decodeResource(context.getResources(), R.drawable.mascot_normal_1, decodeOptions);
			this.frameB = BitmapFactory.decodeResource(context.getResources(), R.drawable.mascot_normal_2, decodeOptions);
		}
		else if (mascotName.equals("ふろっぐスーツ")) {
			this.frameA = BitmapFactory.decodeResource(context.getResources(), R.drawable.mascot_frog_1, decodeOptions);
			this.frameB = BitmapFactory.decodeResource(context.getResources(), R.drawable.mascot_frog_2, decodeOptions);
		}
		else if (mascotName.equals("イエローどらごん")) {
			this.frameA = BitmapFactory.decodeResource(context.getResources(), R.drawable.mascot_dra_yellow_1, decodeOptions);
			this.frameB = BitmapFactory.decodeResource(context.getResources(), R.drawable.mascot_dra_yellow_2, decodeOptions);
		}
		else if (mascotName.equals("くろみみうさぎ")) {
			this.frameA = BitmapFactory.decodeResource(context.getResources(), R.drawable.mascot_rabi_black_1, decodeOptions);
			this.frameB = BitmapFactory.decodeResource(context.getResources(), R.drawable.mascot_rabi_black_2, decodeOptions);
		}
		else if (mascotName.equals("しろみみうさぎ")) {
			this.frameA = BitmapFactory.decodeResource(context.getResources(), R.drawable.mascot_rabi_white_1, decodeOptions);
			this.frameB = BitmapFactory.decodeResource(context.getResources(), R.drawable.mascot_rabi_white_2, decodeOptions);
		}
		else if (mascotName.equals("暗黒鎧")) {
			this.frameA = BitmapFactory.decodeResource(context.getResources(), R.drawable.mascot_knight_dark_1, decodeOptions);
			this.frameB = BitmapFactory.decodeResource(context.getResources(), R.drawable.mascot_knight_dark_2, decodeOptions);
		}
		else if (mascotName.equals("シルバーナイト")) {
			this.frameA = BitmapFactory.decodeResource(context.getResources(), R.drawable.mascot_knight_silver_1, decodeOptions);
			this.frameB = BitmapFactory.decodeResource(context.getResources(), R.drawable.mascot_knight_silver_2, decodeOptions);
		}

		// Compares references with ==: nameChanged becomes true only when the same String object
		// is passed again, and false for any other.
		if(this.mascotName == mascotName)
			this.nameChanged = true;
		if(this.mascotName != mascotName)
			this.nameChanged = false;

		this.mascotName = mascotName;
	}

	/**
	 * 画像を解放する
	 */
	public final void release() {
		// Sprite and frames are recycled and nulled, so draw shows nothing until initialize runs
		// again.
		if (sprite != null) {
			sprite.recycle();
			sprite = null;
		}
		if (frameA != null) {
			frameA.recycle();
			frameA = null;
		}
		if (frameB != null){
			frameB.recycle();
			frameB = null;
		}
	}

	/**
	 * Linear search over MascotCharacter.mascotNames; returns the array length when no entry
	 * equals mascotName.
	 */
	final int findMascotIndex() {
		int index = 0;

		while ((index < MascotCharacter.mascotNames.length)
				      && (!this.mascotName.equals(MascotCharacter.mascotNames[index]))) {
			index++;
		}
		return index;
	}
}

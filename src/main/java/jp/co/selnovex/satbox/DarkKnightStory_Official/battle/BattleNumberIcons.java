/*
 * Loads nine numbered icon bitmaps into a 3×3 grid of sprites and provides drawing, their centres
 * and a reduced icon size for laying out a board. loadIcons must run before getCenters or
 * getIconSize, because those read the sprites without null checks. draw and recycle skip empty
 * slots, so they are usable before loading and after recycling. recycle releases each sprite and
 * nulls its slot, and a later loadIcons call fills the array again.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Size;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Vector2F;

public final class BattleNumberIcons {
	private Context context;
	private BitmapFactory.Options decodeOptions;
	private Sprite[] sprites;

	public BattleNumberIcons(Context context) {
		this.context = context;
		this.decodeOptions = new BitmapFactory.Options();
		// RGB_565 decodes at two bytes per pixel with no alpha channel.
		this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		// Fixed at nine slots, one per numbered drawable; draw, getCenters and recycle all loop to
		// 9 to match.
		this.sprites = new Sprite[9];
	}

	public final void loadIcons(int cornerX, int cornerY, int size, float scale) {
		final int[] iconImages = {
			R.drawable.battle_num_1,
			R.drawable.battle_num_2,
			R.drawable.battle_num_3,
			R.drawable.battle_num_4,
			R.drawable.battle_num_5,
			R.drawable.battle_num_6,
			R.drawable.battle_num_7,
			R.drawable.battle_num_8,
			R.drawable.battle_num_9,
		};
		for(int imageIndex = 0; imageIndex < iconImages.length; ++imageIndex) {
			// Column is index mod 3 and row is index div 3, each step being size pixels. For
			// example, with corner (55, 80) and size 125, index 4 lands at (180, 205). Each sprite
			// takes the current ScreenScaler factors.
			this.sprites[imageIndex] = new Sprite(
					BitmapFactory.decodeResource(this.context.getResources(), iconImages[imageIndex], this.decodeOptions),
					cornerX + (imageIndex % 3) * size,
					cornerY + (imageIndex / 3) * size,
					ScreenScaler.getInstance().getScale().x,
					ScreenScaler.getInstance().getScale().y);
			this.sprites[imageIndex].setScale(scale);
		}
	}

	public final synchronized void draw(final Canvas canvas) {
		for(int i = 0; i < 9; ++i) {
			if(this.sprites[i] != null) {
				this.sprites[i].draw(canvas);
			}
		}
	}

	/**
	 * Each centre is the sprite's position plus half its reported size, in the same order as the
	 * drawables.
	 */
	public final Vector2F[] getCenters() {
		Vector2F[] center = new Vector2F[9];
		for(int i = 0; i < 9; ++i) {
			center[i] = new Vector2F(
					this.sprites[i].getPosition().x + this.sprites[i].getSize().width / 2,
					this.sprites[i].getPosition().y + this.sprites[i].getSize().height / 2);
		}
		return center;
	}
	public final Size getIconSize() {
		// Only the first sprite is measured, and the result is truncated to int; a 100×100 sprite
		// gives 80×80.
		return new Size((int)(this.sprites[0].getSize().width * 0.8f), (int)(this.sprites[0].getSize().height * 0.8f));
	}

	public final void recycle() {
		for(int i = 0; i < 9; ++i) {
			if(this.sprites[i] != null) {
				this.sprites[i].recycle();
				this.sprites[i] = null;
			}
		}
	}
}

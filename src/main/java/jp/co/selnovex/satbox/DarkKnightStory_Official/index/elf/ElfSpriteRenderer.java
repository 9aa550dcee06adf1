/*
 * Loads one of sixteen elf images as a sprite and draws it while a visible flag is set.
 * loadElfImage decodes the chosen drawable, replaces the previous sprite, centres it horizontally
 * in the view and turns drawing on. hide turns drawing off, and ElfReturnClickListener checks
 * isVisible to decide what a click does. release frees the sprite and the bitmap.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.elf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

public final class ElfSpriteRenderer {
    /**
     * Indexed by the number given to loadElfImage. The default listener passes 0, the slot
     * listeners pass 1 to 7, and valid indexes run from 0 to 15.
     */
    public static int[] elfImageIds = new int[]{
        R.drawable.elf,
        R.drawable.elf_white,
        R.drawable.elf_yellow,
        R.drawable.elf_pink,
        R.drawable.elf_santa,
        R.drawable.elf_maid,
        R.drawable.elf_tiafull_yellow,
        R.drawable.elf_maid_brown,
        R.drawable.elf_aris,
        R.drawable.elf_aris_red,
        R.drawable.elf_bunny_black,
        R.drawable.elf_bunny_red,
        R.drawable.elf_tiafull_pink,
        R.drawable.elf_bikini_black,
        R.drawable.elf_bikini_white,
        R.drawable.elf_tiafull_blue
    };

    int selectedIndex;

    IndexElfView view;
    float scaleX;
    float scaleY;
    SharedPreferences prefs;
    private BitmapFactory.Options decodeOptions;
    private Bitmap bitmap;
    private Context context;
    private boolean visible;
    private int alpha;
    private Sprite sprite;

    public ElfSpriteRenderer(Context context, IndexElfView view) {
        this.view = view;
        this.context = context;
        this.alpha = 255;
        this.visible = false;
        this.decodeOptions = new BitmapFactory.Options();
        // RGB_565 stores each pixel in 16 bits with no alpha channel, half the memory of
        // ARGB_8888.
        this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        this.selectedIndex = 0;
    }

    public static void clearStatic() {
    }

    /**
     * The constructor leaves scaleX, scaleY and prefs unset, so this must run before they are
     * read.
     */
    public final void loadScreenScale() {
        this.scaleX = ScreenScaler.getInstance().getScale().x;
        this.scaleY = ScreenScaler.getInstance().getScale().y;
        this.prefs = this.context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
    }

    public final void draw(Canvas canvas) {
        if (this.visible) {
            Paint paint = new Paint();
            // alpha is only assigned in the constructor, so the sprite is drawn fully opaque at
            // 255.
            paint.setAlpha(this.alpha);
            this.sprite.drawWithPaint(canvas, paint);
        }
    }

    public final boolean loadElfImage(int index) {
        // An index outside 0 to 15 throws ArrayIndexOutOfBoundsException here, before the current
        // sprite is touched.
        this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), elfImageIds[index], this.decodeOptions);
        if (this.sprite != null) {
            this.sprite.recycle();
        }
        this.sprite = new Sprite(this.bitmap, 0, 0, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        // Centres the sprite across the view: with getRight() 720 and width 300, x = 360 - 150 =
        // 210. y stays where the new sprite reports it.
        this.sprite.setPosition((this.view.getRight() / 2) - (this.sprite.getWidth() / 2), (int) this.sprite.getPosition().y);
        this.visible = true;
        return true;
    }

    void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    /**
     * Nulling both fields makes a repeated call do nothing.
     */
    public final void release() {
        if (this.sprite != null) {
            this.sprite.recycle();
            this.sprite = null;
        }
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }

    void hide() {
        this.visible = false;
    }

    boolean isVisible() {
        return this.visible;
    }
}

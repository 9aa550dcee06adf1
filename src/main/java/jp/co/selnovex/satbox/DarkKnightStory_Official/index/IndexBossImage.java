/*
 * Keeps at most one decoded boss picture as a Sprite and draws it over the index screen while a
 * visibility flag is set. A show method decodes the chosen entry of bossImageTable, recycles the
 * previous bitmap and sprite, centres the new sprite horizontally on the IndexView and asks its
 * stage info panel to show the same index. hide only clears the flag, while release frees both the
 * bitmap and the sprite. showImage checks a count of unlocked bosses set through setUnlockedCount,
 * and showIfUnlocked checks kill counters in shared preferences for table indices 16 to 21, so
 * loadSettings must run before showIfUnlocked is called for those indices.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

public final class IndexBossImage {
    private Sprite sprite;
    private Bitmap bitmap;
    /**
     * Used for every decode; RGB_565 stores two bytes per pixel with no alpha channel, half the
     * memory of the default ARGB_8888.
     */
    private BitmapFactory.Options decodeOptions;
    private boolean visible;
    /**
     * Applied to the Paint in draw; 255 is fully opaque, and nothing here changes it after the
     * constructor.
     */
    private int alpha;
    private Context context;
    float scaleX;
    float scaleY;
    IndexView indexView;
    SharedPreferences sharedPreferences;
    /**
     * Count read by showImage and isUnlocked, which allow an index only when it is below this
     * value: 3 allows indices 0, 1 and 2, and 0 allows none.
     */
    int unlockedBosses;
    /**
     * 22 drawable ids addressed by imageIndex: 0 to 15 are the boss1_1 to boss4_4 pictures and 16
     * to 21 the six entries checked by showIfUnlocked; an index outside 0 to 21 throws
     * ArrayIndexOutOfBoundsException when it is decoded.
     */
    public static int[] bossImageTable = {
        R.drawable.boss1_1, R.drawable.boss1_2, R.drawable.boss1_3, R.drawable.boss1_4, R.drawable.boss2_1, R.drawable.boss2_2, R.drawable.boss2_3, R.drawable.boss2_4, R.drawable.boss3_1, R.drawable.boss3_2, R.drawable.boss3_3, R.drawable.boss3_4,
        R.drawable.boss4_1, R.drawable.boss4_2, R.drawable.boss4_3, R.drawable.boss4_4, R.drawable.rare_cyclops, R.drawable.rare_dragon, R.drawable.rare_unicorn, R.drawable.rare_chimera, R.drawable.rare_tiger, R.drawable.rare_griffon
    };

    public IndexBossImage(Context context, IndexView Indexdraw) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        indexView = Indexdraw;
        this.context = context;
        alpha = 255;
        visible = false;
        decodeOptions = options;
        unlockedBosses = 0;
    }

    final void setUnlockedCount(int i) {
        unlockedBosses = i;
    }

    public static void init() {
    }

    /**
     * Caches the screen scale and opens the "prefkey" preferences; until this runs,
     * sharedPreferences is null and showIfUnlocked throws for indices 16 to 21, the only ones that
     * read it.
     */
    public final void loadSettings() {
        Context context = this.context;
        scaleX = ScreenScaler.getInstance().getScale().x;
        scaleY = ScreenScaler.getInstance().getScale().y;
        sharedPreferences = context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
    }

    /**
     * Nothing is drawn until a show method has succeeded, and release clears the flag before
     * nulling the sprite, so draw never reaches a null sprite after release.
     */
    public final void draw(Canvas canvas) {
        if (visible) {
            Paint paint;
            paint = new Paint();
            paint.setAlpha(alpha);
            sprite.drawWithPaint(canvas, paint);
            return;
        } else {
            return;
        }
    }

    /**
     * Returns false and changes nothing when the index is 16 to 21 and its kill counter is 0 or
     * missing. Any other index, including 0 to 15, is decoded and shown here without the
     * unlock-count check that showImage applies.
     */
    public final boolean showIfUnlocked(int imageIndex) {
        // rare monsters (16-21) can only be viewed after being defeated at least once
        if (imageIndex != 16 || sharedPreferences.getInt("CyclopsKill", 0) > 0) {
            if (imageIndex != 17 || sharedPreferences.getInt("DragonKill", 0) > 0) {
                if (imageIndex != 18 || sharedPreferences.getInt("UnicornKill", 0) > 0) {
                    if (imageIndex != 19 || sharedPreferences.getInt("ChimeraKill", 0) > 0) {
                        if (imageIndex != 20 || sharedPreferences.getInt("TigerKill", 0) > 0) {
                            if (imageIndex != 21 || sharedPreferences.getInt("GriffonKill", 0) > 0) {
                                // The old bitmap is recycled before the new decode, so only one
                                // full-size picture stays in memory at a time.
                                if (bitmap == null) {
                                    bitmap = BitmapFactory.decodeResource(context.getResources(), bossImageTable[imageIndex], decodeOptions);
                                } else {
                                    bitmap.recycle();
                                    bitmap = BitmapFactory.decodeResource(context.getResources(), bossImageTable[imageIndex], decodeOptions);
                                }
                                if (sprite != null) {
                                    sprite.recycle();
                                }
                                // The sprite starts at x 0, y 20 at the current screen scale. The
                                // next line keeps y and centres x: a view right edge of 720 and a
                                // sprite 400 wide give 360 - 200 = 160.
                                Sprite sprite = new Sprite(bitmap, 0, 20, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
                                this.sprite = sprite;
                                sprite.setPosition(indexView.getRight() / 2 - this.sprite.getWidth() / 2, (int) this.sprite.getPosition().y);
                                visible = true;
                                // Keeps the info panel on the same index as the picture.
                                indexView.getStageInfoPanel().show(imageIndex);
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Runs the same load-and-show steps as showIfUnlocked, but the only check is unlockedBosses.
     * With a count of 5, index 4 is shown and index 5 returns false, leaving the current picture
     * and its visibility unchanged.
     */
    public final boolean showImage(int imageIndex) {
        if (unlockedBosses > imageIndex) {
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), bossImageTable[imageIndex], decodeOptions);
            } else {
                bitmap.recycle();
                bitmap = BitmapFactory.decodeResource(context.getResources(), bossImageTable[imageIndex], decodeOptions);
            }
            if (sprite != null) {
                sprite.recycle();
            }
            Sprite sprite = new Sprite(bitmap, 0, 20, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
            this.sprite = sprite;
            sprite.setPosition(indexView.getRight() / 2 - this.sprite.getWidth() / 2, (int) this.sprite.getPosition().y);
            visible = true;
            indexView.getStageInfoPanel().show(imageIndex);
            return true;
        }
        return false;
    }

    /**
     * Only clears the flag; the bitmap and sprite stay loaded until the next show replaces them or
     * release frees them.
     */
    final void hide() {
        visible = false;
    }

    /**
     * Both references are nulled after recycling, so a second call does nothing and a later show
     * decodes again through the null-bitmap branch.
     */
    public final void release() {
        visible = false;
        if (sprite != null) {
            sprite.recycle();
            sprite = null;
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    final boolean isVisible() {
        return visible;
    }

    public final boolean isUnlocked(int i) {
        return unlockedBosses > i;
    }

}

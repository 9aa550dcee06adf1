package jp.co.selnovex.satbox.DarkKnightStory_Official.index.rare;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

/**
 * Displays boss sprites in the rare boss index.
 *
 * <p>Loads boss sprites from drawable resources and manages visibility/transparency of the boss
 * display. Holds one sprite used for the selected boss.</p>
 */
public final class RareBossImage {

    /** Resource IDs for boss sprites indexed by boss index (0-5) */
    public static int[] bossImageIds = new int[]{
        R.drawable.rare_cyclops,
        R.drawable.rare_dragon,
        R.drawable.rare_unicorn,
        R.drawable.rare_chimera,
        R.drawable.rare_tiger,
        R.drawable.rare_griffon
    };

    /** Reference to the parent rare view */
    IndexRareView view;

    /** Application context for loading resources */
    private Context context;

    /** Current opacity of the boss sprite (0-255) */
    private int alpha;

    /** Whether the boss sprite is currently visible */
    private boolean visible;

    /** Bitmap currently used by the sprite */
    private Bitmap bitmap;

    /** Rendered boss sprite */
    private Sprite sprite;

    /** Current boss state */
    int state;

    /** Bitmap decoding options */
    private BitmapFactory.Options decodeOptions;

    /** SharedPreferences reference for kill counts */
    SharedPreferences prefs;

    /** Screen scale factor along the X axis */
    float scaleX;

    /** Screen scale factor along the Y axis */
    float scaleY;

    /**
     * Constructs a new RareBossImage.
     * Keeps the boss sprite hidden until needed.
     *
     * @param context the application context
     * @param view the parent IndexRareView
     */
    public RareBossImage(Context context, IndexRareView view) {
        this.view = view;
        this.context = context;
        this.alpha = 255;
        this.visible = false;
        this.decodeOptions = new BitmapFactory.Options();
        // RGB_565 stores no alpha and uses half the memory of ARGB_8888. Fading comes only from
        // the Paint alpha in draw().
        this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        this.state = 0;
    }

    /**
     * Does nothing.
     */
    public static void init() {

    }

    /**
     * Loads scale factors and SharedPreferences for kill count checking.
     */
    public final void loadScaleAndPrefs() {
        this.scaleX = ScreenScaler.getInstance().getScale().x;
        this.scaleY = ScreenScaler.getInstance().getScale().y;
        // This must run before showBoss, which reads prefs without a null check. It uses the same
        // "prefkey" file that holds the kill counters.
        this.prefs = this.context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
    }

    /**
     * Draws the currently visible boss sprite with the stored alpha value.
     *
     * @param canvas the canvas to draw on
     */
    public final void draw(Canvas canvas) {
        // sprite is assigned only by showBoss, which also sets visible, so nothing is drawn until
        // a boss has been shown.
        if (this.visible) {
            Paint paint = new Paint();
            paint.setAlpha(this.alpha);
            this.sprite.drawWithPaint(canvas, paint);
        }
    }

    /**
     * Loads and displays a boss sprite if conditions are met.
     * Checks that the player has killed the selected boss at least once.
     * Loads the selected sprite and positions it horizontally centered.
     *
     * @param bossIndex the boss index to show (0-5)
     * @return true if the boss was successfully shown, false if it has not been killed yet
     */
    public final boolean showBoss(int bossIndex) {
        // Each clause passes unless it names bossIndex, so only the selected boss's counter is
        // checked. A zero or missing counter returns false. bossIndex must be 0-5 to index
        // bossImageIds.
        boolean bossReady = true;
        // Check that the selected boss has been defeated
        if ((bossIndex != 0 || this.prefs.getInt("CyclopsKill", 0) > 0)
                && (bossIndex != 1 || this.prefs.getInt("DragonKill", 0) > 0)
                && (bossIndex != 2 || this.prefs.getInt("UnicornKill", 0) > 0)
                && (bossIndex != 3 || this.prefs.getInt("ChimeraKill", 0) > 0)
                && (bossIndex != 4 || this.prefs.getInt("TigerKill", 0) > 0)
                && (bossIndex != 5 || this.prefs.getInt("GriffonKill", 0) > 0)) {
            // Load boss image resource
            if (this.bitmap == null) {
                this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), bossImageIds[bossIndex], this.decodeOptions);
            } else {
                // The previous boss bitmap is recycled before the next decode, so at most one boss
                // bitmap is held.
                this.bitmap.recycle();
                this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), bossImageIds[bossIndex], this.decodeOptions);
            }
            // The old sprite is recycled before the new one replaces it.
            if (this.sprite != null) {
                this.sprite.recycle();
            }
            // Create sprite
            this.sprite = new Sprite(this.bitmap, 0, 20, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
            // Center horizontally
            this.sprite.setPosition(this.view.getRight() / 2 - this.sprite.getWidth() / 2, (int) this.sprite.getPosition().y);
            // Centering example: getRight() 480 and sprite width 200 put the left edge at 240 -
            // 100 = 140. The vertical position is left unchanged.
            this.visible = true;
            // Notify RareBossInfoPanel
            this.view.getRareBossInfoPanel().showBoss(bossIndex);
        } else {
            // Nothing is loaded here, and any previous sprite and visibility stay as they were.
            bossReady = false;
        }

        return bossReady;
    }

    /**
     * Stores the current boss state value.
     *
     * @param state the state value
     */
    final void setState(int state) {
        // The value is only stored; nothing in this class reads it.
        this.state = state;
    }

    /**
     * Releases all resources held by this boss-image manager.
     * Recycles the bitmap and frees sprite resources.
     */
    public final void release() {
        // Release sprite
        if (this.sprite != null) {
            // Fields are nulled after recycling so a second release skips them and the next
            // showBoss decodes afresh.
            this.sprite.recycle();
            this.sprite = null;
        }
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }

    /**
     * Hides the boss display by setting visibility to false.
     */
    final void hide() {
        // The sprite and bitmap are kept. The next showBoss or release recycles them.
        this.visible = false;
    }

    /**
     * Returns whether a boss sprite is currently visible.
     *
     * @return true if any boss is displayed, false otherwise
     */
    final boolean isVisible() {
        return this.visible;
    }
}

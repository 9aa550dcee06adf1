package jp.co.selnovex.satbox.DarkKnightStory_Official.index.rare;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.AnimatedTextRenderer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

/**
 * Displays information panel for the rare boss index.
 *
 * <p>Shows the boss name, appearance message, and location/name info in the
 * bottom panel of the screen. Uses AnimatedTextRenderer for text display.
 * </p>
 *
 */
public final class RareBossInfoPanel {

    /** Array of boss appearance/descriptive messages indexed by boss (0–5) */
    public static String[] appearMessages = {
        "Gateエリア付近に出現。",
        "Gardenエリア付近に出現。",
        "Towerエリア付近に出現。",
        "Castleエリア付近に出現。",
        "無限ダンジョンに出現。",
        "無限ダンジョンに出現。"
    };

    /** Array of boss names indexed by boss (0–5) */
    public static String[] bossNames = new String[appearMessages.length];

    /** Array of location labels indexed by boss (0–5) */
    public static String[] homeNames = new String[appearMessages.length];

    /** Array of texts from the index_proufail_boss strings indexed by boss (0–5) */
    public static String[] failNames = new String[appearMessages.length];

    /** Animated text renderer for displaying boss info text */
    public AnimatedTextRenderer textBox;

    /** Reference to the parent rare view */
    IndexRareView view;

    /** Application context for loading resources */
    private Context context;

    /** Sprite for the boss info panel background */
    private Sprite panel;

    /** Bitmap used for the panel background */
    private Bitmap frameBitmap;

    /** Bitmap decoding options */
    private BitmapFactory.Options decodeOptions;

    /** SharedPreferences holding the cleared stage */
    SharedPreferences prefs;

    /** Current cleared stage */
    int clearStage;

    /** Screen scale factor along the X axis */
    float scaleX;

    /** Screen scale factor along the Y axis */
    float scaleY;

    /** Whether boss info is currently being shown */
    private boolean infoShown;

    /** Currently displayed boss name */
    String bossName;

    /** Currently displayed boss appearance message */
    String appearMessage;

    /** Currently displayed boss location/home label */
    String homeLabel;

    /** Currently displayed text from the index_proufail_boss strings */
    String failMessage;

    /**
     * Constructs a new RareBossInfoPanel.
     * Initializes boss name, location, and index_proufail_boss text arrays.
     *
     * @param context the application context
     * @param view the parent IndexRareView
     */
    public RareBossInfoPanel(Context context, IndexRareView view) {
        this.view = view;
        this.context = context;
        this.infoShown = false;

        this.decodeOptions = new BitmapFactory.Options();
        // RGB_565 halves the frame bitmap's memory compared with ARGB_8888 but keeps no alpha
        // channel.
        this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        // The static name arrays filled below are shared by every instance. They hold null until a
        // panel is constructed, and each construction overwrites them.
        this.textBox = new AnimatedTextRenderer(this.view);

        // Initialize boss name array
        bossNames[0] = this.context.getString(R.string.index_name_boss_1);
        bossNames[1] = this.context.getString(R.string.index_name_boss_2);
        bossNames[2] = this.context.getString(R.string.index_name_boss_3);
        bossNames[3] = this.context.getString(R.string.index_name_boss_4);
        bossNames[4] = this.context.getString(R.string.index_name_boss_5);
        bossNames[5] = this.context.getString(R.string.index_name_boss_6);

        // Initialize location/home label array
        homeNames[0] = this.context.getString(R.string.index_home_boss_1);
        homeNames[1] = this.context.getString(R.string.index_home_boss_2);
        homeNames[2] = this.context.getString(R.string.index_home_boss_3);
        homeNames[3] = this.context.getString(R.string.index_home_boss_4);
        homeNames[4] = this.context.getString(R.string.index_home_boss_5);
        homeNames[5] = this.context.getString(R.string.index_home_boss_6);

        // Initialize index_proufail_boss text array
        failNames[0] = this.context.getString(R.string.index_proufail_boss_1);
        failNames[1] = this.context.getString(R.string.index_proufail_boss_2);
        failNames[2] = this.context.getString(R.string.index_proufail_boss_3);
        failNames[3] = this.context.getString(R.string.index_proufail_boss_4);
        failNames[4] = this.context.getString(R.string.index_proufail_boss_5);
        failNames[5] = this.context.getString(R.string.index_proufail_boss_6);
    }

    /**
     * Does nothing.
     */
    public static void reset() {

    }

    /**
     * Loads layout resources.
     * Decodes the panel background bitmap and positions the panel at the bottom.
     * Extends the panel's bottom edge by 50 (scaled).
     */
    public final void loadLayout() {
        // This must run before draw, which uses panel without a null check, and before showBoss,
        // whose padding would otherwise be computed from zero scales.
        this.scaleX = ScreenScaler.getInstance().getScale().x;
        this.scaleY = ScreenScaler.getInstance().getScale().y;

        // Load panel background
        this.frameBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.waku_bottom, this.decodeOptions);
        this.panel = new Sprite(this.frameBitmap, 0, 440, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);

        // Extend panel bottom by 50 (scaled)
        Rect rect = this.panel.getDestRect();
        // Example: at scaleY 1.5, a bottom of 600 becomes 600 + 75 = 675. At 1.33, 600 + 66.5
        // truncates to 666.
        rect.bottom = (int)(rect.bottom + (50.0F * scaleY));
        this.panel.setDestRect(rect);

        // Reset state
        this.bossName = null;
        this.appearMessage = null;
        this.homeLabel = null;
        this.failMessage = null;

        this.prefs = this.context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
        // This defaults to 0 when the key was never written. This class stores the value but does
        // not read it again.
        this.clearStage = this.prefs.getInt("ClearStage", 0);
    }

    /**
     * Displays boss information text in the panel.
     * Sets up the text renderer and shows boss name,
     * appearance message, location, and index_proufail_boss text.
     *
     * @param bossIndex the boss index (0–5) to display information for
     */
    public final void showBoss(int bossIndex) {
        // bossIndex must be 0-5. All four arrays follow the same boss order as
        // RareBossImage.bossImageIds, so one index selects one boss's entries.
        this.bossName = bossNames[bossIndex];
        this.appearMessage = appearMessages[bossIndex];
        this.homeLabel = homeNames[bossIndex];
        this.failMessage = failNames[bossIndex];
        this.infoShown = true;

        // Build text: 4 lines joined by newlines
        String text = this.bossName + "\n" + this.appearMessage + "\n" + this.homeLabel + "\n" + this.failMessage;

        // Configure text renderer
        this.textBox.autoRelayout = false;
        this.textBox.resetTextSize();
        this.textBox.fadeDelay = 5;
        this.textBox.setNarrowLines();

        // Position text (scaled to screen)
        this.textBox.setPadding((int)(30.0F * scaleX), (int)(495.0F * scaleY), 0);
        // The padding above is given in unscaled units. At scale 1.5, the text starts 45 px from
        // the left and 742 px down, because the cast truncates 742.5.
        this.textBox.setHorizontal();
        this.textBox.setText(text);
        this.textBox.relayoutTimed();

        this.textBox.startTyping();
    }

    /**
     * Draws the panel background and text renderer.
     * Only draws if the view exists and the boss image is visible.
     *
     * @param canvas the canvas to draw on
     */
    public final void draw(Canvas canvas) {
        // The panel and text are drawn only while the RareBossImage reports a visible boss, so
        // hiding the boss also hides this text.
        if (this.view != null && this.view.getRareBossImage().isVisible()) {
            this.panel.draw(canvas);
            this.textBox.draw(canvas);
        }
    }

    /**
     * Releases all resources held by this panel.
     * Recycles the background sprite, bitmap, and clears the text renderer.
     */
    public final void release() {
        // Release panel sprite
        if (this.panel != null) {
            // Nulling lets a second release skip these calls. loadLayout must run again before the
            // next draw.
            this.panel.recycle();
            this.panel = null;
        }
        if (this.frameBitmap != null) {
            this.frameBitmap.recycle();
            this.frameBitmap = null;
        }

        // Clear text renderer
        this.textBox.clearGlyphs();
    }
}

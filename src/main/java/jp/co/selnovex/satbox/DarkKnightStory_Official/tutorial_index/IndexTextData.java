/*
 * Holds the text for the index screen's entries and draws it as a typed message box over a bottom
 * frame image. The constructor fills shared static tables from string resources, 22 entries: 0 to
 * 15 regular, 16 to 21 boss. loadLayout then reads the screen scale, builds the frame sprite and
 * reads the cleared-stage count. showStage picks an entry's four text lines, hidden unless
 * unlocked, and starts typing them. draw renders only while the view's image panel is visible, and
 * release frees the bitmaps.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_index;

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

public final class IndexTextData {

    /**
     * View this data belongs to; the message box is built on it and draw checks its image panel's
     * visibility.
     */
    Tutorial_IndexView view;
    
    private SharedPreferences prefs;
    
    private Context context;
    
    private boolean selected;
    
    /**
     * Screen scale cached by loadLayout; showStage multiplies its layout offsets by these, so
     * before loadLayout runs they are 0 and the padding comes out 0.
     */
    private float scaleX;
    private float scaleY;
    
    private BitmapFactory.Options decodeOptions;
    
    /**
     * Count read from the "ClearStage" preference; regular entries with an index below it are
     * revealed, e.g. 3 reveals entries 0, 1 and 2.
     */
    private int clearedStage;
    
    /**
     * Renderer for the selected entry's text, reconfigured and restarted on each showStage call.
     */
    public AnimatedTextRenderer messageBox;
    
    /**
     * Lines of the entry being shown; loadLayout nulls all four and showStage sets all four
     * together.
     */
    private String nameText;
    private String profileText;
    private String homeText;
    private String failureText;
    /**
     * Static tables indexed by entry: 16 regular entries then 6 boss entries. They are shared by
     * every instance and overwritten by each constructor call.
     */
    public static String[] names = new String[16+6];
    /**
     * Exactly 22 literals, one per entry. The first 16 give age and blood type; the last six are
     * literals here rather than resources like the other tables.
     */
    public static String[] profileTexts = new String[] {
            "Age:18  BloodType:A",
            "Age:15  BloodType:O",
            "Age:26  BloodType:AB",
            "Age:29  BloodType:A",
            "Age:28  BloodType:A",
            "Age:23  BloodType:O",
            "Age:17  BloodType:B",
            "Age:35  BloodType:?",
            "Age:24  BloodType:B",
            "Age:32  BloodType:AB",
            "Age:?   BloodType:O",
            "Age:22  BloodType:A",
            "Age:24  BloodType:?",
            "Age:26  BloodType:A",
            "Age:28  BloodType:AB",
            "Age:20  BloodType:O",
            "Gate\u30A8\u30EA\u30A2\u4ED8\u8FD1\u306B\u51FA\u73FE\u3002",
            "Garden\u30A8\u30EA\u30A2\u4ED8\u8FD1\u306B\u51FA\u73FE\u3002",
            "Tower\u30A8\u30EA\u30A2\u4ED8\u8FD1\u306B\u51FA\u73FE\u3002",
            "Castle\u30A8\u30EA\u30A2\u4ED8\u8FD1\u306B\u51FA\u73FE\u3002",
            "\u7121\u9650\u30C0\u30F3\u30B8\u30E7\u30F3\u306B\u51FA\u73FE\u3002",
            "\u7121\u9650\u30C0\u30F3\u30B8\u30E7\u30F3\u306B\u51FA\u73FE\u3002"
    };
    /**
     * Sized from names.length, which works because static fields initialise in textual order and
     * names comes first; both arrays get 22 slots.
     */
    public static String[] homeTexts = new String[names.length];
    public static String[] failureTexts = new String[names.length];
    
    /**
     * Bottom frame sprite and the bitmap behind it; release recycles and nulls both.
     */
    private Sprite frame;
    private Bitmap frameBitmap;

    /**
     * Builds the message box on the view and fills slots 0 to 21 of names, homeTexts and
     * failureTexts from string resources; profileTexts is left as declared.
     */
    public IndexTextData(Context context, Tutorial_IndexView view) {
        super();
        this.view = view;
        this.context = context;
        selected = false;
        decodeOptions = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel with no alpha, half the memory of the default
        // ARGB_8888.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        messageBox = new AnimatedTextRenderer(this.view);
        
        names[0] = context.getString(R.string.index_name_0);
        homeTexts[0] = context.getString(R.string.index_home_0);
        failureTexts[0] = context.getString(R.string.index_proufail_0);
        
        names[1] = context.getString(R.string.index_name_1);
        homeTexts[1] = context.getString(R.string.index_home_1);
        failureTexts[1] = context.getString(R.string.index_proufail_1);
        
        names[2] = context.getString(R.string.index_name_2);
        homeTexts[2] = context.getString(R.string.index_home_2);
        failureTexts[2] = context.getString(R.string.index_proufail_2);
        
        names[3] = context.getString(R.string.index_name_3);
        homeTexts[3] = context.getString(R.string.index_home_3);
        failureTexts[3] = context.getString(R.string.index_proufail_3);
        
        names[4] = context.getString(R.string.index_name_4);
        homeTexts[4] = context.getString(R.string.index_home_4);
        failureTexts[4] = context.getString(R.string.index_proufail_4);
        
        names[5] = context.getString(R.string.index_name_5);
        homeTexts[5] = context.getString(R.string.index_home_5);
        failureTexts[5] = context.getString(R.string.index_proufail_5);
        
        names[6] = context.getString(R.string.index_name_6);
        homeTexts[6] = context.getString(R.string.index_home_6);
        failureTexts[6] = context.getString(R.string.index_proufail_6);
        
        names[7] = context.getString(R.string.index_name_7);
        homeTexts[7] = context.getString(R.string.index_home_7);
        failureTexts[7] = context.getString(R.string.index_proufail_7);
        
        names[8] = context.getString(R.string.index_name_8);
        homeTexts[8] = context.getString(R.string.index_home_8);
        failureTexts[8] = context.getString(R.string.index_proufail_8);
        
        names[9] = context.getString(R.string.index_name_9);
        homeTexts[9] = context.getString(R.string.index_home_9);
        failureTexts[9] = context.getString(R.string.index_proufail_9);
        
        names[10] = context.getString(R.string.index_name_10);
        homeTexts[10] = context.getString(R.string.index_home_10);
        failureTexts[10] = context.getString(R.string.index_proufail_10);
        
        names[11] = context.getString(R.string.index_name_11);
        homeTexts[11] = context.getString(R.string.index_home_11);
        failureTexts[11] = context.getString(R.string.index_proufail_11);
        
        names[12] = context.getString(R.string.index_name_12);
        homeTexts[12] = context.getString(R.string.index_home_12);
        failureTexts[12] = context.getString(R.string.index_proufail_12);
        
        names[13] = context.getString(R.string.index_name_13);
        homeTexts[13] = context.getString(R.string.index_home_13);
        failureTexts[13] = context.getString(R.string.index_proufail_13);
        
        names[14] = context.getString(R.string.index_name_14);
        homeTexts[14] = context.getString(R.string.index_home_14);
        failureTexts[14] = context.getString(R.string.index_proufail_14);
        
        names[15] = context.getString(R.string.index_name_15);
        homeTexts[15] = context.getString(R.string.index_home_15);
        failureTexts[15] = context.getString(R.string.index_proufail_15);
        
        // Boss entries use their own resource names but continue the same index sequence from 16.
        names[16] = context.getString(R.string.index_name_boss_1);
        homeTexts[16] = context.getString(R.string.index_home_boss_1);
        failureTexts[16] = context.getString(R.string.index_proufail_boss_1);
        
        names[17] = context.getString(R.string.index_name_boss_2);
        homeTexts[17] = context.getString(R.string.index_home_boss_2);
        failureTexts[17] = context.getString(R.string.index_proufail_boss_2);
        
        names[18] = context.getString(R.string.index_name_boss_3);
        homeTexts[18] = context.getString(R.string.index_home_boss_3);
        failureTexts[18] = context.getString(R.string.index_proufail_boss_3);
        
        names[19] = context.getString(R.string.index_name_boss_4);
        homeTexts[19] = context.getString(R.string.index_home_boss_4);
        failureTexts[19] = context.getString(R.string.index_proufail_boss_4);
        
        names[20] = context.getString(R.string.index_name_boss_5);
        homeTexts[20] = context.getString(R.string.index_home_boss_5);
        failureTexts[20] = context.getString(R.string.index_proufail_boss_5);
        
        names[21] = context.getString(R.string.index_name_boss_6);
        homeTexts[21] = context.getString(R.string.index_home_boss_6);
        failureTexts[21] = context.getString(R.string.index_proufail_boss_6);
    }
    
    public static void reset() {
        
    }
    
    /**
     * Must run before showStage and draw: it caches the scale, creates the frame sprite and loads
     * clearedStage. Tutorial_IndexView calls it on its render thread on the first pass.
     */
    public final void loadLayout() {
        scaleX = ScreenScaler.getInstance().getScale().x;
        scaleY = ScreenScaler.getInstance().getScale().y;
        
        frameBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.waku_bottom, decodeOptions);
        // Frame placed at y = 440 in base coordinates with the current scale applied.
        frame = new Sprite(frameBitmap, 0, 440, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        Rect r = frame.getDestRect();
        // Stretches the frame 50 base pixels downward, e.g. 75 px at scaleY 1.5, then sets the
        // rect back on the sprite.
        r.bottom += 50 * scaleY;
        frame.setDestRect(r);
        nameText = null;
        profileText = null;
        homeText = null;
        failureText = null;
        
        prefs = context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
        // Defaults to 0 when the preference is absent, so no regular entry is revealed until the
        // stored count is above 0.
        clearedStage = prefs.getInt("ClearStage", 0);
    }
    
    /**
     * Builds the four-line text for entry newIndex and restarts the message box with it. Entries
     * 16 to 21 are always revealed; other entries only when below clearedStage. Example:
     * clearedStage 5 gives "???" for index 5 and names[4] for index 4. A negative index, or one
     * above 21 that passes the clearedStage test, throws ArrayIndexOutOfBoundsException.
     */
    public final void showStage(int newIndex) {
        
        if (newIndex == 16 || 
            newIndex == 17 || 
            newIndex == 18 || 
            newIndex == 19 ||
            newIndex == 20 ||
            newIndex == 21) {
            nameText = names[newIndex];
            profileText =  profileTexts[newIndex];
            homeText = homeTexts[newIndex];
            failureText = failureTexts[newIndex];
        } else if ( clearedStage > newIndex ) {
            nameText = names[newIndex];
            profileText =  profileTexts[newIndex];
            homeText = homeTexts[newIndex];
            failureText = failureTexts[newIndex];
        } else {
        	// Single spaces keep the text at four lines, like a revealed entry.
        	nameText = "???";
        	profileText =  " ";
        	homeText = " ";
        	failureText = " ";
        }

        selected = true;
        // Lines in order: name, profile, home, failure text.
        String nextText = nameText + "\n" + 
                          profileText + "\n" + 
                          homeText + "\n" + 
                          failureText;
        messageBox.autoRelayout = false;
        messageBox.resetTextSize();
        messageBox.fadeDelay = 5;
        messageBox.setNarrowLines();
        // The offsets are in base coordinates scaled like the frame; 495 lies below the frame's
        // top at 440.
        messageBox.setPadding((int) (30 * scaleX), (int) (495 * scaleY), 0);
        messageBox.setHorizontal();
        messageBox.setText(nextText);
        messageBox.relayoutTimed();
        messageBox.startTyping();

    }

    /**
     * Draws nothing while the view's image panel is hidden; the frame goes first so the text lands
     * on top of it.
     */
    public final void draw(Canvas canvas) {
        if (view != null) {
        if (view.getPanel().isVisible() == true) {
            frame.draw(canvas);
            messageBox.draw(canvas);
        }
        }
    }
    
    /**
     * Recycles and nulls the frame sprite and bitmap, so a repeated call skips them, while the
     * message box glyphs are cleared on every call. frame stays null until loadLayout runs again.
     */
    public final void release() {

        if (frame != null) {
            frame.recycle();
            frame = null;
        }
        if (frameBitmap != null) {
            frameBitmap.recycle();
            frameBitmap = null;
        }
        messageBox.clearGlyphs();
    }

}

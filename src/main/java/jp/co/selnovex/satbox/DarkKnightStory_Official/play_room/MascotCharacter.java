/*
 * Draws the play room mascot in one of seven costumes, each a pair of bitmaps swapped every third
 * update to animate it. The owner must call setNameIndex before prepare, because prepare ends with
 * setMascot(currentName), which dereferences the name. prepare also needs the view laid out, since
 * the path centre comes from getRight. Each frame, draw fades the mascot in and update moves it,
 * but update does nothing until draw has raised alpha above 0. release frees the bitmaps, and a
 * later prepare decodes them again.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

/** PlayRoom: tappable mascot that moves along a looping path and plays an SE. */
public final class MascotCharacter {
    private boolean visible;
    /**
     * Fade level from 0 to 255. draw raises it by 30 per visible frame and resets it to 0 while
     * hidden.
     */
    private int alpha;
    /**
     * Horizontal centre of the path: a quarter of the view width, less half the sprite width.
     */
    private int centerX;
    private double offsetX;
    private double offsetY;
    /**
     * Path parameter in radians, advanced by angleStep (0.1) on every update.
     */
    private float angle;
    private float angleStep;
    private Sprite sprite;
    private Bitmap bitmapNormal;
    private Bitmap bitmapAlt;
    private float scaleX;
    private float scaleY;
    /**
     * Updates since the last bitmap swap. A swap happens when it has reached 2, so on every third
     * update.
     */
    private int frameCount;
    /**
     * Picks the bitmap for the next swap: 1 shows bitmapAlt, 0 shows bitmapNormal.
     */
    private int frameIndex;
    /**
     * Set by setMascot: true only when it was given the same String object as currentName.
     */
    private boolean nameChanged;
    private PlayRoomView view;
    private Context context;
    private BitmapFactory.Options decodeOptions;
    /**
     * Costume ownership, one flag per entry of mascotNames, all false at construction.
     */
    private boolean[] unlocked;
    private String currentName;

    /**
     * The index of a name here is the index used by unlocked, setNameIndex and currentIndex, and
     * setMascot matches these exact strings.
     */
    public static final String[] mascotNames = new String[] {
        "でびるスーツ",
        "ふろっぐスーツ",
        "イエローどらごん",
        "くろみみうさぎ",
        "しろみみうさぎ",
        "暗黒鎧",
        "シルバーナイト"
    };

    public MascotCharacter(Context ctx, PlayRoomView view) {
        this.unlocked = new boolean[7];
        this.view = view;
        this.context = ctx.getApplicationContext();
        this.alpha = 0;
        this.visible = true;
        for (int i = 0; i < 7; i++) {
            this.unlocked[i] = false;
        }
        this.decodeOptions = new BitmapFactory.Options();
        // Every mascot bitmap is decoded as RGB_565: two bytes per pixel and no alpha channel.
        this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        this.nameChanged = false;
    }

    static String nameAt(int index) {
        return mascotNames[index];
    }

    public final void prepare() {
        this.scaleX = ScreenScaler.getInstance().getScale().x;
        this.scaleY = ScreenScaler.getInstance().getScale().y;
        // Decodes the default costume frames only when they are missing, as on first use or after
        // release.
        if (this.bitmapNormal == null) {
            this.bitmapNormal = BitmapFactory.decodeResource(
                    this.context.getResources(), R.drawable.mascot_normal_1, this.decodeOptions);
        }
        if (this.bitmapAlt == null) {
            this.bitmapAlt = BitmapFactory.decodeResource(
                    this.context.getResources(), R.drawable.mascot_normal_2, this.decodeOptions);
        }
        // The sprite starts on bitmapNormal. The costume that setMascot loads below only shows at
        // the next swap in update.
        this.sprite = new Sprite(this.bitmapNormal, 0, 100,
                ScreenScaler.getInstance().getScale().x,
                ScreenScaler.getInstance().getScale().y);
        Sprite s = this.sprite;
        // Example: getRight 480 and a sprite width of 100 give 240 - 120 - 50 = 70.
        int sx = (this.view.getRight() / 2) - (this.view.getRight() / 4) - s.getWidth() / 2;
        int sy = (int) s.getPosition().y;
        s.setPosition(sx, sy);
        this.centerX = (this.view.getRight() / 2) - (this.view.getRight() / 4) - this.sprite.getWidth() / 2;
        this.angle = 0.0f;
        this.angleStep = 0.1f;
        this.frameCount = 0;
        this.frameIndex = 0;
        this.setMascot(this.currentName);
    }

    final void setNameIndex(int index) {
        this.currentName = mascotNames[index];
    }

    final void setCostumeHave(int index, boolean val) {
        this.unlocked[index] = val;
    }

    /**
     * Fade example: alpha goes 30, 60, up to 240, then 270 is clamped to 255, so full opacity
     * arrives on the ninth visible frame.
     */
    public final void draw(Canvas canvas) {
        if (this.visible) {
            if ((this.alpha += 30) > 255) {
                this.alpha = 255;
            }
            Paint paint = new Paint();
            paint.setAlpha(this.alpha);
            if (this.sprite != null) {
                this.sprite.drawWithPaint(canvas, paint);
            }
        } else {
            this.alpha = 0;
        }
    }

    /**
     * Applies effect 6 for the name, then unlocks and wears the matching costume. A name outside
     * mascotNames still gets the effect, the thank-you line and the particle burst, but unlocks
     * nothing.
     */
    public final void onNameChosen(String name) {
        this.view.getItemEffects().applyItemEffect(name, 6);
        for (int i = 0; i < mascotNames.length; i++) {
            if (name.equals(mascotNames[i])) {
                this.unlocked[i] = true;
                this.setMascot(mascotNames[i]);
            }
        }
        this.view.getReceptionWindow().say(this.context.getString(R.string.chara_reception_girl), "可愛いですね。\nありがとうございます。");
        // The sound plays only while the view reports a dialog open.
        if (this.view.isDialogOpen()) {
            this.view.getEffectPool().play(this.view.getEffectId(), 1.0f, 1.0f, 0, 0, 1.0f);
        }
        this.view.getParticleSystem().startBurstA();
    }

    /**
     * Inclusive bounds test against the sprite's destination rectangle. It returns false before
     * prepare or after release, when there is no sprite.
     */
    public final boolean contains(float x, float y) {
        if (this.visible && this.sprite != null) {
            Rect r = this.sprite.getDestRect();
            if (r.left <= x && x <= r.right
                    && r.top <= y && y <= r.bottom) {
                return true;
            }
        }
        return false;
    }

    public final void update() {
        if (this.alpha > 0) {
            // Counts 0, 1, 2; on the third call it swaps the bitmap and resets to 0.
            if (this.frameCount < 2) {
                this.frameCount++;
            } else if (this.sprite != null) {
                if (this.frameIndex == 1) {
                    this.sprite.setBitmap(this.bitmapAlt);
                    this.frameIndex = 0;
                } else if (this.frameIndex == 0) {
                    this.sprite.setBitmap(this.bitmapNormal);
                    this.frameIndex = 1;
                }
                this.frameCount = 0;
            }
            // x follows cos(angle) and y follows sin(2·angle), so the mascot traces a figure
            // eight, with y running two cycles for each x cycle. One full loop takes 2π/0.1, about
            // 63 updates, with amplitudes of 10 and 15 pixels before scaling.
            this.angle += this.angleStep;
            this.offsetX = 10.0f * this.scaleX * Math.cos(this.angle);
            this.offsetY = 15.0f * this.scaleY * Math.sin(2.0f * this.angle);
            int x = (int) (this.centerX + this.offsetX);
            // The vertical centre is 140 scaled pixels. With scaleY 2 the mascot swings between
            // 250 and 310.
            int y = (int) (140.0d * this.scaleY + this.offsetY);
            if (this.sprite != null) {
                this.sprite.setPosition(x, y);
            }
        }
    }

    /**
     * An unknown name loads nothing and keeps the current bitmaps, yet still becomes currentName.
     * The sprite shows the new bitmaps from its next frame swap.
     */
    public final void setMascot(String name) {
        if (name.equals("でびるスーツ")) {
            this.bitmapNormal = BitmapFactory.decodeResource(
                    this.context.getResources(), R.drawable.mascot_normal_1, this.decodeOptions);
            this.bitmapAlt = BitmapFactory.decodeResource(
                    this.context.getResources(), R.drawable.mascot_normal_2, this.decodeOptions);
        } else if (name.equals("ふろっぐスーツ")) {
            this.bitmapNormal = BitmapFactory.decodeResource(
                    this.context.getResources(), R.drawable.mascot_frog_1, this.decodeOptions);
            this.bitmapAlt = BitmapFactory.decodeResource(
                    this.context.getResources(), R.drawable.mascot_frog_2, this.decodeOptions);
        } else if (name.equals("イエローどらごん")) {
            this.bitmapNormal = BitmapFactory.decodeResource(
                    this.context.getResources(), R.drawable.mascot_dra_yellow_1, this.decodeOptions);
            this.bitmapAlt = BitmapFactory.decodeResource(
                    this.context.getResources(), R.drawable.mascot_dra_yellow_2, this.decodeOptions);
        } else if (name.equals("くろみみうさぎ")) {
            this.bitmapNormal = BitmapFactory.decodeResource(
                    this.context.getResources(), R.drawable.mascot_rabi_black_1, this.decodeOptions);
            this.bitmapAlt = BitmapFactory.decodeResource(
                    this.context.getResources(), R.drawable.mascot_rabi_black_2, this.decodeOptions);
        } else if (name.equals("しろみみうさぎ")) {
            this.bitmapNormal = BitmapFactory.decodeResource(
                    this.context.getResources(), R.drawable.mascot_rabi_white_1, this.decodeOptions);
            this.bitmapAlt = BitmapFactory.decodeResource(
                    this.context.getResources(), R.drawable.mascot_rabi_white_2, this.decodeOptions);
        } else if (name.equals("暗黒鎧")) {
            this.bitmapNormal = BitmapFactory.decodeResource(
                    this.context.getResources(), R.drawable.mascot_knight_dark_1, this.decodeOptions);
            this.bitmapAlt = BitmapFactory.decodeResource(
                    this.context.getResources(), R.drawable.mascot_knight_dark_2, this.decodeOptions);
        } else if (name.equals("シルバーナイト")) {
            this.bitmapNormal = BitmapFactory.decodeResource(
                    this.context.getResources(), R.drawable.mascot_knight_silver_1, this.decodeOptions);
            this.bitmapAlt = BitmapFactory.decodeResource(
                    this.context.getResources(), R.drawable.mascot_knight_silver_2, this.decodeOptions);
        }
        // Both tests compare references, not contents with equals.
        if (this.currentName == name) {
            this.nameChanged = true;
        }
        if (this.currentName != name) {
            this.nameChanged = false;
        }
        this.currentName = name;
    }

    /**
     * The index must be 0 to 6; any other value throws.
     */
    final boolean hasCostume(int index) {
        return this.unlocked[index];
    }

    final String currentName() {
        return this.currentName;
    }

    /**
     * Returns the position of currentName in mascotNames, or mascotNames.length (7) when it
     * matches none. Throws if no name has been set.
     */
    final int currentIndex() {
        int i = 0;
        while (i < mascotNames.length) {
            if (this.currentName.equals(mascotNames[i])) {
                return i;
            }
            i++;
        }
        return i;
    }

    /**
     * Recycles the sprite and both bitmaps, then nulls them. draw, update and contains skip the
     * missing sprite, and prepare decodes fresh bitmaps.
     */
    public final void release() {
        if (this.sprite != null) {
            this.sprite.recycle();
            this.sprite = null;
        }
        if (this.bitmapNormal != null) {
            this.bitmapNormal.recycle();
            this.bitmapNormal = null;
        }
        if (this.bitmapAlt != null) {
            this.bitmapAlt.recycle();
            this.bitmapAlt = null;
        }
    }

}

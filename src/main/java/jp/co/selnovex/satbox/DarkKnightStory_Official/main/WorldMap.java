/*
 * Draws and animates the world map screen: a map bitmap that slides in from the right, stage
 * icons, pulsing markers and a home icon gated by a preference. loadSprites must run before draw
 * and update, because both use scrollRect, which only loadSprites sets. setShown picks the slide
 * direction, and update then moves the map 80 scaled pixels per call, cycles the marker pulse and
 * ends icon press flashes. getTouchedStage hit-tests the icons, swaps in a pressed image and
 * filters the hit by player progress. release recycles every bitmap.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

public final class WorldMap {
    private SharedPreferences prefs;
    private Sprite niwartSprite;
    private Sprite shulinkSprite;
    private Sprite stage3Sprite;
    private Sprite stage4Sprite;
    private Sprite kingSprite;
    /**
     * Marker sprites that are drawn with the pulsing alpha on top of icon positions; draw uses
     * only entries 0 and 1.
     */
    private Sprite[] stageSprites = new Sprite[6];
    private Sprite mapSprite;
    private Sprite homeSprite;
    // Frames left before a pressed icon switches back to its normal image
    private int[] flashFrames = new int[7];
    /**
     * Normal and pressed images share an index with the icon they belong to, and update and
     * getTouchedStage swap between the pair at that index.
     */
    private int[] iconIds = new int[]{R.drawable.niwart_icon, R.drawable.shulink_icon, R.drawable.stage3_icon, R.drawable.stage4_icon, R.drawable.king_icon, R.drawable.casino_icon, R.drawable.endless_icon};
    private int[] iconSubIds = new int[]{R.drawable.niwart_icon_sub, R.drawable.shulink_icon_sub, R.drawable.stage3_icon_sub, R.drawable.stage4_icon_sub, R.drawable.king_icon_sub, R.drawable.casino_icon_sub, R.drawable.endless_icon_sub};
    private float scaleX;
    /**
     * The map's scaled right edge, which is the resting value of scrollRect.left while the map is
     * slid out.
     */
    private int scrollLimit;
    private int pulseAlpha;
    private int pulseStep;
    /**
     * Ramped by draw up in steps of 30 to 255 and back down in steps of 20 to 0, only while the
     * map is fully in view.
     */
    private int fadeAlpha;
    /**
     * True makes update slide the map in, and false slides it back out.
     */
    private boolean scrollingLeft;
    private boolean fadingIn;
    private Rect scrollRect;
    private MainView mainView;
    private Context appContext;
    private BitmapFactory.Options decodeOptions;
    private float scaleY;

    public WorldMap(Context context, MainView mainView) {
        prefs = context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
        this.mainView = mainView;
        this.appContext = context.getApplicationContext();
        this.scrollingLeft = false;
        this.fadeAlpha = 0;
        this.fadingIn = true;
        this.decodeOptions = new BitmapFactory.Options();
        // RGB_565 decodes at 2 bytes per pixel with no alpha channel, and every bitmap in this
        // class is decoded with these options.
        this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        for (int i = 0; i < this.flashFrames.length; i++) {
            this.flashFrames[i] = 0;
        }
    }

    /**
     * Hit-tests only the first two icons and returns 0 for no hit, 1 for the first icon and 2 for
     * the second. A hit swaps in the pressed image and starts a 3-frame flash before the progress
     * check, so a locked icon still flashes. The second icon counts only when tokens exceed 103,
     * the same threshold draw uses to show it, so with 100 tokens a touch on it returns 0.
     */
    public final int getTouchedStage(float x, float y) {
        Sprite[] icons = {this.niwartSprite, this.shulinkSprite};
        int touched = -1;
        int index = 0;
        while (true) {
            if (index >= icons.length) {
                break;
            }
            Rect dest = icons[index].getDestRect();
            // Points that lie on an edge count as hits, and a point outside any edge moves on to
            // the next icon.
            if (((float) dest.left) > x || x > ((float) dest.right) || ((float) dest.top) > y || y > ((float) dest.bottom)) {
                index++;
            } else {
                touched = index;
                break;
            }
        }
        if (touched != -1) {
            icons[touched].setBitmap(BitmapFactory.decodeResource(this.appContext.getResources(), this.iconSubIds[touched], this.decodeOptions));
            this.flashFrames[touched] = 3;
        }
        Log.d("mView.GetPlayer().GetClearStage()", new StringBuilder().append(this.mainView.getPlayer().getTokens()).toString());
        if (touched == 1 && this.mainView.getPlayer().getTokens() <= 103) {
            touched = -1;
        }
        if (touched == 2 && this.mainView.getPlayer().getTokens() <= 107) {
            touched = -1;
        }
        if (touched == 3 && this.mainView.getPlayer().getCrystals() <= 11) {
            touched = -1;
        }
        if (touched == 4 && this.mainView.getPlayer().getCrystals() <= 15) {
            touched = -1;
        }
        Log.d("touch", "" + touched);
        return touched + 1;
    }

    /**
     * Decodes every sprite at the current ScreenScaler scale. The positions are unscaled
     * coordinates that are handed to Sprite together with that scale.
     */
    public final void loadSprites() {
        this.scaleX = ScreenScaler.getInstance().getScale().x;
        this.scaleY = ScreenScaler.getInstance().getScale().y;
        Bitmap mapBitmap = BitmapFactory.decodeResource(this.appContext.getResources(), R.drawable.world_map, this.decodeOptions);
        float mapScaleX = ScreenScaler.getInstance().getScale().x;
        float mapScaleY = ScreenScaler.getInstance().getScale().y;
        this.mapSprite = new Sprite(mapBitmap, 0, 0, mapScaleX, mapScaleY);
        Bitmap niwartBitmap = BitmapFactory.decodeResource(this.appContext.getResources(), R.drawable.niwart_icon, this.decodeOptions);
        float niwartScaleX = ScreenScaler.getInstance().getScale().x;
        float niwartScaleY = ScreenScaler.getInstance().getScale().y;
        this.niwartSprite = new Sprite(niwartBitmap, 240, 120, niwartScaleX, niwartScaleY);
        Bitmap shulinkBitmap = BitmapFactory.decodeResource(this.appContext.getResources(), R.drawable.shulink_icon, this.decodeOptions);
        float shulinkScaleX = ScreenScaler.getInstance().getScale().x;
        float shulinkScaleY = ScreenScaler.getInstance().getScale().y;
        this.shulinkSprite = new Sprite(shulinkBitmap, 90, 80, shulinkScaleX, shulinkScaleY);
        Bitmap stage3Bitmap = BitmapFactory.decodeResource(this.appContext.getResources(), R.drawable.stage3_icon, this.decodeOptions);
        float stage3ScaleX = ScreenScaler.getInstance().getScale().x;
        float stage3ScaleY = ScreenScaler.getInstance().getScale().y;
        this.stage3Sprite = new Sprite(stage3Bitmap, 300, 300, stage3ScaleX, stage3ScaleY);
        Bitmap stage4Bitmap = BitmapFactory.decodeResource(this.appContext.getResources(), R.drawable.stage4_icon, this.decodeOptions);
        float stage4ScaleX = ScreenScaler.getInstance().getScale().x;
        float stage4ScaleY = ScreenScaler.getInstance().getScale().y;
        this.stage4Sprite = new Sprite(stage4Bitmap, 120, 160, stage4ScaleX, stage4ScaleY);
        Bitmap kingBitmap = BitmapFactory.decodeResource(this.appContext.getResources(), R.drawable.king_icon, this.decodeOptions);
        float kingScaleX = ScreenScaler.getInstance().getScale().x;
        float kingScaleY = ScreenScaler.getInstance().getScale().y;
        this.kingSprite = new Sprite(kingBitmap, 40, 70, kingScaleX, kingScaleY);
        Bitmap homeBitmap = BitmapFactory.decodeResource(this.appContext.getResources(), R.drawable.home_icon, this.decodeOptions);
        float homeScaleX = ScreenScaler.getInstance().getScale().x;
        float homeScaleY = ScreenScaler.getInstance().getScale().y;
        this.homeSprite = new Sprite(homeBitmap, 330, 40, homeScaleX, homeScaleY);
        // All six markers share one white image, and markers 0, 1, 2 and 4 are placed on the
        // positions of the icons with the same index in iconIds.
        for (int i = 0; i < this.stageSprites.length; i++) {
            Bitmap stageBitmap = BitmapFactory.decodeResource(this.appContext.getResources(), R.drawable.stage_white_icon, this.decodeOptions);
            float stageScaleX = ScreenScaler.getInstance().getScale().x;
            float stageScaleY = ScreenScaler.getInstance().getScale().y;
            this.stageSprites[i] = new Sprite(stageBitmap, 0, 0, stageScaleX, stageScaleY);
        }
        this.stageSprites[0].setPosition(240.0f, 120.0f);
        this.stageSprites[1].setPosition(90.0f, 80.0f);
        this.stageSprites[2].setPosition(300.0f, 300.0f);
        this.stageSprites[3].setPosition(260.0f, 60.0f);
        this.stageSprites[4].setPosition(40.0f, 70.0f);
        this.stageSprites[5].setPosition(30.0f, 490.0f);
        this.pulseAlpha = 0;
        this.pulseStep = 10;
        // left is set equal to right, so the destination rect starts zero-width at the right edge
        // and the map widens as update moves left toward 0.
        this.scrollRect = this.mapSprite.getDestRect();
        this.scrollLimit = this.scrollRect.right;
        this.scrollRect.left = this.scrollLimit;
    }

    /**
     * Icons and markers appear only once the map has fully slid in, that is when left is 0. The
     * marker shown follows progress: below 104 tokens it is marker 0, from 104 to 107 it is marker
     * 1 together with the second icon, and from 108 on no marker is drawn.
     */
    public final void draw(Canvas canvas) {
        if (this.mapSprite != null) {
            this.mapSprite.draw(canvas);
        }
        if (this.scrollRect.left == 0) {
            Paint paint = new Paint();
            paint.setAlpha(this.fadeAlpha);
            if (this.niwartSprite != null) {
                this.niwartSprite.draw(canvas);
            }
            paint.setAlpha(this.pulseAlpha);
            if (this.mainView.getPlayer() != null) {
                if (this.mainView.getPlayer().getTokens() >= 104 && this.shulinkSprite != null) {
                    this.shulinkSprite.draw(canvas);
                }
                if (this.mainView.getPlayer().getTokens() < 108) {
                    if (this.mainView.getPlayer().getTokens() >= 104) {
                        if (this.stageSprites[1] != null) {
                            this.stageSprites[1].drawWithPaint(canvas, paint);
                        }
                    } else if (this.stageSprites[0] != null) {
                        this.stageSprites[0].drawWithPaint(canvas, paint);
                    }
                }
                // The flag is read on every frame, and isHomeTouched checks the same flag, so
                // touches match what is drawn.
                if (this.prefs.getBoolean("NewWorldFlg", false) && this.homeSprite != null) {
                    this.homeSprite.draw(canvas);
                }
            }
            // The fade advances once per draw call through 0, 30 and on to 240, then clamps to
            // 255. The next call only flips the direction, and the value then falls by 20 down to
            // 0 before rising again.
            if (this.fadingIn) {
                if (this.fadeAlpha < 255) {
                    this.fadeAlpha += 30;
                    if (this.fadeAlpha > 255) {
                        this.fadeAlpha = 255;
                    }
                } else {
                    this.fadingIn = false;
                }
            } else if (this.fadeAlpha > 0) {
                this.fadeAlpha -= 20;
                if (this.fadeAlpha < 0) {
                    this.fadeAlpha = 0;
                }
            } else {
                this.fadingIn = true;
            }
        }
    }

    final void setShown(boolean scrolling) {
        this.scrollingLeft = scrolling;
    }

    /**
     * Each call moves the map's left edge toward its target, clamped at 0 or scrollLimit, steps
     * the pulse and counts down icon flashes. Nothing happens while mapSprite is null, which is
     * the case before loadSprites and after release.
     */
    public final void update() {
        if (this.mapSprite != null) {
            if (this.scrollingLeft) {
                if (this.scrollRect.left > 0) {
                    // With a scaleX of 1.5 each step is 120 pixels, so an edge 200 pixels out goes
                    // 200 to 80 and then to -40, which is clamped to 0.
                    this.scrollRect.left = (int) (((float) this.scrollRect.left) - (this.scaleX * 80.0f));
                    if (this.scrollRect.left < 0) {
                        this.scrollRect.left = 0;
                    }
                }
            } else if (this.scrollRect.left < this.scrollLimit) {
                this.scrollRect.left = (int) (((float) this.scrollRect.left) + (this.scaleX * 80.0f));
                if (this.scrollRect.left > this.scrollLimit) {
                    this.scrollRect.left = this.scrollLimit;
                }
            }
            // Forms a triangle wave: it climbs from 0 to 100 in steps of 10, the overshoot to 110
            // is clamped and reversed, and it then falls back to 0 the same way, about 20 calls
            // per cycle.
            this.pulseAlpha += this.pulseStep;
            if (this.pulseAlpha > 100 && this.pulseStep > 0) {
                this.pulseAlpha = 100;
                this.pulseStep = -10;
            }
            if (this.pulseAlpha < 0 && this.pulseStep < 0) {
                this.pulseAlpha = 0;
                this.pulseStep = 10;
            }
            this.mapSprite.setDestRect(this.scrollRect);
            Sprite[] icons = {this.niwartSprite, this.shulinkSprite, this.stage3Sprite};
            for (int i = 0; i < icons.length; i++) {
                if (this.flashFrames[i] > 0) {
                    // A press sets the count to 3, so the normal image returns on the third update
                    // after it: 3 goes to 2, 2 goes to 1, and at 1 the bitmap is reloaded and the
                    // count reaches 0.
                    if (this.flashFrames[i] == 1) {
                        icons[i].setBitmap(BitmapFactory.decodeResource(this.appContext.getResources(), this.iconIds[i], this.decodeOptions));
                    }
                    this.flashFrames[i]--;
                }
            }
        }
    }

    /**
     * Uses the same inclusive hit test as the stage icons, and returns false whenever the home
     * icon is not drawn because it was never loaded, has been released or NewWorldFlg is unset.
     */
    public final boolean isHomeTouched(float x, float y) {
        if (this.homeSprite == null || !this.prefs.getBoolean("NewWorldFlg", false)) {
            return false;
        }
        Rect dest = this.homeSprite.getDestRect();
        if (((float) dest.left) > x || x > ((float) dest.right) || ((float) dest.top) > y || y > ((float) dest.bottom)) {
            return false;
        }
        return true;
    }

    /**
     * Recycles each bitmap and nulls its field, so a second call skips what is already gone and
     * update stops working on the map.
     */
    public final void release() {
        if (this.mapSprite != null) {
            this.mapSprite.recycle();
            this.mapSprite = null;
        }
        if (this.niwartSprite != null) {
            this.niwartSprite.recycle();
            this.niwartSprite = null;
        }
        if (this.shulinkSprite != null) {
            this.shulinkSprite.recycle();
            this.shulinkSprite = null;
        }
        if (this.stage3Sprite != null) {
            this.stage3Sprite.recycle();
            this.stage3Sprite = null;
        }
        if (this.stage4Sprite != null) {
            this.stage4Sprite.recycle();
            this.stage4Sprite = null;
        }
        if (this.kingSprite != null) {
            this.kingSprite.recycle();
            this.kingSprite = null;
        }
        if (this.homeSprite != null) {
            this.homeSprite.recycle();
            this.homeSprite = null;
        }
        for (int i = 0; i < this.stageSprites.length; i++) {
            if (this.stageSprites[i] != null) {
                this.stageSprites[i].recycle();
                this.stageSprites[i] = null;
            }
        }
        this.iconIds = null;
        this.iconSubIds = null;
    }

    /**
     * Reports the requested direction, not whether the slide has finished.
     */
    final boolean isShown() {
        return this.scrollingLeft;
    }
}

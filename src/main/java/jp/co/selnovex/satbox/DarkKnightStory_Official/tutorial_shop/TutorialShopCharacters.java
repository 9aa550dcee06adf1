/*
 * Draws and animates the tutorial shop's two casts: a shop man with four smoke overlays that
 * cycle, and a fairy that bobs up and down and flips between two frames. The owning view's
 * isJewelMode() picks which cast is shown. In draw(), the fairy and man alphas cross-fade by 30
 * per call toward that mode, and update() advances the smoke and the fairy's bob. Nothing is
 * visible until loadResources() has built the sprites, and recycle() frees the fairy and man
 * bitmaps and sprites. Four slot flags and a selected character name are also kept here for
 * callers.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Random;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

public final class TutorialShopCharacters {
    Tutorial_ShopView view;
    private Context appContext;

    private Bitmap fairyBitmap;
    private Bitmap fairyBitmap2;
    private Bitmap manBitmap;
    private Bitmap smokeBitmap1;
    private Bitmap smokeBitmap2;
    private Bitmap smokeBitmap3;

    private Sprite fairySprite;
    private Sprite manSprite;
    private Sprite[] smokeSprites;

    private BitmapFactory.Options decodeOptions;
    private boolean isInitialized;

    /**
     * Both alphas range from 0 to 255 and change only in draw(). The fairy's bob in update() runs
     * only while fairyAlpha is above 0.
     */
    private int fairyAlpha;
    private int manAlpha;
    /**
     * Holds one alpha per smoke sprite. In update(), the entry at smokeIndex fades in and every
     * other entry fades out.
     */
    private int[] smokeAlphas;

    Random random;
    private int smokeTimer;
    private int smokeIndex;
    /**
     * Number of ticks before the smoke advances to its next frame. The constructor picks a value
     * from 30 to 49, and each later advance in update() picks one from 40 to 54.
     */
    int smokeInterval;

    float scaleX, scaleY;
    /**
     * The x position that centres the fairy horizontally. It is set once in loadResources() and
     * reused for every bob position.
     */
    float centerX;

    /**
     * bobTimer counts ticks between fairy frame swaps. bobState (0 or 1) chooses which of the two
     * fairy bitmaps is shown next.
     */
    int bobTimer;
    int bobState;
    float bobAngle;
    float bobSpeed;

    String characterName;
    /**
     * Set by setCharacterName(): true when the passed string is the very same object as the stored
     * name, and false otherwise.
     */
    boolean noTextDiff;

    public static final int[] fairyImages = {
        R.drawable.shop_fairy,
        R.drawable.shop_fairy_black,
        R.drawable.shop_fairy_white,
        R.drawable.shop_fairy_emerald
    };

    /**
     * Four flags read and written through setSlotEnabled()/isSlotEnabled(). Any index outside 0..3
     * throws ArrayIndexOutOfBoundsException.
     */
    boolean[] clicked = new boolean[4];

    /**
     * Bitmaps are decoded as RGB_565, which uses two bytes per pixel and has no alpha channel.
     * Both cast alphas start at 0, so whichever cast the current mode selects fades in over the
     * first draw() calls.
     */
    public TutorialShopCharacters(Context ctx, Tutorial_ShopView View) {
        view = View;
        appContext = ctx.getApplicationContext();
        isInitialized = true;

        characterName = "\u30ca\u30c1\u30e5\u30e9\u30eb\u30eb\u30c3\u30af";
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        clicked[0] = false;
        clicked[1] = false;
        clicked[2] = false;
        clicked[3] = false;
        fairyAlpha = 0;
        manAlpha = 0;

        smokeSprites = new Sprite[4];
        smokeAlphas = new int[4];

        random = new Random();
        smokeInterval = random.nextInt(20) + 30;
    }

    /**
     * Bitmaps are decoded only while their fields are null, so a repeat call reuses them, but
     * every sprite is rebuilt and re-centred each time. Centring uses integer division: with view
     * right 720 and sprite width 200, x = 360 - 100 = 260.
     */
    public final void loadResources() {
        Context context = appContext;
        scaleX = ScreenScaler.getInstance().getScale().x;
        context = appContext;
        scaleY = ScreenScaler.getInstance().getScale().y;

        if (fairyBitmap == null) {
            fairyBitmap = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.shop_fairy, decodeOptions);
        }

        if (fairyBitmap2 == null) {
            fairyBitmap2 = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.shop_fairy2, decodeOptions);
        }

        Bitmap bitmap = fairyBitmap;

        context = appContext;
        float scaleXVal = ScreenScaler.getInstance().getScale().x;
        Context ctx2 = appContext;
        float scaleYVal = ScreenScaler.getInstance().getScale().y;

        // The fairy's base y of 30 matches the 30 offset that update() adds to the cosine bob.
        fairySprite = new Sprite(bitmap, 0, 30, scaleXVal, scaleYVal);
        fairySprite.setPosition(
            view.getRight() / 2 - fairySprite.getWidth() / 2,
            (int) fairySprite.getPosition().y
        );

        if (manBitmap == null) {
            manBitmap = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.shop_man, decodeOptions);
        }

        if (smokeBitmap1 == null) {
            smokeBitmap1 = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.smoke1, decodeOptions);
        }

        if (smokeBitmap2 == null) {
            smokeBitmap2 = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.smoke2, decodeOptions);
        }

        if (smokeBitmap3 == null) {
            smokeBitmap3 = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.smoke3, decodeOptions);
        }

        bitmap = manBitmap;

        context = appContext;
        scaleXVal = ScreenScaler.getInstance().getScale().x;
        ctx2 = appContext;
        scaleYVal = ScreenScaler.getInstance().getScale().y;

        manSprite = new Sprite(bitmap, 0, 80, scaleXVal, scaleYVal);
        manSprite.setPosition(
            view.getRight() / 2 - manSprite.getWidth() / 2,
            (int) manSprite.getPosition().y
        );

        // All four smoke sprites are built from smokeBitmap1 so they get the same size and centred
        // x. The bitmaps are swapped right after.
        for (int i = 0; i < 4; i++) {
            smokeAlphas[i] = 0;

            scaleXVal = ScreenScaler.getInstance().getScale().x;
            scaleYVal = ScreenScaler.getInstance().getScale().y;

            smokeSprites[i] = new Sprite(smokeBitmap1, 0, 80, scaleXVal, scaleYVal);
            smokeSprites[i].setPosition(
                view.getRight() / 2 - smokeSprites[i].getWidth() / 2,
                (int) smokeSprites[i].getPosition().y
            );
        }

        // The resulting frame order is 1, 2, 3, 2, so advancing smokeIndex round the ring goes
        // back and forth through the three images.
        smokeSprites[0].setBitmap(smokeBitmap1);
        smokeSprites[1].setBitmap(smokeBitmap2);
        smokeSprites[2].setBitmap(smokeBitmap3);
        smokeSprites[3].setBitmap(smokeBitmap2);

        smokeIndex = 0;
        smokeTimer = 0;

        bobAngle = 0.0f;
        bobSpeed = 0.2f;
        bobTimer = 0;
        bobState = 0;

        centerX = view.getRight() / 2 - fairySprite.getWidth() / 2;

        // Passing the current name here re-decodes both fairy bitmaps and, since it is the same
        // object, sets noTextDiff to true.
        setCharacterName(characterName);
    }

    /**
     * Decodes both fairy bitmaps afresh on every call. fairySprite keeps the bitmap it already
     * holds until update() swaps frames.
     */
    public final void setCharacterName(String text) {
        fairyBitmap = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.shop_fairy, decodeOptions);
        fairyBitmap2 = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.shop_fairy2, decodeOptions);

        if (characterName == text) {
            noTextDiff = true;
        }

        if (characterName != text) {
            noTextDiff = false;
        }

        characterName = text;
    }

    /**
     * Returns false until loadResources() has built the sprite. The bounds test includes the
     * edges.
     */
    public final boolean hitTestFairy(float x, float y) {
        boolean result = false;

        if (fairySprite != null) {
            Rect destRect = fairySprite.getDestRect();

            if (destRect.left <= x && x <= destRect.right &&
                destRect.top <= y && y <= destRect.bottom) {
                result = true;
            }
        }

        return result;
    }

    /**
     * The lower limit is four fifths of the rect's bottom coordinate, not of its height. For
     * example, with top 100 and bottom 500, y counts only up to 400, using integer arithmetic.
     */
    public final boolean hitTestMan(float x, float y) {
        boolean result = false;

        if (manSprite != null) {
            Rect destRect = manSprite.getDestRect();

            if (destRect.left <= x && x <= destRect.right &&
                destRect.top <= y && y <= destRect.bottom * 4 / 5) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Outside jewel mode, only the smoke cycles. In jewel mode, only the fairy animates, and only
     * once draw() has raised fairyAlpha above 0.
     */
    public final void update() {
        if (!view.isJewelMode()) {
            // Move on to the next smoke frame after a random number of ticks
            if (smokeTimer < smokeInterval) {
                smokeTimer++;
            } else {
                smokeTimer = 0;
                smokeIndex++;
                if (smokeIndex >= 4) {
                    smokeIndex = 0;
                }
                smokeInterval = random.nextInt(15) + 40;
            }

            // The current frame gains 9 per tick and the others lose 4, with both clamped. From 0,
            // a frame reaches 255 on tick 29 (9×28 = 252, then 261 is clamped to 255). Fading back
            // from 255 to 0 takes 64 ticks.
            for (int i = 0; i < 4; i++) {
                if (i == smokeIndex) {
                    if (smokeAlphas[i] < 255) {
                        smokeAlphas[i] += 9;
                    }
                    if (smokeAlphas[i] > 255) {
                        smokeAlphas[i] = 255;
                    }
                } else {
                    if (smokeAlphas[i] > 0) {
                        smokeAlphas[i] -= 4;
                    }
                    if (smokeAlphas[i] < 0) {
                        smokeAlphas[i] = 0;
                    }
                }
            }
        } else {
            if (fairyAlpha > 0) {
                // bobTimer counts 0, 1, 2 before a swap, so the fairy changes frame every third
                // tick.
                if (bobTimer < 2) {
                    bobTimer++;
                } else {
                    if (fairySprite != null) {
                        if (bobState == 1) {
                            fairySprite.setBitmap(fairyBitmap2);
                            bobState = 0;
                        } else if (bobState == 0) {
                            fairySprite.setBitmap(fairyBitmap);
                            bobState = 1;
                        }
                        bobTimer = 0;
                    }
                }

                // The angle grows by 0.2 per tick and resets to 0 once it passes 6.0. The fairy's
                // y is 30 + 20·cos(angle), which lies between 10 and 50 and is then scaled by
                // scaleY. At angle 0 it is 50.
                bobAngle += bobSpeed;

                if (bobAngle > 6.0f) {
                    bobAngle = 0.0f;
                }

                double cosValue = Math.cos((double) bobAngle);
                double bobOffset = cosValue * 20.0;
                double bobY = 30.0 + bobOffset;

                if (fairySprite != null) {
                    fairySprite.setPosition2(
                        (int) centerX,
                        (int) (bobY * (double) scaleY)
                    );
                }

                // While the fairy is shown, the smoke fades by 10 per tick, faster than the 4 used
                // during the normal cycle.
                for (int i = 0; i < 4; i++) {
                    if (smokeAlphas[i] > 0) {
                        smokeAlphas[i] -= 10;
                    }
                    if (smokeAlphas[i] < 0) {
                        smokeAlphas[i] = 0;
                    }
                }
            }
        }
    }

    /**
     * The cross-fade happens here, not in update(), so its speed follows the draw rate. At 30 per
     * call, an alpha climbs from 0 to 255 in 9 calls (8 × 30 = 240, then 270 is clamped to 255).
     * The current mode's cast is stepped up and the other cast is stepped down.
     */
    public final void draw(Canvas canvas) {
        Paint paint;

        if (!view.isJewelMode()) {
            manAlpha += 30;

            if (manAlpha > 255) {
                manAlpha = 255;
            }

            fairyAlpha -= 30;

            if (fairyAlpha < 0) {
                fairyAlpha = 0;
            }

            paint = new Paint();
            paint.setAlpha(manAlpha);

            // Outside jewel mode, the man is drawn first, then the smoke, with the fading-out
            // fairy on top.
            if (manSprite != null) {
                manSprite.drawWithPaint(canvas, paint);
            }

            for (int i = 0; i < 4; i++) {
                paint.setAlpha(smokeAlphas[i]);

                if (smokeSprites[i] != null) {
                    smokeSprites[i].drawWithPaint(canvas, paint);
                }
            }

            paint.setAlpha(fairyAlpha);

            if (fairySprite != null) {
                fairySprite.drawWithPaint(canvas, paint);
            }
        } else {
            fairyAlpha += 30;

            if (fairyAlpha > 255) {
                fairyAlpha = 255;
            }

            manAlpha -= 30;

            if (manAlpha < 0) {
                manAlpha = 0;
            }

            paint = new Paint();
            paint.setAlpha(fairyAlpha);

            // In jewel mode, the fairy is drawn first, so the fading-out man and smoke are painted
            // over it.
            if (fairySprite != null) {
                fairySprite.drawWithPaint(canvas, paint);
            }

            paint.setAlpha(manAlpha);

            if (manSprite != null) {
                manSprite.drawWithPaint(canvas, paint);
            }

            for (int i = 0; i < 4; i++) {
                paint.setAlpha(smokeAlphas[i]);

                if (smokeSprites[i] != null) {
                    smokeSprites[i].drawWithPaint(canvas, paint);
                }
            }
        }
    }

    final String getCharacterName() {
        return characterName;
    }

    final void setSlotEnabled(int index, boolean value) {
        clicked[index] = value;
    }

    final boolean isSlotEnabled(int index) {
        return clicked[index];
    }

    final int getFairyAlpha() {
        return fairyAlpha;
    }

    final int getManAlpha() {
        return manAlpha;
    }

    /**
     * Maps indexes 0 to 3 to four fixed names and leaves the name unchanged for any other index.
     * It does not touch noTextDiff or the bitmaps.
     */
    final void selectCharacter(int index) {
        if (index == 0) {
            characterName = "\u30ca\u30c1\u30e5\u30e9\u30eb\u30eb\u30c3\u30af";
        }
        if (index == 1) {
            characterName = "\u30e0\u30fc\u30f3\u30b4\u30b7\u30c3\u30af";
        }
        if (index == 2) {
            characterName = "\u30f4\u30a1\u30a4\u30b9\u30d5\u30ea\u30eb";
        }
        if (index == 3) {
            characterName = "\u30ca\u30c1\u30e5\u30e9\u30eb\u30a8\u30e1\u30ea\u30fc";
        }
    }

    /**
     * After this call, hitTestFairy()/hitTestMan() return false and draw() skips the fairy and
     * man. A later loadResources() decodes those bitmaps again because the fields are null.
     */
    public final void recycle() {
        if (fairySprite != null) {
            fairySprite.recycle();
            fairySprite = null;
        }
        if (fairyBitmap != null) {
            fairyBitmap.recycle();
            fairyBitmap = null;
        }
        if (fairyBitmap2 != null) {
            fairyBitmap2.recycle();
            fairyBitmap2 = null;
        }
        if (manSprite != null) {
            manSprite.recycle();
            manSprite = null;
        }
        if (manBitmap != null) {
            manBitmap.recycle();
            manBitmap = null;
        }
    }
}

/*
 * Runs the stage selection screen: init decodes the map and icon bitmaps into Sprites, update
 * advances per-frame state, draw paints it, and hitStage and hitWorld turn touch coordinates into
 * a choice. The map is revealed by growing its destination rect's right edge from 0 toward its
 * full width while setShown(true) is in force, and it shrinks back when the flag is false. Icons
 * are drawn only once that edge sits exactly at the full width. Which icons appear and can be
 * chosen depends on the player's token count read through MainView, plus a stored preference for
 * the extra-world icon. init must run before draw, update or the hit tests, and release frees
 * every bitmap.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

/**
 * ステージ選択画面クラス
 */
public final class StageMap {

    /** コンテキスト */
    private Context context;

    /** SharedPreferences */
    private SharedPreferences prefs;

    /** メインビュー */
    private MainView mainView;

    /** マップ画像 */
    private Sprite mapSprite;

    /** ステージ1アイコン */
    private Sprite stage1Icon;

    /** ステージ2アイコン */
    private Sprite stage2Icon;

    /** ステージ3アイコン */
    private Sprite stage3Icon;

    /** ステージ4アイコン */
    private Sprite stage4Icon;

    /** キングアイコン */
    private Sprite kingIcon;

    /** カジノアイコン */
    private Sprite casinoIcon;

    /** エンドレスアイコン */
    private Sprite endlessIcon;

    /** イベントアイコン */
    private Sprite eventIcon;

    /** 異世界アイコン */
    private Sprite worldIcon;

    /** 選択中のアイコン */
    private Sprite[] highlightIcons = new Sprite[6];

    /** フラッシュタイマ */
    private int[] flashTimers = new int[8];

    /** アイコン画像のリソースID */
    private int[] iconResIds = {R.drawable.stage1_icon, R.drawable.stage2_icon, R.drawable.stage3_icon, R.drawable.stage4_icon, R.drawable.king_icon, R.drawable.casino_icon, R.drawable.endless_icon, R.drawable.event_icon};

    /** タッチ時のアイコン画像のリソースID */
    private int[] subIconResIds = {R.drawable.stage1_icon_sub, R.drawable.stage2_icon_sub, R.drawable.stage3_icon_sub, R.drawable.stage4_icon_sub, R.drawable.king_icon_sub, R.drawable.casino_icon_sub, R.drawable.endless_icon_sub, R.drawable.event_icon_sub};

    /** アクティブ状態 */
    private boolean active;

    /** 透明度 */
    private int alpha;

    /** フェードアルファ値 */
    private int fadeAlpha;

    /** 透明度増分 */
    private int alphaStep;

    /** フェードインフラグ */
    private boolean fadeIn;

    /** スケール値 */
    private float scaleX, scaleY;

    /** マップ範囲 */
    private Rect mapBounds;

    /** スクロール限界値 */
    private int scrollLimit;

    /** BitmapFactoryオプション */
    private BitmapFactory.Options decodeOptions;

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param mainView メインビュー
     */
    public StageMap(Context context, MainView mainView) {
        // SharedPreferencesの取得
        prefs = context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);

        // The stored context is the application context, and every later resource decode in init,
        // hitStage and update goes through it.
        this.mainView = mainView;
        this.context = context.getApplicationContext();
        // Starts inactive, so update keeps the map edge at 0 until setShown(true) is called.
        this.active = false;
        this.fadeAlpha = 0;
        this.fadeIn = true;

        // BitmapFactoryオプションの初期化
        decodeOptions = new BitmapFactory.Options();
        // RGB_565 decoding uses two bytes per pixel and has no alpha channel, so these bitmaps are
        // opaque and any see-through drawing comes only from Paint alpha.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        // フラッシュタイマの初期化
        for (int i = 0; i < flashTimers.length; i++) {
            // A timer value of 0 means the icon shows its normal bitmap; hitStage sets a timer to
            // 3 and update counts it down.
            flashTimers[i] = 0;
        }
    }

    /**
     * ステージ選択のタッチ判定処理
     * @param x X座標
     * @param y Y座標
     * @return 1から始まるステージインデックス（0=選択なし）
     */
    public final int hitStage(float x, float y) {
        // -1 means no icon was hit; the final +1 turns it into the 0 return value.
        int index = -1;
        // The order here fixes the indices: 0-3 are stages 1-4, 4 is king, 5 casino and 6 endless.
        // It matches iconResIds, subIconResIds, flashTimers and the array in update, so all of
        // them must change together. The event and world icons are not tested here.
        Sprite[] sprites = {stage1Icon, stage2Icon, stage3Icon, stage4Icon, kingIcon, casinoIcon, endlessIcon};
        for (int i = 0; i < sprites.length; i++) {
            Rect dstRect = sprites[i].getDestRect();
            // Edges are inclusive, and if rects overlap the first match in array order wins.
            if (dstRect.left <= x && x <= dstRect.right && dstRect.top <= y && y <= dstRect.bottom) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            // The touched icon switches to its pressed bitmap and its timer starts. This happens
            // before the unlock checks, so a locked stage still flashes even though 0 is returned.
            sprites[index].setBitmap(BitmapFactory.decodeResource(context.getResources(), subIconResIds[index], decodeOptions));
            flashTimers[index] = 3;
        }

        // 未開放のステージは選択不可
        if (index == 1 && mainView.getPlayer().getTokens() <= 3) index = -1;
        // These checks mirror the thresholds in draw: stage 2 needs 4 tokens, stage 3 needs 8,
        // stage 4 needs 12 and king needs 16, while casino and endless have none. Example: a touch
        // on stage 3 with 9 tokens keeps index 2 and returns 3, but with 7 tokens it returns 0.
        if (index == 2 && mainView.getPlayer().getTokens() <= 7) index = -1;
        if (index == 3 && mainView.getPlayer().getTokens() <= 11) index = -1;
        if (index == 4 && mainView.getPlayer().getTokens() <= 15) index = -1;

        // The result is 0 for no hit or a locked stage, and otherwise 1-7 in the array order
        // above.
        return index + 1;
    }

    /**
     * 初期化処理
     */
    public final void init() {
        // Each Sprite is built from a decoded bitmap, a base position and the ScreenScaler x and y
        // factors. scaleX is also kept because update scales the scroll step by it.
        Context context = this.context;
        float sx = ScreenScaler.getInstance().getScale().x;
        scaleX = sx;
        context = this.context;
        float sy = ScreenScaler.getInstance().getScale().y;
        scaleY = sy;

        // マップ画像の読み込み
        Bitmap mapBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.stagemap, decodeOptions);
        context = this.context;
        sx = ScreenScaler.getInstance().getScale().x;
        context = this.context;
        sy = ScreenScaler.getInstance().getScale().y;
        // The map sprite sits at the origin, and its destination rect later drives the scroll.
        mapSprite = new Sprite(mapBmp, 0, 0, sx, sy);

        // ステージ1アイコンの読み込み
        Bitmap stage1Bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.stage1_icon, decodeOptions);
        context = this.context;
        sx = ScreenScaler.getInstance().getScale().x;
        context = this.context;
        sy = ScreenScaler.getInstance().getScale().y;
        // Icon coordinates are repeated in the highlightIcons placements below, so moving an icon
        // means changing both.
        stage1Icon = new Sprite(stage1Bmp, 230, 500, sx, sy);

        // ステージ2アイコンの読み込み
        Bitmap stage2Bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.stage2_icon, decodeOptions);
        context = this.context;
        sx = ScreenScaler.getInstance().getScale().x;
        context = this.context;
        sy = ScreenScaler.getInstance().getScale().y;
        stage2Icon = new Sprite(stage2Bmp, 165, 350, sx, sy);

        // ステージ3アイコンの読み込み
        Bitmap stage3Bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.stage3_icon, decodeOptions);
        context = this.context;
        sx = ScreenScaler.getInstance().getScale().x;
        context = this.context;
        sy = ScreenScaler.getInstance().getScale().y;
        stage3Icon = new Sprite(stage3Bmp, 200, 240, sx, sy);

        // ステージ4アイコンの読み込み
        Bitmap stage4Bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.stage4_icon, decodeOptions);
        context = this.context;
        sx = ScreenScaler.getInstance().getScale().x;
        context = this.context;
        sy = ScreenScaler.getInstance().getScale().y;
        stage4Icon = new Sprite(stage4Bmp, 260, 130, sx, sy);

        // キングアイコンの読み込み
        Bitmap kingBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.king_icon, decodeOptions);
        context = this.context;
        sx = ScreenScaler.getInstance().getScale().x;
        context = this.context;
        sy = ScreenScaler.getInstance().getScale().y;
        kingIcon = new Sprite(kingBmp, 40, 70, sx, sy);

        // カジノアイコンの読み込み
        Bitmap cBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.casino_icon, decodeOptions);
        context = this.context;
        sx = ScreenScaler.getInstance().getScale().x;
        context = this.context;
        sy = ScreenScaler.getInstance().getScale().y;
        casinoIcon = new Sprite(cBmp, 30, 490, sx, sy);

        // エンドレスアイコンの読み込み
        Bitmap endlessBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.endless_icon, decodeOptions);
        context = this.context;
        sx = ScreenScaler.getInstance().getScale().x;
        context = this.context;
        sy = ScreenScaler.getInstance().getScale().y;
        endlessIcon = new Sprite(endlessBmp, 20, 150, sx, sy);

        // 異世界アイコンの読み込み
        Bitmap worldBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.world_icon, decodeOptions);
        context = this.context;
        sx = ScreenScaler.getInstance().getScale().x;
        context = this.context;
        sy = ScreenScaler.getInstance().getScale().y;
        worldIcon = new Sprite(worldBmp, 330, 40, sx, sy);

        // イベントアイコンの読み込み
        Bitmap eventBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_icon, decodeOptions);
        context = this.context;
        sx = ScreenScaler.getInstance().getScale().x;
        context = this.context;
        sy = ScreenScaler.getInstance().getScale().y;
        eventIcon = new Sprite(eventBmp, 20, 20, sx, sy);

        // 選択用アイコンの読み込み
        for (int i = 0; i < highlightIcons.length; i++) {
            // Six separate Sprites share the same white overlay image so that each can be
            // positioned on its own: one each for stages 1-4, king and casino.
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.stage_white_icon, decodeOptions);
            context = this.context;
            sx = ScreenScaler.getInstance().getScale().x;
            context = this.context;
            sy = ScreenScaler.getInstance().getScale().y;
            highlightIcons[i] = new Sprite(bmp, 0, 0, sx, sy);
        }
        // Indices 0-4 follow stage progression, and draw picks one of them by token count.
        highlightIcons[0].setPosition(230f, 500f); // ステージ1用アイコンの配置
        highlightIcons[1].setPosition(165f, 350f); // ステージ2用アイコンの配置
        highlightIcons[2].setPosition(200f, 240f); // ステージ3用アイコンの配置
        highlightIcons[3].setPosition(260f, 130f); // ステージ4用アイコンの配置
        highlightIcons[4].setPosition(40f, 70f);   // キング用アイコンの配置
        highlightIcons[5].setPosition(30f, 490f);  // カジノ用アイコンの配置

        // With a start of 0 and a step of +10, update makes the highlight overlay pulse between 0
        // and 100.
        alpha = 0;
        alphaStep = 10;

        mapBounds = mapSprite.getDestRect();
        // scrollLimit keeps the map's full right edge. Setting right to 0 next makes the map start
        // collapsed, so draw shows no icons until update has grown the edge back to exactly this
        // value.
        scrollLimit = mapBounds.right;

        // マップの移動範囲設定
        mapBounds.right = 0;
    }

    /**
     * 描画処理
     * @param canvas キャンバス
     */
    public final void draw(Canvas canvas) {
        // マップを描画
        if (mapSprite != null) mapSprite.draw(canvas);
        // Icons appear only when the map is fully unrolled. update clamps the edge to exactly
        // scrollLimit, so the equality is reached rather than overshot.
        if (mapBounds.right == scrollLimit) {
            Paint paint = new Paint();
            paint.setAlpha(fadeAlpha);

            // ステージ1
            if (stage1Icon != null) stage1Icon.draw(canvas);

            // ステージアイコンを描画
            paint.setAlpha(alpha);
            // Stage 1 is drawn without any check on the player. Casino and endless need only a
            // player. The other icons unlock at 4, 8, 12 and 16 tokens, the same limits hitStage
            // applies.
            if (mainView.getPlayer() != null) {
                // ステージ2
                if (mainView.getPlayer().getTokens() >= 4) {
                    if (stage2Icon != null) stage2Icon.draw(canvas);
                }

                // カジノ
                if (casinoIcon != null) casinoIcon.draw(canvas);

                // エンドレス
                if (endlessIcon != null) endlessIcon.draw(canvas);

                // ステージ3
                if (mainView.getPlayer().getTokens() >= 8) {
                    if (stage3Icon != null) stage3Icon.draw(canvas);
                }

                // ステージ4
                if (mainView.getPlayer().getTokens() >= 12) {
                    if (stage4Icon != null) stage4Icon.draw(canvas);
                }

                // キング
                if (mainView.getPlayer().getTokens() >= 16) {
                    if (kingIcon != null) kingIcon.draw(canvas);
                }

                // 進行中のステージアイコンを強調表示
                if (mainView.getPlayer().getTokens() >= 16) {
                    // キングまで解放済み
                    if (!mainView.getPlayer().isLocked()) {
                        // Only the highest unlocked stage gets the pulsing white overlay, drawn
                        // with the paint alpha from update (0-100 out of 255). Example: 10 tokens
                        // fails the 16 and 12 tests and highlights stage 3. At 16 or more tokens
                        // the king overlay is drawn only while the player's isLocked is false;
                        // otherwise no overlay is drawn.
                        if (highlightIcons[4] != null) highlightIcons[4].drawWithPaint(canvas, paint);
                    }

                } else if (mainView.getPlayer().getTokens() >= 12) {
                    // ステージ4まで解放済み
                    if (highlightIcons[3] != null) highlightIcons[3].drawWithPaint(canvas, paint);

                } else if (mainView.getPlayer().getTokens() >= 8) {
                    // ステージ3まで解放済み
                    if (highlightIcons[2] != null) highlightIcons[2].drawWithPaint(canvas, paint);

                } else if (mainView.getPlayer().getTokens() >= 4) {
                    // ステージ2まで解放済み
                    if (highlightIcons[1] != null) highlightIcons[1].drawWithPaint(canvas, paint);

                } else {
                    // ステージ1のみ
                    if (highlightIcons[0] != null) highlightIcons[0].drawWithPaint(canvas, paint);
                }

                // 異世界
                if (prefs.getBoolean("NewWorldFlg", false) && mainView.getPlayer().getTokens() >= 16) {
                    // The world icon needs both the stored NewWorldFlg preference and 16 tokens,
                    // the same test hitWorld applies, so it can only be touched while it is
                    // visible.
                    if (worldIcon != null) worldIcon.draw(canvas);
                }
            }

            if (fadeIn) {
                // フェードイン
                if (fadeAlpha < 255) {
                    fadeAlpha += 30;
                    if (fadeAlpha > 255) {
                        fadeAlpha = 255;
                    }

                } else {
                    fadeIn = false;
                }

            } else {
                // フェードアウト
                if (fadeAlpha > 0) {
                    fadeAlpha -= 20;
                    if (fadeAlpha < 0) {
                        fadeAlpha = 0;
                    }

                } else {
                    fadeIn = true;
                }
            }
        }
    }

    /**
     * アクティブ状態の設定
     * @param flg アクティブ状態
     */
    final void setShown(boolean flg) {
        // Only flips the flag; the map then scrolls open or closed over the following update
        // calls.
        active = flg;
    }

    /**
     * 更新処理
     */
    public final void update() {
        // Does nothing until init has created the map sprite, and again after release.
        if (mapSprite != null) {
            // マップをスクロールさせる
            if (active) {
                if (mapBounds.right < scrollLimit) {
                    // Each frame moves the right edge by 80 scaled pixels and then clamps it. The
                    // compound assignment truncates the float sum to int. Example: scaleX 1.5
                    // gives 120 per frame, so a 720-pixel map opens in 6 frames.
                    mapBounds.right += 80 * scaleX;
                    if (mapBounds.right > scrollLimit) {
                        mapBounds.right = scrollLimit;
                    }
                }

            } else {
                if (mapBounds.right > 0) {
                    // Closing mirrors opening and clamps at 0.
                    mapBounds.right -= 80 * scaleX;
                    if (mapBounds.right < 0) {
                        mapBounds.right = 0;
                    }
                }
            }

            // 透明度のアップダウン
            alpha += alphaStep;
            // This makes a triangle wave: 10, 20 ... 100, then the overshoot to 110 is clamped and
            // the step reversed. On the way down, -10 is clamped to 0 and the step reversed again.
            // Both 0 and 100 last two frames, giving a 22-frame cycle.
            if (alpha > 100 && alphaStep > 0) {
                alpha = 100;
                alphaStep = -10;
            }
            if (alpha < 0 && alphaStep < 0) {
                alpha = 0;
                alphaStep = 10;
            }

            // マップの表示領域を更新
            mapSprite.setDestRect(mapBounds);

            // ステージ選択時に画像を元に戻す
            Sprite[] sprites = {stage1Icon, stage2Icon, stage3Icon, stage4Icon, kingIcon, casinoIcon, endlessIcon};
            // Walks the same icon order as hitStage. A timer of 3 goes 3, 2, 1, 0, and the call
            // that sees 1 restores the normal bitmap. The pressed look therefore stays through two
            // updates and is replaced on the third.
            for (int i = 0; i < sprites.length; i++) {
                if (flashTimers[i] > 0) {
                    if (flashTimers[i] == 1) {
                        // A fresh bitmap is decoded from iconResIds at the same index, so the
                        // resource order must stay aligned with the sprites array.
                        sprites[i].setBitmap(BitmapFactory.decodeResource(context.getResources(), iconResIds[i], decodeOptions));
                    }
                    flashTimers[i]--;
                }
            }
        }
    }

    /**
     * 異世界アイコンのタッチ判定
     * @param x X座標
     * @param y Y座標
     * @return 異世界アイコンに触れた場合はtrue
     */
    public final boolean hitWorld(float x, float y) {
        boolean worldFlg = false;

        // Uses the same conditions draw uses for the world icon. The null check makes a call
        // before init or after release return false.
        if (worldIcon != null && prefs.getBoolean("NewWorldFlg", false) && mainView.getPlayer().getTokens() >= 16) {
            // 異世界アイコンを選択
            Rect dstRect = worldIcon.getDestRect();
            // Edges are inclusive, as in hitStage.
            if (dstRect.left <= x && x <= dstRect.right && dstRect.top <= y && y <= dstRect.bottom) {
                worldFlg = true;
            }
        }
        return worldFlg;
    }

    /**
     * 解放処理
     */
    public final void release() {
        // Each bitmap is recycled through its Sprite and the field is cleared. A null mapSprite
        // makes update return early, and draw skips each released sprite.
        if (mapSprite != null) {
            mapSprite.recycle();
            mapSprite = null;
        }

        if (stage1Icon != null) {
            stage1Icon.recycle();
            stage1Icon = null;
        }

        if (stage2Icon != null) {
            stage2Icon.recycle();
            stage2Icon = null;
        }

        if (stage3Icon != null) {
            stage3Icon.recycle();
            stage3Icon = null;
        }

        if (stage4Icon != null) {
            stage4Icon.recycle();
            stage4Icon = null;
        }

        if (kingIcon != null) {
            kingIcon.recycle();
            kingIcon = null;
        }

        if (casinoIcon != null) {
            casinoIcon.recycle();
            casinoIcon = null;
        }

        if (endlessIcon != null) {
            endlessIcon.recycle();
            endlessIcon = null;
        }

        if (eventIcon != null) {
            eventIcon.recycle();
            eventIcon = null;
        }

        if (worldIcon != null) {
            worldIcon.recycle();
            worldIcon = null;
        }

        // The six highlight overlays are freed the same way.
        for (int i = 0; i < highlightIcons.length; i++) {
            if (highlightIcons[i] != null) {
                highlightIcons[i].recycle();
                highlightIcons[i] = null;
            }
        }

        iconResIds = null;
        subIconResIds = null;
    }

    /**
     * アクティブかどうかを調べる
     * @return アクティブならtrue、非アクティブならfalse
     */
    final boolean isShown() {
        // Reports the flag set by setShown, not whether the map has finished scrolling.
        return active;
    }
}

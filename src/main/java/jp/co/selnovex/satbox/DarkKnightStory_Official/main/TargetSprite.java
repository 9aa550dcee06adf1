/*
 * Moves a touchable target inside a fixed region and scores touches by how near the screen's
 * horizontal center they land. init loads the normal and bow bitmaps and starts the target. update
 * then either bounces it off the region's edges each frame or, when MainView's enemy reports
 * isMajor, fades it in and out in place and moves it to a random spot each time it becomes fully
 * transparent. draw paints it with the current alpha and switches it off once the enemy's HP
 * reaches 0. respawn and respawnFaded pick a random position and rebuild the Sprite with the bow
 * or normal bitmap, chosen from the player's first item slot.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import java.util.Random;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Vector2F;

/**
 * 的スプライトクラス
 */
public final class TargetSprite {

    /** コンテキスト */
    private Context context;

    /** 現在のスプライト */
    private Sprite sprite;

    /** 的画像 */
    private Bitmap targetBitmap;

    /** 弓の的画像 */
    private Bitmap bowBitmap;

    /** BitmapFactoryオプション */
    private BitmapFactory.Options decodeOptions;

    /** 透明度 */
    private int alpha;

    /** 横方向のスケール値 */
    private float screenWidth;

    /** 縦方向のスケール値 */
    private float screenHeight;

    /** 移動範囲 */
    private Rect bounds;

    /** アクティブフラグ */
    private boolean active;

    /** フェードインフラグ */
    private boolean fadeIn;

    /** 現在位置 */
    private Vector2F position;

    /** 移動量 */
    private Vector2F velocity;

    /** メインビュー */
    private MainView mainView;

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param mainView メインビュー
     */
    public TargetSprite(Context context, MainView mainView) {
        this.mainView = mainView;
        // The application context is kept for the resource decodes in init.
        this.context = context.getApplicationContext();

        // 各種初期化
        this.active = false;
        this.fadeIn = true;
        this.alpha = 0;
        this.position = new Vector2F(0, 0);
        // The initial velocity of (10, 10) stays in use until randomizeVelocity replaces it.
        this.velocity = new Vector2F(10, 10);

        // BitmapFactoryオプションの初期化
        decodeOptions = new BitmapFactory.Options();
        // RGB_565 bitmaps carry no alpha channel, so fading relies on the Paint alpha set in draw.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
    }

    /**
     * 指定座標が的に当たったかどうかを調べる
     * @param x X軸座標
     * @param y Y軸座標
     * @return 当たった場合は補正値を、当たらなかった場合は0.0fを返す
     */
    public final float hitScore(float x, float y) {
        // 0 is also returned for a miss and while inactive. A touch exactly on a screen edge also
        // scores 0, so it looks the same as a miss.
        float correction = 0.0f;

        if (active) {
            // 接触判定
            Rect dst = sprite.getDestRect();
            // The rect test is inclusive. Zeroing alpha on a hit hides the target only until the
            // next normal-mode update resets it to 255; in flash mode the fade carries on from 0.
            if (dst.left <= x && x <= dst.right && dst.top <= y && y <= dst.bottom) {
                // 的を透明にする
                alpha = 0;

                // 画面中央からのX方向の距離によって補正値を算出する
                int pos = mainView.getWidth() / 2;
                // pos is the horizontal center and size is the half width, both in view pixels
                // after integer division.
                int size = mainView.getWidth() / 2;

                // This parabola gives 1 at the center and 0 at either edge, and only x matters.
                // Example: width 480 gives center 240; x 240 scores 1.0, x 360 scores 1 - 120
                // squared / 240 squared = 0.75, and x 0 scores 0.
                correction = 1.0f - ((x - pos) * (x - pos)) / (float)(size * size);
            }

            // Logs the value on every call while active, hit or miss.
            Log.d("補正", "" + correction);
        }

        return correction;
    }

    /**
     * 初期化処理
     */
    public final void init() {
        // screenWidth and screenHeight hold the ScreenScaler x and y factors, not pixel sizes, and
        // bounds below is built from them.
        Context context = this.context;
        float width = ScreenScaler.getInstance().getScale().x;
        screenWidth = width;
        context = this.context;
        float height = ScreenScaler.getInstance().getScale().y;
        screenHeight = height;

        targetBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.target, decodeOptions);
        bowBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.target_bow, decodeOptions);
        context = this.context;
        width = ScreenScaler.getInstance().getScale().x;
        context = this.context;
        height = ScreenScaler.getInstance().getScale().y;
        // The sprite starts at base position (240, 400) while position stays (0, 0). The first
        // normal-mode update therefore moves the sprite to position plus velocity.
        sprite = new Sprite(targetBitmap, 240, 400, width, height);

        int top, right, bottom;
        top = (int)(100 * screenHeight);
        right = (int)(480 * screenWidth);
        bottom = (int)(480 * screenHeight);
        // The movement region runs from x 0 to 480 scaled and from y 100 to 480 scaled. update and
        // the respawn methods keep the sprite inside it.
        bounds = new Rect(0, top, right, bottom);

        active = true;
        fadeIn = true;
    }

    /**
     * 描画処理
     * @param canvas キャンバス
     */
    public final void draw(Canvas canvas) {
        // Drawing has a side effect: once the enemy's HP is 0 or less, the target is switched off.
        // That also stops update until setActive or a respawn turns it back on.
        if (mainView.getEnemy() != null) {
            if (mainView.getEnemy().getHp() <= 0) {
                active = false;
            }
        }

        if (active) {
            Paint paint = new Paint();
            // Flash mode lets alpha climb past 255, so the value is capped here for Paint.
            paint.setAlpha(alpha > 255 ? 255 : alpha);

            // 的を描画
            if (sprite != null) sprite.drawWithPaint(canvas, paint);
        }
    }

    /**
     * アクティブ状態の設定
     * @param flg アクティブ状態
     */
    final void setActive(boolean flg) {
        active = flg;
    }

    /**
     * 更新処理
     */
    public final void update() {
        if (!active) return;

        if (mainView.getEnemy() != null) {
            // Major enemies switch to flash mode, where the target stays still at position.
            // Otherwise it bounces around at its velocity.
            if (mainView.getEnemy().isMajor()) {
                // フラッシュモード ---------------------------------------------
                int maxAlpha = mainView.getPlayer().getTotalStat5() + 600; // 出現時の透明度上限値

                // フェードアップダウン
                if (fadeIn) {
                    // Alpha rises by 70 until it reaches at least stat5 + 600, then falls by 70.
                    // draw caps alpha at 255, so a higher stat keeps the target fully opaque for
                    // longer. Example: stat 0 peaks at 630 after 9 steps and reaches 0 nine steps
                    // later.
                    alpha += 70;
                    if (alpha >= maxAlpha) {
                        fadeIn = false;
                    }

                } else if (!fadeIn){
                    alpha -= 70;
                    // At 0 the target is moved while invisible and then fades in again from there.
                    if (alpha <= 0) {
                        alpha = 0;
                        fadeIn = true;

                        // 透明な状態で再配置する
                        respawnFaded();
                    }
                }

                // 現在位置を更新した位置に設定
                sprite.setPosition2((int)position.x, (int)position.y);

            } else {
                // 通常モード --------------------------------------------------
                alpha = 255;

                // 移動
                position.x += velocity.x;
                // Position is advanced first. The edge tests below read the sprite's rect before
                // setPosition2 moves the sprite at the end of this method.
                position.y += velocity.y;

                float spriteWidth, spriteHeight;
                Rect dst = sprite.getDestRect();
                // The sprite's size is taken from its rect, so the right and bottom clamps keep
                // the whole sprite inside bounds.
                spriteWidth = dst.right - dst.left;
                spriteHeight = dst.bottom - dst.top;

                // 移動範囲内に留まるようにする
                if (sprite.getDestRect().left < bounds.left) {
                    // 領域外にはみ出さないようにする
                    position.x = bounds.left;

                    // 移動方向を反転する
                    velocity.x *= -1;
                }

                if (sprite.getDestRect().right > bounds.right) {
                    // Example: bounds.right 480 and a width of 80 snap x to 400 and send the
                    // target left.
                    position.x = bounds.right - spriteWidth;
                    velocity.x *= -1;
                }

                if (sprite.getDestRect().top < bounds.top) {
                    position.y = bounds.top;
                    velocity.y *= -1;
                }

                if (sprite.getDestRect().bottom > bounds.bottom) {
                    position.y = bounds.bottom - spriteHeight;
                    velocity.y *= -1;
                }

                // 現在位置をもとにスプライトの配置を変更
                sprite.setPosition2((int)position.x, (int)position.y);
            }
        }
    }

    /**
     * 通常の的に切り替える
     */
    public final void useNormalBitmap() {
        // Builds a new Sprite from the already decoded bitmap at the current position and scale,
        // replacing the previous one. The bitmap itself is shared and not decoded again.
        Bitmap bmp = targetBitmap;
        int x = (int)position.x;
        int y = (int)position.y;
        Context context = this.context;
        float width = ScreenScaler.getInstance().getScale().x;
        context = this.context;
        float height = ScreenScaler.getInstance().getScale().y;
        sprite = new Sprite(bmp, x, y, width, height);
    }

    /**
     * 弓用の的に切り替える
     */
    public final void useBowBitmap() {
        // Same as useNormalBitmap, but with the bow bitmap.
        int x = (int)position.x;
        int y = (int)position.y;
        float width = ScreenScaler.getInstance().getScale().x;
        float height = ScreenScaler.getInstance().getScale().y;
        sprite = new Sprite(bowBitmap, x, y, width, height);
    }

    /**
     * ランダムに配置
     */
    public final void respawn() {
        Random r = new Random();
        // The size comes from the sprite before the bitmap is chosen below, so the range fits the
        // previous bitmap's size.
        Rect dst = sprite.getDestRect();
        float spriteWidth = dst.right - dst.left;
        float spriteHeight = dst.bottom - dst.top;
        
        // 新しく配置
        int x = r.nextInt((int)(bounds.right - spriteWidth));
        // x falls in [0, right - width) and y in [top, bottom - height). Example at scale 1 with
        // an 80-pixel sprite: x is 0-399 and y is 100-399. nextInt throws if the sprite is at
        // least as wide or as tall as the region.
        int y = r.nextInt((int)(bounds.bottom - bounds.top - spriteHeight)) + bounds.top;
        position.x = x;
        position.y = y;
        // Comes back fully opaque and active, unlike respawnFaded.
        alpha = 255;
        active = true;
        fadeIn = true;

        // 装備の種別が6なら弓用の的にする
        if (mainView.getItemEffects().getItemStats(mainView.getPlayer().getItemSlot1())[1] == 6) {
            useBowBitmap();
        } else {
            useNormalBitmap();
        }
    }

    /**
     * 透明状態でランダムに配置
     */
    public final void respawnFaded() {
        Random r = new Random();
        Rect dst = sprite.getDestRect();
        float spriteWidth = dst.right - dst.left;
        float spriteHeight = dst.bottom - dst.top;
        
        // 新しく配置
        int x = r.nextInt((int)(bounds.right - spriteWidth));
        int y = r.nextInt((int)(bounds.bottom - bounds.top - spriteHeight)) + bounds.top;
        position.x = x;
        position.y = y;
        // Placement is the same as in respawn, but alpha starts at 0 with fadeIn set, so in flash
        // mode the target reappears by fading in.
        alpha = 0;
        active = true;
        fadeIn = true;

        // 装備の種別が6なら弓用の的にする
        if (mainView.getItemEffects().getItemStats(mainView.getPlayer().getItemSlot1())[1] == 6) {
            useBowBitmap();
        } else {
            useNormalBitmap();
        }
    }

    /**
     * 移動速度をランダムに
     */
    final void randomizeVelocity() {
        // Each axis is redrawn until its speed is at least 4 in either direction, giving up after
        // 101 draws and keeping the last value.
        int maxTrial = 100;

        // 速度値に合わせてランダム設定範囲の最大最小を変える
        int spd = mainView.getPlayer().getTotalStat5() / 10;
        // addition caps at 30 (stat5 of 300 or more) and narrows the range to [-(18 - addition/2),
        // 18 - addition + addition/2). Example: stat5 0 gives -18 to 18, stat5 200 gives -8 to 8,
        // and stat5 250 gives -6 to 5 because addition/2 truncates.
        int addition = (spd > 30 ? 30 : spd);
        // Logs the raw stat on each call.
        Log.d("speed", "" + mainView.getPlayer().getTotalStat5());

        // X方向の移動
        int trial = 0;
        do {
            // At addition 30 the range is -3 to 3, so no draw reaches 4 and the loop always ends
            // on the trial limit.
            velocity.x = (float)Math.random() * (36 - addition) - (18 - addition / 2);

            // 100回試行してだめだったら終了
            trial++;
            if (trial > maxTrial) break;

        } while (velocity.x < 4 && velocity.x > -4);

        // Y方向の移動
        trial = 0;
        do {
            velocity.y = (float)Math.random() * (36 - addition) - (18 - addition / 2);

            // 100回試行してだめだったら終了
            trial++;
            if (trial > maxTrial) break;

        } while (velocity.y < 4 && velocity.y > -4);
    }

    /**
     * 解放処理
     */
    public final void release() {
        // Frees the current Sprite and both decoded bitmaps, clearing each field.
        if (sprite != null) {
            sprite.recycle();
            sprite = null;
        }

        if (targetBitmap != null) {
            targetBitmap.recycle();
            targetBitmap = null;
        }

        if (bowBitmap != null) {
            bowBitmap.recycle();
            bowBitmap = null;
        }
    }

    /**
     * スプライトを取得する
     * @return スプライト
     */
    final Sprite getSprite() {
        // The instance changes whenever respawn, respawnFaded or a use…Bitmap method runs, so a
        // kept reference can go stale.
        return sprite;
    }
}

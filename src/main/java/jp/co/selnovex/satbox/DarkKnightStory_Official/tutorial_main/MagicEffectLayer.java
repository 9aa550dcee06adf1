/*
 * Keeps a queue of timed spell effects. castMagic decodes the image for the equipped slot-three
 * ability, places a sprite at the battle point, queues an entry and plays a sound. Each
 * updateEffects call lowers every entry's count by 20, rotates or shrinks its sprite, and drops
 * the entry when the count runs out. drawEffects paints live entries with their count as alpha.
 * Drain entries are also listed in drainEntries, which makes them shrink upward instead of
 * rotating. Every pass over the queue is synchronized on the list, and loadScale must run before
 * casting so scaleY is set.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

/**
 * 魔法エフェクトを描画するためのクラス
 */

public final class MagicEffectLayer {

    // 基準解像度に合わせて変形するための倍率
    private float scaleX, scaleY;

    // スプライト
    private Sprite sprite;

    // 魔法種別
    private int magicType = 0;

    // 画像描画用
    private Bitmap bitmap;

    /**
     * Shared by every decode in castMagic; RGB_565 stores two bytes per pixel and has no alpha
     * channel.
     */
    private BitmapFactory.Options decodeOptions;

    // Contextを格納
    private Context context;

    /**
     * Source of the player's slot-three ability, its item stats, the sound setting and the sound
     * pool used when casting.
     */
    private Tutorial_MainView view;

    // エフェクト描画用IDキュー
    private ArrayList effects;

    // ドレイン魔法のエントリ
    private ArrayList drainEntries;

    /**
     * コンストラクタ
     *
     * @param context 使用するActivityのContext
     */

    public MagicEffectLayer(Context context, Tutorial_MainView view){

        this.view = view;

        // ActivityのContextを保存
        this.context = context.getApplicationContext();

        // 魔法種別の初期化
        magicType = 0;

        // 画像の展開時に使用するオプションを生成
        decodeOptions = new BitmapFactory.Options();

        // メモリ消費量の少ないRGB_565に設定
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        // エフェクトキューを生成
        effects = new ArrayList();
        // Holds the same entry objects as effects, but for drain casts only; updateEffects checks
        // membership here to choose the drain animation and removes an entry from both lists when
        // it expires.
        drainEntries = new ArrayList();

    }

    /**
     * エフェクトキューに対して値を入れるメソッド
     *
     * @param sprite 追加するスプライト
     * @param index 描画回数
     */

    private static SlotInfo createEntry(Sprite sprite, int index) {

        // エントリを生成
        SlotInfo s = new SlotInfo();

        // エントリに値を設定
        s.item = sprite;
        // The index argument becomes the entry's count, which is both its remaining life and its
        // alpha. The entry's own index is used as the rotation angle in degrees and starts at 0.
        s.count = index;
        s.index = 0;

        // エントリを返す
        return s;
    }

    /**
     * エフェクト生成に必要な情報を読み込むメソッド
     */

    public final void loadScale(){

        // 画面倍率を取得
        scaleX = ScreenScaler.getInstance().getScale().x;
        // scaleY is read later by the drain effect's height changes; until this runs it is 0, so
        // drain sprites would get no extra height and no vertical shrink.
        scaleY = ScreenScaler.getInstance().getScale().y;
    }

    /**
     * 魔法を進行するメソッド
     *
     * @param battleX 戦闘時の画像X座標
     * @param battleY 戦闘時の画像Y座標
     */

    public final void castMagic(int battleX, int battleY) {

        // 現在の特殊能力を取得
        int[] spec = view.getTutorialItemHandler().getItemStats(view.getPlayer().getSlotThree());

        // 「なし」ではない場合に処理を実行
        if (spec[0] != 100) {

            // 魔法種別を取得
            magicType = spec[1];

            // 炎魔法
            if (magicType == 1) {

                // 画像を展開
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.fire_magic, decodeOptions);

                // スプライトを定義
                sprite = new Sprite(bitmap, battleX - bitmap.getWidth() / 2, battleY - bitmap.getHeight() / 2, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);

                // スプライト座標を特定し、画像を中央に持ってくる
                sprite.setPosition(battleX - bitmap.getWidth() / 2, battleY - bitmap.getHeight() / 2);

                // エフェクトをセット
                if (effects != null) {
                    // The sprite is centred on the battle point: a 200-pixel-wide image at battleX
                    // 400 starts at x 300. The add is synchronized so it cannot interleave with
                    // the loops in drawEffects or updateEffects.
                    synchronized (effects) {
                        // Starting at 255 and losing 20 per update, the count is 15 after 12
                        // updates and the entry is removed on the 13th.
                        effects.add(createEntry(sprite, 255));
                    }
                }

                // サウンドOFFの場合は処理を実行しない
                if (view.isBgmEnabled()){
                    // The sound plays only when isBgmEnabled is true; the effect is queued either
                    // way.
                    view.getSoundPool().play(view.getSoundId(13), 1.0F, 1.0F, 0, 0, 1.0F);
                }
            }

            // 氷魔法
            if (magicType == 2) {

                // 画像を展開
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ice_magic, decodeOptions);

                // スプライトを定義
                sprite = new Sprite(bitmap, battleX - bitmap.getWidth() / 2, battleY - bitmap.getHeight() / 2, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);

                // スプライト座標を特定し、画像を中央に持ってくる
                sprite.setPosition(battleX - bitmap.getWidth() / 2, battleY - bitmap.getHeight() / 2);

                // エフェクトをセット
                if (effects != null) {
                    synchronized (effects) {
                        // Ice uses the same life as fire: it starts at 255 and is gone on the 13th
                        // update.
                        effects.add(createEntry(sprite, 255));
                    }
                }

                // サウンドOFFの場合は処理を実行しない
                if (view.isBgmEnabled()){
                    view.getSoundPool().play(view.getSoundId(14), 1.0F, 1.0F, 0, 0, 1.0F);
                }
            }

            // 風魔法
            if (magicType == 3) {

                // 画像を展開
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.wind_magic, decodeOptions);

                // スプライトを定義
                sprite = new Sprite(bitmap, battleX - bitmap.getWidth() / 2, battleY - bitmap.getHeight() / 2, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);

                // スプライト座標を特定し、画像を中央に持ってくる
                sprite.setPosition(battleX - bitmap.getWidth() / 2, battleY - bitmap.getHeight() / 2);

                // エフェクトをセット
                if (effects != null) {
                    synchronized (effects) {
                        // Each branch replaces the bitmap and sprite fields, so they always refer
                        // to the latest cast; updateEffects relies on this to keep the newest
                        // sprite from being recycled.
                        effects.add(createEntry(sprite, 255));
                    }
                }

                // サウンドOFFの場合は処理を実行しない
                if (view.isBgmEnabled()){
                    view.getSoundPool().play(view.getSoundId(15), 1.0F, 1.0F, 0, 0, 1.0F);
                }
            }

            // 暗黒魔法
            if (magicType == 4) {

                // 画像を展開
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dark_magic, decodeOptions);

                // スプライトを定義
                sprite = new Sprite(bitmap, battleX - bitmap.getWidth() / 2, battleY - bitmap.getHeight() / 2, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);

                // スプライト座標を特定し、画像を中央に持ってくる
                sprite.setPosition(battleX - bitmap.getWidth() / 2, battleY - bitmap.getHeight() / 2);

                // エフェクトをセット
                if (effects != null) {
                    synchronized (effects) {
                        effects.add(createEntry(sprite, 255));
                    }
                }

                // サウンドOFFの場合は処理を実行しない
                if (view.isBgmEnabled()){
                    view.getSoundPool().play(view.getSoundId(2), 1.0F, 1.0F, 0, 0, 1.0F);
                }
            }

            // ドレイン魔法
            if (magicType == 5) {

                // 画像を展開
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.drain_magic, decodeOptions);

                // スプライトを定義
                sprite = new Sprite(bitmap, battleX - bitmap.getWidth() / 2, battleY - bitmap.getHeight(), ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);

                // スプライト座標を特定し、画像を中央に持ってくる
                sprite.setPosition(battleX - bitmap.getWidth() / 2, battleY);

                // Drain is placed differently. The constructor gets battleY minus the full height,
                // then setPosition moves the sprite to battleY. The destination rectangle is then
                // taken so it can be stretched downward.
                Rect r = sprite.getDestRect();

                // Extends the bottom by 100 reference pixels scaled to the screen, e.g. 150 pixels
                // when scaleY is 1.5; updateEffects later pulls the bottom back up.
                r.bottom += (int) (100.0f * scaleY);

                sprite.setDestRect(r);

                // エフェクトをセット
                if (effects != null) {
                    synchronized (effects) {
                        // Starting at 370, the effect stays fully opaque until the count drops to
                        // 250 after 6 updates. It is removed on the 19th update.
                        SlotInfo d = createEntry(sprite, 370);
                        // The same object goes into both lists, so updateEffects can find it in
                        // drainEntries and remove it from both when it expires.
                        effects.add(d);
                        drainEntries.add(d);
                    }
                }

                // サウンドOFFの場合は処理を実行しない
                if (view.isBgmEnabled()){
                    view.getSoundPool().play(view.getSoundId(2), 1.0F, 1.0F, 0, 0, 1.0F);
                }
            }
        }
    }

    /**
     * エフェクトを描画するメソッド
     *
     * @param c 描画に使用するキャンバス
     */

    public final void drawEffects(Canvas c) {

        // ブレンド設定用の変数を設定
        Paint blendPaint = new Paint();

        // エフェクトキューが有効な場合に描画を実行
        if (effects != null) {
            // Entries whose count has reached 0 are skipped here. updateEffects removes entries
            // once their count runs out.
            synchronized (effects) {
                // Entries are drawn in list order with alpha equal to their count, capped at 255:
                // a count of 370 draws opaque and 235 draws at 235.
                for (int pos = 0; pos < effects.size(); ++pos) {
                    if (pos <= effects.size() && effects != null && effects.get(pos) != null) {
                        if (((SlotInfo) effects.get(pos)).count > 0) {
                            if (((SlotInfo) effects.get(pos)).count > 255){
                                blendPaint.setAlpha(255);
                            } else {
                                blendPaint.setAlpha(((SlotInfo) effects.get(pos)).count);
                            }

                            if (effects.get(pos) != null) {
                                // save and restore keep one entry's rotation from carrying over to
                                // the next entry or to later drawing on the canvas.
                                c.save();
                                Sprite item = ((SlotInfo) effects.get(pos)).item;
                                // Rotates by the entry's index in degrees about the sprite's
                                // centre, so after three updates a non-drain effect is turned -60
                                // degrees about its middle.
                                c.rotate(((SlotInfo) effects.get(pos)).index, item.getPosition().x + item.getWidth() / 2, item.getPosition().y + item.getHeight() / 2);
                                ((SlotInfo) effects.get(pos)).item.drawWithPaint(c, blendPaint);
                                c.restore();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * エフェクトを更新するメソッド
     */

    public final void updateEffects() {

        // エフェクトの状態を更新(徐々に消えていく＆回転する処理を実装)
        if (effects != null) {
            // This first pass ages every entry, and the later passes see the lowered count. A fire
            // entry therefore starts shrinking on its first update, because 255 becomes 235, which
            // is at most 250.
            synchronized (effects) {
                // 有効なエフェクトを更新
                for (int pos = 0; pos < effects.size(); ++pos) {
                    SlotInfo s = (SlotInfo) effects.get(pos);
                    // The count never goes negative. An entry below 20, for example 15, is
                    // removed instead of becoming -5.
                    if (s.count >= 20) {
                        s.count -= 20;
                        effects.set(pos, s);
                    } else {
                        s.count = 0;
                        // 消えたエフェクトを削除し、最新以外の画像を解放
                        if (s.item != sprite) {
                            // The newest sprite is still held by the sprite field and is recycled
                            // by release, so only older sprites are recycled here.
                            s.item.recycle();
                        }
                        drainEntries.remove(s);
                        // pos-- makes the loop revisit the slot that the following entry has just
                        // moved into.
                        effects.remove(pos--);
                    }
                }
            }
        }

        // ドレイン魔法でない場合は回転処理を実行
        if (effects != null) {
            if (effects != null) {
                synchronized (effects) {
                    for (int pos = 0; pos < effects.size(); ++pos) {
                        SlotInfo s = (SlotInfo) effects.get(pos);
                        if (drainEntries.contains(s)) continue;
                        // Non-drain entries turn 20 degrees further in the negative direction on
                        // every update.
                        s.index -= 20;
                        effects.set(pos, s);
                    }
                }
            }
        }

        // ドレイン魔法の場合は、スプライトを上方向へ縮めていく
        if (effects != null){
            if (effects != null) {
                synchronized (effects) {
                    for (int pos = 0; pos < effects.size(); ++pos) {
                        // Each update narrows a drain sprite by 20 pixels on each side, moves its
                        // bottom up by 80 scaled pixels and moves its top up by 2. With scaleY 1,
                        // the rectangle loses 40 in width and 78 in height per update.
                        if (!drainEntries.contains(effects.get(pos))) continue;
                        // スプライトの画像座標を取得
                        Rect r = ((SlotInfo) effects.get(pos)).item.getDestRect();

                        // 残り表示回数を取得
                        int v = ((SlotInfo) effects.get(pos)).count;

                        // スプライトの表示範囲を狭めて小さくする
                        r.right -= 20;
                        r.left += 20;

                        // The compound assignment truncates the float result back to int, e.g. a
                        // bottom of 500 with scaleY 1.33 gives 500 - 106.4 = 393.
                        r.bottom -= (80.0f * scaleY);
                        r.top -= (2.0f * scaleY);

                        // スプライトを設定
                        ((SlotInfo) effects.get(pos)).item.setDestRect(r);
                    }
                }
            }
        }
        if (effects != null) {
            if (effects != null) {
                synchronized (effects) {
                    for (int pos = 0; pos < effects.size(); ++pos) {
                        if (drainEntries.contains(effects.get(pos))) continue;
                        // スプライトの画像座標を取得
                        Rect r = ((SlotInfo) effects.get(pos)).item.getDestRect();

                        // 残り表示回数を取得
                        int v = ((SlotInfo) effects.get(pos)).count;

                        // スプライトの表示範囲を狭めて小さくする
                        if (v <= 250) {
                            // Only entries with a count of at most 250 shrink, by 5 pixels on each
                            // side. A 255 entry shrinks on all 12 of its surviving updates, losing
                            // 120 pixels of width and height in total.
                            r.left += 5;
                            r.top += 5;
                            r.right -= 5;
                            r.bottom -= 5;
                        }

                        // スプライトを設定
                        ((SlotInfo) effects.get(pos)).item.setDestRect(r);
                    }
                }
            }
        }
    }

    /**
     * エフェクトをクリアするメソッド
     */

    public final void reset() {

        // エフェクトキューをクリア
        if (effects != null) {
            effects.clear();
            effects = null;
        }
        // A fresh list is always made, so reset also revives the queue after release has set
        // effects to null.
        effects = new ArrayList();
        drainEntries.clear();
    }

    /**
     * エフェクトに関するオブジェクトを破棄するメソッド
     */

    public final void release() {

        // スプライトなど各種画像データを解放
        if (sprite != null){
            // The newest sprite is recycled here because updateEffects skips it when its entry
            // expires.
            sprite.recycle();
            sprite = null;
        }

        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }

        if (effects != null) {
            effects.clear();
            // With effects null, castMagic, drawEffects and updateEffects skip their queue work
            // until reset creates a new list.
            effects = null;
        }
        drainEntries.clear();
    }
}

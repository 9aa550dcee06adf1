/*
 * Draws and animates the world-map stage-select screen on an Android Canvas: a map background, a
 * bobbing two-frame fairy, a message window, stage icons, pulsing white markers and blinking map
 * characters. The owning view constructs it, calls loadAssets once to decode bitmaps and set the
 * starting state, then calls update each frame to advance counters and draw to paint the result.
 * Taps go to hitTestStage and tapFairyButton. The view's map-layer unlock level decides which
 * icons, markers and characters appear and which stages a tap may pick. A preference flag picks
 * the starting scroll state, and release recycles the sprites and fairy frames when the screen
 * goes away.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.AnimatedTextRenderer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

public final class MapSelectDrawer {

    /**
     * Read for "FairyCostume" in the constructor and "NormalArea" in loadAssets.
     */
    private android.content.SharedPreferences prefs;

    /**
     * Source of the map layer whose getUnlockLevel() gates stage selection, icons, markers and
     * characters.
     */
    private MapSelectView mapView;

    /**
     * Twelve blinking map figures built in loadAssets; in each slot, x is reused as the current
     * alpha (0–255) and y as the per-update alpha step.
     */
    private MapSlot[] characters;
    /**
     * Application context used for every resource decode and string lookup.
     */
    private android.content.Context context;
    /**
     * Scroll direction read by update: false moves scrollArea.left up toward scrollTarget, true
     * moves it down toward 0, where the icons become visible.
     */
    private boolean scrollingBack;

    /**
     * Cached once at construction; used for the message padding and the per-update scroll step,
     * while sprites re-read ScreenScaler themselves.
     */
    private float scaleX;
    private float scaleY;

    /**
     * Counts updates up to 3, then resets when the fairy frame is swapped.
     */
    private int frameCount;
    /**
     * Which fairy frame the next swap will show: 0 means frame A comes next, 1 means frame B.
     */
    private int fairyFrameIndex;

    /** 背景画像（地図全体） */
    private Sprite background;

    /** 妖精画像 */
    private Sprite fairySprite;

    /** メッセージウィンドウ */
    private Sprite window;

    /** テキストアニメーション */
    public AnimatedTextRenderer messageBox;

    /** ステージ1 */
    private Sprite niwartStage;

    /** ステージ2 */
    private Sprite shulinkStage;

    /** ステージ3 */
    private Sprite stage3;

    /** ステージ4 */
    private Sprite stage4;

    /** キングステージ */
    private Sprite kingStage;

    /** カジノ */
    private Sprite casinoStage;

    /** エンドレスステージ */
    private Sprite endlessStage;

    /** イベントステージ */
    private Sprite eventStage;

    /** ホームアイコン */
    private Sprite fairyButton;

    /**
     * Shared by every decode in this class so all bitmaps request the same pixel config.
     */
    private android.graphics.BitmapFactory.Options decodeOptions;

    /**
     * Six translucent marker sprites placed over the first six stage icons; draw uses only indexes
     * 0 and 1.
     */
    private Sprite[] whiteIcons = new Sprite[6];
    /**
     * Per-stage countdown for the pressed image: hitTestStage sets 3, update counts down and
     * restores the normal icon when it reaches 1, and 0 means no highlight.
     */
    private int[] highlightTimers = new int[8];

    /**
     * Normal icon resources in stage order (niwart, shulink, stage3, stage4, king, casino,
     * endless, event); the index matches highlightTimers and the hit-test order.
     */
    private int[] stageIcons = new int[] {
        R.drawable.niwart_icon,
        R.drawable.shulink_icon,
        R.drawable.stage3_icon,
        R.drawable.stage4_icon,
        R.drawable.king_icon,
        R.drawable.casino_icon,
        R.drawable.endless_icon,
        R.drawable.event_icon
    };

    /**
     * Pressed-state icons in the same index order as stageIcons, shown while a stage's highlight
     * timer runs.
     */
    private int[] stageSubIcons = new int[] {
        R.drawable.niwart_icon_sub,
        R.drawable.shulink_icon_sub,
        R.drawable.stage3_icon_sub,
        R.drawable.stage4_icon_sub,
        R.drawable.king_icon_sub,
        R.drawable.casino_icon_sub,
        R.drawable.endless_icon_sub,
        R.drawable.event_icon_sub
    };

    /**
     * The two fairy animation frames picked by costume; update alternates fairySprite between
     * them.
     */
    private Bitmap fairyBitmapA;
    private Bitmap fairyBitmapB;

    /** 地図の移動先 */
    private int scrollTarget;

    /** 地図のスクロール範囲 */
    private android.graphics.Rect scrollArea;

    /**
     * 妖精の上下揺れの位相
     */
    private float wobblePhase;

    /**
     * 妖精の上下揺れの速度
     */
    private float wobbleSpeed;

    /**
     * 白アイコンの透明度 [0-100]
     */
    private int characterAlpha;

    /**
     * 白アイコンの透明度の増分
     */
    private int characterAlphaStep;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param view 表示領域
     */
    public MapSelectDrawer(android.content.Context context, MapSelectView view) {
        // Private preference file "prefkey" holds the fairy costume and the area flag.
        this.prefs = context.getSharedPreferences("prefkey", android.content.Context.MODE_PRIVATE);
        this.mapView = view;
        // The application context is kept rather than the passed one and serves all later resource
        // and string lookups.
        this.context = context.getApplicationContext();

        this.scrollingBack = false;

        // Scale is read once here, so a later change in ScreenScaler does not reach the scroll
        // step or message padding.
        this.scaleX = ScreenScaler.getInstance().getScale().x;
        this.scaleY = ScreenScaler.getInstance().getScale().y;

        this.decodeOptions = new BitmapFactory.Options();
        // RGB_565 asks for 2 bytes per pixel instead of the 4 of ARGB_8888; the decoder may still
        // choose another config when the request cannot be met.
        this.decodeOptions.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;

        // Starts every stage with no pressed-icon highlight.
        for (int i = 0; i < this.highlightTimers.length; i++) {
            highlightTimers[i] = 0;
        }

        // Built here rather than in loadAssets, so showMessage and draw can use the message box as
        // soon as the object exists.
        this.messageBox = new AnimatedTextRenderer(view);

        // 衣装番号に応じた妖精画像を読み込む
        int costumeNo = this.prefs.getInt("FairyCostume", 0);

        // First frame of the pair; fairySprite starts on it in loadAssets.
        if (this.fairyBitmapA == null) {
            if (costumeNo == 0) {
                this.fairyBitmapA =
                    BitmapFactory.decodeResource(
                        this.context.getResources(),
                        R.drawable.map_fairy,
                        this.decodeOptions
                    );
            } else if (costumeNo == 1) {
                 this.fairyBitmapA =
                     BitmapFactory.decodeResource(
                         this.context.getResources(),
                         R.drawable.map_fairy_black,
                         this.decodeOptions
                     );
            } else if (costumeNo == 2) {
                this.fairyBitmapA =
                    BitmapFactory.decodeResource(
                        this.context.getResources(),
                        R.drawable.map_fairy_white,
                        this.decodeOptions
                    );
            } else if (costumeNo == 3) {
                this.fairyBitmapA =
                    BitmapFactory.decodeResource(
                        this.context.getResources(),
                        R.drawable.map_fairy_emerald,
                        this.decodeOptions
                    );
            } else if (costumeNo == 4) {
                this.fairyBitmapA =
                        BitmapFactory.decodeResource(
                                this.context.getResources(),
                                R.drawable.map_fairy_bunny_black_1,
                                this.decodeOptions
                        );
            } else if (costumeNo == 5) {
                this.fairyBitmapA =
                        BitmapFactory.decodeResource(
                                this.context.getResources(),
                                R.drawable.map_fairy_bunny_pink_1,
                                this.decodeOptions
                        );
            } else if (costumeNo == 6) {
                this.fairyBitmapA =
                        BitmapFactory.decodeResource(
                                this.context.getResources(),
                                R.drawable.map_fairy_pink,
                                this.decodeOptions
                        );
            } else if (costumeNo == 7) {
                this.fairyBitmapA =
                        BitmapFactory.decodeResource(
                                this.context.getResources(),
                                R.drawable.map_fairy_bikini_blue,
                                this.decodeOptions
                        );
            } else if (costumeNo == 8) {
                this.fairyBitmapA =
                        BitmapFactory.decodeResource(
                                this.context.getResources(),
                                R.drawable.map_fairy_bikini_red,
                                this.decodeOptions
                        );
            } else if (costumeNo == 9) {
                this.fairyBitmapA =
                        BitmapFactory.decodeResource(
                                this.context.getResources(),
                                R.drawable.map_fairy_bikini_white,
                                this.decodeOptions
                        );
            } else if (costumeNo == 10) {
                this.fairyBitmapA =
                        BitmapFactory.decodeResource(
                                this.context.getResources(),
                                R.drawable.map_fairy_bikini_new,
                                this.decodeOptions
                        );
            } else if (costumeNo == 11) {
                this.fairyBitmapA =
                        BitmapFactory.decodeResource(
                                this.context.getResources(),
                                R.drawable.map_fairy_blue,
                                this.decodeOptions
                        );
            } else if (costumeNo == 12) {
                this.fairyBitmapA =
                        BitmapFactory.decodeResource(
                                this.context.getResources(),
                                R.drawable.map_fairy_autumn,
                                this.decodeOptions
                        );
            } else {
                this.fairyBitmapA =
                        BitmapFactory.decodeResource(
                                this.context.getResources(),
                                R.drawable.map_fairy,
                                this.decodeOptions
                        );
            }

        }

        // Second frame, chosen by the same costume mapping as frame A, so the two frames always
        // come from the same costume.
        if (this.fairyBitmapB == null) {
            if (costumeNo == 0) {
                this.fairyBitmapB =
                    BitmapFactory.decodeResource(
                        this.context.getResources(),
                        R.drawable.map_fairy2,
                        this.decodeOptions
                    );
            } else if (costumeNo == 1) {
                this.fairyBitmapB =
                    BitmapFactory.decodeResource(
                        this.context.getResources(),
                        R.drawable.map_fairy2_black,
                        this.decodeOptions
                    );
            } else if (costumeNo == 2) {
                this.fairyBitmapB =
                    BitmapFactory.decodeResource(
                        this.context.getResources(),
                        R.drawable.map_fairy2_white,
                        this.decodeOptions
                    );
            } else if (costumeNo == 3) {
                this.fairyBitmapB =
                    BitmapFactory.decodeResource(
                        this.context.getResources(),
                        R.drawable.map_fairy2_emerald,
                        this.decodeOptions
                    );
            } else if (costumeNo == 4) {
                this.fairyBitmapB =
                        BitmapFactory.decodeResource(
                                this.context.getResources(),
                                R.drawable.map_fairy_bunny_black_2,
                                this.decodeOptions
                        );
            } else if (costumeNo == 5) {
                this.fairyBitmapB =
                        BitmapFactory.decodeResource(
                                this.context.getResources(),
                                R.drawable.map_fairy_bunny_pink_2,
                                this.decodeOptions
                        );
            } else if (costumeNo == 6) {
                this.fairyBitmapB =
                        BitmapFactory.decodeResource(
                                this.context.getResources(),
                                R.drawable.map_fairy2_pink,
                                this.decodeOptions
                        );
            } else if (costumeNo == 7) {
                this.fairyBitmapB =
                        BitmapFactory.decodeResource(
                                this.context.getResources(),
                                R.drawable.map_fairy2_bikini_blue,
                                this.decodeOptions
                        );
            } else if (costumeNo == 8) {
                this.fairyBitmapB =
                        BitmapFactory.decodeResource(
                                this.context.getResources(),
                                R.drawable.map_fairy2_bikini_red,
                                this.decodeOptions
                        );
            } else if (costumeNo == 9) {
                this.fairyBitmapB =
                        BitmapFactory.decodeResource(
                                this.context.getResources(),
                                R.drawable.map_fairy2_bikini_white,
                                this.decodeOptions
                        );
            } else if (costumeNo == 10) {
                this.fairyBitmapB =
                        BitmapFactory.decodeResource(
                                this.context.getResources(),
                                R.drawable.map_fairy2_bikini_new,
                                this.decodeOptions
                        );
            } else if (costumeNo == 11) {
                this.fairyBitmapB =
                        BitmapFactory.decodeResource(
                                this.context.getResources(),
                                R.drawable.map_fairy2_blue,
                                this.decodeOptions
                        );
            } else if (costumeNo == 12) {
                this.fairyBitmapB =
                        BitmapFactory.decodeResource(
                                this.context.getResources(),
                                R.drawable.map_fairy2_autumn,
                                this.decodeOptions
                        );
            } else {
                this.fairyBitmapB =
                        BitmapFactory.decodeResource(
                                this.context.getResources(),
                                R.drawable.map_fairy2,
                                this.decodeOptions
                        );
            }
        }

        // Placeholder markers at the origin; loadAssets builds a new set and gives each a
        // position.
        for (int i = 0; i < this.whiteIcons.length; i++) {
            Bitmap bitmap =
                BitmapFactory.decodeResource(
                    this.context.getResources(),
                    R.drawable.stage_white_icon,
                    this.decodeOptions
                );

            float screenScaleX = ScreenScaler.getInstance().getScale().x;
            float screenScaleY = ScreenScaler.getInstance().getScale().y;
            this.whiteIcons[i] = new Sprite(bitmap, 0, 0, screenScaleX, screenScaleY);
        }

    }

    /**
     * タッチイベントを処理する
     *
     * @param x タッチ座標 X
     * @param y タッチ座標 Y
     * @return 座標に該当するステージ
     */
    public final int hitTestStage(float x, float y) {
        // Only the first three stage sprites are hit-tested, so the index found is 0–2 and lines
        // up with stageSubIcons and highlightTimers.
        Sprite[] sprites = new Sprite[]{
            niwartStage, shulinkStage, this.stage3
        };

        int stage = -1;

        int count = sprites.length;

        // Null sprites (before loadAssets or after release) are skipped; the first rectangle
        // containing the point wins, and its edges count as inside.
        for (int i = 0; i < count; i++) {
            if (null == sprites[i])
                continue;

            android.graphics.Rect rect = sprites[i].getDestRect();

            if (rect.left <= x && x <= rect.right
                    && rect.top  <= y && y <= rect.bottom) {

                stage = i;
                break;
            }
        }

        // Logs the raw index under tag "stage" before the unlock checks change it.
        Log.d("stage", "" + stage);

        // The pressed image and a 3-update timer are set before the unlock checks, so a locked
        // stage icon still flashes even though the tap selects nothing.
        if (stage != -1) {
            sprites[stage].setBitmap(
                    BitmapFactory.decodeResource(
                            this.context.getResources(),
                            this.stageSubIcons[stage],
                            this.decodeOptions)
            );

            this.highlightTimers[stage] = 3;
        }

        // Second stage needs an unlock level of at least 104; at 103 or below the hit is dropped.
        if (stage == 1) {
            if (this.mapView.getMapLayer().getUnlockLevel() <= 103) {
                // 未解放だった場合
                stage = -1;
            }
        }

        // Third stage needs an unlock level of at least 108.
        if (stage == 2) {
            if (this.mapView.getMapLayer().getUnlockLevel() <= 107) {
                // 未解放だった場合
                stage = -1;
            }
        }

        if (stage == 3) {
            if (this.mapView.getMapLayer().getUnlockLevel() <= 11) {
                // 未解放だった場合
                stage = -1;
            }
        }

        if (stage == 4) {
            if (this.mapView.getMapLayer().getUnlockLevel() <= 15) {
                // 未解放だった場合
                stage = -1;
            }
        }

        // Shifts the index so 0 means no hit or a locked stage and 1–3 name the stage; e.g. a tap
        // on the second icon at level 104 gives i=1 and returns 2, and at level 100 it returns 0.
        return stage + 1;
    }

    /**
     * 素材を読み込む
     */
    public final void loadAssets() {
        // Must run before update and draw: both read scrollArea, and update loops over characters,
        // with no null checks.
        Bitmap bitmap = null;

        bitmap =
            BitmapFactory.decodeResource(
                this.context.getResources(),
                R.drawable.world_map,
                this.decodeOptions
            );

        // Full map image at the origin; its destination rectangle also sets the scroll range
        // below.
        this.background =
            new Sprite(
                bitmap,
                0,
                0,
                ScreenScaler.getInstance().getScale().x,
                ScreenScaler.getInstance().getScale().y
            );

        // 妖精画像
        bitmap = this.fairyBitmapA;

        // Fairy starts on frame A at (380, 525), the rest point that update's vertical wobble is
        // added to.
        this.fairySprite =
            new Sprite(
                bitmap,
                380,
                525,
                ScreenScaler.getInstance().getScale().x,
                ScreenScaler.getInstance().getScale().y
            );

        bitmap =
            BitmapFactory.decodeResource(
                this.context.getResources(),
                R.drawable.map_window,
                this.decodeOptions
            );

        // Window sits at y=560; showMessage pads text to y=615, inside this window.
        this.window =
            new Sprite(
                bitmap,
                0,
                560,
                ScreenScaler.getInstance().getScale().x,
                ScreenScaler.getInstance().getScale().y
            );

        // ステージ1
        bitmap =
            BitmapFactory.decodeResource(
                this.context.getResources(),
                R.drawable.niwart_icon,
                this.decodeOptions
            );

        // Coordinates (240, 120) are shared with whiteIcons[0], which pulses over this icon until
        // the next stage opens.
        this.niwartStage =
            new Sprite(
                bitmap,
                240,
                120,
                ScreenScaler.getInstance().getScale().x,
                ScreenScaler.getInstance().getScale().y
            );

        // ステージ2
        bitmap =
            BitmapFactory.decodeResource(
                this.context.getResources(),
                R.drawable.shulink_icon,
                this.decodeOptions
            );

        // Same position (90, 80) as whiteIcons[1].
        this.shulinkStage =
            new Sprite(
                bitmap,
                90,
                80,
                ScreenScaler.getInstance().getScale().x,
                ScreenScaler.getInstance().getScale().y
            );

        // ステージ3
        bitmap =
            BitmapFactory.decodeResource(
                this.context.getResources(),
                R.drawable.stage3_icon,
                this.decodeOptions
            );

        // Same position (300, 300) as whiteIcons[2].
        this.stage3 =
            new Sprite(
                    bitmap,
                300,
                300,
                ScreenScaler.getInstance().getScale().x,
                ScreenScaler.getInstance().getScale().y
            );

            // ステージ4
            bitmap =
                    BitmapFactory.decodeResource(
                            this.context.getResources(),
                            R.drawable.stage4_icon,
                            this.decodeOptions
                    );

            this.stage4 =
                    new Sprite(
                            bitmap,
                            260,
                            60,
                            ScreenScaler.getInstance().getScale().x,
                            ScreenScaler.getInstance().getScale().y
                    );

        // キングステージ
        bitmap =
            BitmapFactory.decodeResource(
                this.context.getResources(),
                R.drawable.king_icon,
                this.decodeOptions
            );

        this.kingStage =
            new Sprite(
                bitmap,
                   40,
                70,
                ScreenScaler.getInstance().getScale().x,
                ScreenScaler.getInstance().getScale().y
            );

        // カジノ
        bitmap =
            BitmapFactory.decodeResource(
                this.context.getResources(),
                R.drawable.casino_icon,
                this.decodeOptions
            );

        this.casinoStage =
            new Sprite(
                bitmap,
                30,
                490,
                ScreenScaler.getInstance().getScale().x,
                ScreenScaler.getInstance().getScale().y
            );

        // エンドレス
        bitmap =
            BitmapFactory.decodeResource(
                this.context.getResources(),
                R.drawable.endless_icon,
                this.decodeOptions
            );

        this.endlessStage =
            new Sprite(
                bitmap,
                20
                ,
                150,
                ScreenScaler.getInstance().getScale().x,
                ScreenScaler.getInstance().getScale().y
            );

        // イベント
        bitmap =
            BitmapFactory.decodeResource(
                this.context.getResources(),
                R.drawable.event_icon,
                this.decodeOptions
            );

        this.eventStage =
            new Sprite(
                bitmap
                ,
                20
                ,
                20
                ,
                ScreenScaler.getInstance().getScale().x,
                ScreenScaler.getInstance().getScale().y
            );


        // ホームアイコン
        bitmap =
            BitmapFactory.decodeResource(
                this.context.getResources(),
                R.drawable.home_icon,
                this.decodeOptions
            );

        // Home button at (330, 40); tapFairyButton tests taps against its rectangle.
        this.fairyButton =
            new Sprite(
                bitmap,
                330,
                40,
                ScreenScaler.getInstance().getScale().x,
                ScreenScaler.getInstance().getScale().y
            );

        // Replaces the constructor's placeholder markers with fresh sprites for this load.
        for (int i = 0; i < this.whiteIcons.length; i++) {
            Bitmap b =
                BitmapFactory.decodeResource(
                    this.context.getResources(),
                    R.drawable.stage_white_icon,
                    this.decodeOptions
                );

            this.whiteIcons[i] =
                new Sprite(
                    b,
                    0,
                    0,
                    ScreenScaler.getInstance().getScale().x,
                    ScreenScaler.getInstance().getScale().y
                );
        }

        // Each marker is placed at the same coordinates as the stage icon with the same index, so
        // the pulse lies exactly over that icon.
        this.whiteIcons[0].setPosition(240f, 120f);
        this.whiteIcons[1].setPosition(90f, 80f);
        this.whiteIcons[2].setPosition(300f, 300f);
        this.whiteIcons[3].setPosition(260f, 60f);
        this.whiteIcons[4].setPosition(40f, 70f);
        this.whiteIcons[5].setPosition(30f, 490f);

        // White-marker alpha starts fully clear and rises by 10 per update.
        this.characterAlpha = 0;
        this.characterAlphaStep = 10;

        // 地図スクロール範囲
        if (this.prefs.getBoolean("NormalArea", true)) {
            this.scrollArea = this.background.getDestRect();
            this.scrollTarget = this.scrollArea.right;
            this.scrollArea.left = this.scrollTarget;
            this.scrollingBack = false;
        }
        // 通常エリア以外の場合
        else {
            this.scrollArea = this.background.getDestRect();
            this.scrollTarget = this.scrollArea.right;
            this.scrollArea.left = 0;
            this.scrollingBack = true;
        }

        // 地図上のキャラクターの初期化
        this.characters = new MapSlot[12];

        for (int i = 0; i < this.characters.length; i++) {
            this.characters[i] = new MapSlot();

            this.characters[i].image =
                new Sprite(
                    BitmapFactory.decodeResource(
                        this.context.getResources(),
                        R.drawable.map_char,
                        this.decodeOptions
                    ),
                    0,
                    0,
                    ScreenScaler.getInstance().getScale().x,
                    ScreenScaler.getInstance().getScale().y
                );

            // Alpha starts staggered so the figures blink out of phase: slot 0 starts at 240, slot
            // 1 at 220, down to slot 11 at 20, all rising by 10 per update.
            this.characters[i].x = (this.characters.length - i) * 20;
            this.characters[i].y = 10;
            this.characters[i].index = 0;
            this.characters[i].cleared = false;
        }

        // Fixed positions, given in the same coordinate space the other sprites use.
        this.characters[0].image.setPosition(220f, 100f);
        this.characters[1].image.setPosition(160f, 115f);
        this.characters[2].image.setPosition(220f, 165f);

        this.characters[3].image.setPosition(280f, 215f);
        this.characters[4].image.setPosition(340f, 265f);
        this.characters[5].image.setPosition(260f, 275f);

        this.characters[6].image.setPosition(260f, 200f);
        this.characters[7].image.setPosition(290f, 150f);
        this.characters[8].image.setPosition(320f, 100f);

        this.characters[9].image.setPosition(230f, 65f);
        this.characters[10].image.setPosition(207f, 70f);
        this.characters[11].image.setPosition(184f, 75f);

        this.characters[0].index = this.characters[1].index = this.characters[2].index = 0;
        this.characters[3].index = this.characters[4].index = this.characters[5].index = 0;
        this.characters[6].index = this.characters[7].index = this.characters[8].index = 0;
        this.characters[9].index = this.characters[10].index = this.characters[11].index = 0;

        // Slot 0 becomes visible from unlock level 104; draw only paints slots marked cleared.
        if (this.mapView.getMapLayer().getUnlockLevel() >= 104) {
            this.characters[0].cleared = true;
        }

        // Slots 1–4 become visible from level 108; this method marks no other slots as cleared.
        if (this.mapView.getMapLayer().getUnlockLevel() >= 108) {
            this.characters[1].cleared = true;
            this.characters[2].cleared = true;
            this.characters[3].cleared = true;
            this.characters[4].cleared = true;
        }

        // Wobble phase advances 0.2 per update, giving about 30 updates per cycle before the reset
        // in update.
        this.wobblePhase = 0f;
        this.wobbleSpeed = 0.2f;

        this.frameCount = 0;
        this.fairyFrameIndex = 0;

        // A fixed prompt is shown only when the map starts already scrolled back to 0.
        if (this.scrollingBack) {
            this.showMessage("\u653b\u3081\u8fbc\u3080\u56fd\u3092\u9078\u3093\u3067\u306d\u3002");
        }
    }

    /**
     * 地図を書く
     */
    public final synchronized void draw(Canvas canvas) {
        // Paint order sets layering: background, fairy, window, then map icons, and the message
        // box last so its text lies on top.
        Paint paint = new Paint();

        if (background != null) {
            background.draw(canvas);
        }

        if (this.fairySprite != null) {
            this.fairySprite.draw(canvas);
        }

        if (this.window != null) {
            this.window.draw(canvas);
        }

        // Icons, markers and figures appear only once the scroll has reached exactly 0; update
        // clamps left to 0, so the value lands on 0 instead of stepping past it.
        if (this.scrollArea.left == 0) {

            if (this.niwartStage != null) {
                this.niwartStage.draw(canvas);
            }

            // Marker alpha from characterAlpha (0–100), so a marker is at most about 40% opaque;
            // the loop below overwrites this alpha per figure.
            paint.setAlpha(this.characterAlpha);

            // Second stage icon appears from level 104, matching the unlock rule in hitTestStage.
            if (this.mapView.getMapLayer() != null
                    && this.mapView.getMapLayer().getUnlockLevel() >= 104
                    && this.shulinkStage != null) {
                this.shulinkStage.draw(canvas);
            }

            if (this.fairyButton != null) {
                this.fairyButton.draw(canvas);
            }

            // Marker shows the next stage to play: below 104 it pulses over the first icon, from
            // 104 to 107 over the second, and from 108 no marker is drawn.
            if (this.mapView.getMapLayer() != null
                    && this.mapView.getMapLayer().getUnlockLevel() < 108) {
                if (this.mapView.getMapLayer().getUnlockLevel() >= 104) {
                    if (this.whiteIcons[1] != null) {
                        this.whiteIcons[1].drawWithPaint(canvas, paint);
                    }
                } else if (this.whiteIcons[0] != null) {
                    this.whiteIcons[0].drawWithPaint(canvas, paint);
                }
            }

            if (this.characters != null) {
                int count = this.characters.length;

                for (int i = 0; i < count; i++) {
                    // Each figure's own blink value (0–255) becomes the paint alpha before its
                    // image is drawn.
                    paint.setAlpha(this.characters[i].x);

                    if (this.characters[i].cleared
                        && this.characters[i].image != null) {

                        this.characters[i].image
                            .drawWithPaint(canvas, paint);
                    }
                }
            }
        }
        // Drawn outside the scroll check, so messages stay visible while the map is still moving.
        this.messageBox.draw(canvas);
    }

    /**
     * Sets layout and timing options before setText, then relayoutTimed and startTyping, so the
     * text is laid out and typed with these settings.
     */
    public final void showMessage(String mes) {
        this.messageBox.autoRelayout = false;
        this.messageBox.resetTextSize();
        this.messageBox.fadeDelay = 50;
        this.messageBox.setNarrowLines();
        // Padding is given in design units and scaled, e.g. scaleX=2 and scaleY=2 give a left pad
        // of 40 and a top pad of 1230.
        this.messageBox.setPadding((int) (20f * this.scaleX), (int) (615f * this.scaleY), 0);
        this.messageBox.setHorizontal();
        this.messageBox.setText(mes);
        this.messageBox.relayoutTimed();
        this.messageBox.startTyping();
    }

    final boolean isScrollingBack() {
        return this.scrollingBack;
    }

    /**
     * Called from the package to reverse the scroll; update then moves scrollArea.left toward 0
     * when true, or toward scrollTarget when false.
     */
    final void setScrollingBack(boolean value) {
        this.scrollingBack = value;
    }

    /**
     * 地図の状態を更新する
     */
    public final void update() {
        // Frame swap every third update: the first swap shows A and sets index 1, the next shows B
        // and sets 0, so one full A/B cycle takes 6 updates.
        this.frameCount++;

        if (this.frameCount >= 3) {
            // 3フレームごとに妖精画像を切り替える
            if (this.fairyFrameIndex == 1) {
                this.fairySprite.setBitmap(this.fairyBitmapB);
                this.fairyFrameIndex = 0;
            } else if (this.fairyFrameIndex == 0) {
                this.fairySprite.setBitmap(this.fairyBitmapA);
                this.fairyFrameIndex = 1;
            }

            this.frameCount = 0;
        }

        // 地図をスクロールさせる
        if (!this.scrollingBack) {
            // The step is a float added to an int field, so the compound assignment truncates it,
            // e.g. scaleX=1.5 moves 120 pixels per update; the clamp stops exactly at
            // scrollTarget.
            if (this.scrollArea.left < this.scrollTarget) {
                this.scrollArea.left += 80f * this.scaleX;

                if (this.scrollArea.left > this.scrollTarget) {
                    this.scrollArea.left = this.scrollTarget;
                }
            }
        } else {
            // Moving back clamps at 0 so that the exact-zero check in draw becomes true.
            if (this.scrollArea.left > 0) {
                this.scrollArea.left -= 80f * this.scaleX;

                if (this.scrollArea.left < 0) {
                    this.scrollArea.left = 0;
                }
            }
        }

        // キャラクターの透明度を更新する
        for (int i = 0; i < this.characters.length; i++) {
            // Figure blink: slot 0 goes 240, 250, 260 and is clamped to 255 with the step set to
            // -20, falls 235 … 15, -5, then is clamped to 0 with the step back to +10.
            this.characters[i].x += this.characters[i].y;

            if (this.characters[i].x > 255 && this.characters[i].y > 0) {
                this.characters[i].x = 255;
                this.characters[i].y = -20;
            }

            if (this.characters[i].x < 0 && this.characters[i].y < 0) {
                this.characters[i].x = 0;
                this.characters[i].y = 10;
            }
        }

        // Marker pulse goes 0, 10, … 100, 110 and is clamped to 100 with the step set to -10, then
        // falls to -10, is clamped to 0 and rises again, a cycle of about 20 updates.
        this.characterAlpha += this.characterAlphaStep;

        if (this.characterAlpha > 100 && this.characterAlphaStep > 0) {
            this.characterAlpha = 100;
            this.characterAlphaStep = -10;
        }

        if (this.characterAlpha < 0 && this.characterAlphaStep < 0) {
            this.characterAlpha = 0;
            this.characterAlphaStep = 10;
        }

        // Same three-sprite order as hitTestStage, so highlightTimers[i] pairs with the sprite it
        // highlighted.
        Sprite[] sprites = new Sprite[] {
                this.niwartStage,
                this.shulinkStage,
                this.stage3,
        };

        for (int i = 0; i < sprites.length; i++) {
            if (this.highlightTimers[i] > 0) {
                // After a tap sets 3, the timer goes 3→2 and 2→1 on the first two updates; on the
                // third it reads 1, restores the normal icon, and drops to 0.
                if (this.highlightTimers[i] == 1) {
                    sprites[i].setBitmap(
                            BitmapFactory.decodeResource(
                                    this.context.getResources(),
                                    this.stageIcons[i],
                                    this.decodeOptions)
                    );
                }

                highlightTimers[i]--;
            }
        }

        this.wobblePhase += this.wobbleSpeed;

        // Phase resets to 0 once above 6, just short of a full 2π cosine period, so the fairy
        // snaps back to the top of its bob.
        if (this.wobblePhase > (2f * 3f)) {
            // 6 を超えたら位相を戻す
            this.wobblePhase = 0f;
        }
        // -10 から 10 の上下揺れ
        double wy = (10f * Math.cos(this.wobblePhase));

        if (this.fairySprite != null) {
            fairySprite.setPosition(380, (float)(525d + wy));
        }
    }

    /**
     * ホームボタン
     *
     * @param x タッチ座標 X
     * @param y タッチ座標 Y
     * @return タッチされたか？
     */
    public final boolean tapFairyButton(float x, float y) {
        // Before loadAssets or after release there is no button, so no tap can hit it.
        if (this.fairyButton == null) {
            return false;
        }

        android.graphics.Rect rect = this.fairyButton.getDestRect();

        // Edges count as inside; a hit shows the fairy string resource in the message box and
        // returns true.
        if (rect.left <= x && x <= rect.right
                && rect.top  <= y && y <= rect.bottom) {
            this.showMessage(this.context.getString(R.string.map_select_firy));
            return true;
        }

        return false;
    }

    /**
     * 素材を開放する
     */
    public final void release() {
        // Each field is recycled and set to null; update calls fairySprite.setBitmap without a
        // null check, so update must not run after release.
        if (background != null) {
            background.recycle();
            background = null;
        }

        if (this.fairySprite != null) {
            this.fairySprite.recycle();
            this.fairySprite = null;
        }

        // The two fairy frames live in their own fields apart from fairySprite, so they are
        // recycled here as well.
        if (this.fairyBitmapA != null) {
            this.fairyBitmapA.recycle();
            this.fairyBitmapA = null;
        }

        if (this.fairyBitmapB != null) {
            this.fairyBitmapB.recycle();
            this.fairyBitmapB = null;
        }

        if (window != null) {
            window.recycle();
            window = null;
        }

        if (this.niwartStage != null) {
            this.niwartStage.recycle();
            this.niwartStage = null;
        }

        if (this.shulinkStage != null) {
            this.shulinkStage.recycle();
            this.shulinkStage = null;
        }

        if (this.stage3 != null) {
            this.stage3.recycle();
            this.stage3 = null;
        }

        if (this.stage4 != null) {
            this.stage4.recycle();
            this.stage4 = null;
        }

        if (this.kingStage != null) {
            this.kingStage.recycle();
            this.kingStage = null;
        }

        if (this.casinoStage != null) {
            this.casinoStage.recycle();
            this.casinoStage = null;
        }

        if (this.endlessStage != null) {
            this.endlessStage.recycle();
            this.endlessStage = null;
        }

        if (this.eventStage != null) {
            this.eventStage.recycle();
            this.eventStage = null;
        }

        if (this.fairyButton != null) {
            this.fairyButton.recycle();
            this.fairyButton = null;
        }

        // Only the marker entries are nulled; the array itself stays, so its length stays six.
        for (int i = 0; i < this.whiteIcons.length; i++) {
            if (this.whiteIcons[i] != null) {
                this.whiteIcons[i].recycle();
                this.whiteIcons[i] = null;
            }
        }

        // Figure slots and their blink values remain; only their images are recycled and cleared.
        if (this.characters != null) {
            for (int i = 0; i < this.characters.length; i++) {
                if (this.characters[i] != null && this.characters[i].image != null) {
                    this.characters[i].image.recycle();
                    this.characters[i].image = null;
                }
            }
        }
    }
}

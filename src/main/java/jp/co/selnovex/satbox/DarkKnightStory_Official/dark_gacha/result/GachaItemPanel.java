/*
 * Shows the prize image and writes the prize's name and description into the result frame's
 * message box. showItem looks up the item's id in ItemTable and decodes its image, replacing any
 * earlier bitmap and sprite. It then centres the sprite on the result view and configures and
 * starts the message box held by ResultFramePanel. draw paints the current sprite each frame, and
 * release frees both the sprite and the bitmap.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.result;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

public final class GachaItemPanel{


    float screenHeight;
    float screenWidth;
    SharedPreferences prefs;
    private Sprite sprite;
    GachaResultView resultView;
    private Bitmap bitmap;
    private Context context;
    private BitmapFactory.Options options;

    public GachaItemPanel(Context context,GachaResultView resultView) {
        this.resultView = resultView;
        this.context = context;
        options = new BitmapFactory.Options();
        // Images are decoded as 16-bit RGB_565, which uses half the memory of ARGB_8888 but has no
        // alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
    }

    /**
     * 初期化
     */
    public void load() {
        // load runs once from the view's init and again on the render thread after surfaceCreated
        // has updated the ScreenScaler, so these fields end up with the updated scale.
        screenWidth = ScreenScaler.getInstance().getScale().x;
        screenHeight = ScreenScaler.getInstance().getScale().y;

        // シェアプレファレンス
        prefs = context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
    }

    /**
     * アイテムの画像を表示
     * @param canvas キャンバス
     */
    public void draw(Canvas canvas) {

        Paint paint = new Paint();
        // sprite is null until showItem has run and again after release, so draw does nothing in
        // those states.
        if(this.sprite != null)
           this.sprite.drawWithPaint(canvas,paint);
    }


    /**
     * Always returns true. The sprite is placed at y 200 and centred on x: with getRight() 1080
     * and a sprite width of 400, x = 540 - 200 = 340.
     */
    public boolean showItem(String item,int price) {

        // IDの取得
        int id = ItemTable.getItemId(item);

        // 画像の取得
        if(bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), ItemTable.imageIds[id], options);
        }
        else {
            // The previous image is recycled before the new one is decoded, so at most one prize
            // bitmap is held.
            bitmap.recycle();
            bitmap = BitmapFactory.decodeResource(context.getResources(), ItemTable.imageIds[id], options);
        }
        // スプライトを使用している場合は解放する
        if(this.sprite != null) this.sprite.recycle();

        // スプライトを作成
        this.sprite = new Sprite(bitmap,0,200,
                                ScreenScaler.getInstance().getScale().x,
                                ScreenScaler.getInstance().getScale().y);

        // ここで座標を調整
        this.sprite.setPosition(resultView.getRight()/2-sprite.getWidth()/2,(int)sprite.getPosition().y);
        // メッセ―ジを変更
        ResultFramePanel framePanel = resultView.getFramePanel();

        String extra = "";
        // 商品価値が100未満なら
        if(price < 100) {
            // With price 50 the message gains this extra line; GachaResultView adds the matching
            // 闘争の証 to the stored list under the same price < 100 test.
            extra += "\n+闘争の証をGET!";
        }
        String message = ItemTable.itemNames[id] + "\n" + ItemTable.itemDescriptions[id]+extra;
        // The layout settings are applied before setText, and relayoutTimed runs before
        // startTyping, so the text is laid out with these settings before typing begins.
        framePanel.messageBox.autoRelayout = false;
        framePanel.messageBox.resetTextSize();
        framePanel.messageBox.fadeDelay = 5;
        framePanel.messageBox.setNarrowLines();
        // Padding is scaled by the frame panel's screen scale: at 1.5, this gives 45 on x and
        // 934.5 truncated to 934 on y.
        framePanel.messageBox.setPadding( (int)(30*framePanel.screenWidth),(int)(623*framePanel.screenHeight),0);
        framePanel.messageBox.setHorizontal();
        framePanel.messageBox.setText(message);
        framePanel.messageBox.relayoutTimed();
        framePanel.messageBox.startTyping();

        return true;
    }
    /**
     * 描画資源の解放
     */
    public void release() {
        // Each field is nulled after being recycled, so calling release again does nothing and
        // draw skips the sprite.
        if(this.sprite != null) {
            sprite.recycle();
            sprite = null;
        }
        if(bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

}

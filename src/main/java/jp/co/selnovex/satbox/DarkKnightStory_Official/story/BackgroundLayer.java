/*
 * Draws the story backdrop: a base image plus seven overlay images that start invisible and fade
 * in one at a time as the text advances. load decodes all bitmaps. advance gives one overlay its
 * first nonzero alpha, fadeIn raises every started overlay each frame, and draw paints the base
 * image and then each visible overlay with its alpha. The alphas array is the state these calls
 * share, and release recycles the bitmaps.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.story;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

/**
 * ストーリー画面の背景イメージ担当
 *
 *
 */
public final class BackgroundLayer
{

	private StoryView view;
    private Context appContext;

    /** イメージ */
    private Sprite sprite;
    /**
     * Overlay sprites, indexed the same as alphas and as the layerID table in load.
     */
    private Sprite[] layers;
    int layerCount = 7;
    /**
     * Paint alpha for each overlay; 0 means not yet started, which both draw and fadeIn use to
     * skip the overlay.
     */
    private int[] alphas;
    /** 画像処理オプション設定 */
    private BitmapFactory.Options decodeOptions;

    private boolean ready;

	// ----------------------------------------------------------------------------
	/** コンストラクタ <p>
	 *****************************************************************************/
	public BackgroundLayer(Context context,StoryView p_view)
	{
		view = p_view;
		appContext = context.getApplicationContext();
		ready = true;

		/** 画像読み込み時イメージオプションを設定 16bitカラーを使用 */
        decodeOptions = new BitmapFactory.Options();
        // RGB_565 bitmaps carry no alpha channel, so overlay transparency comes only from the
        // Paint alpha set in draw.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        layers = new Sprite[layerCount];
        alphas = new int[layerCount];
	}

	// ----------------------------------------------------------------------------
	/**
	 * 画像読み込み処理<p>
	 *****************************************************************************/
	public final void load(){

		Bitmap bitmap;
		int[] layerID = {
				R.drawable.world1,
				R.drawable.world2,
				R.drawable.world3,
				R.drawable.world4,
				R.drawable.world5,
				R.drawable.world6,
				R.drawable.world7
		};

		bitmap = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.world,
				decodeOptions);
		sprite = new Sprite(
				bitmap,
				0,50,
				ScreenScaler.getInstance().getScale().x,
				ScreenScaler.getInstance().getScale().y);

		// Each overlay is reset to alpha 0 here, so reloading hides all overlays again.
		for (int i=0;i<layerCount;i++) {
			alphas[i] = 0;
			layers[i] = new Sprite(
					BitmapFactory.decodeResource(appContext.getResources(), layerID[i],decodeOptions),
					0,50,
					ScreenScaler.getInstance().getScale().x,
					ScreenScaler.getInstance().getScale().y);
		}

	}

	// ----------------------------------------------------------------------------
	/**
	 * 背景を変更する<p>
	 *****************************************************************************/
	public final void advance(int lineIndex) {
		switch(lineIndex) {
		case 2:
			alphas[4] += 2;
			break;
		case 3:
			alphas[1] += 2;
			break;
		case 4:
			alphas[5] += 2;
			break;
		case 5:
			alphas[6] += 2;
			break;
		case 6:
			alphas[2] += 2;
			break;
		case 7:
			alphas[0] += 2;
			break;
		case 8:
			alphas[3] += 2;
			break;
		default:
			break;
		}
	}
	
	// ----------------------------------------------------------------------------
	/** 画面表示<p>
	 *
	 * @param canvas Canvas
	 *****************************************************************************/
	public final synchronized void draw(Canvas canvas)
	{

		Paint pt = new Paint();
		
		/** 背景 */
		if(sprite != null)
		{

				sprite.draw(canvas);
		}
		
		/** 背景 */
		for (int i=0;i<layerCount;i++) {
			// A zero alpha skips the draw entirely, which keeps unstarted overlays off screen.
			if(layers[i] != null && alphas[i] != 0)
			{
				pt.setAlpha(alphas[i]);
				layers[i].drawWithPaint(canvas, pt);
			}
		}

	}

	// ----------------------------------------------------------------------------
	/** 背景フェードイン<p>
	 *
	 *****************************************************************************/
	public final void fadeIn()
	{
		for(int i=0;i<layerCount;i++) {
			// Example: an overlay started at 2 reaches 254 after 63 calls, and the 64th call
			// clamps 258 to 255.
			if (alphas[i] != 0) {
				alphas[i] += 4;
				if (alphas[i] > 255) {
					alphas[i] = 255;
				}
			}
			
		}
	}

	// ----------------------------------------------------------------------------
	/** 解放処理<p>
	 *
	 *****************************************************************************/
	public final void release(){

		/** メイン **/
		if(sprite != null)
		{
			sprite.recycle();
			sprite = null;
		}
		
		/** メイン **/
		for (int i=0;i<layerCount;i++) {
			if(layers[i] != null)
			{
				layers[i].recycle();
				layers[i] = null;
			}
		}

	}

}

/*
 * Draws a message frame at the bottom of the screen, with a dashed title line and a RubyTextView
 * body that reveals its text. load must run before draw, because it reads the screen scale, sets
 * textY and builds the frame sprite. title is only set by show. release recycles the sprite and
 * clears the text's glyphs.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.minigame;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

public final class MessageBox {
	
	private Context appContext;
	private MiniGameView view;
	
	float scaleX;
	float scaleY;
	private int savedTop;
	private int savedBottom;

	private Rect destRect;
	private BitmapFactory.Options options;
	
	private Sprite frame;
	
	int offsetX;
	int offsetY;
	/**
	 * Replaced by 600 times scaleY in load.
	 */
	float textY = 620f;
	private boolean enabled;
	private int frameCount;
	private int selected;
	private int alpha;
	public RubyTextView text;
	private String title;
	private int slideOffset;
	
	public MessageBox(Context context, MiniGameView view) {
		this.view = view;
		        
		appContext = context.getApplicationContext();
		
		offsetX = 0;
		offsetY = 0;
		enabled = true;
		frameCount = 0;
		selected = 0;
		alpha = 255;
		slideOffset = -20;
        options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        title = null;
        text = new RubyTextView(view);  
	}

	public final void load() {
		Resources res = appContext.getResources();
		scaleX = ScreenScaler.getInstance().getScale().x;
		scaleY = ScreenScaler.getInstance().getScale().y;
		textY = 600f * scaleY;
		Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.waku_bottom, this.options);
		this.frame = new Sprite(bitmap, 0, 480, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		this.destRect = this.frame.getDestRect();
		// The original bottom is kept in savedBottom. The rectangle returned by getDestRect then
		// has its bottom set to its top, which leaves it with zero height.
		this.savedBottom = this.destRect.bottom;
		this.savedTop = this.destRect.top;
		this.destRect.bottom = savedTop;
	 }

	public final synchronized void draw(Canvas canvas) {
		Paint paint = new Paint();
		if (this.frame != null) {
			this.frame.draw(canvas);
		}
		paint.setAlpha(this.alpha);
		paint.setAlpha(255);
		paint.setColor(Color.WHITE);
		paint.setTextSize(20f);
		paint.setAntiAlias(true);
		// The title baseline is at textY, and the body starts 24 scaled units lower. With scaleY
		// 1.0, the title sits at 600 and the body padding top is 624.
		canvas.drawText(this.title, 30f * this.scaleX, this.textY, paint);
		this.text.draw(canvas);
	}
	
	/**
	 * Shows name as a dash-framed title and reveals message below it. autoRelayout is
	 * switched off so the setters that follow can be applied, and the layout is then rebuilt once
	 * by relayout before the reveal starts.
	 */
	public final void show(String name, String message) {
		this.title = ("— " + name + " —");
		this.text.autoRelayout = false;
		this.text.resetTextSize();
		this.text.revealDelay = 50;
		this.text.setLineGap();
		// With scaleX and scaleY both 1.5, the left padding is 45 and the top padding is 900 plus
		// 36, which is 936.
		this.text.setPadding((int)(30f * this.scaleX), (int)(textY + 24f * scaleY));
		this.text.setHorizontal();
		this.text.setText(message);
		this.text.relayout();
		this.text.startReveal();
	}
	
	public final void release() {
		if (frame != null) {
			// frame is nulled after recycling so that draw skips it.
			frame.recycle();
			frame = null;
		}
		text.clearGlyphs();
	}


}

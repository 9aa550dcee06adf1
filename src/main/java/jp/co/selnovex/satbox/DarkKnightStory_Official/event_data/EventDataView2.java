/*
 * Draws and animates an event statistics screen: four rows, each with an emblem, a bar sized by a
 * win count, a label and a count text, plus back and help buttons and a scrolling help line. The
 * owner calls loadBitmaps first, then setWinCounts, which sets the bar targets and starts the
 * animation. Each call to update advances the bar easing, the text slide, the button press timers
 * and the ticker. draw renders the current state, and handleTouch records a released control as a
 * code that consumeSelection hands out once. recycleBitmaps frees the images, after which
 * loadBitmaps can rebuild them.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Size;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Vector2F;

/**
 * Text positions below are in unscaled units and are multiplied by the ScreenScaler scale only
 * when drawn.
 */
public final class EventDataView2
{
    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private BitmapFactory.Options decodeOptions;
    private Sprite bannerSprite;
    private Sprite backFrameSprite;
    private Sprite emblem1Sprite;
    private Bitmap emblem1Bitmap;
    private Bitmap emblem1PressedBitmap;
    /**
     * Steps left showing emblem1PressedBitmap after a release; the other emblem and button timers
     * follow the same pattern, and while any of them is above zero handleTouch ignores input.
     */
    private int emblem1Timer;
    private Sprite emblem2Sprite;
    private Bitmap emblem2Bitmap;
    private Bitmap emblem2PressedBitmap;
    private int emblem2Timer;
    private Sprite emblem3Sprite;
    private Bitmap emblem3Bitmap;
    private Bitmap emblem3PressedBitmap;
    private int emblem3Timer;
    private Sprite emblem4Sprite;
    private Bitmap emblem4Bitmap;
    private Bitmap emblem4PressedBitmap;
    private int emblem4Timer;
    private Sprite graphSprite;
    /**
     * Copy of the graph sprite's dest rect, taken in loadBitmaps; only its width is used, as the
     * scale for bar lengths in setWinCounts.
     */
    private Rect graphBounds;
    private Bitmap backButtonBitmap;
    private Bitmap backButtonPressedBitmap;
    private Sprite backButtonSprite;
    private int backButtonTimer;
    private Bitmap helpButtonBitmap;
    private Bitmap helpButtonPressedBitmap;
    private Sprite helpButtonSprite;
    private int helpButtonTimer;
    private ScreenScaler screenInfo;
    /**
     * Current x of each row's count text and label, eased left by update from the start values set
     * in the constructor.
     */
    private float winCountX[], labelX[];

    // 勝利数バーの長さ
    private float barLengths[];
    /**
     * Lengths, in the same units as graphBounds, that barLengths eases toward; set by
     * setWinCounts.
     */
    private float targetBarLengths[];
    /**
     * Largest count times 1.025, never 0, used as the divisor for bar lengths.
     */
    private float maxWinCount;
    
    // 勝利数カウント
    private float winCounts[];
    
    // アニメーション
    private int animating;
    
    /**
     * Code of the last released control: 0 none, 1 help, 2 back, 3 to 6 emblems 1 to 4; cleared by
     * consumeSelection.
     */
    private int pendingSelection;
    
    /**
     * X of the first help text copy; the second copy is drawn 1200 units further right.
     */
    private float scrollOffset;
    /**
     * Steps to wait before the ticker starts moving, reloaded on each wrap.
     */
    private int scrollDelay;
    /**
     * Row index 0 to 3 of the emblem last released.
     */
    private int lastSelected;

	public EventDataView2(Context context)
    {
        this.context							= context;
        
        prefs									= this.context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
        prefsEditor							    = prefs.edit();

        decodeOptions                            = new BitmapFactory.Options();
        // RGB_565 uses half the memory per pixel of ARGB_8888 but keeps no alpha, so these images
        // draw opaque.
        decodeOptions.inPreferredConfig          = Bitmap.Config.RGB_565;
        
        barLengths                              = new float[4];
        targetBarLengths                        = new float[4];
        winCounts								= new float[4];
        
        winCountX                               = new float[4];
        labelX                                  = new float[4];

        for (int i = 0; i < 4; ++i)
        {
        	barLengths[i] = targetBarLengths[i] = winCounts[i] = 0.0f;
        }
        
        // Count texts and labels start to the right of where they settle, 50 units apart per row,
        // and slide left once update runs.
        winCountX[0] = 550.0f;
        winCountX[1] = 600.0f;
        winCountX[2] = 650.0f;
        winCountX[3] = 700.0f;
        labelX[0] = 550.0f;
        labelX[1] = 600.0f;
        labelX[2] = 650.0f;
        labelX[3] = 700.0f;
        
        maxWinCount = 0.0f;
        
        screenInfo = ScreenScaler.getInstance();

        pendingSelection = 0;
        // Ticker starts at 15 and waits 15 update calls before it moves.
        scrollOffset = 15.0f;
        scrollDelay = 15;
        animating = 0;
        lastSelected = 0;
    }

    /**
     * Box overlap test with inclusive edges, so boxes that only touch still hit. Example: A at x 0
     * with width 30 and B at x 30 hit, since 0 + 30 >= 30.
     */
    private static boolean hitTest(Vector2F posA, Size sizeA, Vector2F posB, Size sizeB)
    {
        return posA.x + sizeA.width >= posB.x && posA.x <= posB.x + sizeB.width && posA.y + sizeA.height >= posB.y && posA.y <= posB.y + sizeB.height;
    }

    /**
     * Each sprite is decoded only while its field is null, so repeated calls reuse loaded images;
     * emblems and buttons keep both normal and pressed bitmaps in fields so handleTouch and update
     * can swap them.
     */
    public final void loadBitmaps() {
    	if (bannerSprite == null) {
            bannerSprite = new Sprite(BitmapFactory.decodeResource(context.getResources(), R.drawable.event_data_title_banner, decodeOptions), 14, 5, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        }
    	if (backFrameSprite == null) {
            backFrameSprite = new Sprite(BitmapFactory.decodeResource(context.getResources(), R.drawable.event_data_back_frame, decodeOptions), 14, 110, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        }
    	if (emblem1Sprite == null) {
            emblem1Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_emblem1, decodeOptions);
            emblem1PressedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_emblem1_r, decodeOptions);
            emblem1Sprite = new Sprite(emblem1Bitmap, 25, 120, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        }
    	if (emblem2Sprite == null) {
            emblem2Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_emblem2, decodeOptions);
            emblem2PressedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_emblem2_r, decodeOptions);
            emblem2Sprite = new Sprite(emblem2Bitmap, 25, 250, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        }
    	if (emblem3Sprite == null) {
            emblem3Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_emblem3, decodeOptions);
            emblem3PressedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_emblem3_r, decodeOptions);
            emblem3Sprite = new Sprite(emblem3Bitmap, 25, 380, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        }
    	if (emblem4Sprite == null) {
            emblem4Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_emblem4, decodeOptions);
            emblem4PressedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_emblem4_r, decodeOptions);
            emblem4Sprite = new Sprite(emblem4Bitmap, 25, 510, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        }

    	if (graphSprite == null) {
	    	graphSprite = new Sprite(BitmapFactory.decodeResource(context.getResources(), R.drawable.event_data_graph_mater, decodeOptions), 65, 120, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
    	}
    	
	    if (backButtonSprite == null) {
	    	backButtonBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_back_button, decodeOptions);
	    	backButtonPressedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_back_button_r, decodeOptions);
	    	backButtonSprite = new Sprite(backButtonBitmap, 240, 675, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		}
	    if (helpButtonSprite == null) {
	    	helpButtonBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_help_button, decodeOptions);
	    	helpButtonPressedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.event_help_button_r, decodeOptions);
	    	helpButtonSprite = new Sprite(helpButtonBitmap, 0, 675, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		}

    	// graphBounds must exist before setWinCounts, which leaves bar targets untouched while it
    	// is null. The rect is copied from the graph sprite's dest rect as it stands at this call.
    	graphBounds = new Rect(graphSprite.getDestRect());
        // Shown counts are reset to zero here while targetBarLengths keep their values;
        // setWinCounts has to follow to show real numbers.
        winCounts[0] = 0.0f;
        winCounts[1] = 0.0f;
        winCounts[2] = 0.0f;
        winCounts[3] = 0.0f;
    }
    
    /**
     * Stores the four counts and scales them to target bar lengths against the largest. Example
     * with graph width 400 and counts 40, 20, 10, 0: maxWinCount is 41, so the targets are about
     * 390.2, 195.1, 97.6 and 0.
     */
    public final void setWinCounts(final int win1Count, final int win2Count, final int win3Count, final int win4Count)
    {
    	winCounts[0] = (float)win1Count;
    	winCounts[1] = (float)win2Count;
    	winCounts[2] = (float)win3Count;
    	winCounts[3] = (float)win4Count;
    	
    	// 勝利数の最大値を求める
        maxWinCount = 0.0f;
        for (int i= 0; i < 4; i++) {
        	if ((winCounts[i]) > maxWinCount) {
        		// The Integer round trip only truncates to a whole number; the counts are already
        		// whole because they came from ints.
        		maxWinCount = (float)(new Integer((int)winCounts[i])).intValue(); 
        	}    		
        }
        // The 2.5 percent margin keeps the longest bar at about 97.6 percent of the graph width.
        maxWinCount *= 1.025f;
        // If every count is zero this avoids a division by zero below, and every target becomes 0.
        if (maxWinCount == 0.0f) maxWinCount = 1.0f;
        
        // バーの目標長さをセット
        if (graphBounds != null) {
        	targetBarLengths[0] = (float)(graphBounds.right - graphBounds.left) / maxWinCount * winCounts[0];
        }
        if (graphBounds != null) {
        	targetBarLengths[1] = (float)(graphBounds.right - graphBounds.left) / maxWinCount * winCounts[1];
        }
        if (graphBounds != null) {
        	targetBarLengths[2] = (float)(graphBounds.right - graphBounds.left) / maxWinCount * winCounts[2];
        }
        if (graphBounds != null) {
        	targetBarLengths[3] = (float)(graphBounds.right - graphBounds.left) / maxWinCount * winCounts[3];
        }

        // アニメーション開始
        animating = 1;
    }
    
    /**
     * Renders back to front: banner, four row frames, emblems, bars, texts, then the buttons on
     * top. It reads the animated values but does not advance them; update does that.
     */
    public final void draw(final Canvas canvas)
    {
    	if (bannerSprite != null)
        {
            bannerSprite.draw(canvas);
        }
    	
    	if (backFrameSprite != null)
        {
            // The single frame sprite is moved and drawn once per row, 130 units apart at y 110,
            // 240, 370 and 500.
            backFrameSprite.setPosition(14f, 110f);
        	backFrameSprite.draw(canvas);
        }
    	
    	if (backFrameSprite != null)
        {
            backFrameSprite.setPosition(14f, 240f);
        	backFrameSprite.draw(canvas);
        }
    	
    	if (backFrameSprite != null)
        {
            backFrameSprite.setPosition(14f, 370f);
        	backFrameSprite.draw(canvas);
        }
    	
    	if (backFrameSprite != null)
        {
            backFrameSprite.setPosition(14f, 500f);
        	backFrameSprite.draw(canvas);
        }
    	
    	if (emblem1Sprite != null)
        {
        	emblem1Sprite.draw(canvas);
        }        

    	if (emblem2Sprite != null)
        {
        	emblem2Sprite.draw(canvas);
        }        
    	
    	if (emblem3Sprite != null)
        {
        	emblem3Sprite.draw(canvas);
        }        
    	
    	if (emblem4Sprite != null)
        {
        	emblem4Sprite.draw(canvas);
        }        
    	
        /*
         * 勝利数グラフ表示(バー)
         */
        if (graphSprite != null) {
        	// The single graph sprite is drawn once per row; it is moved first so that the dest
        	// rect read next carries this row's left and top.
        	graphSprite.setPosition(130f, 150f);
        }
        if (graphSprite != null) {
        	// Keeps left, top and bottom and sets the right edge to left plus the eased bar
        	// length, truncated to int; a length of 0 gives a zero-width rect.
        	graphSprite.setDestRect( new Rect( graphSprite.getDestRect().left,
													graphSprite.getDestRect().top,
													(int)(graphSprite.getDestRect().left + barLengths[0]),
													graphSprite.getDestRect().bottom ) ); 
        }
	    if (graphSprite != null) graphSprite.draw(canvas);
	    
        /*
         * 勝利数グラフ表示(バー)
         */
        if (graphSprite != null) {
        	graphSprite.setPosition(130f, 277f);
        }
        if (graphSprite != null) {
        	graphSprite.setDestRect( new Rect( graphSprite.getDestRect().left,
													graphSprite.getDestRect().top,
													(int)(graphSprite.getDestRect().left + barLengths[1]),
													graphSprite.getDestRect().bottom ) ); 
        }
        if (graphSprite != null) graphSprite.draw(canvas);

	    
        /*
         * 勝利数グラフ表示(バー)
         */
        if (graphSprite != null) {
        	graphSprite.setPosition(130f, 410f);
        }
        if (graphSprite != null) {
        	graphSprite.setDestRect( new Rect( graphSprite.getDestRect().left,
													graphSprite.getDestRect().top,
													(int)(graphSprite.getDestRect().left + barLengths[2]),
													graphSprite.getDestRect().bottom ) ); 
        }
        if (graphSprite != null) graphSprite.draw(canvas);

	    
        /*
         * 勝利数グラフ表示(バー)
         */
        if (graphSprite != null) {
        	graphSprite.setPosition(130f, 539f);
        }
        if (graphSprite != null) {
        	graphSprite.setDestRect( new Rect( graphSprite.getDestRect().left,
													graphSprite.getDestRect().top,
													(int)(graphSprite.getDestRect().left + barLengths[3]),
													graphSprite.getDestRect().bottom ) ); 
        }
        if (graphSprite != null) graphSprite.draw(canvas);

	    // Text size 20 is not scaled, unlike the text positions.
	    final Paint paint						= new Paint();
	    paint.setTextSize(20);
	    paint.setAntiAlias(true);
	    paint.setColor(Color.WHITE);
	    
        String winCountText1					= "勝利数:" + (int)winCounts[0];
        String winCountText2					= "勝利数:" + (int)winCounts[1];
        String winCountText3					= "勝利数:" + (int)winCounts[2];
        String winCountText4					= "勝利数:" + (int)winCounts[3];
        
        String label1Text						= "鋭翼騎団";
        String label2Text						= "双槍乃団";
        String label3Text						= "闇十字団";
        String label4Text						= "灼炎魔団";
        
        String helpText[]        				= new String[2];
        helpText[0]                             = "■エンブレムアイコンをタッチすると、勝利数ランキングを表示します。HELPでイベント詳細が確認できます。■";
        helpText[1]                             = "■エンブレムアイコンをタッチすると、勝利数ランキングを表示します。HELPでイベント詳細が確認できます。■";

        // Each row's x eases over time while its y is fixed; both are multiplied by the screen
        // scale.
        canvas.drawText(winCountText1, winCountX[0] * screenInfo.getScale().x, 228.0f * screenInfo.getScale().y, paint);
        canvas.drawText(winCountText2, winCountX[1] * screenInfo.getScale().x, 360.0f * screenInfo.getScale().y, paint);
        canvas.drawText(winCountText3, winCountX[2] * screenInfo.getScale().x, 488.0f * screenInfo.getScale().y, paint);
        canvas.drawText(winCountText4, winCountX[3] * screenInfo.getScale().x, 620.0f * screenInfo.getScale().y, paint);

        canvas.drawText(label1Text, labelX[0] * screenInfo.getScale().x, 140.0f * screenInfo.getScale().y, paint);
        canvas.drawText(label2Text, labelX[1] * screenInfo.getScale().x, 269.0f * screenInfo.getScale().y, paint);
        canvas.drawText(label3Text, labelX[2] * screenInfo.getScale().x, 400.0f * screenInfo.getScale().y, paint);
        canvas.drawText(label4Text, labelX[3] * screenInfo.getScale().x, 531.0f * screenInfo.getScale().y, paint);

        // scrollOffset is truncated to whole units before scaling. The second copy trails by 1200,
        // so when the first reaches -1185 the second sits at 15, where the first started, and
        // update's reset to 15 keeps the ticker continuous.
        canvas.drawText(helpText[0], (int)scrollOffset * screenInfo.getScale().x, 660.0f * screenInfo.getScale().y, paint);
        canvas.drawText(helpText[1], (int)(scrollOffset + 1200.0f) * screenInfo.getScale().x, 660.0f * screenInfo.getScale().y, paint);
        
	    // Buttons are drawn last so they sit over the ticker.
	    if (backButtonSprite != null)
        {
	    	backButtonSprite.draw(canvas);
        }
	    
	    if (helpButtonSprite != null)
        {
	    	helpButtonSprite.draw(canvas);
        }
    }

    /**
     * Shows the pressed image on each control under the touch box; on ACTION_UP it also starts
     * that control's 3-step timer and records its code for consumeSelection. Always returns true.
     */
    public final boolean handleTouch(final MotionEvent event)
    {
        // A timer still running from an earlier release blocks all input until update counts it
        // down.
        if ((backButtonTimer <= 0) && (helpButtonTimer <= 0) && (emblem1Timer <= 0) && (emblem2Timer <= 0) && (emblem3Timer <= 0) && (emblem4Timer <= 0) )
        {
            // Does nothing until loadBitmaps has created all six touchable sprites.
            if (backButtonSprite != null && helpButtonSprite != null && emblem1Sprite != null && emblem2Sprite != null && emblem3Sprite != null && emblem4Sprite != null)
            {
                final Vector2F touchPosition = new Vector2F(event.getX(), event.getY());
                // A 30 by 30 box whose top-left corner is the touch point.
                final Size touchSize        = new Size(30, 30);
                
                if (hitTest(touchPosition, touchSize, backButtonSprite.getPosition(), backButtonSprite.getSize()))
                {
                	backButtonSprite.setBitmap(backButtonPressedBitmap);

                    // Only a release selects; down and move events just show the pressed look.
                    if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                    	backButtonTimer	= 3;
                    	pendingSelection = 2;
                    }
                }
                else if (backButtonTimer <= 0)
                {
                	// The touch is elsewhere, so the normal image returns unless a release timer
                	// is still holding the pressed one.
                	backButtonSprite.setBitmap(backButtonBitmap);
                }

                // The backButtonTimer check lets a back release made just above block the
                // remaining controls in the same event, so back wins; among the others, a later
                // match overwrites pendingSelection.
                if (hitTest(touchPosition, touchSize, helpButtonSprite.getPosition(), helpButtonSprite.getSize()) && backButtonTimer <= 0)
                {
                	helpButtonSprite.setBitmap(helpButtonPressedBitmap);

                    if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                    	helpButtonTimer	= 3;
                    	pendingSelection = 1;
                    }
                }
                else if (helpButtonTimer <= 0)
                {
                	helpButtonSprite.setBitmap(helpButtonBitmap);
                }

                if (hitTest(touchPosition, touchSize, emblem1Sprite.getPosition(), emblem1Sprite.getSize()) && backButtonTimer <= 0)
                {
                	emblem1Sprite.setBitmap(emblem1PressedBitmap);

                    if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                    	emblem1Timer	= 3;
                    	pendingSelection = 3;
                    	// lastSelected records the row, 0 to 3, of the released emblem.
                    	lastSelected = 0;
                    }
                }
                else if (emblem1Timer <= 0)
                {
                	emblem1Sprite.setBitmap(emblem1Bitmap);
                }

                if (hitTest(touchPosition, touchSize, emblem2Sprite.getPosition(), emblem2Sprite.getSize()) && backButtonTimer <= 0)
                {
                	emblem2Sprite.setBitmap(emblem2PressedBitmap);

                    if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                    	emblem2Timer	= 3;
                    	pendingSelection = 4;
                    	lastSelected = 1;
                    }
                }
                else if (emblem2Timer <= 0)
                {
                	emblem2Sprite.setBitmap(emblem2Bitmap);
                }

                if (hitTest(touchPosition, touchSize, emblem3Sprite.getPosition(), emblem3Sprite.getSize()) && backButtonTimer <= 0)
                {
                	emblem3Sprite.setBitmap(emblem3PressedBitmap);

                    if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                    	emblem3Timer	= 3;
                    	pendingSelection = 5;
                    	lastSelected = 2;
                    }
                }
                else if (emblem3Timer <= 0)
                {
                	emblem3Sprite.setBitmap(emblem3Bitmap);
                }

                if (hitTest(touchPosition, touchSize, emblem4Sprite.getPosition(), emblem4Sprite.getSize()) && backButtonTimer <= 0)
                {
                	emblem4Sprite.setBitmap(emblem4PressedBitmap);

                    if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                    	emblem4Timer	= 3;
                    	pendingSelection = 6;
                    	lastSelected = 3;
                    }
                }
                else if (emblem4Timer <= 0)
                {
                	emblem4Sprite.setBitmap(emblem4Bitmap);
                }
            }
        }

        return true;
    }
    
    /**
     * Advances one step. All of it, including the press timers that handleTouch waits on, runs
     * only after setWinCounts has set animating.
     */
    public final void update() {
    	int i;
    	
    	if (animating != 0) {
            for (i = 0; i < 4; i++) {
	        	// Moves 7.5 percent of the remaining gap each step, so a bar approaches its target
	        	// without overshooting. Example: target 400 from 0 gives 30, then 57.75, then
	        	// about 83.4.
	        	barLengths[i] += (targetBarLengths[i] - barLengths[i]) * 0.075f;
            }

            for (i = 0; i < 4; i++) {
	    		// Count text slides toward x 300 at a rate from 0.15 for row 0 up to 0.30 for row
	    		// 3, so lower rows settle sooner. Example: row 0 moves from 550 to 512.5 on the
	    		// first step.
	    		winCountX[i] += (300.0f - winCountX[i]) * (0.15f + 0.05f * i);
	    	}
    		
            for (i = 0; i < 4; i++) {
        		// Labels use the same rates toward x 150; row 3 moves from 700 to 535 on the first
        		// step.
        		labelX[i] += (150.0f - labelX[i]) * (0.15f + 0.05f * i);
        	}

	    	if (backButtonTimer > 0) {
	    		--backButtonTimer;
	    		// When a timer reaches 0 its normal image comes back, and handleTouch accepts
	    		// input again once every timer is 0.
	    		if (backButtonTimer == 0) backButtonSprite.setBitmap(backButtonBitmap);
	    	}
	    	if (helpButtonTimer > 0) {
	    		--helpButtonTimer;
	    		if (helpButtonTimer == 0) helpButtonSprite.setBitmap(helpButtonBitmap);
	    	}
	    	if (emblem1Timer > 0) {
	    		--emblem1Timer;
	    		if (emblem1Timer == 0) emblem1Sprite.setBitmap(emblem1Bitmap);
	    	}
	    	if (emblem2Timer > 0) {
	    		--emblem2Timer;
	    		if (emblem2Timer == 0) emblem2Sprite.setBitmap(emblem2Bitmap);
	    	}
	    	if (emblem3Timer > 0) {
	    		--emblem3Timer;
	    		if (emblem3Timer == 0) emblem3Sprite.setBitmap(emblem3Bitmap);
	    	}
	    	if (emblem4Timer > 0) {
	    		--emblem4Timer;
	    		if (emblem4Timer == 0) emblem4Sprite.setBitmap(emblem4Bitmap);
	    	}
    	
	    	// The ticker holds for scrollDelay steps, then moves 1 unit per step; after 1200 moves
	    	// it reaches -1185 and restarts at 15 with a fresh 15-step delay.
	    	if (scrollDelay > 0) {
	    		--scrollDelay;
	    	}
	    	else {
	    		scrollOffset -= 1.0f;
	    		if (scrollOffset <= -1185.0f) {
	    			scrollOffset = 15.0f;
	    			scrollDelay = 15;
	    		}
	    	}
    	}
    }
        
    /**
     * Frees every image and nulls the sprite fields so that loadBitmaps rebuilds them. Sprites
     * with a pressed state have both bitmaps recycled through the fields that hold them, while the
     * banner, frame and graph go through Sprite.recycle. graphBounds and the counts are kept.
     */
    public final void recycleBitmaps()
    {
        if (bannerSprite != null)
        {
            bannerSprite.recycle();
            bannerSprite = null;
        }
    
        if (backFrameSprite != null)
        {
        	backFrameSprite.recycle();
        	backFrameSprite = null;
        }
    
        if (emblem1Sprite != null)
        {
            if (emblem1Bitmap != null)
            {
            	emblem1Bitmap.recycle();
            	emblem1Bitmap = null;
            }

            if (emblem1PressedBitmap != null)
            {
            	emblem1PressedBitmap.recycle();
            	emblem1PressedBitmap = null;
            }

            emblem1Sprite = null;
        }
    
        if (emblem2Sprite != null)
        {
            if (emblem2Bitmap != null)
            {
            	emblem2Bitmap.recycle();
            	emblem2Bitmap = null;
            }

            if (emblem2PressedBitmap != null)
            {
            	emblem2PressedBitmap.recycle();
            	emblem2PressedBitmap = null;
            }

            emblem2Sprite = null;
        }

        if (emblem3Sprite != null)
        {
            if (emblem3Bitmap != null)
            {
            	emblem3Bitmap.recycle();
            	emblem3Bitmap = null;
            }

            if (emblem3PressedBitmap != null)
            {
            	emblem3PressedBitmap.recycle();
            	emblem3PressedBitmap = null;
            }

            emblem3Sprite = null;
        }
        
        if (emblem4Sprite != null)
        {
            if (emblem4Bitmap != null)
            {
            	emblem4Bitmap.recycle();
            	emblem4Bitmap = null;
            }

            if (emblem4PressedBitmap != null)
            {
            	emblem4PressedBitmap.recycle();
            	emblem4PressedBitmap = null;
            }

            emblem4Sprite = null;
        }

        if (graphSprite != null)
        {
        	graphSprite.recycle();
        	graphSprite = null;
        }
    
        if (backButtonSprite != null)
        {
            if (backButtonBitmap != null)
            {
            	backButtonBitmap.recycle();
            	backButtonBitmap = null;
            }

            if (backButtonPressedBitmap != null)
            {
            	backButtonPressedBitmap.recycle();
            	backButtonPressedBitmap = null;
            }

            backButtonSprite = null;
        }
    
        if (helpButtonSprite != null)
        {
            if (helpButtonBitmap != null)
            {
            	helpButtonBitmap.recycle();
            	helpButtonBitmap = null;
            }

            if (helpButtonPressedBitmap != null)
            {
            	helpButtonPressedBitmap.recycle();
            	helpButtonPressedBitmap = null;
            }

            helpButtonSprite = null;
        }
    }
    
    /**
     * Returns the pending code once and resets it to 0, so each release is reported to a single
     * poll; returns 0 when nothing is pending.
     */
    public final int consumeSelection()
    {
        switch (pendingSelection)
        {
            case 0:
                break;
            case 1:
            	pendingSelection = 0;
                return 1;
            case 2:
            	pendingSelection = 0;
                return 2;
            case 3:
            	pendingSelection = 0;
                return 3;
            case 4:
            	pendingSelection = 0;
                return 4;
            case 5:
            	pendingSelection = 0;
                return 5;
            case 6:
            	pendingSelection = 0;
                return 6;
            default:
                break;
        }

        return 0;
    }

}

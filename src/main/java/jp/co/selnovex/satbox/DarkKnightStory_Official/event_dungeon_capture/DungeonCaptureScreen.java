/*
 * Runs a dungeon ranking screen that draws six horizontal bars, each beside one of six hierarchy
 * buttons, plus a scrolling text line and back and help buttons. loadImages must run first: it
 * builds the sprites and captures the graph width that setRanking uses to turn six points into
 * target bar lengths. setRanking also sets active, so update starts easing the bars toward those
 * targets, scrolling the text and counting down button cooldowns. onTouch turns a release over a
 * button into a pending action code, which the caller reads once through consumeAction. recycle
 * frees the bitmaps and clears the sprites so a later loadImages rebuilds them.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_dungeon_capture;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Size;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Vector2F;

public final class DungeonCaptureScreen
{
  private Context context;
  private SharedPreferences preferences;
  private SharedPreferences.Editor preferencesEditor;
  /**
   * Shared by every decode in loadImages and set to RGB_565 in the constructor, so the bitmaps
   * carry no alpha channel and use two bytes per pixel.
   */
  private BitmapFactory.Options decodeOptions;
  private Sprite backFrame;
  private Sprite bannerSprite;
  private Sprite hierarchy1Button;
  private Bitmap hierarchy1Image;
  private Bitmap hierarchy1PressedImage;
  private Sprite hierarchy2Button;
  private Bitmap hierarchy2Image;
  private Bitmap hierarchy2PressedImage;
  private Sprite hierarchy3Button;
  private Bitmap hierarchy3Image;
  private Bitmap hierarchy3PressedImage;
  private Sprite hierarchy4Button;
  private Bitmap hierarchy4Image;
  private Bitmap hierarchy4PressedImage;
  private Sprite hierarchy5Button;
  private Bitmap hierarchy5Image;
  private Bitmap hierarchy5PressedImage;
  private Sprite hierarchy6Button;
  private Bitmap hierarchy6Image;
  private Bitmap hierarchy6PressedImage;
  private Sprite graphSprite;
  /**
   * Copy of the graph sprite's destination rect, taken in loadImages; its width is the length a
   * point equal to maxPoint would reach. While it is null, setRanking leaves the targets
   * unchanged.
   */
  private Rect graphBounds;
  private Sprite backButton;
  private Bitmap backButtonImage;
  private Bitmap backButtonPressedImage;
  private Sprite helpButton;
  private Bitmap helpButtonImage;
  private Bitmap helpButtonPressedImage;
  private float[] slideOffsets;
  
  /**
   * Stays 0 until setRanking sets it to 1; update does nothing while it is 0, so bars, cooldowns
   * and the scrolling text stay still before the first ranking arrives.
   */
  private int active;
  private float maxPoint;
  /**
   * barLengths are the widths draw uses, and each update moves them part of the way toward
   * targetBarLengths, which makes the bars grow.
   */
  private float[] barLengths;
  private float[] targetBarLengths;
  /**
   * Index 0 holds point6 and index 5 holds point1, the reverse of setRanking's argument order,
   * because draw places index 0 at the top beside hierarchy6.
   */
  private float[] points;
  private boolean[] highlighted;
  private int selectedIndex;
  /**
   * scrollX is the left edge of the first copy of scrollText in unscaled units; scrollPause counts
   * the updates to wait before scrolling starts or restarts.
   */
  private String scrollText;
  private int scrollPause;
  private float scrollX;
  private ScreenScaler screenScaler;
  /**
   * On a release the button's cooldown is set to 3, and update counts it down. While any cooldown
   * is above 0, onTouch ignores all input, and the button's normal image returns when its count
   * reaches 0.
   */
  private int backCooldown;
  private int helpCooldown;
  private int hierarchy1Cooldown;
  private int hierarchy2Cooldown;
  private int hierarchy3Cooldown;
  private int hierarchy4Cooldown;
  private int hierarchy5Cooldown;
  private int hierarchy6Cooldown;
  /**
   * 0 means nothing pending, 1 help, 2 back, and 3 to 8 hierarchy1 to hierarchy6. Only the last
   * release is kept until consumeAction reads it.
   */
  private int pendingAction;
  
  public DungeonCaptureScreen(Context context)
  {
    this.context = context;
    this.preferences = this.context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
    this.preferencesEditor = this.preferences.edit();
    this.decodeOptions = new BitmapFactory.Options();
    this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
  	this.barLengths = new float[6];
  	this.targetBarLengths = new float[6];
  	this.points = new float[6];
  	this.highlighted = new boolean[6];
  	this.slideOffsets = new float[6];
  	for (int i = 0; i < 6; i++)
    {
  	this.barLengths[i] = 0.0F;
  	this.targetBarLengths[i] = 0.0F;
  	this.points[i] = 0.0F;
  	this.highlighted[i] = false;
    }
  	this.maxPoint = 0.0F;
  	this.screenScaler = ScreenScaler.getInstance();
    this.pendingAction = 0;
    // The text starts at x 15 after a pause of 15 updates; update resets to the same pair each
    // time the text has scrolled one full copy width.
    this.scrollX = 15.0F;
    this.scrollPause = 15;
    this.active = 0;
    this.selectedIndex = 0;
    this.scrollText = "";
  }
  
  /**
   * Axis-aligned box overlap with inclusive edges, so boxes that only touch count as a hit. For
   * example, a touch box at x 100 with width 5 reaches 105, so it hits a button whose left edge is
   * exactly 105.
   */
  private static boolean intersects(Vector2F a, Size sa, Vector2F b, Size sb)
  {
    return (a.x + sa.width >= b.x) && (a.x <= b.x + sb.width) && (a.y + sa.height >= b.y) && (a.y <= b.y + sb.height);
  }
  
  /**
   * Builds only the sprites that are still null, so calling it again after recycle reloads what
   * was cleared and keeps the rest. It must run before setRanking, because graphBounds is taken
   * here.
   */
  public void loadImages()
  {
    if (this.bannerSprite == null)
    {
      Bitmap _bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_data_title_banner, this.decodeOptions);
      this.bannerSprite = new Sprite(_bitmap, 14, 5, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
    }
    
    if (this.backFrame == null)
    {
        Bitmap _bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_data_back_frame, this.decodeOptions);
        this.backFrame = new Sprite(_bitmap, 14, 110, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        this.backFrame.setScaleXY(1.0F, 0.8F);
    }
    
    // The six hierarchy buttons share x 10, and their y values step by 92, from 545 for hierarchy1
    // at the bottom to 85 for hierarchy6 at the top. Each keeps its normal and pressed bitmaps so
    // that onTouch and update can swap them.
    if (this.hierarchy1Button == null)
    {
    	this.hierarchy1Image = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_dungeon_hierarchy1, this.decodeOptions);
    	this.hierarchy1PressedImage = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_dungeon_hierarchy1r, this.decodeOptions);
    	this.hierarchy1Button = new Sprite(this.hierarchy1Image, 10, 545, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
    	this.hierarchy1Button.setScaleXY(1.0F, 0.95F);
    }
    
    if (this.hierarchy2Button == null)
    {
    	this.hierarchy2Image = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_dungeon_hierarchy2, this.decodeOptions);
    	this.hierarchy2PressedImage = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_dungeon_hierarchy2r, this.decodeOptions);
    	this.hierarchy2Button = new Sprite(this.hierarchy2Image, 10, 453, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
    	this.hierarchy2Button.setScaleXY(1.0F, 0.95F);
    }
    
    if (this.hierarchy3Button == null)
    {
    	this.hierarchy3Image = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_dungeon_hierarchy3, this.decodeOptions);
    	this.hierarchy3PressedImage = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_dungeon_hierarchy3r, this.decodeOptions);
    	this.hierarchy3Button = new Sprite(this.hierarchy3Image, 10, 361, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
    	this.hierarchy3Button.setScaleXY(1.0F, 0.95F);
    }
    
    if (this.hierarchy4Button == null)
    {
    	this.hierarchy4Image = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_dungeon_hierarchy4, this.decodeOptions);
    	this.hierarchy4PressedImage = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_dungeon_hierarchy4r, this.decodeOptions);
    	this.hierarchy4Button = new Sprite(this.hierarchy4Image, 10, 269, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
    	this.hierarchy4Button.setScaleXY(1.0F, 0.95F);
    }
    
    if (this.hierarchy5Button == null)
    {
    	this.hierarchy5Image = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_dungeon_hierarchy5, this.decodeOptions);
    	this.hierarchy5PressedImage = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_dungeon_hierarchy5r, this.decodeOptions);
    	this.hierarchy5Button = new Sprite(this.hierarchy5Image, 10, 177, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
    	this.hierarchy5Button.setScaleXY(1.0F, 0.95F);
    }
    
    if (this.hierarchy6Button == null)
    {
    	this.hierarchy6Image = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_dungeon_hierarchy6, this.decodeOptions);
    	this.hierarchy6PressedImage = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_dungeon_hierarchy6r, this.decodeOptions);
    	this.hierarchy6Button = new Sprite(this.hierarchy6Image, 10, 85, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
    	this.hierarchy6Button.setScaleXY(1.0F, 0.95F);
    }
    
    if (this.graphSprite == null)
    {
        Bitmap _bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_data_graph_mater, this.decodeOptions);
        this.graphSprite = new Sprite(_bitmap, 65, 120, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        this.graphSprite.setScaleXY(0.8F, 0.8F);
    }
    if (this.backButton == null)
    {
    	this.backButtonImage = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_back_button, this.decodeOptions);
        this.backButtonPressedImage = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_back_button_r, this.decodeOptions);
	    this.backButton = new Sprite(this.backButtonImage, 240, 675, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
    }
    if (this.helpButton == null)
    {
    	this.helpButtonImage = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_help_button, this.decodeOptions);
        this.helpButtonPressedImage = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.event_help_button_r, this.decodeOptions);
        this.helpButton = new Sprite(this.helpButtonImage, 0, 675, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
    }
	// graphSprite is non-null here because the block above builds it when it is missing. new Rect
	// copies the current destination rect, so the width setRanking scales by stays fixed while
	// draw hands the sprite new rects.
	this.graphBounds = new Rect(this.graphSprite.getDestRect());
	// Clears the points, but barLengths and targetBarLengths keep their values until the next
	// setRanking.
	for (int j = 0; j < 6; j++)
    {
	this.points[j] = 0.0F;
    }
	// Each row offset restarts at 800, and update eases it from there toward 340.
	this.slideOffsets[0] = 800.0F;
	this.slideOffsets[1] = 800.0F;
	this.slideOffsets[2] = 800.0F;
	this.slideOffsets[3] = 800.0F;
	this.slideOffsets[4] = 800.0F;
	this.slideOffsets[5] = 800.0F;
  }
  
  /**
   * Paints in layer order: banner, the six buttons, the six bars, the text twice, then back and
   * help on top. Null sprites are skipped, so before loadImages or after recycle only the text is
   * drawn.
   */
  public void draw(Canvas canvas)
  {
    if (this.bannerSprite != null) {
      this.bannerSprite.draw(canvas);
    }
    if (this.hierarchy1Button != null) {
      this.hierarchy1Button.draw(canvas);
    }
    if (this.hierarchy2Button != null) {
      this.hierarchy2Button.draw(canvas);
    }
    if (this.hierarchy3Button != null) {
        this.hierarchy3Button.draw(canvas);
    }
    if (this.hierarchy4Button != null) {
        this.hierarchy4Button.draw(canvas);
    }
    if (this.hierarchy5Button != null) {
        this.hierarchy5Button.draw(canvas);
    }
    if (this.hierarchy6Button != null) {
        this.hierarchy6Button.draw(canvas);
    }
    // One graph sprite is reused for all six bars. Each block moves it to a row and sets its rect
    // so the right edge lies barLengths[i] past the left edge, so a length of 0 draws with zero
    // width. Rows run from y 120 for index 0 to y 580 for index 5, which puts index 0 beside
    // hierarchy6 (y 85) and index 5 beside hierarchy1 (y 545).
    if (this.graphSprite != null)
    {
    	this.graphSprite.setPosition(188.0F, 120.0F);
        this.graphSprite.setDestRect(new Rect(this.graphSprite.getDestRect().left, this.graphSprite.getDestRect().top, (int)(this.graphSprite.getDestRect().left + this.barLengths[0]), this.graphSprite.getDestRect().bottom));
    	this.graphSprite.draw(canvas);
    }
    if (this.graphSprite != null)
    {
    	this.graphSprite.setPosition(188.0F, 210.0F);
        this.graphSprite.setDestRect(new Rect(this.graphSprite.getDestRect().left, this.graphSprite.getDestRect().top, (int)(this.graphSprite.getDestRect().left + this.barLengths[1]), this.graphSprite.getDestRect().bottom));
    	this.graphSprite.draw(canvas);
    }
    if (this.graphSprite != null)
    {
    	this.graphSprite.setPosition(188.0F, 305.0F);
        this.graphSprite.setDestRect(new Rect(this.graphSprite.getDestRect().left, this.graphSprite.getDestRect().top, (int)(this.graphSprite.getDestRect().left + this.barLengths[2]), this.graphSprite.getDestRect().bottom));
    	this.graphSprite.draw(canvas);
    }
    if (this.graphSprite != null)
    {
    	this.graphSprite.setPosition(188.0F, 397.0F);
        this.graphSprite.setDestRect(new Rect(this.graphSprite.getDestRect().left, this.graphSprite.getDestRect().top, (int)(this.graphSprite.getDestRect().left + this.barLengths[3]), this.graphSprite.getDestRect().bottom));
    	this.graphSprite.draw(canvas);
    }
    if (this.graphSprite != null)
    {
    	this.graphSprite.setPosition(188.0F, 490.0F);
        this.graphSprite.setDestRect(new Rect(this.graphSprite.getDestRect().left, this.graphSprite.getDestRect().top, (int)(this.graphSprite.getDestRect().left + this.barLengths[4]), this.graphSprite.getDestRect().bottom));
    	this.graphSprite.draw(canvas);
    }
    if (this.graphSprite != null)
    {
    	this.graphSprite.setPosition(188.0F, 580.0F);
        this.graphSprite.setDestRect(new Rect(this.graphSprite.getDestRect().left, this.graphSprite.getDestRect().top, (int)(this.graphSprite.getDestRect().left + this.barLengths[5]), this.graphSprite.getDestRect().bottom));
    	this.graphSprite.draw(canvas);
    }
    // A new Paint is made on every draw. The text size of 18 is not multiplied by the screen
    // scale, but the text position is.
    Paint paint = new Paint();
	paint.setTextSize(18.0F);
	paint.setAntiAlias(true);
	paint.setColor(Color.WHITE);
    // The text is drawn twice, with the second copy placed len*22 units to the right, taking 22 as
    // the width per character; together with the reset in update this makes an endless marquee.
    // The (int) cast truncates only scrollX, before scaling.
    canvas.drawText(this.scrollText, (int)this.scrollX * this.screenScaler.getScale().x, 665.0F * this.screenScaler.getScale().y, paint);
    canvas.drawText(this.scrollText, (int)(this.scrollX + this.scrollText.length() * 22) * this.screenScaler.getScale().x, 665.0F * this.screenScaler.getScale().y, paint);
    if (this.backButton != null) {
        this.backButton.draw(canvas);
    }
    if (this.helpButton != null) {
        this.helpButton.draw(canvas);
    }
  }
  
  
  /**
   * Stores point1..point6 in reverse order and turns negatives into 0. Each target is point /
   * (largest point * 1.025) times the graph width. For example, with points 100 and 40 and a graph
   * 400 wide, maxPoint is 102.5, so the bars aim at about 390 and 156 and the longest never fills
   * the width. The call also sets active, which starts update's animation.
   */
  public void setRanking(String scrtext, int point1, int point2, int point3, int point4, int point5, int point6)
  {
	  this.scrollText = scrtext;
	  this.points[0] = point6;
	  this.points[1] = point5;
	  this.points[2] = point4;
	  this.points[3] = point3;
	  this.points[4] = point2;
	  this.points[5] = point1;
	  Log.d("mMaxPoint", ""+points[0]);
	  Log.d("mMaxPoint", ""+points[1]);
	  Log.d("mMaxPoint", ""+points[2]);
	  Log.d("mMaxPoint", ""+points[3]);
	  Log.d("mMaxPoint", ""+points[4]);
	  Log.d("mMaxPoint", ""+points[5]);
	  for (int i = 0; i < 6; i++)
	  {
		  if (this.points[i] < 0.0F)
			  this.points[i] = 0.0F;
	  }
	  this.maxPoint = 0.0F;
	  for (int i = 0; i < 6; i++)
	  {
		  // maxPoint takes the integer part of the largest point of this call.
		  if (this.points[i] > this.maxPoint)
			  this.maxPoint = ((int)this.points[i]);
	  }
	  this.maxPoint *= 1.025F;
	  // With no positive point every target is 0, so any positive divisor gives the same bars.
	  if (this.maxPoint <= 0.0F)
		  this.maxPoint = 1.0F;
	  // Before loadImages has set graphBounds, the targets keep their previous values, although
	  // points and maxPoint are still updated.
	  if (this.graphBounds != null)
	    this.targetBarLengths[0] = ((this.graphBounds.right - this.graphBounds.left) / this.maxPoint) * this.points[0];
	  if (this.graphBounds != null)
		this.targetBarLengths[1] = ((this.graphBounds.right - this.graphBounds.left) / this.maxPoint) * this.points[1];
	  if (this.graphBounds != null)
		this.targetBarLengths[2] = ((this.graphBounds.right - this.graphBounds.left) / this.maxPoint) * this.points[2];
	  if (this.graphBounds != null)
		this.targetBarLengths[3] = ((this.graphBounds.right - this.graphBounds.left) / this.maxPoint) * this.points[3];
	  if (this.graphBounds != null)
		this.targetBarLengths[4] = ((this.graphBounds.right - this.graphBounds.left) / this.maxPoint) * this.points[4];
	  if (this.graphBounds != null)
		this.targetBarLengths[5] = ((this.graphBounds.right - this.graphBounds.left) / this.maxPoint) * this.points[5];
	  this.active = 1;
  }
    
  /**
   * Handles one touch event and always returns true, so the event counts as consumed. Input is
   * ignored while any cooldown runs or any button is missing, for example before loadImages or
   * after recycle.
   */
  public boolean onTouch(MotionEvent event)
  {
    if ((this.backCooldown <= 0) && (this.helpCooldown <= 0) && (this.hierarchy1Cooldown <= 0) && (this.hierarchy2Cooldown <= 0) &&  (this.hierarchy3Cooldown <= 0) && (this.hierarchy4Cooldown <= 0) &&  (this.hierarchy5Cooldown <= 0) &&  (this.hierarchy6Cooldown <= 0) && (this.backButton != null) && (this.helpButton != null)  && (this.hierarchy1Button != null) && (this.hierarchy2Button != null) && (this.hierarchy3Button != null) && (this.hierarchy4Button != null) && (this.hierarchy5Button != null) && (this.hierarchy6Button != null))
    {
      // The touch is treated as a 5 by 5 box, scaled like the screen, so a touch on the very edge
      // of a button still hits it.
      Vector2F touchPos = new Vector2F(event.getX(), event.getY());
      Size touchSize = new Size((int)(5.0F * this.screenScaler.getScale().x), (int)(5.0F * this.screenScaler.getScale().y));
      if (intersects(touchPos, touchSize, this.backButton.getPosition(), this.backButton.getSize()))
      {
        this.backButton.setBitmap(this.backButtonPressedImage);
        // Any touch over a button shows the pressed image, but an action is
        // recorded only on release.
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
          // Setting backCooldown here also makes the backCooldown check fail for help and every
          // hierarchy button later in this same event, so a release over back cannot trigger
          // another button as well.
          this.backCooldown = 3;
          this.pendingAction = 2;
        }
      }
      else if (this.backCooldown <= 0)
      {
        backButton.setBitmap(this.backButtonImage);
      }
      // Buttons are tested in order, and each release that hits overwrites pendingAction, so if
      // the touch box overlaps two buttons the later button's code wins.
      if ((intersects(touchPos, touchSize, this.helpButton.getPosition(), this.helpButton.getSize())) && (this.backCooldown <= 0))
      {
        this.helpButton.setBitmap(this.helpButtonPressedImage);
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
          this.helpCooldown = 3;
          this.pendingAction = 1;
        }
      }
      else if (this.helpCooldown <= 0)
      {
        this.helpButton.setBitmap(this.helpButtonImage);
      }
      
      if ((intersects(touchPos, touchSize, this.hierarchy1Button.getPosition(), this.hierarchy1Button.getSize())) && (this.backCooldown <= 0))
      {
        this.hierarchy1Button.setBitmap(this.hierarchy1PressedImage);
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
          this.hierarchy1Cooldown = 3;
          this.pendingAction = 3;
          this.selectedIndex = 0;
        }
      }
      else if (this.hierarchy1Cooldown <= 0)
      {
        // This button's cooldown is 0 here, so leaving it without a release restores its normal
        // image and clears its highlighted flag.
        this.hierarchy1Button.setBitmap(this.hierarchy1Image);
        this.highlighted[0] = false;
      }
      if ((intersects(touchPos, touchSize, this.hierarchy2Button.getPosition(), this.hierarchy2Button.getSize())) && (this.backCooldown <= 0))
      {
        this.hierarchy2Button.setBitmap(this.hierarchy2PressedImage);
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
          this.hierarchy2Cooldown = 3;
          this.pendingAction = 4;
          this.selectedIndex = 1;
        }
      }
      else if (this.hierarchy2Cooldown <= 0)
      {
        this.hierarchy2Button.setBitmap(this.hierarchy2Image);
        this.highlighted[1] = false;
      }
      
      if ((intersects(touchPos, touchSize, this.hierarchy3Button.getPosition(), this.hierarchy3Button.getSize())) && (this.backCooldown <= 0))
      {
        this.hierarchy3Button.setBitmap(this.hierarchy3PressedImage);
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
          this.hierarchy3Cooldown = 3;
          this.pendingAction = 5;
          this.selectedIndex = 2;
        }
      }
      else if (this.hierarchy3Cooldown <= 0)
      {
        this.hierarchy3Button.setBitmap(this.hierarchy3Image);
        this.highlighted[2] = false;
      }
      
      if ((intersects(touchPos, touchSize, this.hierarchy4Button.getPosition(), this.hierarchy4Button.getSize())) && (this.backCooldown <= 0))
      {
        this.hierarchy4Button.setBitmap(this.hierarchy4PressedImage);
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
          this.hierarchy4Cooldown = 3;
          this.pendingAction = 6;
          this.selectedIndex = 3;
        }
      }
      else if (this.hierarchy4Cooldown <= 0)
      {
        this.hierarchy4Button.setBitmap(this.hierarchy4Image);
        this.highlighted[3] = false;
      }
      
      if ((intersects(touchPos, touchSize, this.hierarchy5Button.getPosition(), this.hierarchy5Button.getSize())) && (this.backCooldown <= 0))
      {
        this.hierarchy5Button.setBitmap(this.hierarchy5PressedImage);
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
          this.hierarchy5Cooldown = 3;
          this.pendingAction = 7;
          this.selectedIndex = 4;
        }
      }
      else if (this.hierarchy5Cooldown <= 0)
      {
        this.hierarchy5Button.setBitmap(this.hierarchy5Image);
        this.highlighted[4] = false;
      }
      
      if ((intersects(touchPos, touchSize, this.hierarchy6Button.getPosition(), this.hierarchy6Button.getSize())) && (this.backCooldown <= 0))
      {
        this.hierarchy6Button.setBitmap(this.hierarchy6PressedImage);
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
          this.hierarchy6Cooldown = 3;
          this.pendingAction = 8;
          this.selectedIndex = 5;
        }
      }
      else if (this.hierarchy6Cooldown <= 0)
      {
        this.hierarchy6Button.setBitmap(this.hierarchy6Image);
        this.highlighted[5] = false;
      }
    }
    return true;
  }

  /**
   * Advances one frame, but only after setRanking has set active: it eases the offsets and bars,
   * counts the cooldowns down and moves the text.
   */
  public void update()
  {
	  
    if (this.active == 0) {
        return;
      }
    for (int i = 0; i < 6; i = i + 1)
    {
      // Each offset closes 10% of its gap to 340 per call: from 800 it goes to 754, then 712.6.
      this.slideOffsets[i] += (340.0F - this.slideOffsets[i]) * 0.1F;
    }
    for (int i = 0; i < 6; i = i + 1)
    {
      // Each bar closes 7.5% of its remaining gap per call, so it slows near the target and only
      // approaches it. With a target of 200 from 0 the lengths run 15, then 28.875; a lowered
      // target shrinks the bar the same way.
      this.barLengths[i] += (this.targetBarLengths[i] - this.barLengths[i]) * 0.075F;
    }
    // The pressed image set in onTouch stays for three updates after a release, and the normal
    // image returns when the count reaches 0.
    if (this.backCooldown > 0)
    {
      this.backCooldown -= 1;
      if (this.backCooldown == 0) {
          this.backButton.setBitmap(this.backButtonImage);
        }
    }
    if (this.helpCooldown > 0)
    {
      this.helpCooldown -= 1;
      if (this.helpCooldown == 0) {
        this.helpButton.setBitmap(this.helpButtonImage);
      }
    }
    if (this.hierarchy1Cooldown > 0)
    {
    	this.hierarchy1Cooldown -= 1;
      if (this.hierarchy1Cooldown == 0)
      {
        this.hierarchy1Button.setBitmap(this.hierarchy1Image);
        this.highlighted[0] = false;
      }
    }
    if (this.hierarchy2Cooldown > 0)
    {
    	this.hierarchy2Cooldown -= 1;
      if (this.hierarchy2Cooldown == 0)
      {
        this.hierarchy2Button.setBitmap(this.hierarchy2Image);
        this.highlighted[1] = false;
      }
    }
    
    if (this.hierarchy3Cooldown > 0)
    {
    	this.hierarchy3Cooldown -= 1;
      if (this.hierarchy3Cooldown == 0)
      {
        this.hierarchy3Button.setBitmap(this.hierarchy3Image);
        this.highlighted[2] = false;
      }
    }
    
    if (this.hierarchy4Cooldown > 0)
    {
    	this.hierarchy4Cooldown -= 1;
      if (this.hierarchy4Cooldown == 0)
      {
        this.hierarchy4Button.setBitmap(this.hierarchy4Image);
        this.highlighted[3] = false;
      }
    }
    
    if (this.hierarchy5Cooldown > 0)
    {
    	this.hierarchy5Cooldown -= 1;
      if (this.hierarchy5Cooldown == 0)
      {
        this.hierarchy5Button.setBitmap(this.hierarchy5Image);
        this.highlighted[4] = false;
      }
    }
    
    if (this.hierarchy6Cooldown > 0)
    {
    	this.hierarchy6Cooldown -= 1;
      if (this.hierarchy6Cooldown == 0)
      {
        this.hierarchy6Button.setBitmap(this.hierarchy6Image);
        this.highlighted[5] = false;
      }
    }
    // While scrollPause runs the text stands still; after that it moves 1 unit left per update. It
    // resets once scrollX reaches -(len*22 - 15). With 10 characters that limit is -205, reached
    // after 220 steps from 15, when the second copy at -205 + 220 = 15 stands where the first
    // began, so the jump cannot be seen. An empty text meets the limit after one step and stays
    // near 15.
    if (this.scrollPause > 0)
    {
      this.scrollPause -= 1;
    }
    else
    {
      this.scrollX -= 1.0F;
      if (this.scrollX <= -(this.scrollText.length() * 22 - 15.0F))
      {
        this.scrollX = 15.0F;
        this.scrollPause = 15;
      }
    }
  }
  
  /**
   * Frees the bitmaps and nulls the sprites, so draw skips them, onTouch ignores input and
   * loadImages rebuilds them later. Banner, frame and graph are freed through Sprite.recycle, and
   * each button through its two bitmaps directly. graphBounds and the ranking values are kept.
   */
  public void recycle()
  {
	  if (this.bannerSprite != null)
	  {
		this.bannerSprite.recycle();
		this.bannerSprite = null;
	  }
	  if (this.backFrame != null)
	  {
		  this.backFrame.recycle();
		  this.backFrame = null;
	  }
	  if (this.hierarchy1Button != null)
	  {
		  if (this.hierarchy1Image != null)
		  {
			  this.hierarchy1Image.recycle();
			  this.hierarchy1Image = null;
		  }
		  if (this.hierarchy1PressedImage != null)
		  {
			  this.hierarchy1PressedImage.recycle();
			  this.hierarchy1PressedImage = null;
		  }
		  this.hierarchy1Button = null;
	  }
	  if (this.hierarchy2Button != null)
	  {
		  if (this.hierarchy2Image != null)
		  {
			  this.hierarchy2Image.recycle();
			  this.hierarchy2Image = null;
		  }
		  if (this.hierarchy2PressedImage != null)
		  {
			  this.hierarchy2PressedImage.recycle();
			  this.hierarchy2PressedImage = null;
		  }
		  this.hierarchy2Button = null;
	  }
	  if (this.hierarchy3Button != null)
	  {
		  if (this.hierarchy3Image != null)
		  {
			  this.hierarchy3Image.recycle();
			  this.hierarchy3Image = null;
		  }
		  if (this.hierarchy3PressedImage != null)
		  {
			  this.hierarchy3PressedImage.recycle();
			  this.hierarchy3PressedImage = null;
		  }
		  this.hierarchy3Button = null;
	  }
	  if (this.hierarchy4Button != null)
	  {
		  if (this.hierarchy4Image != null)
		  {
			  this.hierarchy4Image.recycle();
			  this.hierarchy4Image = null;
		  }
		  if (this.hierarchy4PressedImage != null)
		  {
			  this.hierarchy4PressedImage.recycle();
			  this.hierarchy4PressedImage = null;
		  }
		  this.hierarchy4Button = null;
	  }
	  if (this.hierarchy5Button != null)
	  {
		  if (this.hierarchy5Image != null)
		  {
			  this.hierarchy5Image.recycle();
			  this.hierarchy5Image = null;
		  }
		  if (this.hierarchy5PressedImage != null)
		  {
			  this.hierarchy5PressedImage.recycle();
			  this.hierarchy5PressedImage = null;
		  }
		  this.hierarchy5Button = null;
	  }
	  if (this.hierarchy6Button != null)
	  {
		  if (this.hierarchy6Image != null)
		  {
			  this.hierarchy6Image.recycle();
			  this.hierarchy6Image = null;
		  }
		  if (this.hierarchy6PressedImage != null)
		  {
			  this.hierarchy6PressedImage.recycle();
			  this.hierarchy6PressedImage = null;
		  }
		  this.hierarchy6Button = null;
	  }
	  if (this.graphSprite != null)
	  {
		this.graphSprite.recycle();
		this.graphSprite = null;
	  }
	  if (this.backButton != null)
	  {
		  if (this.backButtonImage != null)
		  {
			  this.backButtonImage.recycle();
			  this.backButtonImage = null;
		  }
		  if (this.backButtonPressedImage != null)
		  {
			  this.backButtonPressedImage.recycle();
			  this.backButtonPressedImage = null;
		  }
		  this.backButton = null;
	  }
	  if (this.helpButton != null)
		  {
			  if (this.helpButtonImage != null)
			  {
				  this.helpButtonImage.recycle();
				  this.helpButtonImage = null;
			  }
			  if (this.helpButtonPressedImage != null)
			  {
				  this.helpButtonPressedImage.recycle();
				  this.helpButtonPressedImage = null;
			  }
			  this.helpButton = null;
		  }
  }
  
  /**
   * Returns the pending action code and clears it, so each release is reported once; it returns 0
   * when nothing is pending. Values other than 1 to 8 give 0 and stay set, but onTouch only ever
   * sets 1 to 8.
   */
  public int consumeAction()
  {
    int i = 0;
    switch (this.pendingAction)
    {
    case 2: 
    	this.pendingAction = 0; i = 2;
      break;
    case 1: 
    	this.pendingAction = 0; i = 1;
      break;
    case 3:
    	this.pendingAction = 0; i = 3;
      break;
    case 4:
    	this.pendingAction = 0; i = 4;
      break;
    case 5:
    	this.pendingAction = 0; i = 5;
      break;
    case 6:
    	this.pendingAction = 0; i = 6;
      break;
    case 7:
    	this.pendingAction = 0; i = 7;
      break;
    case 8:
    	this.pendingAction = 0; i = 8;
      break;
    }
    return i;
  }
}

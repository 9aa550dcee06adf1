/*
 * Creates short-lived slash effect sprites at a tapped point, then animates, fades and draws them.
 * spawn decodes one or two bitmaps for the chosen weapon and hit kind, shrinks each sprite's
 * destination rectangle to a line or a point, and appends it with a starting count. The first
 * sprite goes to normalEffects, and the second sprite of a critical hit goes to criticalEffects.
 * The drift, contract and compress methods then move rectangle edges by screen-scaled offsets,
 * choosing the move by count band, while fadeOut lowers every count by 20 and draw uses the count
 * as paint alpha. loadScale must run before spawning or animating, because scaleX and scaleY stay
 * 0 until then and every scaled offset would come out as zero.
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
 * Calls run in this order: construct, loadScale, one spawn per hit, then the animation methods and
 * fadeOut repeatedly while draw runs, with reset between effects and release at the end.
 */
public final class SlashEffectManager
{
  /**
   * Supplies the player, the item handler, the sound pool, the sound ids and the sound setting
   * that spawn reads.
   */
  private Tutorial_MainView mainView;
  private Context context;
  private float scaleX;
  private float scaleY;
  /**
   * Holds the bitmap decoded most recently; each decode in spawn overwrites it, and release
   * recycles only the one held here.
   */
  private Bitmap bitmap;
  /**
   * One options object is shared by every decode, so all slash bitmaps get the same pixel config.
   */
  private BitmapFactory.Options decodeOptions;
  /**
   * Holds the sprite created most recently, overwritten the same way as bitmap.
   */
  private Sprite currentSprite;
  /**
   * Raw list of ItemSlot entries holding the first sprite of every hit; entries stay in it, even
   * at count 0, until reset or release.
   */
  private ArrayList normalEffects;
  /**
   * Raw list of ItemSlot entries for the second sprite that only critical hits add; these start at
   * higher counts (400 to 450) than normal entries (330 to 370).
   */
  private ArrayList criticalEffects;
  /**
   * Hit kind of the latest spawn; it picks the image set and the sound.
   */
  private boolean critical;
  /**
   * Package-visible weapon code read by spawn; each value 1 to 6 and 10 selects the drawable set
   * decoded in its branch, and any other value decodes nothing and leaves soundId at 0.
   */
  int weaponType;
  
  public SlashEffectManager(Context context, Tutorial_MainView mainView)
  {
    this.mainView = mainView;
    // Keeping the application context instead of the one passed in means this object does not hold
    // the caller's context alive; it is used only to reach resources for decoding.
    this.context = context.getApplicationContext();
    this.critical = false;
    this.weaponType = 0;
    this.decodeOptions = new BitmapFactory.Options();
    // RGB_565 stores two bytes per pixel and has no alpha channel, so the fade in draw comes only
    // from the Paint alpha, not from the bitmap.
    this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
    this.normalEffects = new ArrayList();
    this.criticalEffects = new ArrayList();
  }
  
  /**
   * Pairs a sprite with its starting count, which serves as both lifetime and alpha; for example,
   * 350 draws fully opaque until fadeOut brings it to 255 or below.
   */
  private static ItemSlot createEntry(Sprite _item, int _count)
  {
    ItemSlot slot = new ItemSlot();
    slot.item = _item;
    slot.count = _count;
    return slot;
  }
  
  /**
   * Caches the ScreenScaler factors that scale every pixel offset in the animation methods and in
   * the bow branch of spawn; call it after the scaler is set up and before those methods.
   */
  public final void loadScale()
  {
    this.scaleX = ScreenScaler.getInstance().getScale().x;
    this.scaleY = ScreenScaler.getInstance().getScale().y;
  }
  
  /**
   * Adds the effect for one hit around (startX, startY) and plays its sound. Each weapon branch is
   * a separate if on a distinct value, so only the branch matching weaponType adds sprites. A
   * non-critical hit adds one entry to normalEffects; a critical hit adds a second entry to
   * criticalEffects. With weaponType 2 and a critical hit, slash_sword_cri goes in at 350 and
   * slash_sword_cri2 at 450.
   */
  public final void spawn(int startX, int startY, boolean isCritical)
  {
    this.critical = isCritical;
    this.mainView.getTutorialItemHandler().getItemStats(this.mainView.getPlayer().getSlotOne());
    // The tutorial always shows the sword slash.
    this.weaponType = 2;
    // Index later passed to getSoundId for non-critical hits; the dagger branch sets 7, the else
    // below sets 0, and each later weapon branch overwrites it.
    int soundId;
    if (this.weaponType == 1)
    {
      if (!this.critical)
      {
        this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.slash_dagger, this.decodeOptions);
        this.currentSprite = new Sprite(this.bitmap, startX - this.bitmap.getWidth() / 2, startY - this.bitmap.getHeight() / 2, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        // Offsetting by half the width and the full height puts (startX, startY) at the bitmap's
        // bottom centre, taking the position as its top-left corner; this call replaces the y
        // given to the constructor.
        this.currentSprite.setPosition(startX - this.bitmap.getWidth() / 2, startY - this.bitmap.getHeight());
        android.graphics.Rect r = this.currentSprite.getDestRect();
        // Collapsing left onto right and bottom onto top leaves a zero-size rectangle at the
        // top-right corner, which the animation methods grow by pushing left and bottom outward.
        r.left = r.right;
        r.bottom = r.top;
        this.currentSprite.setDestRect(r);
        // The null check stops spawn from adding after release has nulled the list, and the lock
        // keeps the add from interleaving with draw or an animation pass over the same list.
        if (this.normalEffects != null) 
          synchronized (this.normalEffects)
          {
            this.normalEffects.add(createEntry(currentSprite, 330));
          }
      }
      else 
      {
        this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.slash_dagger_cri, this.decodeOptions);
        this.currentSprite = new Sprite(this.bitmap, startX - this.bitmap.getWidth() / 2, startY - this.bitmap.getHeight() / 2, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        this.currentSprite.setPosition(startX - this.bitmap.getWidth() / 2, startY - this.bitmap.getHeight());
        android.graphics.Rect r = this.currentSprite.getDestRect();
        r.left = r.right;
        r.bottom = r.top;
        this.currentSprite.setDestRect(r);

        if (this.normalEffects != null) 
          synchronized (this.normalEffects)
          {
            this.normalEffects.add(createEntry(currentSprite, 330));
          }
        // The second critical dagger sprite reuses the same image, shifted down by half its
        // height. Its count of 430 lies above the 251 to 329 band that driftUpLeft moves, so it
        // stays still until fadeOut has run six times (430 − 120 = 310).
        this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.slash_dagger_cri, this.decodeOptions);
        this.currentSprite = new Sprite(this.bitmap, startX - this.bitmap.getWidth() / 2, startY, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        this.currentSprite.setPosition(startX - this.bitmap.getWidth() / 2, startY - this.bitmap.getHeight() + this.bitmap.getHeight() / 2);
        android.graphics.Rect r2 = this.currentSprite.getDestRect();
        r2.left = r2.right;
        r2.bottom = r2.top;
        this.currentSprite.setDestRect(r2);
        if (this.criticalEffects != null) 
          synchronized (this.criticalEffects)
          {
            this.criticalEffects.add(createEntry(currentSprite, 430));
          }
      }
      soundId = 7;
    }
    else
    {
      // Any weapon other than 1 starts at sound index 0 until a later branch replaces it.
      soundId = 0;
    }

    if (this.weaponType == 2)
    {
      if (!this.critical)
      {
        this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.slash_sword, this.decodeOptions);
        this.currentSprite = new Sprite(this.bitmap, startX - this.bitmap.getWidth() / 2, startY - this.bitmap.getHeight() / 2, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        // Sword sprites are centred on the point; for example, a 200×100 bitmap at (500, 400) gets
        // position (400, 350).
        this.currentSprite.setPosition(startX - this.bitmap.getWidth() / 2, startY - this.bitmap.getHeight() / 2);
        android.graphics.Rect r = this.currentSprite.getDestRect();
        r.left = r.right;
        r.bottom = r.top;
        this.currentSprite.setDestRect(r);
        if (this.normalEffects != null) 
          synchronized (this.normalEffects)
          {
            this.normalEffects.add(createEntry(currentSprite, 350));
          }
      }
      else 
      {
        this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.slash_sword_cri, this.decodeOptions);
        this.currentSprite = new Sprite(this.bitmap, startX - this.bitmap.getWidth() / 2, startY - this.bitmap.getHeight() / 2, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        this.currentSprite.setPosition(startX - this.bitmap.getWidth() / 2, startY - this.bitmap.getHeight() / 2);
        android.graphics.Rect r3 = this.currentSprite.getDestRect();
        r3.left = r3.right;
        r3.bottom = r3.top;
        this.currentSprite.setDestRect(r3);
        if (this.normalEffects != null) 
          synchronized (this.normalEffects)
          {
            this.normalEffects.add(createEntry(currentSprite, 350));
          }
        this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.slash_sword_cri2, this.decodeOptions);
        this.currentSprite = new Sprite(this.bitmap, startX - this.bitmap.getWidth() / 2, startY - this.bitmap.getHeight() / 2, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        this.currentSprite.setPosition(startX - this.bitmap.getWidth() / 2, startY - this.bitmap.getHeight() / 2);
        android.graphics.Rect r4 = this.currentSprite.getDestRect();
        // Here right collapses onto left instead, so this sprite starts as a point at its top-left
        // corner, and the critical-list moves grow it by pushing right and bottom outward.
        r4.right = r4.left;
        r4.bottom = r4.top;
        this.currentSprite.setDestRect(r4);
        if (this.criticalEffects != null) 
          synchronized (this.criticalEffects)
          {
            // Count 450 is above the 251 to 349 band, so the critical-list moves leave this
            // rectangle as it is until fadeOut lowers it to 330, which takes six calls.
            this.criticalEffects.add(createEntry(currentSprite, 450));
          }
      }
      soundId = 8;
    }

    if (this.weaponType == 3)
    {
      if (!this.critical)
      {
        this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.slash_largesword, this.decodeOptions);
        this.currentSprite = new Sprite(this.bitmap, startX - this.bitmap.getWidth() / 2, startY - this.bitmap.getHeight(), ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        this.currentSprite.setPosition(startX - this.bitmap.getWidth() / 2, startY - this.bitmap.getHeight());
        android.graphics.Rect r = this.currentSprite.getDestRect();
        // Only the height collapses, leaving a full-width line along the top edge.
        r.bottom = r.top;
        this.currentSprite.setDestRect(r);
        if (this.normalEffects != null) 
          synchronized (this.normalEffects)
          {
            this.normalEffects.add(createEntry(currentSprite, 370));
          }
      }
      else 
      {
        this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.slash_largesword_cri, this.decodeOptions);
        this.currentSprite = new Sprite(this.bitmap, startX - this.bitmap.getWidth() / 2, startY - this.bitmap.getHeight(), ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        this.currentSprite.setPosition(startX - this.bitmap.getWidth() / 2, startY - this.bitmap.getHeight());
        android.graphics.Rect r = this.currentSprite.getDestRect();
        r.bottom = r.top;
        this.currentSprite.setDestRect(r);
        if (this.normalEffects != null) 
          synchronized (this.normalEffects)
          {
            this.normalEffects.add(createEntry(currentSprite, 370));
          }
        this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.slash_largesword_cri2, this.decodeOptions);
        this.currentSprite = new Sprite(this.bitmap, startX - this.bitmap.getWidth(), startY - this.bitmap.getHeight() / 2, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        this.currentSprite.setPosition(startX - this.bitmap.getWidth(), startY - this.bitmap.getHeight() / 2);
        android.graphics.Rect r2 = this.currentSprite.getDestRect();
        // Only the width collapses, leaving a full-height line along the left edge.
        r2.right = r2.left;
        this.currentSprite.setDestRect(r2);
        if (this.criticalEffects != null) 
          synchronized (this.criticalEffects)
          {
            this.criticalEffects.add(createEntry(currentSprite, 420));
          }
      }
      soundId = 9;
    }

    if (this.weaponType == 4)
    {
      if (!this.critical)
      {
        this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.slash_spear, this.decodeOptions);
        this.currentSprite = new Sprite(this.bitmap, startX - this.bitmap.getWidth() / 2, startY - this.bitmap.getHeight() / 2, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        this.currentSprite.setPosition(startX - this.bitmap.getWidth() / 2, startY - this.bitmap.getHeight() / 2);
        android.graphics.Rect r = this.currentSprite.getDestRect();
        // Pulling each edge in by half the bitmap's size turns a rectangle as large as the bitmap
        // into a point at its centre, so later moves grow it outward from the middle.
        r.left += this.bitmap.getWidth() / 2;
        r.right -= this.bitmap.getWidth() / 2;
        r.top += this.bitmap.getHeight() / 2;
        r.bottom -= this.bitmap.getHeight() / 2;
        this.currentSprite.setDestRect(r);
        if (this.normalEffects != null) 
          synchronized (this.normalEffects)
          {
            this.normalEffects.add(createEntry(currentSprite, 350));
          }
      }
      else 
      {
        this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.slash_spear_cri, this.decodeOptions);
        this.currentSprite = new Sprite(this.bitmap, startX - this.bitmap.getWidth() / 2, startY - this.bitmap.getHeight() / 2, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        // Unlike the normal spear, this sprite's position is offset by the full width and height
        // instead of half.
        this.currentSprite.setPosition(startX - this.bitmap.getWidth(), startY - this.bitmap.getHeight());
        android.graphics.Rect r = this.currentSprite.getDestRect();
        r.left += this.bitmap.getWidth() / 2;
        r.right -= this.bitmap.getWidth() / 2;
        r.top += this.bitmap.getHeight() / 2;
        r.bottom -= this.bitmap.getHeight() / 2;
        if (this.normalEffects != null)
          synchronized (this.normalEffects)
          {
            this.normalEffects.add(createEntry(currentSprite, 350));
          }
        this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.slash_spear_cri, this.decodeOptions);
        this.currentSprite = new Sprite(
            this.bitmap,
            startX - this.bitmap.getWidth() / 2 + this.bitmap.getWidth() / 4,
            startY - this.bitmap.getHeight() / 2 + this.bitmap.getHeight() / 4,
            ScreenScaler.getInstance().getScale().x,
            ScreenScaler.getInstance().getScale().y);
        // The second spear sprite is offset by a third of the bitmap's size; its count of 400
        // keeps it outside the 251 to 349 band until fadeOut has run three times (400 → 340).
        this.currentSprite.setPosition(startX - this.bitmap.getWidth() / 3, startY - this.bitmap.getHeight() / 3);
        android.graphics.Rect r2 = this.currentSprite.getDestRect();
        r2.left += this.bitmap.getWidth() / 2;
        r2.right -= this.bitmap.getWidth() / 2;
        r2.top += this.bitmap.getHeight() / 2;
        r2.bottom -= this.bitmap.getHeight() / 2;
        if (this.criticalEffects != null) 
          synchronized (this.criticalEffects)
          {
            this.criticalEffects.add(createEntry(currentSprite, 400));
          }
      }
      soundId = 10;
    }

    if (this.weaponType == 5)
    {
      if (!this.critical)
      {
        this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.slash_axe, this.decodeOptions);
        // The axe position starts at startX itself, so the bitmap lies to the right of the point
        // and ends at startY.
        this.currentSprite = new Sprite(this.bitmap, startX, startY - this.bitmap.getHeight(), ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        this.currentSprite.setPosition(startX, startY - this.bitmap.getHeight());
        android.graphics.Rect r = this.currentSprite.getDestRect();
        r.left = r.right;
        r.bottom = r.top;
        this.currentSprite.setDestRect(r);
        if (this.normalEffects != null)
          synchronized (this.normalEffects)
          {
            this.normalEffects.add(createEntry(currentSprite, 350));
          }
      }
      else 
      {
        this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.slash_axe_cri, this.decodeOptions);
        this.currentSprite = new Sprite(this.bitmap, startX, startY - this.bitmap.getHeight(), ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        this.currentSprite.setPosition(startX, startY - this.bitmap.getHeight());
        android.graphics.Rect r = this.currentSprite.getDestRect();
        r.left = r.right;
        r.bottom = r.top;
        this.currentSprite.setDestRect(r);
        if (this.normalEffects != null)
          synchronized (this.normalEffects)
          {
            this.normalEffects.add(createEntry(currentSprite, 350));
          }
        this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.slash_axe_cri2, this.decodeOptions);
        // The second axe sprite sits to the left of the point instead, mirroring the first, and
        // collapses to its top-left corner.
        this.currentSprite = new Sprite(this.bitmap, startX - this.bitmap.getWidth(), startY - this.bitmap.getHeight(), ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        this.currentSprite.setPosition(startX - this.bitmap.getWidth(), startY - this.bitmap.getHeight());
        android.graphics.Rect r2 = this.currentSprite.getDestRect();
        r2.right = r2.left;
        r2.bottom = r2.top;
        this.currentSprite.setDestRect(r2);
        if (this.criticalEffects != null)
          synchronized (this.criticalEffects)
          {
            this.criticalEffects.add(createEntry(currentSprite, 450));
          }
      }
      soundId = 11;
    }

    if (this.weaponType == 6)
    {
      if (!this.critical)
      {
        this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.slash_bow, this.decodeOptions);
        this.currentSprite = new Sprite(this.bitmap, startX - this.bitmap.getWidth() / 2, startY - this.bitmap.getHeight(), ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        this.currentSprite.setPosition(startX - this.bitmap.getWidth() / 2, startY);
        android.graphics.Rect r = this.currentSprite.getDestRect();
        // The bottom edge is set to an absolute 550 scaled pixels rather than relative to the
        // sprite, so loadScale must have run first; otherwise scaleY is 0 and bottom becomes 0.
        r.bottom = (int)(550.0F * this.scaleY);
        this.currentSprite.setDestRect(r);
        if (this.normalEffects != null)
          synchronized (this.normalEffects)
          {
            this.normalEffects.add(createEntry(currentSprite, 370));
          }
      }
      else 
      {
        this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.slash_bow_cri, this.decodeOptions);
        this.currentSprite = new Sprite(this.bitmap, startX - this.bitmap.getWidth() / 2, startY - this.bitmap.getHeight(), ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        this.currentSprite.setPosition(startX - this.bitmap.getWidth() / 2, startY);
        android.graphics.Rect r = this.currentSprite.getDestRect();
        // Critical bow sprites instead move the bottom 400 scaled pixels further down from where
        // it was.
        r.bottom += (int)(400.0F * this.scaleY);
        this.currentSprite.setDestRect(r);
        if (this.normalEffects != null)
          synchronized (this.normalEffects)
          {
            this.normalEffects.add(createEntry(currentSprite, 370));
          }
        this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.slash_bow_cri2, this.decodeOptions);
        this.currentSprite = new Sprite(this.bitmap, startX - this.bitmap.getWidth(), startY - this.bitmap.getHeight() / 2, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        this.currentSprite.setPosition(startX - this.bitmap.getWidth() / 2, startY);
        android.graphics.Rect r2 = this.currentSprite.getDestRect();
        r2.bottom += (int)(400.0F * this.scaleY);
        this.currentSprite.setDestRect(r2);
        if (this.criticalEffects != null)
          synchronized (this.criticalEffects)
          {
            this.criticalEffects.add(createEntry(currentSprite, 420));
          }
      }
      soundId = 12;
    }

    // The dark sword uses the sword's centred layout and shares sound index 8 with it.
    if (this.weaponType == 10)
    {
      if (!this.critical)
      {
        this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.slash_dark_sword, this.decodeOptions);
        this.currentSprite = new Sprite(this.bitmap, startX - this.bitmap.getWidth() / 2, startY - this.bitmap.getHeight() / 2, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        this.currentSprite.setPosition(startX - this.bitmap.getWidth() / 2, startY - this.bitmap.getHeight() / 2);
        android.graphics.Rect r = this.currentSprite.getDestRect();
        r.left = r.right;
        r.bottom = r.top;
        this.currentSprite.setDestRect(r);
        if (this.normalEffects != null)
          synchronized (this.normalEffects)
          {
            this.normalEffects.add(createEntry(currentSprite, 350));
          }
      }
      else 
      {
        this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.slash_dark_sword_cri, this.decodeOptions);
        this.currentSprite = new Sprite(this.bitmap, startX - this.bitmap.getWidth() / 2, startY - this.bitmap.getHeight() / 2, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        this.currentSprite.setPosition(startX - this.bitmap.getWidth() / 2, startY - this.bitmap.getHeight() / 2);
        android.graphics.Rect r = this.currentSprite.getDestRect();
        r.left = r.right;
        r.bottom = r.top;
        this.currentSprite.setDestRect(r);
        if (this.normalEffects != null)
          synchronized (this.normalEffects)
          {
            this.normalEffects.add(createEntry(currentSprite, 350));
          }
        this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.slash_dark_sword_cri2, this.decodeOptions);
        this.currentSprite = new Sprite(this.bitmap, startX - this.bitmap.getWidth() / 2, startY - this.bitmap.getHeight() / 2, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        this.currentSprite.setPosition(startX - this.bitmap.getWidth() / 2, startY - this.bitmap.getHeight() / 2);
        android.graphics.Rect r2 = this.currentSprite.getDestRect();
        r2.right = r2.left;
        r2.bottom = r2.top;
        this.currentSprite.setDestRect(r2);
        if (this.criticalEffects != null)
          synchronized (this.criticalEffects)
          {
            this.criticalEffects.add(createEntry(currentSprite, 450));
          }
      }
      soundId = 8;
    }

    // Critical hits play sound index 1 instead of the weapon's index; both paths play nothing when
    // isBgmEnabled returns false.
    if (!this.critical)
    {
      if (!this.mainView.isBgmEnabled()) return;

      // SoundPool.play arguments: full left and right volume, priority 0, no loop, normal rate.
      this.mainView.getSoundPool().play(this.mainView.getSoundId(soundId), 1.0F, 1.0F, 0, 0, 1.0F);
      return;
    }
    if (!this.mainView.isBgmEnabled()) return;

    this.mainView.getSoundPool().play(this.mainView.getSoundId(1), 1.0F, 1.0F, 0, 0, 1.0F);
  }
  
  /**
   * Draws every entry with a count above 0, normal entries first, so critical entries land on top.
   * One Paint is reused with its alpha set per entry, so a 350 entry stays opaque until fadeOut
   * brings it to 250, and then its alpha falls by 20 per call. Nothing is drawn when normalEffects
   * is null, because the critical pass sits inside that check.
   */
  public final void draw(Canvas canvas)
  {
    Paint paint = new Paint();
    if (this.normalEffects != null) 
    {
      // Holding the lock for the whole walk keeps spawn from adding entries while indices are
      // being read.
      synchronized (this.normalEffects)
      {
        if (this.normalEffects.size() != 0)
          for (int i = 0; i < this.normalEffects.size(); i++)
          {
            if ((i <= this.normalEffects.size()) && (this.normalEffects != null) && (this.normalEffects.get(i) != null))
            {
              ItemSlot dst = (ItemSlot)this.normalEffects.get(i);
              // Entries at count 0 stay in the list but are skipped, so a faded slash becomes
              // invisible rather than being removed.
              if (dst.count <= 0)
                continue;
              // count doubles as the alpha; larger values are drawn fully opaque
              if (dst.count > 255)
              {
                paint.setAlpha(255);
              }
              else
              {
                paint.setAlpha(dst.count);
              }
              dst.item.drawWithPaint(canvas, paint);
            }
          }
      }

      if (this.criticalEffects != null) 
        synchronized (this.criticalEffects)
        {
          for (int i = 0; i < this.criticalEffects.size(); i++)
          {
            if ((i <= this.criticalEffects.size()) && (this.criticalEffects != null) && (this.criticalEffects.get(i) != null))
            {
              ItemSlot dst = (ItemSlot)this.criticalEffects.get(i);
              if (dst.count <= 0)
                continue;
              if (((ItemSlot)this.criticalEffects.get(i)).count > 255)
              {
                paint.setAlpha(255);
              }
              else
              {
                paint.setAlpha(((ItemSlot)this.criticalEffects.get(i)).count);
              }
              ((ItemSlot)this.criticalEffects.get(i)).item.drawWithPaint(canvas, paint);
            }
          }
        }
    }
  }
  
  /**
   * Moves every sprite one step. Normal entries above 250 grow toward the lower left by 70 scaled
   * pixels on left and bottom; at 250 or below they shrink from top and right by 80. Critical
   * entries grow only at counts 251 to 329 and shrink at 250 or below; counts of 330 and up stay
   * put. The compound assignment casts the float result back to int, truncating toward zero, so at
   * scale 1.25 a bottom of 100 becomes 187.
   */
  public final void driftUpLeft()
  {
    if (this.normalEffects != null) 
      synchronized (this.normalEffects)
      {
        for (int i = 0; i < this.normalEffects.size(); i++)
        {
          Rect r = ((ItemSlot)this.normalEffects.get(i)).item.getDestRect();
          if (((ItemSlot)this.normalEffects.get(i)).count > 250)
          {
            r.left -= 70.0F * this.scaleX;
            r.bottom += 70.0F * this.scaleY;
          }
          else 
          {
            r.top += 80.0F * this.scaleY;
            r.right -= 80.0F * this.scaleX;
          }
          ((ItemSlot)this.normalEffects.get(i)).item.setDestRect(r);
        }
      }

    if (this.criticalEffects != null) 
      synchronized (this.criticalEffects)
      {
        for (int i = 0; i < this.criticalEffects.size(); i++)
        {
          Rect r = ((ItemSlot)this.criticalEffects.get(i)).item.getDestRect();
          if ((((ItemSlot)this.criticalEffects.get(i)).count > 250) && (((ItemSlot)this.criticalEffects.get(i)).count < 330))
          {
            r.left -= 70.0F * this.scaleX;
            r.bottom += 70.0F * this.scaleY;
          }
          else if (((ItemSlot)this.criticalEffects.get(i)).count <= 250)
          {
            r.top += 80.0F * this.scaleY;
            r.right -= 80.0F * this.scaleX;
          }
          ((ItemSlot)this.criticalEffects.get(i)).item.setDestRect(r);
        }
      }
  }
  
  /**
   * Normal entries move exactly as in driftUpLeft. Critical entries at counts 251 to 349 grow
   * right and down by 70 scaled pixels, and those at 250 or below shrink from top and left by 80,
   * the mirror of the normal move, matching second sprites collapsed onto their left edge.
   */
  public final void driftUpRight()
  {
    if (this.normalEffects != null) 
      synchronized (this.normalEffects)
      {
        for (int i = 0; i < this.normalEffects.size(); i++)
        {
          Rect r = ((ItemSlot)this.normalEffects.get(i)).item.getDestRect();
          if (((ItemSlot)this.normalEffects.get(i)).count > 250)
          {
            r.left -= 70.0F * this.scaleX;
            r.bottom += 70.0F * this.scaleY;
          }
          else 
          {
            r.top += 80.0F * this.scaleY;
            r.right -= 80.0F * this.scaleX;
          }
          ((ItemSlot)this.normalEffects.get(i)).item.setDestRect(r);
        }
      }

    if (this.criticalEffects != null) 
      synchronized (this.criticalEffects)
      {
        for (int i = 0; i < this.criticalEffects.size(); i++)
        {
          Rect r = ((ItemSlot)this.criticalEffects.get(i)).item.getDestRect();
          if ((((ItemSlot)this.criticalEffects.get(i)).count > 250) && (((ItemSlot)this.criticalEffects.get(i)).count < 350))
          {
            r.right += 70.0F * this.scaleX;
            r.bottom += 70.0F * this.scaleY;
          }
          else if (((ItemSlot)this.criticalEffects.get(i)).count <= 250)
          {
            r.top += 80.0F * this.scaleY;
            r.left += 80.0F * this.scaleX;
          }
          ((ItemSlot)this.criticalEffects.get(i)).item.setDestRect(r);
        }
      }
  }
  
  /**
   * Normal entries above 250 push bottom down by 100 scaled pixels, and at 250 or below they pull
   * top down by 200, so the sprite first lengthens and then narrows from above. Critical entries
   * at 251 to 349 widen to the right by 130, and at 250 or below they pull left in by 230.
   */
  public final void driftDown()
  {
    if (this.normalEffects != null) 
      synchronized (this.normalEffects)
      {
        for (int i = 0; i < this.normalEffects.size(); i++)
        {
          Rect r = ((ItemSlot)this.normalEffects.get(i)).item.getDestRect();
          if (((ItemSlot)this.normalEffects.get(i)).count > 250)
          {
            r.bottom += 100.0F * this.scaleY;
          }
          else 
          {
            r.top += 200.0F * this.scaleY;
          }
          ((ItemSlot)this.normalEffects.get(i)).item.setDestRect(r);
        }
      }

    if (this.criticalEffects != null) 
      synchronized (this.criticalEffects)
      {
        for (int i = 0; i < this.criticalEffects.size(); i++)
        {
          Rect r = ((ItemSlot)this.criticalEffects.get(i)).item.getDestRect();
          if ((((ItemSlot)this.criticalEffects.get(i)).count > 250) && (((ItemSlot)this.criticalEffects.get(i)).count < 350))
          {
            r.right += 130.0F * this.scaleX;
          }
          else if (((ItemSlot)this.criticalEffects.get(i)).count <= 250)
          {
            r.left += 230.0F * this.scaleX;
          }
          ((ItemSlot)this.criticalEffects.get(i)).item.setDestRect(r);
        }
      }
  }
  
  /**
   * Normal entries above 250 grow by 40 scaled pixels on each side horizontally and 30 vertically;
   * at 250 or below they shrink by 50 and 40. At scale 1, a 100×60 rectangle grows to 180×120, one
   * shrinking step makes it 80×40, and a second gives a width of −20. Critical entries grow by 20
   * and 10 and shrink by 30 and 20.
   */
  public final void contract()
  {
    if (this.normalEffects != null) 
      synchronized (this.normalEffects)
      {
        for (int i = 0; i < this.normalEffects.size(); i++)
        {
          Rect r = ((ItemSlot)this.normalEffects.get(i)).item.getDestRect();
          if (((ItemSlot)this.normalEffects.get(i)).count > 250)
          {
            r.top -= 30.0F * this.scaleY;
            r.left -= 40.0F * this.scaleX;
            r.bottom += 30.0F * this.scaleY;
            r.right += 40.0F * this.scaleX;
          }
          else 
          {
            r.top += 40.0F * this.scaleY;
            r.left += 50.0F * this.scaleX;
            r.bottom -= 40.0F * this.scaleY;
            r.right -= 50.0F * this.scaleX;
          }
          ((ItemSlot)this.normalEffects.get(i)).item.setDestRect(r);
        }
      }

    if (this.criticalEffects != null) 
      synchronized (this.criticalEffects)
      {
        for (int i = 0; i < this.criticalEffects.size(); i++)
        {
          Rect r = ((ItemSlot)this.criticalEffects.get(i)).item.getDestRect();
          if ((((ItemSlot)this.criticalEffects.get(i)).count > 250) && (((ItemSlot)this.criticalEffects.get(i)).count < 350))
          {
            r.top -= 10.0F * this.scaleY;
            r.left -= 20.0F * this.scaleX;
            r.bottom += 10.0F * this.scaleY;
            r.right += 20.0F * this.scaleX;
          }
          else if (((ItemSlot)this.criticalEffects.get(i)).count <= 250)
          {
            r.top += 20.0F * this.scaleY;
            r.left += 30.0F * this.scaleX;
            r.bottom -= 20.0F * this.scaleY;
            r.right -= 30.0F * this.scaleX;
          }
          ((ItemSlot)this.criticalEffects.get(i)).item.setDestRect(r);
        }
      }
  }
  
  /**
   * Follows the same pattern as driftUpRight with longer vertical steps: growth adds 100 scaled
   * pixels to bottom and shrinking moves top by 110, while the horizontal steps stay at 70 and 80.
   */
  public final void driftUpRightFar()
  {
    if (this.normalEffects != null) 
      synchronized (this.normalEffects)
      {
        for (int i = 0; i < this.normalEffects.size(); i++)
        {
          Rect r = ((ItemSlot)this.normalEffects.get(i)).item.getDestRect();
          if (((ItemSlot)this.normalEffects.get(i)).count > 250)
          {
            r.left -= 70.0F * this.scaleX;
            r.bottom += 100.0F * this.scaleY;
          }
          else 
          {
            r.top += 110.0F * this.scaleY;
            r.right -= 80.0F * this.scaleX;
          }
          ((ItemSlot)this.normalEffects.get(i)).item.setDestRect(r);
        }
      }

    if (this.criticalEffects != null) 
      synchronized (this.criticalEffects)
      {
        for (int i = 0; i < this.criticalEffects.size(); i++)
        {
          Rect r = ((ItemSlot)this.criticalEffects.get(i)).item.getDestRect();
          if ((((ItemSlot)this.criticalEffects.get(i)).count > 250) && (((ItemSlot)this.criticalEffects.get(i)).count < 350))
          {
            r.right += 70.0F * this.scaleX;
            r.bottom += 100.0F * this.scaleY;
          }
          else if (((ItemSlot)this.criticalEffects.get(i)).count <= 250)
          {
            r.top += 110.0F * this.scaleY;
            r.left += 80.0F * this.scaleX;
          }
          ((ItemSlot)this.criticalEffects.get(i)).item.setDestRect(r);
        }
      }
  }
  
  /**
   * Narrows every sprite on each call whatever its count: normal entries lose 30 pixels on each
   * side and critical entries 50, unscaled, while bottom rises by 50 scaled pixels. A
   * 200-pixel-wide normal rectangle becomes 140 wide; a critical one becomes 100.
   */
  public final void compressWidth()
  {
    if (this.normalEffects != null) 
      synchronized (this.normalEffects)
      {
        for (int i = 0; i < this.normalEffects.size(); i++)
        {
          Rect r = ((ItemSlot)this.normalEffects.get(i)).item.getDestRect();
          int count = ((ItemSlot)this.normalEffects.get(i)).count;
          r.right -= 30;
          r.left += 30;
          r.bottom -= 50.0F * this.scaleY;
          ((ItemSlot)this.normalEffects.get(i)).item.setDestRect(r);
        }
      }

    if (this.criticalEffects != null) 
      synchronized (this.criticalEffects)
      {
        for (int i = 0; i < this.criticalEffects.size(); i++)
        {
          Rect r = ((ItemSlot)this.criticalEffects.get(i)).item.getDestRect();
          int count = ((ItemSlot)this.criticalEffects.get(i)).count;
          if (((ItemSlot)this.criticalEffects.get(i)).count > 250)
          {
            count = ((ItemSlot)this.criticalEffects.get(i)).count;
          }
          r.right -= 50;
          r.left += 50;
          r.bottom -= 50.0F * this.scaleY;
          ((ItemSlot)this.criticalEffects.get(i)).item.setDestRect(r);
        }
      }
  }
  
  /**
   * Uses the same offsets and count bands as driftUpRight, so one call of either moves rectangles
   * identically.
   */
  public final void driftUpRightSmall()
  {
    if (this.normalEffects != null) 
      synchronized (this.normalEffects)
      {
        for (int i = 0; i < this.normalEffects.size(); i++)
        {
          Rect r = ((ItemSlot)this.normalEffects.get(i)).item.getDestRect();
          if (((ItemSlot)this.normalEffects.get(i)).count > 250)
          {
            r.left -= 70.0F * this.scaleX;
            r.bottom += 70.0F * this.scaleY;
          }
          else 
          {
            r.top += 80.0F * this.scaleY;
            r.right -= 80.0F * this.scaleX;
          }
          ((ItemSlot)this.normalEffects.get(i)).item.setDestRect(r);
        }
      }

    if (this.criticalEffects != null) 
      synchronized (this.criticalEffects)
      {
        for (int i = 0; i < this.criticalEffects.size(); i++)
        {
          Rect r = ((ItemSlot)this.criticalEffects.get(i)).item.getDestRect();
          if ((((ItemSlot)this.criticalEffects.get(i)).count > 250) && (((ItemSlot)this.criticalEffects.get(i)).count < 350))
          {
            r.right += 70.0F * this.scaleX;
            r.bottom += 70.0F * this.scaleY;
          }
          else if (((ItemSlot)this.criticalEffects.get(i)).count <= 250)
          {
            r.top += 80.0F * this.scaleY;
            r.left += 80.0F * this.scaleX;
          }
          ((ItemSlot)this.criticalEffects.get(i)).item.setDestRect(r);
        }
      }
  }
  
  /**
   * Lowers every count in both lists by 20 per call and floors it at 0 instead of going negative,
   * so 10 becomes 0. Because count drives both alpha and the band checks, a 350 entry switches to
   * the at-most-250 moves after five calls and stops being drawn after eighteen: seventeen calls
   * leave 10, and the eighteenth clears it.
   */
  public final void fadeOut()
  {
    if (this.normalEffects != null) 
      synchronized (this.normalEffects)
      {
        for (int i = 0; i < this.normalEffects.size(); i++)
        {
          ItemSlot writableItemSlot = (ItemSlot)this.normalEffects.get(i);
          if (writableItemSlot.count >= 20)
          {
            writableItemSlot.count -= 20;
            this.normalEffects.set(i, writableItemSlot);
          }
          else 
          {
            writableItemSlot.count = 0;
            this.normalEffects.set(i, writableItemSlot);
          }
        }
      }

    if (this.criticalEffects != null) 
      synchronized (this.criticalEffects)
      {
        for (int i = 0; i < this.criticalEffects.size(); i++)
        {
          ItemSlot writableItemSlot = (ItemSlot)this.criticalEffects.get(i);
          if (writableItemSlot.count >= 20)
          {
            writableItemSlot.count -= 20;
            this.criticalEffects.set(i, writableItemSlot);
          }
          else 
          {
            writableItemSlot.count = 0;
            this.criticalEffects.set(i, writableItemSlot);
          }
        }
      }
  }

  /**
   * Empties both lists and installs fresh empty ones, so spawn and draw work again even after
   * release has nulled them.
   */
  public final void reset()
  {
    if (this.normalEffects != null)
    {
      this.normalEffects.clear();
      this.normalEffects = null;
    }
    if (this.criticalEffects != null)
    {
      this.criticalEffects.clear();
      this.criticalEffects = null;
    }
    this.normalEffects = new ArrayList();
    this.criticalEffects = new ArrayList();
  }
  
  /**
   * Recycles the latest sprite and bitmap and nulls both lists. Afterwards spawn still decodes and
   * plays sound but adds nothing, and draw and the animation methods do nothing until reset
   * recreates the lists.
   */
  public final void release()
  {
    if (this.currentSprite != null)
    {
      this.currentSprite.recycle();
      this.currentSprite = null;
    }
    if (this.bitmap != null)
    {
      this.bitmap.recycle();
      this.bitmap = null;
    }
    if (this.normalEffects != null)
    {
      this.normalEffects.clear();
      this.normalEffects = null;
    }
    if (this.criticalEffects != null)
    {
      this.criticalEffects.clear();
      this.criticalEffects = null;
    }
  }
}

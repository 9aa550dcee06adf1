/*
 * Runs a message panel at the bottom of the screen that holds up to three lines of text. init
 * loads the panel sprite and collapses it to zero height; addMessage appends a line that fades in
 * and pushes older lines up; animate, once per frame, sets scroll velocities, grows or shrinks the
 * panel and runs a 20-frame close countdown that empties the list; draw paints the panel and
 * applies each line's velocity and fade. updateState opens the panel or starts closing it, and on
 * closing reports defeated enemies whose names are in fixed lists to the MainView. init must run
 * before animate, which uses the sprite and its rectangle.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Vector2F;

public final class MessageBox
{
  private Sprite panel;
  private Rect panelRect;
  /**
   * Bottom edge of the sprite's full rectangle; the panel is fully open when panelRect.bottom
   * reaches it.
   */
  private int openBottom;
  /**
   * Top edge of the sprite's rectangle; a bottom equal to this means zero height, the closed
   * state.
   */
  private int closedTop;
  private Context context;
  private MainView mainView;
  private ArrayList messages;
  /**
   * Y of the first line; init replaces this default with 530 scaled.
   */
  float baseY = 620.0F;
  /**
   * Row index for the next line, 0 to 3; addMessage keeps it at 3 once three lines exist.
   */
  int lineCount;
  /**
   * Frames of upward scroll still owed to the lines; animate counts it down.
   */
  int scrollSteps;
  private boolean opening;
  /**
   * Frames left before the panel starts shrinking after a close.
   */
  private int closeTimer;
  private float scaleX;
  private float scaleY;
  private boolean reopenOnClose;
  private BitmapFactory.Options decodeOptions;

  public MessageBox(Context context, MainView mainView)
  {
    this.mainView = mainView;
    this.context = context.getApplicationContext();
    this.lineCount = 0;
    this.scrollSteps = 0;
    this.opening = false;
    this.closeTimer = 0;
    this.reopenOnClose = false;
    this.decodeOptions = new BitmapFactory.Options();
    this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
    this.messages = new ArrayList();
  }

  public final void init()
  {
    this.scaleX = ScreenScaler.getInstance().getScale().x;
    this.scaleY = ScreenScaler.getInstance().getScale().y;
    this.baseY = (530.0F * this.scaleY);
    // The list is null after recycle, so init rebuilds it.
    if (this.messages == null) {
      this.messages = new ArrayList();
      this.lineCount = 0;
      this.scrollSteps = 0;
    }

    Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.waku_bottom, this.decodeOptions);
    float spriteScaleX = ScreenScaler.getInstance().getScale().x;
    float spriteScaleY = ScreenScaler.getInstance().getScale().y;

    this.panel = new Sprite(bitmap, 0, 480, spriteScaleX, spriteScaleY);

    this.panelRect = this.panel.getDestRect();

    this.openBottom = this.panelRect.bottom;
    this.closedTop = this.panelRect.top;

    // The panel starts collapsed; animate grows it while opening is set.
    this.panelRect.bottom = this.closedTop;
  }

  public final synchronized void draw(Canvas canvas) {
    if (this.panel != null) {
      this.panel.draw(canvas);
    }

    if (this.messages != null)
      for (int i = 0; i < this.messages.size(); i++) {
        // Alpha rises by 20 per draw and is clamped, so a new line starting at 0 is fully opaque
        // on the 13th draw (12 × 20 = 240, then 260 clamped to 255).
        if (((FloatingText)this.messages.get(i)).alpha < 255) {
          FloatingText fading = (FloatingText)this.messages.get(i);
          fading.alpha += 20;
          this.messages.set(i, fading);
          if (((FloatingText)this.messages.get(i)).alpha > 255) {
            FloatingText clamped = (FloatingText)this.messages.get(i);
            clamped.alpha = 255;
            this.messages.set(i, clamped);
          }
        }
        FloatingText message = (FloatingText)this.messages.get(i);
        // The line moves by its velocity here, so scrolling advances once per draw while animate
        // only sets the speed.
        message.position.y += message.velocity.y;
        this.messages.set(i, message);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        // This text size is not multiplied by the scale, unlike the positions.
        paint.setTextSize(24.0F);
        paint.setAntiAlias(true);
        if (this.messages.get(i) != null) {
          paint.setAlpha(((FloatingText)this.messages.get(i)).alpha);
          canvas.drawText(((FloatingText)this.messages.get(i)).text, ((FloatingText)this.messages.get(i)).position.x, ((FloatingText)this.messages.get(i)).position.y, paint);
        }
      }
  }

  public final void addMessage(String text)
  {
    // Scroll steps still pending from the last message are applied at once, each moving every line
    // up 8 × scaleY, so the rows are aligned before the new line is placed.
    while (this.scrollSteps > 0) {
      for (int i = 0; i < this.messages.size(); i++) {
        FloatingText scrolled = (FloatingText)this.messages.get(i);
        scrolled.velocity = new Vector2F(0.0F, -8.0F * this.scaleY);
        scrolled.position.y += scrolled.velocity.y;
        this.messages.set(i, scrolled);
      }
      this.scrollSteps -= 1;
    }

    // The new line goes to row lineCount, e.g. row 3 at baseY + 72 × scaleY.
    Vector2F position = new Vector2F(30.0F * this.scaleX, this.baseY + this.lineCount * (24.0F * this.scaleY));
    Vector2F velocity = new Vector2F(0.0F, 0.0F);

    FloatingText message = new FloatingText();
    message.text = text;
    message.position = position;
    message.velocity = velocity;
    message.alpha = 0;

    ArrayList list = this.messages;
    list.add(message);
    // When a fourth line is added the oldest is dropped and three scroll steps are queued, moving
    // the rest up 24 × scaleY, one row; lineCount ends back at 3, so later lines also enter at row
    // 3 and scroll into the last visible row.
    if (this.lineCount >= 3) {
      this.lineCount = 2;
      this.scrollSteps = 3;
      this.messages.remove(0);
    }
    this.lineCount += 1;
  }

  final void updateState(boolean show, boolean reopenOnClose)
  {
    // Stored even when opening; animate reads it when the close countdown clears the list.
    this.reopenOnClose = reopenOnClose;
    if (show)
      this.opening = true;
    else {
      // When the area number has reached the background id on a stage other than -1 or -10, the
      // stage end is reported and the panel stays open; otherwise a 20-frame close countdown
      // starts.
      if (this.mainView.getArea().getAreaNumber() >= this.mainView.getBackgroundId())
        if ((this.mainView.getArea().getStage() != -1) && (this.mainView.getArea().getStage() != -10))
          this.mainView.notifyStageEnd();
        else {
          this.opening = false;
          this.closeTimer = 20;
        }
      else {
        this.opening = false;
        this.closeTimer = 20;
      }
      String[] characterNames = { "ライル", "エリー", "オリアナ", "ギレアン", "リース", "レイア", "ビアン", "アマデオ", "クラリッサ", "アルフレード", "ブデアム", "サクラ", "カルディナ", "ハーロルト", "カロンディーヌ", "エルヴァルス", "修羅爺", "騎士ギレアン", "騎士レイディナ", "騎士カルディナ", "女王フラリネス" };

      // Only a defeated enemy is looked up, by exact name; its index in this list goes to
      // notifyListener.
      if (this.mainView.getEnemy().getHp() <= 0) {
        // 200 marks an enemy that is not in the list
        int index = 200;
        for (int i = 0; i < characterNames.length; i++) {
          if (!this.mainView.getEnemy().getName().equals(characterNames[i])) continue;
          index = i;
          break;
        }

        if (index != 200) {
          this.mainView.notifyListener(index);
        }

      }

      String[] beastNames = { "幻黒魔獣サイクロプス", "幻黒魔獣ワイバーン", "幻黒魔獣ユニコーン", "幻黒魔獣キマイラ", "幻黒魔獣アックスタイガー", "幻黒魔獣グリフォン", "聖獣フェンリル" };

      // Defeated enemies are also matched against this second list, whose index goes to
      // notifyBeastListener.
      if (this.mainView.getEnemy().getHp() <= 0) {
        int index = 200;
        for (int i = 0; i < beastNames.length; i++) {
          if (!this.mainView.getEnemy().getName().equals(beastNames[i])) continue;
          index = i;
          break;
        }

        if (index != 200) {
          this.mainView.notifyBeastListener(index);
        }

      }

      // An enemy with this name ends the stage whatever its HP, which can follow a stage end
      // already reported above.
      if (this.mainView.getEnemy().getName().equals("魔王"))
      {
        this.mainView.notifyStageEnd();
      }
    }
  }

  public final void animate() {
    int i;
    // While steps remain every line gets an upward velocity of 8 × scaleY; once they run out the
    // velocity is reset to zero so the lines stop.
    if (this.scrollSteps > 0) {
      this.scrollSteps -= 1;
      for (i = 0; i < this.messages.size(); i++) {
        FloatingText message = (FloatingText)this.messages.get(i);
        message.velocity = new Vector2F(0.0F, -8.0F * this.scaleY);
        this.messages.set(i, message);
      }
    } else {
      this.scrollSteps = 0;
      for (i = 0; i < this.messages.size(); i++) {
        FloatingText message = (FloatingText)this.messages.get(i);
        message.velocity = new Vector2F(0.0F, 0.0F);
        this.messages.set(i, message);
      }
    }
    if (this.opening) {
      // The panel grows or shrinks by 20 unscaled pixels per call, clamped to the open or closed
      // edge.
      if (this.panelRect.bottom < this.openBottom) {
        this.panelRect.bottom += 20;
        if (this.panelRect.bottom > this.openBottom)
          this.panelRect.bottom = this.openBottom;
      }
    }
    else if (this.closeTimer <= 0) {
      // Shrinking begins only after closeTimer has reached zero, and never while opening is set.
      if (this.panelRect.bottom > this.closedTop) {
        this.panelRect.bottom -= 20;
        if (this.panelRect.bottom < this.closedTop)
          this.panelRect.bottom = this.closedTop;
      }
    } else {
      // The list is replaced two frames before the countdown ends, so it is empty when the panel
      // begins to shrink; notifyMessagesCleared fires only when reopenOnClose was passed as true.
      if (this.closeTimer == 2) {
        if (this.messages != null) {
          this.messages.clear();
          this.messages = null;
        }
        if (this.messages != null) {
          this.messages.clear();
          this.messages = null;
        }

        this.messages = new ArrayList();
        this.lineCount = 0;
        this.scrollSteps = 0;

        if (this.reopenOnClose) {
          this.mainView.notifyMessagesCleared();
        }

      }

      this.closeTimer -= 1;
    }
    // Copies the edited rectangle back to the sprite; panel is null after recycle, so animate must
    // not run then.
    this.panel.setDestRect(this.panelRect);
  }

  /**
   * Frees the sprite and drops the list; init must run again before the box is used.
   */
  public final void recycle()
  {
    if (this.panel != null) {
      this.panel.recycle();
      this.panel = null;
    }

    if (this.messages != null) {
      this.messages.clear();
      this.messages = null;
    }
  }

  /**
   * Empties the lines but leaves scrollSteps untouched; it needs a list, so it fails after recycle
   * until init runs.
   */
  final void clear()
  {
    this.messages.clear();
    this.lineCount = 0;
  }

  final int getMessageCount()
  {
    return this.messages.size();
  }

  final void open()
  {
    this.opening = true;
  }

  /**
   * Non-zero only while a close countdown is running.
   */
  final int getCloseTimer()
  {
    return this.closeTimer;
  }
}

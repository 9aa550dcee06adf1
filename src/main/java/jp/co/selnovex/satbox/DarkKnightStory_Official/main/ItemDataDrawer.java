/*
 * Draws an item-detail panel on a Canvas for the item name last passed to show, taking stats from
 * the main view's ItemEffects and current values from the player. The first stats entry picks the
 * layout: 0 draws HP and MP with fixed gain labels chosen by item name, 9 and 10 draw one label,
 * and any other code compares the item's stat bonuses with those of the item in the matching
 * equipment slot and marks each difference with an arrow. updateScale must run before draw,
 * because every position and text size is multiplied by scaleX and scaleY, which stay zero until
 * then.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

public final class ItemDataDrawer
{
  private MainView mainView;
  private Context context;
  private float scaleX;
  private float scaleY;
  private BitmapFactory.Options decodeOptions;
  private String itemName;

  /**
   * The item name starts as the first name of the HP gain group in draw, so draw has an item to
   * show before show is first called.
   */
  public ItemDataDrawer(Context context, MainView mainView) {
    this.mainView = mainView;
    this.context = context.getApplicationContext();
    this.decodeOptions = new BitmapFactory.Options();
    this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
    this.itemName = "ヒューマンブラッド";
  }

  /**
   * Draws one label at the fixed scaled point (250, 70) with a new Paint each call; draw uses it
   * for category 9 and 10 items, which show no stats.
   */
  private void drawLine(String text, Canvas canvas)
  {
    Paint paint = new Paint();
    paint.setColor(Color.WHITE);
    paint.setAntiAlias(true);
    paint.setTextSize(28.0F * this.scaleX);
    canvas.drawText(text, 250.0F * this.scaleX, 70.0F * this.scaleY, paint);
  }

  /**
   * Copies the current scale from the ScreenScaler singleton; draw reads only these cached fields,
   * so it must be called again whenever that scale changes.
   */
  public final void updateScale()
  {
    this.scaleX = ScreenScaler.getInstance().getScale().x;
    this.scaleY = ScreenScaler.getInstance().getScale().y;
  }

  public final void draw(Canvas canvas) {
    // mp is the only value given a default here because the null-player branch below sets hp,
    // maxHp and maxMp but not mp; with no player both rows read 0/0.
    int mp = 0;
    PlayerData player = this.mainView.getPlayer();
    // A null name, as set through show, makes draw paint nothing at all.
    if (this.itemName != null) {
      // Index 0 of the stats array is the category code tested below, and indices 2 to 6 are the
      // bonuses added to the five stat totals.
      int[] stats = this.mainView.getItemEffects().getItemStats(this.itemName);
      // Category 0 shows current over maximum HP and MP, e.g. 35/120, with a gain label beside
      // them.
      if (stats[0] == 0) {
        int maxHp;
        int maxMp;
        int hp;
        if (player != null) {
          maxHp = player.getMaxHp();
          maxMp = player.getMaxMp();
          hp = player.getHp();
          mp = player.getMp();
        } else {
          hp = 0;
          maxMp = 0;
          maxHp = 0;
        }
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setTextSize(32.0F * this.scaleX);

        canvas.drawText("ItemData", 240.0F * this.scaleX, 90.0F * this.scaleY, paint);

        paint.setTextSize(28.0F * this.scaleX);

        canvas.drawText("Hp", 250.0F * this.scaleX, 135.0F * this.scaleY, paint);
        canvas.drawText("Mp", 250.0F * this.scaleX, 170.0F * this.scaleY, paint);
        canvas.drawText(hp + "/" + maxHp, 300.0F * this.scaleX, 135.0F * this.scaleY, paint);
        canvas.drawText(mp + "/" + maxMp, 300.0F * this.scaleX, 170.0F * this.scaleY, paint);

        if (this.itemName != null) {
          // Magenta marks gains and red marks losses.
          paint.setColor(Color.MAGENTA);
          // Each name is tested on its own rather than with else-if; names in this first group
          // label the Hp row at y 135, the next group the Mp row at y 170, and the last name
          // labels both rows.
          if (this.itemName.equals("ヒューマンブラッド"))
            canvas.drawText("+20", 410.0F * this.scaleX, 135.0F * this.scaleY, paint);
          if (this.itemName.equals("ドラゴンブラッド"))
            canvas.drawText("+60", 410.0F * this.scaleX, 135.0F * this.scaleY, paint);
          if (this.itemName.equals("デーモンブラッド"))
            canvas.drawText("+80", 410.0F * this.scaleX, 135.0F * this.scaleY, paint);
          if (this.itemName.equals("キマイラブラッド")) {
            canvas.drawText("Full", 410.0F * this.scaleX, 135.0F * this.scaleY, paint);
          }

          if (this.itemName.equals("ヒューマンブレイン"))
            canvas.drawText("+10", 410.0F * this.scaleX, 170.0F * this.scaleY, paint);
          if (this.itemName.equals("ドラゴンブレイン"))
            canvas.drawText("+30", 410.0F * this.scaleX, 170.0F * this.scaleY, paint);
          if (this.itemName.equals("デーモンブレイン"))
            canvas.drawText("+50", 410.0F * this.scaleX, 170.0F * this.scaleY, paint);
          if (this.itemName.equals("キマイラブレイン")) {
            canvas.drawText("Full", 410.0F * this.scaleX, 170.0F * this.scaleY, paint);
          }

          if (this.itemName.equals("フェアリーティア")) {
            canvas.drawText("+30", 410.0F * this.scaleX, 135.0F * this.scaleY, paint);
            canvas.drawText("+30", 410.0F * this.scaleX, 170.0F * this.scaleY, paint);
          }
        }
      } else if (stats[0] == 9) {
        // Categories 9 and 10 replace the stat table with a single label.
        drawLine("プレゼント用", canvas);
      } else if (stats[0] == 10) {
        drawLine("鑑定品", canvas);
      } else {
        // Category 100 items are looked up again under the name returned by
        // ItemEffects.stripPrefix, and the rest of this branch uses those stats, including their
        // category code in the slot switch below.
        if (stats[0] == 100) {
          ItemEffects itemEffects = this.mainView.getItemEffects();
          this.mainView.getItemEffects();
          stats = itemEffects.getItemStats(ItemEffects.stripPrefix(this.itemName));
        }
        Log.d("select1", "" + this.itemName);
        // With no player, equipment categories draw nothing beyond the log lines.
        if (player != null) {
          Log.d("select2", "" + this.itemName);
          // Each of these is the current total plus the item's bonus; subtracting the equipped
          // item's bonus below turns it into the total after a swap.
          int attack = player.getTotalStat1() + stats[2];
          int defense = player.getTotalStat2() + stats[3];
          int magic = player.getTotalStat3() + stats[4];
          int stat4 = player.getTotalStat4();
          int magicDefense = stats[5] + stat4;
          int speed = player.getTotalStat5() + stats[6];
          // Look up the item currently equipped in the same slot
          switch (stats[0]) {
          // Categories 1 to 7 reload stats from the item in the player slot of the same number;
          // for any other code except 100, stats keep the item's own values, so the subtraction
          // below cancels the bonuses just added and every difference is zero.
          case 1:
            stats = this.mainView.getItemEffects().getItemStats(this.mainView.getPlayer().getItemSlot1());
            break;
          case 2:
            stats = this.mainView.getItemEffects().getItemStats(this.mainView.getPlayer().getItemSlot2());
            break;
          case 3:
            stats = this.mainView.getItemEffects().getItemStats(this.mainView.getPlayer().getItemSlot3());
            break;
          case 4:
            stats = this.mainView.getItemEffects().getItemStats(this.mainView.getPlayer().getItemSlot4());
            break;
          case 5:
            stats = this.mainView.getItemEffects().getItemStats(this.mainView.getPlayer().getItemSlot5());
            break;
          case 6:
            stats = this.mainView.getItemEffects().getItemStats(this.mainView.getPlayer().getItemSlot6());
            break;
          case 7:
            stats = this.mainView.getItemEffects().getItemStats(this.mainView.getPlayer().getItemSlot7());
            break;
          default:
            break;
          }
          // A slot item whose category is 100 is not subtracted, so the new item's full bonus
          // shows. Example: attack total 40, new bonus 12, equipped bonus 5 gives 40 + 12 - 5 =
          // 47, a difference of +7.
          if (stats[0] != 100) {
            attack -= stats[2];
            defense -= stats[3];
            magic -= stats[4];
            magicDefense -= stats[5];
            speed -= stats[6];
          }

          Paint paint = new Paint();
          paint.setColor(Color.WHITE);
          paint.setAntiAlias(true);
          paint.setTextSize(32.0F * this.scaleX);

          canvas.drawText("ItemData", 240.0F * this.scaleX, 90.0F * this.scaleY, paint);

          paint.setTextSize(28.0F * this.scaleX);

          canvas.drawText("Atk", 250.0F * this.scaleX, 135.0F * this.scaleY, paint);
          canvas.drawText("Def", 250.0F * this.scaleX, 170.0F * this.scaleY, paint);
          canvas.drawText("Magic", 250.0F * this.scaleX, 205.0F * this.scaleY, paint);
          canvas.drawText("MDef", 250.0F * this.scaleX, 240.0F * this.scaleY, paint);
          canvas.drawText("Speed", 250.0F * this.scaleX, 275.0F * this.scaleY, paint);

          canvas.drawText("" + this.mainView.getPlayer().getTotalStat1(), 340.0F * this.scaleX, 135.0F * this.scaleY, paint);
          canvas.drawText("" + this.mainView.getPlayer().getTotalStat2(), 340.0F * this.scaleX, 170.0F * this.scaleY, paint);
          canvas.drawText("" + this.mainView.getPlayer().getTotalStat3(), 340.0F * this.scaleX, 205.0F * this.scaleY, paint);
          canvas.drawText("" + this.mainView.getPlayer().getTotalStat4(), 340.0F * this.scaleX, 240.0F * this.scaleY, paint);
          // text is reused for the difference labels below; each row assigns it before drawing, so
          // this value is never drawn there.
          String text = "" + this.mainView.getPlayer().getTotalStat5();
          canvas.drawText(text, 340.0F * this.scaleX, 275.0F * this.scaleY, paint);

          // Each difference is the swapped total minus the current one; rows with zero draw
          // nothing.
          int attackDiff = attack - player.getTotalStat1();
          int defenseDiff = defense - player.getTotalStat2();
          int magicDiff = magic - player.getTotalStat3();
          int magicDefenseDiff = magicDefense - player.getTotalStat4();
          int speedDiff = speed - player.getTotalStat5();
          // Positive differences draw in magenta with an up arrow; negative ones draw in red with
          // a down arrow before the signed number, e.g. -3 gives ↓-3. The colour carries over
          // between rows, but each drawn row sets its own first.
          if (attackDiff > 0) {
            text = "↑" + attackDiff;
            paint.setColor(Color.MAGENTA);
          } else if (attackDiff < 0) {
            text = "↓" + attackDiff;
            paint.setColor(Color.RED);
          }
          if (attackDiff != 0) {
            canvas.drawText(text, 400.0F * this.scaleX, 135.0F * this.scaleY, paint);
          }
          if (defenseDiff > 0) {
            text = "↑" + defenseDiff;
            paint.setColor(Color.MAGENTA);
          } else if (defenseDiff < 0) {
            text = "↓" + defenseDiff;
            paint.setColor(Color.RED);
          }
          if (defenseDiff != 0) {
            canvas.drawText(text, 400.0F * this.scaleX, 170.0F * this.scaleY, paint);
          }
          if (magicDiff > 0) {
            text = "↑" + magicDiff;
            paint.setColor(Color.MAGENTA);
          } else if (magicDiff < 0) {
            text = "↓" + magicDiff;
            paint.setColor(Color.RED);
          }
          if (magicDiff != 0) {
            canvas.drawText(text, 400.0F * this.scaleX, 205.0F * this.scaleY, paint);
          }
          if (magicDefenseDiff > 0) {
            text = "↑" + magicDefenseDiff;
            paint.setColor(Color.MAGENTA);
          } else if (magicDefenseDiff < 0) {
            text = "↓" + magicDefenseDiff;
            paint.setColor(Color.RED);
          }
          if (magicDefenseDiff != 0) {
            canvas.drawText(text, 400.0F * this.scaleX, 240.0F * this.scaleY, paint);
          }
          if (speedDiff > 0) {
            text = "↑" + speedDiff;
            paint.setColor(Color.MAGENTA);
          } else if (speedDiff < 0) {
            text = "↓" + speedDiff;
            paint.setColor(Color.RED);
          }
          if (speedDiff != 0)
            canvas.drawText(text, 400.0F * this.scaleX, 275.0F * this.scaleY, paint);
        }
      }
    }
  }

  /**
   * Sets the item shown by the next draw; passing null hides the panel's contents.
   */
  public final void show(String itemName)
  {
    this.itemName = itemName;
  }
}

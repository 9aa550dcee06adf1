/*
 * Checks the text in a dialog's edit field against a fixed set of codes when a dialog button is
 * clicked, and applies the matching effect through the HelpActivity it holds. Seven codes go
 * straight to redeemPassword, one adds an item to the saved inventory once (guarded by
 * betaItemFlag), one raises the saved level, and any other text shows the failure message.
 * Inventory and level live in the activity's SharedPreferences, and the item list is also copied
 * into the static ItemList.items.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.help;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

// Handles the code typed into the help screen's input dialog.
final class CheatCodeListener
  implements DialogInterface.OnClickListener
{
  final HelpActivity activity;
  private final EditText textField;

  CheatCodeListener(HelpActivity paramHelpActivity, EditText paramEditText)
  {
    this.activity = paramHelpActivity;
    this.textField = paramEditText;
  }

  /**
   * Runs for any button of the dialog because paramInt is never checked; the field text is read
   * again for each comparison, and matching is exact and case-sensitive.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (this.textField.getText().toString().equals("demadga"))
    {
      this.activity.redeemPassword("demadga");
      return;
    }
    if (this.textField.getText().toString().equals("itmaneda"))
    {
      this.activity.redeemPassword("itmaneda");
      return;
    }
    if (this.textField.getText().toString().equals("triwamegbak"))
    {
      this.activity.redeemPassword("triwamegbak");
      return;
    }
    if (this.textField.getText().toString().equals("meawangta"))
    {
      this.activity.redeemPassword("meawangta");
      return;
    }
    if (this.textField.getText().toString().equals("angneamd"))
    {
      this.activity.redeemPassword("angneamd");
      return;
    }
    if (this.textField.getText().toString().equals("temadet"))
    {
      this.activity.redeemPassword("temadet");
      return;
    }
    if (this.textField.getText().toString().equals("nymanig"))
    {
      this.activity.redeemPassword("nymanig");
      return;
    }
    if (this.textField.getText().toString().equals("magadljga"))
    {
      // After the item is granted, betaItemFlag stays true, so entering the code again only shows
      // the completed message and leaves the inventory alone.
      if (this.activity.betaItemFlag)
      {
        this.activity.showPasswordCompleted();
        return;
      }
      ArrayList localArrayList = new ArrayList();
      int i = this.activity.prefs.getInt("ItemNum", 0);
      // An ItemNum of zero, which is also the result when nothing is saved, is treated as a fresh
      // inventory and seeded with nine starting entries. Six of them are prefixed with "E " and
      // the last three are copies of one item. Otherwise the saved strings Item0 to Item(n-1) are
      // reloaded in order.
      if (i == 0)
      {
        localArrayList.add("E 始まりのツルギ");
        localArrayList.add("E 始まりの盾");
        localArrayList.add("E 始まりの兜");
        localArrayList.add("E 始まりの鎧");
        localArrayList.add("E 始まりの小手");
        localArrayList.add("E 始まりのブーツ");
        localArrayList.add("ヒューマンブラッド");
        localArrayList.add("ヒューマンブラッド");
        localArrayList.add("ヒューマンブラッド");
      }
      else
      {
        for (int j = 0; j < i; j++)
          localArrayList.add(this.activity.prefs.getString("Item" + String.valueOf(j), null));
      }
      // Example: with ItemNum 4 the list holds the four saved items plus this one, so the loop
      // below writes Item0 to Item4 and ItemNum becomes 5.
      localArrayList.add("メイド服");
      this.activity.betaItemFlag = true;
      ItemList.items = new ArrayList(localArrayList);
      SharedPreferences.Editor localEditor = this.activity.prefs.edit();
      if (ItemList.items != null)
      {
        for (int k = 0; k < ItemList.items.size(); k++)
          localEditor.putString("Item" + String.valueOf(k), (String)ItemList.items.get(k));
        localEditor.putInt("ItemNum", ItemList.items.size());
      }
      localEditor.putBoolean("BetaItemFlg", this.activity.betaItemFlag);
      localEditor.commit();
      this.activity.showItemGet("メイド服");
      return;
    }
    if (this.textField.getText().toString().equals("lvup"))
    {
      SharedPreferences.Editor localEditor = this.activity.prefs.edit();
      // Example: level 3 becomes 12. Any level under 10 gains exactly 9, and at level 10 or above
      // the code is rejected.
      if (this.activity.prefs.getInt("Level", 1) < 10)
      {
        localEditor.putInt("Level", 9 + this.activity.prefs.getInt("Level", 1));
        localEditor.commit();
        return;
      }
      this.activity.showPasswordFalse();
      return;
    }
    this.activity.showPasswordFalse();
  }
}

/*
 * Submit-button handler on GameRankJewel that decides whether a jewel score may be sent. A first
 * play opens the name-required dialog, and a name with a space or newline opens the invalid-name
 * dialog. A set rankFirstFlg uploads the name first. Otherwise initialMoney must be at most
 * 500000000 and not below the stored ScoreMoney. submitScore then runs with 0 on the first jewel
 * ranking and 1 afterwards, and both first-time flags are cleared and today's stamp is saved.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.SharedPreferences;
import android.view.View;

import java.util.Calendar;

final class JewelRankSubmitListener implements View.OnClickListener {
   final GameRankJewel owner;


   JewelRankSubmitListener(GameRankJewel owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      Calendar calendar = Calendar.getInstance();
      // Fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH, joined with no separators
      // or padding.
      String today = "" + calendar.get(1) + calendar.get(2) + calendar.get(5);
      if(this.owner.firstPlay) {
         GameRankJewel.showNameRequiredDialog(this.owner);
      } else if(this.owner.charName.indexOf(" ") == -1 && this.owner.charName.indexOf("　") == -1 && this.owner.charName.indexOf("\n") == -1) {
         if(this.owner.rankFirstFlg) {
            this.owner.uploadName();
         } else if(this.owner.initialMoney > 500000000) {
            GameRankJewel.showInvalidScoreDialog(this.owner);
         } else if(this.owner.initialMoney < this.owner.prefs.getInt("ScoreMoney", 0)) {
            GameRankJewel.showScoreNotUpdatedDialog(this.owner);
         } else {
            if(this.owner.jewelRankFirstFlg) {
               GameRankJewel jewel = this.owner;
               String name = this.owner.charName;
               jewel.submitScore(0);
            } else {
               GameRankJewel jewel = this.owner;
               String name = this.owner.charName;
               jewel.submitScore(1);
            }

            GameRankJewel.clearRankFirstFlg(this.owner);
            GameRankJewel.clearJewelRankFirstFlg(this.owner);
            SharedPreferences.Editor editor = this.owner.prefs.edit();
            editor.putString("JewelCalendar", today);
            editor.putBoolean("RankFirstFlg", false);
            editor.putBoolean("JewelRankFirstFlg", false);
            editor.commit();
         }
      } else {
         GameRankJewel.showInvalidNameDialog(this.owner);
      }
   }
}

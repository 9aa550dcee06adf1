/*
 * Handles a name lookup for GameRankDay. On success, an empty result list leads to checkName,
 * while any result hides the progress and shows the name-taken dialog. On failure, the failure
 * message is chosen instead.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.widget.ImageView;
import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;

final class RankNameLoadCallback implements ScoreCallback {
   final GameRankDay owner;


   RankNameLoadCallback(GameRankDay owner) {
      this.owner = owner;
   }

   @Override
   public void onResult(boolean success) {
      // imageView is looked up before the success check, so it is set on both paths.
      this.owner.imageView = (ImageView)this.owner.findViewById(R.id.rankname);
      Toast toast;
      if(success) {
         toast = Toast.makeText(this.owner, R.string.hiscore_acquisition_complete, Toast.LENGTH_LONG);
         // The progress stays visible on the empty path, leaving checkName to continue the flow.
         if(this.owner.rankClient.getResults().size() == 0) {
            this.owner.checkName();
         } else {
            GameRankDay.hideProgress(this.owner);
            GameRankDay.showNameTakenDialog(this.owner);
         }
      } else {
         // Failure runs only hideProgress. The LENGTH_LONG toast shows in either case.
         toast = Toast.makeText(this.owner, R.string.hiscore_acquisition_failure, Toast.LENGTH_LONG);
         GameRankDay.hideProgress(this.owner);
      }

      toast.show();
   }
}

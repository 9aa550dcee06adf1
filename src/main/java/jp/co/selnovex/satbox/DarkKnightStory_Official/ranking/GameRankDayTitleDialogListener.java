package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.content.Intent;

import jp.co.selnovex.satbox.DarkKnightStory_Official.title.TitleActivity;

final class GameRankDayTitleDialogListener implements DialogInterface.OnClickListener {
    final GameRankDay owner;

    GameRankDayTitleDialogListener(GameRankDay owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Leaves the ranking for TitleActivity, and finish() drops this screen so back does not
        // return here.
        Intent intent = new Intent(this.owner.getApplicationContext(), TitleActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.owner.startActivity(intent);
        this.owner.finish();
    }
}

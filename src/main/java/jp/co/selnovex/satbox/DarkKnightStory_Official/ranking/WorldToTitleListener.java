/*
 * Dialog button handler that leaves the ranking screen for TitleActivity. It starts the title from
 * the application context with FLAG_ACTIVITY_NEW_TASK, then finishes GameRankWorld.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

import jp.co.selnovex.satbox.DarkKnightStory_Official.title.TitleActivity;

final class WorldToTitleListener implements OnClickListener {

    final GameRankWorld owner;

    WorldToTitleListener(GameRankWorld game) {
        owner = game;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    Intent intent = new Intent(owner.getApplicationContext(), TitleActivity.class);
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    owner.startActivity(intent);
	    owner.finish();
	}
}

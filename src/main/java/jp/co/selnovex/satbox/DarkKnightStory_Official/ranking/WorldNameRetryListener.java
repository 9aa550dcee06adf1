/*
 * Handles OK on WorldNameConfirmListener's length-error alert by starting a new GameRankWorld and
 * finishing the old one.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

final class WorldNameRetryListener implements OnClickListener {

    final WorldNameConfirmListener owner;

    WorldNameRetryListener(WorldNameConfirmListener game) {
        owner = game;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
	       // Because an application context launches the activity, the new-task flag is required.
	       Intent intent = new Intent(owner.owner.getApplicationContext(), GameRankWorld.class);
	       intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	       owner.owner.startActivity(intent);
	       owner.owner.finish();
	}
}

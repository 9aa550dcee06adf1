/*
 * Click handler that moves the talk scene on by one line of dialogue. If isAutoSave is false, it
 * steps the king lines and opens the fight dialog once nextKingSerif returns true. If it is true,
 * it steps the end lines and starts the silhouette's fade-out once nextEndSerif returns true.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.talk;

import android.view.View;

final class TalkAdvanceClickListener implements View.OnClickListener {
    final TalkActivity activity;

    TalkAdvanceClickListener(TalkActivity talkActivity) {
        activity = talkActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.talkView.getPlayerData().isAutoSave()) {
            if (activity.talkView.getDialogueBox().nextKingSerif())
                activity.showKingFightDialog();
        } else {
            if (activity.talkView.getDialogueBox().nextEndSerif()) {
                activity.talkView.getSilhouette().startFadeOut();
            }
        }
    }
}

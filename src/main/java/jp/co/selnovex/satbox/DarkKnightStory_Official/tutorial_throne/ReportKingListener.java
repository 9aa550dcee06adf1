/*
 * Confirm handler that, for any button, shows the king's report line in the throne tutorial
 * overlay, reading the speaker name and the text from string resources.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.content.DialogInterface;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class ReportKingListener implements DialogInterface.OnClickListener {
    final Tutorial_ThroneActivity parent;
    ReportKingListener(final Tutorial_ThroneActivity activity)  {
        super();
        this.parent = activity;
    }

    public final void onClick(DialogInterface dialog, int which)  {
        String speaker = parent.getString(R.string.chara_king);
        String text = parent.getString(R.string.throne_report_king_0);
        parent.playView.getTutorialThroneOverlay().showSpeech(speaker, text);
        return;
    }
}

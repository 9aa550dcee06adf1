/*
 * Puts the king's throne_report_king_0 line in the message area when a dialog button is pressed.
 * which is not read, so every button of the dialog using this listener gives the same result.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.DialogInterface;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class ThroneReportClickListener implements DialogInterface.OnClickListener {
    final ThroneActivity activity;
    
    ThroneReportClickListener(ThroneActivity throneActivity) {
        activity = throneActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 報告
        String sReportName = activity.getString(R.string.chara_king);
        String sReportSerif = activity.getString(R.string.throne_report_king_0);
        activity.throneView.getThroneSerifController().showMessage(sReportName, sReportSerif);
    }
}

/*
 * Leaves the reception for the bank screen after the shared guard steps, unless the bank is
 * closed, in which case a refusal dialog is shown instead.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reception;

import android.content.Intent;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.bank.BankActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

/**
 * 銀行ボタンのクリックリスナー
 */
final class BankStartClickListener implements View.OnClickListener {
    final ReceptionActivity activity;

    BankStartClickListener(ReceptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.receptionView.getDialogLayer().isWaiting()) {
            activity.receptionView.getDialogLayer().advanceScript();
            return;
        }
        if (activity.dialogCooldown > 0) return;
        activity.dialogCooldown = 6;

        // touchPending is set by the choice dialog after a look change; this tap then only plays
        // the reaction and clears the flag, and the next tap acts normally.
        if (activity.touchPending) {
            activity.receptionView.getDialogLayer().hideMessage(true);
            activity.receptionView.getReceptionGirl().reactToOutfit();
            activity.touchPending = false;
            return;
        }

        // When ItemList.bankOpen is false, the refusal dialog appears and the screen stays. The cooldown
        // has already been set.
        if (!ItemList.bankOpen) {
            activity.showCannotDepositDialog();
            return;
        }

        activity.saveCostumeState();
        // 銀行画面へ遷移
        Intent intent = new Intent(activity, BankActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        // finish() after startActivity removes the reception screen, so the bank opens with no
        // reception left behind it on the back stack.
        activity.finish();
    }
}

/*
 * Lowers the bank quantity field by one per click by parsing its text and writing the smaller
 * value back.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

import android.view.View;

/**
 * Bank quantity -1: will set quantity from 99->98, 20->19, 1->1
 */
final class DecrementOneListener implements View.OnClickListener {

    DecrementOneListener(final BankActivity activity) {
        this.activity = activity;
    }

    final BankActivity activity;

    @Override
    public final void onClick(View v) {
        int result = Integer.parseInt(activity.quantityInput.getText().toString());
        // The guard keeps the field at a minimum of 1. Integer.parseInt throws if the text is not
        // a number.
        if (result > 1) {
            activity.quantityInput.setText(String.valueOf(result - 1));
        }
    }
}

/*
 * Decrements the number in the bank activity's quantityInput by one per click, with 1 as the
 * floor.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

import android.view.View;

/**
 * Bank quantity -1: will set quantity from 99->98, 20->19, 1->1
 */
final class DecrementQuantityListener implements View.OnClickListener {

    DecrementQuantityListener(final BankActivity activity) {
        this.activity = activity;
    }

    final BankActivity activity;

    @Override
    public final void onClick(View v) {
        int result = Integer.parseInt(activity.quantityInput.getText().toString());
        // A value of 1 or below is not rewritten, so 2 becomes 1 and further clicks leave it
        // there.
        if (result > 1) {
            result = result - 1;
            activity.quantityInput.setText(String.valueOf(result));
        }
    }
}

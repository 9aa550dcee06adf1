/*
 * Lowers the bank quantity field by ten on each click and never goes below 1. It reads and writes
 * the text of the activity's quantityInput directly.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

import android.view.View;

/**
 * Bank quantity -10: will set quantity from 10->1, 20->10, 1->1
 */
final class BulkDecrementFloorListener implements View.OnClickListener {

    BulkDecrementFloorListener(final BankActivity activity) {
        this.activity = activity;
    }

    final BankActivity activity;

    @Override
    public final void onClick(View v) {
        int result = Integer.parseInt(activity.quantityInput.getText().toString());
        // Values of 1 or less are left alone. For example, 5 gives 5 - 10 = -5, which the floor
        // turns into 1.
        if (result > 1) {
            if (result - 10 <= 0) {
                result = 1;
            } else {
                result = result - 10;
            }
            activity.quantityInput.setText(String.valueOf(result));
        }
    }
}

/*
 * Adds ten to the bank quantity field on each click and caps the result at the count given to the
 * constructor.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

import android.view.View;

/**
 * Bank quantity +10: adds 10 to the quantity, capped at the given count
 */
final class IncrementTenCappedListener implements View.OnClickListener {

    IncrementTenCappedListener(final BankActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    final BankActivity activity;
    private final int count;

    @Override
    public final void onClick(View v) {
        int result = Integer.parseInt(activity.quantityInput.getText().toString());
        // Unlike BulkIncrementListener, the guard uses <=, so a value equal to count is rewritten
        // as count. With count 25, a typed 18 gives 28, which is clamped to 25.
        if (result <= count) {
            result = result + 10;
            if (result >= count) {
                result = count;
            }
            activity.quantityInput.setText(String.valueOf(result));
        }
    }
}

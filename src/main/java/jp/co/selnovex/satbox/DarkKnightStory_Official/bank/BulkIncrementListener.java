/*
 * Raises the bank quantity field by ten on each click. The result stays within both the count
 * passed at construction and the activity's getItemCount for the item named by str.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

import android.view.View;

/**
 * Bank quantity +10: adds 10 to the quantity, capped at the given count
 * and at the stored count of the item.
 */
final class BulkIncrementListener implements View.OnClickListener {

    BulkIncrementListener(final BankActivity activity, String str, int count) {
        this.activity = activity;
        this.str = str;
        this.count = count;
    }

    private final String str;
    private final int count;
    final BankActivity activity;

    @Override
    public final void onClick(View v) {
        int result = Integer.parseInt(activity.quantityInput.getText().toString());
        // Acts only while the value is below both limits, so a field already at either cap is left
        // untouched.
        if (result < activity.getItemCount(str) && result < count) {
            result = result + 10;
            // Clamps to the two caps in turn: with count 30, 25 items stored and 22 typed, 32
            // drops to 30 and then to 25.
            if (result > count) {
                result = count;
            }
            if (result > activity.getItemCount(str)) {
                result = activity.getItemCount(str);
            }
            activity.quantityInput.setText(String.valueOf(result));
        }
    }
}

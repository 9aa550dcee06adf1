package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

import android.view.View;

/**
 * Bank quantity +1: adds 1 to the quantity while it is below the given count
 */
final class IncrementOneListener implements View.OnClickListener {

    IncrementOneListener(final BankActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    final BankActivity activity;
    private final int count;

    @Override
    public final void onClick(View v) {
        int result = Integer.parseInt(activity.quantityInput.getText().toString());
        // Stops at count: 98 becomes 99 with count 99, while 99 stays 99. Stored items are not
        // checked.
        if (result < count) {
            activity.quantityInput.setText(String.valueOf(result + 1));
        }
    }
}

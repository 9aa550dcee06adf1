/*
 * Handles a click on the result screen. If GachaNum is above zero it opens MainActivity, otherwise
 * GachaMenuActivity, and either way it passes ChangeState 0 and finishes the result activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.result;

import android.content.Intent;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha.MainActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.menu.GachaMenuActivity;

final class ResultClickListener implements View.OnClickListener
{
    final GachaResultActivity activity;
    ResultClickListener(final GachaResultActivity gachaResultActivity) {
        super();
        activity = gachaResultActivity;
    }

    public final void onClick(final View view) {
        Intent intent;
        // GachaNum defaults to 0 when absent, so a missing count leads to the menu.
        if (activity.prefs.getInt("GachaNum", 0) > 0) {
            intent = new Intent(activity.getApplicationContext(), MainActivity.class);
        }
        else {
            intent = new Intent(activity.getApplicationContext(), GachaMenuActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ChangeState", 0);
        activity.startActivity(intent);
        // Finishing removes the result screen, so going back from the next screen does not return
        // to it.
        activity.finish();
    }
}

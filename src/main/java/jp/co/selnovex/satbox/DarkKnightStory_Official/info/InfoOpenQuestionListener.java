/*
 * Switches from the info screen to QuestionActivity on click, then finishes the info screen.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.content.Intent;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.question.QuestionActivity;

final class InfoOpenQuestionListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoOpenQuestionListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The intent is built from the application context, not from the activity itself.
        Intent q = new Intent(activity.getApplicationContext(), QuestionActivity.class);
        q.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(q);
        // Calling finish() after startActivity removes this activity, so pressing back on the
        // question screen does not return here.
        activity.finish();
    }
}

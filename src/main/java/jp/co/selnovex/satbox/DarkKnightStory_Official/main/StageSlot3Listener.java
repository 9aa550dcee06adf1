package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Navigates to the stage in the slot
 */
final class StageSlot3Listener implements View.OnClickListener {
    final MainActivity activity;
    private final int slotIndex;

    /**
     * Constructor.
     */
    StageSlot3Listener(MainActivity activity, int slotIndex){
        this.activity = activity;
        this.slotIndex = slotIndex;
    }

    /**
     * Performs the click action
     *
     * @param view The clicked view
     */
    @Override
    public final void onClick(View view){
        // Each slot covers four stages from 101 upward; this listener takes the third: slotIndex 1
        // gives 103, slotIndex 2 gives 107.
        int stageId = (slotIndex - 1) * 4 + 3 + 100;
        // Choosing the stage already current enters it in place, with no new activity and nothing
        // saved.
        if (activity.playView.getArea().getStage() == stageId){
            activity.mapDialog.dismiss();
            MainActivity.showSameStageDialog(activity, stageId);
        } else {
            // Jump to the chosen stage
            Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("Stage", stageId);
            intent.putExtra("Area", 1);
            activity.startActivity(intent);
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putInt("Stage", stageId);
            editor.putInt("Area", 1);
            // These reads must come before setStage and setAreaNumber below, because they
            // save the area being left; stage numbers -1 and -10 keep it under their own keys.
            if (activity.playView.getArea().getStage() == -1){
                editor.putInt("EndlessArea", activity.playView.getArea().getAreaNumber());
            }
            if (activity.playView.getArea().getStage() == -10){
                editor.putInt("EventArea", activity.playView.getArea().getAreaNumber());
            }
            if (!activity.playView.getArea().isNormalArea()){
                editor.putInt("WorldArea", activity.playView.getArea().getAreaNumber());
            }
            activity.playView.getArea().setStage(stageId);
            activity.playView.getArea().setAreaNumber(1);
            activity.playView.getArea().setNormalArea(false);
            editor.putBoolean("NormalArea", false);
            // commit() writes synchronously, so the values are stored before finish() ends this
            // activity.
            editor.commit();
            activity.mapDialog.dismiss();
            activity.finish();
        }
    }
}

/*
 * Handles the exit button in two stages: a tap while a fairy is shown only hides it and brings the
 * costume buttons back, and a tap with no fairy shown saves HP and MP and returns to the home
 * screen.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.fairy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.index.home.IndexHomeActivity;

final class ExitClickListener implements View.OnClickListener {
	
	final IndexFairyActivity activity;
	
	ExitClickListener(IndexFairyActivity a){
		activity = a;
	}
	
	@Override
	public final void onClick(View view){
		
		// The first tap closes the fairy view, so leaving the screen takes a second tap.
		if(activity.playView.getRenderer().isVisible()){
			activity.playView.getRenderer().hide();
			activity.setFairyButtonsVisibility(View.VISIBLE);
		}else{
			// ロビーに戻る
		    SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putInt("MaxHp", activity.playView.getPlayerStats().getMaxHp());
			editor.putInt("Hp", activity.playView.getPlayerStats().getHp());
			editor.putInt("MaxMp", activity.playView.getPlayerStats().getMaxMp());
			editor.putInt("Mp", activity.playView.getPlayerStats().getMp());
			// commit() writes synchronously, so the four values are stored before the home
			// activity is started.
			editor.commit();
			Intent appIntent = new Intent(activity.getApplicationContext(), IndexHomeActivity.class);
			appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appIntent.putExtra("ChangeState", 0);
			activity.startActivity(appIntent);
			activity.finish();
		}
		
	}
	
}

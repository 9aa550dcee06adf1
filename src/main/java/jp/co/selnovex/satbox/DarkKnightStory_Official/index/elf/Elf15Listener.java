/*
 * Runs when elf15Button is tapped. If preference CosHaveFlg14 is true, it loads costume image 14
 * and hides the selection list; otherwise, including when the flag is unset, it shows the
 * how-to-obtain dialog for index 14.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.elf;

import android.view.View;

final class Elf15Listener implements View.OnClickListener {
	
	final IndexElfActivity activity;
	
	Elf15Listener(IndexElfActivity activity){
		this.activity = activity;
	}
	
	/**
	 * <p>クリック時のリスナー</p>
	 */
	@Override
    public final void onClick(View arg0){
    	//所持している場合
    	if(activity.prefs.getBoolean("CosHaveFlg14", false) == true){
	    	activity.playView.getElfSpriteRenderer().loadElfImage(14);
	    	activity.setElfVisibility(View.INVISIBLE);
    	//所持していない場合の処理
    	}else{
    		IndexElfActivity.showHowToObtainDialog(activity, 14);
    	}
    }
}

/*
 * Runs when elf13Button is tapped. If preference CosHaveFlg12 is true, it loads costume image 12
 * and hides the selection list; otherwise, including when the flag is unset, it shows the
 * how-to-obtain dialog for index 12.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.elf;

import android.view.View;

final class Elf13Listener implements View.OnClickListener {
	
	final IndexElfActivity activity;
	
	Elf13Listener(IndexElfActivity activity){
		this.activity = activity;
	}
	
	/**
	 * <p>クリック時のリスナー</p>
	 */
	@Override
    public final void onClick(View arg0){
    	//所持している場合
    	if(activity.prefs.getBoolean("CosHaveFlg12", false) == true){
	    	activity.playView.getElfSpriteRenderer().loadElfImage(12);
	    	activity.setElfVisibility(View.INVISIBLE);
    	//所持していない場合の処理
    	}else{
    		IndexElfActivity.showHowToObtainDialog(activity, 12);
    	}
    }
}

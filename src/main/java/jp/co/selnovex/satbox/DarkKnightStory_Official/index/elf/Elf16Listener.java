/*
 * Runs when elf16Button is tapped. If preference CosHaveFlg15 is true, it loads costume image 15
 * and hides the selection list; otherwise, including when the flag is unset, it shows the
 * how-to-obtain dialog for index 15.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.elf;

import android.view.View;

final class Elf16Listener implements View.OnClickListener {
	
	final IndexElfActivity activity;
	
	Elf16Listener(IndexElfActivity activity){
		this.activity = activity;
	}
	
	/**
	 * <p>クリック時のリスナー</p>
	 */
	@Override
    public final void onClick(View arg0){
    	//所持している場合
    	if(activity.prefs.getBoolean("CosHaveFlg15", false) == true){
	    	activity.playView.getElfSpriteRenderer().loadElfImage(15);
	    	activity.setElfVisibility(View.INVISIBLE);
    	//所持していない場合の処理
    	}else{
    		IndexElfActivity.showHowToObtainDialog(activity, 15);
    	}
    }
}

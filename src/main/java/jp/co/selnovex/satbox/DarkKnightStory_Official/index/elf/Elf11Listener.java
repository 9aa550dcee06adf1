/*
 * Runs when elf11Button is tapped. If preference CosHaveFlg10 is true, it loads costume image 10
 * and hides the selection list; otherwise, including when the flag is unset, it shows the
 * how-to-obtain dialog for index 10.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.elf;

import android.view.View;

final class Elf11Listener implements View.OnClickListener {
	
	final IndexElfActivity activity;
	
	Elf11Listener(IndexElfActivity activity){
		this.activity = activity;
	}
	
	/**
	 * <p>クリック時のリスナー</p>
	 */
	@Override
    public final void onClick(View arg0){
    	//所持している場合
    	if(activity.prefs.getBoolean("CosHaveFlg10", false) == true){
	    	activity.playView.getElfSpriteRenderer().loadElfImage(10);
	    	activity.setElfVisibility(View.INVISIBLE);
    	//所持していない場合の処理
    	}else{
    		IndexElfActivity.showHowToObtainDialog(activity, 10);
    	}
    }
}

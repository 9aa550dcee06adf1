/*
 * Runs when elf12Button is tapped. If preference CosHaveFlg11 is true, it loads costume image 11
 * and hides the selection list; otherwise, including when the flag is unset, it shows the
 * how-to-obtain dialog for index 11.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.elf;

import android.view.View;

final class Elf12Listener implements View.OnClickListener {
	
	final IndexElfActivity activity;
	
	Elf12Listener(IndexElfActivity activity){
		this.activity = activity;
	}
	
	/**
	 * <p>クリック時のリスナー</p>
	 */
	@Override
    public final void onClick(View arg0){
    	//所持している場合
    	if(activity.prefs.getBoolean("CosHaveFlg11", false) == true){
	    	activity.playView.getElfSpriteRenderer().loadElfImage(11);
	    	activity.setElfVisibility(View.INVISIBLE);
    	//所持していない場合の処理
    	}else{
    		IndexElfActivity.showHowToObtainDialog(activity, 11);
    	}
    }
}

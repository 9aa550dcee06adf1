/*
 * Runs when elf10Button is tapped. If preference CosHaveFlg9 is true, it loads costume image 9
 * into the sprite renderer and hides the list; otherwise it shows the how-to-obtain dialog for
 * index 9.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.elf;

import android.view.View;

final class Elf10Listener implements View.OnClickListener {
	
	final IndexElfActivity activity;
	
	Elf10Listener(IndexElfActivity activity){
		this.activity = activity;
	}
	
	/**
	 * <p>クリック時のリスナー</p>
	 */
	@Override
    public final void onClick(View arg0){
    	//所持している場合
    	if(activity.prefs.getBoolean("CosHaveFlg9", false) == true){
	    	activity.playView.getElfSpriteRenderer().loadElfImage(9);
	    	activity.setElfVisibility(View.INVISIBLE);
    	//所持していない場合の処理
    	}else{
    		IndexElfActivity.showHowToObtainDialog(activity, 9);
    	}
    }
}

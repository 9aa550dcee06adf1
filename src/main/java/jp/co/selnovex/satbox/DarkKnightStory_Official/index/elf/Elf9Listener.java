/*
 * Runs when elf9Button is tapped. The index is one less than the button number, so it checks
 * CosHaveFlg8. When that flag is true it loads image 8 and hides the list; otherwise it shows the
 * dialog for index 8.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.elf;

import android.view.View;

final class Elf9Listener implements View.OnClickListener {
	
	final IndexElfActivity activity;
	
	Elf9Listener(IndexElfActivity activity){
		this.activity = activity;
	}
	
	/**
	 * <p>クリック時のリスナー</p>
	 */
	@Override
    public final void onClick(View arg0){
    	//所持している場合
    	if(activity.prefs.getBoolean("CosHaveFlg8", false) == true){
	    	activity.playView.getElfSpriteRenderer().loadElfImage(8);
	    	activity.setElfVisibility(View.INVISIBLE);
    	//所持していない場合の処理
    	}else{
    		IndexElfActivity.showHowToObtainDialog(activity, 8);
    	}
    }
}

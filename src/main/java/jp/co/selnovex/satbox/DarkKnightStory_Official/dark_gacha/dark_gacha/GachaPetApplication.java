/*
 * Application object holding the single GameFlags shared by GameLoop and MainActivity; its
 * constructor runs before onCreate and publishes the instance as ItemList.application so static
 * code can reach it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha;

import android.app.Application;

import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

public class GachaPetApplication extends Application {

	public GameFlags gameState;
	public boolean isLoaded;
	public boolean isRunning;
	
	public GachaPetApplication() {
	
		gameState = new GameFlags();
		
		isLoaded = false;
		isRunning = false;

		ItemList.application = this;
	}
	
    @Override
    public void onCreate() {
        super.onCreate();
    }
    
    @Override
    public void onTerminate() {
    	isRunning = false;
    	
        super.onTerminate();
    }
}

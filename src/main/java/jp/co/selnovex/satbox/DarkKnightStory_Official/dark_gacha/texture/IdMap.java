/*
 * Static int-to-int lookup in a Hashtable. get unboxes the result, so asking for a key that was
 * never put throws NullPointerException.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.texture;

import java.util.Hashtable;
import java.util.Map;

public final class IdMap {

	private static Map map = new Hashtable();
	
	private static IdMap instance;

	private IdMap() {
	}
	
	public static int get(int key) {
		
		return (Integer) map.get( key );
	}
	
	public static final void put(int key, int value) {
		
		map.put( key, value );
	}
	
	public static IdMap getInstance() {
		
		if(instance == null) instance = new IdMap();
		return instance;
	}
}

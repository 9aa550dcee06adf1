/*
 * Static state shared across classes and threads: SceneRenderer sets the GL handle and version
 * flag, and MainActivity sets the activity, context and debuggable flag.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha;

import android.content.Context;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public final class GameGlobals {

	public static GL10 gl;
	public static boolean glSupported;
	
	public static MainActivity activity;

	public static Random random = new Random( System.currentTimeMillis() );

	public static boolean debuggable;
	
	public static int sceneCount;

	public static Context appContext;
}

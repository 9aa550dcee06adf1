/*
 * Singleton wrapper around TextToSpeech. init starts the engine asynchronously, and onInit, on
 * success, switches to US English if it is available and sets ready. shutdown frees the engine and
 * clears the singleton.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.texture;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public final class SpeechManager implements TextToSpeech.OnInitListener {
	
	private Context context;
		
	private TextToSpeech tts;
	
	private boolean ready;
	
	private static SpeechManager instance = null;
	
	private SpeechManager(Context context) {
		
		this.context = context;
		
		ready = false;
		tts = null;
	}
	
	public static SpeechManager getInstance(Context context) {
		
		if(instance == null) instance = new SpeechManager( context );
		return instance;
	}
	
	public final void init() {
		
		tts = new TextToSpeech( context, this );
	}
	
	public final void shutdown() {
		
		if(tts != null) {
			
			tts.shutdown();
			tts = null;
		}
		
		if(instance != null) instance = null;
	}

	@Override
	public final void onInit(int state) {

		// tts is null if shutdown ran before the engine finished starting, so a late onInit does
		// nothing.
		if(tts != null) {
			
			if (state == TextToSpeech.SUCCESS) {
				
				Locale loc = Locale.US;
				
				// isLanguageAvailable returns 0 or more for an available language or variant and a
				// negative code for a missing or unsupported one.
				if( tts.isLanguageAvailable(loc) >= 0 ) {
					
					tts.setLanguage(loc);
					ready = true;

					tts.speak("", TextToSpeech.QUEUE_FLUSH, null);
				}
			}
		}
	}
	
}

package jp.co.selnovex.satbox.DarkKnightStory_Official.index.fairy;

/**
 * Does nothing when run; the draw loop posts one every idle millisecond.
 */
final class IdleRunnable implements Runnable {
	
	final IndexFairyView view;
	
	IdleRunnable(IndexFairyView v){
		view = v;
	}
	
	@Override
	public final void run(){
	}

}

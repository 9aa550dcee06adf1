/*
 * Hosts the emblem mission screen and drives its server fetches. onCreate shows a spinner and
 * starts a chained fetch: EmblemInitCallback reads the event title and starts a second fetch, and
 * EmblemDataCallback pushes the values to the play view. Touches on the view come back through
 * BattleStateListener. onStart2 fetches the ranking for the selected emblem, onResume2 shows help,
 * and onFinish returns to the reception screen. Every callback reads results through the shared
 * request field, so each new fetch replaces the one the callbacks see.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_mission_emblem_no3;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Base.Sample.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.battle.BattleStateListener;
import jp.co.selnovex.satbox.DarkKnightStory_Official.reception.ReceptionActivity;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;

public class EventMissionEmblemActivityNo3 extends BaseActivity implements Serializable, BattleStateListener
{
	SharedPreferences namePrefs;
	SharedPreferences keyPrefs;
	
    /**
     * Builds the ranking dialog's view and builder before starting the fetch, because
     * EmblemRankCallback fills and shows them when the results arrive.
     */
    private synchronized void showEmblemDialog()
    {
    	dialogView =LayoutInflater.from(context).inflate(R.layout.event_emblem_battle_dialog_person, (ViewGroup)findViewById(R.id.event_emblem_battle_dialog_person_root));
    	ImageView emblemIcon = (ImageView)dialogView.findViewById(R.id.event_emblem_battle_dialog_person_emblem_icon);
    	dialogBuilder = new AlertDialog.Builder(context);
    	dialogBuilder.setIcon(R.drawable.icon);
    	dialogBuilder.setView(dialogView);
    	dialogBuilder.setPositiveButton("OK", new DismissClickListener(this));
    	
    	int rankingId = 13;
    	// playView.onStart2() returns the mode the view stored just before it called onStart2
    	// here. For example, mode 4 sets the second emblem icon and ranking id 89. Any other mode
    	// keeps id 13 and leaves the icon unset.
    	switch( playView.onStart2()){
		case 3:
			emblemIcon.setBackgroundResource(R.drawable.emblem1); 
			rankingId = 88;
			break;
		case 4:
			emblemIcon.setBackgroundResource(R.drawable.emblem2); 
			rankingId = 89;
			break;
		case 5:
			emblemIcon.setBackgroundResource(R.drawable.emblem3); 
			rankingId = 90;
			break;
		case 6:
			emblemIcon.setBackgroundResource(R.drawable.emblem4); 
			rankingId = 91;
			break;
		default:
			break;
		}
        request = new ScoreFetchTask(rankingId);
        request.setActivity(this);
        // The task is asked for 20 entries with sorting enabled, and EmblemRankCallback numbers
        // them in that order.
        request.setRankCount(20);
        request.enableSort();
        request.setListener(new EmblemRankCallback(this));
        request.start();
    }
    
    /**
     * Each call creates a new spinner and overwrites progressDialog, so the callbacks dismiss only
     * the newest one.
     */
    private void showProgressDialog(){
    	progressDialog = new ProgressDialog(this);
    	progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//円スタイル
    	progressDialog.setMessage("通信処理中です...");
    	progressDialog.setCancelable(true);
    	// BackKeyListener consumes Back, so despite setCancelable(true) the Back key does not
    	// cancel the spinner.
    	progressDialog.setOnKeyListener(new BackKeyListener(this));
    	progressDialog.show();
    }
    
    /**
     * Called by the view after it stores a mode from 3 to 6.
     */
    @Override
    public void onStart2() {
    	showProgressDialog();
        showEmblemDialog();
    }
    @Override
    public void onPause2() {
    	
    }
    @Override
    public void onResume2() {
    	
    	LayoutInflater factory = LayoutInflater.from(context);  
    	// A view is inflated on every call, but it is attached only when the help dialog is first
    	// built; later calls reshow the existing dialog.
    	View view = factory.inflate(R.layout.event_mission_no2_dialog_help, (ViewGroup)findViewById(R.id.event_mission_no2_dialog_root));
        if(helpDialog == null) {
			helpDialog = new AlertDialog.Builder(context).setIcon(R.drawable.icon).setView(view).setPositiveButton("OK", new HelpDialogClickListener(this)).show();
  		}
        else {
        	helpDialog.show();
        }
 
    }
     
    @Override
    public void onStop2() {
    	
    }
    @Override
    public void onFinish() {
    	// NEW_TASK is added before launching the reception screen, and this activity then finishes
    	// itself.
    	Intent intent = new Intent(this, ReceptionActivity.class);
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	startActivity(intent);
    	finish();
    }

    private boolean initialized;
	private MediaPlayer mediaPlayer;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialized = true;
        mediaPlayer = null;
        // Activity のウィンドウを表示する
        setContentView(R.layout.event_mission_emblem_no3);
        playView = (EventMissionEmblemViewNo3)findViewById(R.id.play_view);
        playView.setListener(this);
        // The title stays empty until EmblemInitCallback replaces it.
        eventTitle="";
        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        getSharedPreferences("prefkey", MODE_PRIVATE);
        context = this;
        rankList = new ArrayList();
        showProgressDialog();
        // This first fetch asks for 14 entries; EmblemInitCallback reads the 14th one.
        request = new ScoreFetchTask(46);
        request.setActivity(this);
        request.setRankCount(14);
        request.setListener(new EmblemInitCallback(this));
    	try{
    	request.start();
    	}
    	catch(Exception e){
    	}
        
    }
    private Vibrator vibrator;
	private Handler handler;
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Playback is stopped before release and the field is cleared, so a second pass does
        // nothing.
        if(mediaPlayer != null)
        {
            if(mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if(playView != null)
        {
            // release() joins the render thread before the scene frees its resources.
            playView.release();
            playView = null;
        }
    }
    @Override
    public boolean onKeyDown(int keycode, KeyEvent event)
    {
       // Back returns to the reception screen instead of only
       // finishing.
       if(keycode == KeyEvent.KEYCODE_BACK)
        {
    	   Intent intent = new Intent(EventMissionEmblemActivityNo3.this, ReceptionActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       
      startActivity(intent);
           finish();
           return true;
        } else
        {
            return super.onKeyDown(keycode, event);
        }
    }
	private AlertDialog helpDialog;
    @Override
    public synchronized boolean onTouchEvent(MotionEvent motionevent)
    {
       
      
       // Returns true for every touch, so none is passed on.
       return true;
    }
    @Override
    protected void onPause()
    {
    	
        super.onPause();
    }
    @Override
    protected void onResume()
    {
    	 
     super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        handler = new Handler();
        // Both preference handles are fetched again on every onStart.
        namePrefs = this.getSharedPreferences("preName", MODE_PRIVATE);
        keyPrefs = this.getSharedPreferences("prefkey", MODE_PRIVATE);
    }
    @Override
    protected void onStop()
    {
    	
     super.onStop();
    }
    
    Context context;
    
    /**
     * Holds the latest ScoreFetchTask; all four callbacks read their results from this field.
     */
    ScoreFetchTask request;
	List rankList;
	
	ProgressDialog progressDialog ;
	View dialogView;
	AlertDialog.Builder dialogBuilder;
	      EventMissionEmblemViewNo3 playView;
	      String eventTitle;
	int selectedIndex=0;
}

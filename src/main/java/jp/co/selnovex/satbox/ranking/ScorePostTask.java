/*
 * Posts one score as a UTF-8 form to the ranking server's base URL on a background thread and
 * reports success to a ScoreCallback. The constructor's fields become the form parameters;
 * postScore records the outcome in succeeded, which onPostExecute hands to the listener, while a
 * cancelled task reports false.
 */
package jp.co.selnovex.satbox.ranking;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;

public final class ScorePostTask extends AsyncTask<Void, Void, Boolean>
{
    private int						kindGames = -1;
    private int						process = 0;
    private String					name = null;
    private long					data1 = 0;
    private long					data2 = 0;
    private long					data3 = 0;
    private long					data4 = 0;
    private Context				activity = null;
    /**
     * Outcome read by onPostExecute; true only when the server answered 200.
     */
    private boolean					succeeded = false;
    private ScoreCallback			listener = null;
	
	private Boolean postScore()
	{
	    // Every path below overwrites this value before it is reported.
	    succeeded = true;
	    
	    final List<NameValuePair> params = new ArrayList<NameValuePair>();
	    
	    params.add(new BasicNameValuePair("kindGames", Integer.toString(kindGames)));
	    params.add(new BasicNameValuePair("process", Integer.toString(process)));
	    // Parameter names match those ScoreFetchTask reads back: kindGames, process, name and
	    // data_1 to data_4.
	    params.add(new BasicNameValuePair("name", name));
	    params.add(new BasicNameValuePair("data_1",  Long.toString(data1)));
	    params.add(new BasicNameValuePair("data_2",  Long.toString(data2)));
	    params.add(new BasicNameValuePair("data_3",  Long.toString(data3)));
	    params.add(new BasicNameValuePair("data_4",  Long.toString(data4)));
	    
	    try
        {
            // Posted to the base URL itself with no path, unlike the fetch, which appends
            // scorerank.
            final HttpPost request = new HttpPost(ScoreFetchTask.serverUrl());
            request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            
            final DefaultHttpClient client = new DefaultHttpClient();
            // Same timeouts as the fetch: 5 s to connect and 10 s per read.
            HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
            HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
            
            final int status;
            try
            {
                final HttpResponse response = client.execute(request);
                status = response.getStatusLine().getStatusCode();
                if(response.getEntity() != null)
                {
                    // The body is consumed and discarded; only the status code is used.
                    response.getEntity().consumeContent();
                }
            }
            finally
            {
                // Shut down before the status is checked, so the connection is released whether
                // execute returns or throws.
                client.getConnectionManager().shutdown();
            }
            
            // Only 200 counts, so 201 or a redirect status is reported as failure, stricter than
            // the fetch's below-400 rule.
            if(200 == status)
            {
                succeeded = true;
                return true;
            }
            else
            {
                succeeded = false;
                return false;
            }
		}
		catch(Exception e)
		{
			// Encoding, network and timeout errors all report failure.
			succeeded = false;
		}
	    
		return false;
	}
	
	/**
	 * The no-argument form leaves kindGames at -1 and name null, and with no setters for score
	 * fields such a task posts those defaults.
	 */
	public ScorePostTask()
	{
	    kindGames = -1;
	    process = 0;
	    name = null;
	    data1 = 0;
	    data2 = 0;
	    data3 = 0;
	    data4 = 0;
	    activity = null;
	    succeeded = false;
	    listener = null;
	}
	
	public ScorePostTask(final int kindGames, final int process, final String name, final long data1, final long data2, final long data3, final long data4)
	{
	    this.kindGames = kindGames;
	    this.process = process;
	    this.name = name;
	    this.data1 = data1;
	    this.data2 = data2;
	    this.data3 = data3;
	    this.data4 = data4;
	    activity = null;
	    succeeded = false;
	    listener = null;
	}

	public final void start()
	{
	    this.execute();
	}
	
	public final void setActivity(final Activity activity)
	{
	    this.activity = activity;
	}
	
    public final void setListener(final ScoreCallback listener)
    {
        this.listener = listener;
    }
	
    @Override
    protected final Boolean doInBackground(Void... arg0)
    {
	    return this.postScore();
    }
    
    @Override
    protected final void onCancelled()
    {
        // Reports false on cancellation, since onPostExecute does not run for a cancelled task.
        if(this.listener != null)
        {
            this.listener.onResult(false);
        }
    }
    
    @Override
    protected final void onPostExecute(Boolean result)
    {
        if(this.listener != null)
        {
            this.listener.onResult(this.succeeded);
        }
    }
    
    @Override
    protected final void onPreExecute()
    {
        
    }
    
}

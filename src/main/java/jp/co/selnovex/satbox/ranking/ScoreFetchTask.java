/*
 * Queries the ranking server for scores on a background thread and reports through a
 * ScoreCallback. Callers configure it through a constructor and setters, then call start once;
 * doInBackground builds a GET URL from those fields, reads the body and passes it to
 * parseResponse, which fills results and found. onPostExecute hands found, not the HTTP outcome,
 * to the listener, and getResults then exposes the parsed list.
 */
package jp.co.selnovex.satbox.ranking;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public final class ScoreFetchTask extends AsyncTask<Void, Void, Boolean>
{
    /**
     * Sent as kindGames; -1 unless the int constructor is used.
     */
    private int						kindGames = -1;
    private int						process = 0;
    /**
     * process, date, name, rank and data1 to data4 are overwritten per entry by parseResponse, and
     * kindGames too, after the request has already been sent.
     */
    private Date					date = null;
    private String					name = null;
    /**
     * Value of check_str, sent only after setCheckStr turns on name-check mode.
     */
    private String					checkStr = null;
    private long					rank = 0;
    private long					data1 = 0;
    private long					data2 = 0;
    private long					data3 = 0;
    private long					data4 = 0;
    private Activity				activity = null;
    /**
     * null until a response with status below 400 reaches parseResponse.
     */
    private List<ScoreEntry>		results = null;
    private boolean					found = false;
    private ScoreCallback			listener = null;
    private boolean					checkNameEnabled = false;
    private boolean					daily = false;
    private boolean					getTime = false;
    private int						rankCount;
    private boolean					sortEnabled = false;
    /**
     * These three are sent only once enableSort sets sortEnabled.
     */
    private int						sortByData = 1;
    private int						sortData = 0;
    private int						sortTime = 1;
    
    /**
     * Rebuilds results from a JSON body holding a "HighScore" array. found ends true if at least
     * one entry was parsed, or in name-check mode if the array is empty. A JSONException keeps the
     * entries added before it.
     */
    private void parseResponse(final String response)
    {
        if(results == null)
        {
            results = new ArrayList<ScoreEntry>();
        }
        else
        {
            results.clear();
        }
        
        found = false;
        
        try
        {
            // A body that is not JSON or has no HighScore array throws JSONException here, leaving
            // results empty and found false.
            final org.json.JSONObject root = new org.json.JSONObject(response);
            final org.json.JSONArray highscore = root.getJSONArray("HighScore");
            if(checkNameEnabled && highscore.length() == 0)
            {
                found = true;
            }
            for(int i = 0; i < highscore.length(); i++)
            {
                final org.json.JSONObject entry = highscore.getJSONObject(i);
                // rank is the array index, so the first entry gets 0.
                rank = i;
                kindGames = entry.getInt("kindGames");
                process = entry.getInt("process");
                name = entry.getString("name");
                // An unparsable date throws IllegalArgumentException. That is not a JSONException, so
                // it escapes to the catch-all in fetchScores.
                date = new Date(entry.getString("date"));
                data1 = entry.getLong("data_1");
                data2 = entry.getLong("data_2");
                data3 = entry.getLong("data_3");
                data4 = entry.getLong("data_4");
                results.add(new ScoreEntry(rank, kindGames, process, date, name, data1, data2, data3, data4));
                found = true;
            }
        }
        catch(org.json.JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    private Boolean fetchScores()
    {
        // Stays true for any status below 400, even when parsing finds nothing; only a status of
        // 400 or more or a thrown exception makes it false, and onPostExecute does not use it.
        Boolean result = true;
        HttpClient client = null;
        
        try
        {
            client = new DefaultHttpClient();
            
            // Timeouts in milliseconds: 5 s to connect and 10 s between reads.
            HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
            HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
            
            // Example: kindGames 3, rankCount 10 and daily give the base URL followed by
            // scorerank?kindGames=3&format=json&rank=10&period=daily.
            final StringBuffer sb = new StringBuffer(serverUrl());
            sb.append("scorerank?kindGames=");
            sb.append(Integer.toString(kindGames));
            sb.append("&format=json");
            sb.append("&rank=");
            sb.append(Integer.toString(rankCount));
            if(checkNameEnabled)
            {
                // check_name is a bare flag; String.valueOf turns a null checkStr into the text
                // "null" before it is URL-encoded.
                sb.append("&check_name");
                sb.append("&check_str=" + URLEncoder.encode(String.valueOf(checkStr), "UTF-8"));
            }
            if(daily)
            {
                sb.append("&period=daily");
            }
            if(getTime)
            {
                // get_time is likewise a bare flag with no value.
                sb.append("&get_time");
            }
            if(sortEnabled)
            {
                sb.append("&sort_by_data=");
                sb.append(Integer.toString(sortByData));
                sb.append("&sort_data=");
                sb.append(Integer.toString(sortData));
                sb.append("&sort_time=");
                sb.append(Integer.toString(sortTime));
            }
            
            final HttpGet request = new HttpGet(sb.toString());
            
            final HttpResponse response = client.execute(request);
            
            // Any status below 400 is treated as a body to parse.
            if(response.getStatusLine().getStatusCode() < 400)
            {
                final BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                
                final StringBuilder builder = new StringBuilder();
                
                String line = null;
                
                try
                {
                    // readLine drops line breaks, so the lines are joined without them before
                    // parsing.
                    while((line = reader.readLine()) != null)
                    {
                        builder.append(line);
                    }
                }
                finally
                {
                    // Closing in finally releases the stream even if reading fails; the outer
                    // catch then sets result false.
                    reader.close();
                }
                
                parseResponse(builder.toString());
            }
            else
            {
                result = false;
            }
        }
        catch (Exception e)
        {
            // Every failure ends here as false, including an IllegalArgumentException from a bad
            // date in parseResponse.
            result = false;
        }
        finally
        {
            if(client != null)
            {
                // Releases the connection for every outcome, success or not.
                client.getConnectionManager().shutdown();
            }
        }
        
        return result;
    }
    
    /**
     * The server's base URL for both tasks; the system property ranking.server.url points them at
     * another server (such as the stand-in on this machine).
     */
    static String serverUrl()
    {
        return System.getProperty("ranking.server.url", "http://ranking-server.example/");
    }
    
    /**
     * Defaults: kindGames -1, 10 ranks, no name check, no daily or time flag, sorting off with
     * sortTime 1.
     */
    public ScoreFetchTask()
    {
        this.kindGames = -1;
        this.date = null;
        this.name = null;
        this.checkStr = null;
        this.data1 = 0;
        this.data2 = 0;
        this.data3 = 0;
        this.data4 = 0;
        this.activity = null;
        this.results = null;
        this.found = false;
        this.listener = null;
        this.daily = false;
        this.getTime = false;
        this.rankCount = 10;
        this.checkNameEnabled = false;
        this.sortEnabled = false;
        this.sortByData = 1;
        this.sortData = 0;
        this.sortTime = 1;
    }
    
    /**
     * Unlike the no-argument constructor this leaves rankCount at 0, so rank=0 is sent unless
     * setRankCount is called.
     */
    public ScoreFetchTask(final int kindGames)
    {
        this.kindGames = kindGames;
        this.date = null;
        this.name = null;
        this.checkStr = null;
        this.data1 = 0;
        this.data2 = 0;
        this.data3 = 0;
        this.data4 = 0;
        this.activity = null;
        this.results = null;
        this.found = false;
        this.listener = null;
        this.checkNameEnabled = false;
        this.daily = false;
        this.getTime = false;
        this.sortEnabled = false;
        this.sortByData = 1;
        this.sortData = 0;
        this.sortTime = 1;
    }
    
    /**
     * An AsyncTask instance can be executed only once, so each query needs a new task.
     */
    public final void start()
    {
        this.execute();
    }
    
    public final void setRankCount(final int rankCount)
    {
        this.rankCount = rankCount;
    }
    
    public final void setActivity(final Activity activity)
    {
        this.activity = activity;
    }
    
    /**
     * Turns on name-check mode; from then on an empty HighScore array sets found true.
     */
    public final void setCheckStr(final String checkString)
    {
        this.checkNameEnabled = true;
        this.checkStr = checkString;
    }
    
    public final void setListener(final ScoreCallback listener)
    {
        this.listener = listener;
    }
    
    /**
     * Returns null before a successful parse, and otherwise the same list object that
     * parseResponse fills.
     */
    public final List<ScoreEntry> getResults()
    {
        return this.results;
    }
    
    public final void enableGetTime()
    {
        this.getTime = true;
    }
    
    /**
     * Sorts by data field 1 with sort_data 0 and sort_time 0, replacing the constructor's sortTime
     * of 1.
     */
    public final void enableSort()
    {
        this.sortEnabled = true;
        this.sortByData = 1;
        this.sortData = 0;
        this.sortTime = 0;
    }

    @Override
    protected final Boolean doInBackground(Void... arg0)
    {
        return this.fetchScores();
    }
    
    @Override
    protected final void onPostExecute(Boolean result)
    {
        if(this.listener != null)
        {
            this.listener.onResult(this.found);
        }
    }
    
    @Override
    protected final void onPreExecute()
    {
        
    }
}

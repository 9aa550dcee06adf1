/*
 * Completion callback that ScoreFetchTask and ScorePostTask call on the UI thread.
 */
package jp.co.selnovex.satbox.ranking;

public interface ScoreCallback
{
    /**
     * The fetch reports whether entries were found (or, in name-check mode, none were), and the
     * post reports whether the server answered 200.
     */
    public abstract void onResult(boolean found);
    
}

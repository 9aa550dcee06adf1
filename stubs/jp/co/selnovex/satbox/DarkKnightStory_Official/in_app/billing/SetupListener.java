// Stand-in for the in-app billing helper's setup callback (the Play billing wrapper is not shipped).
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing;

public interface SetupListener {
    void onSetupFinished(BillingResult result);
}

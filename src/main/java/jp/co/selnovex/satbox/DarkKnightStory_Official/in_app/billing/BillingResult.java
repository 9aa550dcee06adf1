/*
 * Pairs a billing response code with a message built in the constructor; only code 0 counts as
 * success.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app.billing;

/**
 * 引数はレスポンスコードとエラーメッセージ。
 *
 */
public final class BillingResult {
	
	public BillingResult(int response, String message) {
        this.response = response;
        // A null or blank message becomes the code's description alone; otherwise the description
        // is appended, so "busy" with code 3 gives "busy (response: " plus the description of 3
        // and ")".
        if (message == null || message.trim().length() == 0) {
            this.message = BillingUtils.getResponseDescription(response);
        } else {
            this.message = message + " (response: " + BillingUtils.getResponseDescription(response) + ")";
        }
    }

	public final boolean isSuccess() {
        return response == 0;
    }

    public final boolean isFailure() {
        return !isSuccess();
    }
    
    @Override
    public final String toString() {
    	return "IabResult: " + message;
    }
    
    
    // レスポンスコードとメッセージ
    int response;
    String message;

}

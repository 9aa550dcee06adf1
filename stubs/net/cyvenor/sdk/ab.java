// Stand-in for the Cyvenor offer-wall SDK's obfuscated error type "ab" (the SDK library is not
// shipped); it is the SDK error under the obfuscated naming.
package net.cyvenor.sdk;

public class ab extends CyvenorException {
    public ab(String message) {
        super(message);
    }
}

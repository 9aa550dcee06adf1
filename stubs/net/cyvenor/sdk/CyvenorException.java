// Stand-in for the Cyvenor offer-wall SDK's error type (the SDK library is not shipped).
package net.cyvenor.sdk;

public class CyvenorException extends Exception {
    public CyvenorException(String message) {
        super(message);
    }
}

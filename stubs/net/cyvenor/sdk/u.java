// Stand-in for the Cyvenor offer-wall SDK's obfuscated reward listener "u" (SDK not shipped): the
// host is told of confirmed points, or of an offer that failed.
package net.cyvenor.sdk;

public interface u {
    boolean a(int points);

    boolean a(y error);
}

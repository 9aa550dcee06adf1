// Stand-in for the Cyvenor offer-wall SDK's list callback type (SDK not shipped); the list screen
// hands it to its adapter.
package net.cyvenor.sdk;

public interface ListCallback {
}

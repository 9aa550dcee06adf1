/*
 * Kinds of ad item; MESSAGE items load their title and link on demand.
 */
package jp.seltetra.sdk;

public enum AdType {

	NORMAL,
	MESSAGE,
	MORE
}

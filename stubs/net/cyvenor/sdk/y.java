// Stand-in for the Cyvenor offer-wall SDK's obfuscated offer-error record "y" (SDK not shipped):
// the offer's name, the result code (201 = installed through another app) and the detail text.
package net.cyvenor.sdk;

public class y {
    private final String name;
    private final int code;
    private final String detail;

    public y(String name, int code, String detail) {
        this.name = name;
        this.code = code;
        this.detail = detail;
    }

    public String b() {
        return name;
    }

    public int e() {
        return code;
    }

    public String f() {
        return detail;
    }
}

/*
 * Stands in for the ads SDK's load error (LoadAdError): b is its message.
 */
package Z1;

public class j_2 {
    public final String b;

    public j_2(String message) {
        this.b = message;
    }
}

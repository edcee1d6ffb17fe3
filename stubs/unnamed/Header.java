// Stand-in for Volley's Header (an HTTP header name and value) as the Play services ads copy of
// Volley has it, used by the leftover HttpResponseData.
package unnamed;

public final class Header {
    public final String name;
    public final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }
}

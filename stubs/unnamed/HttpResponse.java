// Stand-in for the response of a plain HttpURLConnection client (its status code and its body),
// with which the leftover HttpRequestTask completes its future.
package unnamed;

public final class HttpResponse {
    public final int code;
    public final byte[] body;

    public HttpResponse(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }
}

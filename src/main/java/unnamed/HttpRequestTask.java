/*
 * Runnable that performs one blocking HTTP GET or POST and reports the outcome to a result handle.
 * It opens the connection and registers disconnect as the cancel action. It applies the user agent
 * and timeout from the settings, writes the body for POST, and reads the whole response into
 * memory. Then it completes the handle with the status code and bytes. Timeouts fail the handle
 * with a TimeoutException, other errors fail it with the original throwable, and the connection is
 * disconnected on every exit path.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.concurrent.TimeoutException;

final class HttpRequestTask implements Runnable {
    public final HttpClientSettings request;
    public final String url;
    public final CallbackFuture.ResultHandle callback;
    public final boolean isPost;
    public final String contentType;
    public final byte[] body;

    public HttpRequestTask(HttpClientSettings request, String url, CallbackFuture.ResultHandle callback, boolean isPost, String contentType, byte[] body) {
        this.request = request;
        this.url = url;
        this.callback = callback;
        this.isPost = isPost;
        this.contentType = contentType;
        this.body = body;
    }

    @Override
    public final void run() {
        HttpClientSettings request = this.request;
        String url = this.url;
        CallbackFuture.ResultHandle callback = this.callback;
        byte[] body = this.body;
        HttpURLConnection connection = null;

        try {
            try {
                connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
                // Cancelling the handle runs disconnect on the settings' executor, which aborts a
                // request that is still blocking.
                callback.onCancel(connection::disconnect, request.executor);
                connection.setRequestProperty("User-Agent", request.userAgent);
                // The timeout is cast to int, and that one value is used for both connect and
                // read.
                int timeout = (int) request.timeoutMillis;
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                if (isPost) {
                    // setDoOutput must be set before getOutputStream, or the connection refuses to
                    // provide a request body stream.
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    if (contentType != null) {
                        connection.setRequestProperty("Content-Type", contentType);
                    }

                    // Closing the buffered stream flushes the body before the response is
                    // requested. A null body throws NullPointerException, which reaches fail.
                    try (OutputStream out = new BufferedOutputStream(connection.getOutputStream())) {
                        out.write(body);
                    }
                }

                // getResponseCode sends the request if needed and blocks until the status line is
                // read.
                int responseCode = connection.getResponseCode();
                // For codes 400 and above the error stream is read instead, and it may be null,
                // for example when the server sent no body.
                InputStream inputStream = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
                byte[] responseBody;
                try {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    try {
                        if (inputStream != null) {
                            // The stream is copied in 4096-byte chunks until read returns -1.
                            byte[] buffer = new byte[4096];
                            int bytesRead;
                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, bytesRead);
                            }
                            responseBody = outputStream.toByteArray();
                        } else {
                            // A missing stream yields an empty body rather than null.
                            responseBody = new byte[0];
                        }
                    } catch (Throwable throwable) {
                        try {
                            outputStream.close();
                        } catch (Throwable throwable1) {
                            throwable.addSuppressed(throwable1);
                        }
                        throw throwable;
                    }
                    outputStream.close();
                } catch (Throwable throwable) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Throwable throwable1) {
                            throwable.addSuppressed(throwable1);
                        }
                    }
                    throw throwable;
                }
                if (inputStream != null) {
                    inputStream.close();
                }

                // Only a fully read response reaches complete.
                callback.complete(new HttpResponse(responseCode, responseBody));
            } catch (SocketTimeoutException e) {
                String message = e.getMessage();
                // String.valueOf turns a null message into "null", so length is always defined.
                int length = String.valueOf(message).length();
                // The capacity adds 9 for the "Timeout: " prefix. A 14-character message gives 23.
                String errorMessage = new StringBuilder(length + 9).append("Timeout: ").append(message).toString();
                callback.fail(new TimeoutException(errorMessage));
            } catch (Throwable throwable2) {
                callback.fail(throwable2);
            }


        } catch (Throwable throwable3) {
            if (connection != null) {
                connection.disconnect();
            }
            throw throwable3; // finally block
        }

        // The normal exit also disconnects, so the connection is released on both paths.
        if (connection != null) {
            connection.disconnect();
        }
    }
}

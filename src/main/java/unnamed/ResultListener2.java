/*
 * Callback receiving either a result payload or an error message.
 */
package unnamed;

@ApiMarker
public interface ResultListener2 {
    void onResult(ResultPayload result);
    void onError(String message);
}

/*
 * Stand-in for the response the leftover ResponseListener receives.
 */
package unnamed;

public final class ResponseData {
}

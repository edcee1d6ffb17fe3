/*
 * Wraps a ChannelMessage by passing it to WrapperBase and adds no behaviour of its own.
 */
package unnamed;

public final class ChannelHandler extends WrapperBase implements MessageAccessor {
  public ChannelHandler(ChannelMessage message) {
    super(message);
  }
}

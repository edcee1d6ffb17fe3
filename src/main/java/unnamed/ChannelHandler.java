package unnamed;

public final class ChannelHandler extends MessageBuilder implements MessageAccessor {
  public ChannelHandler(ChannelMessage message) {
    super(message);
  }
}

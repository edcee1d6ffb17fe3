package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Adds nothing beyond GeneratedMessageLite.Builder; all building comes from the superclass.
 */
public final class ResultBuilder extends GeneratedMessageLite.Builder<ProtoConfigMessage, ResultBuilder> implements ProtoConfigMessageOrBuilder {
  public ResultBuilder(ProtoConfigMessage defaultInstance) {
    super(defaultInstance);
  }
}

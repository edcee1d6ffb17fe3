package unnamed;

/**
 * Adds nothing beyond WrapperBase; all building comes from the superclass.
 */
public final class ResultBuilder extends WrapperBase<ProtoConfigMessage, ResultBuilder> implements ProtoConfigMessageOrBuilder {
  public ResultBuilder(ContextHolder contextHolder) {
    super(contextHolder);
  }
}

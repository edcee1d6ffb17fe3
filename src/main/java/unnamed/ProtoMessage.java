package unnamed;

public final class ProtoMessage extends ContextHolder implements ProtoMessageInterface {
  private static final ProtoMessage DEFAULT_INSTANCE;
  private static volatile ParserInterface PARSER;
  private int state_;
  private int dataType_;
  private int rawType_;

  public ProtoMessage() {
  }

  public static ProtoMessageBuilder newBuilder() {
    return (ProtoMessageBuilder)DEFAULT_INSTANCE.createBuilder();
  }

  public static ProtoMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public FormatType getFormat() {
    FormatType result = FormatType.forNumber(this.rawType_);
    return result == null ? FormatType.UNRECOGNIZED : result;
  }

  public void setFormat(final FormatType value) {
    this.rawType_ = value.getNumber();
  }

  public int getDataKind() {
    int switchValue = this.dataType_;
    switch(switchValue) {
      case 0:
        return 2;
      case 2:
        return 4;
      case 3:
        return 5;
      case 4:
        return 6;
      case 5:
        return 7;
      default:
        return 1;
    }
  }

  public int getStateKind() {
    int switchValue = this.state_;
    switch(switchValue) {
      case 0:
        return 2;
      case 1:
        return 3;
      case 2:
        return 4;
      default:
        return 1;
    }
  }

  public void setDataKind(final int value) {
    switch(value) {
      case 1:
        ProtoUtil.rejectUnrecognized();
        throw null;
      default:
        this.dataType_ = value - 2;
    }
  }

  public void setStateKind(final int value) {
    switch(value) {
      case 1:
        ProtoUtil.rejectUnrecognized();
        throw null;
      case 2:
      default:
        this.state_ = value - 2;
    }
  }

  // Dispatches on the ordinal of the requested operation.
  @Override
  public Object dynamicMethod(
      final DynamicMethodType method, final ContextHolder implMethodsClass) {
    switch(method.ordinal()) {
      case 0:
        return (byte)1;
      case 2:
        Object[] objects = new Object[]{"", "", ""};
        return new ProtoInfo(DEFAULT_INSTANCE, "", objects);
      case 3:
        return new ProtoMessage();
      case 6:
        if (PARSER == null) {
          Class cls = ProtoMessage.class;
          synchronized(cls) {
            if (PARSER == null) {
              ParserInterface defaultInstanceParser = new DefaultInstanceParser(DEFAULT_INSTANCE);
              PARSER = defaultInstanceParser;
            }
          }
        }
        return PARSER;
      case 5:
        return DEFAULT_INSTANCE;
      case 4:
        return new ProtoMessageBuilder(DEFAULT_INSTANCE);
      default:
        throw null;
    }
  }

  static {
    ProtoMessage defaultInstance = new ProtoMessage();
    DEFAULT_INSTANCE = defaultInstance;
    ContextHolder.register(ProtoMessage.class, DEFAULT_INSTANCE);
  }
}

package unnamed;

public final class ProtoMessage2 extends ContextHolder implements ProtoMessageInterface {
  private static volatile ParserInterface PARSER;
  private static final ProtoMessage2 DEFAULT_INSTANCE = new ProtoMessage2();
  private int bitField0;
  private ByteSequence firstString = ByteSequence.EMPTY;
  private ByteSequence secondString = ByteSequence.EMPTY;
  private ByteSequence thirdString = ByteSequence.EMPTY;

  static {
    ContextHolder.registerDefaultInstance(ProtoMessage2.class, DEFAULT_INSTANCE);
  }

  @Override
  public final Object handleMethod(DynamicMethodType dynamicMethodType, ContextHolder contextHolder) {
    switch (dynamicMethodType.ordinal()) {
      case 5:
        return DEFAULT_INSTANCE;
      case 4:
        return new ProtoMessage2Builder(DEFAULT_INSTANCE);
      case 2:
        Object[] objects = new Object[]{"", "", "", ""};
        return new ProtoInfo(DEFAULT_INSTANCE,
          "",
          objects);
      case 3:
        return new ProtoMessage2();
      case 6:
        ParserInterface parser = PARSER;
        if (parser == null) {
          synchronized (ProtoMessage2.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceParser(
                  DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      case 0:
        return (byte) 1;
      default:
        throw null;
    }
  }
}

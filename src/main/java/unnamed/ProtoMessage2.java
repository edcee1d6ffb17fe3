/*
 * A protobuf-lite message with three byte-string fields, each empty by default, plus a presence
 * bit field. The protobuf runtime calls dynamicMethod to get the default instance, builders, new
 * instances, schema info and the parser.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ProtoMessage2 extends GeneratedMessageLite<ProtoMessage2, ProtoMessage2Builder> implements MessageLiteOrBuilder {
  private static volatile Parser PARSER;
  private static final ProtoMessage2 DEFAULT_INSTANCE = new ProtoMessage2();
  private int bitField0;
  private ByteString firstString = ByteString.EMPTY;
  private ByteString secondString = ByteString.EMPTY;
  private ByteString thirdString = ByteString.EMPTY;

  static {
    // Registering the default instance lets the runtime look it up by class.
    registerDefaultInstance(ProtoMessage2.class, DEFAULT_INSTANCE);
  }

  @Override
  public final Object dynamicMethod(MethodToInvoke dynamicMethodType, Object arg0, Object arg1) {
    // Dispatches on the enum's ordinal, so the case numbers depend on the declaration order of
    // MethodToInvoke.
    switch (dynamicMethodType.ordinal()) {
      case 5:
        return DEFAULT_INSTANCE;
      case 4:
        return new ProtoMessage2Builder(DEFAULT_INSTANCE);
      case 2:
        Object[] objects = new Object[]{"", "", "", ""};
        return newMessageInfo(DEFAULT_INSTANCE,
          "",
          objects);
      case 3:
        return new ProtoMessage2();
      case 6:
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check inside the lock keeps two threads from each creating a parser.
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (ProtoMessage2.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser(
                  DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      case 0:
        // Returns 1 for this request, whatever the arguments are.
        return (byte) 1;
      default:
        throw null;
    }
  }
}

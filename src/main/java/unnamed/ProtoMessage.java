/*
 * Lite protobuf message holding three enum-like int fields. Each field has accessors that map
 * stored proto numbers to kind codes. A single default instance is created and registered during
 * class initialization. dynamicMethod answers the runtime's requests for builders, instances,
 * parsers and message info.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ProtoMessage extends GeneratedMessageLite<ProtoMessage, ProtoMessageBuilder> implements MessageLiteOrBuilder {
  private static final ProtoMessage DEFAULT_INSTANCE;
  private static volatile Parser PARSER;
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

  /**
   * Proto numbers that FormatType does not know map to UNRECOGNIZED instead of null.
   */
  public FormatType getFormat() {
    FormatType result = FormatType.forNumber(this.rawType_);
    return result == null ? FormatType.UNRECOGNIZED : result;
  }

  public void setFormat(final FormatType value) {
    this.rawType_ = value.getNumber();
  }

  /**
   * Stored numbers 0 to 5 map to kinds 2 to 7, and any other number maps to 1. For example, a
   * stored 3 returns 5.
   */
  public int getDataKind() {
    int switchValue = this.dataType_;
    switch(switchValue) {
      case 0:
        return 2;
      case 1:
        return 3;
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

  /**
   * Kind 1 is rejected; every other kind is stored minus 2, so setDataKind(4) stores 2 and
   * getDataKind then returns 4.
   */
  public void setDataKind(final int value) {
    switch(value) {
      case 1:
        ProtoUtil.rejectUnrecognized();
        throw null;
      default:
        this.dataType_ = value - 2;
    }
  }

  /**
   * Mirrors setDataKind with stored numbers 0 to 2: setStateKind(3) stores 1, which getStateKind
   * turns back into 3.
   */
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
      final MethodToInvoke method, final Object arg0, final Object arg1) {
    // Ordinals 0 and 2 to 6 are handled; ordinal 1 and any other value fall to the default branch
    // and throw.
    switch(method.ordinal()) {
      case 0:
        return (byte)1;
      case 2:
        Object[] objects = new Object[]{"", "", ""};
        return newMessageInfo(DEFAULT_INSTANCE, "", objects);
      case 3:
        return new ProtoMessage();
      case 6:
        // Double-checked creation: the volatile field and the class lock make concurrent callers
        // share a single parser.
        if (PARSER == null) {
          Class cls = ProtoMessage.class;
          synchronized(cls) {
            if (PARSER == null) {
              Parser defaultInstanceParser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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
    // The default instance must be assigned before it is registered, because newBuilder and
    // dynamicMethod both read DEFAULT_INSTANCE.
    ProtoMessage defaultInstance = new ProtoMessage();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
  }
}

/*
 * Protobuf-lite message class. All reflective operations go through dynamicMethod, which switches
 * on the MethodToInvoke ordinal: it reports initialization, builds the schema, creates instances
 * and builders, returns the default instance, or returns a shared parser. The static block creates
 * the default instance and registers it with the runtime.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

public final class ProtoConfigMessage extends GeneratedMessageLite<ProtoConfigMessage, ResultBuilder>
    implements ProtoConfigMessageOrBuilder {
  public static final int MODE_ONE = 1;
  public static final int MODE_TWO = 2;
  public static final int MODE_THREE = 3;
  public static final int MODE_FOUR = 4;
  public static final int MODE_FIVE = 5;
  public static final int MODE_SIX = 6;
  public static final int MODE_SEVEN = 7;
  public static final int MODE_EIGHT = 8;
  private static volatile Parser<ProtoConfigMessage> PARSER;
  private static final ProtoConfigMessage DEFAULT_INSTANCE;
  // Instance field names are read reflectively by the message schema.
  private int zzi;
  private ConfigDetails zzk;
  private int zzl;
  private MetadataMessage zzm;
  private int zzn;
  private String zzj = "";
  /**
   * These three ints start at 1000 rather than the protobuf default of 0.
   */
  private int zzo = 1000;
  private int zzp = 1000;
  private int zzu = 1000;

  public static ProtoConfigMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public final void setName(String v) {
    zzi |= 0x1;
    zzj = v;
  }

  public final void setMetadata(MetadataMessage v) {
    zzm = v;
    zzi |= 0x8;
  }

  @Override
  public final Object dynamicMethod(
      MethodToInvoke method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 0:
        // Always reports initialized, because the message declares no required fields.
        return (byte) 1;
      case 2: {
        Internal.EnumVerifier verifier = ConfigEnums.VERIFIER;
        // Schema entries; ConfigEnums.VERIFIER is interleaved three times, so each of those enum
        // fields has its values checked during parsing.
        Object[] objects = new Object[] {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            verifier,
            "",
            verifier,
            "",
            verifier,
        };
        return newMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3:
        return new ProtoConfigMessage();
      case 4:
        return new ResultBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        // Double-checked locking: the volatile PARSER is read once without a lock and then read
        // again under the class lock. This ensures that concurrent first calls create and publish
        // a single parser.
        Parser<ProtoConfigMessage> parser = PARSER;
        if (parser == null) {
          Parser created;
          synchronized (ProtoConfigMessage.class) {
            created = PARSER;
            if (created == null) {
              created = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              PARSER = created;
            }
          }
          return created;
        }
        return parser;
      }
    }
    throw null;
  }

  static {
    ProtoConfigMessage defaultInstance = new ProtoConfigMessage();
    DEFAULT_INSTANCE = defaultInstance;
    // DEFAULT_INSTANCE is assigned before registration, so the runtime and case 5 both see the
    // same object.
    registerDefaultInstance(ProtoConfigMessage.class, defaultInstance);
  }
}

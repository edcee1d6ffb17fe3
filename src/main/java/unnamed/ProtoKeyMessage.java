/*
 * Protobuf-lite message class whose dynamicMethod switches on the MethodToInvoke ordinal. It
 * reports initialization, builds the schema, creates instances or builders, or returns the default
 * instance. The static block creates and registers that default instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ProtoKeyMessage extends GeneratedMessageLite<ProtoKeyMessage, ProtoKeyMessageBuilder> implements MessageLiteOrBuilder {
    private static final ProtoKeyMessage DEFAULT_INSTANCE;
    // Instance field names are read reflectively by the message schema.
    private int zzd;
    private int zze;
    private int zzf;
    private int zzg;
    private int zzh;
    private NestedKeyMessage zzk;
    /**
     * Repeated field; it starts as the shared empty protobuf list.
     */
    private Internal.ProtobufList zzi = emptyProtobufList();
    private String zzj = "";

    @Override
    public final Object dynamicMethod(MethodToInvoke i, Object arg0, Object arg1) {
        switch (i.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                // Schema entries. Four enum verifiers (format, element, mode and source) check
                // their fields' values during parsing.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", FormatKind.VERIFIER, "", ElementKind.VERIFIER, "", ModeKind.VERIFIER, "", SourceKind.VERIFIER, "", ""});
            case 3:
                return new ProtoKeyMessage();
            case 4:
                return new ProtoKeyMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
        throw null;
    }

    static {
        ProtoKeyMessage protoKeyMessage = new ProtoKeyMessage();
        DEFAULT_INSTANCE = protoKeyMessage;
        // The default instance is registered so the runtime can look it up by class.
        registerDefaultInstance(ProtoKeyMessage.class, protoKeyMessage);
    }
}

package unnamed;

public final class ProtoKeyMessage extends GeneratedLiteMessage implements ProtoKeyMessageOrBuilder {
    private static final ProtoKeyMessage DEFAULT_INSTANCE;
    // Instance field names are read reflectively by the message schema.
    private int zzd;
    private int zze;
    private int zzf;
    private int zzg;
    private int zzh;
    private NestedKeyMessage zzk;
    private ProtoList zzi = ProtoLists.EMPTY;
    private String zzj = "";

    @Override
    public final Object dispatch(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new KeyMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", FormatKind.VERIFIER, "", ElementKind.VERIFIER, "", ModeKind.VERIFIER, "", SourceKind.VERIFIER, "", ""});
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
        GeneratedLiteMessage.registerDefaultInstance(ProtoKeyMessage.class, protoKeyMessage);
    }
}

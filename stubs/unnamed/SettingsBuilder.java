// Stand-in for the generated protobuf-lite builder of SettingsProto (the library's builder, nothing added),
// used by the leftover SettingsProto.
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class SettingsBuilder extends GeneratedMessageLite.Builder<SettingsProto, SettingsBuilder> {
    public SettingsBuilder(SettingsProto defaultInstance) {
        super(defaultInstance);
    }
}

// Stand-in for the generated protobuf-lite builder of ClientConfig (the library's builder, nothing added),
// used by the leftover ClientConfig.
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ClientConfigBuilder extends GeneratedMessageLite.Builder<ClientConfig, ClientConfigBuilder> {
    public ClientConfigBuilder(ClientConfig defaultInstance) {
        super(defaultInstance);
    }
}

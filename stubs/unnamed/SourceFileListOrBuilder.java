// Stand-in for the generated OrBuilder view of the leftover SourceFileList (a protobuf-lite
// message), which it and its Builder implement.
package unnamed;

import com.google.protobuf.MessageLiteOrBuilder;

public interface SourceFileListOrBuilder extends MessageLiteOrBuilder {
}

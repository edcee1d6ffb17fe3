// Stand-in for the generated OrBuilder view of RequestMessage, used by the leftover RequestBuilder.
package unnamed;

public interface RequestMessageOrBuilder {
}

/*
 * A builder for RequestMessage that adds only a constructor passing the context holder to
 * WrapperBase.
 */
package unnamed;

public final class RequestBuilder extends WrapperBase<RequestMessage, RequestBuilder> implements RequestMessageOrBuilder {
    public RequestBuilder(ContextHolder contextHolder) {
        super(contextHolder);
    }
}

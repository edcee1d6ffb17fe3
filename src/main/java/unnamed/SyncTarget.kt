/*
 * Interface combining SyncComponent and SyncEndpoint that exposes a SyncSession, with an empty
 * nested Builder.
 */
package unnamed

@ExtensionPoint
interface SyncTarget : SyncComponent, SyncEndpoint {

    public val session: SyncSession

    class Builder
}

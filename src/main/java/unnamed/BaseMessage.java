/*
 * Abstract message base that adds a protected ExtensionSet field for subclasses.
 */
package unnamed;

public abstract class BaseMessage extends ExtendableMessageBase implements ExtendableMessageView {
    protected ExtensionSet state;
}

/*
 * Deprecated subclass with no members; its constructor only calls BaseComponent's no-argument
 * constructor.
 */
package unnamed;

@Deprecated
public class LegacyBase extends BaseComponent
{
    public LegacyBase ()
    {
        super();
    }
}

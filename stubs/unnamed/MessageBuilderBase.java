// Stand-in for Flogger's MessageBuilder (fills the placeholders of a message template), the base of
// the leftover MessageFormatter.
package unnamed;

public abstract class MessageBuilderBase {
    public final MessageTemplate template;

    protected MessageBuilderBase(MessageTemplate template) {
        this.template = template;
    }
}

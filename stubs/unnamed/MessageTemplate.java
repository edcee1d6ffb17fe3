// Stand-in for Flogger's TemplateContext (the log message whose placeholders are being filled),
// given to the leftover MessageFormatter.
package unnamed;

public final class MessageTemplate {
    public final String message;

    public MessageTemplate(String message) {
        this.message = message;
    }
}

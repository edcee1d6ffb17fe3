// Stand-in for media3's Id3Frame (a metadata frame with its id), the base of the leftovers
// MimeAttachment and PlaceholderView; made without an id, the id is empty.
package unnamed;

public abstract class BaseElement {
    public final String id;

    protected BaseElement() {
        this("");
    }

    protected BaseElement(String id) {
        this.id = id;
    }
}

/*
 * Stand-in for a library's constructor accessor, extended by the leftover NoArgConstructor; it holds
 * the class whose constructor is meant.
 */
package unnamed;

public class ConstructorAccessor {
    public final Class<?> type;

    public ConstructorAccessor(Class<?> type) {
        this.type = type;
    }
}

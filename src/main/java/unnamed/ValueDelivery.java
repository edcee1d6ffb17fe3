/*
 * Stores one value at construction and hands it to the inherited accept method on every deliver
 * call.
 */
package unnamed;

public final class ValueDelivery extends BaseDelivery {
    public final Object value;

    public ValueDelivery(Object value) {
        this.value = value;
    }

    public final void deliver() {
        this.accept(this.value);
    }
}

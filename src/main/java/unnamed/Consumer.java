/*
 * Stateless shared consumer that casts each item to ConsumableObject and calls handle.
 */
package unnamed;

final class Consumer implements ConsumerInterface {
  public static final Consumer INSTANCE = new Consumer();

  @Override
  public void accept(final Object o) {
    ((ConsumableObject) o).handle();
  }

  public Consumer() {
  }
}

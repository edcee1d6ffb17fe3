/*
 * Casts each item to ResultSink and calls onResult. The earlier owner.getClass() call throws
 * NullPointerException first when the owner is null.
 */
package unnamed;

final class ResultConsumer implements ConsumerInterface {

  public final ResultOwner owner;

  public ResultConsumer(final ResultOwner owner) {
    this.owner = owner;
  }

  @Override
  public void accept(final Object object) {
    final ResultSink result = (ResultSink) object;
    int versionInfo = ConstantsHolder.value;
    owner.getClass();
    result.onResult();
  }
}

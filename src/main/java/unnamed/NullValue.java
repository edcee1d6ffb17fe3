/*
 * Value whose copy and clone both return null instead of a new object.
 */
package unnamed;

public class NullValue extends BaseValue {
  @Override
  public BaseValue copy() {
    return null;
  }

  @Override
  public Object clone() {
    return null;
  }
}

/*
 * Weighted value holders with a hasValue flag, where clone delegates to copy. Copies always carry
 * the weight, but they carry the payload only when hasValue is set.
 */
package unnamed;

abstract public class Value<T> implements Cloneable {
  public float weight;
  public boolean hasValue;

  abstract public Object getValue ();
  abstract public Value copy ();

  @Override
  public Object clone () {
    return copy();
  }

  static public class ObjectValue<T> extends Value<T> {
    public final Object value;

    public ObjectValue (Object value, float weight) {
      this.weight = weight;
      this.value = value;
      // hasValue follows from the argument: a null value yields an empty holder.
      hasValue = value != null;
      if (hasValue) value.getClass();
    }

    @Override
    public Value copy () {
      // The copy shares the same object reference rather than duplicating the object.
      return new ObjectValue<T>(hasValue ? value : null, weight);
    }

    @Override
    public Object getValue () {
      return value;
    }

    @Override
    public Object clone () {
      return new ObjectValue<T>(hasValue ? value : null, weight);
    }
  }

  static public class FloatValue extends Value<Float> {
    public float floatValue;

    @Override
    public Object getValue () {
      // Returns the boxed field even when hasValue is false, so an empty holder reports 0.0.
      return floatValue;
    }

    @Override
    public FloatValue copy () {
      FloatValue copy = new FloatValue();
      copy.weight = weight;
      // An empty source leaves the copy at 0.0 with hasValue false, keeping the flag and the
      // payload in step.
      if (hasValue) {
        copy.floatValue = floatValue;
        copy.hasValue = true;
      }
      return copy;
    }

    @Override
    public Object clone () {
      return copy();
    }
  }

  static public class IntValue extends Value<Integer> {
    public int intValue;

    @Override
    public Object getValue () {
      return intValue;
    }

    @Override
    public IntValue copy () {
      IntValue copy = new IntValue();
      copy.weight = weight;
      // As with FloatValue, an empty source yields a copy holding 0 with hasValue false.
      if (hasValue) {
        copy.intValue = intValue;
        copy.hasValue = true;
      }
      return copy;
    }

    @Override
    public Object clone () {
      return copy();
    }
  }
}

/*
 * Subclasses read and write one float property of an AnimationTarget, for example during an
 * animation.
 */
package unnamed;

public abstract class FloatAccessor<T> {
    public abstract float getValue(AnimationTarget node);

    public abstract void setValue(AnimationTarget view, float value);
}

/*
 * Stand-in for the object whose float value an animation reads and writes (a material drawable),
 * used by the leftover FloatAccessor; the accessor alone knows which value it is, so this type
 * has no members.
 */
package unnamed;

public interface AnimationTarget {
}

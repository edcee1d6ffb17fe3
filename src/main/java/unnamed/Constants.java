/*
 * Holds one static int constant, set to zero in a static initializer.
 */
package unnamed;

final class Constants {
   public static final int VALUE;

   static {
      VALUE = 0;
      int baseValue = BaseConstants.value;
   }
}

/*
 * Holds a comparable type whose compareTo compares two fixed zeros. Every pair of instances
 * therefore compares equal and returns 0.
 */
package unnamed;

@androidx.annotation.Keep
public final class ComparableHolder
{
	public static final class ConstantComparable implements Comparable<ConstantComparable>
	{
		@Override
		public final int compareTo(ConstantComparable obj)
		{
			double d;
			double d1;
			d = 0.0D;
			d1 = 0.0D;
			return Double.valueOf(d).compareTo(Double.valueOf(d1));
		}

		public ConstantComparable()
		{
		}
	}

	public ComparableHolder()
	{
	}
}

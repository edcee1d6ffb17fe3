/*
 * Formats a template leniently so that bad arguments never abort the call. First every argument is
 * turned into a string in place, which overwrites the caller's array. Then the arguments are
 * spliced into the template one by one, and any left over are appended in brackets.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LenientFormatter
{
	public static String formatLenient(String s, Object... aobj)
	{
		for(int i = 0; i < aobj.length; i++)
		{
			Object obj = aobj[i];
			String s1;
			// Null arguments become the literal text "null" instead of throwing.
			if(obj == null)
			{
				s1 = "null";
			} else
			{
				try
				{
					s1 = obj.toString();
				}
				catch(Exception exception)
				{
					// If toString fails, the argument is replaced with ClassName@identityHash and
					// the failure is logged as a warning. The result is text like
					// "<java.lang.Object@1b6d3586 threw java.lang.RuntimeException>".
					String s2 = obj.getClass().getName();
					String s3 = Integer.toHexString(System.identityHashCode(obj));
					StringBuilder stringbuilder1 = new StringBuilder(1 + (s2.length() + String.valueOf(s3).length()));
					stringbuilder1.append(s2).append('@').append(s3);
					Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", (new StringBuilder(String.valueOf(stringbuilder1).length() + 38)).append("Exception during lenientFormat for ").append(stringbuilder1).toString(), exception);
					String s4 = exception.getClass().getName();
					StringBuilder stringbuilder2 = new StringBuilder(9 + (stringbuilder1.length() + s4.length()));
					stringbuilder2.append("<").append(stringbuilder1).append(" threw ").append(s4).append(">");
					s1 = stringbuilder2.toString();
				}
			}
			aobj[i] = s1;
		}
		StringBuilder stringbuilder3;
		// The 16 characters per argument is only a capacity guess, and the builder grows past it
		// if needed.
		stringbuilder3 = new StringBuilder(16 * aobj.length + s.length());
		int j = 0;
		int k = 0;
		while(k < aobj.length)
		{
			int l = s.indexOf("", j);
			if(l == -1)
				break;
			stringbuilder3.append(s, j, l);
			stringbuilder3.append(aobj[k]);
			// The cursor moves two characters past the match, so that span of the template is not
			// copied.
			j = l + 2;
			k++;
		}
		// The rest of the template after the last substitution is copied unchanged.
		stringbuilder3.append(s, j, s.length());
		// Arguments without a placeholder are appended in brackets
		if(k < aobj.length)
		{
			// For example, two unused arguments "a" and "b" produce " [a, b]".
			stringbuilder3.append(" [");
			stringbuilder3.append(aobj[k]);
			int i1 = k + 1;
			do
			{
				if(i1 >= aobj.length)
					break;
				stringbuilder3.append(", ");
				stringbuilder3.append(aobj[i1]);
				i1++;
			} while(true);
			stringbuilder3.append(']');
		}
		return stringbuilder3.toString();
	}
}

/*
 * Immutable HTTP response: status code, body bytes, a not-modified flag, and headers kept both as
 * a list and as a name-to-value map. The short constructor builds the map from the list.
 * toHeaderList converts the other way.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class HttpResponseData {
   public final int statusCode;
   public final byte[] data;
   public final Map headers;
   public final List allHeaders;
   public final boolean notModified;

   public HttpResponseData(int statusCode, byte[] data, Map headers, List allHeaders, boolean notModified) {
      this.statusCode = statusCode;
      this.data = data;
      this.headers = headers;
      // A null header list stays null. Any other list is wrapped so it cannot be changed through
      // this object.
      this.allHeaders = allHeaders == null ? null : Collections.unmodifiableList(allHeaders);
      this.notModified = notModified;
   }

   public HttpResponseData(int statusCode, byte[] data, boolean notModified, List allHeaders) {
      this(statusCode, data, toHeaderMap(allHeaders), allHeaders, notModified);
   }

   // Case-insensitive map built from the header list.
   private static Map toHeaderMap(List allHeaders) {
      if (allHeaders == null) {
         return null;
      } else if (allHeaders.isEmpty()) {
         // Empty input gives the shared immutable empty map, not a new TreeMap.
         return Collections.EMPTY_MAP;
      } else {
         // If two headers have the same name, ignoring case, the later one wins: "Set-Cookie: a"
         // then "set-cookie: b" keeps only "b".
         TreeMap map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
         for (Header header : (List<Header>) allHeaders) {
            map.put(header.name, header.value);
         }

         return map;
      }
   }

   public static List toHeaderList(Map map) {
      if (map == null) {
         return null;
      } else if (map.isEmpty()) {
         return Collections.EMPTY_LIST;
      } else {
         // One Header is made per map entry, in the map's iteration order. A null map gives null
         // and an empty map gives the shared empty list.
         ArrayList list = new ArrayList<>(map.size());
         for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            list.add(new Header((String) entry.getKey(), (String) entry.getValue()));
         }

         return list;
      }
   }
}

// Stand-in for a kotlinx.serialization-json internal (the reader that builds a JSON tree from text;
// readObject is in its compiled form, handed the recursion scope and the continuation to resume),
// used by the leftover JsonObjectReadContinuation. It parses with the served kotlinx Json.
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

class JsonTreeParser(@JvmField val text: String) {
    companion object {
        @JvmStatic
        fun readObject(parser: JsonTreeParser, scope: DeepRecursiveScope<*, *>?, continuation: Continuation<Any?>): Any? =
            Json.parseToJsonElement(parser.text).jsonObject
    }
}

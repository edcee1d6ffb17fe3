package io.fenteno.common

import io.fenteno.ext.Fenteno

/**
 * Resolves plan tags in a text. A tag reads `{{<plan vendor id>.<field>}}`, with field one of
 * vendor_id, name, product_id, base_plan_id. A tag whose plan or field is unknown is left as it is.
 */
object PlanTagHelper {
    private val tag = Regex("""\{\{\s*([A-Za-z0-9_\-]+)\.([a-z_]+)\s*\}\}""")

    suspend fun parse(text: String): String {
        val matches = tag.findAll(text).toList()
        if (matches.isEmpty()) return text
        val result = StringBuilder()
        var last = 0
        for (match in matches) {
            result.append(text, last, match.range.first)
            val (vendorId, field) = match.destructured
            val plan = Fenteno.plan(vendorId)
            val value = when (field) {
                "vendor_id" -> plan?.vendorId
                "name" -> plan?.name
                "product_id" -> plan?.productId
                "base_plan_id" -> plan?.basePlanId
                else -> null
            }
            result.append(value ?: match.value)
            last = match.range.last + 1
        }
        result.append(text, last, text.length)
        return result.toString()
    }
}

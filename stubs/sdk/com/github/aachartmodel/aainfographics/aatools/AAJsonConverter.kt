// Part of the AAChartCore stand-in (library not served): turns the option objects into the JSON the chart page reads.
package com.github.aachartmodel.aainfographics.aatools

import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Modifier

internal object AAJsonConverter {

    fun toJson(value: Any?): Any = when (value) {
        null -> JSONObject.NULL
        is String, is Boolean, is Number -> value
        is Enum<*> -> value.name.lowercase()
        is Map<*, *> -> JSONObject().also { json -> value.forEach { (k, v) -> json.put(k.toString(), toJson(v)) } }
        is Array<*> -> JSONArray().also { json -> value.forEach { json.put(toJson(it)) } }
        is Iterable<*> -> JSONArray().also { json -> value.forEach { json.put(toJson(it)) } }
        else -> JSONObject().also { json ->
            var type: Class<*>? = value.javaClass
            while (type != null && type != Any::class.java) {
                type.declaredFields.filter { !Modifier.isStatic(it.modifiers) }.forEach { field ->
                    field.isAccessible = true
                    val fieldValue = field.get(value)
                    if (fieldValue != null && !json.has(field.name)) json.put(field.name, toJson(fieldValue))
                }
                type = type.superclass
            }
        }
    }
}

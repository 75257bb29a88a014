/*
 * Kotlin subclass of fastjson's JSONObject whose map members forward unchanged to the parent, plus
 * a companion check for whether a string parses into such an object.
 */
package com.alibaba.fastjson.ktx

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.parser.Feature

class JSONObject : com.alibaba.fastjson.JSONObject {

    /**
     * Each override here only calls super, so ordering and null handling stay those of the parent
     * map.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<String, Any>>
        get() {
            return super.entries
        }

    override val keys: MutableSet<String>
        get() {
            return super.keys
        }

    override val size: Int
        get() {
            return super.size
        }

    override val values: MutableCollection<Any>
        get() {
            return super.values
        }

    /**
     * Defaults to unordered storage; passing true keeps fields in insertion order.
     */
    constructor() : this(false)

    constructor(ordered: Boolean) : super(ordered)

    override fun containsKey(key: String?): Boolean {
        return super.containsKey(key)
    }

    override fun get(key: String?): Any? {
        return super.get(key)
    }

    override fun remove(key: String?): Any? {
        return super.remove(key)
    }

    override fun getOrDefault(key: String?, defaultValue: Any?): Any? {
        return super.getOrDefault(key, defaultValue)
    }

    override fun remove(key: String?, value: Any?): Boolean {
        return super.remove(key, value)
    }

    companion object {
        /**
         * 是否为有效的json对象
         */
        fun isValidObject(text: String?): Boolean {
            if (text == null || text.isEmpty()) {
                return false
            }
            // Parses into this subclass with OrderedField; a JSONException yields false, while any
            // other exception reaches the caller.
            return try {
                JSON.parseObject(text, JSONObject::class.java, Feature.OrderedField) != null
            } catch (ignored: JSONException) {
                false
            }

        }
    }
}

/*
 * Turns a string array into a JavaScript array literal of single-quoted items, e.g. ["a","b"]
 * becomes "['a','b',]".
 */
package com.github.aachartmodel.aainfographics.aatools

fun Array<String>.aa_toJSArray(): String {
    var str = ""
    var i = 0
    while (i < this.size) {
        str += "'${this[i]}',"
        i++
    }
    return "[${str}]"
}

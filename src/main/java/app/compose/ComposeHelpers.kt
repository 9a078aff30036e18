/*
 * Small top-level helpers for Compose node setup, drawing, float arithmetic and string building.
 * The node helpers push measure policy, composition locals, composite key hash and modifier
 * setters through Updater on the given composers, and endNodeAndCheckTrace closes the replace
 * group before the node. The string helpers append to the caller's StringBuilder and return its
 * full contents, so the builder keeps everything appended earlier.
 */
package app.compose

import android.net.Uri
import android.os.RemoteException
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import com.ld.ldownload.utils.log
import org.xml.sax.Attributes

/**
 * Pops the canvas state saved earlier, then sets the draw context size back, so each call must
 * pair with an earlier save.
 */
fun restoreCanvasSize(context: DrawContext, size: Size) {
    context.canvas.restore()
    context.size = size
}

/**
 * Through Updater.set, each value is applied to the node only on insertion or when it differs from
 * the value remembered in the composition.
 */
fun setNodeParams(
    kDefaultMeasurePolicy: ComposeUiNode.Companion,
    composer: Composer,
    measurePolicy: MeasurePolicy,
    composer2: Composer,
    locals: CompositionLocalMap
) {
    Updater<ComposeUiNode>(composer).set(measurePolicy, kDefaultMeasurePolicy.SetMeasurePolicy)
    Updater<ComposeUiNode>(composer2).set(locals, kDefaultMeasurePolicy.SetResolvedCompositionLocals)
}

/**
 * The replace group is closed before the node, the reverse of the order in which they were opened.
 */
fun endNodeAndCheckTrace(composer: Composer): Boolean {
    composer.endReplaceGroup()
    composer.endNode()
    return isTraceInProgress()
}

/**
 * For example, 2, 3, 1 and 4 give (2*3+1)*4 = 28.
 */
fun multiplyAddScale(a: Float, b: Float, c: Float, d: Float) = (a * b + c) * d

/**
 * For example, value 5, origin 1, scale 2 and base 10 give (5-1)*2+10 = 18.
 */
fun scaledOffset(value: Float, origin: Float, scale: Float, base: Float) = (value - origin) * scale + base

fun hashFloatMix(fv: Float, acc: Int, factor: Int) = (fv.hashCode() + acc) * factor

fun localNameOrdinal(attributes: Attributes, i: Int): Int {
    return AttributeName.fromString(attributes.getLocalName(i)).ordinal
}

/**
 * Unsigned multiplication wraps modulo 2^64, so the bits match a signed multiply; for example, -1
 * and 2 give -2.
 */
fun multiplyULong(a: Long, b: Long): Long {
    return (a.toULong() * b.toULong()).toLong()
}

/**
 * With i = 2 only prefix+label is logged; with i = 0 value is passed as well.
 */
fun logWithDefault(prefix: String, label: String, value: String, i: Int, obj: Any?): Any? {
    // i is the default-argument mask: bit 1 means the tag falls back to its default
    return if ((i and 2) != 0) log("$prefix$label") else log("$prefix$label", value)
}

/**
 * Index counts back from the end, so 1 is the last element and 0 is out of bounds; a list of 3
 * with index 1 reads list[2].
 */
fun <T> getFromEnd(list: List<T>, index: Int): T {
    return list[list.size - index]
}

fun wrapRemoteException(e: RemoteException, message: String, cause: RemoteException): RuntimeException {
    e.printStackTrace()
    return RuntimeException(message, cause)
}

fun appendCharToString(c: Char, acc: String, sb: StringBuilder): String {
    sb.append(c)
    return sb.toString()
}

/**
 * The number goes after the text, so 5 and "n=" give "n=5".
 */
fun concatIntString(number: Int, s: String): String {
    return s + number
}

fun appendLongThenString(item: Long, ch: String, sb: StringBuilder): String {
    sb.append(item)
    sb.append(ch)
    return sb.toString()
}

fun concatUri(ch: String, u: Uri?): String {
    return ch + u
}

fun concatThree(a: String, b: String, c: String): String {
    return a + b + c
}

fun appendFloatChar(sb: StringBuilder, fv: Float, ch: Char): String {
    sb.append(fv)
    sb.append(ch)
    return sb.toString()
}

fun appendIntChar(sb: StringBuilder, number: Int, ch: Char): String {
    sb.append(number)
    sb.append(ch)
    return sb.toString()
}

fun appendIntString(sb: StringBuilder, number: Int, s: String): String {
    sb.append(number)
    sb.append(s)
    return sb.toString()
}

fun appendTwoStrings(sb: StringBuilder, a: String, b: String): String {
    sb.append(a)
    sb.append(b)
    return sb.toString()
}

fun appendBoolChar(sb: StringBuilder, flag: Boolean, ch: Char): String {
    sb.append(flag)
    sb.append(ch)
    return sb.toString()
}

fun appendBoolString(sb: StringBuilder, flag: Boolean, s: String): String {
    sb.append(flag)
    sb.append(s)
    return sb.toString()
}

/**
 * For example, "[", 1, "..", 2, "]" build "[1..2]".
 */
fun buildIntRangeString(number: Int, number2: Int, s: String, s1: String, s2: String): StringBuilder {
    return StringBuilder(s).append(number).append(s1).append(number2).append(s2)
}

fun buildIntPairString(number: Int, s: String, s1: String): StringBuilder {
    return StringBuilder(s).append(number).append(s1)
}

fun appendSequenceChecked(
    a: CharSequence,
    b: String,
    c: CharSequence,
    d: String,
    e: CharSequence
): StringBuilder {
    return StringBuilder().append(e)
}

fun appendWithFunction1(
    label: CharSequence,
    value: String,
    valueProvider: Function1<Any?, Any?>,
    i: String,
    obj: CharSequence
): StringBuilder {
    return StringBuilder().append(obj)
}

fun appendWithFunction2(
    a: CharSequence,
    b: String,
    c: Function2<Any?, Any?, Any?>,
    d: String,
    e: CharSequence
): StringBuilder {
    return StringBuilder().append(e)
}

fun buildThreeStrings(
    a: String,
    b: String,
    c: String
): StringBuilder {
    return StringBuilder(a).append(b).append(c)
}

/**
 * Init sets the composite key hash only while the node is being inserted; the modifier setter is
 * returned for the caller to apply.
 */
fun setCompositeHashAndModifier(kDefaultMeasurePolicy: ComposeUiNode.Companion, composer: Composer, hash: Int, composer2: Composer): Function2<*, *, *> {
    Updater<ComposeUiNode>(composer).init(hash, kDefaultMeasurePolicy.SetCompositeKeyHash)
    Updater<ComposeUiNode>(composer2).reconcile(kDefaultMeasurePolicy.ApplyOnDeactivatedNodeAssertion)
    return kDefaultMeasurePolicy.SetModifier
}

/**
 * The sum is plain Int addition, so it wraps on overflow before reaching the callback.
 */
fun invokeWithSum(i: Int, i2: Int, callback: Function1<Any, Unit>) {
    callback.invoke(i + i2)
}

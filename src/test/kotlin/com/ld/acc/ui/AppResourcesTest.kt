package com.ld.acc.ui

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppResourcesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun holderIdsReadTheResourceOfTheirName() {
        val res = context.resources
        assertEquals("手机号格式错误", res.getString(AppResources.string.error_phone_format))
        assertEquals("real_name_auth_error_id_card_format", res.getResourceEntryName(AppResources.string.real_name_auth_error_id_card_format))
        assertNotNull(res.getDrawable(AppResources.drawable.ic_thunder, null))

        // every numeric holder of the first commit: a field whose name the app has as a resource must hold its id
        var checked = 0
        for (path in listOf("com/ld/acc/ui/AppResources.java", "com/ld/ldownload/AppResources.java", "com/ld/acctor/R.java")) {
            var type = ""
            File("src/main/java/$path").forEachLine { line ->
                Regex("""class (\w+)\s*\{""").find(line)?.let { type = it.groupValues[1] }
                val field = Regex("""int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)""").find(line) ?: return@forEachLine
                val name = field.groupValues[1]
                val id = res.getIdentifier(name.replace('_', '.').takeIf { type == "style" } ?: name, type, context.packageName)
                if (id != 0) {
                    assertEquals("$path $type.$name", java.lang.Long.decode(field.groupValues[2]).toInt(), id)
                    checked++
                }
            }
        }
        assertTrue(checked > 300)
    }
}

/*
 * Checks each R field whose id appears in public.xml. The type and entry name that the built
 * resources report for that id must match the R class and field name. Ids not listed in public.xml
 * are skipped.
 */
package com.evvavia.app

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    /** Every id of the committed R.java that res/ defines names the same resource in the aapt-built apk. */
    @Test
    fun committedRMatchesApk() {
        val res = RuntimeEnvironment.getApplication().resources
        val defined = java.io.File("src/main/res/values/public.xml").readText()
        for (type in R::class.java.declaredClasses) for (f in type.declaredFields) {
            val id = f.getInt(null)
            // Formats the id as 0x followed by eight lowercase hex digits so it matches the file's
            // id attributes.
            if (!defined.contains("id=\"0x%08x\"".format(id))) continue
            assertEquals("R.${type.simpleName}.${f.name}", type.simpleName, res.getResourceTypeName(id))
            // Entry names may contain dots where R field names use underscores, so dots are
            // replaced before comparing.
            assertEquals("R.${type.simpleName}.${f.name}", f.name, res.getResourceEntryName(id).replace('.', '_'))
        }
    }
}

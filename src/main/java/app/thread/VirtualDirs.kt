/*
 * Lays out and creates the directory tree where the virtual environment keeps its data, and hands
 * out per-app, per-framework, system-app and external subdirectories on request. When the
 * companion is first used, its init finds the parent of the host app's data directory. Under it,
 * the init builds virtual/data/user, virtual/data/user_de and virtual/opt beneath the main
 * package's folder, and a matching outer tree beneath the ext engine package's folder. Each getter
 * goes through ensureDir, which acts only when a path is missing, so repeated calls create nothing
 * new. ServiceRegistry must already hold a VirtualEnvironment under ContextServiceKey before any
 * member is touched.
 */
package app.thread

import android.os.Environment
import app.core.ContextServiceKey
import app.locator.ServiceRegistry
import app.permission.VirtualEnvironment
import app.sdk.FileUtils
import java.io.File
import java.io.IOException

abstract class VirtualDirs {

    companion object {
        val virtualRootDir: File
        val dataDir: File
        val userDir: File
        val userDeDir: File
        val optDir: File
        /**
         * Stays null until getExternalUserDir first needs it; after that the value is reused.
         */
        var externalStorageDir: File? = null
        val outerVirtualRootDir: File
        val outerDataDir: File
        val outerUserDir: File
        val outerUserDeDir: File
        val outerOptDir: File

        init {
            var parentFile: File?
            try {
                // Canonicalizing resolves links, so the trees are placed beside the real data
                // directory. For example, a data dir of /a/host gives the parent /a and the root
                // /a/<mainPackageName>/virtual.
                parentFile = File((ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).context.applicationInfo.dataDir)
                    .canonicalFile.parentFile
            } catch (e: IOException) {
                // If canonicalizing fails with an IOException, the parent of the literal path is
                // used instead.
                parentFile = File((ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).context.applicationInfo.dataDir).parentFile
            }
            val mainPackageName = (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).config.mainPackageName
            val file2 = File(parentFile, mainPackageName)
            virtualRootDir = File(file2, "virtual")
            // Only the root passes true, so only the root gets FileUtils.setPermissions when it is
            // first created.
            ensureDir(virtualRootDir, true)
            dataDir = File(virtualRootDir, "data")
            ensureDir(dataDir, false)
            userDir = File(dataDir, "user")
            ensureDir(userDir, false)
            userDeDir = File(dataDir, "user_de")
            ensureDir(userDeDir, false)
            optDir = File(virtualRootDir, "opt")
            ensureDir(optDir, false)
            val extEnginePackageName = (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).extEnginePackageName
            val file3 = File(parentFile, extEnginePackageName)
            outerVirtualRootDir = File(file3, "virtual")
            // The outer tree passes false throughout, including at its root.
            ensureDir(outerVirtualRootDir, false)
            outerDataDir = File(outerVirtualRootDir, "data")
            ensureDir(outerDataDir, false)
            outerUserDir = File(outerDataDir, "user")
            ensureDir(outerUserDir, false)
            outerUserDeDir = File(outerDataDir, "user_de")
            ensureDir(outerUserDeDir, false)
            outerOptDir = File(outerVirtualRootDir, "opt")
            ensureDir(outerOptDir, false)
        }

        /**
         * Creates virtual/framework and then the named subdirectory; each call checks both levels.
         */
        fun getFrameworkDir(str: String): File {
            var file = File(virtualRootDir, "framework")
            ensureDir(file, false)
            file = File(file, str)
            ensureDir(file, false)
            return file
        }

        val systemAppDir: File
            get() {
                val dir = File(dataDir, "app")
                ensureDir(dir, false)
                val file = File(dir, "system")
                ensureDir(file, false)
                return file
            }

        fun getExternalUserDir(i: Int): File {
            val sb = StringBuilder()
            if (externalStorageDir == null) {
                externalStorageDir = Environment.getExternalStorageDirectory()
            }
            // Uses context.packageName rather than mainPackageName. For user 3 with external
            // storage at /storage/emulated/0, the result is
            // /storage/emulated/0/Android/data/<packageName>/virtual/3.
            sb.append(externalStorageDir.toString()).append("/Android/data/").append((ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).context.packageName).append("/virtual/").append(i)
            val path = sb.toString()
            val file = File(path)
            ensureDir(file, false)
            return file
        }

        fun getAppDir(str: String): File {
            val file = File(dataDir, "app")
            ensureDir(file, false)
            val dir = File(file, str)
            ensureDir(dir, false)
            return dir
        }

        fun getOuterAppDir(str: String): File {
            val file = File(outerDataDir, "app")
            ensureDir(file, false)
            val dir = File(file, str)
            ensureDir(dir, false)
            return dir
        }

        fun deleteFileTree(file: File?) {
            try {
                // Skips paths that resolve elsewhere, e.g. through a symlink.
                if (!(if (file!!.parent == null) file else File(file.parentFile.canonicalFile, file.name)).canonicalFile.equals(file.absoluteFile)) {
                    // Returns without any change when the path is redirected elsewhere.
                    return
                }
                // Applies FileUtils.setPermissions to the parent first and then to the path
                // itself. Any exception, including the NullPointerException from a null file, is
                // printed and swallowed.
                FileUtils.setPermissions(file.parentFile)
                FileUtils.setPermissions(file)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Does nothing when the path already exists, even if it is a plain file. Otherwise it
         * makes the path and any missing parents. When clearOnMissing is true it applies
         * FileUtils.setPermissions and ignores any failure, and paths marked no_backup are
         * excluded from backup.
         */
        fun ensureDir(file: File, clearOnMissing: Boolean) {
            if (!file.exists()) {
                file.mkdirs()
                // This is a plain substring test: /x/no_backup/y matches, but /x/no_backup without
                // a trailing slash does not.
                val noBackup = file.path.contains("/no_backup/")
                if (clearOnMissing) {
                    try {
                        FileUtils.setPermissions(file)
                    } catch (e: Exception) {
                    }
                }
                if (noBackup) {
                    FileUtils.excludeFromBackup(file)
                }
            }
        }
    }
}

/*
 * Keeps one JavaScript file per JsScriptType in a directory under the app's private files
 * directory, and keeps each type's version string in DataStoreUtils. Both the file name and the
 * version key are built from the type's key. shouldDownloadScript joins the two: a missing or
 * empty file always forces a download, otherwise the stored version is compared with the remote
 * one through isNewerVersion. The file methods and the version methods never call each other, so
 * callers have to keep file and version in step. Failures are logged and returned as an empty
 * string, null or false instead of being thrown.
 */
package com.ld.acc.core.data.storage

import android.content.Context

import com.ld.acc.core.data.module.JsScriptType
import com.ld.acc.core.util.DataStoreUtils
import com.ld.acc.core.util.LogUtils

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File

import javax.inject.Inject

/**
 * JS 脚本存储管理器
 * 
 * 负责脚本文件的本地存储和版本管理
 * 
 * 功能：
 * - 管理脚本版本
 * - 读取本地脚本
 * - 检查文件是否存在
 */
class JsScriptStorage @Inject constructor(
    @ApplicationContext private val context: Context
) {
    
    companion object {
        private const val TAG = "JsScriptStorage"
        const val JS_SCRIPT_DIR = "app_js_scripts"
        private const val KEY_PREFIX_VERSION = "js_script_version_"
        private const val KEY_PREFIX_FILE_PATH = "js_script_file_path_"
    }
    
    /**
     * 获取脚本存储目录
     */
    fun getScriptDirectory(): File {
        val dir = File(context.filesDir, JS_SCRIPT_DIR)
        // Every path lookup comes through here, so the directory is created on first use and
        // nothing else has to set it up.
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }
    
    /**
     * 获取脚本文件路径
     * 
     * @param scriptType 脚本类型
     * @return 脚本文件路径
     */
    fun getScriptFilePath(scriptType: JsScriptType): String {
        // For a type whose key is "demo" this gives <filesDir>/app_js_scripts/demo.js.
        return File(getScriptDirectory(), "${scriptType.key}.js").absolutePath
    }
    
    /**
     * 检查脚本文件是否存在
     * 
     * @param scriptType 脚本类型
     * @return 是否存在
     */
    fun isScriptFileExists(scriptType: JsScriptType): Boolean {
        val file = File(getScriptFilePath(scriptType))
        // A zero-length file counts as missing, so an empty or truncated write is reported as
        // absent and leads to a fresh download.
        return file.exists() && file.isFile && file.length() > 0
    }
    
    /**
     * 获取脚本版本
     * 
     * @param scriptType 脚本类型
     * @return 版本号，如果读取失败返回空字符串
     */
    suspend fun getScriptVersion(scriptType: JsScriptType): String {
        return try {
            // The same prefix-plus-key format is used by saveScriptVersion and clearScriptVersion,
            // so all three work on one entry per type.
            val key = "$KEY_PREFIX_VERSION${scriptType.key}"
            DataStoreUtils.get<String>(context, key)
        } catch (e: Exception) {
            LogUtils.e(TAG, "获取脚本版本失败: ${scriptType.key}", e)
            ""
        }
    }
    
    /**
     * 保存脚本版本
     * 
     * @param scriptType 脚本类型
     * @param version 版本号
     */
    suspend fun saveScriptVersion(scriptType: JsScriptType, version: String): Boolean {
        return try {
            val key = "$KEY_PREFIX_VERSION${scriptType.key}"
            DataStoreUtils.put(context, key, version)
            LogUtils.d(TAG, "保存脚本版本: ${scriptType.key} -> $version")
            true
        } catch (e: Exception) {
            LogUtils.e(TAG, "保存脚本版本失败: ${scriptType.key}", e)
            false
        }
    }
    
    /**
     * 读取本地脚本内容
     * 
     * @param scriptType 脚本类型
     * @return 脚本内容，如果不存在或读取失败返回 null
     */
    fun readScriptContent(scriptType: JsScriptType): String? {
        return try {
            // This return exits the function with null from inside the try.
            if (!isScriptFileExists(scriptType)) {
                LogUtils.w(TAG, "脚本文件不存在: ${scriptType.key}")
                return null
            }
            
            val file = File(getScriptFilePath(scriptType))
            val content = file.readText()
            LogUtils.d(TAG, "读取脚本成功: ${scriptType.key}, 长度: ${content.length}")
            content
        } catch (e: Exception) {
            LogUtils.e(TAG, "读取脚本失败: ${scriptType.key}", e)
            null
        }
    }
    
    /**
     * 检查是否需要下载新版本
     * 比较版本号
     * 
     * @param scriptType 脚本类型
     * @param remoteVersion 远程版本号
     * @return 是否需要下载
     */
    suspend fun shouldDownloadScript(scriptType: JsScriptType, remoteVersion: String): Boolean {
        // 如果文件不存在，需要下载
        if (!isScriptFileExists(scriptType)) {
            LogUtils.d(TAG, "脚本文件不存在，需要下载: ${scriptType.key}")
            return true
        }
        
        // 比较版本
        val localVersion = getScriptVersion(scriptType)
        // If no version is stored, or it is blank, isNewerVersion returns true, so an existing
        // file with no version is downloaded again.
        val needUpdate = isNewerVersion(localVersion, remoteVersion)
        
        if (needUpdate) {
            LogUtils.d(TAG, "发现新版本: ${scriptType.key}, 本地=$localVersion, 远程=$remoteVersion")
        } else {
            LogUtils.d(TAG, "脚本已是最新版本: ${scriptType.key}, 版本=$localVersion")
        }
        
        return needUpdate
    }
    
    /**
     * 比较版本号
     * 
     * @param currentVersion 当前版本
     * @param newVersion 新版本
     * @return 新版本是否更新
     */
    fun isNewerVersion(currentVersion: String, newVersion: String): Boolean {
        // 如果当前版本为空，新版本总是更新的
        if (currentVersion.isBlank()) {
            return true
        }
        
        // 如果新版本为空，当前版本保持不变
        if (newVersion.isBlank()) {
            return false
        }
        
        return try {
            // 按数字比较
            val currentLong = currentVersion.toLongOrNull() ?: 0L
            val newLong = newVersion.toLongOrNull() ?: 0L
            newLong > currentLong
        } catch (e: Exception) {
            LogUtils.e(TAG, "版本比较失败: current=$currentVersion, new=$newVersion", e)
            false
        }
    }
    
    /**
     * 清除脚本版本信息
     * 
     * @param scriptType 脚本类型
     */
    suspend fun clearScriptVersion(scriptType: JsScriptType): Boolean {
        return try {
            val key = "$KEY_PREFIX_VERSION${scriptType.key}"
            // Writing an empty string leaves the key in place. A later isNewerVersion call then
            // sees a blank current version and returns true.
            DataStoreUtils.put(context, key, "")
            LogUtils.d(TAG, "清除脚本版本: ${scriptType.key}")
            true
        } catch (e: Exception) {
            LogUtils.e(TAG, "清除脚本版本失败: ${scriptType.key}", e)
            false
        }
    }
    
    /**
     * 删除脚本文件
     * 
     * @param scriptType 脚本类型
     * @return 是否删除成功
     */
    fun deleteScriptFile(scriptType: JsScriptType): Boolean {
        return try {
            val file = File(getScriptFilePath(scriptType))
            if (file.exists()) {
                // The result of File.delete is passed back to the caller as it is.
                val deleted = file.delete()
                LogUtils.d(TAG, "删除脚本文件: ${scriptType.key}, 结果=$deleted")
                deleted
            } else {
                // A missing file counts as success, so calling this more than once still returns
                // true.
                true  // 文件不存在视为删除成功
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "删除脚本文件失败: ${scriptType.key}", e)
            false
        }
    }
}

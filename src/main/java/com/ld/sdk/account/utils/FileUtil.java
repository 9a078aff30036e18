/*
 * Manages app files on external storage and the saved login data. File text and the saved login
 * Session both pass through AesUtil: writeString and saveLoginInfo encrypt, while readString and
 * getLoginInfo decrypt, so each reader expects data written by its partner. initDirector sets the
 * shared mRootDir and its cache subfolder, where getAccountPhotoPath builds paths. Other helpers
 * read device properties through Utils.getProperty with a fallback key, or check, create and
 * rename files.
 */
package com.ld.sdk.account.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ld.sdk.account.api.ApiConfig;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.entry.info.UserInfo;
import com.ld.sdk.common.tools.pref.UserPreference;

import io.sentry.instrumentation.file.SentryFileReader;
import io.sentry.instrumentation.file.SentryFileWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.Writer;

public class FileUtil {

    public static final String TAG = "FileUtil";

    /**
     * Set by initDirector to the "ld" folder on external storage; stays null while storage is not
     * mounted.
     */
    private static File mRootDir = null;

    public static String getAccountPhotoPath(String strUrl) {
        if (!isMounted() || strUrl == null) {
            return null;
        }
        // Initialises the root on first use. If it is still unset afterwards, null is returned.
        if (mRootDir == null) {
            initDirector();
            if (mRootDir == null)
                return null;
        }
        // Keeps the text after the last slash, so "a/b/pic.png" maps to <root>/cache/pic.png. With
        // no slash, lastIndexOf gives -1, so the whole string is used.
        final String strName = strUrl.substring(strUrl.lastIndexOf("/") + 1);
        return mRootDir + "/cache" + "/" + strName;
    }

    private static String getAuthority(Context context) {
        try {
            // Looks for the provider declared under the given class name and returns its
            // authority. Returns "" when nothing matches or the lookup fails.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
            ProviderInfo[] pis = pi.providers;
            if (pis != null) {
                for (ProviderInfo pi_ : pis
                ) {
                    if (pi_.name.equals("com.ld.sdk.ApkFileProvider"))
                        return pi_.authority;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public static String getCmid(Context context) {
        String cmid = Utils.getProperty(context, "ro.product.cmid");
        // Falls back to the second property when the first one is null or empty.
        if (cmid == null || cmid.equals("")) {
            return Utils.getProperty(context, "phone.mechineid");
        }
        return cmid;
    }

    public static Session getLoginInfo(Context context) {
        String old = UserPreference.getUserPreference().getPrefString(context, "ldLoginInfo", "");
        // The stored value is the encrypted JSON written by saveLoginInfo, so it is decrypted
        // before Gson parses it into a Session.
        old = new AesUtil().getDesString(old);
        Session session = new Gson().fromJson(old, Session.class);
        return session;
    }

    public static String getMnqOpenId(Context context) {
        String cmid = Utils.getProperty(context, "ro.product.copenid");
        if (cmid == null || cmid.isEmpty()) {
            return Utils.getProperty(context, "phone.openid");
        }
        return cmid;
    }

    public static String getMnqVersion(Context context) {
        String cmid = Utils.getProperty(context, "phone.version");
        // Checks the two properties in the reverse order of getCmid and getMnqOpenId, with the
        // phone.* key first.
        if (cmid == null || cmid.equals("")) {
            return Utils.getProperty(context, "ro.product.cversion");
        }
        return cmid;
    }

    public static UserInfo getUserInfo(Context context) {
        String path = Environment.getExternalStorageDirectory()
                + ApiConfig.getInstance().getAccountFilePath();
        // Returns null when storage is not mounted or when no file exists at the configured path.
        if (!sdcardAvailable())
            return null;

        if (new File(path).exists()) {
            UserInfo userInfo = UserFileUtil.getInstance(path).getUser(context);
            return userInfo;
        }

        return null;
    }

    /**
     * 创建文件
     */
    private static boolean init(String fileName) {
        try {
            Logger.d(TAG, "fileName =" + fileName);
            // Keeps everything up to and including the last slash as the parent folder path.
            String folderName = fileName.substring(0, fileName.lastIndexOf("/") + 1);
            File path = new File(folderName);
            if (!(path.exists() && path.isDirectory())) {
                path.mkdirs();
            }
            File f = new File(fileName);
            // Creates an empty file when one is missing, so readString can open it. The method
            // always returns false, and errors are only printed.
            if (!f.exists() && !f.isFile()) {
                f.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 初始化存放文件目录
     */
    public static void initDirector() {
        Logger.d("init director");
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Logger.d("sdcard not mounted---------------");
            return;
        }
        // Assigned before the directories are made, so it stays set even if a mkdir below fails.
        mRootDir = new File(Environment.getExternalStorageDirectory(), "ld");

        if (!mRootDir.exists() || mRootDir.isFile()) {
            if (!mRootDir.mkdir()) {
                Logger.d("创建douwan目录失败");
                return;
            }
        }
        final File file = new File(mRootDir, "cache");
        if (!file.exists() || file.isFile()) {
            if (!file.mkdir()) {
                Logger.d("创建cache目录失败");
                return;
            }
        }
    }

    public static boolean isApkFileexists(File f) {
        if (f == null)
            return false;
        // The suffix check is case-sensitive, so a file ending in ".APK" does not count.
        if (f.exists() && f.isFile() && f.getName().endsWith(".apk"))
            return true;
        return false;
    }

    public static boolean isMounted() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        return true;
    }

    public static String readString(String pPath) {
        String content = null;
        if (sdcardAvailable()) {
            // Makes sure the file exists so opening it does not fail. A newly created empty file
            // reads back as "".
            init(pPath);
            try (BufferedReader reader = new BufferedReader(new SentryFileReader(new File(pPath)))) {
                StringBuffer sb = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    // readLine drops line breaks, so a multi-line file is joined into one string
                    // before decryption.
                    sb.append(line);
                }
                content = sb.toString();
                if (content != null && !content.equals("")) {
                    AesUtil pSecret = new AesUtil();
                    return pSecret.getDesString(content);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null when storage is unavailable or the read fails. If decryption throws, content still
        // holds the undecrypted text, and that is what gets returned.
        return content;
    }

    public static void saveLoginInfo(Context context, Session sess) {
        // HTML escaping is turned off so characters such as < and = stay literal in the JSON
        // before it is encrypted.
        String sessJson = new GsonBuilder().disableHtmlEscaping().create().toJson(sess);
        sessJson = new AesUtil().getEncString(sessJson);
        UserPreference.getUserPreference().setPrefString(context, "ldLoginInfo", sessJson);
    }

    /**
     * 判断SDCard是否正常
     */
    private static boolean sdcardAvailable() {
        try {
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (sdCardExist) {

                return true;
            }
            Logger.d(TAG, "SDCard无法正常使用...");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static boolean writeString(String content, String pPath) {
        if (sdcardAvailable()) {
            init(pPath);
            try {
                // false opens the file for overwriting, which replaces any earlier content.
                Writer writer = new SentryFileWriter(new File(pPath), false);
                AesUtil pSecret = new AesUtil();
                content = pSecret.getEncString(content);
                writer.write(content);
                writer.flush();
                writer.close();
                // Reached only after the encrypted text has been written and the writer closed.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean exists(String filePath) {
        try {
            File objFile = new File(filePath);
            return objFile.exists() && objFile.isFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String rename(String filePath) {
        try {
            File objFile = new File(filePath);
            if (objFile.exists() && objFile.isFile()) {
                Logger.d(TAG, "修改前文件名称是：" + objFile.getName());
                // replace removes every "_temp" anywhere in the path, so "dir/app_temp.apk"
                // becomes "dir/app.apk".
                String newPath = filePath.replace("_temp", "");
                Logger.d(TAG, "newPath=" + newPath);
                File newFile = new File(newPath);
                Logger.d(TAG, "修改后文件名称是：" + newFile.getName());
                // Returns the new path on success, and null when the file is missing or renameTo
                // fails.
                if (objFile.renameTo(newFile)) {
                    Logger.d(TAG, "修改成功!");
                    return newFile.getPath();
                } else {
                    Logger.d(TAG, "修改失败!");
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}

package com.ld.xinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ld.xinstall.core.ApkSourceFactory;
import com.ld.xinstall.ui.XInstallActivity;

public class XapkModule {
    
    public static final String VERSION = "1.0.0";
    
    /**
     * Launch installation for the specified file
     * @param context Current context
     * @param fileUri File URI
     */
    public static void launchInstaller(Context context, Uri fileUri) {
        // Unlike the one-argument overload, this check also reads the display name of content URIs
        // and accepts single ".apk" files. It throws instead of returning false.
        if (!ApkSourceFactory.isSupported(context, fileUri)) {
            throw new IllegalArgumentException(
                "Unsupported file format. Only xapk, apks, apkm and apk files are supported. Provided URI: "
                + fileUri
            );
        }
        
        Intent intent = new Intent(context, XInstallActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(fileUri);
        // Required because the context may not be an Activity; starting an activity from a
        // non-Activity context without this flag fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        context.startActivity(intent);
    }
    
    /**
     * Check if the specified URI is supported installation format
     * @param context Context for accessing ContentResolver
     * @param uri File URI
     * @return Whether supported
     */
    public static boolean isSupported(Context context, Uri uri) {
        return ApkSourceFactory.isSupported(context, uri);
    }
    
    /**
     * Check if the specified URI is a bundle format that requires processing (xapk, apks, apkm)
     * @param uri File URI
     * @return Whether it's a bundle format
     */
    public static boolean isSupported(Uri uri) {
        return ApkSourceFactory.isSupported(uri);
    }
    
    /**
     * Get list of supported file extensions
     * @return Array of supported extensions
     */
    public static String[] getSupportedExtensions() {
        // Same list as ApkSourceFactory.supportedExtensions. A new array is built on each call, so
        // callers may modify it.
        return new String[]{".xapk", ".apks", ".apkm", ".apk"};
    }
    
    /**
     * Get module version information
     * @return Version string
     */
    public static String getModuleInfo() {
        String[] extensions = getSupportedExtensions();
        StringBuilder supportedFormats = new StringBuilder();
        // Joins the extensions, e.g. ".xapk, .apks, .apkm, .apk".
        for (int i = 0; i < extensions.length; i++) {
            if (i > 0) supportedFormats.append(", ");
            supportedFormats.append(extensions[i]);
        }
        
        return "Xapk2 Installer Module v" + VERSION
            + "\nSupported formats: " + supportedFormats.toString()
            + "\nBased on SAI project core functionality";
    }
}

package com.ld.xinstall.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ld.xinstall.R;
import com.ld.xinstall.core.ApkSourceFactory;
import com.ld.xinstall.core.DefaultAppMetaExtractor;
import com.ld.xinstall.core.ObbExtractor;
import com.ld.xinstall.core.UriFileDescriptor;
import com.ld.xinstall.core.XapkInstaller;
import com.ld.xinstall.core.ZipFileApkSource;
import com.ld.xinstall.model.ApkSource;
import com.ld.xinstall.model.AppMeta;
import com.ld.xinstall.model.ObbInstallPlan;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 安装 xapk/apks/apkm/apk：读出应用信息，确认后把包写入 PackageInstaller 会话，并复制其中的 OBB。
 * 由 XapkModule.launchInstaller 以 ACTION_VIEW + 文件 Uri 启动。
 */
public class XInstallActivity extends Activity implements XapkInstaller.InstallCallback {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Uri fileUri;
    private AppMeta appMeta;
    private long fileSize = -1;
    private XapkInstaller installer;
    private String installedPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinstall);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_install).setOnClickListener(v -> onInstallClicked());
        findViewById(R.id.btn_retry).setOnClickListener(v -> onInstallClicked());
        findViewById(R.id.btn_open_game).setOnClickListener(v -> onOpenAppClicked());
        fileUri = getIntent().getData();
        if (fileUri == null || !ApkSourceFactory.isSupported(this, fileUri)) {
            showOnly(R.id.layout_not_supported);
            return;
        }
        showOnly(R.id.layout_loading);
        executor.execute(this::loadApkInfoInBackground);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        executor.shutdown();
        if (installer != null) {
            installer.cleanup();
        }
    }

    private ApkSource openSource() {
        return ApkSourceFactory.createFromFileDescriptor(this, new UriFileDescriptor(this, fileUri));
    }

    private void loadApkInfoInBackground() {
        AppMeta meta;
        try (ApkSource source = openSource()) {
            meta = new DefaultAppMetaExtractor(this).extract(source);
        } catch (Exception e) {
            meta = null;
        }
        long size = new UriFileDescriptor(this, fileUri).length();
        if (size < 0 && "file".equals(fileUri.getScheme())) {
            size = new java.io.File(fileUri.getPath()).length();
        }
        final AppMeta loaded = meta;
        final long loadedSize = size;
        mainHandler.post(() -> {
            appMeta = loaded;
            fileSize = loadedSize;
            refreshUi();
        });
    }

    private void refreshUi() {
        showOnly(R.id.layout_app_info);
        ((TextView) findViewById(R.id.tv_app_name)).setText(appMeta != null ? appMeta.appName : "");
        ((TextView) findViewById(R.id.tv_version)).setText(
                getString(R.string.xinstall_version_format, appMeta != null ? appMeta.versionName : "-"));
        ((TextView) findViewById(R.id.tv_size)).setText(
                getString(R.string.xinstall_size_format, fileSize >= 0 ? Formatter.formatFileSize(this, fileSize) : "-"));
    }

    private void onInstallClicked() {
        if (!getPackageManager().canRequestPackageInstalls()) {
            // 未授予“安装未知应用”权限时先去系统设置
            ((TextView) findViewById(R.id.tv_error_message)).setText(R.string.xinstall_permission_install_required);
            showOnly(R.id.layout_failed);
            startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName())));
            return;
        }
        showOnly(R.id.layout_installing);
        ((TextView) findViewById(R.id.tv_installing_name)).setText(appMeta != null ? appMeta.appName : "");
        ((Button) findViewById(R.id.btn_install)).setEnabled(false);
        executor.execute(this::runInstallation);
    }

    private void runInstallation() {
        ApkSource source = openSource();
        if (source instanceof ZipFileApkSource) {
            ZipFileApkSource zipSource = (ZipFileApkSource) source;
            try {
                ObbInstallPlan plan = ObbExtractor.inspect(this, zipSource, appMeta != null ? appMeta.packageName : null);
                if (plan.hasObb()) {
                    ObbExtractor.extract(this, zipSource, plan, (message, progress) -> onInstallProgress(message));
                }
            } catch (Exception e) {
                try {
                    source.close();
                } catch (Exception ignored) {
                }
                onInstallFailure(e.getMessage(), e.toString());
                return;
            }
        }
        mainHandler.post(() -> {
            if (installer == null) {
                installer = new XapkInstaller(this);
                installer.setCallback(this);
            }
            installer.installApkSource(source);
        });
    }

    private void onOpenAppClicked() {
        Intent launch = installedPackage == null ? null : getPackageManager().getLaunchIntentForPackage(installedPackage);
        if (launch != null) {
            startActivity(launch);
        }
        finish();
    }

    private void showOnly(int layoutId) {
        int[] layouts = {R.id.layout_loading, R.id.layout_not_supported, R.id.layout_app_info,
                R.id.layout_installing, R.id.layout_success, R.id.layout_failed};
        for (int id : layouts) {
            findViewById(id).setVisibility(id == layoutId ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onConfirmationPending(Intent confirmIntent) {
        mainHandler.post(() -> startActivity(confirmIntent));
    }

    @Override
    public void onInstallFailure(String errorMessage, String technicalDetails) {
        mainHandler.post(() -> {
            String message = InstallFailureMessageResolver.INSTANCE.resolve(errorMessage, technicalDetails,
                    getString(R.string.xinstall_error_insufficient_storage),
                    getString(R.string.default_install_error_message));
            ((TextView) findViewById(R.id.tv_error_message)).setText(message);
            showOnly(R.id.layout_failed);
        });
    }

    @Override
    public void onInstallProgress(String message) {
        mainHandler.post(() -> ((TextView) findViewById(R.id.tv_installing_version)).setText(message));
    }

    @Override
    public void onInstallSuccess(String packageName) {
        mainHandler.post(() -> {
            installedPackage = packageName;
            ((TextView) findViewById(R.id.tv_success_name)).setText(appMeta != null ? appMeta.appName : packageName);
            showOnly(R.id.layout_success);
        });
    }
}

package app.permission;

import app.install2.AppHelperKt;
import toast.ServiceRecord;

import android.os.IBinder;

import me.kang.virtual.x.addon.PluginHelper;

public final class DeathWatcher implements IBinder.DeathRecipient {

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        android.os.Process.killProcess(android.os.Process.myPid());

        String[] strArr = PluginHelper.texts;
        if (AppHelperKt.isPluginInstalled()) {
            ServiceRecord serviceRecordA = PluginHelper.createRecord();
            serviceRecordA.text = PluginHelper.texts[7];
            serviceRecordA.duration = 1;
            serviceRecordA.show();
        }
    }
}

package app.audio;

import app.binder.ServiceBinderHook;
import app.hook.service.ServiceMethodHook;
import app.network.StorageUtils;

import boxenv.XRefStaticMethod;

/**
 * 音频声音管理类
 */
public final class AudioHookInstaller extends ServiceBinderHook {

    public AudioHookInstaller(XRefStaticMethod client, String serviceName) {
        super(client, serviceName);
    }

    /**
     * Each createPayload call takes the previous hook and a method name, which builds one chain.
     * Only the last hook of each chain goes to addHook, so a new name must be linked into the
     * chain, not added alone.
     */
    @Override
    public final void ox() {
        // 调整音量
        ServiceMethodHook adjustVolume = new ServiceMethodHook("adjustVolume", 14);
        ServiceMethodHook adjustLocalOrRemoteStreamVolume = StorageUtils.createPayload(xoxo, adjustVolume, "adjustLocalOrRemoteStreamVolume");
        ServiceMethodHook adjustSuggestedStreamVolume = StorageUtils.createPayload(xoxo, adjustLocalOrRemoteStreamVolume, "adjustSuggestedStreamVolume");
        ServiceMethodHook adjustStreamVolume = StorageUtils.createPayload(xoxo, adjustSuggestedStreamVolume, "adjustStreamVolume");
        ServiceMethodHook adjustMasterVolume = StorageUtils.createPayload(xoxo, adjustStreamVolume, "adjustMasterVolume");
        ServiceMethodHook setStreamVolume = StorageUtils.createPayload(xoxo, adjustMasterVolume, "setStreamVolume");
        ServiceMethodHook setMasterVolume = StorageUtils.createPayload(xoxo, setStreamVolume, "setMasterVolume");
        ServiceMethodHook setMicrophoneMute = StorageUtils.createPayload(xoxo, setMasterVolume, "setMicrophoneMute");
        ServiceMethodHook setRingerModeExternal = StorageUtils.createPayload(xoxo, setMicrophoneMute, "setRingerModeExternal");
        ServiceMethodHook setRingerModeInternal = StorageUtils.createPayload(xoxo, setRingerModeExternal, "setRingerModeInternal");
        ServiceMethodHook setMode = StorageUtils.createPayload(xoxo, setRingerModeInternal, "setMode");
        ServiceMethodHook avrcpSupportsAbsoluteVolume = StorageUtils.createPayload(xoxo, setMode, "avrcpSupportsAbsoluteVolume");
        ServiceMethodHook abandonAudioFocus = StorageUtils.createPayload(xoxo, avrcpSupportsAbsoluteVolume, "abandonAudioFocus");
        ServiceMethodHook requestAudioFocus = StorageUtils.createPayload(xoxo, abandonAudioFocus, "requestAudioFocus");
        ServiceMethodHook setWiredDeviceConnectionState = StorageUtils.createPayload(xoxo, requestAudioFocus, "setWiredDeviceConnectionState");
        ServiceMethodHook setSpeakerphoneOn = StorageUtils.createPayload(xoxo, setWiredDeviceConnectionState, "setSpeakerphoneOn");
        ServiceMethodHook setBluetoothScoOn = StorageUtils.createPayload(xoxo, setSpeakerphoneOn, "setBluetoothScoOn");
        ServiceMethodHook stopBluetoothSco = StorageUtils.createPayload(xoxo, setBluetoothScoOn, "stopBluetoothSco");
        ServiceMethodHook startBluetoothSco = StorageUtils.createPayload(xoxo, stopBluetoothSco, "startBluetoothSco");
        ServiceMethodHook disableSafeMediaVolume = StorageUtils.createPayload(xoxo, startBluetoothSco, "disableSafeMediaVolume");
        xoxo.addHook(disableSafeMediaVolume);

        // A second, separate chain begins here with the same 14 argument and is registered on its
        // own.
        ServiceMethodHook registerRemoteControlClient = new ServiceMethodHook("registerRemoteControlClient", 14);
        ServiceMethodHook unregisterAudioFocusClient1 = StorageUtils.createPayload(xoxo, registerRemoteControlClient, "unregisterAudioFocusClient");
        xoxo.addHook(unregisterAudioFocusClient1);
    }
}

package com.quavivia.base.result;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * 监听Activity的返回结果
 *
 * 用法：
 * startActivityForResult();
 * ⬇️替换
 * listenActivityResult(this)
 *      .startActivity(intent, requestCode, callback);
 * ⬇️或者替换
 * listenActivityResult(this)
 *      .startIntentSender(intentSender, requestCode, ..., callback);
 *
 */
public class ListenActivityResultFragment extends Fragment implements ListenActivityResultRequest {

    public static final String HOLDER_TAG =
            "ListenActivityResultFragment_holder_tag";

    /**
     * Keyed by request code, so a second request with the same code replaces the earlier callback.
     * The map lives only in this instance.
     */
    private SparseArray<OnActivityResultCallBack> callbacks = new SparseArray<>();

    public static ListenActivityResultRequest holderFragmentFor(Fragment fragment) {
        // The child manager scopes the holder to this fragment, separate from the activity's
        // holder.
        return getOrAddHolderFragment(fragment.getChildFragmentManager());
    }

    private static ListenActivityResultRequest getOrAddHolderFragment(FragmentManager fm) {
        ListenActivityResultFragment holder = findHolderFragment(fm);
        if (holder != null) {
            return holder;
        }
        return addHolderFragment(fm);
    }

    public static ListenActivityResultRequest holderFragmentFor(FragmentActivity fragmentActivity) {
        return getOrAddHolderFragment(fragmentActivity.getSupportFragmentManager());
    }

    private void removeFragment(){
        // Removal completes before returning and is allowed after state is saved.
        getParentFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
    }

    private static ListenActivityResultFragment addHolderFragment(FragmentManager fm) {
        ListenActivityResultFragment permissionFragment =
                new ListenActivityResultFragment();
        // commitNow attaches the fragment before returning, so it can start activities at once and
        // the next findFragmentByTag sees it.
        fm.beginTransaction().add(permissionFragment, HOLDER_TAG).commitNowAllowingStateLoss();
        return permissionFragment;
    }

    private static ListenActivityResultFragment findHolderFragment(FragmentManager fm) {
        // Check if the activity is destroyed as you may lose the callback as the listener is
        // removed asynchronously when destroyed.
        if (fm.isDestroyed()) {
            throw new IllegalStateException("Can't access FragmentManager from onDestroy");
        }

        Fragment fragment = fm.findFragmentByTag(HOLDER_TAG);
        // A different fragment under the same tag fails fast instead of being cast.
        if (fragment != null && !(fragment instanceof ListenActivityResultFragment)) {
            throw new IllegalStateException("Unexpected fragment instance was returned by HOLDER_TAG");
        }
        return (ListenActivityResultFragment) fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OnActivityResultCallBack callback = callbacks.get(requestCode);
        callbacks.remove(requestCode);
        // The holder is removed on any result, even one with no callback, before the callback runs.
        // Callbacks for other pending codes go with it, and the next request adds a fresh holder.
        removeFragment();
        if(callback != null) {
            callback.onActivityResult(resultCode, data);
        }
    }

    @Override
    public void startActivity(Intent intent, int requestCode, OnActivityResultCallBack callback) {
        callbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void startIntentSender(IntentSender intent, int requestCode,
            @Nullable Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags,
            @Nullable Bundle options, OnActivityResultCallBack callback) throws IntentSender.SendIntentException {
        // If startIntentSenderForResult throws, this callback stays registered.
        callbacks.put(requestCode, callback);
        startIntentSenderForResult(
                intent,
                requestCode,
                fillInIntent,
                flagsMask,
                flagsValues,
                extraFlags,
                options);
    }
}

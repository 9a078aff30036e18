/*
 * Static entry points that return the result-listening holder fragment, using a Fragment's child
 * manager or an activity's support manager, and add the holder if it is absent.
 */
package com.quavivia.base.result;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class ListenActivityProviders {

    public static ListenActivityResultRequest listenActivityResult(Fragment fragment) {
        return ListenActivityResultFragment.holderFragmentFor(fragment);
    }

    public static ListenActivityResultRequest listenActivityResult(FragmentActivity fragmentActivity) {
        return ListenActivityResultFragment.holderFragmentFor(fragmentActivity);
    }
}

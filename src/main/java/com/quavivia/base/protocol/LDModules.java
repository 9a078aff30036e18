/*
 * String constants holding one module name and two method names, grouped under the nested Acc
 * interface.
 */
package com.quavivia.base.protocol;

public interface LDModules {
    interface Acc {
        String MODULE_NAME = "ld_module_acc";

        String METHOD_GET_ACC_VERSION_CODE = "getAccSdkVersionCode";
        String METHOD_GET_ACC_VERSION_NAME = "getAccSdkVersionName";
    }
}

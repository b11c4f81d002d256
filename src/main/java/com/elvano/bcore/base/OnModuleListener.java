/*
 * Receives module name, function name and JSON data, as from BCoreModuleManager.invoke.
 */
package com.elvano.bcore.base;

public interface OnModuleListener {

    void onModule(String module, String func, String data);

}

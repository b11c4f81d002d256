package com.mellerel.openapi;

/**
 * SDK结果回调，resultJson为 {code(1为成功), msg, data}.
 */
public interface OnMelleRelListener {

    void onMelleRel(String moduleName, String funcName, String resultJson);

}

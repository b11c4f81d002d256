// Stand-in for the Cocos2d-x Lua bridge: instead of calling the game's Lua global function,
// it prints the call, e.g. "lua <- G_CallbackFromSDK_OnInit(failed)".
package org.cocos2dx.lib;

public class Cocos2dxLuaJavaBridge {

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        System.out.println("lua <- " + luaFunctionName + "(" + value + ")");
        return 0;
    }
}

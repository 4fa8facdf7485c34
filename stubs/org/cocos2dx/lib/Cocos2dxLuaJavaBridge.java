/* Stand-in for the cocos2d-x engine's Lua bridge (a whole engine, not rebuilt here): logs each call under the tag Lua. */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.d("Lua", luaFunctionId + ": " + value);
		return 0;
	}
}

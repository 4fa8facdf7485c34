package org.cocos2dx.lua;

import android.os.Bundle;

import com.telrorix.smallSprite.MainActivity;

import org.cocos2dx.LuaJavaBridge.LuaJavaBridge;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏主界面：cocos2d-x 引擎的 Activity，创建 Lua 桥并初始化 QuickSDK
 */
public class AppActivity extends Cocos2dxActivity {

	// Set these to the product code and key that QuickSDK's platform gives.
	private static final String PRODUCT_CODE = "your-product-code";
	private static final String PRODUCT_KEY = "your-product-key";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new LuaJavaBridge(this);
		new MainActivity(this).init(PRODUCT_CODE, PRODUCT_KEY);
	}
}

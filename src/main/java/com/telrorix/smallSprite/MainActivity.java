/*
 * Bridges Lua game code to QuickSDK for login, logout, account switch, payment, role reporting and
 * exit. Lua calls the static methods with integer Lua function handles, which are stored in static
 * fields, and the SDK call itself is posted through mHandler. The notifiers registered by the
 * constructor later read those stored handles and call Lua back on the Cocos2d-x GL thread with a
 * result string. The constructor must run before any static method, since it sets the shared
 * activity, context and handler. Role and order data arrive from Lua as URL-encoded JSON text.
 */
package com.telrorix.smallSprite;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.net.URLDecoder;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名 MainActivity
 * 接口说明 sdk登录入口及回调、注销、支付
 */
public class MainActivity {

	//登录回调
	public static int loginSuccessCall_ = 0; //登录成功回调
	/**
	 * Stays 0 until login stores a handle; login cancel, login failure and switch-account cancel
	 * all send "failed" to it.
	 */
	public static int loginFailed_ = 0; //登录失败回调
	/**
	 * Receives "success" or "failed" from the logout notifier, so Lua tells the outcomes apart
	 * only by the string.
	 */
	public static int logoutSuccessCall_ = 0; //注销回调
	public static int logoutFailed_ = 0; 
	/**
	 * Set together with the login handles; receives the same JSON shape as login success after an
	 * account switch.
	 */
	public static int cutAccountSuccess_ = 0; //切换账号回调
	
	/**
	 * Set by exit; both exit handles receive an empty string from the exit notifier.
	 */
	public static int ExitSuccess_ = 0; //关闭回调
	public static int ExitFailed_ = 0; 
	
	/**
	 * Static so the static entry points called from Lua can reach the activity; only the
	 * constructor assigns it.
	 */
	public static Activity activity_;
	private static Context mContext;
	/**
	 * Bound to the Looper of the thread that runs the constructor; SDK calls are posted through it
	 * so they run on that thread rather than on the Lua caller's thread.
	 */
	private static Handler mHandler;
	
	/**
	 * Until this runs, activity_, mContext and mHandler are null and every static entry point
	 * would fail; notifiers are registered here so they exist before init or login starts.
	 */
	public MainActivity(Activity activity) {
		activity_ = activity;
		mContext = activity_.getApplicationContext();
		Sdk.getInstance().onCreate(activity_);
		mHandler = new Handler();
		initQkNotifiers();
	}
	
	/**
	 * 函数名：init
	 * 函数说明 sdk初始化接口
	 * 参数：productCode (QuickSDK平台提供的产品代码)
	 * 参数：productKey (QuickSDK平台提供产品密钥)
	 */
	public void init(final String productCode, final String productKey) {
		
		// No callback handle is taken here, and the init notifier has empty bodies, so Lua gets no
		// report of init success or failure.
		Sdk.getInstance().init(activity_, productCode, productKey);
	}
	
	/**
	 * 链接为平台登录接口，并且对登录回调进行处理
	 */

	public static void login(final int loginSuccessCall, final int loginFailed, final int logoutSuccessCall, final int cutAccountSuccess) {
		
		// Handles are stored before the login is posted, so whichever notifier fires for this
		// login reads the new values.
		loginSuccessCall_ = loginSuccessCall;
		loginFailed_ = loginFailed;
		logoutSuccessCall_ = logoutSuccessCall;
		cutAccountSuccess_ = cutAccountSuccess;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				//登陆
				User.getInstance().login(activity_);
			}
		});
	}
	

	/*********************************************
	 * 链接为平台注销接口
	 *********************************************/
	public static void logout() {
		// The SDK's answer reaches Lua through the logout notifier.
		//退出
		User.getInstance().logout(activity_);
	}

	
	/**
	 * 链接为平台支付接口
	 * */
	public static void pay(final String role, final String order) {
		try {
			// The decoded text must be a JSON object holding every key read below as a string; a
			// missing key throws JSONException and ends pay before anything is posted.
			String urlrole = URLDecoder.decode(role);
			System.out.printf("-----------------quicksdk orderu rlrole: %s", urlrole);
			
			JSONObject roleObj = new JSONObject(urlrole);
			final GameRoleInfo roleInfo = new GameRoleInfo();
			roleInfo.setServerID(roleObj.getString("serverId"));
			roleInfo.setServerName(  roleObj.getString("serverName"));
			roleInfo.setGameRoleName( roleObj.getString("roleName"));
			roleInfo.setGameRoleID( roleObj.getString("roleId"));
			roleInfo.setGameUserLevel( roleObj.getString("roleLv"));
			roleInfo.setVipLevel( roleObj.getString("roleVip"));
			roleInfo.setGameBalance( roleObj.getString("roleBalance"));
			// Party name is always sent empty from this path.
			roleInfo.setPartyName( "");
			
			//订单信息
			String urlOrder = URLDecoder.decode(order);
			JSONObject orderObj = new JSONObject(urlOrder);
			// count and amount are read as strings and then parsed, e.g.
			// "count":"1","amount":"6.00" gives 1 and 6.0; a non-numeric value throws
			// NumberFormatException, which the catch below does not handle.
			int count = Integer.parseInt(orderObj.getString("count"));
			double amount = Double.parseDouble(orderObj.getString("amount"));
			final OrderInfo orderInfo = new OrderInfo();
			orderInfo.setCpOrderID(orderObj.getString("orderId"));
			orderInfo.setGoodsName( orderObj.getString("goodsName"));
			orderInfo.setCount( count);
			orderInfo.setAmount( amount);
			orderInfo.setGoodsID( orderObj.getString("goodsId"));
			// Extras are a fixed literal, not a value taken from the order JSON.
			orderInfo.setExtrasParams("透传参数");
			
			// The payment call is posted only after both objects are fully built; the pay notifier
			// only prints, so Lua gets no result from this path.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					//支付
					Payment.getInstance().pay(activity_, orderInfo, roleInfo);
				}
			});
			
		} catch (JSONException e) {
			// On malformed JSON the trace is printed and nothing reaches the SDK or Lua.
			e.printStackTrace();
		}
	}
	
	
	//角色信息
	public static void setGameRoleInfo(final String role, final boolean iscreateRole){
		try {
			// Same decoding and role mapping as pay, plus creation time, gender and roleFight as
			// power; party and profession fields are blank and the friend list is a fixed literal.
			String urlrole = URLDecoder.decode(role);
			JSONObject roleObj = new JSONObject(urlrole);
			final GameRoleInfo roleInfo = new GameRoleInfo();
			roleInfo.setServerID(roleObj.getString("serverId"));
			roleInfo.setServerName(roleObj.getString("serverName"));
			roleInfo.setGameRoleName( roleObj.getString("roleName"));
			roleInfo.setGameRoleID( roleObj.getString("roleId"));
			roleInfo.setGameUserLevel( roleObj.getString("roleLv"));
			roleInfo.setVipLevel( roleObj.getString("roleVip"));
			roleInfo.setGameBalance( roleObj.getString("roleBalance"));
			roleInfo.setPartyName( "");
			roleInfo.setRoleCreateTime(  roleObj.getString("rolecreateTime"));
			roleInfo.setPartyId("");
			roleInfo.setGameRoleGender( roleObj.getString("roleGender"));
			roleInfo.setGameRolePower( roleObj.getString("roleFight"));
			roleInfo.setPartyRoleId("");
			roleInfo.setPartyRoleName("");
			roleInfo.setProfessionId("");
			roleInfo.setFriendlist("无");
			
			
			// iscreateRole is passed to the SDK unchanged.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					//传角色
					User.getInstance().setGameRoleInfo(activity_, roleInfo, iscreateRole);
				}
			});
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public static void isShowExitDialog(int isShowExit){
		// Lua receives "1" when QuickSDK.isShowExitDialog() returns true, otherwise "0"; the
		// handle comes with each call and is not stored.
		String flag = "0";
		if(QuickSDK.getInstance().isShowExitDialog())
			flag = "1";
		final String text = flag;
		// queueEvent runs the Lua call on the Cocos2d-x GL thread instead of the caller's thread.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            public void run() {
            	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(isShowExit, text);
            }
         });
	}
	
	
	public static void exit(int exitSuccess, int exitFailed){
		// Handles are stored before the exit is posted, so the exit notifier reads them.
		ExitSuccess_ = exitSuccess;
		ExitFailed_ = exitFailed;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Sdk.getInstance().exit(activity_);
			}
		});

	}
	
	
	//获取渠道类型
	public static int getChannelType(){
		// The value comes straight from Extend and also prefixes every UserID sent to Lua.
		int channelType = Extend.getInstance().getChannelType();
		System.out.printf("channelType: %s", channelType);
		return channelType;
	}
	
    public static int getResId(String name,String defType) {
        // Looks up a resource id by name in the app's own package; getIdentifier returns 0 when no
        // such resource exists.
        return mContext.getResources().getIdentifier(name, defType, mContext.getPackageName());
    }
    
	/**
	 * 设置初始化回调
	 */
	private void setInitNotifier() {
		// Both callbacks are empty, so init results are not forwarded to Lua.
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {

			@Override
			public void onSuccess() {

			}

			// init失败时会回调此方法
			@Override
			public void onFailed(String message, String trace) {
			}
		});
	}
	
	/**
	 * 登录回调.
	 */
	private void setLoginNotifier() {
		QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
			// 登录成功时会回调此方法
			@Override
			public void onSuccess(UserInfo userInfo) {
				// A null userInfo sends nothing to Lua, so the login gets no answer.
				if (userInfo != null) {
					// Channel type and UID are joined by "FG": channel 8 and UID "123" give
					// "8FG123".
					final String UserID = 
							String.format("%sFG%s", getChannelType(), userInfo.getUID());
					
					final String UserName = userInfo.getUserName();
					final String Token = userInfo.getToken();
					
					System.out.printf("UserID: %s \n UserName:%s",
							 UserID, UserName);
					
					// The values go into the JSON text quoted and escaped.
					final String info = String.format("{\"UserID\":%s, \"UserName\":%s,\"Token\":%s}",
													   JSONObject.quote(UserID), JSONObject.quote(UserName), JSONObject.quote(Token));
					
					// Lua receives JSON text such as {"UserID":"8FG123",
					// "UserName":"user1","Token":"abc"}.
					Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
						public void run() {
							Cocos2dxLuaJavaBridge.callLuaFunctionWithString(loginSuccessCall_, info);
						}
					});
				}
			}

			// 登录取消时会回调此方法
			@Override
			public void onCancel() {
				// Cancel and failure both send "failed" to the same handle, so Lua cannot tell
				// them apart.
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(loginFailed_, "failed");
					}
				});
			}

			// 登录失败时会回调此方法 
			@Override
			public void onFailed(String message, String trace) {
				System.out.printf("message: %s ,trace:%s", message, trace);
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(loginFailed_, "failed");
					}
				});
			}
		});
	}

	/**
	 * 注销回调
	 */
	private void setLogoutNotifier() {
		QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
			@Override
			public void onSuccess() {
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(logoutSuccessCall_, "success");
					}
				});
			}

			@Override
			public void onFailed(String message, String trace) {
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					public void run() {
						// Failure is also sent to logoutSuccessCall_; only the string "failed"
						// marks it.
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(logoutSuccessCall_, "failed");
					}
				});
			}
		});
	}

	/**
	 * 设置切换账号回调
	 * 
	 */
	private void setSwitchAccountNotifier() {
		QuickSDK.getInstance().setSwitchAccountNotifier(
				new SwitchAccountNotifier() {

					@Override
					public void onSuccess(UserInfo userInfo) {
						// Builds the same UserID and JSON as login success, but sends it to the
						// switch-account handle.
						if (userInfo != null) {
							final String UserID = 
									String.format("%sFG%s", getChannelType(), userInfo.getUID());
							
							final String UserName = userInfo.getUserName();
							final String Token = userInfo.getToken();
							System.out.printf("UserID: %s \n UserName:%s",
									 UserID, UserName);
							
							final String info = String.format("{\"UserID\":%s, \"UserName\":%s,\"Token\":%s}",
															   JSONObject.quote(UserID), JSONObject.quote(UserName), JSONObject.quote(Token));
							
							Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
								public void run() {
									Cocos2dxLuaJavaBridge.callLuaFunctionWithString(cutAccountSuccess_, info);
								}
							});

						}
					}

					// 切换账号失败
					public void onFailed(String message, String trace) {
					}

					// 取消切换
					@Override
					public void onCancel() {
						// Cancelling a switch is reported through the login-failure handle with
						// "failed".
						Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
							public void run() {
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(loginFailed_, "failed");
							}
						});
					}
				});
	}

	/**
	 * 设置支付回调
	 * 
	 */
	private void setPayNotifier() {
		// Payment outcomes are only printed; no Lua handle is called, and the failure callback
		// does nothing.
		QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
			// 支付成功的回调
			@Override
			public void onSuccess(String sdkOrderID, String cpOrderID,
					String extrasParams) {
				System.out.print("支付成功");
			}
			

			@Override
			public void onCancel(String cpOrderID) {
				System.out.print("支付失败");
			}

			@Override
			public void onFailed(String cpOrderID, String message, String trace) {

			}

		});
	}

	/**
	 * 设置退出回调
	 * 
	 */
	private void setExitNotifier() {
		QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {

			@Override
			public void onSuccess() {
				// Both outcomes send an empty string; only the handle chosen tells Lua which one
				// happened.
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(ExitSuccess_,"");
					}
				});
			}
			
			@Override
			public void onFailed(String message, String trace) {
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(ExitFailed_,"");
					}
				});
			}
		});
	}

	
	/**
	 * Called once, from the constructor; the notifiers read their handles from static fields, so
	 * later login or exit calls can change the targets without registering again.
	 */
	private void initQkNotifiers() {
		setInitNotifier();
		setLoginNotifier();
		setLogoutNotifier();
		setSwitchAccountNotifier();
		setPayNotifier();
		setExitNotifier();
	}
	

}

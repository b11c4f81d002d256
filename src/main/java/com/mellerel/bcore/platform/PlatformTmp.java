package com.mellerel.bcore.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elvano.bcore.base.BCoreLog;

/**
 * 平台SDK临时类(防止平台SDK未导入，引用不到类的问题)
 */
public class PlatformTmp
{
	public void attachBaseContext(final Context ctx)
	{
		BCoreLog.d("attachBaseContext");
	}

	public void appOnCreate(final Context ctx)
	{
		BCoreLog.d("applicationOnCreate");
	}

	public void init(Activity act)
	{
		BCoreLog.d("init");
	}

	public void login()
	{
		BCoreLog.d("login");
	}

	public int getLogoutType()
	{
		BCoreLog.d("getLogoutType");

		return 113;
	}

	public void logout()
	{
		BCoreLog.d("logout");
	}

	public void pay(final float amount, final String productId, final String productName, final String productDesc, final String pointRate, final String pointName, final String orderTitle,
			final String customData, final int channelId)
	{
		BCoreLog.d("pay");
	}

	public boolean hasForum()
	{
		BCoreLog.d("hasForum");

		return false;
	}

	public void openForum()
	{
		BCoreLog.d("openForum");
	}

	public boolean hasUserCenter()
	{
		BCoreLog.d("hasUserCenter");

		return false;
	}

	public void openUserCenter()
	{
		BCoreLog.d("openUserCenter");
	}

	public boolean hasCustomerService()
	{
		BCoreLog.d("hasCustomerService");

		return false;
	}

	public void openCustomerService()
	{
		BCoreLog.d("openCustomerService");
	}

	public boolean hasFloatWindow()
	{
		BCoreLog.d("hasFloatWindow");

		return false;
	}

	public void openFloatWindow()
	{
		BCoreLog.d("openFloatWindow");
	}

	public void closeFloatWindow()
	{
		BCoreLog.d("closeFloatWindow");
	}

	public void exit()
	{
		BCoreLog.d("exit");
	}

	public void setActivity(Activity activity)
	{
		BCoreLog.d("setActivity");
	}

	public void onEnterGame()
	{
		BCoreLog.d("onEnterGame");
	}

	public void onCreateRole()
	{
		BCoreLog.d("onCreateRole");
	}

	public void onPause()
	{
		BCoreLog.d("onPause");
	}

	public void onResume()
	{
		BCoreLog.d("onResume");
	}

	public void onLevelUp()
	{
		BCoreLog.d("onLevelUp");
	}

	public void onExitGame()
	{
		BCoreLog.d("onExitGame");
	}

	public void onStop()
	{
		BCoreLog.d("onStop");
	}

	public void onStart()
	{
		BCoreLog.d("onStart");
	}

	public void onRestart()
	{
		BCoreLog.d("onRestart");
	}

	public void onNewIntent(Intent intent)
	{
		BCoreLog.d("onNewIntent");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		BCoreLog.d("onActivityResult");
	}

	public void onSaveInstanceState(Bundle outState)
	{
		BCoreLog.d("onSaveInstanceState");
	}

	public void onConfigurationChanged(Configuration newConfig)
	{
		BCoreLog.d("onConfigurationChanged");
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		BCoreLog.d("onRequestPermissionsResult");
	}

	public void onDestroy()
	{
		BCoreLog.d("onDestroy");
	}

	public Boolean isGuest()
	{
		BCoreLog.d("isGuest");

		return false;
	}

	public void upGradeGuest()
	{
		BCoreLog.d("upGradeGuest");
	}

	public void otherFunction(String functionName, String functionParam)
	{
		BCoreLog.d("otherFunction");
	}

	public void openLoginPage()
	{
		BCoreLog.d("openLoginPage");
	}

	public void openMainPage()
	{
		BCoreLog.d("openMainPage");
	}

}

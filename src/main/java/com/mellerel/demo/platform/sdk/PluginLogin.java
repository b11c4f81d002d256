package com.mellerel.demo.platform.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.mellerel.demo.platform.sdk.utils.DialogUtil;
import com.mellerel.demo.platform.sdk.utils.OtherUtils;
import com.mellerel.demo.platform.sdk.utils.ToastUtils;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.config.ConfigHandler;

/**
 * 沐宝登录界面：输入用户名和密码，确认后回调0，取消回调-10303
 */
public class PluginLogin {
	private static PluginLogin sPluginLogin = null;

	/** 登录成功后的用户名、密码、游戏id，组装登录参数和支付时使用 */
	public static String sUserName = null;
	public static String sPassword = null;
	public static String sGameId = null;

	private int mLayoutWidth;

	private EditText mUserNameView;
	private EditText mPasswordView;

	public static PluginLogin getInstance() {
		if (sPluginLogin == null) {
			sPluginLogin = new PluginLogin();
		}
		return sPluginLogin;
	}

	public void showLoginView(final Activity activity, boolean isDebug, final IPlugLoginCallBack loginCallBack) {
		BCoreLog.d("mubao showLoginView, isDebug: " + isDebug);
		mLayoutWidth = OtherUtils.getLayoutWidth(activity);

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);

		mUserNameView = createEdit(activity, "UserName", sUserName, false);
		layout.addView(createItem(activity, "UserName", mUserNameView));

		mPasswordView = createEdit(activity, "Password", null, true);
		layout.addView(createItem(activity, "Password", mPasswordView));

		String title = isDebug ? "mubao login (test)" : "mubao login";
		DialogUtil.show(activity, title, layout, new DialogUtil.OnDefineListener() {

			@Override
			public void onClick() {
				String userName = mUserNameView.getText().toString().trim();
				String password = mPasswordView.getText().toString();
				if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
					ToastUtils.show(activity, "mubao login failed: user name or password is empty");
					loginCallBack.onFinish(-10301, "user name or password is empty");
					return;
				}
				sUserName = userName;
				sPassword = password;
				sGameId = ConfigHandler.getInstance().getConfigInfo("yz_game_id", "");
				BCoreLog.d("mubao login success: " + sUserName);
				loginCallBack.onFinish(0, "mubao login success");
			}
		}, new DialogUtil.OnCancelListener() {

			@Override
			public void onClick() {
				loginCallBack.onFinish(-10303, "login cancel");
			}
		});
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		BCoreLog.d("mubao PluginLogin onActivityResult: " + requestCode + ", " + resultCode);
	}

	public void onNewIntent(Intent intent) {
		BCoreLog.d("mubao PluginLogin onNewIntent");
	}

	private EditText createEdit(Context context, String hint, String defEdit, boolean isPassword) {
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		EditText edit = new EditText(context);
		edit.setHint(hint);
		edit.setText(defEdit);
		edit.setLayoutParams(layoutParams);
		edit.setSingleLine();
		if (isPassword) {
			edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		edit.setTextColor(Color.BLACK);
		edit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				30 * mLayoutWidth / 600);
		return edit;
	}

	private LinearLayout createItem(Context context, String key, EditText edit) {
		LayoutParams layoutParams = new LayoutParams(
				200 * mLayoutWidth / 600, LayoutParams.WRAP_CONTENT);
		TextView text = new TextView(context);
		text.setText(key + ": ");
		text.setLayoutParams(layoutParams);
		text.setSingleLine();
		text.setGravity(Gravity.RIGHT);
		text.setTextColor(Color.BLACK);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				30 * mLayoutWidth / 600);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(text);
		layout.addView(edit);
		return layout;
	}
}

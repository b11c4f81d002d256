package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.AccountLinkCallback;
import com.elvano.sdk.gtarcade.callback.GuestUpgradeCallback;
import com.elvano.sdk.gtarcade.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.SDCardUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Errors;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

/**
 * Singleton that coordinates guest upgrade and account linking. It opens the SdkActivity screens
 * by model class name, sends the upgrade requests, updates the locally stored account, and holds
 * the one pending AccountLinkCallback.
 */
public final class UpgradeManager {

	private static UpgradeManager sUpgradeManager = null;

	/**
	 * Set by accountLink and cleared after a single success or failure report, so each callback is
	 * told at most once.
	 */
	private AccountLinkCallback mLinkCallback;
	
	/**
	 * Gates notifyLinkFailure. Screens set it true when created and false just before they finish
	 * themselves to move on, so that their onDestroy does not report a failure in between.
	 */
	private boolean canBack = true;
	
	private UpgradeManager() {
	}

	/**
	 * Lazily creates the single instance; synchronized so concurrent first calls cannot create
	 * two.
	 */
	public static synchronized UpgradeManager getInstance() {
		if (sUpgradeManager == null) {
			sUpgradeManager = new UpgradeManager();
		}
		return sUpgradeManager;
	}

	/**
	 * 游客用户点击升级
	 * 
	 * @param context
	 */
	public void guestUpgrade(Context context) {
		
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeTipModel");
		// FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing SdkActivity in the
		// task before the new model loads.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
	
	public void guestBindUpgrade(Context context) {
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeTipModel");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Same screen as guestUpgrade; the "bind_type" flag reaches UpgradeTipLayout as isBind.
		intent.putExtra("bind_type", true);
		context.startActivity(intent);
	}
	
	void gtarcadeUpgradeUi(Context context,boolean showClose) {

		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeAccountModel");
		// showClose is true only on the accountLink path, where no tip screen exists to go back
		// to.
		intent.putExtra("show_close", showClose);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
	
	void accountLinkUi(Context context, int type) {
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeTipModel");
		// The link type from accountLink (2 to 4) is handed to UpgradeTipLayout to set up the tip
		// screen.
		intent.putExtra("link_type", type);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * 升级成功跳转
	 * 
	 * @param context
	 */
	private void guestUpgradeSuccess(Context context, String typeName,String username) {
		// Opens the success screen with the type name and username it displays, then tells the
		// game.
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.upgrade.GuestUpgradeSuccessModel");
		intent.putExtra("account_type_name", typeName); 
		intent.putExtra("account", username);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	
		// 告诉游戏
		GameConfig config = SdkManager.getInstance().getConfig();
		// The game-level GuestUpgradeCallback fires as soon as the success screen is launched. The
		// accountLink callback fires later, when that screen is destroyed.
		if (config != null) {
			GuestUpgradeCallback callback = config.getGuestUpgradeCallback();
			if (callback != null) {
				callback.onCompleted();
			}
		}
	}

	/**
	 * 已绑定跳转至绑定界面
	 * 
	 * @param context
	 * @param typeName
	 */
	private void guestUpgradeBinded(Context context, String typeName) {

		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.upgrade.GuestUpgradeBindedModel");
		intent.putExtra("account_type_name", typeName);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	public final static String NEWACCOUNT = "updataNewAccount";

	/**
	 * One HTTP client is shared by all three requests of this manager.
	 */
	private GtarcadeHttp mHttpUtils = new GtarcadeHttp();

	/**
	 * 网络请求
	 * 
	 * @param context
	 */
	void gtarcadeRequest(final Context context,final String newAccount, final String pwd, String type) {
		String uuid = Tools.getUuid(context);
		String session = PreferenceTools.getString(context, "sessionId");
		// The stored sequence is incremented and sent, but it is saved only on success inside
		// updateGtarcadeAccount. Example: stored 5 sends 6 and saves 6 on success, while a failure
		// leaves 5, so the next try sends 6 again.
		int sequence = PreferenceTools.getInt(context, "sequence");
		sequence++;
		final int newSequence = sequence;

		String sessionKey = PreferenceTools.getString(context, "sessionKey");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uuid", uuid);
		params.addBodyParameter("username", newAccount);
		// Only the MD5 of the password is sent, and updateGtarcadeAccount stores the same hash
		// locally.
		params.addBodyParameter("password", CryptUtils.getMD5(pwd));
		params.addBodyParameter("type", type);
		params.addBodyParameter("sessionId", session);
		params.addBodyParameter("sequence", String.valueOf(newSequence));
		Tools.completeRequest(params, sessionKey);

		mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://sdk.gameplatform.example/sdk/v4/changeAccount", params,
				new ProgressRequestCallback<BaseResponse>(context,Tools.getString(context, "gta_linking")) {
					@Override
					public void onSuccess(BaseResponse response) {
						super.onSuccess(response);
						if (response == null) {
							ToastUtils.show(context,Tools.getString(context, "gta_data_exception"));
						} else {
							LogUtils.d("status:" + response.getStatus());
							if (response.isSuccess()) {
								// The local account and sequence are updated before the success
								// screen opens, so that screen and the game see the new account.
								updateGtarcadeAccount(context, newAccount, pwd, newSequence);
								guestUpgradeSuccess(context, Tools.getString(context, "gta_gtarcade"), newAccount);
								// canBack is cleared before finishing the calling screen, so its
								// onDestroy does not fail the pending link callback while the
								// result screen takes over.
								if(context instanceof Activity){
									UpgradeManager.getInstance().setCanBack(false);
									((Activity)context).finish();
								}
							} else if (response.isBinded()) {
								// The server reports the account as already bound; the bound
								// screen is shown instead of a success, and no local data changes.
								guestUpgradeBinded(context,Tools.getString(context, "gta_gtarcade"));
								if(context instanceof Activity){
									UpgradeManager.getInstance().setCanBack(false);
									((Activity)context).finish();
								}
							} else {
								// Any other status shows the server's description, and the form
								// stays open for another try.
								ToastUtils.show(context,response.getDesc());
							}
						}
					}
				});

	}

	/**
	 * 更新本地账号信息
	 * @param context
	 * @param newAccount
	 * @param pwd
	 * @param newSequence
	 * @return
	 */
	private String updateGtarcadeAccount(Context context,String newAccount, String pwd, int newSequence) {
		// The shared in-memory account is changed in place, so the running session switches to the
		// new account, and it is then written to the database.
		Account account = SdkConfig.getInstance().getAccount();
		String guestAccount = account.getUsername();
		account.setUsername(newAccount);
		account.setPassword(CryptUtils.getMD5(pwd));
		account.setType(1);
		try {
			//保存本地
			DbUtils.create(context, "yz_grarcade.db").update(account);
		} catch (DbException e) {
			// A database error is only printed; the in-memory change, the new sequence and the
			// avatar deletion still go ahead.
			e.printStackTrace();
		}
		//保存序列号
		PreferenceTools.saveInt(context, "sequence", newSequence);
		//删除头像
		SDCardUtils.delete(context);
		// Returns the guest username as it was before the change.
		return guestAccount;
	}

	/**
	 * Unlike updateGtarcadeAccount, the password is left untouched; the OAuth token and user id
	 * take its place.
	 */
	private void updateOAuthAccount(Context context,OAuthUser authUser,int newSequence) {
		Account account = SdkConfig.getInstance().getAccount();
		account.setUsername(authUser.getShowName());
		account.setType(authUser.getType());
		account.setAuthToken(authUser.getToken());
		account.setAuthUser(authUser.getUserId());
		
		try {
			//保存本地
			DbUtils.create(context, "yz_grarcade.db").update(account);
		} catch (DbException e) {
			e.printStackTrace();
		}
		//保存序列号
		PreferenceTools.saveInt(context, "sequence", newSequence);
		SDCardUtils.delete(context);
	}
	
	/**
	 * 三方账号升级
	 * @param user
	 */
	public void oAuthUpgrade(final Context context,final OAuthUser user) {
		// Sends the third-party identity with type "4" to upgrade the guest. It takes the uuid
		// from the stored account rather than from Tools.getUuid, and it follows the same
		// sequence, success and bound handling as gtarcadeRequest.
		LogUtils.d("oAuthUpgrade");
		Account account = SdkConfig.getInstance().getAccount();
		String sessionId = PreferenceTools.getString(context, "sessionId");
		int sequence = PreferenceTools.getInt(context, "sequence");
		sequence++;
		final int newSequence = sequence;

		String sessionKey = PreferenceTools.getString(context, "sessionKey");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uuid", account.getUuid());
		params.addBodyParameter("open_id", user.getUserId());
		params.addBodyParameter("open_name", user.getOAuthTypeName());
		params.addBodyParameter("type", "4");
		params.addBodyParameter("other_ext", user.getToken());

		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("sequence", String.valueOf(newSequence));
		Tools.completeRequest(params, sessionKey);

		mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://sdk.gameplatform.example/sdk/v4/otherAccountUpgrade", params,
				new ProgressRequestCallback<BaseResponse>(context,Tools.getString(context, "gta_linking")) {
					@Override
					public void onSuccess(BaseResponse response) {
						super.onSuccess(response);
						if (response == null) {
							ToastUtils.show(context,Tools.getString(context, "gta_data_exception"));
						} else {
							LogUtils.d("status：" + response.getStatus()
									+ "    " + response.getDesc());
							if (response.isSuccess()) {
								SDCardUtils.delete(context);
								updateOAuthAccount(context, user, newSequence);
								// The success screen shows the provider's type name and the user's
								// display name.
								guestUpgradeSuccess(context, user.getOAuthTypeName(),user.getShowName());
								if(context instanceof Activity){
									UpgradeManager.getInstance().setCanBack(false);
									((Activity)context).finish();
								}
							} else if (response.isBinded()) {
								guestUpgradeBinded(context,user.getOAuthTypeName());
								if(context instanceof Activity){
									UpgradeManager.getInstance().setCanBack(false);
									((Activity)context).finish();
								}

							} else {
								ToastUtils.show(context, response.getDesc());
							}
						}
					}
				});

	}

	/**
	 * Asks the server which account types are linked, sending the session as "session_id" and not
	 * signing with the session key. A null reply, a non-success status or an empty result each end
	 * in onFailed; only a non-empty result string reaches onSuccess, and each call first checks
	 * that callback is not null.
	 */
	public void queryLinkStatus(final Context context, final LinkStatusCallback callback) {
		String sessionId = PreferenceTools.getString(context, "sessionId");
		RequestParams params = new RequestParams();
		params.addBodyParameter("session_id", sessionId);
		Tools.completeRequest(params);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://sdk.gameplatform.example/sdk/v4/getAllUserType", params, new ProgressRequestCallback<LinkStatusResponse>(context) {
			
			@Override
			public void onSuccess(LinkStatusResponse response) {
				super.onSuccess(response);
				if (response == null) {
					if (callback != null) {
						callback.onFailed(Errors.DATA, Tools.getString(context, "gta_data_exception"));
					}
				} else if (!response.isSuccess()) {
					if (callback != null) {
						callback.onFailed(response.getStatus(), response.getDesc());
					}
				} else {
					LinkStatus linkStatus = response.getLinkStatus();
					if (linkStatus == null || TextUtils.isEmpty(linkStatus.getResult())) {
						if (callback != null) {
							callback.onFailed(Errors.DATA, Tools.getString(context, "gta_data_exception"));
						}
					} else {
						if (callback != null) {
							SDCardUtils.delete(context);
							callback.onSuccess(linkStatus.getResult());
						}
					}
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// The progress dialog is dismissed here by hand. A failure with a null error does
				// not reach the callback.
				dismissDialog();
				if (callback != null && error != null) {
					callback.onFailed(error.getExceptionCode(), msg);
				}
			}
		});
	}
	
	
	/**
	 * Stores the callback before opening any screen. Type 1 opens the account form with a close
	 * button, and types 2 to 4 open the tip screen. Any other value opens nothing and leaves the
	 * callback stored with no report.
	 */
	public void accountLink(final Context context, final int linkType, final AccountLinkCallback callback) {
		mLinkCallback = callback;
		switch (linkType) {
		
		case 1:
			this.gtarcadeUpgradeUi(context,true);
			break;
		case 2:
		case 3:
		case 4:
			this.accountLinkUi(context, linkType);
			break;
		}
	}
	
	public void setCanBack(boolean canBack) {
		this.canBack = canBack;
	}
	
	public void notifyLinkSuccess(){
		if (mLinkCallback!=null) {
			mLinkCallback.onSuccess();
			mLinkCallback = null;
		}
	}
	
	/**
	 * Reports only while canBack is true, with code -1; a null context falls back to a fixed
	 * English message instead of the localized string.
	 */
	public void notifyLinkFailure(Context context){
		if (mLinkCallback!=null&&canBack) {
			if (context != null) {
				mLinkCallback.onFailed(-1, Tools.getString(context, "gta_error"));
			} else {
				mLinkCallback.onFailed(-1, "bind failure");
			}
			
			mLinkCallback = null;
		}
	}
}

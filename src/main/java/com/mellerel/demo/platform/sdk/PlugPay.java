/*
 * Demo payment screen for the plugin. showPayView builds a column of label-and-field rows filled
 * with the order data, with only the price editable, and shows it through DialogUtil. Confirming
 * parses the price, posts the stored login name and password with the order to Constants.PAY_URL,
 * and reports the outcome through IPlugPayCallBack.onFinish. Cancelling reports -10311. Row sizes
 * scale with the layout width, so the form keeps its proportions across screens.
 */
package com.mellerel.demo.platform.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mellerel.demo.platform.sdk.utils.DialogUtil;
import com.mellerel.demo.platform.sdk.utils.OtherUtils;
import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.base.BCoreHttp.BCoreHttpListener;
import com.elvano.bcore.base.BCoreHttp.BCoreHttpMethod;
import com.elvano.bcore.base.BCoreLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PlugPay {
	private static final String sLogTag = PlugPay.class.getName();
	/**
	 * Created on the first getInstance call. Each showPayView call replaces its field references,
	 * so the confirm handler reads the most recently built dialog.
	 */
	private static PlugPay sPlugPay = null;

	public static RelativeLayout sPayView = null;
	public static EditText text1 = null;
	public static TextView text2 = null;

	public static AlertDialog sAlertDialog = null;

	/**
	 * Set at the top of showPayView. createItem sizes every row from it, so it must be set before
	 * any row is built.
	 */
	private int mLayoutWidth;

	private EditText mProductIdView;
	private EditText mOrderIdView;
	private EditText mProductNameView;
	private EditText mAmountView;
	private EditText mProductDescView;
	private EditText mPointRateView;
	private EditText mPointNameView;

	public static PlugPay getInstance() {
		if(sPlugPay == null) {
			sPlugPay = new PlugPay();
		}
		return sPlugPay;
	}

	public void showPayView(final Activity activity, final Boolean is_qa, float amount, final String order_id, String productId,
			String productName, String productDesc, String pointRate, String pointName, String orderTitle, String customData, final IPlugPayCallBack plugPayCallBack) {
		mLayoutWidth = OtherUtils.getLayoutWidth(activity);

		// 要显示的view
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);

		ItemLayout orderTitleView = createItem(activity, "OrderTitle", orderTitle, false);
		mOrderIdView = orderTitleView.getEditView();
		layout.addView(orderTitleView);
		
		ItemLayout orderView = createItem(activity, "OrderId", order_id, false);
		mOrderIdView = orderView.getEditView();
		layout.addView(orderView);
				
		// The price text comes from Float's toString, so 6 shows as "6.0". This is the only row
		// the user can edit.
		ItemLayout amountView = createItem(activity, "price", amount+"", true);
		mAmountView = amountView.getEditView();
		layout.addView(amountView);

		ItemLayout productIdView = createItem(activity, "ProductID", productId, false);
		mProductIdView = productIdView.getEditView();
		layout.addView(productIdView);

		ItemLayout productNameView = createItem(activity, "ProductName", productName, false);
		mProductNameView = productNameView.getEditView();
		layout.addView(productNameView);
		
		ItemLayout productDescView = createItem(activity, "ProductDesc", productDesc, false);
		mProductDescView = productDescView.getEditView();
		layout.addView(productDescView);
		

		ItemLayout pointRateView = createItem(activity, "PointRate", pointRate, false);
		mPointRateView = pointRateView.getEditView();
		layout.addView(pointRateView);
		
		ItemLayout pointNameView = createItem(activity, "PointName", pointName, false);
		mPointNameView = pointNameView.getEditView();
		layout.addView(pointNameView);
		
		DialogUtil.show(activity, orderTitle, layout, new DialogUtil.OnDefineListener() {

			@Override
			public void onClick() {
				float amount;
				try {
					// An unparsable price such as "abc" reports -123 with the parse message, and
					// no request is sent.
					amount = Float.parseFloat(mAmountView.getText().toString());
				} catch (NumberFormatException e) {
					plugPayCallBack.onFinish(-123, e.getMessage());
					return;
				}
				// The OrderId row is disabled, so this is the order_id passed to showPayView.
				String order_id = mOrderIdView.getText().toString();

				Map<String, String> loginParam = new HashMap<String, String>();
				// Credentials are read from PluginLogin at confirm time, so they reflect the
				// latest login rather than the state when the dialog opened.
				loginParam.put("username", PluginLogin.sUserName); // 必傳
				loginParam.put("password", PluginLogin.sPassword); // 必傳
				// is_qa is unboxed here, so it must not be null.
				loginParam.put("is_qa", is_qa ? "1" : "0"); // 必傳 （上馬的時候請傳0）
				loginParam.put("order_id", order_id); // 必傳
				loginParam.put("money", "" + amount); // 必傳

				// 日志中不输出密码
				Map<String, String> logParam = new HashMap<String, String>(loginParam);
				logParam.remove("password");
				BCoreLog.d("loginParam=" + logParam.toString());
				String url = Constants.PAY_URL;

				BCoreHttp mellerelDemoHttpApi = new BCoreHttp();
				mellerelDemoHttpApi.send(BCoreHttpMethod.POST, url, loginParam,
						new BCoreHttpListener() {

							@Override
							public void onResult(String result) {
								BCoreLog.d("MelleRelDemoHttpApi callBack jsonObj="
										+ result);

								// The code stays -123 when the reply is not JSON or lacks status
								// or desc. Status 0 means success.
								int errorCode = -123;
								String msg = "";
								try {
									JSONObject dataJson = new JSONObject(result);
									errorCode = dataJson.getInt("status");
									msg = dataJson.getString("desc");
								} catch (Exception e) {
									e.printStackTrace();
									msg = e.getMessage();
									errorCode = -123;
								}

								if(errorCode == 0) {
									// On success the callback gets the whole response text rather
									// than desc.
									msg = result;
									plugPayCallBack.onFinish(errorCode, msg);
								} else {
									// Failures show a long toast with desc before the callback
									// runs.
									Toast.makeText(
											activity.getApplicationContext(),
											"支付失败：msg=" + msg, Toast.LENGTH_LONG)
											.show();

									// 失败回调
									if (plugPayCallBack != null) {
										plugPayCallBack.onFinish(errorCode, msg);
									}
								}
							}
						});
			}
		}, new DialogUtil.OnCancelListener() {
			@Override
			public void onClick() {
				plugPayCallBack.onFinish(-10311, "支付取消");
			}
		});
	}

	/**
	 * The label width is a third of the layout width and the text size a twentieth of it. With a
	 * width of 1080 pixels, labels are 360 px wide and text is 54 px. Multiplying before dividing
	 * keeps the integer ratio from truncating to zero, which 200 / 600 alone would do.
	 */
	private ItemLayout createItem(Context context, String key, String defEdit, boolean isEnable) {
		LayoutParams layoutParams1 = new LayoutParams(
				200 * mLayoutWidth / 600, LayoutParams.WRAP_CONTENT);
		TextView text = new TextView(context);
		text.setText(key+": ");
		text.setLayoutParams(layoutParams1);
		text.setSingleLine();
		text.setGravity(Gravity.RIGHT);
		text.setTextColor(Color.BLACK);
		text.setTextColor(Color.BLACK);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				30 * mLayoutWidth / 600);

		LayoutParams layoutParams2 = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		EditText edit = new EditText(context);
		edit.setText(defEdit);
		edit.setBackgroundColor(Color.TRANSPARENT);
		edit.setLayoutParams(layoutParams2);
		// Disabled fields show their value but cannot be edited.
		edit.setEnabled(isEnable);
		edit.setSingleLine();
		edit.setTextColor(Color.LTGRAY);
		edit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				30 * mLayoutWidth / 600);

		ItemLayout layout = new ItemLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(text);
		layout.addEditView(edit);

		return layout;
	}

	/**
	 * Keeps the row's field so showPayView can read it later. getEditView returns that field only
	 * if it was added through addEditView.
	 */
	private class ItemLayout extends LinearLayout {
		private EditText mEdit;

		public ItemLayout(Context context) {
			super(context);
		}

		public void addEditView(EditText view) {
			mEdit = view;
			addView(view);
		}

		public EditText getEditView() {
			return mEdit;
		}
	}
}

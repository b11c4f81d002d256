package com.elvano.sdk.gtarcade.module.web.view;

import com.elvano.android.framework.json.annotation.JSONField;

/**
 * 网页标题栏右侧按钮（extend_params 中的 right_button）
 * style：0 无，1 更多，2 文字，3 图片，4 充值，5 分享
 */
public class RightButton {

	private Integer style;
	private String text;
	private String image;
	private String action;
	@JSONField(name = "local_function")
	private int localFunction;

	public RightButton() {
	}

	public Integer getStyle() {
		return style;
	}

	public void setStyle(Integer style) {
		this.style = style;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * 为 true 时点击不打开 action 网址（由页面自己处理）
	 */
	@JSONField(serialize = false)
	public boolean isLocalFunction() {
		return localFunction == 1;
	}

	public void setLocalFunction(int localFunction) {
		this.localFunction = localFunction;
	}
}

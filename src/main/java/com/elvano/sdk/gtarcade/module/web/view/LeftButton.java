/*
 * Data model for the left side of a web page's title bar, filled from JSON whose keys the
 * JSONField annotations name; WebTitle holds one as its left_button. The style, the
 * close-confirmation fields and the inherit value come from the payload, while showBack and
 * showClose are plain transient flags set in code.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import com.elvano.android.framework.json.annotation.JSONField;

public class LeftButton {

	/**
	 * Equals STYLE_ONLY_BACK | STYLE_ONLY_CLOSE, that is 1 | 2.
	 */
	public static final int STYLE_ALL = 3;
	public static final int STYLE_CUSTOM = -1;
	public static final int STYLE_NONE = 0;
	public static final int STYLE_ONLY_BACK = 1;
	public static final int STYLE_ONLY_CLOSE = 2;
	@JSONField(name = "close_confirm")
	private int closeConfirm;
	@JSONField(name = "close_message")
	private String closeMessage;
	@JSONField(name = "close_title")
	private String closeTitle;
	@JSONField(name = "inherit")
	private Integer extend;
	/**
	 * Transient and without a JSON key, so they start false and change only through setShowBack
	 * and setShowClose.
	 */
	private transient boolean showBack, showClose;
	/**
	 * An Integer, so an absent value stays null instead of reading as STYLE_NONE.
	 */
	private Integer style;

	public LeftButton() {
	}

	public Integer getStyle() {
		return style;
	}

	public void setStyle(Integer style) {
		this.style = style;
	}

	public int getCloseConfirm() {
		return closeConfirm;
	}

	public void setCloseConfirm(int closeConfirm) {
		this.closeConfirm = closeConfirm;
	}

	public String getCloseTitle() {
		return closeTitle;
	}

	public void setCloseTitle(String closeTitle) {
		this.closeTitle = closeTitle;
	}

	public String getCloseMessage() {
		return closeMessage;
	}

	public void setCloseMessage(String closeMessage) {
		this.closeMessage = closeMessage;
	}

	/**
	 * True only for closeConfirm == 1; the default 0 and any other number, such as 2, give false.
	 * Kept out of serialization by serialize = false.
	 */
	@JSONField(serialize = false)
	public boolean needConfirm() {
		return this.closeConfirm == 1;
	}

	public boolean isShowClose() {
		return showClose;
	}

	public boolean isShowBack() {
		return showBack;
	}

	public void setShowClose(boolean showClose) {
		this.showClose = showClose;
	}

	public void setShowBack(boolean showBack) {
		this.showBack = showBack;
	}

	public Integer getExtend() {
		return extend;
	}

	public void setExtend(Integer extend) {
		this.extend = extend;
	}
}

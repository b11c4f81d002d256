/*
 * JSON model for a page's title bar: the title text plus the left and right button settings, with
 * the page URL kept alongside as a transient field that only code sets.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import com.elvano.android.framework.json.annotation.JSONField;

import java.util.Objects;

public class WebTitle {

	@JSONField(name = "left_button")
	private LeftButton leftButton = new LeftButton();

	@JSONField(name = "right_button")
	private RightButton rightButton;

	private String title;
	private transient String url;

	public WebTitle() {
	}

	public WebTitle(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public LeftButton getLeftButton() {
		return leftButton;
	}

	public void setLeftButton(LeftButton leftButton) {
		this.leftButton = leftButton;
	}

	public RightButton getRightButton() {
		return rightButton;
	}

	public void setRightButton(RightButton rightButton) {
		this.rightButton = rightButton;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public boolean equals(Object o) {
		// Equality rests on url alone: two instances with the same url, or with both urls null,
		// are equal whatever their title or buttons; non-WebTitle arguments fall back to identity.
		return (o instanceof WebTitle) ? Objects.equals(this.url, ((WebTitle) o).url) : super.equals(o);
	}

}

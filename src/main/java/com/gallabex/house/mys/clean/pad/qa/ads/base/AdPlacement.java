/*
 * A value object that identifies where an ad comes from: a unit id plus an integer source and
 * style. Equality and hashing cover all three fields, so placements can be compared or used as
 * keys.
 */
package com.gallabex.house.mys.clean.pad.qa.ads.base;

import android.text.TextUtils;

import com.gallabex.house.clean.text.StringDecryptor;

public class AdPlacement {
	String unitId;
	int source;
	int style;

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	@Override
	public boolean equals(Object o) {
		if(o instanceof AdPlacement){
			AdPlacement rhs = (AdPlacement) o;
			// TextUtils.equals treats two null unit ids as equal, so a placement with no id still
			// equals another with no id and the same source and style.
			return source == rhs.source && style == rhs.style
					&& TextUtils.equals(unitId, rhs.unitId);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// The hash comes from the three fields joined with separators, so it stays consistent with
		// equals. A null unitId is appended as the text null rather than throwing.
		final StringBuilder sb = new StringBuilder();
		sb.append(unitId).append(StringDecryptor.decrypt(""))
				.append(source).append(StringDecryptor.decrypt("")).append(style);
		return sb.toString().hashCode();
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		// The text starts with the hash, so two equal placements print the same prefix.
		sb.append(hashCode()).append(StringDecryptor.decrypt("")).append(unitId).append(StringDecryptor.decrypt(""));
		sb.append(source).append(StringDecryptor.decrypt("")).append(style).append(StringDecryptor.decrypt(""));
		return sb.toString();
	}
}

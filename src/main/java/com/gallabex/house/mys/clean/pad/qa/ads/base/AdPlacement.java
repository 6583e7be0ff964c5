package com.gallabex.house.mys.clean.pad.qa.ads.base;

import android.text.TextUtils;

import com.gallabex.house.clean.text.StringDecryptor;

public class AdPlacement {
	String unitId;
	int slotIndex;
	int slotCount;

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public int getSlotIndex() {
		return slotIndex;
	}

	public void setSlotIndex(int slotIndex) {
		this.slotIndex = slotIndex;
	}

	public int getSlotCount() {
		return slotCount;
	}

	public void setSlotCount(int slotCount) {
		this.slotCount = slotCount;
	}

	@Override
	public boolean equals(Object o) {
		if(o instanceof AdPlacement){
			AdPlacement rhs = (AdPlacement) o;
			return slotIndex == rhs.slotIndex && slotCount == rhs.slotCount
					&& TextUtils.equals(unitId, rhs.unitId);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		final StringBuilder sb = new StringBuilder();
		sb.append(unitId).append(StringDecryptor.decrypt(""))
				.append(slotIndex).append(StringDecryptor.decrypt("")).append(slotCount);
		return sb.toString().hashCode();
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append(hashCode()).append(StringDecryptor.decrypt("")).append(unitId).append(StringDecryptor.decrypt(""));
		sb.append(slotIndex).append(StringDecryptor.decrypt("")).append(slotCount).append(StringDecryptor.decrypt(""));
		return sb.toString();
	}
}

/*
 * An immutable pair of a type code and a count, read from a pickup_standard item.
 */
package com.obrirex.gotest100.exam.config;

public final class PickupStandard {

	private int type;
	private int count;
	
	PickupStandard(int type, int count) {
		this.type = type;
		this.count = count;
	}
	
	public final int getType() {
		return this.type;
	}
	
	public final int getCount() {
		return this.count;
	}
}

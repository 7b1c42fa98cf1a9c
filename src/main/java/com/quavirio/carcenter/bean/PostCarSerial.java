/*
 * Couples a car Serial with an int position in public fields, and toString prints both under the
 * label CarSerial.
 */
package com.quavirio.carcenter.bean;

import com.quavirio.carcenter.bean.car.Serial;

public class PostCarSerial {
	public Serial serial;
	public int position;

	@Override
	public String toString() {
		return "CarSerial{" +
				"serial=" + serial +
				", position=" + position +
				'}';
	}
}

/*
 * Serializable name/value pair whose order and equality both use name first, then value.
 */
package com.priviren.newwifijd.model;

import java.io.Serializable;

public final class Parameter implements Serializable, Comparable {
	private String name;
	private String value;

	public Parameter() {
	}

	public Parameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public final String getName() {
		return name;
	}

	public final String getValue() {
		return value;
	}

	@Override
	public final int compareTo(Object another) {
		Parameter that = (Parameter) another;
		int flag = this.name.compareTo(that.name);
		if (flag == 0) {
			flag = this.value.compareTo(that.value);
		}
		return flag;
	}

	/**
	 * Agrees with compareTo: true exactly when both name and value are equal, false for null or
	 * other types.
	 */
	@Override
	public final boolean equals(Object another) {
		if (another == null) {
			return false;
		}
		if (this == another) {
			return true;
		}
		if (another instanceof Parameter) {
			Parameter that = (Parameter) another;
			if (that.name.equals(this.name) && that.value.equals(this.value)) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	@Override
	public final String toString() {
		return "Parameter [name=" + name + ", value=" + value + "]";
	}
}

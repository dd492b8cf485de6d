/*
 * One option in a radio-style list: a display name, a numeric value and whether it is currently
 * checked.
 */
package com.bravavo.toprankapps.cleanmaster.model;

public class Radio {
	private String name;
	private long value;
	private boolean checked;
	
	/**
	 * Leaves name null, value 0 and checked false; only checked can be changed afterwards.
	 */
	public Radio() {
	}
	

	public Radio(String name, long value, boolean checked) {
		super();
		this.name = name;
		this.value = value;
		this.checked = checked;
	}

	public String getName() {
		return name;
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
	}


	public boolean isChecked() {
		return checked;
	}

	public long getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "Radio{" +
				"name='" + name + '\'' +
				", value=" + value +
				", checked=" + checked +
				'}';
	}
}

/*
 * A named sort choice with a selected flag; name has no setter, so only the flag can change after
 * construction.
 */
package com.bravavo.toprankapps.cleanmaster.model;

public class Sort {
	private String name;
	private boolean selected;

	public Sort(String name, boolean selected) {
		super();
		this.name = name;
		this.selected = selected;
	}

	public String getName() {
		return name;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	@Override
	public String toString() {
		return "Sort{" +
				"name='" + name + '\'' +
				", selected=" + selected +
				'}';
	}
}

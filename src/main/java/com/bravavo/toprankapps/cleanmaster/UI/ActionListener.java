package com.bravavo.toprankapps.cleanmaster.UI;

/**
 * Receives clicks on the two action buttons of Title.
 */
public interface ActionListener {
	public void onAction1();
	public void onAction2();
}

package com.bravavo.ilsalib.ilsautils.info;

/**
 * The app's settings from the config asset. ConfigLoader fills each String field through its
 * setter, found by reflection from the field's name.
 */
public class APPInfo {
	/**
	 * The setter is found from the field name, so renaming a field or its setter stops that value
	 * from loading.
	 */
	private String ILSAppID;
	private String flurryKey;
	private String hockeyAppKey;
	private String pkgNameFree;
	private String supportEmail;
	/**
	 * This value is a float, and checkData does not look at it.
	 */
	private float version;

	public String getILSAppID() {
		return ILSAppID;
	}

	public void setILSAppID(String ILSAppID) {
		this.ILSAppID = ILSAppID;
	}

	public String getFlurryKey() {
		return flurryKey;
	}

	public void setFlurryKey(String flurryKey) {
		this.flurryKey = flurryKey;
	}

	public String getHockeyAppKey() {
		return hockeyAppKey;
	}

	public void setHockeyAppKey(String hockeyAppKey) {
		this.hockeyAppKey = hockeyAppKey;
	}

	public String getPkgNameFree() {
		return pkgNameFree;
	}

	public void setPkgNameFree(String pkgNameFree) {
		this.pkgNameFree = pkgNameFree;
	}

	public String getSupportEmail() {
		return supportEmail;
	}

	public void setSupportEmail(String supportEmail) {
		this.supportEmail = supportEmail;
	}

	public float getVersion() {
		return version;
	}

	public void setVersion(float version) {
		this.version = version;
	}

	/**
	 * True when every field the app reads is filled.
	 */
	public boolean checkData() {
		// An empty string counts as missing, the same as null.
		return isFilled(ILSAppID) && isFilled(flurryKey) && isFilled(hockeyAppKey)
				&& isFilled(pkgNameFree) && isFilled(supportEmail);
	}

	private static boolean isFilled(String value) {
		return value != null && value.length() > 0;
	}
}

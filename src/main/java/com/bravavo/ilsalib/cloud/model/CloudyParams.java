/*
 * Plain holder for the config values parsed by CloudParamsListener. Every field is a string,
 * either as the server sent it or as the listener's default. Only version and alternativeApp have
 * getters; the other fields are set through setters and are visible only in part through toString.
 */
package com.bravavo.ilsalib.cloud.model;

public class CloudyParams  {
	/**
	 * Comes from the "version" key, or is empty when that key was absent.
	 */
	private String version;
	private String taskConfig;
	private String rate;
	private String onSale;
	private String minigiftCount;
	private String giftOn;
	private String encryptVersion;
	private String encryptKeyIos;
	/**
	 * Comes from androidencryptkey and is stored as text with no parsing. It is one of the fields
	 * toString prints.
	 */
	private String encryptKey;
	private String likeLimit;
	private String followLimit;
	private String taskMagicx;
	private String adsRatio;
	private String adsVideoReward;
	private String cache;
	private String followTaskTopLine;
    /**
     * Comes from ils.alternativeapp, and with version is one of only two fields other classes can
     * read back.
     */
    private String alternativeApp;
    private String live;
    private String repostReward;
    private String downloadTaskCoin;
    /**
     * Defaults to "20" when absent, unlike most fields, which default to an empty string.
     */
    private String vungleRatio;
    /**
     * Defaults to "0" when absent.
     */
    private String ksupersonicOfferwall;
    /**
     * Defaults to "1" when absent.
     */
    private String showCamera;

	
	public String getVersion() {
		return version;
	}
	public void setTaskConfig(String taskConfig) {
		this.taskConfig = taskConfig;
	}

	public String getAlternativeApp() {
		return alternativeApp;
	}

    public void setOnSale(String onSale) {
        this.onSale = onSale;
    }
	public void setRate(String rate) {
		this.rate = rate;
		
	}
	public void setGiftOn(String giftOn) {
		this.giftOn = giftOn;
	}
	public void setEncryptKey(String encryptKey) {
		this.encryptKey = encryptKey;
	}
	public void setEncryptVersion(String encryptVersion) {
		this.encryptVersion = encryptVersion;
	}
	public void setMinigiftCount(String minigiftCount) {
		this.minigiftCount = minigiftCount;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setLikeLimit(String likeLimit) {
		this.likeLimit = likeLimit;
	}
	public void setFollowLimit(String followLimit) {
		this.followLimit = followLimit;
	}
	public void setTaskMagicx(String taskMagicx) {
		this.taskMagicx = taskMagicx;
	}
	public void setAdsRatio(String adsRatio) {
		this.adsRatio = adsRatio;
	}
	public void setAdsVideoReward(String adsVideoReward) {
		this.adsVideoReward = adsVideoReward;
	}
	public void setCache(String cache) {
		this.cache = cache;
	}
	public void setFollowTaskTopLine(String followTaskTopLine) {
		this.followTaskTopLine = followTaskTopLine;
	}
	public void setAlternativeApp(String alternativeApp) {
		this.alternativeApp = alternativeApp;
	}

    public void setLive(String live) {
        this.live = live;
    }

    public void setRepostReward(String repostReward) {
        this.repostReward = repostReward;
    }

	public void setEncryptKeyIos(String encryptKeyIos) {
		this.encryptKeyIos = encryptKeyIos;
	}

    public void setDownloadTaskCoin(String downloadTaskCoin) {
        this.downloadTaskCoin = downloadTaskCoin;
    }

    @Override
	public String toString() {
		// Prints fourteen of the twenty-three fields. encryptKeyIos, followTaskTopLine,
		// alternativeApp, live, repostReward, downloadTaskCoin, vungleRatio, ksupersonicOfferwall
		// and showCamera are left out.
		return "1CloudyParameter [taskconfig=" + taskConfig + ", onsale="
				+ onSale + ", rate=" + rate + ", gifton=" + giftOn
				+ ", encryptkey="
				+ encryptKey + ", encryptversion=" + encryptVersion
				+ ", minigiftcount=" + minigiftCount + ", version=" + version
				+ ", likeLimit=" + likeLimit + ", followLimit=" + followLimit
				+ ", taskMagicx=" + taskMagicx + ", adsratio=" + adsRatio
				+ ", adsvideoreward=" + adsVideoReward + ", cache=" + cache
				+ "]";
	}

    public void setVungleRatio(String vungleRatio) {
        this.vungleRatio = vungleRatio;
    }

    public void setKsupersonicOfferwall(String ksupersonicOfferwall) {
        this.ksupersonicOfferwall = ksupersonicOfferwall;
    }

    public void setShowCamera(String showCamera) {
        this.showCamera = showCamera;
    }

}

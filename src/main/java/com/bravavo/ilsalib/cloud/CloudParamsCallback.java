/*
 * Receives the parsed CloudyParams after a config response has been read.
 */
package com.bravavo.ilsalib.cloud;

import com.bravavo.ilsalib.cloud.model.CloudyParams;

public interface CloudParamsCallback {

	void onParamsLoaded(CloudyParams cloudyParams);

}

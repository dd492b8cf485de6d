/*
 * Gson type token for ArrayList<String>, used when the finished scan saves its paths.
 */
package com.bravavo.ilsalib.appmaster;

import java.util.ArrayList;

class SaveDocPathsToken extends com.google.gson.reflect.TypeToken<ArrayList<String>>{

	final DocumentScanner scanner;
	
	SaveDocPathsToken(DocumentScanner scanner){
		this.scanner = scanner;
	}
	
}

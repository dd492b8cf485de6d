/*
 * Gson type token for ArrayList<String>, used when getFilePaths parses the stored paths.
 */
package com.bravavo.ilsalib.appmaster;

import java.util.ArrayList;

class LoadDocPathsToken extends com.google.gson.reflect.TypeToken<ArrayList<String>>{

	final DocumentScanner scanner;
	
	LoadDocPathsToken(DocumentScanner scanner){
		this.scanner = scanner;
	}
	
}

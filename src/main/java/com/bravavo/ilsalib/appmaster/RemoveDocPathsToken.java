/*
 * Gson type token for ArrayList<String>, used when removeFilePath writes the trimmed list.
 */
package com.bravavo.ilsalib.appmaster;

import java.util.ArrayList;

class RemoveDocPathsToken extends com.google.gson.reflect.TypeToken<ArrayList<String>>{

	final DocumentScanner scanner;
	
	RemoveDocPathsToken(DocumentScanner scanner){
		this.scanner = scanner;
	}
	
}

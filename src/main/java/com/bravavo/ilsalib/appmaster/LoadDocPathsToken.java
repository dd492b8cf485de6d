package com.bravavo.ilsalib.appmaster;

import java.util.ArrayList;

/**
 * Type token for reading the stored path list back.
 */
class LoadDocPathsToken extends com.b.a.c.a_2<ArrayList<String>>{

	final DocumentScanner scanner;
	
	LoadDocPathsToken(DocumentScanner scanner){
		this.scanner = scanner;
	}
	
}

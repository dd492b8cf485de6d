package com.bravavo.ilsalib.appmaster;

import java.util.ArrayList;

/**
 * Type token for serializing the stored path list.
 */
class SaveDocPathsToken extends com.b.a.c.a_2<ArrayList<String>>{

	final DocumentScanner scanner;
	
	SaveDocPathsToken(DocumentScanner scanner){
		this.scanner = scanner;
	}
	
}

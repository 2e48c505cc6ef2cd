/*
 * Copies an input stream to an output stream in 1024-byte chunks until end of stream; any
 * exception silently ends the copy.
 */
package com.brasadex.pinoyhenyo;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
	static public void CopyStream(InputStream is, OutputStream os) {
		try {
			int cnt = 1024; 
			byte[] bytes = new byte[cnt];
			while (true) {
				cnt = is.read(bytes, 0, bytes.length);
				if (cnt == -1) break;
				os.write(bytes, 0, cnt); 
			}
		} catch (Exception e) {
		}
	}
}

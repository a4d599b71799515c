/*
 * Gzip-compresses data in memory or between streams. The byte-array overload wraps the input in
 * streams and passes them to the stream overload. That overload copies 1 KB chunks through a
 * GZIPOutputStream. I/O errors are printed and not thrown, so a caller may get partial output.
 */
package com.ralrobex.spaceplus.base.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * @ClassName: GzipUtils 
 * @Description: android gzip compress
 */
public abstract class GzipUtils {
	public static byte[] compress(byte[] arrayByte) {
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(arrayByte);
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();


		/* Compress data */
		compress(byteArrayInputStream, outputStream);

		// Read after the stream overload has closed the gzip wrapper, so the trailer is already
		// written. Flushing and closing a byte-array stream afterwards does not change these
		// bytes.
		final byte[] compressedByteArray = outputStream.toByteArray();
		try {
			outputStream.flush();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		try {
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			byteArrayInputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return compressedByteArray;
	}

	public static void compress(InputStream inputStream, OutputStream outputStream) {
		GZIPOutputStream gzipOutputStream = null;
		try {
			gzipOutputStream = new GZIPOutputStream(outputStream);
			final byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
				gzipOutputStream.write(buffer, 0, len);
			}
			// finish writes the gzip trailer. The close in finally also closes the caller's
			// outputStream.
			gzipOutputStream.finish();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (gzipOutputStream != null) {
				try {
					gzipOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}

/*
 * File helpers for the H5 bundle: copying an asset out, unpacking a zip, reading a text file and
 * deleting a tree. All byte moves go through the private copy loop.
 */
package com.wk.game.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {

	public static boolean exists(String path) {
		return new File(path).exists();
	}

	/** Copies an asset to dir/name; false when the asset is missing or the copy fails. */
	public static boolean copyAssetFile(Context context, String asset, String dir, String name) {
		new File(dir).mkdirs();
		try (InputStream in = context.getAssets().open(asset);
				OutputStream out = new FileOutputStream(new File(dir, name))) {
			copy(in, out);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Unpacks dir/zipName into dir, replacing files already there when overwrite is set. */
	public static void unzip(Context context, String zipName, String dir, boolean overwrite)
			throws IOException {
		File root = new File(dir).getCanonicalFile();
		try (ZipInputStream zin = new ZipInputStream(new FileInputStream(new File(dir, zipName)))) {
			ZipEntry entry;
			while ((entry = zin.getNextEntry()) != null) {
				// Canonical paths resolve . and .. segments, so an entry such as ../x resolves
				// outside root and fails the check below. That aborts the whole unzip with
				// IOException, and files already written stay.
				File file = new File(root, entry.getName()).getCanonicalFile();
				if (!file.getPath().startsWith(root.getPath())) {
					throw new IOException("bad zip entry: " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
				} else if (overwrite || !file.exists()) {
					file.getParentFile().mkdirs();
					try (OutputStream out = new FileOutputStream(file)) {
						// copy stops at the end of the current entry, not of the archive.
						copy(zin, out);
					}
				}
			}
		}
	}

	/** The file's text, trimmed; "" when it cannot be read. */
	public static String readFile(String path) {
		try (InputStream in = new FileInputStream(path)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			return out.toString("UTF-8").trim();
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * Depth-first: children go before their directory, since File.delete fails on a non-empty
	 * directory; listFiles is null for plain files.
	 */
	public static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
	}
}

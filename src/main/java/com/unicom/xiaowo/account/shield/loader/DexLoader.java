package com.unicom.xiaowo.account.shield.loader;

import android.content.Context;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class DexLoader {
	private static final String dirName;
	static {
		String str = File.separator;
		dirName =  str + new String(ByteTransform.decode("")) + str;
	}
	private static final String dexFileName = new String(ByteTransform.decode(""));
	private static final String cacheFilePath = new String(ByteTransform.decode(""))
			+ File.separator + new String(ByteTransform.decode(""));
	static {
		// decoded value is not used
		new String(ByteTransform.decode(""));
	}
	private static DexClassLoader loader = null;

	public static DexClassLoader getLoader() {
		return loader;
	}

	public static DexClassLoader createLoader(Context context,
			String classesPath) {
		String str;
		File cacheDir;

		try {
			str = getCacheDir(context) + "";
			cacheDir = new File(str);

			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}

			loader = new DexClassLoader(classesPath, str, null,
					context.getClassLoader());

			return loader;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static DexClassLoader setLoader(DexClassLoader ldr) {
		loader = ldr;

		return loader;
	}

	public static String readHeader(byte[] des) {
		String headerStr = "";

		if (des == null) {
			return headerStr;
		}

		try {
			byte[] header = new byte[15];

			for (int i = 0; i < 15; i++) {
				header[i] = des[i];
			}

			headerStr = new String(header);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return headerStr;
	}

	public static void clearCache(Context context) {
		try {
			String classesPath = getDexFilePath(context);

			File classesFile = new File(classesPath);

			FileIo.deleteFile(classesFile);
		} catch (Exception e) {

		}
	}

	// Skips the 16-byte header, decrypts the 4-byte aligned part and writes the result to the dex file.
	public static boolean saveDexFile(Context context, byte[] des) {
		File dir;
		File sFile;
		String dexFilePath;

		try {
			byte[] srcByte = new byte[des.length - 16];
			int srcLen = des.length - 16;
			byte[] byteTmp = new byte[(srcLen >> 2 << 2)];

			for (int i = 0; i < byteTmp.length; i++) {
				byteTmp[i] = des[i + 16];
			}

			for (int i = 0; i < srcByte.length; i++) {
				srcByte[i] = des[i + 16];
			}

			byteTmp = ByteTransform.decrypt(byteTmp);

			for (int i = 0; i < (srcLen >> 2 << 2); i++) {
				srcByte[i] = byteTmp[i];
			}

			dir = new File(getCacheDir(context));

			if (!dir.exists()) {
				dir.mkdirs();
			}

			dexFilePath = getDexFilePath(context);
			sFile = new File(dexFilePath);

			if (sFile.exists()) {
				sFile.delete();
			}

			sFile.createNewFile();

			FileIo.writeBytes(srcByte, dexFilePath);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	public static byte[] readStream(InputStream is) {
		if (is == null) {
			return null;
		}

		byte[] readByte = null;

		try {
			readByte = FileIo.readBytes(is);

			return readByte;
		} catch (Exception e) {

		}

		return null;
	}

	public static void clearFilesCache(Context context) {
		try {
			File dir = context.getFilesDir();
			String classesPath = dir + cacheFilePath;

			File classesFile = new File(classesPath);

			FileIo.deleteFile(classesFile);
		} catch (Exception e) {

		}
	}

	private static String getCacheDir(Context context) {
		return context.getFilesDir().getParent() + dirName;
	}

	public static String getDexFilePath(Context context) {
		return getCacheDir(context) + dexFileName;
	}

	public static InputStream openCachedStream(Context context) {
		File file;

		try {
			String cachePath = getCacheDir(context) + cacheFilePath;
			file = new File(cachePath);

			if (file.exists()) {
				return new FileInputStream(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}

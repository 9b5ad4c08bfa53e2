package com.tencent.tplay.db;

import android.content.Context;

import com.tencent.tplay.business.BussinessHandler;
import com.tencent.tplay.task.WriteFileTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Java-serialized objects kept in the app's private files directory, one object per file name.
 */
public class FileUtil {

	/**
	 * The write runs later as a WriteFileTask on the BussinessHandler pool, replacing the file.
	 * Any Serializable works, the notice text as a String included.
	 */
	public static void writeObjectToFile(Context context, Object obj, String name) {
		File file = new File(context.getFilesDir(), name);
		BussinessHandler.getInstance().post(new WriteFileTask(obj, file.getPath()));
	}

	/**
	 * Returns the first object of the file, or null when the file is missing or unreadable.
	 */
	public static Object readObjectFromFile(Context context, String name) {
		Object obj = null;
		FileInputStream mFileIn = null;
		ObjectInputStream mObjIn = null;
		try {
			mFileIn = new FileInputStream(new File(context.getFilesDir(), name));
			mObjIn = new ObjectInputStream(mFileIn);
			obj = mObjIn.readObject();
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
		} finally {
			if (mObjIn != null) {
				try {
					mObjIn.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			if (mFileIn != null) {
				try {
					mFileIn.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		return obj;
	}

	/**
	 * Text stored with writeObjectToFile under name, or null when there is none.
	 */
	public static String getJsonString(Context context, String name) {
		return (String) readObjectFromFile(context, name);
	}
}

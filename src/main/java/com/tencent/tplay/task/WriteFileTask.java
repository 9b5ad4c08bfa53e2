/*
 * Serializes one object to a file as a task of type 2. The run method overwrites the file at the
 * path, writes the object and then a null reference, and closes both streams.
 */
package com.tencent.tplay.task;

import com.tencent.tplay.business.TaskInfo;
import com.tencent.tplay.tool.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class WriteFileTask extends TaskInfo {
	private String mFilePath;
	private Object mObj;

	public WriteFileTask(Object o, String filepath) {
		this.taskType = 2;
		mFilePath = filepath;
		mObj = o;
	}

	@Override
	public void run() {
		Logger.d("=====tplay=====WriteFileTask start");
		File file = new File(mFilePath);
		ObjectOutputStream mObjOut = null;
		FileOutputStream mFileOut = null;
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			mFileOut = new FileOutputStream(file);
			mObjOut = new ObjectOutputStream(mFileOut);
			mObjOut.writeObject(this.mObj);
			// A null reference follows the object, so a reader calling readObject twice gets the
			// object and then null.
			mObjOut.writeObject(null);
			mObjOut.flush();
		} catch (IOException ex) {
			// If mObj is not Serializable, the resulting NotSerializableException is an
			// IOException, so it lands here too and run still returns normally.
			ex.printStackTrace();
		} finally {
			if (mObjOut != null) {
				try {
					mObjOut.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			if (mFileOut != null) {
				try {
					mFileOut.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		Logger.d("=====tplay=====WriteFileTask end");
	}

}

/*
 * Gives the page's JavaScript, through the object named control, file save, load and delete,
 * process exit, page reload and a check for a second back press before exit. Each key maps to a
 * file named key plus .xx. save and load try a folder on shared external storage first and switch
 * to the app's external files folder of the same name when that fails; del removes the file from
 * both folders. fileIn keeps every such file inside its folder. These methods are called off the
 * UI thread, which is why relaod posts its WebView work.
 */
package com;

import android.os.Environment;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class JsBridge {
	final WebViewActivity activity;

	public JsBridge(WebViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * Builds dir/key.xx, resolves it to a canonical path and returns null unless that path starts
	 * with dir's canonical path plus a separator. For example, the key "../x" gives dir/../x.xx,
	 * which resolves outside dir, so the result is null. An IOException while resolving also
	 * yields null.
	 */
	private static File fileIn(File dir, String key) {
		File f = new File(dir.getPath() + File.separator + key + ".xx");
		try {
			String base = dir.getCanonicalPath() + File.separator;
			return f.getCanonicalPath().startsWith(base) ? f : null;
		} catch (IOException e) {
			return null;
		}
	}

	@JavascriptInterface
	public void del(String key) {
		try {
			// The file is deleted from the shared folder first and then from the app folder, so a
			// key that was saved in either place is removed.
			File path = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "ktz_bkm_cd");
			if (!path.exists()) {
				path.mkdirs();
			}
			File oldFile = fileIn(path, key);
			if (oldFile != null && oldFile.exists()) {
				oldFile.delete();
			}
			//判断旧的文件是否存在
			File oldPath = activity.getExternalFilesDir("ktz_bkm_cd");
			if (oldPath.exists()) {
				File oldFile1 = fileIn(oldPath, key);
				if (oldFile1 != null && oldFile1.exists()) {
					oldFile1.delete();
				}
			}


		} catch (Exception e) {
			// If the shared-folder part throws, only the app folder is handled.
			File oldPath = activity.getExternalFilesDir("ktz_bkm_cd");
			if (!oldPath.exists()) {
				oldPath.mkdirs();
			}
			File oldFile = fileIn(oldPath, key);
			if (oldFile != null && oldFile.exists()) {
				oldFile.delete();
			}

		}
	}

	@JavascriptInterface
	public void exit() {
		System.exit(0);
	}

	/**
	 * Returns an empty string when no path could be formed. Otherwise it returns the file's text
	 * with its line breaks removed, or whatever was read before an IOException; a missing file
	 * therefore also gives an empty string.
	 */
	@JavascriptInterface
	public String load(String key) {
		File file = null;
		//新的路径
		File dir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "ktz_bkm_cd");
		try {
			if (!dir.exists()) {
				dir.mkdirs();
			}
			file = fileIn(dir, key);

			// A missing file in the shared folder is treated as an error so that the catch block
			// switches to the app folder.
			if (file == null || !file.exists()) {
				throw new Exception("新路径没有该文件，从原路径读取");
			}

		} catch (Exception e) {

			File oldPath = activity.getExternalFilesDir("ktz_bkm_cd");
			if (!oldPath.exists()) {
				oldPath.mkdirs();
			}
			file = fileIn(oldPath, key);

		}
		if (file == null) {
			return "";
		}
		StringBuffer result = new StringBuffer();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(file));
			String line = null;
			// readLine strips line terminators, so a file holding a, a newline and then b loads as
			// "ab".
			while ((line = br.readLine()) != null)
				result.append(line);
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return result.toString();
	}

	@JavascriptInterface
	public String newPath() {
		// This path is built the same way as the shared folder in save, load and del.
		return Environment.getExternalStorageDirectory().getPath() + File.separator + "ktz_bkm_cd";
	}

	@JavascriptInterface
	public String oldPath() {
		return activity.getExternalFilesDir("ktz_bkm_cd").getPath();
	}

	/**
	 * WebView methods must run on the UI thread, so the work is posted there. If the requested URL
	 * equals the current one the page is reloaded; otherwise the WebView navigates to that URL.
	 */
	@JavascriptInterface
	public void relaod(final String url) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (activity.webview.getUrl().equals(url)) {
					activity.webview.reload();
				} else {
					activity.webview.loadUrl(url);
				}
			}
		});
	}

	/**
	 * The first call sets exitNum to 1, and a background thread resets it to 0 after 3000 ms; a
	 * second call while it is still 1 exits the process. For example, a back press at 0 s and
	 * another at 2 s exits, while a second press at 4 s only starts a new window.
	 */
	@JavascriptInterface
	public void rootBack() {
		if (activity.exitNum == 0) {
			activity.exitNum = 1;
			// 3 秒内再次返回则退出
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					activity.exitNum = 0;
				}
			}).start();
		} else {
			System.exit(0);
		}
	}


	@JavascriptInterface
	public String save(String save) {
		FileWriter fw = null;
		// A limit of -1 keeps trailing empty parts, so "slot1###---###" gives the key slot1 and
		// empty content. Input without the separator gives a single part, and strs[1] then throws
		// ArrayIndexOutOfBoundsException.
		String[] strs = save.split("###---###", -1);
		File f2 = null;
		//判断路径是否可用
		File path = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "ktz_bkm_cd");
		try {
			if (!path.exists()) {
				path.mkdirs();
			}
			// A key that would leave the folder makes fileIn return null, which is raised as an
			// error so that the code switches to the app folder.
			f2 = fileIn(path, strs[0]);
			if (f2 == null) {
				throw new Exception("新路径创建文件 失败，从原路径创建");
			}

			if (!f2.exists()) {
				f2.createNewFile();
				if (!f2.exists()) {
					throw new Exception("新路径创建文件 失败，从原路径创建");
				}
			}

		} catch (Exception e) {
			//路径不可用，用旧路径
			File oldPath = activity.getExternalFilesDir("ktz_bkm_cd");
			if (!oldPath.exists()) {
				oldPath.mkdirs();
			}
			f2 = fileIn(oldPath, strs[0]);

			// A failure to create the file here is shown as a short toast, and the write below is
			// still attempted.
			if (f2 != null && !f2.exists()) {
				try {
					f2.createNewFile();
				} catch (IOException e1) {
					Toast.makeText(activity.getApplicationContext(), e1.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}


		// The return values mean "save failed" and "save succeeded".
		if (f2 == null) {
			return "保存失败";
		}
		try {
			// FileWriter truncates any existing content, so each save replaces the whole file.
			fw = new FileWriter(f2);
			fw.write(strs[1]);
			fw.close();

		} catch (IOException e) {
			e.printStackTrace();
			return "保存失败";
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return "保存成功";
	}
}

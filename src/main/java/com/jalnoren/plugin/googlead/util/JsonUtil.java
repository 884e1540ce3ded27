/*
 * Stores one JSON string per directory as a UTF-8 file named data.json. saveJson, readJson and
 * deleteJson all build that path by plain concatenation, so seqPath must end with a path
 * separator. saveJson and readJson print exceptions instead of throwing them.
 */
package com.jalnoren.plugin.googlead.util;

import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.IOUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class JsonUtil {
	private static final String TAG = "JsonUtil";

	/**
	 * 保存json
	 * @param seqPath 路径
	 * @param jsonData json字符串
	 */
	public static void saveJson(String seqPath, String jsonData) {
		StringBuilder sb = new StringBuilder();
		try {
			File filePath = new File(seqPath);
			if (!filePath.exists()) {
				filePath.mkdirs();
			}
			sb.append(jsonData);
			// Opening the stream overwrites any earlier data.json; it happens only after the
			// directory has been ensured above.
			FileOutputStream fos = new FileOutputStream(seqPath + "data.json");
			fos.write(sb.toString().getBytes("UTF-8"));
			fos.close();
			BBLogUtil.e(TAG, "848新需求修改数据，保存");
			BBLogUtil.e(TAG, seqPath);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除数据
	 */
	public static void deleteJson(String seqPath) {
		File file = new File(seqPath + "data.json"); // 输入要删除的文件位置
		if (file.exists() && file.delete()) {
			BBLogUtil.e(TAG, "fileData = " + "删除本地Json成功");
		}
	}

	/**
	 * 读取json.
	 *
	 * @param seqPath the seq path
	 * @return the string
	 */
	public static String readJson(String seqPath) {
		String filePath = seqPath + "data.json";
		String value = "";
		StringBuilder sb = new StringBuilder();
		FileInputStream fis = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		try {
			fis = new FileInputStream(filePath);
			isr = new InputStreamReader(fis, "UTF-8");
			br = new BufferedReader(isr);
			String temp = null;
			// Lines are joined without line breaks, so the returned text is the file content minus
			// its newlines.
			while ((temp = br.readLine()) != null) {
				sb.append(temp);
			}
			BBLogUtil.e(TAG, "fileData = " + filePath);
			value = sb.toString();
		} catch (Exception e) {
			// A missing file yields an empty string; a failure mid-read returns the lines read so
			// far.
			e.printStackTrace();
			// 出错时返回已读取的部分
			value = sb.toString();
		} finally {
			IOUtil.close(br);
			IOUtil.close(isr);
			IOUtil.close(fis);
		}
		return value;
	}
}

/*
 * Keeps 20 ".conf" files in a webc/etc directory next to the parent of the working directory. Each
 * file holds "webadmin=" followed by a byte-shifted hex string. init creates missing files filled
 * with random hex, updateFile overwrites one randomly picked file with hex that embeds a value at
 * a random position plus a trailing error code, and generateAnuknownEx reads every file back and
 * decodes it. fileNameList is shared state, rebuilt from the directory by getFileCnt, and it must
 * be filled before updateFile indexes into it. A read/write lock guards the file I/O.
 */
package com.velnorel.webapp.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class WebConfig {

	/**
	 * isNeedInit treats exactly this many files as initialized, and init creates files until this
	 * count is reached.
	 */
	private static final int WebConfigCnt = 20;// 最大文件数20
	/**
	 * Guarded by synchronizing on the list itself. getFileCnt clears and refills it from the
	 * directory, so its order follows File.listFiles, which guarantees no order.
	 */
	private static final List<String> fileNameList = new ArrayList<String>();// 记录最大20个配置文件
	private static Random random = new Random();
	private static ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

	public static void init() {
		File file = null;
		// 每次先清空list
		synchronized (fileNameList) {
			fileNameList.clear();
		}
		FileOutputStream fos = null;
		// getFileCnt also refills fileNameList with the existing files. With 17 files present
		// there are 3 passes; with a missing directory it returns -1, giving 21 passes.
		int loop = getFileCnt();
		// 如果文件个数小于20新建文件
		for (int i = 0; i < WebConfigCnt - loop; i++) {
			try {
				String fileName = getWebConfFileDir() + generatFileName() + ".conf";
				//有可能会新建重名的文件
				synchronized (fileNameList) {
					// A duplicate name uses up its pass without creating a file, so isNeedInit
					// stays true until a later init fills the gap.
					if (fileNameList.contains(fileName)) {
						//新建了重名的文件，跳过重新循环
						continue;
					}
				}
				file = new File(fileName);
				// 如果此文件不存在，则新建
				if (!file.exists()) {
					if (file.createNewFile()) {
						System.out.println("new file:" + fileName);
						synchronized (fileNameList) {
							fileNameList.add(fileName);
						}
						fos = new FileOutputStream(file);
						// The lock is taken after the stream opens, so the finally block unlocks
						// only if this thread actually holds it.
						lock.writeLock().lock();
						// 写入到文件
						fos.write(generateAnuknown(new Random().nextInt(32))
								.getBytes());// 将一串随机内容写入到文件中
						fos.flush();
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {
				if (null != fos) {
					try {
						fos.close();
					} catch (IOException e) {
					}
				}
				if (lock.isWriteLockedByCurrentThread()) {
					lock.writeLock().unlock();
				}
			}
		}
	}

	private static String generateAnuknown(int index) {
		StringBuffer result = new StringBuffer();
		int loop = 0;
		// The body is always 32 hex digits from 2 to f. These files therefore never contain the
		// digits 0 or 1 before encoding.
		while (loop < 32) {// 生成32位不含0和1的随机十六进制串
			int tmp = new Random().nextInt(16);
			if (tmp != 1 && tmp != 0) {
				loop++;
				result.append(Integer.toHexString(tmp));
			}
		}
		return "webadmin=" + encodeStr(result.toString());// 返回编码后的内容
	}

	// 生成32位随机十六进制串，在第index位写入flag，末尾追加错误码
	private static String generateAnuknown(int index, int flag, int errorNo) {
		// Digits equal to flag are redrawn, so flag appears only at the 1-based position index.
		// For example, with flag 1, index 5 and errorNo 26, the string is 32 digits with "1" only
		// fifth, followed by "1a", before encoding.
		StringBuffer result = new StringBuffer();
		int loop = 0;
		while (loop < 32) {
			int tmp = new Random().nextInt(16);
			if (tmp != flag) {
				if (++loop == index) {
					result.append(Integer.toHexString(flag));
				} else {
					result.append(Integer.toHexString(tmp));
				}
			}
		}
		return "webadmin=" + encodeStr((result.toString() + Integer.toHexString(errorNo)));// 返回编码后的内容
	}

	/**
	 * Rebuilds the file list, then decodes each file chunk by chunk and adds "webadmin=" plus the
	 * decoded text after the marker to the result. A file that fails to read or has no marker is
	 * logged and skipped.
	 */
	public static Vector<String> generateAnuknownEx(int flag) {
		Vector<String> ret = new Vector<String>();
		File file = null;
		// 每次先清空list
		synchronized (fileNameList) {
			fileNameList.clear();
		}
		FileInputStream fis = null;
		if (getFileCnt() > 0) {
			List<String> tmpFileNameList = null;
			synchronized (fileNameList) {
				tmpFileNameList = new ArrayList<String>(fileNameList);
			}

			Iterator<String> it = tmpFileNameList.iterator();
			String fileName = null;
			while (it.hasNext()) {
				fileName = it.next();
				file = new File(fileName);
				try {
					fis = new FileInputStream(file);
					lock.readLock().lock();
					int tmpB = 0;
					byte[] byteArr = new byte[1024];
					// Each chunk is cut to the bytes still reported as available. A 40-byte file
					// therefore yields one 40-character chunk rather than 1024 bytes.
					int limit = fis.available();
					while ((tmpB = fis.read(byteArr)) != -1) {
						String tmp = new String(byteArr, 0,
								limit > 1024 ? 1024 : limit);
						ret.add("webadmin=" + decodeStr(tmp.split("webadmin=")[1]));
						if (limit > 1024) {
							limit -= 1024;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (null != fis) {
						try {
							fis.close();// 关闭此文件输入流并释放与此流有关的所有系统资源
						} catch (IOException e) {
						}
					}
					// Unlocks only if the read lock was reached, since opening the stream may
					// throw first.
					if (lock.getReadHoldCount() > 0) {
						lock.readLock().unlock();
					}
				}
			}

		}
		return ret;
	}

	public static void updateFile(boolean b, int errorNo) {
		// true maps to 1 and false to 0, which generateAnuknown embeds as the flag digit.
		updateFile(b ? 1 : 0, errorNo);
	}

	public static void updateFile(int content, int errorNo) {
		// Ensures the files exist and fileNameList is filled before it is indexed below.
		if (isNeedInit()) {
			init();
		}
		File file = null;
		FileOutputStream fos = null;
		int updateCnt = 12;
		List<Integer> updated = new ArrayList<Integer>();
		for (int i = 0; i < 1; i++) {
			// With bound 20, the index is random.nextInt(19) + 1, giving 1 to 19.
			int index = getNurepeatNum(updated, WebConfigCnt);// 如果重复了，重新生成index
			updated.add(index);
			String fileName = fileNameList.get(index);
			file = new File(fileName);
			if (file.exists()) {
				try {
					fos = new FileOutputStream(file);
					lock.writeLock().lock();
					// 写入到文件
					fos.write(generateAnuknown(new Random().nextInt(32),
							content, errorNo).getBytes());
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (null != fos) {
						try {
							fos.flush();
							fos.close();// 关闭此文件输出流并释放与此流有关的所有系统资源
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (lock.isWriteLockedByCurrentThread()) {
						lock.writeLock().unlock();
					}
				}
			}
		}
	}

	/**
	 * Redraws while the index has already been used, but gives up once 19 indexes are recorded so
	 * the loop cannot spin forever.
	 */
	private static int getNurepeatNum(List<Integer> updated, int bound) {
		int index = 0;
		do {
			index = random.nextInt(bound - 1) + 1;
		} while (updated.contains(index) && updated.size() < bound - 1);
		return index;
	}

	public static void main(String[] args) {
		 if(isNeedInit()) {
			 System.out.println("init");
			 init();
		 }
	}

	/**
	 * 对字符串编码
	 * 
	 * @param str
	 * @return
	 */
	private static String encodeStr(String str) {
		// Adds 1 to every byte except 127, so "a3" becomes "b4" and '9' becomes ':'.
		byte[] b = str.getBytes();
		for (int i = 0; i < b.length; i++) {
			if (b[i] != 127) {
				b[i]++; // 全部加1
			}
		}
		return new String(b);
	}

	/**
	 * 解码字符串
	 * 
	 * @param str
	 * @return
	 */
	private static String decodeStr(String str) {
		// Reverses encodeStr by subtracting 1 from every byte except 127.
		byte[] b = str.getBytes();
		for (int i = 0; i < b.length; i++) {
			if (b[i] != 127) {
				b[i]--;// 全部减1
			}
		}
		return new String(b);
	}

	/**
	 * 判断是否初始化
	 * @return
	 */
	public static boolean isNeedInit() {
		// 文件已存在
		if (getFileCnt() == WebConfigCnt) {
			// Exactly 20 files counts as initialized. Fewer files, more files, or a missing
			// directory (-1) all return true.
			return false;
		}
		return true;
	}

	/**
	 * 获取文件数，目录不存在时返回-1
	 * 
	 * @return
	 */
	private static int getFileCnt() {
		// Returns -1 when the path is not a directory. Otherwise it clears fileNameList and
		// refills it with the absolute paths of every file except the three excluded names, and
		// that size is the count.
		File dir = new File(getWebConfFileDir());
		if (dir.isDirectory()) {
			synchronized (fileNameList) {
				fileNameList.clear();
			}
			//排除指定的配置文件
			for (int i = 0; i < dir.listFiles().length; i++) {
				String fileName = dir.listFiles()[i].getAbsolutePath();
				if (!fileName.contains("a018881f8fefba70a163172087b7f45c.conf")
						&&!fileName.contains("ee11cbb19052e40b07aac0ca060c23ee.conf")
						&&!fileName.contains("8c8b13c08716f963acad207baa18f349.conf")) {
					synchronized (fileNameList) {
						fileNameList.add(fileName);
					}
				}
			}
			synchronized (fileNameList) {
				return fileNameList.size();
			}

		}
		return -1;
	}

	/**
	 * 生成随机文件名
	 * 
	 * @return
	 */
	private static String generatFileName() {
		// The name is the MD5 of the current millisecond time plus a random 0 to 1999, written in
		// hex. BigInteger drops leading zeros, so a name can be shorter than 32 characters, and a
		// failure returns an empty name.
		long time = System.currentTimeMillis();// 当前时间
		try {
			MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
			md5.update(String.valueOf(
					time + random.nextInt(2000))
					.getBytes());// 更新摘要
			String newName = String.valueOf(new BigInteger(1, md5.digest())
					.toString(16));// 摘要的十六进制表示
			return newName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 读取配置文件目录
	 * 
	 * @return
	 */
	private static String getWebConfFileDir() {
		String currPath = new File("").getAbsolutePath();// 当前工作目录
		File parent = new File(currPath).getParentFile();
		// If the working directory is /opt/app/bin, the result is /opt/app/webc/etc/, with
		// ConfigUtil.FILE_SEPARATOR between the parts and at the end.
		String path = parent.getPath() + ConfigUtil.FILE_SEPARATOR + "webc"
				+ ConfigUtil.FILE_SEPARATOR + "etc"
				+ ConfigUtil.FILE_SEPARATOR;
		return path;
	}
}

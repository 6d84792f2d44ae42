/*
 * Lists volumes and directory contents on a remote host by sending numbered commands through an
 * IOServer and turning the replies into ModelFileSystemNode lists for the web layer. Directory
 * listings above 500 entries are kept in one shared cache, so later pages requested with a higher
 * loadTimes are served without a new query. The constructor starts a background thread running
 * run(), which waits while the cache is empty and clears it once the stored entry is over three
 * minutes old. Every cache access synchronizes on the map itself, which is also the monitor that
 * thread waits on.
 */
package com.velnorel.webapp.service.impl;

import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.model.ModelFileSystemNode;
import com.velnorel.webapp.model.struct.StructMessage;
import com.velnorel.webapp.model.struct.snapshot.MR_NTFSVolumes;
import com.velnorel.webapp.model.struct.struct_file_info;
import com.velnorel.webapp.model.struct.struct_query_dir;
import com.velnorel.webapp.model.struct.struct_query_dir_ex;
import com.velnorel.webapp.model.struct.struct_rsp_query_dir;
import com.velnorel.webapp.model.struct.struct_rsp_query_volume;
import com.velnorel.webapp.model.struct.struct_volume;
import com.velnorel.webapp.service.FileSystem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpSession;

import org.springframework.stereotype.Service;

@Service
public class FileSystemImpl implements FileSystem, Runnable {
	/**
	 * Holds at most one listing, because each insert clears the map first; the map object is also
	 * the lock and wait/notify monitor shared with run().
	 */
	private volatile Map<String, struct_rsp_query_dir> cache = new HashMap<String, struct_rsp_query_dir>();
	/**
	 * Time the current cache entry was stored; run() compares the elapsed time against three
	 * minutes.
	 */
	private volatile long startTime;
	
	/**
	 * Each instance starts one cleaner thread running run(), and that loop never returns.
	 */
	public FileSystemImpl() {
		new Thread(this).start();
	}

	/**
	 * 查询主机上的目录（该目录包含所有分区）
	 */
	@Override
	public ActionOrWebsocketMessage queryVolume(IOServer server,
			HttpSession reqsession, Map<String, Object> reqmap) {
		Vector<ModelFileSystemNode> volumeList = new Vector<ModelFileSystemNode>();
		// Command 42 returns the volume list; a null payload is treated as no volumes, giving an
		// empty list together with the reply's error code.
		StructMessage out = server.executeCommand(42, null);
		if (out.isSuccess()) {
			struct_rsp_query_volume rqv = (struct_rsp_query_volume) out
					.getObject();
			Vector<struct_volume> v = null;
			if (rqv == null) {
				v = new Vector<struct_volume>(2, 1);
			} else {
				v = rqv.getVolumes();
			}
			int v_count = v.size();
			for (int i = 0; i < v_count; i++) {
				ModelFileSystemNode node = new ModelFileSystemNode();
				struct_volume volume = v.elementAt(i);
				String volumeName = volume.getVolumeName();
				node.setName(volumeName);
				node.setVolume(true);
				volumeList.add(node);
			}
		}

		return ActionOrWebsocketMessage.wrap(out.getErrorCode(),
				volumeList);
	}

	/**
	 * 查询对应的路径
	 */
	@Override
	public ActionOrWebsocketMessage queryDir(IOServer server,
			String dirPath, HttpSession reqsession,
			Map<String, Object> reqmap, int loadTimes) {
		Vector<ModelFileSystemNode> volumeList = new Vector<ModelFileSystemNode>();
		struct_query_dir qdir = new struct_query_dir();
		
		struct_rsp_query_dir rqd = null;
		// Key joins path and host id, e.g. /var/log on host 7 gives "/var/log-7", so the same path
		// on different hosts maps to different keys.
		String key = dirPath + "-" + server.getHostId();
		boolean isContains = false;
		
		synchronized(cache) {
			isContains = cache.containsKey(key);
			// A cached listing is dropped when the host is offline or not logged on, forcing a
			// fresh query.
			if(isContains && (!server.isOnline() || !server.isLogon())) {
				cache.clear();
				isContains = false;
			}
		}
		
		
		if (isContains) {
			synchronized(cache) {
				rqd = cache.get(key);
			}

		} else {
			qdir.setSourcePath(dirPath);

			StructMessage out = server.executeCommand(43, qdir);

			if (out.isFailed()) {
				return ActionOrWebsocketMessage.error(out.getError());
			}
			rqd = (struct_rsp_query_dir) out.getObject();
			// Only listings above 500 entries are cached, since only those span more than one page
			// of 500 and can be requested again with a higher loadTimes.
			if(rqd.getFilesCount() > 500) {
				synchronized (cache) {
					cache.clear();//监控线程判断到超时之后会进行清除，所以在此处进行清除，并非扩容
					cache.put(key, rqd);
					startTime = System.currentTimeMillis();
					// Wakes the cleaner thread if it is waiting on an empty cache, so the
					// three-minute expiry check starts running.
					cache.notifyAll();
				}
			}
		}

		if (rqd != null) {
			Vector<struct_file_info> vector = rqd.getFiles();
			Vector<struct_file_info> dirV = new Vector<struct_file_info>();
			Vector<struct_file_info> fileV = new Vector<struct_file_info>();
			// Directories are separated from files so each group can be sorted by name and
			// directories placed first.
			for(struct_file_info fileInfo : vector) {
				if(!fileInfo.isFile(server.getOSType())) {
					dirV.add(fileInfo);
				} else {
					fileV.add(fileInfo);
				}
			}
			// Orders by String.compareTo on filenames, which is case-sensitive.
			dirV.sort(new Comparator<struct_file_info>() {
				@Override
				public int compare(struct_file_info o1, struct_file_info o2) {
					if(o1.getFilename().compareTo(o2.getFilename()) > 0) {
						return 1;
					} else {
						return -1;
					}
				}
			});
			fileV.sort(new Comparator<struct_file_info>() {
				@Override
				public int compare(struct_file_info o1, struct_file_info o2) {
					if(o1.getFilename().compareTo(o2.getFilename()) > 0) {
						return 1;
					} else {
						return -1;
					}
				}
			});
			vector = new Vector<>();
			vector.addAll(dirV);
			vector.addAll(fileV);
			int capacity = vector.size();
			if (0 != capacity) {
				// Pages hold 500 entries and start at 1: loadTimes 2 gives indices 500 to 999, and
				// a page past the end of the list yields an empty result.
				int start = (loadTimes - 1) * 500;
				int end = loadTimes * 500;
				for (int i = start > 0 ? start : 0; i < capacity
						&& i < end; i++) {
					ModelFileSystemNode node = new ModelFileSystemNode();
					struct_file_info fi = vector.elementAt(i);
					node.setAttr(fi.getAttributes(server.getOSType()));
					node.setName(fi.getFilename());
					node.setDir(!fi.isFile(server.getOSType()));
					node.setSize(fi.getSizeString());
					node.setModifyTime(fi.getModifyTime());
					volumeList.add(node);
				}
			}
		}
		return ActionOrWebsocketMessage.ok(volumeList);
	}

	@Override
	public ActionOrWebsocketMessage queryNtfsVolumes(IOServer server,
			Locale lc, HttpSession reqsession, Map<String, Object> reqmap) {
		MR_NTFSVolumes volumes = null;
		// NTFS volumes are only queried when the OS type is 0; any other type returns UI error 8
		// without contacting the host.
		if (0 != server.getOSType()) {
			return ActionOrWebsocketMessage.uiError(8);
		}
		// Command 160 is sent with the extra true flag; the volume list is returned only on
		// success, otherwise null with the reply's error code.
		StructMessage out = server.executeCommand(160, null, true);
		if (out.isSuccessful()) {
			volumes = (MR_NTFSVolumes) out.getObject();
		}
		return ActionOrWebsocketMessage.wrap(out.getErrorCode(), null == volumes ? null : volumes.getNTFSVolumes());
	}

	@Override
	public ActionOrWebsocketMessage queryDirEx(IOServer srv, struct_query_dir_ex dirEx, String key, Map<String, Object> reqmap, int loadTimes){
		boolean isContains = false;
		synchronized(cache) {
			// Shares the single-entry cache with queryDir, so a listing cached here replaces one
			// cached there and the reverse; the key is supplied by the caller.
			isContains = cache.containsKey(key);
			if(isContains && (!srv.isOnline() || !srv.isLogon())) {
				cache.clear();
				isContains = false;
			}
		}
		struct_rsp_query_dir dir = null;
		if(isContains) {
			synchronized(cache) {
				dir = cache.get(key);
			}
		} else {
			// Command 45 carries the caller's query struct, and the listing is read through
			// getMsgStruct.
			StructMessage out = srv.executeCommand(45, dirEx);
			if(out.isFailed()) {
				return ActionOrWebsocketMessage.wrap(out.getError());
			}
			dir = (struct_rsp_query_dir) out.getMsgStruct();
			if(dir.getFilesCount() > 500) {
				synchronized (cache) {
					cache.clear();
					cache.put(key, dir);
					startTime = System.currentTimeMillis();
					cache.notifyAll();
				}
			}
		}
		
		List<ModelFileSystemNode>retList = null;
		retList = new ArrayList<ModelFileSystemNode>();
		if(null != dir){
			boolean isIgnoreVolumInfo = false;
			int m_ostype = srv.getOSType();
			Vector<struct_file_info> vector = dir.getFiles();
			Vector<struct_file_info> dirV = new Vector<>();
			Vector<struct_file_info> fileV = new Vector<>();
			for(struct_file_info fileInfo : vector) {
				if(!fileInfo.isFile(srv.getOSType())) {
					dirV.add(fileInfo);
				} else {
					fileV.add(fileInfo);
				}
			}
			dirV.sort(new Comparator<struct_file_info>() {
				@Override
				public int compare(struct_file_info o1, struct_file_info o2) {
					if(o1.getFilename().compareTo(o2.getFilename()) > 0) {
						return 1;
					} else {
						return -1;
					}
				}
			});
			fileV.sort(new Comparator<struct_file_info>() {
				@Override
				public int compare(struct_file_info o1, struct_file_info o2) {
					if(o1.getFilename().compareTo(o2.getFilename()) > 0) {
						return 1;
					} else {
						return -1;
					}
				}
			});
			vector = new Vector<>();
			vector.addAll(dirV);
			vector.addAll(fileV);
			int start = (loadTimes - 1) * 500;
			int end = loadTimes * 500;
			for(int i = start > 0 ? start : 0; i < dir.getFilesCount() && i < end; i++){
				struct_file_info file = dir.getFile(i);
				// Links are not treated as directories here, so they are appended like files.
				boolean isDir = !file.isFile(m_ostype)&&
						!file.isLink(m_ostype);
				ModelFileSystemNode node = new ModelFileSystemNode();
				node.setDir(isDir);
				node.setName(file.getFilename()); 
				// 过滤系统目录和回收站
				if("System Volume Information".equals(file.getFilename()) || 
						"RECYCLER".equalsIgnoreCase(file.getFilename()) || 
						"$RECYCLE.BIN".equalsIgnoreCase(file.getFilename())){
					// A filtered entry still uses up an index in the page, so a page can hold
					// fewer than 500 nodes.
					continue;
				}
				// Directories are inserted at the front, so they come before files but in the
				// reverse of the order they were visited.
				if(isDir) {
					retList.add(0, node);
				} else {
					retList.add(node);
				}
			}
		}

	    return ActionOrWebsocketMessage.ok(retList);
	}
	
	@Override
	public void run() {
		while(true) {
			try {
				// Checks every 30 seconds, so an entry is cleared roughly three to three and a
				// half minutes after it was stored, unless a newer insert resets startTime.
				TimeUnit.SECONDS.sleep(30);
			} catch (InterruptedException e) {
			}
			synchronized (cache) {
				if(cache.isEmpty()) {
					try {
						// Blocks until an insert calls notifyAll; wait releases the lock, so
						// request threads can use the cache in the meantime.
						cache.wait();
					} catch (InterruptedException e) {
					}
				} else {
					long currentTime = System.currentTimeMillis();
					if(currentTime - startTime > 3 * 60 * 1000) {
						cache.clear();
					}
				}
			}
		}

	}
}

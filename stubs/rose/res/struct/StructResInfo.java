/*
 * Stand-in for the outside resource module's summary of a job's resources
 * (rose.res.struct.StructResInfo); not the real module. rose.ResManager.getResInfo computes it
 * from the resources the host reported.
 */
package rose.res.struct;

public class StructResInfo {
	/** Status values the console reads. */
	public static final int STATUS_OFFLINE = 0;
	public static final int STATUS_ONLINE = 1;
	public static final int STATUS_ERROR = 2;
	public static final int STATUS_WARNING = 3;

	private final int resCount;
	private final int onlineResCnt;
	private final int status;

	public StructResInfo(int resCount, int onlineResCnt, int status) {
		this.resCount = resCount;
		this.onlineResCnt = onlineResCnt;
		this.status = status;
	}

	public int getResCount() {
		return resCount;
	}

	public int getOnlineResCnt() {
		return onlineResCnt;
	}

	/** 2 = some resource is in error, 3 = some warns, 1 = all online, 0 = otherwise. */
	public int getStatus() {
		return status;
	}

	public boolean isErrorStatus() {
		return STATUS_ERROR == status;
	}
}

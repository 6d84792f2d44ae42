/*
 * Stand-in for the outside resource module's progress callback (rose.base.InterfaceOperateNotify);
 * not the real module. ConfigWizardImpl implements it and hands itself to InterfaceAppWizard.commit.
 */
package rose.base;

import java.util.Map;

public interface InterfaceOperateNotify {
	/** failedSrc: host name to the resource that failed; failedMsg: host name to the error text. */
	void notifyFailedDetail(Map<String, Object> failedSrc, Map<String, Object> failedMsg);

	void notifyUpdateExecutionStep(Object detail);
}

/*
 * Stand-in for the outside resource module's wizard (rose.base.InterfaceAppWizard); not the real
 * module. rose.ResManager.getResAppWizardInstance hands one out to ConfigWizardImpl.
 */
package rose.base;

import java.util.Vector;

public interface InterfaceAppWizard {
	/** Mount points of the volume resources the wizard creates. */
	Vector<String> getRemoteVolumeList();

	/** Mount points of the volume resources of the local group a remote wizard joins. */
	Vector<String> getLocalVolumeList();

	/** Creates the resources under the resource group GUID; 0 = done. */
	int commit(byte[] resGuid, InterfaceOperateNotify notify);
}

/*
 * Keeps a list of struct_app_service_object jobs with a separate counter, encoded as total length,
 * job count, then each job. dwJobCount is kept apart from JobList: add_a_job and remove_a_job
 * update both, read_object rebuilds both, removeHAJobs resets the count from the vector, and
 * setJobCount changes only the counter. sizeOf, write_object, change_a_app_service, remove_a_job
 * and removeHAJobs index by dwJobCount, while findJobByName and getJobsOfGroup walk the vector
 * itself. getJobList and Clone copy the vector but share the job objects.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.util.RoseString;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 数据复制_job列表数据类型
 *
 */
public class struct_app_service_list implements InterfaceDataStruct
{

    private int dwDataLen;//对象大小
    private int dwJobCount;
    /**
     * Starts with capacity 0 and grows by one slot at a time.
     */
    private Vector<struct_app_service_object> JobList = new Vector<struct_app_service_object>(0, 1);

    public struct_app_service_list()
    {
        dwJobCount = 0;
    }

    @Override
    public int sizeOf(InterfaceServer sock)
    {
        // 8 bytes cover the length and count fields; jobs of 50 and 70 bytes give 128.
        int size = 8;
        for (int i = 0; i < dwJobCount; i++)
        {
            struct_app_service_object job = JobList.elementAt(i);

            size += job.sizeOf(sock);
        }

        return size;
    }

    @Override
    public void write_object(InterfaceServer sock, InterfaceDataOutput out,
                             Object tag)
    {
        // The length written first includes its own 4 bytes and the count field.
        dwDataLen = sizeOf(sock);
        out.writeInt(dwDataLen);
        out.writeInt(dwJobCount);
        for (int i = 0; i < dwJobCount; i++)
        {
            struct_app_service_object job = JobList.elementAt(i);
            job.write_object(sock, out, tag);
        }
    }

    @Override
    public void read_object(InterfaceServer sock, InterfaceDataInput in,
                            Object tag)
    {
        dwDataLen = in.readInt();
        dwJobCount = in.readInt();
        // Clearing first makes a read replace the current jobs instead of appending to them.
        JobList.removeAllElements();
        for (int i = 0; i < dwJobCount; i++)
        {
            struct_app_service_object job = new struct_app_service_object();
            job.read_object(sock, in, tag);
            JobList.add(job);
        }
    }

    /**
     * 设置job数目
     */
    public void setJobCount(int jobCount)
    {
        // Only the counter changes; loops that index by it need it not to exceed JobList size.
        dwJobCount = jobCount;
    }

    /**
     * 获取job数目
     */
    public int getJobCount()
    {
        return dwJobCount;
    }

    public struct_app_service_object findJobByName(String name)
    {
        struct_app_service_object job = null;
        for (int i = 0; i < JobList.size(); i++)
        {
            job = (struct_app_service_object) JobList.get(i);
            // Returns the first job whose name matches under RoseString.isEqual, or null when none
            // does.
            if (RoseString.isEqual(job.getName(), name))
            {
                return job;
            }
        }
        return null;
    }

    public Vector<struct_app_service_object> getJobsOfGroup(StructHAGroupInfo haGroupInfo)
    {
        Vector<struct_app_service_object> jobsGroup = new Vector<struct_app_service_object>();
        struct_app_service_object item = null;

        for (int i = 0; i < JobList.size(); i++)
        {
            item = (struct_app_service_object) JobList.get(i);

            if (null != item)
            {
                // Entries are matched by comparing the job's group owner with the group's GUID;
                // null entries are skipped, and haGroupInfo must be non-null.
                if (item.getJobGroupOwner().isEqual(haGroupInfo.getGuid()))
                {
                    jobsGroup.add(item);
                }
            }
        }

        return jobsGroup;
    }

    /**
     * job列表
     */
    public Vector<struct_app_service_object> getJobList()
    {
        // A shallow copy: callers can add or remove entries without touching this list, but the
        // job objects are shared.
        return new Vector<struct_app_service_object>(JobList);
    }

    /**
     * Creates and returns a copy of this object; the job entries are shared.
     */
    public struct_app_service_list Clone()
    {
        struct_app_service_list other = new struct_app_service_list();
        // dwDataLen is copied as last written or read, not recomputed.
        other.dwDataLen = dwDataLen;
        other.dwJobCount = dwJobCount;
        other.JobList = new Vector<struct_app_service_object>(JobList);
        return other;
    }


    /**
     * 加入一个新的job配置信息.
     */
    public void add_a_job(struct_app_service_object job)
    {
        // Ignoring null keeps the counter and the vector in step.
        if (job == null)
        {
            return;
        }
        JobList.add(job);
        dwJobCount++;
    }

    /**
     * 修改一个job.
     */
    public void change_a_app_service(struct_app_service_object new_job)
    {
        if (new_job == null)
        {
            return;
        }
        String job_name;
        job_name = new_job.getBase().getName();
        if (job_name == null)
        {
            return;
        }
        // The trimmed base name selects the first job that isThis accepts; that job is replaced in
        // place, keeping its position, and nothing changes when no job matches.
        job_name = job_name.trim();
        int i;
        for (i = 0; i < dwJobCount; i++)
        {
            struct_app_service_object job;
            job = (struct_app_service_object) JobList.elementAt(i);
            if (job.isThis(job_name))
            {
                JobList.setElementAt(new_job, i);
                break;
            }
        }
    }


    public void remove_a_job(String job_name)
    {
        if (job_name == null)
        {
            return;
        }
        // The name is trimmed before matching; only the first match is removed, and the counter
        // drops by one.
        job_name = job_name.trim();

        for (int i = 0; i < dwJobCount; i++)
        {
            struct_app_service_object job;
            job = (struct_app_service_object) JobList.elementAt(i);
            if (job.isThis(job_name))
            {
                JobList.remove(i);
                dwJobCount--;
                break;
            }
        }
    }

    public List<String> removeHAJobs(StructHAGroupInfo delGrp)
    {
        if (null == delGrp)
        {
            return null;
        }

        List<String> nameList = new ArrayList<String>();
        int index = dwJobCount - 1;

        // Walking backward means a removal never shifts an index still to be visited; with jobs 0
        // to 3, removing 2 leaves 0 and 1 where they were.
        for (; index >= 0; index--)
        {
            struct_app_service_object job = JobList.get(index);

            //ha对应job了.
            if ((job.getJobGroupOwner()).isEqual(delGrp.getGuid()))
            {
                nameList.add(job.getName());
                JobList.remove(index);
            }
        }
        // The counter is reset from the vector after removals; the returned names are in reverse
        // list order, and the result is null when delGrp is null.
        dwJobCount = JobList.size();

        return nameList;
    }
}

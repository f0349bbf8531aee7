/*
 * Pairs an alarm name with a checked flag; equality and hashing depend on the name alone.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.google.gson.annotations.Expose;

public class ChildBean
{
    private boolean isCheck;

    @Expose(serialize = true, deserialize = true)
    private String AlarmName;

    /**
     * Two beans are equal when both names are null or both are equal, whatever their isCheck. A
     * set therefore keeps only one of "A" checked and "A" unchecked.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof ChildBean)
        {
            ChildBean childBean = (ChildBean) obj;
            return (childBean.getAlarmName() == null && this.getAlarmName() == null)
                    || (childBean.getAlarmName() != null && childBean.getAlarmName().equals(this.getAlarmName()));
        }
        return false;
    }

    /**
     * Matches equals, and a null name hashes to 0.
     */
    @Override
    public int hashCode()
    {
        return AlarmName == null ? 0 : AlarmName.hashCode();
    }

    @Override
    public String toString()
    {
        return "ChildBean{" +
                "AlarmType='" + AlarmName + '\'' +
                ", isCheck=" + isCheck +
                '}';
    }

    public String getAlarmName()
    {
        return AlarmName;
    }

    public boolean isCheck()
    {
        return isCheck;
    }

    public void setAlarmName(String AlarmName)
    {
        this.AlarmName = AlarmName;
    }

    public void setCheck(boolean check)
    {
        isCheck = check;
    }
}

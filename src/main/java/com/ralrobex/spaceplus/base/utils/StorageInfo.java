/*
 * Holds one storage volume's path, state string and removable flag. isMounted is true only when
 * the state is exactly "mounted", so a null state counts as not mounted.
 */
package com.ralrobex.spaceplus.base.utils;

public class StorageInfo
{  
    public String path;  
    public String state;  
    public boolean isRemoveable;  
  
    public StorageInfo(String path)
    {  
        this.path = path;  
    }  
  
    public boolean isMounted()
    {  
        return "mounted".equals(state);  
    }  
  
    @Override  
    public String toString()
    {  
        return "StorageInfo{" +  
                "path='" + path + '\'' +  
                ", state='" + state + '\'' +  
                ", isRemoveable=" + isRemoveable +  
                '}';  
    }  
}

/*
 * Stores sync results as integers and sync flags as booleans, each under a key.
 */
package com.cydavo.smart.sync;

public interface SyncPreferences {
    
    public boolean putResult(String key, int defaultValue);
    
    public void putFlag(String key, boolean defaultValue);
	
}

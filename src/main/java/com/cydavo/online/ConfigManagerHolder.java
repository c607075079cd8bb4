/*
 * Holds the single ConfigManager, created when this holder class is first loaded.
 */
package com.cydavo.online;

class ConfigManagerHolder {
    public static final ConfigManager INSTANCE = new ConfigManager();
}

/*
 * Callback that the MusicPlayerActivity host implements to receive the tapped group and child
 * indices.
 */
package com.cydavo.smart.fragments;

/**
 * 音乐item被选中监听
 * 注册监听是在fragment的onCreate中进行。
 */

public interface MusicChildSelectListener {
    void onChildSelected(int groupPosition, int childPosition);
}

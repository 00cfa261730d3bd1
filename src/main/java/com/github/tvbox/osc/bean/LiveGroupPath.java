package com.github.tvbox.osc.bean;

/**
 * A local live-source file and the group name taken from its file name.
 */
public class LiveGroupPath {
    public String path;
    public String group;
}

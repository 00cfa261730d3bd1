/*
 * Holds a name with a long size. Both fields are final and set only by the constructor.
 */
package app.nodejs;

/**
 * 名称与大小组成的值对象。
 */
public final class SizedName {
    public final String name;
    public final long size;

    public SizedName(String name, long size) {
        this.name = name;
        this.size = size;
    }
}

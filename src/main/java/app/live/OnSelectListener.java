package app.live;

/**
 * 颜色选择回调接口
 */
public interface OnSelectListener {}

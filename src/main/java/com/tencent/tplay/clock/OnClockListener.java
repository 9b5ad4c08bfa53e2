package com.tencent.tplay.clock;

/**
 * 定频器回调
 */

public interface OnClockListener {
    /**
     * 定频时间到，激活回调
     * 
     * @param sender 与事件有关系的定频器
     */
    public boolean onClockArrived(Clock sender);

}

/*
 * Declares how a caller shows the lottery image and registers an OnLingquClick listener.
 */
package com.tencent.tplay.interfaces;

public interface LotteryBaseAction {
    void ShowLotteryImg();
    void setOnLingquClick(OnLingquClick listener);


}

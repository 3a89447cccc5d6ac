// Stands in for TUIKit's ITitleBarLayout (com.tencent.qcloud.tim.uikit, not served): a title bar's three places.
package com.tencent.qcloud.tim.uikit.base;

public interface ITitleBarLayout {
    enum POSITION {
        LEFT, MIDDLE, RIGHT
    }

    void setTitle(String title, POSITION position);
}

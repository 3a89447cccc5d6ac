// Stands in for TUIKit's BaseActvity (com.tencent.qcloud.tim.uikit, not served): the plain activity base of its screens.
package com.tencent.qcloud.tim.uikit.base;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActvity extends AppCompatActivity {
}

// Stand-in for vivo push's IPushActionListener (not served): the state after a push switch; 0 is
// success.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}

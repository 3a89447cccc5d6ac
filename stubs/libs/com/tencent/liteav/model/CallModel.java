// Stand-in for the TRTC calling module's CallModel (not served): a call invitation, passed to an
// activity as a Serializable extra.
package com.tencent.liteav.model;

import java.io.Serializable;
import java.util.List;

public class CallModel implements Serializable {
    public String callId;
    public List<String> invitedList;
    public String groupId;
    public String sender;
    public String data;
}

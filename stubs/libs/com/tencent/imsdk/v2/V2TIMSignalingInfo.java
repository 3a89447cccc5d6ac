// Stands in for Tencent IM SDK's V2TIMSignalingInfo (com.tencent.imsdk:imsdk): the fields of a call invitation.
package com.tencent.imsdk.v2;

import java.util.List;

/**
 * The SDK class also carries a timeout and an action type, which this stub does not hold.
 */
public class V2TIMSignalingInfo {
    private String inviteID;
    private String groupID;
    private String inviter;
    private List<String> inviteeList;
    private String data;

    public String getInviteID() {
        return inviteID;
    }

    public void setInviteID(String inviteID) {
        this.inviteID = inviteID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getInviter() {
        return inviter;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public List<String> getInviteeList() {
        return inviteeList;
    }

    public void setInviteeList(List<String> inviteeList) {
        this.inviteeList = inviteeList;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

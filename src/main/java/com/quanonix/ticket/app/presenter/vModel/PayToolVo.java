/*
 * Serializable entry for one row of the pay tool list. Everything is fixed at construction except
 * total, which callers may set later.
 */
package com.quanonix.ticket.app.presenter.vModel;

import com.quanonix.ticket.biz.model.MemberCardMo;

import java.io.Serializable;

/**
 * A pay tool as the screen lists it: a member card ("CARD") or a third-party tool.
 */
public class PayToolVo implements Serializable {
    private final String payToolId;
    private final String payToolName;
    private final String payToolPlatformType;
    /**
     * Set only for "CARD" entries; null for third-party tools.
     */
    private final MemberCardMo memberCardMo;
    /**
     * Null until setTotal is called; while it is null, the selector shows the name alone.
     */
    private String total;

    public PayToolVo(String payToolId, String payToolName, String payToolPlatformType, MemberCardMo memberCardMo) {
        this.payToolId = payToolId;
        this.payToolName = payToolName;
        this.payToolPlatformType = payToolPlatformType;
        this.memberCardMo = memberCardMo;
    }

    public String getPayToolId() {
        return payToolId;
    }

    public String getPayToolName() {
        return payToolName;
    }

    public String getPayToolPlatformType() {
        return payToolPlatformType;
    }

    public MemberCardMo getMemberCardMo() {
        return memberCardMo;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}

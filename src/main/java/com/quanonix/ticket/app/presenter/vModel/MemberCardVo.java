/*
 * Serializable wrapper that carries a member card model between screens.
 */
package com.quanonix.ticket.app.presenter.vModel;

import android.content.Context;

import com.quanonix.ticket.biz.model.MemberCardMo;

import java.io.Serializable;

/**
 * The member card handed to the card screens.
 */
public class MemberCardVo implements Serializable {
    /**
     * Public and final; the model is kept by reference.
     */
    public final MemberCardMo memberCard;

    public MemberCardVo(MemberCardMo memberCard, Context context) {
        this.memberCard = memberCard;
    }
}

/*
 * Builds the ordered pay tool list from a pay info, with card tools first, so that a dialog
 * position maps directly to one entry.
 */
package com.quanonix.ticket.app.presenter.vModel;

import android.content.Context;

import com.quanonix.ticket.R;
import com.quanonix.ticket.biz.model.PayInfoMo;
import com.quanonix.ticket.biz.model.PayToolMo;
import com.quanonix.ticket.biz.model.PrivilegeMo;

import java.util.ArrayList;
import java.util.List;

/**
 * Every pay tool of a pay info: a "CARD" tool for each privilege's card, then the third-party
 * tools.
 */
public class PayToolListVo {
    private final List<PayToolVo> allPayTools = new ArrayList<>();

    public PayToolListVo(PayInfoMo payInfo, Context context) {
        // A null privilege or tool list is skipped and adds nothing.
        if (payInfo.privileges != null) {
            for (PrivilegeMo privilege : payInfo.privileges) {
                // Privileges with no card are skipped. With two cards and three tools, positions
                // 0–1 are the cards and 2–4 the tools.
                if (privilege.cardInfo != null) {
                    // Card entries have no pay tool id; the platform type "CARD" and the attached
                    // card mark them instead.
                    allPayTools.add(new PayToolVo(null,
                            context.getString(R.string.member_card_pay_tool, privilege.cardInfo.cardNumber),
                            "CARD", privilege.cardInfo));
                }
            }
        }
        if (payInfo.payTools != null) {
            for (PayToolMo payTool : payInfo.payTools) {
                allPayTools.add(new PayToolVo(payTool.payToolId, payTool.payToolName, payTool.payToolPlatformType, null));
            }
        }
    }

    /**
     * Returns the list itself, not a copy.
     */
    public List<PayToolVo> getListAllPayToolVo() {
        return allPayTools;
    }
}

/*
 * Checks that cancelling a tag silences the answers sent with it until reset is called. onLoading
 * has already run when cancel is called. awaitServer waits on a request of its own, and because
 * the service's single thread answers in order, the cancelled answer has been dropped by the time
 * it returns.
 */
package com.quanonix.ticket.biz.service.impl;

import static com.quanonix.ticket.app.ui.activity.ConfirmGoodOrderActivityTest.awaitServer;
import static org.junit.Assert.assertEquals;

import com.alipics.movie.shawshank.service.ShawshankServiceManager;
import com.quanonix.ticket.biz.model.PayInfoMo;
import com.quanonix.ticket.biz.requestMo.GoodOrderRequest;
import com.quanonix.ticket.biz.service.GoodOrderService;
import com.quanonix.ticket.common.shawshank.ShawshankCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodOrderServiceImplTest {

    @Test
    public void aCancelledTagGetsNoAnswerUntilReset() throws Exception {
        GoodOrderService service = (GoodOrderService) ShawshankServiceManager.getSafeShawshankService(
                GoodOrderService.class.getName(), GoodOrderServiceImpl.class.getName());
        // The list records each callback in the order it happens.
        List<String> answers = new ArrayList<>();
        ShawshankCallback<PayInfoMo> callback = new ShawshankCallback<PayInfoMo>() {
            public void onLoading() {
                answers.add("loading");
            }

            public void onSuccess(PayInfoMo result) {
                answers.add("success");
            }

            public void onFailure(int errCode, int errDomain, String errMsg) {
                answers.add(errMsg);
            }
        };
        service.queryPayInfo(7, new GoodOrderRequest("C1", null, null, null, null, null, "G1:1"), callback);
        // The cancel comes after the send but before the answer is delivered, so only the success
        // is dropped.
        service.cancel(7);
        awaitServer();
        assertEquals(Arrays.asList("loading"), answers);

        // Once reset is called, the same tag 7 gets answers again.
        service.reset();
        // Cinema C9 does not exist, so this request fails and its server message is recorded.
        service.queryPayInfo(7, new GoodOrderRequest("C9", null, null, null, null, null, "G1:1"), callback);
        awaitServer();
        // onLoading runs even for a cancelled tag, which is why "loading" appears twice.
        assertEquals(Arrays.asList("loading", "loading", "影院不存在: C9"), answers);
    }
}

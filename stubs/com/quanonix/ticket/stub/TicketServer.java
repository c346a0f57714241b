/*
 * Stand-in for the ticket server, which can't be reached here. It answers pay info, creates goods
 * orders and takes member card payments, computed from ticket-server.json beside it: the goods
 * with names and prices, each cinema's member cards, warning text and refund flag, and the
 * third-party pay tools. Prices are whole fen; goods params are "goodsId:count" joined by ",".
 * A refusal is an IllegalArgumentException or IllegalStateException with its message.
 */
package com.quanonix.ticket.stub;

import com.quanonix.ticket.biz.model.GoodMo;
import com.quanonix.ticket.biz.model.MemberCardMo;
import com.quanonix.ticket.biz.model.PayInfoMo;
import com.quanonix.ticket.biz.model.PayToolMo;
import com.quanonix.ticket.biz.model.PrivilegeMo;
import com.quanonix.ticket.biz.request.CreateGoodsOrderRequest;
import com.quanonix.ticket.common.pay.model.MemberCardPayRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TicketServer {

    private static TicketServer instance;

    private final JSONObject data;
    /** Balance of each member card, by card number: card payments take from it. */
    private final Map<String, Integer> balances = new HashMap<>();
    /** Total of each order, by order id; paid orders are removed. */
    private final Map<String, Integer> unpaidOrders = new HashMap<>();
    private int orderCount;

    private TicketServer() throws IOException, JSONException {
        try (InputStream in = TicketServer.class.getResourceAsStream("ticket-server.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public static synchronized TicketServer getInstance() throws IOException, JSONException {
        if (instance == null) {
            instance = new TicketServer();
        }
        return instance;
    }

    /**
     * The goods with their counts, one privilege per member card of the cinema at that card's
     * discount, and last a privilege with no card at the original price.
     */
    public synchronized PayInfoMo queryPayInfo(String cinemaLinkId, String goodsParams) throws ReflectiveOperationException, JSONException {
        JSONObject cinema = cinema(cinemaLinkId);
        List<GoodMo> goodsInfos = new ArrayList<>();
        int original = originalTotal(goodsParams, goodsInfos);

        PayInfoMo payInfo = new PayInfoMo();
        payInfo.privileges = new ArrayList<>();
        JSONArray cards = cinema.getJSONArray("cards");
        for (int i = 0; i < cards.length(); i++) {
            MemberCardMo card = card(cinemaLinkId, cards.getJSONObject(i));
            payInfo.privileges.add(privilege(goodsInfos, original, discounted(original, card), card));
        }
        payInfo.privileges.add(privilege(goodsInfos, original, original, null));
        payInfo.warningInfo = cinema.getString("warningInfo");
        payInfo.refundable = cinema.getBoolean("refundable");
        payInfo.payTools = new ArrayList<>();
        JSONArray payTools = data.getJSONArray("payTools");
        for (int i = 0; i < payTools.length(); i++) {
            payInfo.payTools.add(fill(new PayToolMo(), payTools.getJSONObject(i)));
        }
        return payInfo;
    }

    /**
     * An unpaid order whose total is the goods at the discount of the request's card, or at the
     * original price without a card. Returns its id.
     */
    public synchronized String createGoodsOrder(CreateGoodsOrderRequest request) throws ReflectiveOperationException, JSONException {
        int total = originalTotal(request.goodsParams, new ArrayList<>());
        if (request.cardNumber != null) {
            total = discounted(total, card(request.cinemaLinkId, request.cardNumber));
        }
        String orderId = "GO" + (++orderCount);
        unpaidOrders.put(orderId, total);
        return orderId;
    }

    /**
     * Takes the order's total off the card's balance; refuses when the balance does not cover it.
     */
    public synchronized void payByMemberCard(String orderId, MemberCardPayRequest request) throws ReflectiveOperationException, JSONException {
        Integer total = unpaidOrders.get(orderId);
        if (total == null) {
            throw new IllegalArgumentException("订单不存在或已支付");
        }
        MemberCardMo card = card(request.cardCinemaLinkId, request.cardNumber);
        int balance = Integer.parseInt(card.balance);
        if (balance < total) {
            throw new IllegalStateException("会员卡余额不足");
        }
        balances.put(card.cardNumber, balance - total);
        unpaidOrders.remove(orderId);
    }

    private JSONObject cinema(String cinemaLinkId) throws JSONException {
        JSONObject cinemas = data.getJSONObject("cinemas");
        if (cinemaLinkId == null || !cinemas.has(cinemaLinkId)) {
            throw new IllegalArgumentException("影院不存在: " + cinemaLinkId);
        }
        return cinemas.getJSONObject(cinemaLinkId);
    }

    private MemberCardMo card(String cinemaLinkId, String cardNumber) throws ReflectiveOperationException, JSONException {
        JSONArray cards = cinema(cinemaLinkId).getJSONArray("cards");
        for (int i = 0; i < cards.length(); i++) {
            if (cards.getJSONObject(i).getString("cardNumber").equals(cardNumber)) {
                return card(cinemaLinkId, cards.getJSONObject(i));
            }
        }
        throw new IllegalArgumentException("会员卡不存在: " + cardNumber);
    }

    /**
     * A card of the cinema as the server holds it now: its fields from the data file, with the
     * balance left after the payments taken so far.
     */
    private MemberCardMo card(String cinemaLinkId, JSONObject json) throws ReflectiveOperationException, JSONException {
        MemberCardMo card = fill(new MemberCardMo(), json);
        card.cinemaLinkId = cinemaLinkId;
        Integer balance = balances.get(card.cardNumber);
        if (balance != null) {
            card.balance = String.valueOf(balance);
        }
        return card;
    }

    private static int discounted(int total, MemberCardMo card) {
        return total * Integer.parseInt(card.cardDiscount) / 100;
    }

    /**
     * Adds each good of the params to goodsInfos and returns the sum of price times count.
     */
    private int originalTotal(String goodsParams, List<GoodMo> goodsInfos) throws JSONException {
        JSONObject goods = data.getJSONObject("goods");
        int total = 0;
        for (String param : goodsParams.split(",")) {
            String[] idAndCount = param.split(":");
            if (idAndCount.length != 2 || !goods.has(idAndCount[0]) || !idAndCount[1].matches("[1-9]\\d{0,2}")) {
                throw new IllegalArgumentException("商品不存在: " + param);
            }
            GoodMo good = new GoodMo();
            good.goodsName = goods.getJSONObject(idAndCount[0]).getString("name");
            good.goodsCount = Integer.parseInt(idAndCount[1]);
            goodsInfos.add(good);
            total += Integer.parseInt(goods.getJSONObject(idAndCount[0]).getString("price")) * good.goodsCount;
        }
        return total;
    }

    private static PrivilegeMo privilege(List<GoodMo> goodsInfos, int original, int total, MemberCardMo card) {
        PrivilegeMo privilege = new PrivilegeMo();
        privilege.goodsInfos = goodsInfos;
        privilege.originalGoodsTotalPrice = String.valueOf(original);
        privilege.privilegeTotalPrice = String.valueOf(total);
        privilege.goodsCost = String.valueOf(total);
        privilege.cardInfo = card;
        return privilege;
    }

    /**
     * Sets each public field of target named by a key of json.
     */
    private static <T> T fill(T target, JSONObject json) throws ReflectiveOperationException, JSONException {
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            target.getClass().getField(key).set(target, json.get(key));
        }
        return target;
    }
}

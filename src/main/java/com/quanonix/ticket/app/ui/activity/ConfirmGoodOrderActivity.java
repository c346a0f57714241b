/*
 * Goods order screen that carries out the presenter's calls. onCreate looks up the views and
 * creates the presenter, then wires the pay tool, phone and pay clicks to it before attaching. The
 * lifecycle is forwarded: resume checks a pending order, saving stores the presenter state, back
 * goes through the presenter, and destroy lets the view go. Price rows pass through showRow, which
 * uses the 100 and 200 status codes, and through price, which turns fen into yuan text.
 */
package com.quanonix.ticket.app.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanonix.ticket.R;
import com.quanonix.ticket.app.presenter.goodorder.ConfirmGoodOrderPresenter;
import com.quanonix.ticket.app.presenter.util.PriceParser;
import com.quanonix.ticket.app.presenter.vInterface.ConfirmGoodOrderVInterface;
import com.quanonix.ticket.app.presenter.vModel.PayToolVo;
import com.quanonix.ticket.biz.model.GoodMo;
import com.quanonix.ticket.common.base.TicketBaseActivity;
import com.quanonix.ticket.common.preference.PreferenceHelper;
import com.quanonix.ticket.common.util.ValueUtil;

import java.util.List;
import java.util.Map;

/**
 * The goods order screen. Started with a CinemaVo under PresenterKeys.CINEMA and the goods under
 * "goodsParas"; the pay info loads on resume.
 */
public class ConfirmGoodOrderActivity extends TicketBaseActivity implements ConfirmGoodOrderVInterface {

    /** The separator the presenter splits the "phoneList" history on. */
    private static final String PHONE_LIST_SEPARATOR = "‚‗‚";

    /**
     * Package-visible and created in onCreate; every click handler goes through it.
     */
    ConfirmGoodOrderPresenter presenter;

    private TextView goodsInfo;
    private TextView goodsDetail;
    private TextView goodsPrice;
    private TextView discountPrice;
    private TextView totalPrice;
    private TextView payTool;
    private TextView phoneNum;
    private TextView attention;
    private TextView canRefund;
    /**
     * Visible from loadingPayInfo until showCanRefund or payInfoFail hides it.
     */
    private View loading;

    /**
     * Replaced each time the selector opens; refreshPayToolSelect updates the latest one.
     */
    private AlertDialog payToolDialog;
    /**
     * The checked position in the pay tool dialog; -1 until the selector is first shown.
     */
    private int checkedPayTool = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_good_order);
        // Every view is looked up before attachView, because initData may call the update methods
        // at once.
        goodsInfo = findViewById(R.id.goods_info);
        goodsDetail = findViewById(R.id.goods_detail);
        goodsPrice = findViewById(R.id.goods_price);
        discountPrice = findViewById(R.id.discount_price);
        totalPrice = findViewById(R.id.total_price);
        payTool = findViewById(R.id.pay_tool);
        phoneNum = findViewById(R.id.phone_num);
        attention = findViewById(R.id.attention);
        canRefund = findViewById(R.id.can_refund);
        loading = findViewById(R.id.loading);

        presenter = new ConfirmGoodOrderPresenter();
        payTool.setOnClickListener(v -> presenter.showPayToolSelector());
        phoneNum.setOnClickListener(v -> presenter.editPhoneNum());
        findViewById(R.id.pay).setOnClickListener(v -> presenter.payOrder());
        // Comes last, so the listeners and views are ready when initData runs.
        presenter.attachView(this, savedInstanceState, getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the pay app, so an order left waiting
        // can be checked.
        presenter.checkPendingOrder();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its state into the same bundle, which attachView later gets back as
        // savedInstanceState.
        presenter.saveState(outState);
    }

    @Override
    public void onBackPressed() {
        // super is not called; the presenter decides, and justBack finishes the screen.
        presenter.goBack();
    }

    @Override
    protected void onDestroy() {
        // Called before super so that callbacks arriving later find no attached view.
        presenter.cancelPendingRequest(true);
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void updatePhoneNum(String phoneNum) {
        this.phoneNum.setText(phoneNum);
    }

    @Override
    public void updateAttentionBuyDetail(String attentionText, boolean show) {
        attention.setText(attentionText);
        // Text is set even when hidden, so showing the row later needs no second call.
        attention.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateGoodsInfo(String goodsName, int count, int status) {
        showRow(goodsInfo, getString(R.string.goods_info, goodsName, count), status);
    }

    @Override
    public void updateGoodsDetail(String cinemaName, List<GoodMo> goods, int consumeTimes, String pointDiscount, int type) {
        // One line for the cinema, then one per good: two goods give three lines. This row is
        // always visible.
        StringBuilder detail = new StringBuilder(cinemaName);
        for (GoodMo good : goods) {
            detail.append('\n').append(getString(R.string.goods_line, good.goodsName, good.goodsCount));
        }
        goodsDetail.setText(detail);
    }

    @Override
    public void updateGoodsPrice(String originalPrice, int consumeTimes, String goodsCost, String pointDiscount, int type, int status) {
        // The original price goes through price with type -1, so it never gets a uses or points
        // suffix.
        showRow(goodsPrice, getString(R.string.goods_price, price(originalPrice, -1, "", -1),
                price(goodsCost, consumeTimes, pointDiscount, type)), status);
    }

    @Override
    public void updateDiscountPrice(String discount, int consumeTimes, String pointDiscount, int type, int status) {
        showRow(discountPrice, getString(R.string.discount_price, price(discount, consumeTimes, pointDiscount, type)), status);
    }

    @Override
    public void updateTotalPrice(String totalPrice, int consumeTimes, String pointDiscount, int type, int status) {
        showRow(this.totalPrice, getString(R.string.total_price, price(totalPrice, consumeTimes, pointDiscount, type)), status);
    }

    @Override
    public void updatePayToolItem(String payToolName, int status) {
        showRow(payTool, payToolName, status);
    }

    @Override
    public void showPayToolSelector(String totalPrice, int consumeTimes, String balance, int type, List<PayToolVo> payTools, int selectedIndex) {
        // Labels follow the order of payTools, so a dialog position is also the presenter's index.
        String[] items = new String[payTools.size()];
        for (int i = 0; i < items.length; i++) {
            PayToolVo tool = payTools.get(i);
            items[i] = tool.getTotal() == null ? tool.getPayToolName()
                    : tool.getPayToolName() + "  " + price(tool.getTotal(), -1, "", -1);
        }
        // The starting check is remembered so a click can be undone until the presenter accepts
        // it.
        checkedPayTool = selectedIndex;
        payToolDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.pay_tool_title, price(totalPrice, consumeTimes, balance, type)))
                .setSingleChoiceItems(items, selectedIndex, (dialog, which) -> {
                    // The check moves only when the presenter takes the choice (refreshPayToolSelect).
                    payToolDialog.getListView().setItemChecked(checkedPayTool, true);
                    // The old check is restored before this call, so a refreshPayToolSelect made
                    // during it still sets the new index last.
                    presenter.selectPayTool(which);
                })
                .setPositiveButton(R.string.ok, (dialog, which) -> presenter.restorePayTool())
                .show();
    }

    @Override
    public void refreshPayToolSelect(int index) {
        // Stored even with no dialog, so the next click restores the right row.
        checkedPayTool = index;
        if (payToolDialog != null) {
            payToolDialog.getListView().setItemChecked(index, true);
            // The map has to carry "totalPrice" and "pointDiscount" as strings and "consumeTimes"
            // and "type" as integers, which the casts unbox.
            Map<String, Object> params = presenter.buildPayParams();
            payToolDialog.setTitle(getString(R.string.pay_tool_title, price((String) params.get("totalPrice"),
                    (Integer) params.get("consumeTimes"), (String) params.get("pointDiscount"), (Integer) params.get("type"))));
        }
    }

    @Override
    public void loadingPayInfo() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCanRefund(boolean canRefund) {
        loading.setVisibility(View.GONE);
        // Hiding the spinner here ends the loading state that loadingPayInfo started.
        this.canRefund.setText(canRefund ? R.string.can_refund : R.string.cannot_refund);
    }

    @Override
    public void payInfoFail(String errMsg) {
        loading.setVisibility(View.GONE);
        toast(errMsg);
    }

    @Override
    public void noPayMethod() {
        toast(getString(R.string.no_pay_method));
    }

    @Override
    public void illegalValue() {
        toast(getString(R.string.illegal_value));
    }

    @Override
    public void hasNoPhone() {
        toast(getString(R.string.has_no_phone));
    }

    @Override
    public void hasNoPayMethod() {
        toast(getString(R.string.has_no_pay_method));
    }

    @Override
    public void cantRecharge() {
        toast(getString(R.string.cant_recharge));
    }

    /**
     * Asks for the number; a non-empty one is added to the "phoneList" history and used.
     */
    @Override
    public void goEditPhoneNumView() {
        EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        new AlertDialog.Builder(this)
                .setTitle(R.string.phone_hint)
                .setView(input)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // Spaces at both ends are trimmed, so a number made only of spaces is ignored.
                    String number = input.getText().toString().trim();
                    if (!number.isEmpty()) {
                        PreferenceHelper preferences = PreferenceHelper.getInstance(this);
                        // The separator and the number are appended to the stored history; an
                        // existing number is not checked for, so repeats pile up.
                        preferences.putString("phoneList", preferences.getString("phoneList") + PHONE_LIST_SEPARATOR + number);
                        presenter.setPhoneNum(number);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void notEnoughMoney(String balance, String totalPrice) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.not_enough_money, price(balance, -1, "", -1), price(totalPrice, -1, "", -1)))
                .setPositiveButton(R.string.recharge, (dialog, which) -> presenter.rechargeMemberCard())
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void changePayMethod() {
        toast(getString(R.string.change_pay_method));
        // The selector is reopened through the presenter, so it is rebuilt from current data.
        presenter.showPayToolSelector();
    }

    @Override
    public void justBack() {
        finish();
    }

    @Override
    public void gotoSuccess(Bundle args) {
        // Started by action name with the args copied in as extras; the two methods below work the
        // same way.
        startActivity(new Intent("com.quanonix.ticket.action.PAY_SUCCESS").putExtras(args));
    }

    @Override
    public void gotoMyOrderDetail(Bundle args) {
        startActivity(new Intent("com.quanonix.ticket.action.ORDER_DETAIL").putExtras(args));
    }

    @Override
    public void goMemberCardRechargeView(Bundle args) {
        startActivity(new Intent("com.quanonix.ticket.action.MEMBER_CARD_RECHARGE").putExtras(args));
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private static void showRow(TextView row, CharSequence text, int status) {
        // Any status other than 100, for example 200, clears the text and hides the row.
        row.setText(status == 100 ? text : null);
        row.setVisibility(status == 100 ? View.VISIBLE : View.GONE);
    }

    /**
     * Fen as yuan, such as "¥45.00", with the uses left of a 401 card or the points of a 402 card.
     */
    private String price(String fen, int consumeTimes, String pointDiscount, int type) {
        // Example: "4500" gives 4500, formatted from 45 and 0; text that cannot be parsed is kept
        // and passed through formatText.
        int value = PriceParser.getInstance().parsePrice(fen);
        String text = value == -1 ? ValueUtil.getInstance().formatText(fen) : getString(R.string.price_yuan, value / 100, value % 100);
        // With type 401 and 3 uses, the consume_times text for 3 is appended; any other type, such
        // as -1, adds nothing.
        if (type == 401) {
            text += getString(R.string.consume_times, consumeTimes);
        } else if (type == 402) {
            text += getString(R.string.points, pointDiscount);
        }
        return text;
    }
}

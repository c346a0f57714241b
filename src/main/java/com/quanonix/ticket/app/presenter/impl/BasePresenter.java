/*
 * Base presenter for the order confirming screens: it holds the one view reference and declares
 * the steps that the screen's buttons and lifecycle call. A subclass fills in initData and the
 * pay, phone and state steps. The view is set in attachView and lives until
 * cancelPendingRequest(true), so getView can return null afterwards.
 */
package com.quanonix.ticket.app.presenter.impl;

import android.content.Intent;
import android.os.Bundle;

import com.quanonix.ticket.app.presenter.vInterface.ConfirmOrderVInterface;

import java.util.Map;

/**
 * Holds the view of an order confirming screen. attachView runs initData with the saved state and
 * the intent; cancelPendingRequest(true) lets the view go.
 */
public abstract class BasePresenter {

    private ConfirmOrderVInterface view;

    public void attachView(ConfirmOrderVInterface view, Bundle savedInstanceState, Intent intent) {
        // Set before initData so that initData can already push data to the view.
        this.view = view;
        initData(savedInstanceState, intent);
    }

    public boolean isViewAttached() {
        return view != null;
    }

    /**
     * Null before attachView and after cancelPendingRequest(true); callers check isViewAttached
     * first.
     */
    public ConfirmOrderVInterface getView() {
        return view;
    }

    protected abstract void initData(Bundle savedInstanceState, Intent intent);

    /**
     * isInvalid: the screen is going away, so the view is let go too.
     */
    public void cancelPendingRequest(boolean isInvalid) {
        // With false the view is kept and nothing changes here.
        if (isInvalid) {
            view = null;
        }
    }

    public abstract void showPayToolSelector();

    public abstract void restorePayTool();

    public abstract void selectPayTool(int position);

    public abstract Map<String, Object> buildPayParams();

    public abstract void rechargeMemberCard();

    public abstract void checkPendingOrder();

    public abstract void loadPayInfo();

    public abstract void payOrder();

    public abstract void editPhoneNum();

    public abstract void setPhoneNum(String phoneNum);

    public abstract void goBack();

    public abstract Bundle saveState(Bundle outState);
}

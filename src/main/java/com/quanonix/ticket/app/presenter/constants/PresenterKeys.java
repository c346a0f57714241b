/*
 * String keys under which the presenters look up the cinema and the member card in the extras and
 * the saved state.
 */
package com.quanonix.ticket.app.presenter.constants;

/**
 * Keys of the extras and saved state the presenters read.
 */
public class PresenterKeys {
    public static final String CINEMA = "cinema";
    public static final String MEMBER_CARD = "memberCard";
}

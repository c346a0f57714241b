/*
 * Serializable value for the cinema an order is made at, so it can travel as an extra.
 */
package com.quanonix.ticket.app.presenter.vModel;

import java.io.Serializable;

/**
 * The cinema an order is made at.
 */
public class CinemaVo implements Serializable {
    /**
     * Link id of the cinema; it is kept exactly as given, and null is not checked.
     */
    private final String cinemaLinkId;
    private final String name;

    public CinemaVo(String cinemaLinkId, String name) {
        this.cinemaLinkId = cinemaLinkId;
        this.name = name;
    }

    public String getCinemaLinkId() {
        return cinemaLinkId;
    }

    public String getName() {
        return name;
    }
}

package com.quanonix.ticket.biz.model;

import java.io.Serializable;

/**
 * Base of the models the ticket server answers with.
 */
public class BaseMo implements Serializable {
}

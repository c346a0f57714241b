package com.quanonix.ticket.common.base;

import android.app.Activity;

/**
 * The app's base Activity.
 */
public abstract class TicketBaseActivity extends Activity {
}
